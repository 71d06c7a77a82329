/*
 * Counts down on a TextView, showing the seconds left and keeping the view unclickable until the
 * count ends.
 */
package com.zendaza.wutongguo.utils

import android.os.CountDownTimer
import android.widget.TextView

class TimeDownUtils:CountDownTimer{
    private var mShowTv:TextView?=null
    /**
     * Every callback dereferences mShowTv with !!, so the callbacks need the three-argument
     * constructor.
     */
    constructor(millisInFuture:Long,countDownInterval:Long):super(millisInFuture,countDownInterval)
    constructor(millisInFuture:Long,countDownInterval:Long,mShowTv:TextView):this(millisInFuture,countDownInterval){
        this.mShowTv=mShowTv
    }
    override fun onTick(millisUntilFinished: Long) {
        mShowTv!!.isClickable=false
        // Integer division truncates, so 59500 ms left shows as 59S.
        mShowTv!!.setText("重新发送("+millisUntilFinished / 1000+"S)")
    }
    override fun onFinish() {
        mShowTv!!.setText("重新发送（180S）")
        mShowTv!!.setClickable(true)
    }
    /**
     * Resets the label and re-enables clicks, but does not cancel the running timer.
     */
    fun onClickFinish(){
        mShowTv!!.setText("获取验证码")
        mShowTv!!.isClickable=true
    }
}
