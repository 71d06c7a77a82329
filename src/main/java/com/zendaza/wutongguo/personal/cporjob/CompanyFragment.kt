/*
 * Loads one company's profile from the server and fills the introduction, office-picture, address,
 * website, honor and event sections of the fragment's layout. initView reads the company id and
 * binds the event adapter to mCpEventList, then starts requestData; setUserVisibleHint also starts
 * it whenever the fragment becomes visible with a view. requestData sends PaMainID and CpMainID as
 * JSON, and onSuccess stores the response in mCpIntroduceBean, splits its visualUrl entries into
 * three lists, and shows or hides each section from cpInfo[0]. The address, event and website
 * clicks read mCpIntroduceBean, so they rely on a successful response already being stored.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.adapter.CpEnvirementAdapter
import com.zendaza.wutongguo.personal.adapter.CpEventAdapter
import com.zendaza.wutongguo.personal.bean.CpEventBean
import com.zendaza.wutongguo.personal.bean.CpIntroduceBean
import com.zendaza.wutongguo.personal.bean.VisualUrlBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager

import kotlinx.android.synthetic.main.fragment_company.*

import org.json.JSONException
import org.json.JSONObject

/**
 * 公司介绍
 */
class CompanyFragment : BaseFragment(), View.OnClickListener {

    /**
     * Created in onCreate, shown at the start of every request and dismissed in both onSuccess and
     * onFailure.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * Set in initView from the "mCompanySecondId" argument and sent to the server as CpMainID.
     */
    private var mCompanySecondId: String = ""

    /**
     * Latest successful response, or null until the first onSuccess; the click handlers
     * dereference it with !!, and each new response replaces it.
     */
    private var mCpIntroduceBean: CpIntroduceBean? = null

    /**
     * These three lists are cleared and refilled on each success by imageType: 1 goes here, 2 to
     * mPictureList, and any other value to mHonorList.
     */
    private var mVideoList: ArrayList<VisualUrlBean> = ArrayList()//视频集合
    private var mPictureList: ArrayList<VisualUrlBean> = ArrayList()//办公环境集合
    private var mHonorList: ArrayList<VisualUrlBean> = ArrayList()//所获荣誉集合

    /**
     * The same list instance backs mCpEventAdapter, so it is cleared and refilled in place and
     * never reassigned; the adapter then only needs notifyDataSetChanged.
     */
    private lateinit var mCpEventList: ArrayList<CpEventBean>//公司事件集合
    /**
     * Full event list copied from the response on each expand click, so the displayed list can be
     * rebuilt from it.
     */
    private lateinit var mCpEventCurrentList: ArrayList<CpEventBean>//公司事件集合(临时存放)
    private lateinit var mCpEventAdapter: CpEventAdapter
    /**
     * True while all events are shown; a response with more than four events resets it to false.
     */
    private var mCurrentEventIsExpand: Boolean = false

    /**
     * Expanded state of the introduction text; onPreDraw resets it to false when the text is
     * clamped.
     */
    internal var mCurrentIsExpand: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog is built here, before any view exists, so requestData can show it on the
        // first call from initView.
        mMyLoadingDialog = MyLoadingDialog(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_company, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        viewListener()

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Requests only when the fragment is visible and its view exists; initView also requests,
        // so one fragment can load more than once, and each success reapplies every section.
        if (isVisibleToUser && view != null) {//可见的时候执行请求

            requestData()
        }
    }

    override fun initView() {
        // arguments!! throws if the fragment has no arguments; a missing key gives a null String,
        // which toString turns into the text "null".
        mCompanySecondId = arguments!!.getString("mCompanySecondId").toString()

        mCpEventList = ArrayList()
        mCpEventCurrentList = ArrayList()
        // The adapter is built over mCpEventList, which starts empty and is filled by onSuccess.
        mCpEventAdapter = CpEventAdapter(activity, mCpEventList)
        company_event_lv.adapter = mCpEventAdapter
        requestData()

    }

    override fun viewListener() {

        company_info_expand_iv.setOnClickListener(this)
        company_address_parent_ll.setOnClickListener(this)
        company_event_expand_iv.setOnClickListener(this)
        company_website_tv.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // Only the four registered views reach this; any other id falls through with no effect.
        when (v!!.id) {
            R.id.company_info_expand_iv -> {//点击公司介绍展开

                // Toggles between 8 and 100 visible lines; 8 matches the threshold onPreDraw uses
                // to decide whether the expand icon appears.
                if (mCurrentIsExpand) {
                    mCurrentIsExpand = false
                    company_info_tv.maxLines = 8
                    company_info_expand_iv.setImageResource(R.mipmap.icon_bottom)
                } else {
                    mCurrentIsExpand = true
                    company_info_tv.maxLines = 100
                    company_info_expand_iv.setImageResource(R.mipmap.icon_offer_top)
                }

            }
            R.id.company_address_parent_ll -> {//点击公司地址，进入地图展示
                // The map opens only when fullName and address are both non-empty; it receives
                // them joined with no separator, the same text the address row shows.
                if (!TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].fullName) && !TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].address)) {
                    AppUtils.showMapLocation(activity, company_info_tv, mCpIntroduceBean!!.cpInfo[0].fullName + mCpIntroduceBean!!.cpInfo[0].address)
                }
            }
            R.id.company_event_expand_iv -> {//点击公司事件
                // Rebuilds the visible list from the full response list on every click. The expand
                // icon is only visible when there are more than four events, so collapsing to
                // indices 0..3 always finds four entries. For example, with 6 events a click shows
                // all 6 and the next shows the first 4.
                mCpEventCurrentList.clear()
                mCpEventCurrentList.addAll(mCpIntroduceBean!!.cpEvent)
                mCpEventList.clear()
                if (mCurrentEventIsExpand) {
                    mCurrentEventIsExpand = false
                    company_event_expand_iv.setImageResource(R.mipmap.icon_bottom)
                    for (i in 0..3) {
                        mCpEventList.add(mCpEventCurrentList[i])
                    }
                } else {
                    mCurrentEventIsExpand = true
                    company_event_expand_iv.setImageResource(R.mipmap.icon_offer_top)
                    mCpEventList.addAll(mCpEventCurrentList)
                }

                mCpEventAdapter.notifyDataSetChanged()
            }
            R.id.company_website_tv -> {//点击官网
                if (!TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].homePage)) {
                    var homePage = mCpIntroduceBean!!.cpInfo[0].homePage
                    if (Uri.parse(homePage).scheme == null) homePage = "http://" + homePage
                    val uri = Uri.parse(homePage)
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }

        }
    }

    //公司介绍详情
    private fun requestData() {
        // Null only if onCreate has not run yet.
        if (mMyLoadingDialog != null) {
            mMyLoadingDialog!!.show()
        }

        ApiRequest.GetCpInfo(requestParams(), object : OkHttpUtils.ResultCallback<CpIntroduceBean>() {
            override fun onSuccess(response: CpIntroduceBean) {
                if (mMyLoadingDialog != null) {
                    mMyLoadingDialog!!.dismiss()
                }
                // The dialog is dismissed first so it cannot stay open. The synthetic view fields
                // below resolve through the fragment's view, so a response that arrives after the
                // view is destroyed is dropped here.
                if (this@CompanyFragment.view == null) return
                mCpIntroduceBean = response

                // Clearing first keeps repeated responses from appending duplicates to the lists
                // the picture and honor adapters read.
                mVideoList.clear()
                mPictureList.clear()
                mHonorList.clear()

                if (mCpIntroduceBean!!.visualUrl != null && mCpIntroduceBean!!.visualUrl.size > 0) {
                    for (i in 0 until mCpIntroduceBean!!.visualUrl.size) {
                        if (mCpIntroduceBean!!.visualUrl[i].imageType == 1) {//视频
                            mVideoList.add(mCpIntroduceBean!!.visualUrl[i])
                        } else if (mCpIntroduceBean!!.visualUrl[i].imageType == 2) {//环境图片
                            mPictureList.add(mCpIntroduceBean!!.visualUrl[i])
                        } else {//荣誉展示

                            mHonorList.add(mCpIntroduceBean!!.visualUrl[i])
                        }
                    }
                }

                // Every section below depends on cpInfo[0]; when cpInfo is null or empty, the
                // sections keep whatever visibility and content they had before.
                if (mCpIntroduceBean!!.cpInfo != null && mCpIntroduceBean!!.cpInfo.size > 0) {//介绍详情

                    company_info_tv.text = mCpIntroduceBean!!.cpInfo[0].contentText
                    // Line count is only known after layout, so the check runs before the next
                    // draw. Text of 12 lines is clamped to 8 and the collapsed icon is shown; text
                    // of 5 lines hides the icon. The listener removes itself after one pass and
                    // returns false to cancel this frame, so the next frame draws with the new
                    // maxLines.
                    company_info_tv.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {//计算当前的行数有多少行
                        override fun onPreDraw(): Boolean {
                            if (company_info_tv.lineCount > 8) {//大于8行，最大显示8行，显示展开图标
                                company_info_tv.maxLines = 8
                                company_info_expand_iv.visibility = View.VISIBLE
                                company_info_expand_iv.setImageResource(R.mipmap.icon_bottom)
                                mCurrentIsExpand = false
                            } else {
                                company_info_expand_iv.visibility = View.GONE
                            }
                            company_info_tv.viewTreeObserver.removeOnPreDrawListener(this)
                            return false
                        }
                    })

                    // The picture section needs both videos and pictures; for example, 3 pictures
                    // with 0 videos hides it.
                    if (mVideoList.size > 0 && mPictureList.size > 0) {//办公环境图片


                        fragment_cp_line_tv0.visibility = View.VISIBLE
                        company_pictures_parent_ll.visibility = View.VISIBLE
                        company_pictures_rv.setHasFixedSize(true)
                        var mLayoutManager = WrapContentLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                        company_pictures_rv.layoutManager = mLayoutManager

                        // A new adapter over mPictureList is attached on each success with third
                        // argument 1; the honor adapter uses 2.
                        val mCpEnvirementAdapter = CpEnvirementAdapter(activity, mPictureList, 1)
                        company_pictures_rv.adapter = mCpEnvirementAdapter

                    } else {//不显示
                        fragment_cp_line_tv0.visibility = View.GONE
                        company_pictures_parent_ll.visibility = View.GONE
                    }

                    // The row is hidden only when fullName and address are both empty; otherwise
                    // it shows them concatenated.
                    if (TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].fullName) && TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].address)) {//公司地址
                        fragment_cp_line_tv1.visibility = View.GONE
                        company_address_parent_ll.visibility = View.GONE
                    } else {
                        fragment_cp_line_tv1.visibility = View.VISIBLE
                        company_address_parent_ll.visibility = View.VISIBLE
                        company_address_tv.text = mCpIntroduceBean!!.cpInfo[0].fullName + mCpIntroduceBean!!.cpInfo[0].address

                        // The right arrow appears only when both lat and lng are non-empty; the
                        // click handler itself checks name and address, not coordinates.
                        if (TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].lat) || TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].lng)) {
                            company_address_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        } else {
                            company_address_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity!!, R.mipmap.icon_pa_right), null)
                        }
                    }

                    if (!TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].homePage)) {//公司官网

                        fragment_cp_line_tv2.visibility = View.VISIBLE
                        company_website_parent_ll.visibility = View.VISIBLE
                        company_website_tv.text = mCpIntroduceBean!!.cpInfo[0].homePage

                    } else {//不显示
                        fragment_cp_line_tv2.visibility = View.GONE
                        company_website_parent_ll.visibility = View.GONE
                    }

                    if (mHonorList.size > 0) {//所获荣誉

                        company_honor_parent_ll.visibility = View.VISIBLE
                        company_honor_rv.setHasFixedSize(true)
                        var thirdLayoutManager = WrapContentLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                        company_honor_rv.layoutManager = thirdLayoutManager

                        val mCpThirdAdapter = CpEnvirementAdapter(activity, mHonorList, 2)
                        company_honor_rv.adapter = mCpThirdAdapter

                    } else {
                        company_honor_parent_ll.visibility = View.GONE
                    }

                    // cpEvent is read here without a null check. With more than four events, the
                    // first four are shown with the collapsed icon; with one to four, all are
                    // shown and the icon is hidden.
                    if (mCpIntroduceBean!!.cpEvent.size > 0) {//公司事件

                        fragment_cp_line_tv4.visibility = View.VISIBLE
                        company_event_parent_ll.visibility = View.VISIBLE

                        mCpEventList.clear()
                        if (mCpIntroduceBean!!.cpEvent.size > 4) {
                            company_event_expand_iv.visibility = View.VISIBLE
                            company_event_expand_iv.setImageResource(R.mipmap.icon_bottom)
                            mCurrentEventIsExpand = false
                            for (i in 0..3) {
                                mCpEventList.add(mCpIntroduceBean!!.cpEvent[i])
                            }
                        } else {
                            company_event_expand_iv.visibility = View.GONE
                            mCpEventList.addAll(mCpIntroduceBean!!.cpEvent)
                        }
                        mCpEventAdapter.notifyDataSetChanged()

                    } else {
                        fragment_cp_line_tv4.visibility = View.GONE
                        company_event_parent_ll.visibility = View.GONE
                    }

                }

            }

            // Only the dialog is dismissed; content from any earlier success stays on screen.
            override fun onFailure(msg: String) {
                if (mMyLoadingDialog != null) {
                    mMyLoadingDialog!!.dismiss()
                }
            }
        })
    }

    //公司介绍详情
    private fun requestParams(): String {
        // PaMainID comes from the stored personal profile. A JSONException is printed and an empty
        // string is returned as the request body.
        var jsonObj = JSONObject()
        try {
            jsonObj.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            jsonObj.put("CpMainID", mCompanySecondId)
            return jsonObj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }


}
