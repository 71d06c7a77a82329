package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.event.UpdateTeachEvent
import com.zendaza.wutongguo.personal.adapter.AttachmentAdapter
import com.zendaza.wutongguo.personal.bean.EmialApplyBean
import com.zendaza.wutongguo.personal.bean.JobCpBean
import com.zendaza.wutongguo.personal.bean.MyResumeInfoBean
import com.zendaza.wutongguo.personal.bean.PaMainBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplicationFormIndexBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.personal.offer.OfferActivity
import com.zendaza.wutongguo.utils.BitmapManagerUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class ApplicationFormActivity : BaseActivity(), View.OnClickListener, AttachmentAdapter.AttachmentClickListener {
    var mJobCpBean: JobCpBean? = null

    private var mApplicationFormIndexBean: ApplicationFormIndexBean ?=null
    private var completedNum: Int = 0

    private var mPaMainBean: PaMainBean ?=null

    private var mEmialApplyBean:EmialApplyBean?=null

    private var mMyLoadingDialog: MyLoadingDialog?=null

    var mIsBaoMing: Boolean = false
    var mJobID: String? = ""
    /**
     * 获取简历信息
     */
    private fun requestMyResumeInfo() {
        // mMyLoadingDialog must be created before any request method is called.
        mMyLoadingDialog!!.show()
        ApiRequest.GetCvDetailData("", object : OkHttpUtils.ResultCallback<MyResumeInfoBean>() {
            override fun onSuccess(response: MyResumeInfoBean) {
               mMyLoadingDialog!!.dismiss()
                // Reset on every response so repeated calls do not pile up. Six sections are
                // checked, so the count ends between 0 and 6.
                completedNum=0
                if(!TextUtils.isEmpty(response.paMain.engLevelName)){
                    completedNum++
                }
                if(response.dtExperience!=null&&response.dtExperience.size>0){
                    completedNum++
                }
                if(!TextUtils.isEmpty(response.paMain.tags)){
                    completedNum++
                }
                if(response.dtReward!=null&&response.dtReward.size>0){
                    completedNum++
                }
                if(response.dtAppendix!=null&&response.dtAppendix.size>0){
                    completedNum++
                }
                if(response.dtAttachment!=null&&response.dtAttachment.size>0){
                    completedNum++
                }
                // Types 1 and 2, or an empty applyEmail, mean no mail copy. Then mIsBaoMing
                // decides between submitting via submitBaoMing and the received dialog. Otherwise
                // the copied-to-mail dialog reads mEmialApplyBean, which must already be set.
                if(mJobCpBean!!.applyType==1||mJobCpBean!!.applyType ==2|| TextUtils.isEmpty(mJobCpBean!!.applyEmail)){
                    if(mIsBaoMing){//报名
                        submitBaoMing()
                    }else{
                       // Needs mApplicationFormIndexBean loaded with at least one dtJob entry.
                       // Brand and HR name come from the first job only.
                       HintDialogUtil.showApplyImageDialog(this@ApplicationFormActivity,R.mipmap.icon_dialog_image,"同学，你好，我是<font color=\'#0FCF9B\'>"+mApplicationFormIndexBean!!.dtJob.get(0).cpBrandName+"HRD"+
                               mApplicationFormIndexBean!!.dtJob.get(0).hrName
                               +"</font>你的申请表已经收到，我们会尽快答复处理，请耐心等待！"
                               ,"","我知道了",ResumeReceivedListener(this@ApplicationFormActivity))
                   }
                }else{
                    HintDialogUtil.showApplyImageDialog(this@ApplicationFormActivity,R.mipmap.icon_dialog_image
                            ,"申请表同时已抄送至<font color=\'#0FCF9B\'>"
                            +mApplicationFormIndexBean!!.dtJob.get(0).cpBrandName+"HRD"+mApplicationFormIndexBean!!.dtJob.get(0).hrName+"</font>"
                            +mEmialApplyBean!!.applyEmail+"的邮箱；请耐心等待，敬候佳音！"
                    ,"","我知道了",ResumeSubmittedListener(this@ApplicationFormActivity))
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
        // This starts right after the resume request is sent, not after it returns, so both
        // requests run at the same time.
        requestData()
    }

    /**
     * 提交报名
     */
    fun submitBaoMing(){
        mMyLoadingDialog!!.show()
        val id = mJobCpBean!!.xjhId
        ApiRequest.InsertPaAttention(requestBMParams(id) , object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                // The loading dialog stays up 500 ms longer before closing. Only a response of "1"
                // shows the success dialog; any other response just closes the loading dialog.
                Handler().postDelayed(({
                    mMyLoadingDialog!!.dismiss()
                    if (response.equals("1")) {
                        HintDialogUtil.showCommonDialog(this@ApplicationFormActivity, "", "报名成功，请准时到场参加", "", "添加提醒日程", CalendarReminderListener(this@ApplicationFormActivity))

                    }

                }), 500)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
                // A failed submission closes this screen after the toast.
                finish()
            }
        })
    }

    /**
     * On JSONException this returns "", and the request is then sent with an empty body.
     */
    private fun requestBMParams(id: String): String {
        val `object` = JSONObject()
        try {
            `object`.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            `object`.put("AttentionType", 4)
            `object`.put("AttentionID", id)
            return `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back posts UpdateTeachEvent before finishing, so listeners can refresh, and the default
        // back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK){
                EventBus.getDefault().post(UpdateTeachEvent())
                finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    object MimeType {
        val DOC = "application/msword"
        val DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        val XLS = "application/vnd.ms-excel application/x-excel"
        val XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        val PPT = "application/vnd.ms-powerpoint"
        val PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        val PDF = "application/pdf"
        val TXT = "text/plain"
    }
    /**
     * 提交头像数据
     */
    private fun submitUserImg(imagePath: String) {
        ApiRequest.submitFacicon(requestFaiconParams(imagePath), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                // An empty response closes the dialog without any message. A non-empty one hides
                // the avatar hint and reloads the form.
                if (!TextUtils.isEmpty(response)) {
                    toast("头像修改成功")
                    findViewById<TextView>(R.id.application_form_baseinfo_faicon_tv).setVisibility(View.GONE)
                    requestData()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })


    }

    private fun requestFaiconParams(imagePath: String?): String {
        val `object` = JSONObject()
        try {
            // A null path throws here. The catch below handles only JSONException, so that error
            // is not caught.
            val strBase64 = BitmapManagerUtils.getImageBinary(imagePath!!)
            `object`.put("Stream", strBase64)
            return `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 获取用户信息
     */
    private fun requestPaInfo() {
        ApiRequest.GetPersonalInfo("", object : OkHttpUtils.ResultCallback<PaMainBean>() {
            override fun onSuccess(response: PaMainBean) {
                // The response is stored without any loading dialog or UI change.
                mPaMainBean=response
            }

            override fun onFailure(msg: String) {
                toast(msg)
            }
        })
    }


    /**
     * 一键定制
     */
    private fun updateCopyApplyform(isSendBeisen:Int) {
        mMyLoadingDialog!!.show()
        ApiRequest.updateCopyApplyform(requestCopyParams(isSendBeisen), object : OkHttpUtils.ResultCallback<SuccessBean>() {
            override fun onSuccess(response: SuccessBean?) {
                mMyLoadingDialog!!.dismiss()
                // && binds tighter than ||, so this reads: applyType 1, or applyType 3 with a
                // non-empty applyEmail, or applyType 4. Those open the message thread with this
                // company's cpSecondId and mJobID; every other case goes to OfferActivity.
                if(mJobCpBean!!.applyType==1||mJobCpBean!!.applyType==3&&(mJobCpBean!!.applyEmail.length>0)&&!TextUtils.isEmpty(mJobCpBean!!.applyEmail.toString())||mJobCpBean!!.applyType==4){
                    var intent:Intent= Intent(this@ApplicationFormActivity, PaMessageDetailActivity::class.java)
                    intent.putExtra("CpMainID",mJobCpBean!!.cpSecondId)
                    intent.putExtra("mCompanyName",mJobCpBean!!.cpName)
                    intent.putExtra("mJobSecondId",mJobID)
                    startActivity(intent)
                }else{
                    startActivity(Intent(this@ApplicationFormActivity, OfferActivity::class.java))
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // A failure message of exactly "[]" is not toasted, but the screen still finishes
                // either way.
                if(msg!="[]"){
                    toast(msg)
                }
                finish()
            }
        })
    }

    private fun requestCopyParams(isSendBeisen:Int): String {
        val `object` = JSONObject()
        try {
            `object`.put("JobSecondID", mJobID)
            `object`.put("IsSendBeisen", isSendBeisen)
            return `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }


}
