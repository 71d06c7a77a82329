/*
 * Shows job applications grouped by brochure and by progress tag, using a tab strip over a pager
 * of CpApplicationListFragment pages. Each time the fragment is unhidden it fetches the brochure
 * list and picks the first brochure, then fetches that brochure's tags and rebuilds one page per
 * tag. Choosing another brochure in the popup comes back through DictionaryConfirmClick and
 * refetches only the tags. The shared fields mBrounchId, mList, titles and fragments carry the
 * current brochure and tag state between these callbacks, and tag and page changes are broadcast
 * as UpdateBrounchEvent on EventBus.
 */
package com.zendaza.wutongguo.company.application

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseApplyPagerAdapter
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.company.bean.CpApplyTagBean
import com.zendaza.wutongguo.company.bean.CpBrouchIndexBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.event.UpdateBrounchEvent
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.popup.CommonPopupWindown
import com.google.android.material.tabs.TabLayout

import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.fragment_cp_application.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class CpApplicationFragment : BaseFragment(), View.OnClickListener,CommonPopupWindown.OnDictionaryDismissListener {

    /**
     * Created in onCreate, so every request below depends on onCreate having run; each request
     * shows it and both callbacks dismiss it.
     */
    private var mMyLoadingDialog:MyLoadingDialog?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMyLoadingDialog= MyLoadingDialog(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cp_application, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            // Adds 15 extra top padding when the status bar height is 80 or more; for example 90
            // gives 105, while 60 stays 60.
            if (MyApplication.getStateBar()>=80){
                cp_application_parent_top_ll.setPadding(0,MyApplication.getStateBar()+15,0,0)
            }else{
                cp_application_parent_top_ll.setPadding(0,MyApplication.getStateBar(),0,0)
            }
            // Refreshing only on unhide means data loads when the hosting screen switches to this
            // fragment with show/hide.
            AppUtils.requestCpMain(activity,false)
            requestBrouchList()
        }
    }



    /**
     * Tag beans backing the pages; index i matches pager position i, which onPageSelected relies
     * on.
     */
    private var mList: ArrayList<CpApplyTagBean>?=null
    /**
     * Tab titles and page fragments are the same list objects handed to the adapter, so clearing
     * and refilling them changes what the adapter shows.
     */
    private var titles:ArrayList<String>?=null
    private var fragments: ArrayList<Fragment>?=null
    private var mBaseApplyPagerAdapter:BaseApplyPagerAdapter?=null
    override fun initView() {
        mList=ArrayList()
        titles= ArrayList()
        fragments= ArrayList()
        cp_application_tl.tabGravity = TabLayout.GRAVITY_CENTER
        cp_application_tl.tabMode = TabLayout.MODE_SCROLLABLE
        // The adapter keeps references to titles and fragments and reads them again on
        // notifyDataSetChanged.
        mBaseApplyPagerAdapter = BaseApplyPagerAdapter(childFragmentManager,titles,fragments)
        cp_application_vp.adapter = mBaseApplyPagerAdapter
        // Tabs take their labels from the adapter's page titles.
        cp_application_tl.setupWithViewPager(cp_application_vp)

        layout_null_data_title_tv.visibility= View.VISIBLE
        layout_null_data_title_tv.text="没有正在发布中的职位哦~"
        layout_null_data_tv.text = "请登录梧桐果（www.wutongguo.com）\n电脑端发职位"
    }

    override fun viewListener() {
        cp_application_title_tv.setOnClickListener(this)
        cp_application_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // flag whether the last tab is selected
                MyApplication.mIsEndStep = position == fragments!!.size - 1
                // Tells listeners which tag and brochure are now in view; mList must still line up
                // with the pages or this lookup points at the wrong tag.
                EventBus.getDefault().post(UpdateBrounchEvent(mList!![position].id,mBrounchId))
            }
        })
    }

    /**
     * Popup entries built from the brochure response, each id paired with a title plus a status
     * suffix.
     */
    private var mBrounchList: ArrayList<Dictionary>?=null
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.cp_application_title_tv ->{
                // When no brochure has been chosen yet, the popup gets an empty preselection
                // string; otherwise it gets the current title.
                if (TextUtils.isEmpty(mBrounchStr)){
                    CommonPopupWindown(activity, "", this@CpApplicationFragment, mBrounchList, null,null, 1,"","","",true).showPupopW(R.id.cp_application_title_tv)
                }else{
                    CommonPopupWindown(activity, "", this@CpApplicationFragment, mBrounchList, null,null, 1,mBrounchStr,"","",true).showPupopW(R.id.cp_application_title_tv)
                }
            }
        }
    }

    private var mBrounchId:String=""
    private var mBrounchStr:String=""
    /**
     * Only the first level of the popup result is used: its id becomes the brochure id and its
     * text the stored title.
     */
    override fun DictionaryConfirmClick(flag: Int, mFirstStr: String, mSecondStr: String?, mThirdStr: String?, mFirstId: Int, mSecondId: Int, mThirdId: Int) {
        this.mBrounchId = mFirstId.toString()
        this.mBrounchStr = mFirstStr
        // show the title without its status suffix
        cp_application_title_tv.text = mBrounchStr.replace("(发布中)", "").replace("(已暂停)", "").replace("(已截止)", "")

        // Changing brochure refetches tags only; the brochure list is not reloaded.
        requestApplyTagList()
    }

    private fun requestBrouchList(){
        if (mBrounchList == null){
            mBrounchList = ArrayList()
        }

        // The dialog stays up until onSuccess or onFailure dismisses it.
        mMyLoadingDialog!!.show()
        ApiRequest.requestBrouchList("",object : OkHttpUtils.ResultCallback<CpBrouchIndexBean>(){
            override fun onSuccess(response: CpBrouchIndexBean) {
                mMyLoadingDialog!!.dismiss()
                // An empty brochure array is detected by comparing the bean's string form to this
                // exact JSON text.
                if (response.toString() == "{\"dtCpBrochure\":[]}"){
                    cp_application_had_data_parent_ll.visibility = View.GONE
                    cp_application_null_data_parent_ll.visibility= View.VISIBLE
                }else{
                    if (response.dtCpBrochure.size>0){
                        // Only the first brochure's jobCount decides whether the data layout or
                        // the empty layout is shown.
                        if (response.dtCpBrochure[0]!!.jobCount>0){
                            cp_application_had_data_parent_ll.visibility = View.VISIBLE
                            cp_application_null_data_parent_ll.visibility= View.GONE
                            // With a single brochure there is nothing to choose, so the title row
                            // that opens the popup is hidden.
                            if (response.dtCpBrochure.size==1){
                                cp_application_title_parent_ll.visibility = View.GONE
                            }else{
                                cp_application_title_parent_ll.visibility = View.VISIBLE
                            }
                            //有数据
                            val date = Date()
                            mBrounchList!!.clear()
                            for (i in 0 until response.dtCpBrochure.size){
                                // Brochures with an empty endDate are left out of the popup list;
                                // an endDate after the current time gets the first suffix, any
                                // other the second.
                                if (!TextUtils.isEmpty(response.dtCpBrochure[i]!!.endDate)){
                                    if (AppUtils.toDate(response.dtCpBrochure[i]!!.endDate).time>date.time){
                                        mBrounchList!!.add(Dictionary(AppUtils.toInt(response.dtCpBrochure[i]!!.id,0),response.dtCpBrochure[i]!!.title+"(发布中)",false))
                                    }else{
                                        mBrounchList!!.add(Dictionary(AppUtils.toInt(response.dtCpBrochure[i]!!.id,0),response.dtCpBrochure[i]!!.title+"(已截止)",false))
                                    }
                                }
                            }
                            // The first brochure in the response becomes current whether or not it
                            // was added to the popup list.
                            mBrounchId = response.dtCpBrochure[0]!!.id
                            mBrounchStr = response.dtCpBrochure[0]!!.title
                            cp_application_title_tv.text = mBrounchStr
                            // Chains straight into the tag request so the pages match the newly
                            // chosen brochure.
                            requestApplyTagList()
                        }else{
                            //没数据
                            cp_application_had_data_parent_ll.visibility = View.GONE
                            cp_application_null_data_parent_ll.visibility= View.VISIBLE
                        }
                    }
                }
            }

            // On failure only the dialog is dismissed; the layouts and the lists keep their
            // previous state.
            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
            }
        })
    }

    private fun requestApplyTagList(){
        mMyLoadingDialog!!.show()
        ApiRequest.requestApplicationTagList(requestApplyTagParams(),object : OkHttpUtils.ResultCallback<ArrayList<CpApplyTagBean>>(){
            override fun onSuccess(response: ArrayList<CpApplyTagBean>) {
                mMyLoadingDialog!!.dismiss()
                // Titles and fragments are cleared on every success, so an empty response leaves
                // the pager with no pages.
                titles!!.clear()
                fragments!!.clear()
                if (response.size>0){
                    // mList is replaced only when tags came back, so after an empty response it
                    // can still hold the previous brochure's tags.
                    mList!!.clear()
                    mList!!.addAll(response)
                    //添加
                    mBaseApplyPagerAdapter!!.removeAllFragment()
                    for (i in 0 until response.size){
                        titles!!.add(response[i].name)
                        val mCpApplicationListFragment = CpApplicationListFragment()
                        val bundle = Bundle()
                        // Each page receives its tag id and the current brochure id through its
                        // arguments.
                        bundle.putString("mProgressId", response[i].id)
                        bundle.putString("mBrochureId",mBrounchId)
                        mCpApplicationListFragment.arguments = bundle
                        fragments!!.add(mCpApplicationListFragment)
                    }
                }
                mBaseApplyPagerAdapter!!.notifyDataSetChanged()
                // Posted by hand for the first tab, since moving to item 0 may not fire
                // onPageSelected when the pager is already there.
                if (response.size>0){
                    EventBus.getDefault().post(UpdateBrounchEvent(response[0].id,mBrounchId))
                }
                // Each rebuild goes back to the first tab.
                cp_application_vp.currentItem = 0
            }
            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
            }
        })
    }

    /**
     * Builds the tag request body, for example a brochure id of 12 gives {"ID":"12"}.
     */
    private fun requestApplyTagParams():String{
        var mJsonObject = JSONObject()
        try {
            mJsonObject.put("ID",mBrounchId)
            return mJsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            // If the JSON build throws, an empty string is returned and sent as the request body.
            return ""
        }
    }
}
