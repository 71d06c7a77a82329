/*
 * Privacy settings screen that shows the job-search status read from the server, lets the user
 * change it, and routes account deactivation. initView builds the two status options and the
 * deactivation popup, then starts the profile request. The status is changed in two places: the
 * option popup, which reports back through DictionaryConfirmClick, and the deactivation popup's
 * hide-resume button. Each posts JobStatus and then calls requestPaInfo again, so jobState and the
 * label always come from the server's answer. The logout click asks for the logout state first,
 * and the answer decides whether the result screen or the deactivation popup appears.
 */
package com.zendaza.wutongguo.personal.mine

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.personal.bean.CheckLogoutStatus
import com.zendaza.wutongguo.personal.bean.PaBaseInfoBean
import com.zendaza.wutongguo.personal.bean.UpdateJobStatus
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.PopupListener
import com.zendaza.wutongguo.view.popup.CommonPopupWindown
import kotlinx.android.synthetic.main.activity_pa_setting_privacy.*
import org.json.JSONException
import org.json.JSONObject

class PaSettingPrivacyActivity : BaseActivity(), View.OnClickListener,
    CommonPopupWindown.OnDictionaryDismissListener {

    /**
     * Options for the status popup. The first Dictionary argument (1 or 2) comes back as mFirstId
     * and is posted unchanged as JobStatus, so these ids must match the server's status values.
     */
    private lateinit var jobStateList: ArrayList<Dictionary>
    /**
     * Last status seen by requestPaInfo: 2 when the server reports 2, otherwise 1. It picks the
     * preselected option in the popup. Before the first response it stays 0, which preselects the
     * second label.
     */
    private var jobState = 0
    /**
     * Built once in initFJSelectPopupWindown and reused. Being lateinit, it must be built before
     * the logout click handler calls showAtLocation.
     */
    private lateinit var mPaLogoutWindown: PopupWindow
    private var popup_logout_tv1: TextView? = null
    private var popup_logout_tv2: TextView? = null
    private lateinit var popup_logout_tv3: TextView
    private lateinit var popup_logout_tv4: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the synthetic view properties look up
        // their views in it.
        setContentView(R.layout.activity_pa_setting_privacy)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "隐私管理"
        jobStateList = java.util.ArrayList()
        jobStateList.add(Dictionary(1, "目前正在求职", false))
        jobStateList.add(Dictionary(2, "已找到工作，帮我隐藏简历", false))
        initFJSelectPopupWindown()
        // Asynchronous: the label and jobState change only when the response arrives.
        requestPaInfo()
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        pa_setting_privacy_job_status_ll.setOnClickListener(this)
        pa_setting_privacy_logout_tv.setOnClickListener(this)
        pa_setting_privacy_permissions_tv.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.common_top_back_iv -> finish()
            R.id.pa_setting_privacy_job_status_ll -> {
                // A new popup is built on each click so its preselected label follows the current
                // jobState. Passing this activity as the listener routes the confirmed choice to
                // DictionaryConfirmClick.
                val mPopup = CommonPopupWindown(
                    this,
                    "求职状态",
                    this,
                    jobStateList,
                    null,
                    null,
                    1,
                    if (jobState == 1) "目前正在求职" else "已找到工作，帮我隐藏简历",
                    "",
                    "",
                    true
                )
                mPopup.showPupopW(R.id.pa_setting_privacy_logout_tv)
                requestPaInfo()
            }
            R.id.pa_setting_privacy_logout_tv -> {
                // Queries the logout state with Type 1. A non-empty list opens the result screen,
                // and an empty successful list does nothing. A failure whose message is exactly
                // "[]" opens the deactivation popup, and any other failure message is toasted.
                ApiRequest.GetLogoutState(
                    requestGetLogoutStateStateParams(),
                    object :
                        OkHttpUtils.ResultCallback<ArrayList<CheckLogoutStatus>>() {
                        override fun onSuccess(response: ArrayList<CheckLogoutStatus>) {
                            if (response.size > 0) {
                                startActivity(
                                    Intent(
                                        this@PaSettingPrivacyActivity,
                                        PaLogoutResultActivity::class.java
                                    )
                                )
                            }
                        }

                        override fun onFailure(msg: String) {
                            if (msg == "[]") {
                                mPaLogoutWindown.showAtLocation(
                                    common_top_back_iv,
                                    Gravity.BOTTOM,
                                    0,
                                    0
                                )
                                // Dims the activity behind the popup while it is shown.
                                backgroundAlpha(0.7f)
                            } else {
                                toast(msg)
                            }
                        }
                    })
            }
            R.id.pa_setting_privacy_permissions_tv -> {
                startActivity(Intent(this, PaSettingPermissionsActivity::class.java))
            }
        }
    }

    private fun initFJSelectPopupWindown() {
        val mView = LayoutInflater.from(this).inflate(R.layout.popup_logout, null);
        mPaLogoutWindown =
            PopupWindow(
                mView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true
            );
        setFJPopupWindowView(mView)
        mPaLogoutWindown.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        mPaLogoutWindown.setTouchable(true);
        mPaLogoutWindown.setFocusable(true);
        // A non-null background lets outside touches and the back key dismiss a focusable
        // PopupWindow on older platform versions.
        mPaLogoutWindown.setBackgroundDrawable(BitmapDrawable());
        mPaLogoutWindown.setOnDismissListener(PopupListener(this));
        mPaLogoutWindown.setAnimationStyle(R.style.popup_anim_style);
    }

    private fun setFJPopupWindowView(mView: View) {
        popup_logout_tv1 = mView.findViewById(R.id.popup_logout_title_tv)
        popup_logout_tv2 = mView.findViewById(R.id.popup_logout_body_tv)
        popup_logout_tv3 = mView.findViewById(R.id.popup_logout_logout_tv)
        popup_logout_tv4 = mView.findViewById(R.id.popup_logout_updateJobState_tv)
        mView.findViewById<ImageView>(R.id.popup_logout_close_iv).setOnClickListener {
            mPaLogoutWindown.dismiss()
        }
        // Deactivate button: closes the popup and moves on to the deactivation flow.
        popup_logout_tv3.setOnClickListener {
            mPaLogoutWindown.dismiss()
            startActivity(Intent(this, PaLogoutActivity::class.java))
        }
        // Alternative to deactivating: posts JobStatus 2 to hide the resume, then re-reads the
        // profile so the label and jobState follow the server.
        popup_logout_tv4.setOnClickListener {
            mPaLogoutWindown.dismiss()
            ApiRequest.UpdateJobStatus(
                requestUpdateJobStateParams(2), object :
                    OkHttpUtils.ResultCallback<UpdateJobStatus>() {
                    override fun onSuccess(response: UpdateJobStatus?) {
                        if (response != null) {
                            toast("修改成功，你的简历已被隐藏")
                            requestPaInfo()
                        }
                    }

                    override fun onFailure(msg: String?) {
                        if (msg != null) {
                            toast(msg)
                        }
                    }

                })
        }
    }

    /**
     * Called by CommonPopupWindown on confirm. Only mFirstId is used; for example, picking the
     * second option posts {"JobStatus":2}, shows the hidden-resume toast and refreshes the
     * profile.
     */
    override fun DictionaryConfirmClick(
        flag: Int, mFirstStr: String?, mSecondStr: String?, mThirdStr: String?,
        mFirstId: Int, mSecondId: Int, mThirdId: Int
    ) {
        ApiRequest.UpdateJobStatus(
            requestUpdateJobStateParams(mFirstId),
            object : OkHttpUtils.ResultCallback<UpdateJobStatus>() {
                override fun onSuccess(response: UpdateJobStatus?) {
                    if (mFirstId == 1) {
                        toast("修改成功,你的简历已公开")
                    } else {
                        toast("修改成功,你的简历已被隐藏")
                    }
                    requestPaInfo()
                }
                override fun onFailure(msg: String?) {
                    if (msg != null) {
                        toast(msg)
                    }
                }
            })
    }

    /**
     * Body for UpdateJobStatus. For example, i = 1 gives {"JobStatus":1}. The catch path returns
     * an empty string instead.
     */
    private fun requestUpdateJobStateParams(i: Int): String {
        val json: JSONObject = JSONObject()
        try {
            json.put("JobStatus", i)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Loads the profile and caches it with setPaMain; PaUpdateMobileActivity reads the current
     * mobile from that cache. A jobStatus of 2 maps to jobState 2 and any other value maps to 1.
     * Failures are ignored, so the previous label and jobState stay as they were.
     */
    fun requestPaInfo() {
        ApiRequest.GetPaBaseInfo("", object : OkHttpUtils.ResultCallback<PaBaseInfoBean>() {
            override fun onSuccess(response: PaBaseInfoBean) {
                SharePreferenceManager.getInstance().setPaMain(response)
                if (response.getPaMain().jobStatus == 2) {
                    jobState = 2
                    pa_setting_privacy_job_status_text_tv.text = "已找到工作，帮我隐藏简历"
                } else {
                    jobState = 1
                    pa_setting_privacy_job_status_text_tv.text = "目前正在求职"
                }
            }

            override fun onFailure(msg: String) {

            }

        })
    }

    /**
     * Body for GetLogoutState, {"Type":1}.
     */
    private fun requestGetLogoutStateStateParams(): String {
        val json: JSONObject = JSONObject()
        try {
            json.put("Type", 1)
            return json.toString()

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }
}
