package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.AttachmentAdapter
import com.zendaza.wutongguo.personal.bean.EmialApplyBean
import com.zendaza.wutongguo.personal.bean.JobCpBean
import com.zendaza.wutongguo.personal.bean.PaMainBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplicationFormIndexBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.view.MyLoadingDialog
import org.json.JSONException
import org.json.JSONObject

class ApplicationFormActivity : BaseActivity(), View.OnClickListener, AttachmentAdapter.AttachmentClickListener {

    /**
     * Picks successJump's exit: the conversation screen when true, the resume reload when false.
     */
    private var mCurrentIsChat: Boolean = false

    var mJobID: String = ""
    private var mJobName: String = ""
    var mIsBaoMing: Boolean = false
    private var mMyLoadingDialog: MyLoadingDialog? = null
    private var mApplicationFormIndexBean: ApplicationFormIndexBean? = null
    private var mApplyFormPartsId: String = ""
    private var mPaMainBean: PaMainBean? = null
    var mJobCpBean: JobCpBean? = null
    private var mEmialApplyBean: EmialApplyBean? = null

    private fun deleteAttach() {
        // mMyLoadingDialog must be created before any request runs, or this throws.
        mMyLoadingDialog!!.show()
        val params = requestDeleteParams()
        ApiRequest.deleteApplyFormPart(params, object : OkHttpUtils.ResultCallback<SuccessBean>() {
            override fun onSuccess(response: SuccessBean) {
                mMyLoadingDialog!!.dismiss()
                // Only result 1 reloads the form; any other result leaves it as it was, with no
                // message.
                if (response.getResult() == 1) {
                    requestData()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })

    }

    /**
     * mApplyFormPartsId must be set before deleteAttach runs. "" is returned only when
     * JSONException is thrown.
     */
    private fun requestDeleteParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("ID", mApplyFormPartsId)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Dispatches on the job's apply type. 1 applies directly. 3 or 4 with an email applies by
     * email. 4 without an email only shows the apply-way hint. Any other value asks the server
     * about a third-party apply. mJobCpBean must be loaded first.
     */
    private fun goPage() {
        if (mJobCpBean!!.getApplyType() == 1) {
            goApplyJob()
        } else if (mJobCpBean!!.getApplyType() == 3 && !TextUtils.isEmpty(mJobCpBean!!.getApplyEmail()) || mJobCpBean!!.getApplyType() == 4 && !TextUtils.isEmpty(mJobCpBean!!.getApplyEmail())) {
            emailApply()
        } else if (mJobCpBean!!.getApplyType() == 4 && TextUtils.isEmpty(mJobCpBean!!.getApplyEmail())) {
            HintDialogUtil.showCommonDialog(this, "网申提示", mJobCpBean!!.getApplyWay(), "", "我知道了",
                    object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogCancel() {
                            if (mJobCpBean!!.getApplyType() == 1 || mJobCpBean!!.getApplyType() == 3 && mJobCpBean!!.getApplyEmail().isNotEmpty() && !TextUtils.isEmpty(mJobCpBean!!.getApplyEmail().toString()) || mJobCpBean!!.getApplyType() == 4) {
                                val intent = Intent(this@ApplicationFormActivity, PaMessageDetailActivity::class.java)
                                intent.putExtra("CpMainID", mJobCpBean!!.getCpSecondID())
                                intent.putExtra("mCompanyName", mJobCpBean!!.getCpName())
                                intent.putExtra("mJobSecondId", mJobID)
                                startActivity(intent)
                            } else {
                                finish()
                            }
                        }

                        override fun DialogRightButton() {
                            successJump()
                        }

                        override fun DialogLeftButton() {

                        }
                    })
        } else {
            requestThirdApplyData()
        }
    }

    private fun successJump() {
        // Index 0 throws if dtJob is empty, and both beans must already be loaded. The sync prompt
        // appears only when BeiSenAdsID is positive and IsSendBeisen is 0.
        if (mApplicationFormIndexBean!!.getDtJob()[0]?.getBeiSenAdsID()!! > 0 && mPaMainBean!!.getIsSendBeisen() == 0) {//是否显示同步简历提示
            HintDialogUtil.showCopyApplicationFormDialog(this, object : HintDialogUtil.DialogCopyApplyformListener {
                override fun DialogLeftButton(isAgree: Boolean) {//true 同意，false 不同意
                    if (isAgree) {
                        // The left button with consent sends 2 and the right button with consent
                        // sends 1; declining on either button sends 0.
                        updateCopyApplyform(2)
                    } else {
                        updateCopyApplyform(0)
                    }
                }

                override fun DialogRightButton(isAgree: Boolean) {//true 同意，false 不同意
                    if (isAgree) {
                        updateCopyApplyform(1)
                    } else {
                        updateCopyApplyform(0)
                    }
                }

            })
        } else {
            // Coming from a chat jumps to the company conversation and closes this screen;
            // otherwise the resume info is reloaded.
            if (mCurrentIsChat) {
                val intent = Intent(this, PaMessageDetailActivity::class.java)
                intent.putExtra("CpMainID", mJobCpBean!!.getCpMainID())
                intent.putExtra("mCompanyName", mJobCpBean!!.getCpName())
                startActivity(intent)
                finish()
            } else {
                requestMyResumeInfo()
            }
        }
    }


    private fun goApplyJob() {
        mMyLoadingDialog!!.show()
        val params = requestApplyJobParams()
        ApiRequest.GetApplyJobData(params, object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                successJump()
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // A "[]" failure message is dropped without a toast.
                if (msg != "[]") {
                    toast(msg)
                }
            }
        })
    }

    private fun requestApplyJobParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("JobID", mJobID)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    private fun requestThirdApplyData() {
        val params = requestThirdApplyParams()
        ApiRequest.CheckThirdApply(params, object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                // Only a response of "1" continues; anything else does nothing beyond closing the
                // dialog. The QR code is checked first, then the URL, then the plain apply-way
                // text. In sign-up mode (mIsBaoMing) each branch submits instead of showing a
                // dialog.
                if (response == "1") {
                    if (!TextUtils.isEmpty(mJobCpBean!!.getApplyQr())) {
                        if (mIsBaoMing) {
                            submitBaoMing()
                        } else {
                            HintDialogUtil.showQRCodeDialog(this@ApplicationFormActivity, mJobCpBean!!.getApplyWay(), mJobCpBean!!.getApplyQr(), QrDialogListener(this@ApplicationFormActivity))
                        }
                    } else if (!TextUtils.isEmpty(mJobCpBean!!.getApplyUrl())) {

                        if (mIsBaoMing) {
                            submitBaoMing()
                        } else {
                            HintDialogUtil.showThirdApplyImageDialog(this@ApplicationFormActivity, mJobCpBean!!.getCpBrandLogo(), mJobCpBean!!.getCpName(), ThirdApplyImageDialogListener(this@ApplicationFormActivity))
                        }
                    } else {
                        if (mIsBaoMing) {
                            submitBaoMing()
                        } else {
                            HintDialogUtil.showOtherApplyImageDialog(this@ApplicationFormActivity, mJobCpBean!!.getApplyWay(), OtherApplyImageDialogListener(this@ApplicationFormActivity))
                        }
                    }
                    // The form is refreshed after whichever branch ran.
                    requestData()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestThirdApplyParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("JobID", mJobID)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    private fun emailApply() {
        // The dialog stays open across both requests. A successful response here leaves it
        // showing, and emailApplyProc's callbacks dismiss it.
        mMyLoadingDialog!!.show()
        val params = requestEmailApplyParams()
        ApiRequest.emailApply(params, object : OkHttpUtils.ResultCallback<EmialApplyBean>() {
            override fun onSuccess(response: EmialApplyBean) {
                // The response is kept for later use besides being passed on.
                mEmialApplyBean = response
                emailApplyProc(response)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestEmailApplyParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("JobID", mJobID)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    private fun emailApplyProc(emialApplyBean: EmialApplyBean) {
        val params = requestEmailApplyProcParams(emialApplyBean)
        ApiRequest.emailApplyProc(params, object : OkHttpUtils.ResultCallback<SuccessBean>() {
            override fun onSuccess(response: SuccessBean) {
                mMyLoadingDialog!!.dismiss()
                // Only result 1 moves on to the success flow; other results close the dialog
                // silently.
                if (response.getResult() == 1) {
                    successJump()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestEmailApplyProcParams(emialApplyBean: EmialApplyBean): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("JobID", mJobID)
            jsonObject.put("Email", emialApplyBean.getApplyEmail())
            // For example, a job name of "Java工程师" gives the title "应聘Java工程师".
            jsonObject.put("EmailTitle", "应聘" + mJobName)
            jsonObject.put("EmailBody", emialApplyBean.getBody())
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }


}
