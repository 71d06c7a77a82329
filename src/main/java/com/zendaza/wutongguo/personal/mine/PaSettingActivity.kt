/*
 * Runs the job seeker's settings screen, covering the mobile and WeChat rows, the message-push and
 * job-recommendation switches, logout, and a popup for account cancellation or hiding the resume.
 * requestPaInfo fetches the base info, stores it in SharePreferenceManager and sets mMsgIsOpen,
 * and onResume reads that cached record to label the mobile and WeChat rows. WeChat binding runs
 * from weChatLogin through the ShareSDK listener to a Message on handler, which parses unionid and
 * nickname and calls thirdPartLogin(0). If the server reports a conflict and the user confirms, it
 * retries as thirdPartLogin(1). mMyLoadingDialog is created in onCreate and then shown and
 * dismissed across these callbacks, so onCreate must run before any click.
 */
package com.zendaza.wutongguo.personal.mine

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.zendaza.wutongguo.IdentitySelectActivity
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.personal.bean.PaBaseInfoBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.bean.UpdateJobStatus
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.LogUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PopupListener
import com.zendaza.wutongguo.view.popup.CommonPopupWindown

import org.jetbrains.anko.find
import org.json.JSONException
import org.json.JSONObject

/**
 * 设置界面
 */

class PaSettingActivity : BaseActivity(),View.OnClickListener, CommonPopupWindown.OnDictionaryDismissListener {
    /**
     * Built once in initFJSelectPopupWindown; its two action buttons either open the cancellation
     * screen or hide the resume.
     */
    private var mPaLogoutWindown: PopupWindow? = null
    /**
     * The four popup_logout_tv fields are bound in setFJPopupWindowView; only tv3 and tv4 get
     * click handlers there.
     */
    private var popup_logout_tv1: TextView?=null
    private var popup_logout_tv2: TextView?=null
    private var popup_logout_tv3: TextView?=null
    private var popup_logout_tv4: TextView?=null
    /**
     * Mirrors the push switch. requestPaInfo sets it from the server, onClick flips it before the
     * request, and updateMsgStatus flips it back if the request fails;
     * requestUpdateMsgStatusParams reads it to build the body.
     */
    private var mMsgIsOpen = false
    /**
     * Shown by weChatLogin and updateMsgStatus and dismissed in their callbacks; every use is
     * through !!, so it must exist before any click.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * nickName and uniqueCode are filled by handler from WeChat data. uniqueCode is sent as
     * UnionID, and nickName becomes the WeChat row label once the bind is confirmed.
     */
    var nickName = ""
    private var uniqueCode = ""
    /**
     * Filled in initView with ids 1 and 2, the same values requestUpdateJobStateParams sends as
     * JobStatus.
     */
    private var jobStateList: ArrayList<Dictionary>? = null
    private var jobState = ""
    private var logoutState = 0
    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so the
     * dialog and network work below start there, whichever thread the ShareSDK listener ran on.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Clears both fields first, so a failed parse or a what of 2 leaves them empty rather
            // than holding an earlier attempt's values.
            nickName = ""
            uniqueCode = ""
            try {
                if (msg.what == 1) {
                    // For what 1, obj is the JSON string from exportData; getString throws
                    // JSONException if either key is missing, which the catch below handles.
                    val json = msg.obj as String
                    val jsonObject = JSONObject(json)
                    uniqueCode = jsonObject.getString("unionid")
                    nickName = jsonObject.getString("nickname")

                    // 用 uniqueCode 绑定
                    thirdPartLogin(0)
                } else if (msg.what == 2) {
                    // What 2 covers both error and cancel; the loading dialog closes and the event
                    // is only logged, with no toast.
                    mMyLoadingDialog!!.dismiss()
                    LogUtils.logE("======","微信授权失败或取消")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                // A malformed or incomplete JSON payload closes the dialog that weChatLogin opened
                // and shows a failure toast.
                mMyLoadingDialog!!.dismiss()
                toast("微信授权失败")
            }

        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_setting)

        // Created before initView, because every later path that shows or dismisses the dialog
        // uses it through !!.
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun onResume() {
        super.onResume()
        // The mobile row shows the cached number only when a cached record exists and the number
        // is non-empty; otherwise the layout text stays.
        if (SharePreferenceManager.getInstance().getPaMain()!=null&&!TextUtils.isEmpty(SharePreferenceManager.getInstance().getPaMain().getPaMain().getMobile())){
            find<TextView>(R.id.pa_setting_mobile_tv).setText(SharePreferenceManager.getInstance().getPaMain().getPaMain().getMobile())

        }

        // Runs on every resume, so returning from the mobile or bind screens refreshes the rows.
        // hasWxBind of 1 hides the arrow and shows the WeChat nickname, or "已绑定" when it is empty;
        // any other value shows the arrow and "去绑定".
        if (SharePreferenceManager.getInstance().getPaMain()!=null&&SharePreferenceManager.getInstance().getPaMain().getHasWxBind()==1){
            find<ImageView>(R.id.pa_setting_wechat_iv).visibility= View.GONE
            if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().getPaMain().getPaMain().getWxNickName())){
                find<TextView>(R.id.pa_setting_wechat_tv).setText(SharePreferenceManager.getInstance().getPaMain().getPaMain().getWxNickName())
            }else{
                find<TextView>(R.id.pa_setting_wechat_tv).setText("已绑定")
            }

        }else{
            find<ImageView>(R.id.pa_setting_wechat_iv).visibility= View.VISIBLE
            find<TextView>(R.id.pa_setting_wechat_tv).setText("去绑定")
        }

    }

    override fun initView() {
        find<TextView>(R.id.common_top_title_tv).text = "设置"
        // The white right-header text is a tap target routed to AppUtils.nineClick in onClick.
        find<TextView>(R.id.common_top_right_tv).text ="开启/关闭日志"
        find<TextView>(R.id.common_top_right_tv).setTextColor(ContextCompat.getColor(this@PaSettingActivity,R.color.white))
        jobStateList = ArrayList()
        jobStateList!!.add(Dictionary(1, "目前正在求职", false))
        jobStateList!!.add(Dictionary(2, "已找到工作，帮我隐藏简历", false))
        // 求职推荐 标识
        val shareKeyRecommendFlag = SharePreferenceManager.getInstance().shareKeyRecommendFlag
        if (shareKeyRecommendFlag) {
            find<ImageView>(R.id.pa_setting_push_job_iv).setImageResource(R.mipmap.icon_switch_on)
        } else {
            find<ImageView>(R.id.pa_setting_push_job_iv).setImageResource(R.mipmap.icon_switch_off)
        }

        initFJSelectPopupWindown()
        // Refreshes the cached base info and sets the push switch from the server's IsAppNotice
        // value.
        requestPaInfo()
    }

    override fun viewListener() {
        find<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        find<TextView>(R.id.pa_setting_exit_tv).setOnClickListener(this)
        find<TextView>(R.id.pa_setting_mobile_tv).setOnClickListener(this)
        find<TextView>(R.id.pa_setting_pwd_tv).setOnClickListener(this)
        find<TextView>(R.id.pa_setting_wechat_tv).setOnClickListener(this)
        find<TextView>(R.id.common_top_right_tv).setOnClickListener(this)
        find<TextView>(R.id.pa_setting_privacy_tv).setOnClickListener(this)
        find<ImageView>(R.id.pa_setting_push_message_iv).setOnClickListener(this)//消息推送
        find<ImageView>(R.id.pa_setting_push_job_iv).setOnClickListener(this)//职位推荐
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.common_top_back_iv -> finish()
            R.id.pa_setting_push_message_iv -> {
                // The switch state and icon change before the request is sent; updateMsgStatus
                // reverts both if the server call fails.
                if (mMsgIsOpen) {
                    mMsgIsOpen = false
                    find<ImageView>(R.id.pa_setting_push_message_iv).setImageResource(R.mipmap.icon_switch_off)
                } else {
                    mMsgIsOpen = true
                    find<ImageView>(R.id.pa_setting_push_message_iv).setImageResource(R.mipmap.icon_switch_on)
                }
                updateMsgStatus()
            }
            R.id.pa_setting_push_job_iv -> {
                // 职位推荐
                // 求职推荐 标识
                val shareKeyRecommendFlag = SharePreferenceManager.getInstance().shareKeyRecommendFlag
                // Turning recommendation off needs confirmation through the dialog's right button,
                // while turning it on applies at once with a toast.
                if (shareKeyRecommendFlag) {
                    // 已开启，点击关闭
                    HintDialogUtil.showCloseJobRecommendedDialog(this, object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogLeftButton() {}
                        override fun DialogRightButton() {
                            SharePreferenceManager.getInstance().shareKeyRecommendFlag = false
                            find<ImageView>(R.id.pa_setting_push_job_iv).setImageResource(R.mipmap.icon_switch_off)
                        }

                        override fun DialogCancel() {}
                    })
                } else {
                    // 未开启，开启
                    SharePreferenceManager.getInstance().shareKeyRecommendFlag = true
                    find<ImageView>(R.id.pa_setting_push_job_iv).setImageResource(R.mipmap.icon_switch_on)
                    toast("已开启职位推荐")
                }
            }
            R.id.pa_setting_exit_tv -> {// 退出登录
                HintDialogUtil.showCommonDialog(this@PaSettingActivity, "", "确定要退出登录吗？", "取消", "确定", object : HintDialogUtil.DialogOnclickListener {
                    override fun DialogLeftButton() {

                    }

                    override fun DialogRightButton() {
                        // Clears the login through AppUtils and opens identity selection; this
                        // activity itself is not finished here.
                        AppUtils.exitPaLogin()
                        startActivity(Intent(this@PaSettingActivity,IdentitySelectActivity::class.java))
                    }

                    override fun DialogCancel() {

                    }
                })
            }
            R.id.pa_setting_mobile_tv -> startActivity(Intent(this, PaUpdateMobileActivity::class.java))
            R.id.pa_setting_pwd_tv -> startActivity(Intent(this, UpdatePwdActivity::class.java))
            R.id.pa_setting_wechat_tv -> {//绑定微信
                // Binding starts only when a cached record exists and hasWxBind is not 1, so
                // tapping a bound row, or tapping with no cached record, does nothing.
                if (SharePreferenceManager.getInstance().getPaMain()!=null&&SharePreferenceManager.getInstance().getPaMain().getHasWxBind()!=1){
                    if (AppUtils.appIsInstall("com.tencent.mm")){
                        weChatLogin()
                    }else{
                        toast("未安装微信")
                    }
                }

            }
            R.id.common_top_right_tv -> AppUtils.nineClick()
            R.id.pa_setting_privacy_tv -> startActivity(Intent(this, PaSettingPrivacyActivity::class.java))//隐私设置
            else -> {
            }
        }
    }

    /**
     * Shows the loading dialog, then asks ShareSDK for the WeChat user with SSO disabled. The
     * listener must be set before showUser, because every outcome reaches handler only through it:
     * completion as what 1 carrying the exported data, and error or cancel as what 2.
     */
    private fun weChatLogin() {
        mMyLoadingDialog!!.show()
        val plat = ShareSDK.getPlatform(Wechat.NAME)
        plat.SSOSetting(false)
        plat.platformActionListener = object : PlatformActionListener {
            override fun onError(arg0: Platform, arg1: Int, arg2: Throwable) {
                arg2.printStackTrace()
                val message = Message()
                message.what = 2
                handler.sendMessage(message)
            }

            override fun onComplete(arg0: Platform, arg1: Int, arg2: HashMap<String, Any>) {
                val message = Message()
                message.what = 1
                // exportData returns the platform's stored account data as a JSON string, which
                // handler reads for unionid and nickname.
                message.obj = arg0.db.exportData()
                handler.sendMessage(message)
            }

            override fun onCancel(arg0: Platform, arg1: Int) {
                val message = Message()
                message.what = 2
                handler.sendMessage(message)
            }
        }
        plat.showUser(null)
        plat.removeAccount(true)
    }

    /**
     * An i of 0 is the first bind attempt; an i of 1 is the retry after the user accepts taking
     * the WeChat account over, and it adds IsReConfirm to the body.
     */
    fun thirdPartLogin(i:Int) {
        ApiRequest.RegisterBindWeChat(requestThirdParams(i),object :OkHttpUtils.ResultCallback<String>(){
            override fun onSuccess(response: String) {
               mMyLoadingDialog!!.dismiss()
                // Only a body of exactly "1" counts as bound; any other successful body just
                // closes the dialog without telling the user.
                if (response=="1"){
                    HintDialogUtil.showCommonDialog(this@PaSettingActivity,"","您已绑定微信，可在登录时使用微信快捷登录啦！","","我知道了",object :HintDialogUtil.DialogOnclickListener{
                        override fun DialogLeftButton() {

                        }

                        override fun DialogRightButton() {
                            // The cache is updated only when the user taps the button, setting
                            // hasWxBind to 1 so the next onResume shows the bound state; the label
                            // is set to the WeChat nickname right away.
                            var mPaMainBean = SharePreferenceManager.getInstance().paMain
                            mPaMainBean.hasWxBind = 1
                            SharePreferenceManager.getInstance().setPaMain(mPaMainBean);
                            find<TextView>(R.id.pa_setting_wechat_tv).setText(nickName)
                        }

                        override fun DialogCancel() {

                        }
                    })

                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // A conflict is detected by a substring of the server message. Choosing "继续绑定"
                // resends with i = 1, and any other failure is shown as a toast.
                if (msg.contains("该微信号已与其")){
                    HintDialogUtil.showCommonDialog(this@PaSettingActivity,"",msg,"取消","继续绑定",object :HintDialogUtil.DialogOnclickListener{
                        override fun DialogLeftButton() {

                        }

                        override fun DialogRightButton() {
                            thirdPartLogin(1)
                        }

                        override fun DialogCancel() {

                        }
                    })
                }else{
                    toast(msg)
                }
            }
        })
    }
    /**
     * For example, i = 1 yields
     * {"PaMainID":id,"UnionID":uniqueCode,"ContactType":4,"LoginType":2,"IsReConfirm":1}, and i =
     * 0 omits IsReConfirm. A JSONException returns "".
     */
    private fun requestThirdParams(i: Int): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PaMainID", SharePreferenceManager.getInstance().paMain.getPaMain().getId())
            jsonObject.put("UnionID", uniqueCode)
            jsonObject.put("ContactType", 4)
            jsonObject.put("LoginType", 2)
            if (i>0){
                jsonObject.put("IsReConfirm", 1)
            }
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }
    /**
     * 求职状态
     */
    override fun DictionaryConfirmClick(flag: Int, mFirstStr: String?, mSecondStr: String?, mThirdStr: String?, mFirstId: Int, mSecondId: Int, mThirdId: Int) {
        // Only mFirstId is used, sent as JobStatus: 1 shows the public toast, any other id shows
        // the hidden toast. Success re-fetches base info even when the response is null.
        ApiRequest.UpdateJobStatus(requestUpdateJobStateParams(mFirstId),object:OkHttpUtils.ResultCallback<UpdateJobStatus>(){
            override fun onSuccess(response: UpdateJobStatus?) {
                if (mFirstId==1){
                    toast("修改成功,你的简历已公开")
                }else{
                    toast("修改成功,你的简历已被隐藏")
                }
                requestPaInfo()
            }

            override fun onFailure(msg: String?) {
                if (msg!=null){
                    toast(msg)
                }
            }
        })
    }

    /**
     * 注销 popup
     */
    private fun initFJSelectPopupWindown() {
        // The layout is inflated with no parent because PopupWindow provides the window that hosts
        // it.
        val contentView = LayoutInflater.from(this).inflate(R.layout.popup_logout, null)
        // The window is focusable and has a non-null background, so outside touches and back can
        // dismiss it; PopupListener(this) receives the dismiss.
        mPaLogoutWindown = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        setFJPopupWindowView(contentView)
        mPaLogoutWindown!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        mPaLogoutWindown!!.isTouchable = true
        mPaLogoutWindown!!.isFocusable = true
        mPaLogoutWindown!!.setBackgroundDrawable(BitmapDrawable())
        mPaLogoutWindown!!.setOnDismissListener(PopupListener(this))
        mPaLogoutWindown!!.animationStyle = R.style.popup_anim_style
    }

    private fun setFJPopupWindowView(contentView: View) {
        popup_logout_tv1 = contentView.findViewById(R.id.popup_logout_title_tv)
        popup_logout_tv2 = contentView.findViewById(R.id.popup_logout_body_tv)
        popup_logout_tv3 = contentView.findViewById(R.id.popup_logout_logout_tv)
        popup_logout_tv4 = contentView.findViewById(R.id.popup_logout_updateJobState_tv)

        contentView.findViewById<ImageView>(R.id.popup_logout_close_iv).setOnClickListener {//关闭
            mPaLogoutWindown!!.dismiss()
        }


        // Dismisses the popup before opening PaLogoutActivity, so the popup does not linger over
        // the new screen.
        popup_logout_tv3!!.setOnClickListener {
            mPaLogoutWindown!!.dismiss()
            startActivity(Intent(this,PaLogoutActivity::class.java))

        }

        // Hides the resume directly with JobStatus 2. Unlike DictionaryConfirmClick, it toasts and
        // refreshes only when the response is non-null.
        popup_logout_tv4!!.setOnClickListener {
            mPaLogoutWindown!!.dismiss()
            ApiRequest.UpdateJobStatus(requestUpdateJobStateParams(2),object :OkHttpUtils.ResultCallback<UpdateJobStatus>(){
                override fun onSuccess(response: UpdateJobStatus?) {
                    if (response!=null){
                      toast("修改成功，你的简历已被隐藏")
                        requestPaInfo()
                    }
                }

                override fun onFailure(msg: String?) {
                    if (msg!=null){
                        toast(msg)
                    }
                }
            })

        }
    }


    /**
     * Sends the push state that onClick already applied. On success it toasts based on mMsgIsOpen;
     * on failure it restores the previous state and icon.
     */
    private fun updateMsgStatus() {
        mMyLoadingDialog!!.show()
        ApiRequest.UpdateMessagePushState(requestUpdateMsgStatusParams(),object:OkHttpUtils.ResultCallback<SuccessBean>(){
            override fun onSuccess(response: SuccessBean) {
                if (mMsgIsOpen){
                    toast("已开启")
                }else{
                    toast("已关闭")
                }
                mMyLoadingDialog!!.dismiss()
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // Flipping again returns to the value before the tap; for example, tapping while
                // on sets false, and a failure here sets it back to true with the on icon.
                mMsgIsOpen = !mMsgIsOpen
                find<ImageView>(R.id.pa_setting_push_message_iv).setImageResource(if (mMsgIsOpen) R.mipmap.icon_switch_on else R.mipmap.icon_switch_off)
            }
        })
    }

    /**
     * 简历公开状态
     */
    private fun requestUpdateJobStateParams(i: Int): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("JobStatus", i)//1 公开简历  2 隐藏简历
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }

    /**
     * 注销
     *
     */
    private fun requestGetLogoutStateStateParams(): String {
        val jsonObject = JSONObject()
        try {
            // Builds {"Type":1}, or returns "" if a JSONException occurs.
            jsonObject.put("Type", 1)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }

    /**
     * 设置消息推送状态
     */
    private fun requestUpdateMsgStatusParams(): String {
        val jsonObject = JSONObject()
        try {
            // Sent as the string "1" or "0", while requestPaInfo compares the returned
            // getIsAppNotice against the integer 1.
            jsonObject.put("IsAppNotice", if (mMsgIsOpen) "1" else "0")
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }

    fun requestPaInfo() {
        // Sends an empty body. Success overwrites the whole cached record, which onResume and the
        // bind check read; failure is ignored, so the switch keeps its last state.
        ApiRequest.GetPaBaseInfo("",object:OkHttpUtils.ResultCallback<PaBaseInfoBean>(){
            override fun onSuccess(response: PaBaseInfoBean) {
                SharePreferenceManager.getInstance().setPaMain(response)

                // Sets both mMsgIsOpen and the icon, so the next tap toggles from the server's
                // value rather than from a stale local one.
                if (response.getPaMain().getIsAppNotice() == 1) {//是否接收 APP 内通知,1.接收 0,不接收
                    mMsgIsOpen = true
                    find<ImageView>(R.id.pa_setting_push_message_iv).setImageResource(R.mipmap.icon_switch_on)
                } else {
                    mMsgIsOpen = false
                    find<ImageView>(R.id.pa_setting_push_message_iv).setImageResource(R.mipmap.icon_switch_off)
                }
            }

            override fun onFailure(msg: String) {

            }
        })
    }

}
