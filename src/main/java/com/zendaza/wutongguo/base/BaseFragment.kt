/*
 * Abstract fragment base: subclasses supply initView and viewListener, and gain a centered short
 * toast and a window alpha setter.
 */
package com.zendaza.wutongguo.base

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.zendaza.wutongguo.application.MyApplication

abstract class BaseFragment : Fragment() {
    abstract fun initView()
    abstract fun viewListener()


    /**
     * Toast
     */
    fun toast(msg: String) {
        // The toast uses the application's base context rather than the fragment's own.
        val toast = Toast.makeText(MyApplication.instance().getmBaseContext(), msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }


    /**
     * 改变窗口透明
     */
    fun backgroundAlpha(context:Context, bgAlpha:Float) {
        // context must be an Activity or the cast throws; alpha runs from 0 (transparent) to 1
        // (opaque).
        val lp:WindowManager.LayoutParams = (context as Activity).window.attributes
        lp.alpha = bgAlpha
        context.window.attributes = lp
    }

}
