/*
 * Shows the recruitment brochure of one session. The host activity first calls requestData with a
 * brochure ID. That call sends a JSON body built by requestParams through
 * ApiRequest.GetCpBrochureByID and shows the loading dialog while it waits. On success, the first
 * brochure entry goes back to the host activity and fills the title, the deadline and the HTML
 * detail. An empty result swaps in the no-data panel instead. The loading dialog is created in
 * onCreate, so requestData can only be called after that.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.bean.CpBranchIndexBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import java.text.SimpleDateFormat
import org.json.JSONException
import org.json.JSONObject

class AirConfeBranchFragment : BaseFragment() {

    /**
     * Stays null until onCreate; every call in requestData dereferences it with !!.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * Renders the brochure end date as year, month and day for the deadline line.
     */
    private val sdf = SimpleDateFormat("yyyy年MM月dd日")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the fragment attached, because the activity is cast to Context here.
        mMyLoadingDialog = MyLoadingDialog(activity as Context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_air_confe_branch, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only after onCreateView has inflated the layout, since initView looks up the
        // WebView through requireView.
        initView()
        viewListener()
    }

    override fun initView() {
        // Shrinks the brochure detail text shown in the WebView.
        val settings = requireView().findViewById<WebView>(R.id.air_confe_branch_info_wv).settings
        settings.textSize = WebSettings.TextSize.SMALLER
    }

    override fun viewListener() {
    }

    fun requestData(mBrouchSecondId : String) {
        // The dialog is shown before the request, and both callbacks dismiss it.
        mMyLoadingDialog!!.show()
        val requestParams = requestParams(mBrouchSecondId)
        ApiRequest.GetCpBrochureByID(requestParams, object :
            OkHttpUtils.ResultCallback<CpBranchIndexBean>() {
            override fun onSuccess(response: CpBranchIndexBean) {
                // Dismisses first, so the dialog closes even when the guard below skips the view
                // updates.
                mMyLoadingDialog!!.dismiss()
                // The response can arrive after the fragment is detached or its view is destroyed;
                // requireView would throw in that state, so updates are skipped.
                if (activity == null || view == null) return
                // Only the first brochure entry is used; a null or empty list falls to the no-data
                // branch.
                if (response.brochureInfo!=null&&response.brochureInfo.size > 0) {
                    // The host must be AirConferenceDetailActivity, or this cast throws
                    // ClassCastException.
                    val airConferenceDetailActivity = activity as AirConferenceDetailActivity
                    airConferenceDetailActivity.getCpBranchInfo(response.brochureInfo[0])

                    requireView().findViewById<View>(R.id.air_confe_branch_null_data).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.air_confe_branch_has_data_ll).visibility =
                        View.VISIBLE

                    requireView().findViewById<TextView>(R.id.air_confe_branch_name_tv).text =
                        response.brochureInfo[0].title
                    requireView().findViewById<TextView>(R.id.air_confe_branch_time_tv).text =
                        sdf.format(AppUtils.toDate(response.brochureInfo[0].endDate)) + "  网申截止"

                    if (!TextUtils.isEmpty(response.brochureInfo[0].detail)) {
                        // An empty detail leaves the WebView with whatever it already holds;
                        // otherwise a style block drawing 1px black borders on full-width tables
                        // is prepended to the HTML.
                        requireView().findViewById<WebView>(R.id.air_confe_branch_info_wv).loadDataWithBaseURL(
                            "about:blank",
                            "<style>table{border-left:1px solid #000;border-top:1px solid #000; width:100%}table td{border-right:1px solid #000;border-bottom:1px solid #000;} </style>" +
                                    response.brochureInfo[0].detail, "text/html", "utf-8", null
                        )
                    }
                }else{
                    // Sets the placeholder message and hides the data layout, the reverse of the
                    // success branch.
                    requireView().findViewById<TextView>(R.id.layout_null_data_tv).text = "该宣讲会暂无招聘简章"

                    requireView().findViewById<View>(R.id.air_confe_branch_null_data).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.air_confe_branch_has_data_ll).visibility =
                        View.GONE
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
            }

        })
    }

    private fun requestParams(mBrouchSecondId : String): String {
        // Builds a body such as {"CpBrochureID":"42"} from the ID "42".
        val requestParams = JSONObject()
        return try {
            requestParams.put("CpBrochureID",mBrouchSecondId)
            requestParams.toString()
        } catch (e: JSONException) {
            // On a JSON error, an empty string is sent as the request body.
            e.printStackTrace()
            ""
        }
    }
}
