/*
 * Shows one candidate's resume as a long, scrollable layout and saves a bitmap of that layout to
 * storage when the save button is tapped. The caller picks the source through the "mSource" extra:
 * 1 loads an application-form record and 2 loads a resume, both filled in by setShowBaseInfo; 3
 * loads a resume of the other shape, filled in inline inside requestQlrcCvDetail. initView must
 * run before any request. It builds the list adapters that match the source, and the response
 * callbacks later refill those same lists and notify the adapters. The save path captures
 * mScrollView into mBitmap and, on API 23 and above, asks for storage permission before writing
 * the file.
 */
package com.zendaza.wutongguo.company.resume

import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.adapter.CpQlrcResumeAppendixAdapter
import com.zendaza.wutongguo.company.adapter.CpQlrcResumeEduAdapter
import com.zendaza.wutongguo.company.adapter.CpQlrcResumeWorkExpAdapter
import com.zendaza.wutongguo.company.adapter.CpResumeAppendixAdapter
import com.zendaza.wutongguo.company.adapter.CpResumeBaseInfoAdapter
import com.zendaza.wutongguo.company.adapter.CpResumeEduAdapter
import com.zendaza.wutongguo.company.adapter.CpResumeRewardAdapter
import com.zendaza.wutongguo.company.adapter.CpResumeWorkExpAdapter
import com.zendaza.wutongguo.company.bean.CpQlrcAppendixBean
import com.zendaza.wutongguo.company.bean.CpQlrcEducationBean
import com.zendaza.wutongguo.company.bean.CpQlrcResumeIndexBean
import com.zendaza.wutongguo.company.bean.CpQlrcWorkExpBean
import com.zendaza.wutongguo.company.bean.CpResumeTagsBean
import com.zendaza.wutongguo.company.bean.CpWtgAppendixBean
import com.zendaza.wutongguo.company.bean.CpWtgEducationBean
import com.zendaza.wutongguo.company.bean.CpWtgExperenceBean
import com.zendaza.wutongguo.company.bean.CpWtgResumeIndexBean
import com.zendaza.wutongguo.company.bean.CpWtgRewardBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.GenerateImageUtil
import com.zendaza.wutongguo.utils.GlideCircleTransform
import com.zendaza.wutongguo.utils.GlideRoundTransform
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.view.MyGridView
import com.zendaza.wutongguo.view.MyListView
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.flowlayout.TagAdapter
import com.zendaza.wutongguo.view.flowlayout.TagFlowLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.tbruyelle.rxpermissions2.RxPermissions

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

/**
 * Listens to its own back and save views through onClick. It also passes itself as the appendix
 * click listener to CpResumeAppendixAdapter, whose callback annexClick does nothing here.
 */
class CpGenerateResumeImageActivity : BaseActivity(), View.OnClickListener, CpResumeAppendixAdapter.CpResumeAppendixClickListener {
    /**
     * Read from the "mSource" extra in initView. It decides which adapters are built and which
     * request runs. A value other than 1, 2 or 3 builds the non-qlrc adapters and starts no
     * request.
     */
    private var mSource = 1 //来源  1.申请表 2.简历 3.qlrc简历
    /**
     * Sent as the only field of the request body, under a key that depends on mSource.
     */
    private var mRequestId = ""
    /**
     * Formats a date as its four-digit year only, so AppUtils.toInt can compare years or subtract
     * them for the age.
     */
    private var sdf = SimpleDateFormat("yyyy")
    /**
     * sdf1 prints month-day for applications made in the current year; sdf2 prints the full date
     * for any other year.
     */
    private val sdf1 = SimpleDateFormat("MM-dd")
    private val sdf2 = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Assigned only inside a success callback, so reading it before a wtg response arrives throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCpWtgResumeIndexBean : CpWtgResumeIndexBean //wtg简历信息
    private lateinit var mCpQlrcResumeIndexBean : CpQlrcResumeIndexBean //qlrc简历信息
    /**
     * Backs the base-info grid for every source. Each response handler clears and refills
     * mBaseInfoList, so the grid never keeps rows from an earlier call.
     */
    private lateinit var mCpResumeBaseInfoAdapter : CpResumeBaseInfoAdapter //基本信息
    private lateinit var mBaseInfoList : ArrayList<String>
    /**
     * Uses the same adapter class as base info but with mode 2, and is fed from mTagsList, which
     * holds plain tag strings split out of the resume.
     */
    private lateinit var mCpResumeTagsAdapter : CpResumeBaseInfoAdapter //简历标签
    /**
     * Stays null unless an application-form response carries tags; setShowBaseInfo then replaces
     * it with a new TagsFlowAdapter on each call.
     */
    private var mTagsAdapter : TagAdapter<CpResumeTagsBean>? = null
    private lateinit var mCpResumeEduAdapter : CpResumeEduAdapter
    private lateinit var mCpQlrcResumeEduAdapter : CpQlrcResumeEduAdapter //qlrc教育经历
    /**
     * Only the qlrc set or the non-qlrc set of edu, work, and appendix lists and adapters is
     * initialized, chosen by mSource in initView. Code for one source must never touch the other
     * set, because those lateinit fields stay unassigned.
     */
    private lateinit var mEduList : ArrayList<CpWtgEducationBean> //教育经历
    private lateinit var mQlrcEduList : ArrayList<CpQlrcEducationBean> //qlrc教育经历
    private lateinit var mCpResumeWorkExpAdapter : CpResumeWorkExpAdapter
    private lateinit var mCpQlrcResumeWorkExpAdapter : CpQlrcResumeWorkExpAdapter //qlrc工作经历
    private lateinit var mWorkExpList : ArrayList<CpWtgExperenceBean> //工作经历
    private lateinit var mQlrcWorkExpList : ArrayList<CpQlrcWorkExpBean> //qlrc工作经历
    private lateinit var mTagsList : ArrayList<String> //简历标签
    private lateinit var mCpResumeRewardAdapter : CpResumeRewardAdapter //获奖经历
    private lateinit var mRewardList : ArrayList<CpWtgRewardBean> //获奖经历
    private lateinit var mCpResumeAppendixAdapter : CpResumeAppendixAdapter //wtg附件
    private lateinit var mAppendixList : ArrayList<CpWtgAppendixBean>
    private lateinit var mCpQlrcResumeAppendixAdapter : CpQlrcResumeAppendixAdapter //qlrc附件
    private lateinit var mQlrcAppendixList : ArrayList<CpQlrcAppendixBean>
    /**
     * Shown when a request starts and dismissed in both onSuccess and onFailure, so each request
     * closes it exactly once.
     */
    private lateinit var mMyLoadingDialog : MyLoadingDialog
    /**
     * Holds tag beans parsed from applyFormInfo[0].tags; the flow layout adapter gets this same
     * list.
     */
    private lateinit var mCpTagsList : ArrayList<CpResumeTagsBean>
    /**
     * Root view that is captured to a bitmap, both after the delay in initView and on each save
     * tap.
     */
    private lateinit var mScrollView : ScrollView
    /**
     * Holds the most recent capture; each save tap replaces it before it is written out.
     */
    private var mBitmap : Bitmap? = null

    /**
     * mCpTagsList, the loading dialog and mScrollView are set before initView, because initView
     * starts a request that shows the dialog and schedules a capture of mScrollView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_generate_resume_image)
        mCpTagsList = ArrayList()
        mMyLoadingDialog = MyLoadingDialog(this)
        mScrollView = findViewById(R.id.view_cp_generate_resume_sv)
        initView()
        viewListener()
    }

    override fun initView() {
        // Extras are read before any adapter is built, since mSource picks the adapter set below.
        // A missing extra keeps the defaults: source 1 and an empty id.
        if (intent.hasExtra("mSource")) {
            mSource = intent.getIntExtra("mSource", 0)
        }
        if (intent.hasExtra("mRequestId")) {
            mRequestId = intent.getStringExtra("mRequestId").toString()
        }
        // The base-info grid, the tags grid and the reward list are wired the same way for all
        // sources; only edu, work experience and appendix differ.
        mBaseInfoList = ArrayList()
        mCpResumeBaseInfoAdapter = CpResumeBaseInfoAdapter(this@CpGenerateResumeImageActivity, mBaseInfoList, 1)
        findViewById<MyGridView>(R.id.cp_generate_resume_baseinfo_gv).adapter = mCpResumeBaseInfoAdapter
        // Source 3 binds the qlrc adapters to the same list views that the other sources use, so
        // the layout ids are shared and only the row adapters change.
        if (mSource == 3) {
            mQlrcEduList = ArrayList()
            mCpQlrcResumeEduAdapter = CpQlrcResumeEduAdapter(this@CpGenerateResumeImageActivity, mQlrcEduList)
            findViewById<MyListView>(R.id.cp_generate_resume_edu_lv).adapter = mCpQlrcResumeEduAdapter
        } else {
            mEduList = ArrayList()
            mCpResumeEduAdapter = CpResumeEduAdapter(this@CpGenerateResumeImageActivity, mEduList)
            findViewById<MyListView>(R.id.cp_generate_resume_edu_lv).adapter = mCpResumeEduAdapter
        }
        if (mSource == 3) {
            mQlrcWorkExpList = ArrayList()
            mCpQlrcResumeWorkExpAdapter = CpQlrcResumeWorkExpAdapter(this@CpGenerateResumeImageActivity, mQlrcWorkExpList)
            findViewById<MyListView>(R.id.cp_generate_resume_work_exp_lv).adapter = mCpQlrcResumeWorkExpAdapter
        } else {
            mWorkExpList = ArrayList()
            mCpResumeWorkExpAdapter = CpResumeWorkExpAdapter(this@CpGenerateResumeImageActivity, mWorkExpList)
            findViewById<MyListView>(R.id.cp_generate_resume_work_exp_lv).adapter = mCpResumeWorkExpAdapter
        }
        mTagsList = ArrayList()
        mCpResumeTagsAdapter = CpResumeBaseInfoAdapter(this@CpGenerateResumeImageActivity, mTagsList, 2)
        findViewById<MyGridView>(R.id.cp_generate_resume_tags_lv).adapter = mCpResumeTagsAdapter
        mRewardList = ArrayList()
        mCpResumeRewardAdapter = CpResumeRewardAdapter(this@CpGenerateResumeImageActivity, mRewardList)
        findViewById<MyListView>(R.id.cp_generate_resume_reward_lv).adapter = mCpResumeRewardAdapter
        // The wtg appendix adapter gets this activity as its click listener, which routes taps to
        // annexClick. The qlrc appendix adapter takes no listener.
        if (mSource == 3) {
            mQlrcAppendixList = ArrayList()
            mCpQlrcResumeAppendixAdapter = CpQlrcResumeAppendixAdapter(this@CpGenerateResumeImageActivity, mQlrcAppendixList)
            findViewById<MyListView>(R.id.cp_generate_resume_appendix_lv).adapter = mCpQlrcResumeAppendixAdapter
        } else {
            mAppendixList = ArrayList()
            mCpResumeAppendixAdapter = CpResumeAppendixAdapter(this@CpGenerateResumeImageActivity, mAppendixList, this@CpGenerateResumeImageActivity)
            findViewById<MyListView>(R.id.cp_generate_resume_appendix_lv).adapter = mCpResumeAppendixAdapter
        }
        // Exactly one detail request starts per source, and for any other mSource value none does.
        // Each request fills the layout asynchronously from its callback.
        if (mSource == 1) {
            requestApplyFormDetail()
        } else if (mSource == 2) {
            requestWtgCvDetail()
        } else if (mSource == 3) {
            requestQlrcCvDetail()
        }
        // The snapshot is taken once, 1000 ms after initView, whatever the layout holds at that
        // moment. It does not wait for the detail request started just above, so the save click
        // retakes it from the layout as it stands when tapped.
        Handler().postDelayed({
            mBitmap = GenerateImageUtil.getBitmapByView(mScrollView) //生成图片
        }, 1000)
    }

    /**
     * Only the back icon and the save text are clickable; both route to onClick.
     */
    override fun viewListener() {
        findViewById<ImageView>(R.id.cp_generate_resume_back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.cp_generate_resume_save_pic_tv).setOnClickListener(this)
    }

    /**
     * Back closes the activity. Save recaptures the layout and then writes the capture, asking for
     * permission first where runtime permissions apply.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cp_generate_resume_back_iv -> {
                finish()
            }
            R.id.cp_generate_resume_save_pic_tv -> {
                // Recapturing here means the saved image shows whatever the response callbacks
                // have filled in by the time of the tap.
                mBitmap = GenerateImageUtil.getBitmapByView(mScrollView) //生成图片
                // API 23 is where runtime permissions begin; below it, the branch at the end
                // writes the file directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    val rxPermission = RxPermissions(this)
                    // requestEach emits one result for the storage permission. throttleFirst drops
                    // any further emissions within 2000 ms of the first, so a result is handled at
                    // most once in that window.
                    rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .throttleFirst(2000, TimeUnit.MILLISECONDS)
                        .subscribe { permission ->
                            if (permission.granted) {
                                // This saves whatever mBitmap holds at click time, which is the
                                // capture taken when save was tapped.
                                GenerateImageUtil.saveBitmap2file(mBitmap, this)
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Shown when the user denied the permission but the system still
                                // allows asking again; a centered short toast is all that happens.
                                val toast: Toast = Toast.makeText(applicationContext,
                                    "您已拒绝开启存储权限",
                                    Toast.LENGTH_SHORT)
                                toast.setGravity(Gravity.CENTER,0,0)
                                toast.show()
                            } else {
                                // Reached when the permission is denied and no rationale may be
                                // shown, meaning the dialog cannot reappear.
                                // ToSettingsClickListener handles the settings button.
                                HintDialogUtil.showCommonDialog(this, "", "您未开通存储权限，无法进行保存", "拒绝", "去设置", ToSettingsClickListener(this))
                            }
                        }
                } else {
                    // Before API 23 storage permission is granted at install time, so the capture
                    // is written without a prompt.
                    GenerateImageUtil.saveBitmap2file(mBitmap, this)
                }
            }
        }
    }

    //wtg申请表简历详情
    private fun requestApplyFormDetail() {
        // Loads the application-form record (source 1); the response has the same bean type as
        // source 2, so both share setShowBaseInfo.
        mMyLoadingDialog.show()
        ApiRequest.getApplyFormResumeInfo(requestApplyFormParams(), object : OkHttpUtils.ResultCallback<CpWtgResumeIndexBean>() {
            override fun onSuccess(response: CpWtgResumeIndexBean) {
                mMyLoadingDialog.dismiss()
                // The response is stored before rendering, so mCpWtgResumeIndexBean is set
                // whenever setShowBaseInfo has run.
                mCpWtgResumeIndexBean = response
                setShowBaseInfo(response)
            }

            // On failure the dialog closes and the message is toasted; the layout keeps its
            // inflated defaults.
            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Builds a one-key JSON body, for example {"ApplyFormLogID":"123"} when mRequestId is "123".
     * If put throws JSONException, an empty string is sent instead.
     */
    private fun requestApplyFormParams(): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("ApplyFormLogID", mRequestId)
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    //wtg简历详情
    private fun requestWtgCvDetail() {
        // Source 2 differs from source 1 only in endpoint and request key; rendering is the same
        // setShowBaseInfo call.
        mMyLoadingDialog.show()
        ApiRequest.getCpWtgResumeInfo(requestWtgParams(), object : OkHttpUtils.ResultCallback<CpWtgResumeIndexBean>() {
            override fun onSuccess(response: CpWtgResumeIndexBean) {
                mMyLoadingDialog.dismiss()
                mCpWtgResumeIndexBean = response
                setShowBaseInfo(response)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Sends the id under "paMainID", the same key and body shape as requestQlrcParams.
     */
    private fun requestWtgParams(): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("paMainID", mRequestId)
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    //qlrc简历详情
    private fun requestQlrcCvDetail() {
        // Source 3 renders inline in its callback, with its own field names and its own fixed
        // hidden sections, instead of going through setShowBaseInfo.
        mMyLoadingDialog.show()
        ApiRequest.getCpQlrcResumeInfo(requestQlrcParams(), object : OkHttpUtils.ResultCallback<CpQlrcResumeIndexBean>() {
            override fun onSuccess(response: CpQlrcResumeIndexBean) {
                mMyLoadingDialog.dismiss()
                mCpQlrcResumeIndexBean = response
                // Everything below reads paMain[0]. When paMain is null or empty, the dialog still
                // closes but no view or list is updated.
                if (response.paMain != null && response.paMain.size > 0) {
                    findViewById<TextView>(R.id.cp_resume_name_tv).text = response.paMain[0].name //姓名
                    // The native-place line is the fixed prefix joined to accountProvince with no
                    // separator; an empty value hides the view.
                    if (!TextUtils.isEmpty(response.paMain[0].accountProvince)) { //户籍
                        findViewById<TextView>(R.id.cp_generate_resume_hj_tv).visibility = VISIBLE
                        findViewById<TextView>(R.id.cp_generate_resume_hj_tv).text = "户籍" + response.paMain[0].accountProvince
                    } else {
                        findViewById<TextView>(R.id.cp_generate_resume_hj_tv).visibility = GONE
                    }
                    // age is shown as delivered plus the suffix, for example "28" becomes "28岁";
                    // unlike setShowBaseInfo, nothing is computed from the birth date.
                    if (!TextUtils.isEmpty(response.paMain[0].age)) { //年龄
                        findViewById<TextView>(R.id.cp_generate_resume_age_tv).visibility = VISIBLE
                        findViewById<TextView>(R.id.cp_generate_resume_age_tv).text = response.paMain[0].age + "岁"
                    } else {
                        findViewById<TextView>(R.id.cp_generate_resume_age_tv).visibility = GONE
                    }
                    // Degree comes from dtCvmain[0] here, while setShowBaseInfo takes it from
                    // dtEducation[0].
                    if (response.dtCvmain != null && response.dtCvmain.size > 0 && !TextUtils.isEmpty(response.dtCvmain[0].degreeValue)) { //学历
                        findViewById<TextView>(R.id.cp_generate_resume_xl_tv).visibility = VISIBLE
                        findViewById<TextView>(R.id.cp_generate_resume_xl_tv).text = response.dtCvmain[0].degreeValue
                    } else {
                        findViewById<TextView>(R.id.cp_generate_resume_xl_tv).visibility = GONE
                    }
                    // With no photo URL, a built-in avatar is chosen by isGender, where true
                    // selects the woman icon. With a URL, Glide loads it, showing the same icon as
                    // placeholder and on error, and center-crops it before the circle transform.
                    if (TextUtils.isEmpty(response.paMain[0].photoUrl)) { //头像
                        if (response.paMain[0].isGender) {
                            findViewById<ImageView>(R.id.cp_generate_resume_faicon_iv).setImageResource(R.mipmap.icon_pa_mine_woman)
                        } else {
                            findViewById<ImageView>(R.id.cp_generate_resume_faicon_iv).setImageResource(R.mipmap.icon_pa_mine_man)
                        }
                    } else {
                        if (response.paMain[0].isGender) {
                            Glide.with(this@CpGenerateResumeImageActivity)
                                .load(response.paMain[0].photoUrl)
                                .placeholder(R.mipmap.icon_pa_mine_woman)
                                .error(R.mipmap.icon_pa_mine_woman)
                                .transform(CenterCrop(this@CpGenerateResumeImageActivity), GlideCircleTransform(this@CpGenerateResumeImageActivity))
                                .into(findViewById(R.id.cp_generate_resume_faicon_iv))
                        } else {
                            Glide.with(this@CpGenerateResumeImageActivity)
                                .load(response.paMain[0].photoUrl)
                                .placeholder(R.mipmap.icon_pa_mine_man)
                                .error(R.mipmap.icon_pa_mine_man)
                                .transform(CenterCrop(this@CpGenerateResumeImageActivity), GlideCircleTransform(this@CpGenerateResumeImageActivity))
                                .into(findViewById(R.id.cp_generate_resume_faicon_iv))
                        }
                    }
                    // School names longer than 12 characters are cut to 12 and followed by "...".
                    // A 15-character name shows its first 12 characters plus the ellipsis; a name
                    // of exactly 12 is shown whole.
                    if (response.dtEducation != null && response.dtEducation.size > 0 && !TextUtils.isEmpty(response.dtEducation[0].graduateCollage)) {
                        findViewById<TextView>(R.id.cp_generate_resume_schoolname_tv).visibility = VISIBLE
                        if (response.dtEducation[0].graduateCollage.length > 12) {
                            findViewById<TextView>(R.id.cp_generate_resume_schoolname_tv).text = response.dtEducation[0].graduateCollage.substring(0, 12) + "..."
                        } else {
                            findViewById<TextView>(R.id.cp_generate_resume_schoolname_tv).text = response.dtEducation[0].graduateCollage
                        }
                    } else {
                        findViewById<TextView>(R.id.cp_generate_resume_schoolname_tv).visibility = GONE
                    }
                    // This source has no school-type badge, so the 985/211 icon is always hidden.
                    findViewById<ImageView>(R.id.cp_generate_resume_schooltag_tv).visibility = GONE
                    if (response.dtEducation != null && response.dtEducation.size > 0 && !TextUtils.isEmpty(response.dtEducation[0].majorName)) {
                        findViewById<TextView>(R.id.item_cp_download_major_tv).visibility = VISIBLE
                        findViewById<TextView>(R.id.item_cp_download_major_tv).text = response.dtEducation[0].majorName
                    } else {
                        findViewById<TextView>(R.id.item_cp_download_major_tv).visibility = GONE
                    }
                    // The applied-job row and the company tag flow exist only for application
                    // forms, so they are hidden for this source.
                    findViewById<LinearLayout>(R.id.cp_generate_resume_applyjob_parent_ll).visibility = GONE
                    findViewById<TagFlowLayout>(R.id.cp_generate_resume_cptags_tfl).visibility = GONE
                    // The list is cleared first, so a second response replaces rows instead of
                    // appending to them.
                    mBaseInfoList.clear()
                    if (!TextUtils.isEmpty(response.paMain[0].liveRegion)) {
                        mBaseInfoList.add("现居住地：" + response.paMain[0].liveRegion)
                    }
                    if (!TextUtils.isEmpty(response.paMain[0].accountRegion)) {
                        mBaseInfoList.add("户籍：" + response.paMain[0].accountRegion)
                    }
                    // birthDay is read as a compact year-month string. "19950612" yields year
                    // "1995" and month "06"; values shorter than 6 characters are skipped so that
                    // substring cannot go out of range.
                    if (!TextUtils.isEmpty(response.paMain[0].birthDay) && response.paMain[0].birthDay.length >= 6) {
                        mBaseInfoList.add("出生年月：${response.paMain[0].birthDay.substring(0, 4)}年${response.paMain[0].birthDay.substring(4, 6)}月")
                    }
                    mCpResumeBaseInfoAdapter.notifyDataSetChanged()
                    // The section is shown only when there are entries, and the lists are refilled
                    // in place because the adapters hold these same list objects.
                    if (response.dtEducation != null && response.dtEducation.size > 0) { //教育经历
                        findViewById<LinearLayout>(R.id.cp_generate_resume_edu_parent_ll).visibility = VISIBLE
                        mQlrcEduList.clear()
                        mQlrcEduList.addAll(response.dtEducation)
                        mCpQlrcResumeEduAdapter.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.cp_generate_resume_edu_parent_ll).visibility = GONE
                    }
                    if (response.dtExperience != null && response.dtExperience.size > 0) { //工作经历
                        findViewById<LinearLayout>(R.id.cp_generate_resume_work_exp_parent_ll).visibility = VISIBLE
                        mQlrcWorkExpList.clear()
                        mQlrcWorkExpList.addAll(response.dtExperience)
                        mCpQlrcResumeWorkExpAdapter.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.cp_generate_resume_work_exp_parent_ll).visibility = GONE
                    }
                    // This reads dtCvmain[0] again. Each dtCvmain read tests dtCvmain for null or
                    // empty first, as the degree check above does.
                    if (response.dtCvmain != null && response.dtCvmain.size > 0 && !TextUtils.isEmpty(response.dtCvmain[0].employTypeValue)) {
                        findViewById<TextView>(R.id.cp_generate_resume_worktype_tv).visibility = VISIBLE
                        findViewById<TextView>(R.id.cp_generate_resume_worktype_tv).text = "期望工作性质：" + response.dtCvmain[0].employTypeValue
                    } else {
                        findViewById<TextView>(R.id.cp_generate_resume_worktype_tv).visibility = GONE
                    }
                    if (response.dtCvmain != null && response.dtCvmain.size > 0 && !TextUtils.isEmpty(response.dtCvmain[0].salary)) {
                        findViewById<TextView>(R.id.cp_generate_resume_salary_tv).visibility = VISIBLE
                        findViewById<TextView>(R.id.cp_generate_resume_salary_tv).text = "期望薪酬：" + response.dtCvmain[0].salary
                    } else {
                        findViewById<TextView>(R.id.cp_generate_resume_salary_tv).visibility = GONE
                    }
                    if (response.dtCvmain != null && response.dtCvmain.size > 0 && !TextUtils.isEmpty(response.dtCvmain[0].cvJobPlace)) {
                        findViewById<TextView>(R.id.cp_generate_resume_workplace_tv).visibility = VISIBLE
                        findViewById<TextView>(R.id.cp_generate_resume_workplace_tv).text = "期望工作地点：" + response.dtCvmain[0].cvJobPlace
                    } else {
                        findViewById<TextView>(R.id.cp_generate_resume_workplace_tv).visibility = GONE
                    }
                    findViewById<LinearLayout>(R.id.cp_generate_resume_launage_parent_ll).visibility = GONE
                    // cvTags is split on "@", and empty pieces are dropped. "a@@b@" gives "a", "",
                    // "b", "" and keeps only "a" and "b". The section stays visible even if every
                    // piece is empty.
                    if (response.dtCvmain != null && response.dtCvmain.size > 0 && !TextUtils.isEmpty(response.dtCvmain[0].cvTags)) {
                        findViewById<LinearLayout>(R.id.cp_generate_resume_tags_parent_ll).visibility = VISIBLE
                        mTagsList.clear()
                        val tags = response.dtCvmain[0].cvTags
                        val tagsArray = tags.split("@")
                        if (tagsArray != null && tagsArray.isNotEmpty()) {
                            for (j in tagsArray.indices) {
                                if (!TextUtils.isEmpty(tagsArray[j])) {
                                    mTagsList.add(tagsArray[j])
                                }
                            }
                        }
                        mCpResumeTagsAdapter.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.cp_generate_resume_tags_parent_ll).visibility = GONE
                    }
                    // Rewards, self-evaluation and the attachment preview have no data in this
                    // source, so their sections are always hidden.
                    findViewById<LinearLayout>(R.id.cp_generate_resume_reward_parent_ll).visibility = GONE
                    if (response.dtAppendix != null && response.dtAppendix.size > 0) {
                        findViewById<LinearLayout>(R.id.cp_generate_resume_appendix_parent_ll).visibility = VISIBLE
                        mQlrcAppendixList.clear()
                        mQlrcAppendixList.addAll(response.dtAppendix)
                        mCpQlrcResumeAppendixAdapter.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.cp_generate_resume_appendix_parent_ll).visibility = GONE
                    }
                    findViewById<LinearLayout>(R.id.cp_generate_resume_mineys_parent_ll).visibility = GONE
                    findViewById<LinearLayout>(R.id.cp_generate_resume_attachment_aprent_ll).visibility = GONE
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Same body shape as the wtg request: the id sent under "paMainID".
     */
    private fun requestQlrcParams(): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("paMainID", mRequestId)
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Renders a wtg response for sources 1 and 2. The status, applied-job and apply-time block
     * runs only for source 1. Every other section is shown or hidden by whether its field is
     * empty, and each list-backed section clears and refills the list its adapter holds. paMain is
     * read without a null check.
     */
    private fun setShowBaseInfo(response : CpWtgResumeIndexBean) {
        findViewById<TextView>(R.id.cp_resume_name_tv).text = response.paMain.name // 姓名
        if (mSource == 1) { //申请表
            // The status label takes processName. If applyFormInfo is null or empty, the status
            // views keep their inflated state.
            if (response.applyFormInfo != null && response.applyFormInfo.size > 0) {
                findViewById<TextView>(R.id.cp_generate_resume_apply_status_tv).text = response.applyFormInfo[0].processName
                // Status 7 takes the gray left and right shapes, gray text, and the fixed label
                // set here.
                if (response.applyFormInfo[0].applyFormStatus == 7) { //淘汰
                    findViewById<LinearLayout>(R.id.cp_generate_resume_apply_status_ll).visibility = VISIBLE
                    findViewById<TextView>(R.id.cp_generate_resume_apply_status_name_tv).text = "淘汰（待定）"
                    findViewById<TextView>(R.id.cp_generate_resume_apply_status_tv).setTextColor(ContextCompat.getColor(this@CpGenerateResumeImageActivity,
                        R.color.color666666))
                    findViewById<TextView>(R.id.cp_generate_resume_apply_status_name_tv).setTextColor(ContextCompat.getColor(this@CpGenerateResumeImageActivity,
                        R.color.color666666))
                    findViewById<TextView>(R.id.cp_generate_resume_apply_status_tv).setBackgroundResource(R.drawable.shape_cp_resume_left_gray)
                    findViewById<TextView>(R.id.cp_generate_resume_apply_status_name_tv).setBackgroundResource(R.drawable.shape_cp_resume_right_gray)
                } else {
                    // For these two exact processName values the whole status row is hidden. Any
                    // other non-7 status shows the green style with its fixed label.
                    if ("发offer" == response.applyFormInfo[0].processName || "录用" == response.applyFormInfo[0].processName) {
                        findViewById<LinearLayout>(R.id.cp_generate_resume_apply_status_ll).visibility = GONE
                    } else {
                        findViewById<LinearLayout>(R.id.cp_generate_resume_apply_status_ll).visibility = VISIBLE
                        findViewById<TextView>(R.id.cp_generate_resume_apply_status_name_tv).text = "待处理"
                        findViewById<TextView>(R.id.cp_generate_resume_apply_status_tv).setTextColor(ContextCompat.getColor(this@CpGenerateResumeImageActivity, R.color.green))
                        findViewById<TextView>(R.id.cp_generate_resume_apply_status_name_tv).setTextColor(ContextCompat.getColor(this@CpGenerateResumeImageActivity, R.color.white))
                        findViewById<TextView>(R.id.cp_generate_resume_apply_status_tv).setBackgroundResource(R.drawable.shape_cp_resume_green)
                        findViewById<TextView>(R.id.cp_generate_resume_apply_status_name_tv).setBackgroundResource(R.drawable.shape_cp_resume_right_green)
                    }
                }
            }
            //投递职位
            if (mSource == 1 && response.applyFormInfo != null && response.applyFormInfo.size > 0 && !TextUtils.isEmpty(response.applyFormInfo[0].jobName)){
                findViewById<TextView>(R.id.cp_generate_resume_jobname_tv).visibility = View.VISIBLE
                // The prefix is wrapped in a font tag so that Html.fromHtml renders it in gray
                // while the job name keeps the view's own color.
                var jobName = "<font color='#999999'>申请职位：</font>" + response.applyFormInfo[0].jobName
                // The flag-taking overload exists from API 24; older devices use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    findViewById<TextView>(R.id.cp_generate_resume_jobname_tv).text = Html.fromHtml(jobName, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    findViewById<TextView>(R.id.cp_generate_resume_jobname_tv).text = Html.fromHtml(jobName)
                }
            } else {
                findViewById<TextView>(R.id.cp_generate_resume_jobname_tv).visibility = View.GONE
            }
            //申请时间
            if (mSource == 1 && response.applyFormInfo != null && response.applyFormInfo.size > 0 && !TextUtils.isEmpty(response.applyFormInfo[0].addDate)) {
                findViewById<TextView>(R.id.cp_generate_resume_applytime_tv).visibility = View.VISIBLE
                // Years are compared as integers taken from "yyyy" output. An application dated
                // this year shows "MM-dd", such as "03-15", and any other year shows "yyyy-MM-dd".
                // A year that fails to parse becomes 0.
                val today_year = AppUtils.toInt(sdf.format(Date()), 0)
                val application_year = AppUtils.toInt(sdf.format(AppUtils.toDate(response.applyFormInfo[0].addDate)), 0)
                if (application_year == today_year) {
                    findViewById<TextView>(R.id.cp_generate_resume_applytime_tv).text = sdf1.format(AppUtils.toDate(response.applyFormInfo[0].addDate))
                } else {
                    findViewById<TextView>(R.id.cp_generate_resume_applytime_tv).text = sdf2.format(AppUtils.toDate(response.applyFormInfo[0].addDate))
                }
            } else {
                findViewById<TextView>(R.id.cp_generate_resume_applytime_tv).visibility = View.GONE
            }
            // The parent row is visible when either the job name or the apply date is non-empty,
            // matching the two child checks above.
            if ((mSource == 1 && response.applyFormInfo != null && response.applyFormInfo.size > 0 && !TextUtils.isEmpty(response.applyFormInfo[0].jobName))
                || (mSource == 1 && response.applyFormInfo != null && response.applyFormInfo.size > 0 && !TextUtils.isEmpty(response.applyFormInfo[0].addDate))) {
                findViewById<LinearLayout>(R.id.cp_generate_resume_applyjob_parent_ll).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.cp_generate_resume_applyjob_parent_ll).visibility = View.GONE
            }
        } else if (mSource == 2) { //简历
            // Resumes (source 2) have no application data, so the applied-job row is hidden.
            findViewById<LinearLayout>(R.id.cp_generate_resume_applyjob_parent_ll).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(response.paMain.accountProvince)) { //户籍
            findViewById<TextView>(R.id.cp_generate_resume_hj_tv).visibility = VISIBLE
            findViewById<TextView>(R.id.cp_generate_resume_hj_tv).text = "户籍" + response.paMain.accountProvince
        } else {
            findViewById<TextView>(R.id.cp_generate_resume_hj_tv).visibility = GONE
        }
        if (!TextUtils.isEmpty(response.paMain.birthDay)) {
            findViewById<TextView>(R.id.cp_generate_resume_age_tv).visibility = VISIBLE
            // Age is the current year minus the part of birthDay before the first ".". With
            // "1995.06" in 2024 that is 2024 − 1995 = 29; an unparsable year counts as 0.
            val today_year = AppUtils.toInt(sdf.format(Date()), 0)
            findViewById<TextView>(R.id.cp_generate_resume_age_tv).text = (today_year - AppUtils.toInt(response.paMain.birthDay.split(".")[0], 0)).toString() + "岁"
        } else {
            findViewById<TextView>(R.id.cp_generate_resume_age_tv).visibility = GONE
        }
        // Degree, school, school badge and major all come from the first education entry only.
        if (response.dtEducation != null && response.dtEducation.size > 0 && !TextUtils.isEmpty(response.dtEducation[0].degreeName)) { //学历
            findViewById<TextView>(R.id.cp_generate_resume_xl_tv).visibility = VISIBLE
            findViewById<TextView>(R.id.cp_generate_resume_xl_tv).text = response.dtEducation[0].degreeName
        } else {
            findViewById<TextView>(R.id.cp_generate_resume_xl_tv).visibility = GONE
        }
        // Same avatar rule as the qlrc path: with no paPhoto, isGender true gives the woman icon;
        // with a photo, Glide loads it with that icon as placeholder and error image.
        if (TextUtils.isEmpty(response.paMain.paPhoto)) { //头像
            if (response.paMain.isGender) {
                findViewById<ImageView>(R.id.cp_generate_resume_faicon_iv).setImageResource(R.mipmap.icon_pa_mine_woman)
            } else {
                findViewById<ImageView>(R.id.cp_generate_resume_faicon_iv).setImageResource(R.mipmap.icon_pa_mine_man)
            }
        } else {
            if (response.paMain.isGender) {
                Glide.with(this)
                    .load(response.paMain.paPhoto)
                    .placeholder(R.mipmap.icon_pa_mine_woman)
                    .error(R.mipmap.icon_pa_mine_woman)
                    .transform(CenterCrop(this@CpGenerateResumeImageActivity), GlideCircleTransform(this@CpGenerateResumeImageActivity))
                    .into(findViewById(R.id.cp_generate_resume_faicon_iv))
            } else {
                Glide.with(this)
                    .load(response.paMain.paPhoto)
                    .placeholder(R.mipmap.icon_pa_mine_man)
                    .error(R.mipmap.icon_pa_mine_man)
                    .transform(CenterCrop(this@CpGenerateResumeImageActivity), GlideCircleTransform(this@CpGenerateResumeImageActivity))
                    .into(findViewById(R.id.cp_generate_resume_faicon_iv))
            }
        }
        // Same 12-character truncation as the qlrc path, applied to schoolName.
        if (response.dtEducation != null && response.dtEducation.size > 0 && !TextUtils.isEmpty(response.dtEducation[0].schoolName)) {
            findViewById<TextView>(R.id.cp_generate_resume_schoolname_tv).visibility = VISIBLE
            if (response.dtEducation[0].schoolName.length > 12) {
                findViewById<TextView>(R.id.cp_generate_resume_schoolname_tv).text =  response.dtEducation[0].schoolName.substring(0, 12) + "..."
            } else {
                findViewById<TextView>(R.id.cp_generate_resume_schoolname_tv).text =  response.dtEducation[0].schoolName
            }
        } else {
            findViewById<TextView>(R.id.cp_generate_resume_schoolname_tv).visibility = GONE
        }
        if (response.dtEducation != null && response.dtEducation.size > 0) {
            // Only the exact strings "985" and "211" show a badge, each with its own icon; any
            // other value hides it.
            if (response.dtEducation[0].schoolType == "985") {
                findViewById<ImageView>(R.id.cp_generate_resume_schooltag_tv).visibility = VISIBLE
                findViewById<ImageView>(R.id.cp_generate_resume_schooltag_tv).setImageResource(R.mipmap.icon_985)
            } else if (response.dtEducation[0].schoolType == "211") {
                findViewById<ImageView>(R.id.cp_generate_resume_schooltag_tv).visibility = VISIBLE
                findViewById<ImageView>(R.id.cp_generate_resume_schooltag_tv).setImageResource(R.mipmap.icon_211)
            } else {
                findViewById<ImageView>(R.id.cp_generate_resume_schooltag_tv).visibility = GONE
            }
        } else {
            findViewById<ImageView>(R.id.cp_generate_resume_schooltag_tv).visibility = GONE
        }
        //专业
        if (response.dtEducation != null && response.dtEducation.size > 0 && !TextUtils.isEmpty(response.dtEducation[0].majorName)){
            findViewById<TextView>(R.id.item_cp_download_major_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.item_cp_download_major_tv).text = response.dtEducation[0].majorName
        } else {
            findViewById<TextView>(R.id.item_cp_download_major_tv).visibility = View.GONE
        }
        //标签
        if (response.applyFormInfo != null && response.applyFormInfo.size > 0 && !TextUtils.isEmpty(response.applyFormInfo[0].tags)) {
            // applyFormInfo[0].tags is read for both sources 1 and 2. Entries are comma-separated,
            // and each is split on "|".
            findViewById<TagFlowLayout>(R.id.cp_generate_resume_cptags_tfl).visibility = VISIBLE
            mCpTagsList.clear()
            val tags = response.applyFormInfo[0].tags
            val tagsArray = tags.split(",")
            if (tagsArray != null && tagsArray.size > 0) {
                for (j in tagsArray.indices) {
                    // Entries with fewer than three parts are skipped. From "a|101|Name", parts 1
                    // and 2 ("101", "Name") build the bean, and part 0 is unused.
                    val tta = tagsArray[j].split("|")
                    if (tta != null && tta.size >= 3) {
                        mCpTagsList.add(CpResumeTagsBean(tta[1], tta[2]))
                    }
                }
            }
            // A new adapter is set on each call instead of notifying the old one.
            mTagsAdapter = TagsFlowAdapter(this@CpGenerateResumeImageActivity, mCpTagsList)
            findViewById<TagFlowLayout>(R.id.cp_generate_resume_cptags_tfl).adapter = mTagsAdapter
        } else {
            findViewById<TagFlowLayout>(R.id.cp_generate_resume_cptags_tfl).visibility = GONE
        }
        // Rows are added only for non-empty fields, so the grid length ranges from 0 to 7.
        mBaseInfoList.clear()
        if (!TextUtils.isEmpty(response.paMain.livePlaceName)) {
            mBaseInfoList.add("现居住地：" + response.paMain.livePlaceName)
        }
        if (!TextUtils.isEmpty(response.paMain.accountPlaceName)) {
            mBaseInfoList.add("户籍：" + response.paMain.accountPlaceName)
        }
        if (!TextUtils.isEmpty(response.paMain.birthDay)) {
            // Each "." in birthDay becomes the year character, and the month character is
            // appended, so "1995.06" reads as "1995年06月".
            mBaseInfoList.add("出生年月：" + response.paMain.birthDay.replace(".", "年") + "月")
        }
        if (!TextUtils.isEmpty(response.paMain.nationName)) {
            mBaseInfoList.add("民族：" + response.paMain.nationName)
        }
        // A height or weight of exactly "0" is treated like a missing value and left out.
        if (!TextUtils.isEmpty(response.paMain.height) && "0" != response.paMain.height) {
            mBaseInfoList.add("身高：" + response.paMain.height + "cm")
        }
        if (!TextUtils.isEmpty(response.paMain.weight) && "0" != response.paMain.weight) {
            mBaseInfoList.add("体重：" + response.paMain.weight + "kg")
        }
        if (!TextUtils.isEmpty(response.paMain.politicalName)) {
            mBaseInfoList.add("政治面貌：" + response.paMain.politicalName)
        }
        mCpResumeBaseInfoAdapter.notifyDataSetChanged()
        // The wtg lists back the edu and work adapters built in initView for sources other than 3.
        if (response.dtEducation != null && response.dtEducation.size > 0) { //教育经历
            findViewById<LinearLayout>(R.id.cp_generate_resume_edu_parent_ll).visibility = VISIBLE
            mEduList.clear()
            mEduList.addAll(response.dtEducation)
            mCpResumeEduAdapter.notifyDataSetChanged()
        } else {
            findViewById<LinearLayout>(R.id.cp_generate_resume_edu_parent_ll).visibility = GONE
        }
        if (response.dtExperience != null && response.dtExperience.size > 0) { //工作经历
            findViewById<LinearLayout>(R.id.cp_generate_resume_work_exp_parent_ll).visibility = VISIBLE
            mWorkExpList.clear()
            mWorkExpList.addAll(response.dtExperience)
            mCpResumeWorkExpAdapter.notifyDataSetChanged()
        } else {
            findViewById<LinearLayout>(R.id.cp_generate_resume_work_exp_parent_ll).visibility = GONE
        }
        // employType "1" shows full-time; any other non-empty value shows internship.
        if (!TextUtils.isEmpty(response.paMain.employType)) {
            findViewById<TextView>(R.id.cp_generate_resume_worktype_tv).visibility = VISIBLE
            if (response.paMain.employType == "1") {
                findViewById<TextView>(R.id.cp_generate_resume_worktype_tv).text = "期望工作性质：全职"
            } else {
                findViewById<TextView>(R.id.cp_generate_resume_worktype_tv).text = "期望工作性质：实习"
            }
        } else {
            findViewById<TextView>(R.id.cp_generate_resume_worktype_tv).visibility = GONE
        }
        if (!TextUtils.isEmpty(response.paMain.dcSalaryName)) {
            findViewById<TextView>(R.id.cp_generate_resume_salary_tv).visibility = VISIBLE
            findViewById<TextView>(R.id.cp_generate_resume_salary_tv).text = "期望薪酬：" + response.paMain.dcSalaryName
        } else {
            findViewById<TextView>(R.id.cp_generate_resume_salary_tv).visibility = GONE
        }
        if (!TextUtils.isEmpty(response.paMain.jobPlaceName)) {
            findViewById<TextView>(R.id.cp_generate_resume_workplace_tv).visibility = VISIBLE
            findViewById<TextView>(R.id.cp_generate_resume_workplace_tv).text = "期望工作地点：" + response.paMain.jobPlaceName
        } else {
            findViewById<TextView>(R.id.cp_generate_resume_workplace_tv).visibility = GONE
        }
        // The language section needs engLevelName; the score suffix is added only when engScore is
        // also non-empty.
        if (!TextUtils.isEmpty(response.paMain.engLevelName)) {
            findViewById<LinearLayout>(R.id.cp_generate_resume_launage_parent_ll).visibility = VISIBLE
            if (!TextUtils.isEmpty(response.paMain.engScore)) {
                findViewById<TextView>(R.id.cp_generate_resume_launage_tv).text = response.paMain.engLevelName + "    分数：" + response.paMain.engScore + "分"
            } else {
                findViewById<TextView>(R.id.cp_generate_resume_launage_tv).text = response.paMain.engLevelName
            }
        } else {
            findViewById<LinearLayout>(R.id.cp_generate_resume_launage_parent_ll).visibility = GONE
        }
        if (!TextUtils.isEmpty(response.paMain.tags)) {
            findViewById<LinearLayout>(R.id.cp_generate_resume_tags_parent_ll).visibility = VISIBLE
            mTagsList.clear()
            val tags = response.paMain.tags
            // Kotlin's split with a String argument matches it literally, so "|$|" is a
            // three-character separator, not a pattern. "a|$|b|$|" yields "a", "b", "", and the
            // empty piece is dropped.
            val tagsArray = tags.split("|$|")
            if (tagsArray != null && tagsArray.isNotEmpty()) {
                for (j in tagsArray.indices) {
                    if (!TextUtils.isEmpty(tagsArray[j])) {
                        mTagsList.add(tagsArray[j])
                    }
                }
            }
            mCpResumeTagsAdapter.notifyDataSetChanged()
        } else {
            findViewById<LinearLayout>(R.id.cp_generate_resume_tags_parent_ll).visibility = GONE
        }
        // Rewards, appendix and self-evaluation each show their section only when the data is
        // present, and the list sections refill the adapter's own list.
        if (response.dtReward != null && response.dtReward.size > 0) { //获奖经历
            findViewById<LinearLayout>(R.id.cp_generate_resume_reward_parent_ll).visibility = VISIBLE
            mRewardList.clear()
            mRewardList.addAll(response.dtReward)
            mCpResumeRewardAdapter.notifyDataSetChanged()
        } else {
            findViewById<LinearLayout>(R.id.cp_generate_resume_reward_parent_ll).visibility = GONE
        }
        if (response.dtAppendix != null && response.dtAppendix.size > 0) { //附件
            findViewById<LinearLayout>(R.id.cp_generate_resume_appendix_parent_ll).visibility = VISIBLE
            mAppendixList.clear()
            mAppendixList.addAll(response.dtAppendix)
            mCpResumeAppendixAdapter.notifyDataSetChanged()
        } else {
            findViewById<LinearLayout>(R.id.cp_generate_resume_appendix_parent_ll).visibility = GONE
        }
        if (!TextUtils.isEmpty(response.paMain.evaluate)) {
            findViewById<LinearLayout>(R.id.cp_generate_resume_mineys_parent_ll).visibility = VISIBLE
            findViewById<TextView>(R.id.cp_generate_resume_mineys_tv).text = response.paMain.evaluate
        } else {
            findViewById<LinearLayout>(R.id.cp_generate_resume_mineys_parent_ll).visibility = GONE
        }
        // The attachment section is set to hidden in this branch and in the else branch; the image
        // view is still filled from the first attachment.
        if (response.dtAttachment != null && response.dtAttachment.size > 0) {
            findViewById<LinearLayout>(R.id.cp_generate_resume_attachment_aprent_ll).visibility = GONE
            // With a URL, Glide loads it and shows an icon picked by file name as placeholder and
            // error image. Without one, that icon is set directly.
            if (!TextUtils.isEmpty(response.dtAttachment[0].url)) {
                // The checks run in order and the first match wins: picture names first, then
                // lowercase substrings "txt", "doc", "xls", "pdf". Because this is a substring
                // test, "Report.DOCX" matches "doc". A name matching none leaves the image view
                // unchanged.
                if (AppUtils.strMatchPic(response.dtAttachment[0].fileName)) {
                    Glide.with(this)
                        .load(response.dtAttachment[0].url)
                        .placeholder(R.mipmap.icon_picture)
                        .error(R.mipmap.icon_picture)
                        .transform(CenterCrop(this@CpGenerateResumeImageActivity), GlideRoundTransform(this@CpGenerateResumeImageActivity, 5))
                        .into(findViewById(R.id.cp_generate_resume_attachment_iv))
                } else if (response.dtAttachment[0].fileName.toLowerCase().contains("txt")) {
                    Glide.with(this)
                        .load(response.dtAttachment[0].url)
                        .placeholder(R.mipmap.icon_txt)
                        .error(R.mipmap.icon_txt)
                        .transform(CenterCrop(this@CpGenerateResumeImageActivity), GlideRoundTransform(this@CpGenerateResumeImageActivity, 5))
                        .into(findViewById(R.id.cp_generate_resume_attachment_iv))
                } else if (response.dtAttachment[0].fileName.toLowerCase().contains("doc")) {
                    Glide.with(this)
                        .load(response.dtAttachment[0].url)
                        .placeholder(R.mipmap.icon_word)
                        .error(R.mipmap.icon_word)
                        .transform(CenterCrop(this@CpGenerateResumeImageActivity), GlideRoundTransform(this@CpGenerateResumeImageActivity, 5))
                        .into(findViewById(R.id.cp_generate_resume_attachment_iv))
                } else if (response.dtAttachment[0].fileName.toLowerCase().contains("xls")) {
                    // For xls and pdf, the transform list holds two center crops before the
                    // 5-radius rounding.
                    Glide.with(this)
                        .load(response.dtAttachment[0].url)
                        .placeholder(R.mipmap.icon_xls)
                        .error(R.mipmap.icon_xls)
                        .transform(CenterCrop(this@CpGenerateResumeImageActivity), CenterCrop(this@CpGenerateResumeImageActivity),
                            GlideRoundTransform(this@CpGenerateResumeImageActivity, 5))
                        .into(findViewById(R.id.cp_generate_resume_attachment_iv))
                } else if (response.dtAttachment[0].fileName.toLowerCase().contains("pdf")) {
                    Glide.with(this)
                        .load(response.dtAttachment[0].url)
                        .placeholder(R.mipmap.icon_pdf)
                        .error(R.mipmap.icon_pdf)
                        .transform(CenterCrop(this@CpGenerateResumeImageActivity), CenterCrop(this@CpGenerateResumeImageActivity),
                            GlideRoundTransform(this@CpGenerateResumeImageActivity, 5))
                        .into(findViewById(R.id.cp_generate_resume_attachment_iv))
                }
            } else {
                if (AppUtils.strMatchPic(response.dtAttachment[0].fileName)) {
                    findViewById<ImageView>(R.id.cp_generate_resume_attachment_iv).setImageResource(R.mipmap.icon_picture)
                } else if (response.dtAttachment[0].fileName.toLowerCase().contains("txt")) {
                    findViewById<ImageView>(R.id.cp_generate_resume_attachment_iv).setImageResource(R.mipmap.icon_txt)
                } else if (response.dtAttachment[0].fileName.toLowerCase().contains("doc")) {
                    findViewById<ImageView>(R.id.cp_generate_resume_attachment_iv).setImageResource(R.mipmap.icon_word)
                } else if (response.dtAttachment[0].fileName.toLowerCase().contains("xls")) {
                    findViewById<ImageView>(R.id.cp_generate_resume_attachment_iv).setImageResource(R.mipmap.icon_xls)
                } else if (response.dtAttachment[0].fileName.toLowerCase().contains("pdf")) {
                    findViewById<ImageView>(R.id.cp_generate_resume_attachment_iv).setImageResource(R.mipmap.icon_pdf)
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.cp_generate_resume_attachment_aprent_ll).visibility = GONE
        }
    }

    /**
     * Appendix taps from CpResumeAppendixAdapter arrive here and have no effect on this screen.
     */
    override fun annexClick(position: Int) {
    }

    /**
     * Sets a left drawable on tv from the code in imageId: codes "101" through "120" pick
     * icon_cp_tags1 through icon_cp_tags20, for example "107" picks icon_cp_tags7. Any other
     * string leaves tv's drawables as they were.
     */
    fun setShowImg(tv: TextView, imageId: String) {
        when (imageId) {
            "101" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags1), null, null, null)
            }
            "102" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags2), null, null, null)
            }
            "103" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags3), null, null, null)
            }
            "104" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags4), null, null, null)
            }
            "105" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags5), null, null, null)
            }
            "106" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags6), null, null, null)
            }
            "107" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags7), null, null, null)
            }
            "108" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags8), null, null, null)
            }
            "109" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags9), null, null, null)
            }
            "110" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags10), null, null, null)
            }
            "111" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags11), null, null, null)
            }
            "112" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags12), null, null, null)
            }
            "113" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags13), null, null, null)
            }
            "114" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags14), null, null, null)
            }
            "115" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags15), null, null, null)
            }
            "116" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags16), null, null, null)
            }
            "117" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags17), null, null, null)
            }
            "118" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags18), null, null, null)
            }
            "119" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags19), null, null, null)
            }
            "120" -> {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@CpGenerateResumeImageActivity, R.mipmap.icon_cp_tags20), null, null, null)
            }
        }
    }
}
