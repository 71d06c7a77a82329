/*
 * Shows one job's detailed description in a WebView from the inflated layout. The loading dialog
 * is built in onCreate, and the page is filled only when setShowData is called.
 */
package com.zendaza.wutongguo.personal.colleage

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.bean.JobFairOnlineCpJobBean
import com.zendaza.wutongguo.view.MyLoadingDialog

/****
 * [类的介绍:双选会详情/校园招聘会详情 职位详细描述] <br></br>
 */
class JobFairDetailsFragment : BaseFragment() {
    private var mMyLoadingDialog: MyLoadingDialog? = null //加载框

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMyLoadingDialog = MyLoadingDialog(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_job_fair_details, container, false)
    }

    /**
     * Must run after onCreateView, because it finds the WebView through view. Nothing loads unless
     * recruitmentSchoolDetail has at least one entry whose first description is non-empty. Only
     * that first entry is used, loaded as UTF-8 HTML with an about:blank base URL.
     */
    fun setShowData(mJobFairOnlineCpJobBean: JobFairOnlineCpJobBean) {
        if (mJobFairOnlineCpJobBean.recruitmentSchoolDetail != null && mJobFairOnlineCpJobBean.recruitmentSchoolDetail.isNotEmpty() && !TextUtils.isEmpty(mJobFairOnlineCpJobBean.recruitmentSchoolDetail[0].description)) {
            val webSettings = ((view?.findViewById(R.id.job_fair_details_info_wv) as WebView)).settings
            // The text size is set before loading, so the page renders with the smaller font.
            webSettings.textSize = WebSettings.TextSize.SMALLER
            if ((view?.findViewById(R.id.job_fair_details_info_wv) as WebView?) != null) {
                (view?.findViewById(R.id.job_fair_details_info_wv) as WebView).loadDataWithBaseURL(
                    "about:blank",
                    mJobFairOnlineCpJobBean.recruitmentSchoolDetail[0].description,
                    "text/html",
                    "utf-8",
                    null
                )
            }
        }
    }

    /**
     * No views are set up or listened to here; content arrives only through setShowData.
     */
    override fun initView() {}
    override fun viewListener() {}
}
