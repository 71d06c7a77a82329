package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.personal.bean.CpDetailApplyBean
import com.zendaza.wutongguo.personal.bean.EmialApplyBean
import com.zendaza.wutongguo.personal.bean.JobCpBean
import com.zendaza.wutongguo.personal.bean.PaMainBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplicationFormIndexBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.BitmapManagerUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.google.android.material.appbar.AppBarLayout
import org.json.JSONException
import org.json.JSONObject

class CpDetailActivity : AppCompatActivity(), View.OnClickListener, AppBarLayout.OnOffsetChangedListener, OnItemClickListener {
    // 投递简历Bean
    private var mEmialApplyBean: EmialApplyBean? = null
    // 申请方式
    internal lateinit var mCpDetailApplyBean: CpDetailApplyBean
    // 企业对象（包含公司详情和岗位详情）
    internal lateinit var jobCpBean: JobCpBean
    // 申请表对象
    private lateinit var mApplicationFormIndexBean: ApplicationFormIndexBean
    private lateinit var mMyLoadingDialog: MyLoadingDialog
    // 是否报名
    internal var mIsBaoMing: Boolean = false
    // 个人对象
    private lateinit var mPaMainBean: PaMainBean
    // 是否可以跳转到聊天界面
    private var mCurrentIsChat: Boolean = false
    internal var mCompanySecondId = ""
    internal var mCompanyName = ""
    internal var mJobSecondId = ""


    /**
     * 提交申请
     */
    private fun goApplyJob() {
        mMyLoadingDialog.show()
        ApiRequest.GetApplyJobData(requestApplyJobParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog.dismiss()
                successJump()
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                // A failure message of "[]" is not shown to the user; other messages are.
                if ("[]" != msg) {
                    toast(msg)
                }
            }
        })
    }

    private fun requestApplyJobParams(): String {
        val jobject = JSONObject()
        try {
            jobject.put("JobID", mJobSecondId)
            // On JSONException the empty string is sent as the body instead.
            return jobject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * 判断是否需要复制申请表
     */
    private fun successJump() {
        // Refreshes the page data before deciding the next step, whichever path is taken.
        requestData()

        // dtJob[0] needs the application form to be loaded and to hold at least one job. An
        // unassigned lateinit field throws, and an empty list throws on index 0.
        if (mApplicationFormIndexBean.dtJob[0].beiSenAdsID > 0) {
            // mPaMainBean is lateinit and only set by requestPaInfo's callback, so that request
            // must have finished before this runs. The copy dialog appears only when the user has
            // not yet chosen a copy setting (0).
            if (mPaMainBean.isSendBeisen == 0) {
                HintDialogUtil.showCopyApplicationFormDialog(this@CpDetailActivity, object : HintDialogUtil.DialogCopyApplyformListener {
                    // Left button agreeing sends 2, right button agreeing sends 1, and declining
                    // from either button sends 0.
                    override fun DialogLeftButton(isAgree: Boolean) {
                        if (isAgree) {
                            updateCopyApplyform(2)
                        } else {
                            updateCopyApplyform(0)
                        }
                    }

                    override fun DialogRightButton(isAgree: Boolean) {
                        if (isAgree) {
                            updateCopyApplyform(1)
                        } else {
                            updateCopyApplyform(0)
                        }
                    }
                })
                // Returns early so the chat or resume step below is skipped; updateCopyApplyform
                // decides the next screen once the choice is saved.
                return
            }
        }

        // When chat is allowed, the chat screen replaces this one; otherwise the resume info is
        // requested and this screen stays open.
        if (mCurrentIsChat) {
            val intent = Intent(this@CpDetailActivity, PaMessageDetailActivity::class.java)
            intent.putExtra("CpMainID", jobCpBean.cpMainID)
            intent.putExtra("mCompanyName", jobCpBean.cpName)
            intent.putExtra("mJobSecondId", mJobSecondId)
            startActivity(intent)
            finish()
        } else {
            requestMyResumeInfo()
        }
    }

    /**
     * 获取个人信息
     */
    internal fun requestPaInfo() {
        ApiRequest.GetPersonalInfo("", object : OkHttpUtils.ResultCallback<PaMainBean>() {
            override fun onSuccess(response: PaMainBean) {
                mPaMainBean = response
            }

            override fun onFailure(msg: String) {
                toast(msg)
            }
        })
    }

    /**
     * 获取申请表
     */
    internal fun requestApplyForm() {
        mMyLoadingDialog.show()
        ApiRequest.requestApplicationForm(requestApplyFormParams(), object : OkHttpUtils.ResultCallback<ApplicationFormIndexBean>() {
            override fun onSuccess(response: ApplicationFormIndexBean) {
                mMyLoadingDialog.dismiss()
                // On failure the previously loaded form, if any, is kept.
                mApplicationFormIndexBean = response
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestApplyFormParams(): String {
        val jobject = JSONObject()
        try {
            jobject.put("JobID", mJobSecondId)
            return jobject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    private fun emailApply() {
        mMyLoadingDialog.show()
        ApiRequest.emailApply(requestEmailApplyParams(), object : OkHttpUtils.ResultCallback<EmialApplyBean>() {
            override fun onSuccess(response: EmialApplyBean) {
                // The dialog stays up here on purpose; emailApplyProc dismisses it after the
                // second request.
                mEmialApplyBean = response
                emailApplyProc(response)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestEmailApplyParams(): String {
        val jobject = JSONObject()
        try {
            jobject.put("JobID", mJobSecondId)
            return jobject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    private fun emailApplyProc(emialApplyBean: EmialApplyBean) {
        ApiRequest.emailApplyProc(requestEmailApplyProcParams(emialApplyBean), object : OkHttpUtils.ResultCallback<SuccessBean>() {
            override fun onSuccess(response: SuccessBean) {
                mMyLoadingDialog.dismiss()
                // Any result other than 1 closes the dialog without a message or a jump.
                if (response.result == 1) {
                    successJump()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestEmailApplyProcParams(emialApplyBean: EmialApplyBean): String {
        val jobject = JSONObject()
        try {
            jobject.put("JobID", mJobSecondId)
            jobject.put("Email", emialApplyBean.applyEmail)
            // Needs the application form to be loaded. For example, a job named "Java开发" gives the
            // subject "应聘Java开发".
            jobject.put("EmailTitle", "应聘" + mApplicationFormIndexBean.dtJob[0].name)
            jobject.put("EmailBody", emialApplyBean.body)
            return jobject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * 更新复制申请表设置
     */
    private fun updateCopyApplyform(i: Int) {
        mMyLoadingDialog.show()
        ApiRequest.updateCopyApplyform(requestCopyParams(i), object : OkHttpUtils.ResultCallback<SuccessBean>() {
            override fun onSuccess(response: SuccessBean) {
                mMyLoadingDialog.dismiss()
                // 申请方式，是否可以直接跳转聊天界面
                if (mCpDetailApplyBean.applyType == 1
                    || mCpDetailApplyBean.applyType == 3 && mCpDetailApplyBean.applyEmail.length > 0 && !TextUtils.isEmpty(mCpDetailApplyBean.applyEmail.toString()) || mCpDetailApplyBean.applyType == 4) {
                    val intent = Intent(this@CpDetailActivity, PaMessageDetailActivity::class.java)
                    intent.putExtra("CpMainID", mCompanySecondId)
                    intent.putExtra("mCompanyName", mCompanyName)
                    intent.putExtra("mJobSecondId", mJobSecondId)
                    // Unlike successJump, this activity is not finished after opening the chat
                    // screen.
                    startActivity(intent)
                } else {
                    // 重新获取用户信息
                    requestPaInfo()
                    requestData()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                if ("[]" != msg) {
                    toast(msg)
                }
                // Any failure closes this screen, including the silent "[]" case.
                finish()
            }
        })
    }

    private fun requestCopyParams(i: Int): String {
        val jobject = JSONObject()
        try {
            jobject.put("JobSecondID", mJobSecondId)
            // Stores the copy choice: 0, 1 or 2, as picked in successJump's dialog.
            jobject.put("IsSendBeisen", i)
            return jobject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    private fun requestThirdApplyData() {
        // This method only dismisses the loading dialog and never shows it.
        ApiRequest.CheckThirdApply(requestThirdApplyParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog.dismiss()
                // Only a response of "1" continues; any other value just closes the loading
                // dialog.
                if ("1" == response) {
                    // Priority is QR code, then apply URL, then anything else. While mIsBaoMing is
                    // set, every branch submits the registration instead of showing a dialog.
                    if (!TextUtils.isEmpty(jobCpBean.applyQr)) {
                        if (mIsBaoMing) {
                            submitBaoMing()
                        } else {
                            // 扫描二维码
                            HintDialogUtil.showQRCodeDialog(this@CpDetailActivity, jobCpBean.applyWay, jobCpBean.applyQr, QrCodeDialogListener(this@CpDetailActivity))
                            requestData()
                        }
                    } else if (!TextUtils.isEmpty(jobCpBean.applyUrl)) {
                        if (mIsBaoMing) {
                            submitBaoMing()
                        } else {// 补充图片展示弹框
                            HintDialogUtil.showThirdApplyImageDialog(this@CpDetailActivity, jobCpBean.cpLogo, jobCpBean.cpName, ThirdApplyImageDialogListener(this@CpDetailActivity))
                        }
                    } else {
                        if (mIsBaoMing) {
                            submitBaoMing()
                        } else {
                            HintDialogUtil.showOtherApplyImageDialog(this@CpDetailActivity, jobCpBean.applyWay, OtherApplyImageDialogListener(this@CpDetailActivity))
                        }
                    }
                    // 重新获取申请表
                    requestApplyForm()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })

        // Runs as soon as the check is sent, without waiting for its result.
        requestData()
    }

    private fun requestThirdApplyParams(): String {
        val jobject = JSONObject()
        try {
            jobject.put("JobID", mJobSecondId)
            return jobject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * 报名
     */
    internal fun submitBaoMing() {
        mMyLoadingDialog.show()
        val xjhId = jobCpBean.xjhId

        ApiRequest.InsertPaAttention(requestBMParams(xjhId), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                // The loading dialog stays visible for another 500 ms after the reply arrives. The
                // success dialog is shown only when the reply is "1".
                Handler().postDelayed({
                    mMyLoadingDialog.dismiss()
                    if (response == "1") {
                        HintDialogUtil.showCommonDialog(this@CpDetailActivity, "", "报名成功，请准时到场参加", "", "添加提醒日程", AddReminderDialogListener(this@CpDetailActivity))
                    }
                }, 500)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestBMParams(xjhId: String): String {
        val jobject = JSONObject()
        try {
            jobject.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            jobject.put("AttentionType", 4)
            // The registration targets this job's xjhId, sent with the fixed AttentionType shown.
            jobject.put("AttentionID", xjhId)
            return jobject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * 接口上传头像图片
     *
     * @param imagePath 图片地址
     */
    private fun submitUserImg(imagePath: String) {
        ApiRequest.submitFacicon(requestFaiconParams(imagePath), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog.dismiss()
                // An empty response counts as no change, with no toast and no reload. A non-empty
                // one hides the avatar hint and reloads the form so it shows the new picture.
                if (!TextUtils.isEmpty(response)) {
                    toast("头像修改成功")
                    (findViewById<View>(R.id.application_form_baseinfo_faicon_tv) as TextView).visibility = View.GONE

                    requestApplyForm()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestFaiconParams(imagePath: String): String {
        val jobject = JSONObject()
        try {
            // The image at imagePath is sent as the Stream field.
            jobject.put("Stream", BitmapManagerUtils.getImageBinary(imagePath))
            return jobject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }
}
