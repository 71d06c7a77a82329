package com.zendaza.wutongguo.personal.cporjob

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.event.AirConferenceemoijEvent
import com.zendaza.wutongguo.event.DestoryCpAndJobPageEvent
import com.zendaza.wutongguo.personal.bean.BarrageData
import com.zendaza.wutongguo.personal.bean.EmialApplyBean
import com.zendaza.wutongguo.personal.bean.JobCpBean
import com.zendaza.wutongguo.personal.bean.MyResumeInfoBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplicationFormIndexBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplicationFormJobBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.EmoticonsUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.orient.tea.barragephoto.adapter.BarrageAdapter
import com.orient.tea.barragephoto.ui.BarrageView
import de.hdodenhof.circleimageview.CircleImageView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class CpDetailActivity : AppCompatActivity(), View.OnClickListener, AppBarLayout.OnOffsetChangedListener, OnItemClickListener {

    internal var jobCpBean: JobCpBean? = null

    private var mMyLoadingDialog: MyLoadingDialog? = null
    private var completedNum = 0

    internal var mIsBaoMing = false
    private var mApplicationFormIndexBean: ApplicationFormIndexBean? = null
    private var mEmialApplyBean: EmialApplyBean? = null

    //我的简历信息
    private fun requestMyResumeInfo() {
        // Both onSuccess and onFailure dismiss the dialog, so it does not stay on screen.
        mMyLoadingDialog!!.show()
        ApiRequest.GetCvDetailData("", object : OkHttpUtils.ResultCallback<MyResumeInfoBean>() {
            override fun onSuccess(response: MyResumeInfoBean) {
                mMyLoadingDialog!!.dismiss()
                // Resets the count before checking, so a repeated request does not add to the old
                // total. Six optional sections are checked, so the count ranges from 0 to 6.
                completedNum = 0
                if (!TextUtils.isEmpty(response.getPaMain().getEngLevelName())) {
                    completedNum++
                }
                if (response.getDtExperience() != null && response.getDtExperience().size > 0) {
                    completedNum++
                }
                if (!TextUtils.isEmpty(response.getPaMain().getTags())) {
                    completedNum++
                }
                if (response.getDtReward() != null && response.getDtReward().size > 0) {
                    completedNum++
                }
                if (response.getDtAppendix() != null && response.getDtAppendix().size > 0) {
                    completedNum++
                }
                if (response.getDtAttachment() != null && response.getDtAttachment().size > 0) {
                    completedNum++
                }
                // Apply types 1 and 2 send no email. With any other type, a blank apply email
                // follows the same path.
                if (jobCpBean!!.getApplyType() == 1 || jobCpBean!!.getApplyType() == 2) {//无邮件
                    if (mIsBaoMing) {//报名提交申请表

                        submitBaoMing()
                    } else {
                        // Reads the first job of mApplicationFormIndexBean. The bean must be
                        // loaded and dtJob must be non-empty here.
                        HintDialogUtil.showApplyImageDialog(this@CpDetailActivity, R.mipmap.icon_dialog_image, "同学，你好，我是<font color='#0FCF9B'>" + (mApplicationFormIndexBean!!.getDtJob().get(0) as ApplicationFormJobBean).cpBrandName.toString() + "HRD" + (mApplicationFormIndexBean!!.getDtJob().get(0) as ApplicationFormJobBean).hrName + "</font>你的申请表已经收到，我们会尽快答复处理，请耐心等待！", "", "我知道了", RequestMyResumeInfoSuccess2())
                    }
                } else {
                    //需要邮件
                    if (TextUtils.isEmpty(jobCpBean!!.getApplyEmail())) {
                        if (mIsBaoMing) {//报名提交申请表
                            submitBaoMing()
                        } else {
                            HintDialogUtil.showApplyImageDialog(this@CpDetailActivity, R.mipmap.icon_dialog_image, "同学，你好，我是<font color='#0FCF9B'>" + (mApplicationFormIndexBean!!.getDtJob().get(0) as ApplicationFormJobBean).cpBrandName.toString() + "HRD" + (mApplicationFormIndexBean!!.getDtJob().get(0) as ApplicationFormJobBean).hrName + "</font>你的申请表已经收到，我们会尽快答复处理，请耐心等待！", "", "我知道了", RequestMyResumeInfoSuccess2())

                        }
                    } else {
                        // Also needs mEmialApplyBean to be non-null for the address shown in the
                        // dialog.
                        HintDialogUtil.showApplyImageDialog(this@CpDetailActivity, R.mipmap.icon_dialog_image, "申请表同时已抄送至<font color='#0FCF9B'>" + (mApplicationFormIndexBean!!.getDtJob().get(0) as ApplicationFormJobBean).cpBrandName.toString() + "HRD" + (mApplicationFormIndexBean!!.getDtJob().get(0) as ApplicationFormJobBean).hrName.toString() + "</font>" + mEmialApplyBean!!.getApplyEmail() + "的邮箱；请耐心等待，敬候佳音！", "", "我知道了", RequestMyResumeInfoSuccess1())
                    }
                }

            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
        // This runs right after the resume request is sent, not after it returns, so the two
        // requests can finish in either order. The resume callback reads mApplicationFormIndexBean
        // and must not assume this call has filled it.
        requestApplyForm()
    }

    //申请职位小红点
    fun updateJobNum(jobCount: Int) {
        if (jobCount > 0) {
            findViewById<TextView>(R.id.cp_detail_job_num_tv).visibility = View.VISIBLE
            // Counts of 100 and above show "99+", while 99 still shows "99".
            if (jobCount >= 100) {
                findViewById<TextView>(R.id.cp_detail_job_num_tv).setText("99+")
            } else {
                findViewById<TextView>(R.id.cp_detail_job_num_tv).setText(jobCount.toString())
            }
        } else {
            findViewById<TextView>(R.id.cp_detail_job_num_tv).visibility = View.GONE
        }
    }

    private var mBarrageView: BarrageView? = null
    private var mDMList = ArrayList<BarrageData>()
    private var conferenceId = ""
    private var mDmAdapter: BarrageAdapter<BarrageData>? = null

    //获取弹幕列表
    private fun requestDMList() {
        ApiRequest.requestDMList(requestDMParams(), object : OkHttpUtils.ResultCallback<ArrayList<BarrageData>>() {
            override fun onSuccess(response: ArrayList<BarrageData>) {
                // Clears the list before adding the response, so a repeated request does not
                // duplicate entries in mDMList.
                mDMList.clear()
                mDMList.addAll(response)
                mDmAdapter!!.addList(mDMList)
            }

            override fun onFailure(msg: String) {
                // A failure message of "[]" means the list came back empty, so no toast is shown.
                if (msg != "[]") {
                    toast(msg)
                }
            }
        })
    }

    private fun requestDMParams(): String {
        val `object` = JSONObject()
        try {

            `object`.put("id", conferenceId)
            `object`.put("type", 0)

            return `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // If building the JSON fails, the request goes out with an empty string body.
        return ""
    }

    //发送弹幕
    private fun sendDmInfo(msgText: String) {
        ApiRequest.sendDmInfo(sendDMParams(msgText), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                // Only the reply "1" counts as sent. Only then is the message echoed locally with
                // the stored user photo and the input cleared.
                if (response == "1") {
                    mDmAdapter!!.add(BarrageData(msgText, SharePreferenceManager.getInstance().paMain.paMain.paPhoto))
                    findViewById<EditText>(R.id.cp_detail_input_et).setText("")
                    findViewById<EditText>(R.id.cp_detail_input_et).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }

            override fun onFailure(msg: String) {
                toast(msg)
            }
        })
    }

    private fun sendDMParams(s: String): String {
        val `object` = JSONObject()
        try {

            `object`.put("id", conferenceId)
            `object`.put("Msg", s)
            return `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    private fun initDmKu() {
        val options = BarrageView.Options()
                .setGravity(7)
                .setInterval(50)
                .setSpeed(300, 29)
                .setModel(1)
                .setClick(false)
        mBarrageView!!.setOptions(options)

        mDmAdapter = object : BarrageAdapter<BarrageData>(this) {
            override fun getView(info: BarrageData): View {

                // Inflated with no parent, so the barrage view places the item itself.
                val view = LayoutInflater.from(context).inflate(R.layout.item_air_conference_barrage_layout, null)

                val personIconIv = view.findViewById<CircleImageView>(R.id.item_air_conference_barrage_person_icon_iv)
                val personNameTv = view.findViewById<TextView>(R.id.item_air_conference_barrage_person_name_tv)
                val contentTv = view.findViewById<TextView>(R.id.item_air_conference_barrage_content_tv)
                // Gender 2 gets one border and name color, and any other value, including unset,
                // gets the other.
                if (info.gender == 2) {
                    personIconIv.borderColor = Color.parseColor("#DE6B61")
                    personNameTv.setTextColor(Color.parseColor("#DE6B61"))
                } else {
                    personIconIv.borderColor = Color.parseColor("#45B2EE")
                    personNameTv.setTextColor(Color.parseColor("#45B2EE"))
                }
                Glide.with(context)
                        .load(info.headurl)
                        .into(personIconIv)
                val spStr = "[/f"

                // Content must be non-null here, or the !! throws.
                if (info.content!!.contains(spStr)) {
                    //根据[/f截取并获取表情
                    val finStrs = ArrayList<String>()
                    val start = info.content!!.indexOf(spStr)
                    // Takes the marker plus exactly three characters after it. For "hi[/f012]",
                    // start is 2 and the slice is "[/f012". Content needs at least three
                    // characters after the marker, or substring throws. Only the first marker is
                    // collected.
                    val endstr = info.content!!.substring(start, start + spStr.length + 3)
                    finStrs.add(endstr)
                    val spanStr = EmoticonsUtils.getInstance().getExpressionString(context, info.content!!, finStrs, 22f)
                    contentTv.text = spanStr
                } else {
                    contentTv.text = info.content
                }
                return view
            }

        }
        mBarrageView!!.setAdapter(mDmAdapter!!) //添加数据源
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun CpPageClose(event: DestoryCpAndJobPageEvent) {
        // Any DestoryCpAndJobPageEvent closes this page, whichever page posted it.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun AirConferenceEmoij(event: AirConferenceemoijEvent) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(findViewById<EditText>(R.id.cp_detail_input_et).windowToken, 0)
        findViewById<LinearLayout>(R.id.cp_detail_emoji_parent_ll).visibility = View.GONE
        // Wraps the id as "[/f" + id + "]", the format that getView scans for when it renders the
        // emoticon.
        sendDmInfo("[/f" + event.getmEmoijBean().emoijId + "]")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the two @Subscribe handlers from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    //Toast
    internal fun toast(msg: String) {
        val toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        val lp = window.attributes
        lp.alpha = bgAlpha //0.0-1.0

        window.attributes = lp
    }

    fun setUpdateJobsOffer() {

    }

    // 申请表已抄送邮箱的提示框回调
    private class RequestMyResumeInfoSuccess1 : HintDialogUtil.DialogOnclickListener {
        override fun onCancelClick() {}

        override fun onOkClick() {}
    }

    // 申请表已收到的提示框回调
    private class RequestMyResumeInfoSuccess2 : HintDialogUtil.DialogOnclickListener {
        override fun onCancelClick() {}

        override fun onOkClick() {}
    }

    //倒计时
    private inner class TimeUtils : CountDownTimer {
        private var mShowDayTv: TextView? = null
        private var mShowHourTv: TextView? = null
        private var mShowMinTv: TextView? = null


        constructor(millisInFuture: Long, countDownInterval: Long) : super(millisInFuture, countDownInterval) {} //参数依次为总时长,和计时的时间间隔

        //带textview的倒计时
        constructor(millisInFuture: Long, countDownInterval: Long, mShowDayTv: TextView, mShowHourTv: TextView, mShowMinTv: TextView) : super(millisInFuture, countDownInterval) {
            this.mShowDayTv = mShowDayTv
            this.mShowHourTv = mShowHourTv
            this.mShowMinTv = mShowMinTv

        }


        override fun onTick(millisUntilFinished: Long) {
            // Every tick sets the timing views visible and hides the play icon. onFinish reverses
            // this.
            findViewById<TextView>(R.id.cp_detail_top_video_timing_tv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.cp_detail_top_video_play_iv).visibility = View.GONE
            findViewById<LinearLayout>(R.id.cp_detail_top_kx_timing_ll).visibility = View.VISIBLE
            val day: String//传入天数
            val hour: String//小时
            val min: String//分钟
            // Whole seconds only; the leftover milliseconds are dropped. For example, 90061000 ms
            // is 90061 s, which gives day 1, hour 1 and minute 1. Seconds are not shown.
            val totalTime = millisUntilFinished / 1000//取出剩余秒数

            val showTime = totalTime
            //天
            day = (totalTime / 3600 / 24).toString()
            // 小时
            hour = (totalTime / 3600 % 24).toString()
            // 分钟
            min = (showTime / 60 % 60).toString()


            //具体赋值

            if (day.length == 1) {
                // The text views are set only by the five-argument constructor. A timer built with
                // the two-argument constructor leaves them null, and these !! calls throw on the
                // first tick.
                mShowDayTv!!.text = "0$day"
            } else {
                mShowDayTv!!.text = day
            }

            if (hour.length == 1) {
                mShowHourTv!!.text = "0$hour"
            } else {
                mShowHourTv!!.text = hour
            }

            if (min.length == 1) {
                mShowMinTv!!.text = "0$min"
            } else {
                mShowMinTv!!.text = min
            }
        }

        override fun onFinish() {  //计时结束,回调
            findViewById<TextView>(R.id.cp_detail_top_video_timing_tv).visibility = View.GONE
            findViewById<LinearLayout>(R.id.cp_detail_top_kx_timing_ll).visibility = View.GONE
            findViewById<ImageView>(R.id.cp_detail_top_video_play_iv).visibility = View.VISIBLE

        }
    }
}
