package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.event.UpdateTeachEvent
import com.zendaza.wutongguo.personal.adapter.AttachmentAdapter
import com.zendaza.wutongguo.personal.bean.AbilityBean
import com.zendaza.wutongguo.personal.bean.EduExperienceBean
import com.zendaza.wutongguo.personal.bean.LaunageBean
import com.zendaza.wutongguo.personal.bean.OtherBean
import com.zendaza.wutongguo.personal.bean.RewardsBean
import com.zendaza.wutongguo.personal.bean.SkillsExperienceBean
import com.zendaza.wutongguo.personal.bean.WorkExperienceBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplicationFormIndexBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplyFormBaseInfoBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

class ApplicationFormActivity : BaseActivity(), View.OnClickListener,
    AttachmentAdapter.AttachmentClickListener {

    private var mFJPopupWindown: PopupWindow? = null
    private var popup_take_title_tv: TextView? = null
    private var button1_tv: TextView? = null
    private var button2_tv: TextView? = null
    private var tv_line2: TextView? = null
    private var button3_tv: TextView? = null
    private var tv_line4: TextView? = null
    private var button4_tv: TextView? = null
    private var btn_cancel: TextView? = null
    private var mMyLoadingDialog: MyLoadingDialog? = null
    private var mEduExperienceBean: EduExperienceBean? = null
    private var mSkillsExperienceBean: SkillsExperienceBean? = null
    private var mWorkExperienceBean: WorkExperienceBean? = null
    private var mRewardsBean: RewardsBean? = null
    private var mLaunageBean: LaunageBean? = null
    private var mAbilityBean: AbilityBean? = null
    private var mApplicationFormIndexBean: ApplicationFormIndexBean? = null
    private var mApplyFormBaseInfoBean: ApplyFormBaseInfoBean? = null
    private var mOtherList: ArrayList<OtherBean>? = null
    var mJobID = ""
    private var mFlag = 1//1照片 2附件简历
    /**
     * Set before each popup opens to record which layout the shared buttons currently carry.
     */
    private var mPopupFlag = 1//1照片 2附件简历

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_right_tv -> {
                // Posted before finish() so subscribers can refresh once the form closes.
                EventBus.getDefault().post(UpdateTeachEvent())
                finish()
            }

            R.id.application_form_head_img_rl -> {
                if (mFlag == 1) {
                    // The photo popup uses only the first two buttons, so the third and fourth
                    // buttons and their divider lines are hidden.
                    mPopupFlag = 1
                    tv_line2!!.visibility = View.GONE
                    tv_line4!!.visibility = View.GONE
                    button3_tv!!.visibility = View.GONE
                    button4_tv!!.visibility = View.GONE
                    btn_cancel!!.visibility = View.GONE
                    popup_take_title_tv!!.text = "选择照片上传形式"
                    button1_tv!!.text = "拍照"
                    button2_tv!!.text = "从相册选择"
                    // The same PopupWindow serves both photo and attachment. It is anchored to the
                    // back icon and shown from the bottom of the window.
                    mFJPopupWindown!!.showAtLocation(
                        findViewById(R.id.common_top_back_iv),
                        Gravity.BOTTOM, 0, 0
                    )
                    // Dims the activity behind the popup to 0.7 alpha.
                    backgroundAlpha(0.7f)
                }
            }
            R.id.application_form_attachfile_rl_, R.id.application_form_onekey_tv -> {
                //附件简历
                mPopupFlag = 2
                // The attachment popup shows three buttons. The fourth keeps its text but stays
                // hidden.
                tv_line2!!.visibility = View.VISIBLE
                tv_line4!!.visibility = View.GONE
                button3_tv!!.visibility = View.VISIBLE
                button4_tv!!.visibility = View.GONE
                btn_cancel!!.visibility = View.GONE
                popup_take_title_tv!!.text = "选择附件简历上传形式"
                button1_tv!!.text = "拍照"
                button2_tv!!.text = "选择本地文件"
                button3_tv!!.text = "从相册选择"
                button4_tv!!.text = "上传微信聊天记录中的简历"
                mFJPopupWindown!!.showAtLocation(
                    findViewById(R.id.common_top_back_iv),
                    Gravity.BOTTOM, 0, 0
                )
                backgroundAlpha(0.7f)
            }
            R.id.application_form_personal_base_info_edit_tv -> {
                //基本信息
                val intent = Intent(this, CvBaseInfoEditActivity::class.java)
                intent.putExtra("isApplication", true)
                intent.putExtra("mApplyFormBaseInfoBean", mApplyFormBaseInfoBean)
                startActivity(intent)
            }
            R.id.application_form_personal_edit_tv -> {
                //自我评价
                val intent = Intent(this, CreatePaTagsActivity::class.java)
                // Each editor receives its own mSource value (2, 3 or 4) along with the current
                // bean for that section, which may still be null.
                intent.putExtra("mSource", 2)
                intent.putExtra("mAbilityBean", mAbilityBean)
                startActivity(intent)
            }
            R.id.application_form_launage_edit_tv, R.id.application_form_launage_add_text_tv -> {
                //语言能力
                val intent = Intent(this, CreateLaunageActivity::class.java)
                intent.putExtra("mSource", 3)
                intent.putExtra("mLaunageBean", mLaunageBean)
                startActivity(intent)
            }
            R.id.application_form_sex_description_edit_tv, R.id.application_form_sex_description_add_tv -> {
                //专业技能
                val intent = Intent(this, CreateSkillExpActivity::class.java)
                intent.putExtra("mSource", 3)
                intent.putExtra("mSkillsExperienceBean", mSkillsExperienceBean)
                startActivity(intent)
            }
            R.id.application_form_edu_description_edit_tv, R.id.application_form_edu_description_add_tv -> {
                //教育背景
                val intent = Intent(this, CreateEduActivity::class.java)
                intent.putExtra("mSource", 4)
                intent.putExtra("mEduExperienceBean", mEduExperienceBean)
                startActivity(intent)
            }
            R.id.application_form_work_description_edit_tv, R.id.application_form_work_description_add_tv -> {
                //工作经验
                val intent = Intent(this, CreateWorkExpActivity::class.java)
                intent.putExtra("mSource", 4)
                intent.putExtra("mWorkExperienceBean", mWorkExperienceBean)
                startActivity(intent)
            }
            R.id.application_form_modules_edit_tv, R.id.application_form_modules_add_text_tv -> {
                //奖励经历
                val intent = Intent(this, CreateRewardExpActivity::class.java)
                intent.putExtra("mSource", 3)
                intent.putExtra("mRewardsBean", mRewardsBean)
                startActivity(intent)
            }

            R.id.application_form_other_more_tv -> {
                //其他
                val intent = Intent(this, ApplyFormOtherActivity::class.java)
                intent.putExtra(
                    "mTitle",
                    findViewById<TextView>(R.id.application_form_other_title_tv).text.toString().trim()
                )
                intent.putExtra("mOtherList", mOtherList)
                // The job ID goes along with the list so the other editor can work against the
                // same job.
                intent.putExtra("mJobID", mJobID)
                startActivity(intent)
            }
            R.id.application_form_apply_tv -> {
                // Submission runs only while the first job's hasApply is not 1; once it is 1,
                // tapping the button does nothing.
                if (mApplicationFormIndexBean!!.dtJob?.get(0)?.hasApply!! != 1) {
                    // Starts true and is only ever cleared. Any entry whose optional flag is true
                    // and whose fillValueView is empty blocks submission.
                    var isTrue = true
                    if (mApplicationFormIndexBean!!.applyFormPartUsers.size > 0) {
                        for (i in mApplicationFormIndexBean!!.applyFormPartUsers.indices) {
                            if (mApplicationFormIndexBean!!.applyFormPartUsers[i].optional) {
                                if (mApplicationFormIndexBean!!.applyFormPartUsers[i].applyFormParts.size > 0) {
                                    for (j in mApplicationFormIndexBean!!.applyFormPartUsers[i].applyFormParts.indices) {
                                        if (mApplicationFormIndexBean!!.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.size > 0) {
                                            for (k in mApplicationFormIndexBean!!.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.indices) {
                                                if (mApplicationFormIndexBean!!.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[k].optional) {
                                                    if (TextUtils.isEmpty(
                                                            mApplicationFormIndexBean!!.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[k].fillValueView
                                                        )
                                                    ) {
                                                        isTrue = false
                                                        // This break leaves only the entry loop. The outer
                                                        // loops keep going, but isTrue cannot become true
                                                        // again.
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The photo is checked before the mobile number, so only one of the two toasts
                    // shows, and a missing photo takes priority.
                    if (TextUtils.isEmpty(mApplicationFormIndexBean!!.paMain.paPhoto)) {
                        toast("请上传美照")
                        isTrue = false
                    } else if (TextUtils.isEmpty(mApplicationFormIndexBean!!.paMain.mobile)) {
                        toast("请填写手机号")
                        isTrue = false
                    }
                    if (isTrue) {
                        goPage()
                    } else {
                        // The generic incomplete-fields message shows only when the photo and
                        // mobile are both present, so the user never gets two toasts from one tap.
                        if (!TextUtils.isEmpty(mApplicationFormIndexBean!!.paMain.paPhoto) && !TextUtils.isEmpty(
                                mApplicationFormIndexBean!!.paMain.mobile
                            )
                        ) {
                            toast("有未完善的必填项")
                        }
                    }
                }
            }
        }
    }


    private fun requestData() {
        mMyLoadingDialog!!.show()
        ApiRequest.requestApplicationForm(
            requestParams(),
            object : OkHttpUtils.ResultCallback<ApplicationFormIndexBean>() {
                override fun onSuccess(response: ApplicationFormIndexBean) {
                    // The dialog is dismissed on both success and failure so it cannot stay on
                    // screen.
                    mMyLoadingDialog!!.dismiss()
                    // Kept as a field so the apply check in onClick reads the latest server
                    // response. Until a request succeeds, this is null.
                    mApplicationFormIndexBean = response
                    setShowData(response)
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog!!.dismiss()
                    toast(msg)
                }
            })
    }

    private fun requestParams(): String {

        // With mJobID "123", the body is {"JobID":"123"}.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("JobID", mJobID)
        } catch (e: JSONException) {
            e.printStackTrace()
            // An empty string is sent as the request body if the JSON cannot be built.
            return ""
        }
        return jsonObject.toString()
    }

}
