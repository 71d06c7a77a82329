/*
 * Shows one job posting and drives the student's actions on it. onCreate registers with EventBus,
 * builds a two-page ViewPager from JobDetailFragment and JobDetailBranchFragment, and reads the
 * job id and flags from the Intent. onResume then calls requestData; its response, kept in
 * mJobDetailBaseBean, fills the header, tags, company block, bottom bar and share texts, and many
 * click handlers and parameter builders later read it at index 0. Applying starts the
 * personal-info, application-form and completeness requests, then branches on the brochure's
 * applyType. The direct and email paths end in successJump, and the third-party path ends in a
 * dialog. MyApplication.mJumpPageNum counts stacked detail pages, and this activity finishes
 * whenever a DestoryCpAndJobPageEvent arrives.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.favorite.WechatFavorite
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.MyPagerAdapter
import com.zendaza.wutongguo.event.DestoryCpAndJobPageEvent
import com.zendaza.wutongguo.personal.adapter.MarqueeViewAdapter
import com.zendaza.wutongguo.personal.bean.CheckApplyFormBean
import com.zendaza.wutongguo.personal.bean.EmialApplyBean
import com.zendaza.wutongguo.personal.bean.JobDetailBaseBean
import com.zendaza.wutongguo.personal.bean.MyResumeInfoBean
import com.zendaza.wutongguo.personal.bean.PaMainBean
import com.zendaza.wutongguo.personal.bean.ReceiveOfferBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplicationFormIndexBean
import com.zendaza.wutongguo.personal.cv.ApplicationFormActivity
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.GlideRoundTransform
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.utils.ShareSdkUtils
import com.zendaza.wutongguo.view.MyAttentionDialog
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PopupListener
import com.zendaza.wutongguo.view.flowlayout.TagAdapter
import com.zendaza.wutongguo.view.verticalscroll.RollTextItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.material.appbar.AppBarLayout

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.activity_job_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 功能：  职位详情
 */

class JobDetailActivity : BaseActivity(), View.OnClickListener, AppBarLayout.OnOffsetChangedListener{

    //BaseBean
    internal var mJobDetailBaseBean: JobDetailBaseBean? = null
    //FlowLayout 适配器
    private var mMajorAdapter: TagAdapter<String>? = null

    //投递简历选择 相关
    private var mApplicationFormIndexBean: ApplicationFormIndexBean? = null
    //mPaMainBean
    private var mPaMainBean: PaMainBean? = null

    //Fragment
    private lateinit var mJobDetailFragment: JobDetailFragment
    /**
     * Second ViewPager page. The page-change listener calls its requestData with mBrouchSecondId
     * each time page 1 becomes selected, and requestData hands it the whole response when the job
     * tab is hidden.
     */
    private lateinit var mJobDetailBranchFragment: JobDetailBranchFragment
    private lateinit var fragmentList: ArrayList<Fragment>

    //滚动距离
    private var mScrollHeight = 0

    //mLoadingDialog
    private lateinit var mMyLoadingDialog: MyLoadingDialog

    //mAttentionDialog
    private lateinit var mMyAttentionDialog: MyAttentionDialog

    //MarqueeViewAdapter
    private var mMarqueeViewAdapter: MarqueeViewAdapter? = null


    /**
     * The order of steps matters here. initView reads mJobSecondId from the Intent in onCreate,
     * and the first requestData runs only later from onResume, so requestParams always sends the
     * id from the launching Intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_detail)

        //EventBus 注册
        EventBus.getDefault().register(this)

        // mJumpPageNum is shared across detail pages. It rises by one per page up to a cap of 3
        // and falls by one on each back press. Opening four pages in a row leaves it at 3. When it
        // is 1 at back time, the close event is posted.
        if (MyApplication.mJumpPageNum < 3){
            MyApplication.mJumpPageNum++
        }

        //init
        mMyLoadingDialog = MyLoadingDialog(this)
        // The attention dialog is used only by addAttention. Most network calls share
        // mMyLoadingDialog, so their callbacks dismiss it on both success and failure.
        mMyAttentionDialog = MyAttentionDialog(this)

        //初始化控件
        initView()

        //点击事件监听
        viewListener()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume. Coming back from the application form, chat or company page
        // therefore refreshes hasApply, isAttention and isFavourite from the server and redraws
        // the bottom bar.
        requestData()
    }

    /**
     * Must run before viewListener, which attaches listeners to the ViewPager and tab views that
     * this method configures.
     */
    override fun initView() {
        //设置暂无数据样式
        val mNullTv = findViewById<TextView>(R.id.layout_null_data_tv)
        // Placeholder text for the empty view. requestData reveals that view when jobInfo is empty
        // or when the server fails with the body "[]".
        mNullTv.text = "暂无职位信息"

        //fragment
        mJobDetailFragment = JobDetailFragment()
        mJobDetailBranchFragment = JobDetailBranchFragment()
        // List order fixes the ViewPager positions: index 0 is the job page and 1 is the branch
        // page. setShowTab, the tab clicks and requestData's page switching all rely on this
        // numbering.
        fragmentList = ArrayList<Fragment>()
        fragmentList.add(mJobDetailFragment)
        fragmentList.add(mJobDetailBranchFragment)

        //Adapter
        job_detail_vp.setAdapter(MyPagerAdapter(supportFragmentManager, fragmentList))
        //默认显示第一页
        job_detail_vp.setCurrentItem(0)

        //默认选中
        setShowTab(0)

        //init SharePopupWindown
        initSharePopupWindown()

        // Each extra is read only when present; otherwise the field keeps its initial value. The
        // job id read here becomes JobID in requestParams and JobSecondID in the check and copy
        // requests.
        if (intent.hasExtra("mJobSecondId")){
            mJobSecondId = intent.getStringExtra("mJobSecondId").toString()
        }
        if (intent.hasExtra("mCurrentIsChat")){
            // Decides in successJump whether a finished application opens the chat page and closes
            // this one, or goes on to the CV check and result dialog.
            mCurrentIsChat = intent.getBooleanExtra("mCurrentIsChat", false)
        }
        if (intent.hasExtra("mIsBaoMing")){
            // When true, the end of the CV-check path and of every third-party branch calls
            // submitBaoMing instead of showing the usual result dialog.
            mIsBaoMing = intent.getBooleanExtra("mIsBaoMing", false)
        }

    }
    //申请成功后是否跳转聊天页面
    private var mCurrentIsChat = false
    //是否需要报名处理
    internal var mIsBaoMing = false

    /**
     * Registers this activity as the one click listener for the header, tab and bottom-bar views,
     * so onClick dispatches on view id. It is also the AppBarLayout offset listener that sets the
     * collapsed title.
     */
    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        job_detail_back_iv.setOnClickListener(this)
        job_detail_collect_iv.setOnClickListener(this)
        job_detail_toreport_iv.setOnClickListener(this)
        job_detail_share_iv.setOnClickListener(this)
        job_detail_app_bar.addOnOffsetChangedListener(this)
        job_detail_tab_jobdetail_tv.setOnClickListener(this)
        job_detail_tab_branch_tv.setOnClickListener(this)
        job_detail_consider_ll.setOnClickListener(this)
        job_detail_apply_or_interview_ll.setOnClickListener(this)
        job_detail_cp_info_ll.setOnClickListener(this)

        //ViewPager 页面切换监听
        job_detail_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Keeps the tab styling in step when the user swipes instead of tapping. Swiping is
            // turned off with setNoScroll(true) when requestData hides the job tab.
            override fun onPageSelected(position: Int) {
                //VP 发生改变 设置Tab选中
                setShowTab(position)

                //如果选中的页面是CP宣传册的时候，重新加载宣传册数据
                if (position == 1 && mJobDetailBranchFragment != null){
                    // The branch page reloads every time it is selected, using the brochure id
                    // saved by the most recent requestData response.
                    mJobDetailBranchFragment.requestData(mBrouchSecondId)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }


            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

        })
    }

    //监听滚动偏移
    override fun onOffsetChanged(appBarLayout: AppBarLayout, position: Int) {
        // AppBarLayout reports 0 when fully expanded and a negative offset as it collapses, so
        // -position is the distance scrolled. With mScrollHeight at 120 px, an offset of -130
        // shows the job name and -100 clears it. Before the first load mScrollHeight is 0, so the
        // test passes at any offset and shows mJobName's initial value.
        if (-position >= mScrollHeight){
            job_detail_title_tv.text = mJobName
        }else{
            job_detail_title_tv.text = ""
        }
    }

    override fun onClick(v: View) {
        // The branches that read mJobDetailBaseBean with !! assume a successful requestData has
        // already stored it, with at least one jobInfo entry and one cpBrochureInfo entry.
        when (v.id) {
            // Both back buttons follow the same exit path as onKeyDown: post the close event if
            // this is the last counted page, lower the counter, then finish.
            R.id.common_top_back_iv, //标题栏返回键
            R.id.job_detail_back_iv -> {

                // At a count of 1 this is the bottom detail page, so the close event is posted.
                // This activity is subscribed too, so JobPageClose also runs for it on the main
                // thread.
                if (MyApplication.mJumpPageNum == 1){
                    EventBus.getDefault().post(DestoryCpAndJobPageEvent())
                }

                // The guard keeps the shared counter from going below 0.
                if (MyApplication.mJumpPageNum > 0){
                    MyApplication.mJumpPageNum--
                }

                finish()
            }
            // Applying runs only while hasApply is 0 or less. The three requests start together
            // and may return in any order. requestPaInfo and requestApplyForm fill the fields that
            // successJump reads later, and requestCheckApplyForm decides between the completeness
            // dialog and opening the application form.
            R.id.job_detail_apply_or_interview_ll -> //网申
                if (mJobDetailBaseBean!!.jobInfo[0].hasApply <= 0) {

                    // Records the brochure's applyType at the moment of the click.
                    mJumpType = mJobDetailBaseBean!!.cpBrochureInfo[0].applyType

                    //请求个人信息数据
                    requestPaInfo()
                    //请求申请表数据
                    requestApplyForm()
                    //请求简历完整度
                    requestCheckApplyForm()
                }
            // The attention icon toggles. An attended job asks for confirmation before
            // cancelAttention runs, and an unattended one is added at once. Both paths change the
            // local flag and icon only when the server answers "1".
            R.id.job_detail_collect_iv -> if (mJobDetailBaseBean!!.jobInfo[0].isAttention == 1) {
                //取消关注
                HintDialogUtil.showCommonDialog(this, "", "确定要取消关注吗？", "点错了", "确定", object : HintDialogUtil.DialogOnclickListener {
                    // Only the right button cancels the attention; the left button and dismissing
                    // the dialog do nothing.
                    override fun DialogRightButton() {
                        cancelAttention()
                    }

                    override fun DialogCancel() {}
                    override fun DialogLeftButton() {}
                })
            } else {//添加关注
                addAttention()
            }
            // From this screen the consider mark only goes one way. Only isFavourite 0 calls
            // addFavourite, and nothing in this class sets it back to 0.
            R.id.job_detail_consider_ll ->
                if (mJobDetailBaseBean != null) {
                    //添加到可以考虑
                    if (mJobDetailBaseBean!!.jobInfo[0].isFavourite == 0) {
                        addFavourite()
                    }
                }
            // Tab taps only move the ViewPager. When the page actually changes, the page-change
            // listener restyles the tabs and, for page 1, reloads the branch page.
            R.id.job_detail_tab_jobdetail_tv -> //职位详情
                job_detail_vp.setCurrentItem(0)
            R.id.job_detail_tab_branch_tv -> //分公司
                job_detail_vp.setCurrentItem(1)
            // Shows the share sheet at the bottom of the window and dims the activity. Every
            // button in the sheet dismisses it and restores alpha 1.
            R.id.job_detail_share_iv -> {
                //分享
                sharePopupWindown!!.showAtLocation(job_detail_back_iv, Gravity.BOTTOM, 0, 0)
                //使背景半透明
                backgroundAlpha(0.7f)
            }
            // The company id is always passed. The brochure id extra is added only when that id is
            // non-empty.
            R.id.job_detail_cp_info_ll -> {
                //跳转企业详情
                val intent = Intent(this, CpDetailActivity::class.java)
                intent.putExtra("mCompanySecondId", mJobDetailBaseBean!!.cpBrochureInfo[0].cpSecondID)
                if (!TextUtils.isEmpty(mJobDetailBaseBean!!.cpBrochureInfo[0].cpBrochureSecondID)){
                    intent.putExtra("mBrouchSecondId", mJobDetailBaseBean!!.cpBrochureInfo[0].cpBrochureSecondID)
                }
                startActivity(intent)
            }
            // The report page receives only the company id, under the key cpSecondId rather than
            // the mCompanySecondId key used for the company page.
            R.id.job_detail_toreport_iv -> {
                //举报页面
                val intent = Intent(this, ComplaintsEnterpriseActivity::class.java)
                intent.putExtra("cpSecondId", mJobDetailBaseBean!!.cpBrochureInfo[0].cpSecondID)
                startActivity(intent)
            }

        }
    }

    /**
     * Styles the two tab labels for the given position. The selected one gets black bold text and
     * the green underline drawable; the other gets the grey colour, normal weight and the empty
     * underline. Positions other than 0 and 1 leave both labels unchanged.
     */
    private fun setShowTab(position: Int) {
        when (position) {
            0 -> {
                job_detail_tab_jobdetail_tv.setTextColor(ContextCompat.getColor(this, R.color.black))
                job_detail_tab_branch_tv.setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                job_detail_tab_jobdetail_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                job_detail_tab_branch_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                job_detail_tab_jobdetail_tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_line))
                job_detail_tab_branch_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
            }
            1 -> {
                job_detail_tab_jobdetail_tv.setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                job_detail_tab_branch_tv.setTextColor(ContextCompat.getColor(this, R.color.black))
                job_detail_tab_jobdetail_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                job_detail_tab_branch_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                job_detail_tab_jobdetail_tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                job_detail_tab_branch_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_line))
            }
        }
    }
    //CPbrouch
    private var mBrouchSecondId = ""

    //根据jobSecondId 请求职位办法详情
    fun requestData() {
        // Shows the loading dialog, fetches the job by mJobSecondId and fills the page from the
        // response. Salary and date text are written only when their source is non-empty. Each
        // optional block, such as type, headcount, degree, workplace and majors, is shown or
        // hidden according to its data.
        mMyLoadingDialog.show()
        ApiRequest.GetJobByID(requestParams(), object : OkHttpUtils.ResultCallback<JobDetailBaseBean>() {
            override fun onSuccess(response: JobDetailBaseBean) {
                mMyLoadingDialog.dismiss()
                // Stored before any check, so even an empty response replaces the bean that the
                // click handlers and parameter builders read.
                mJobDetailBaseBean = response

                // Falls back to "" when there is no brochure entry. This read happens before the
                // jobInfo check below.
                mBrouchSecondId = response.cpBrochureInfo?.getOrNull(0)?.cpBrochureSecondID ?: ""

                // jobInfo decides between the content view and the empty view. The code inside
                // this branch expects cpBrochureInfo to have an entry whenever jobInfo does.
                if (response.jobInfo != null && response.jobInfo.size > 0) {
                    //显示框架数据
                    job_detail_null_data_ll.visibility = View.GONE
                    job_detail_has_data_parent_ll.visibility = View.VISIBLE

                    //设置背景
                    job_detail_parent_ll.setBackgroundResource(R.mipmap.icon_cp_bg)

                    //职位名称
                    job_detail_name_tv.text = response.jobInfo[0].name

                    // mJobName feeds the collapsed toolbar title through onOffsetChanged and the
                    // email subject in requestEmailApplyParams.
                    mJobName = response.jobInfo[0].name

                    //薪资
                    if (TextUtils.isEmpty(response.jobInfo[0].getSalaryMax2())) {
                        // Salary values combine as follows: min 8 and max 12 give "8K-12K", only
                        // min 8 gives "8K", and only max 12 gives "12K". When both are empty, the
                        // salary view is left untouched.
                        if (!TextUtils.isEmpty(response.jobInfo[0].getSalaryMin2())) {
                            job_detail_salary_tv.text = response.jobInfo[0].getSalaryMin2() + "K"
                        }
                    } else {
                        if (TextUtils.isEmpty(response.jobInfo[0].getSalaryMin2())) {
                            job_detail_salary_tv.text = response.jobInfo[0].getSalaryMax2() + "K"
                        } else {
                            job_detail_salary_tv.text = response.jobInfo[0].getSalaryMin2() + "K-" +
                                    response.jobInfo[0].getSalaryMax2() + "K"
                        }
                    }

                    //发布时间
                    if (!TextUtils.isEmpty(response.jobInfo[0].getAddDate())) {
                        // AppUtils.toDate parses the raw add date, which is shown as yyyy-MM-dd
                        // followed by a fixed suffix.
                        job_detail_addDate_tv.text = SimpleDateFormat("yyyy-MM-dd")
                                .format(AppUtils.toDate(response.jobInfo[0].getAddDate())) + "  发布"
                    }

                    //职位类别
                    val employTypeName = response.jobInfo[0].employTypeName
                    // The name is tested with isNotEmpty directly, so it is expected to be
                    // non-null here. An empty value hides the label instead of leaving a blank
                    // space.
                    if (employTypeName.isNotEmpty()) {
                        job_detail_type_tv.visibility = View.VISIBLE
                        job_detail_type_tv.text = response.jobInfo[0].employTypeName
                    } else {
                        job_detail_type_tv.visibility = View.GONE
                    }

                    //招聘人数
                    val needNumber = response.jobInfo[0].getNeedNumber()
                    // A need number of "0" shows a fixed placeholder word instead of a count. Any
                    // other non-empty value is shown with a unit suffix, and an empty value hides
                    // the label.
                    if (needNumber.isNotEmpty()) {
                        job_detail_neednum_tv.visibility = View.VISIBLE
                        if (response.jobInfo[0].getNeedNumber() == "0") {
                            job_detail_neednum_tv.text = "若干"
                        } else {
                            job_detail_neednum_tv.text = response.jobInfo[0].getNeedNumber() + "人"
                        }
                    } else {
                        job_detail_neednum_tv.visibility = View.GONE
                    }

                    //学历
                    val degreeName = response.jobInfo[0].degreeName
                    if (degreeName.isNotEmpty()) {
                        job_detail_xl_tv.visibility = View.VISIBLE
                        job_detail_xl_tv.text = response.jobInfo[0].degreeName
                    } else {
                        job_detail_xl_tv.visibility = View.GONE
                    }

                    //工作地点
                    if (response.jobRegion != null && response.jobRegion.size > 0) {
                        // Region names are joined with two spaces, so regions A and B give "A  B".
                        // The inner size check repeats the outer one, so the loop always runs at
                        // least once here.
                        job_detail_workplace_ll.visibility = View.VISIBLE
                        var strWorkplace = ""
                        val regionLength = response.jobRegion.size
                        if (regionLength > 0) {
                            var i = 0
                            while (i < regionLength) {
                                //地点Tag
                                if (strWorkplace.isEmpty()) {
                                    strWorkplace = response.jobRegion[i].fullName
                                } else {
                                    strWorkplace = strWorkplace + "  " + response.jobRegion[i].fullName
                                }
                                i++
                            }
                        }
                        //设置地点
                        job_detail_workplace_tv.text = strWorkplace
                    } else {
                        job_detail_workplace_ll.visibility = View.GONE
                    }

                    //专业背景 Tag展示
                    if (response.jobMajor != null && response.jobMajor.size > 0) {
                        job_detail_major_tfl.visibility = View.VISIBLE
                        // The tag list is cleared and rebuilt, and a new MajorTagAdapter is set on
                        // every load, so repeated resumes do not duplicate tags.
                        mMajorList.clear()
                        val majorLenght = response.jobMajor.size
                        if (majorLenght > 0) {
                            var i = 0
                            while (i < majorLenght) {
                                //专业Tag
                                mMajorList.add(response.jobMajor[i].name)
                                i++
                            }
                        }
                        //FlowLayout 适配器
                        mMajorAdapter = MajorTagAdapter(this@JobDetailActivity, mMajorList)
                        //设置adapter
                        job_detail_major_tfl.adapter = mMajorAdapter

                    } else {
                        job_detail_major_tfl.visibility = View.GONE
                    }

                    //cp logo
                    if (TextUtils.isEmpty(response.cpBrochureInfo[0].cpLogo)) {
                        // Logo priority is cpLogo, then cpBrandLogo, then the bundled placeholder.
                        // Glide uses the same placeholder while loading and on error, and crops to
                        // centre before applying GlideRoundTransform.
                        if (TextUtils.isEmpty(response.cpBrochureInfo[0].cpBrandLogo)) {
                            job_detail_cp_logo_iv.setImageResource(R.mipmap.icon_zhanwei_white)
                        } else {
                            Glide.with(this@JobDetailActivity).load(response.cpBrochureInfo[0].cpBrandLogo)
                                    .placeholder(R.mipmap.icon_zhanwei_white)
                                    .error(R.mipmap.icon_zhanwei_white)
                                    .transform(CenterCrop(this@JobDetailActivity), GlideRoundTransform(this@JobDetailActivity, 5))
                                    .into(job_detail_cp_logo_iv)
                        }
                    } else {
                        //cp logo
                        Glide.with(this@JobDetailActivity).load(response.cpBrochureInfo[0].cpLogo)
                                .placeholder(R.mipmap.icon_zhanwei_white)
                                .error(R.mipmap.icon_zhanwei_white)
                                .transform(CenterCrop(this@JobDetailActivity), GlideRoundTransform(this@JobDetailActivity, 5))
                                .into(job_detail_cp_logo_iv)

                    }

                    //cpName
                    job_detail_cp_name_tv.text = response.cpBrochureInfo[0].cpName

                    // Only one badge is drawn to the right of the company name, and the checks run
                    // in order. A company with world 1 gets the world icon even if a china flag is
                    // also set. china, china2 and china3 all map to the same icon.
                    if (response.cpBrochureInfo[0].world == 1) {
                        job_detail_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                ContextCompat.getDrawable(this@JobDetailActivity, R.mipmap.icon_world_500),
                                null)
                    } else if (response.cpBrochureInfo[0].china == 1){
                        job_detail_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                ContextCompat.getDrawable(this@JobDetailActivity, R.mipmap.icon_china_500), null)
                    } else if (response.cpBrochureInfo[0].china2 == 1){
                        job_detail_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                ContextCompat.getDrawable(this@JobDetailActivity, R.mipmap.icon_china_500),
                                null)
                    } else if (response.cpBrochureInfo[0].china3 == 1){
                        job_detail_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                ContextCompat.getDrawable(this@JobDetailActivity, R.mipmap.icon_china_500),
                                null)
                    } else{
                        job_detail_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                null, null)
                    }

                    //CP地区
                    var strCpInfo = ""
                    // The company line joins region, size and kind with " | ". With all three it
                    // reads "R | S | K"; without a region it reads "S | K". Size is skipped when
                    // it is empty or equal to the not-disclosed literal.
                    if (!TextUtils.isEmpty(response.cpBrochureInfo[0].cpRegion)) {
                        strCpInfo = response.cpBrochureInfo[0].cpRegion
                    }
                    //公开公司规模并且有内容
                    //公司规模
                    if (!TextUtils.isEmpty(response.cpBrochureInfo[0].getCompanySize()) && response.cpBrochureInfo[0].getCompanySize() != "不公开") {
                        if (!TextUtils.isEmpty(strCpInfo)) {
                            strCpInfo = strCpInfo + " | " + response.cpBrochureInfo[0].getCompanySize()
                        } else {
                            strCpInfo = response.cpBrochureInfo[0].getCompanySize()
                        }
                    }

                    //公司性质
                    if (!TextUtils.isEmpty(response.cpBrochureInfo[0].getCompanyKind())) {
                        if (!TextUtils.isEmpty(strCpInfo)) {
                            strCpInfo = strCpInfo + " | " + response.cpBrochureInfo[0].getCompanyKind()
                        } else {
                            strCpInfo = response.cpBrochureInfo[0].getCompanyKind()
                        }
                    }

                    job_detail_cp_info_tv.text = strCpInfo

                    //收藏
                    if (response.jobInfo[0].isAttention == 0) {
                        // isAttention 0 shows the white outline icon, and any other value counts
                        // as attended. This matches the 1 and 0 that addAttention and
                        // cancelAttention write locally.
                        job_detail_collect_iv.setImageResource(R.mipmap.icon_cp_collect_white)
                    } else {
                        job_detail_collect_iv.setImageResource(R.mipmap.icon_cp_collected)
                    }

                    val mNameSalaryLL = findViewById<LinearLayout>(R.id.job_detail_name_salary_ll)
                    // measure(0, 0) passes UNSPECIFIED specs, so the name-and-salary row reports
                    // its natural height even before layout. That height becomes the collapse
                    // offset at which onOffsetChanged swaps in the title.
                    mNameSalaryLL.measure(0, 0)
                    //设置距顶偏移，当距顶超过这个距离的时候
                    mScrollHeight = mNameSalaryLL.getMeasuredHeight()

                    //职位简介有内容，显示职位tab 页面
                    if (response.cpBrochureInfo != null && response.cpBrochureInfo.size > 0
                            && !TextUtils.isEmpty(response.cpBrochureInfo[0].getWelfare())
                            || response.cpBrochureInfo != null && response.jobInfo.size > 0
                            && !TextUtils.isEmpty(response.jobInfo[0].getContentText())) {
                        // Because && binds tighter than ||, the job tab shows when the brochure
                        // has welfare text or the job has content text. Otherwise the page opens
                        // on the branch tab, hides the job tab and locks swiping. Each branch
                        // hands the whole response to the fragment it shows.
                        job_detail_vp.setCurrentItem(0)
                        job_detail_tab_jobdetail_tv.visibility = View.VISIBLE
                        job_detail_vp.setNoScroll(false)
                        if (mJobDetailFragment != null) {
                            mJobDetailFragment.setShowJobData(response)
                        }
                        setShowTab(0)
                    } else {
                        //隐藏职位简历tab 设置宣传册fragment 为显示页面
                        job_detail_vp.setCurrentItem(1)
                        job_detail_tab_jobdetail_tv.visibility = View.GONE
                        //禁用VP滑动
                        job_detail_vp.setNoScroll(true)
                        if (mJobDetailBranchFragment != null) {
                            mJobDetailBranchFragment.setShowJobData(response)
                        }
                        setShowTab(1)
                    }

                    //设置jobfragment
                    if (mJobDetailFragment != null) {
                        // The job fragment gets setShowData on every load, whichever tab ends up
                        // visible.
                        mJobDetailFragment.setShowData(response)
                    }

                    //底部显示
                    val nowDate = Date()
                    // A missing end date falls back to the current time.
                    val endDate: Date = if (!TextUtils.isEmpty(response.cpBrochureInfo[0].getEndDate())) {
                        AppUtils.toDate(response.cpBrochureInfo[0].getEndDate())
                    } else {
                        Date()
                    }

                    //根据截止时间判断底部是否显示
                    if (endDate.time > nowDate.time && (endDate.time <= nowDate.time || response.jobInfo[0].jobStatus == 0)) {
                        //底部需要显示
                        job_detail_bottom_opera_parent_ll.visibility = View.VISIBLE

                        // The first test requires the end date to lie after now. So the bar takes
                        // this branch only when the deadline is still ahead and jobStatus is 0; a
                        // job ending tomorrow with jobStatus 1 goes to the ended branch below.
                        when {
                            // applyType 2 keeps the consider button and shows only the apply
                            // label. Every other type hides the consider button and switches to
                            // the interview label when isPerfect is non-zero.
                            mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 2 -> {
                                job_detail_apply_line_tv.visibility = View.VISIBLE
                                job_detail_apply_or_interview_ll.visibility = View.VISIBLE
                                // A positive hasApply greys the button with the unapply
                                // background. The click handler ignores taps in that state too.
                                if (response.jobInfo[0].hasApply > 0) {//已申请
                                    job_detail_apply_tv.text = "已网申"
                                    job_detail_apply_or_interview_ll.setBackgroundResource(R.drawable.shape_pa_button_unapply)
                                } else {
                                    if (response.cpBrochureInfo[0].applyType == 1) {
                                        job_detail_apply_tv.text = "网申并沟通"
                                    } else if (response.cpBrochureInfo[0].applyType == 3 && response.cpBrochureInfo[0].applyEmail.isNotEmpty() && !TextUtils.isEmpty(response.cpBrochureInfo[0].getApplyEmail().toString())) {
                                        job_detail_apply_tv.text = "网申并沟通"
                                    } else {
                                        if (response.cpBrochureInfo[0].applyType == 4) {
                                            job_detail_apply_tv.text = "网申并沟通"
                                        } else {
                                            job_detail_apply_tv.text = "立即网申"
                                        }
                                    }
                                    job_detail_apply_or_interview_ll.setBackgroundResource(R.drawable.shape_pa_button_apply)
                                }
                            }
                            else -> {
                                job_detail_consider_ll.visibility = View.GONE
                                job_detail_apply_line_tv.visibility = View.VISIBLE
                                job_detail_apply_or_interview_ll.visibility = View.VISIBLE
                                // Already applied: isPerfect 0 shows the applied label, and any
                                // other value shows the interview-booked label. Both use the
                                // unapply background.
                                if (response.jobInfo[0].hasApply > 0) {//已申请
                                    if (response.jobInfo[0].isPerfect == 0) {//没有约面试

                                        job_detail_interview_tv.visibility = View.GONE
                                        job_detail_apply_ll.visibility = View.VISIBLE
                                        job_detail_apply_tv.text = "已网申"
                                    } else {
                                        job_detail_interview_tv.visibility = View.VISIBLE
                                        job_detail_apply_ll.visibility = View.GONE
                                        job_detail_interview_tv.text = "已约面试"
                                    }

                                    job_detail_apply_or_interview_ll.setBackgroundResource(R.drawable.shape_pa_button_unapply)
                                } else {
                                    // Not applied yet. Types 1, 3 with an email, and 4 show the
                                    // apply-and-chat text; all others show the plain apply text.
                                    // isRecommend 1 adds the recommendation icon at the label's
                                    // right.
                                    if (response.jobInfo[0].isPerfect == 0) {//没有约面试
                                        job_detail_interview_tv.visibility = View.GONE
                                        job_detail_apply_ll.visibility = View.VISIBLE
                                        if (response.cpBrochureInfo[0].applyType == 1) {
                                            job_detail_apply_tv.text = "网申并沟通"
                                        } else if (response.cpBrochureInfo[0].applyType == 3 && response.cpBrochureInfo[0].applyEmail.isNotEmpty() && !TextUtils.isEmpty(response.cpBrochureInfo[0].getApplyEmail().toString())) {
                                            job_detail_apply_tv.text = "网申并沟通"
                                        } else {
                                            if (response.cpBrochureInfo[0].applyType == 4) {
                                                job_detail_apply_tv.text = "网申并沟通"
                                            } else {
                                                job_detail_apply_tv.text = "立即网申"
                                            }
                                        }
                                        if (response.jobInfo[0].isRecommend == 1) {
                                            job_detail_apply_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@JobDetailActivity,
                                                    R.mipmap.icon_tj_bg), null)
                                        } else {
                                            job_detail_apply_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                                        }

                                    } else {//约面试
                                        job_detail_interview_tv.visibility = View.VISIBLE
                                        job_detail_apply_ll.visibility = View.GONE
                                        job_detail_interview_tv.text = "约面试"
                                    }

                                    job_detail_apply_or_interview_ll.setBackgroundResource(R.drawable.shape_pa_button_apply)
                                }
                            }
                        }

                    } else {//已结束
                        // After the deadline, an applicant keeps the bar but with both buttons
                        // hidden, while a non-applicant loses the whole bar.
                        if (response.jobInfo[0].hasApply > 0) {//已申请
                            job_detail_bottom_opera_parent_ll.visibility = View.VISIBLE
                            job_detail_consider_ll.visibility = View.GONE
                            job_detail_apply_line_tv.visibility = View.GONE
                            job_detail_apply_or_interview_ll.visibility = View.GONE

                        } else {
                            job_detail_bottom_opera_parent_ll.visibility = View.GONE
                        }
                    }

                    //请求Offer数据
                    if (!TextUtils.isEmpty(mBrouchSecondId)) {
                        // Offers are requested only when the response carried a brochure id.
                        requestReceiveOffer()
                    }

                    // The consider button reflects isFavourite: 0 gives the grey unselected star,
                    // and any other value gives the green selected star. addFavourite applies the
                    // same selected styling after a successful add.
                    if (mJobDetailBaseBean != null) {
                        if (mJobDetailBaseBean!!.jobInfo[0].isFavourite == 0) {
                            job_detail_consider_iv.setImageResource(R.mipmap.icon_pentagram_unselected)
                            job_detail_consider_tv.text = "可以考虑"
                            job_detail_consider_tv.setTextColor(Color.parseColor("#8F8F8F"))
                        } else {
                            job_detail_consider_iv.setImageResource(R.mipmap.icon_pentagram_selected)
                            job_detail_consider_tv.text = "已考虑"
                            job_detail_consider_tv.setTextColor(Color.parseColor("#0FCF9B"))
                        }
                    } else {
                        job_detail_consider_iv.setImageResource(R.mipmap.icon_pentagram_selected)
                        job_detail_consider_tv.text = "已考虑"
                        job_detail_consider_tv.setTextColor(Color.parseColor("#0FCF9B"))
                    }

                    //进行分享字段添加
                    strSiteName = (response.jobInfo[0].name + "招聘信息|" + response.cpBrochureInfo[0].cpBrandName
                            + "——校招通")
                    // Share texts are rebuilt from each successful response, so until the first
                    // load they keep their initial values and the share sheet uses those.
                    strShareContent = (response.jobInfo[0].name
                            + "正在招募小伙伴，机会只给有准备的人，快看看职位是否适合你！")
                    strLogoUrl = "https://www.jobsite.example/Content/CpFront/Images/ShareLogo.jpg"
                    // The share URL places mJobSecondId between a fixed prefix and suffix, so it
                    // depends on the Intent extra rather than on the response.
                    shareUrl = "https://m.jobsite.example/job" + mJobSecondId + "o.html"
                } else {
                    // An empty jobInfo list shows the no-data view with the placeholder text set
                    // in initView.
                    job_detail_null_data_ll.visibility = View.VISIBLE
                    job_detail_has_data_parent_ll.visibility = View.GONE
                    job_detail_null_include.visibility = View.VISIBLE
                }
            }

            // Only a "[]" failure switches to the empty view. Other failures just close the
            // loading dialog and leave the page as it was.
            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                if (msg == "[]") {
                    job_detail_null_data_ll.visibility = View.VISIBLE
                    job_detail_has_data_parent_ll.visibility = View.GONE
                    job_detail_null_include.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Set from the Intent in initView. It is sent as JobID by requestParams and as JobSecondID by
     * requestCheckParams and requestCopyParams, passed to ApplicationFormActivity, and embedded in
     * the share URL.
     */
    var mJobSecondId = ""
    //params
    private fun requestParams(): String {
        // Each parameter builder in this class serialises its fields into a JSONObject string. The
        // empty-string return is reached only when put throws JSONException.
        val json = JSONObject()
        try {
            json.put("JobID", mJobSecondId)
            return json.toString()

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    //添加关注
    private fun addAttention() {
        // On success the attention dialog stays up for 600 ms before closing; on failure it closes
        // at once.
        mMyAttentionDialog.show()
        //网络请求
        ApiRequest.InsertPaAttention(attentionParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                Handler().postDelayed({ mMyAttentionDialog.dismiss() }, 600)
                //response 关注成功与否
                if (response == "1") {
                    //设置关注按钮为已收藏模式
                    mJobDetailBaseBean!!.jobInfo[0].isAttention = 1
                    // Only the local flag and icon change here. The server value comes back on the
                    // next requestData, for example on resume.
                    job_detail_collect_iv.setImageResource(R.mipmap.icon_cp_collected)
                }
            }

            override fun onFailure(msg: String) {
                mMyAttentionDialog.dismiss()
            }
        })
    }

    //添加可以考虑 收藏
    private fun addFavourite() {
        // Shows no loading dialog, and failures are silent. The mark and the toast appear only
        // when the server returns the string "1".
        ApiRequest.InsertFavourite(favouriteParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                if (response == "1") {
                    mJobDetailBaseBean!!.jobInfo[0].isFavourite = 1

                    job_detail_consider_iv.setImageResource(R.mipmap.icon_pentagram_selected)
                    job_detail_consider_tv.text = "已考虑"
                    job_detail_consider_tv.setTextColor(Color.parseColor("#0FCF9B"))
                    toast("已标记为可以考虑")
                }
            }

            override fun onFailure(msg: String) {

            }
        })
    }

    //添加关注请求参数
    private fun attentionParams(): String {
        val json = JSONObject()
        try {
            // Attention requests use AttentionType 2 with the job's id. submitBaoMing reuses the
            // same endpoint with type 4 and xjhId.
            json.put("PaMainID", SharePreferenceManager.getInstance().paMain.getPaMain().id)
            json.put("AttentionType", 2)
            json.put("AttentionID", mJobDetailBaseBean!!.jobInfo[0].id)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    //取消关注
    private fun cancelAttention() {
        ApiRequest.DeletePaAttention(deleteAttentionParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                if (response == "1") {
                    mJobDetailBaseBean!!.jobInfo[0].isAttention = 0
                    job_detail_collect_iv.setImageResource(R.mipmap.icon_cp_collect_white)
                }
            }

            override fun onFailure(msg: String) {

            }
        })
    }

    //取消关注请求参数
    private fun deleteAttentionParams(): String {
        val json = JSONObject()
        try {
            // Builds the same body as attentionParams: the personal id, AttentionType 2 and the
            // job's id.
            json.put("PaMainID", SharePreferenceManager.getInstance().paMain.getPaMain().id)
            json.put("AttentionType", 2)
            json.put("AttentionID", mJobDetailBaseBean!!.jobInfo[0].id)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    //添加可以考虑参数
    private fun favouriteParams(): String {
        val json = JSONObject()
        try {
            // Favourites send the company main id and the job's secondID, while attention requests
            // send the job's id.
            json.put("CpMainID", mJobDetailBaseBean!!.cpBrochureInfo[0].cpMainID)
            json.put("JobID", mJobDetailBaseBean!!.jobInfo[0].secondID)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    //专业Tag数据
    private var mMajorList = ArrayList<String>()

    //分享弹出框
    private var sharePopupWindown: PopupWindow? = null

    //职位名称
    private var mJobName = ""

    private fun initSharePopupWindown() {
        // The share sheet is built once in initView, and the same PopupWindow is shown again on
        // every share click. Being focusable with a background drawable set, it can be closed by
        // touching outside it or pressing back.
        val popupShareContent = LayoutInflater.from(this).inflate(R.layout.popup_share_layout
                , null)
        //生成pop
        sharePopupWindown = PopupWindow(popupShareContent, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true)
        //设置pop内VIEW
        setPopupWindowView(popupShareContent)
        //设置背景
        sharePopupWindown!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        sharePopupWindown!!.isTouchable = true
        sharePopupWindown!!.isFocusable = true
        sharePopupWindown!!.setBackgroundDrawable(BitmapDrawable())
        //设置pop外部监听
        sharePopupWindown!!.setOnDismissListener(PopupListener(this))
        //添加动画
        sharePopupWindown!!.animationStyle = R.style.popup_anim_style
    }

    //Share相关信息
    private var strSiteName = ""

    /**
     * Description sent to every share target. The SMS option also puts it in front of the URL.
     */
    private var strShareContent = ""

    /**
     * Image URL for share cards, assigned in requestData.
     */
    private var strLogoUrl = ""

    /**
     * Job page URL. It is copied to the clipboard, used as the share link and appended to the SMS
     * text.
     */
    private var shareUrl = ""

    //设置pop内View方法
    private fun setPopupWindowView(popupView: View) {
        //复制链接
        val mCopyTv = popupView.findViewById<TextView>(R.id.popup_share_copy_tv)
        //业务微信分享TV
        val mShareWeChatTv = popupView.findViewById<TextView>(R.id.popup_share_wechat_tv)
        //业务朋友圈分享TV
        val mShareWechatFriendTv = popupView.findViewById<TextView>(R.id.popup_share_wechat_friend_tv)
        //业务微信收藏TV
        val mShareWechatCollectTv = popupView.findViewById<TextView>(R.id.popup_share_wechat_collect_tv)
        //QQ分享
        val mShareQQTv = popupView.findViewById<TextView>(R.id.popup_share_QQ_tv)
        //QQ空间分享
        val mShareQQKongJianTv = popupView.findViewById<TextView>(R.id.popup_share_QQ_kongjian_tv)
        //微博分享
        val mShareWeiBoTv = popupView.findViewById<TextView>(R.id.popup_share_weibo_tv)
        //EMS分享
        val mShareEMSTv = popupView.findViewById<TextView>(R.id.popup_share_ems_tv)
        //取消分享
        val mShareCancelTv = popupView.findViewById<TextView>(R.id.popup_share_layout_cancel_tv)

        //复制链接的点击事件
        mCopyTv.setOnClickListener {
            // Copy link dismisses the sheet first, then puts shareUrl on the clipboard as a raw
            // URI clip rather than plain text.
            toast("已复制到剪贴板")
            //关闭弹框
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
            //复制链接
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newRawUri("Label", Uri.parse(shareUrl))
            clipboardManager.setPrimaryClip(clipData)
        }
        //业务微信分享监听
        mShareWeChatTv.setOnClickListener {
            // Each social share first checks that the target app's package is installed and shows
            // a toast otherwise. WeChat chat, Moments and Favorites all check the WeChat package;
            // QQ and QZone check the QQ package. The sheet closes either way.
            if (AppUtils.appIsInstall("com.tencent.mm")) {//微信已安装
                ShareSdkUtils.share(Wechat.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            //关闭弹框
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        //朋友圈分享监听
        mShareWechatFriendTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mm")) {//微信已安装
                ShareSdkUtils.share(WechatMoments.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            //关闭弹框
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        //微信收藏的监听
        mShareWechatCollectTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mm")) {//微信已安装
                ShareSdkUtils.share(WechatFavorite.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            //关闭弹框
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        //qq分享点击事件
        mShareQQTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mobileqq")) {//QQ已安装
                ShareSdkUtils.share(QQ.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装QQ客户端")
            }
            //关闭弹框
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        //QQ空间分享点击事件
        mShareQQKongJianTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mobileqq")) {//QQ已安装
                ShareSdkUtils.share(QZone.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)
            } else {
                toast("您当前尚未安装QQ客户端")
            }
            //关闭弹框
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        //微博分享
        mShareWeiBoTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.sina.weibo")) {//微博已安装
                ShareSdkUtils.share(SinaWeibo.NAME, strSiteName, strShareContent, shareUrl, strLogoUrl)

            } else {
                toast("您当前尚未安装微博客户端")
            }
            //关闭弹框
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        //EMS分享
        mShareEMSTv.setOnClickListener {
            //调起短消息系统
            val body = strShareContent + shareUrl
            // SENDTO with a bare smsto: URI opens the messaging app with no recipient filled in.
            // The body joins the content and the URL with no separator.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
            intent.putExtra("sms_body", body)
            startActivity(intent)
            //关闭弹框
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }

        //取消点击事件
        mShareCancelTv.setOnClickListener {
            //关闭分享弹框
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }

    }

    //mOfferDatas
    private val dataList = ArrayList<RollTextItem>()

    //请求Offer信息
    private fun requestReceiveOffer() {
        // Fetches recent offer holders for the brochure and feeds them to the vertical marquee. An
        // empty list or any failure hides the strip and its two divider lines.
        ApiRequest.RequestReceiveOffer(requestOfferParams(), object : OkHttpUtils.ResultCallback<ArrayList<ReceiveOfferBean>>() {
            override fun onSuccess(response: java.util.ArrayList<ReceiveOfferBean>) {
                dataList.clear()
                if (response.size > 0) {
                    job_detail_dt_parent_ll.visibility = View.VISIBLE
                    job_detail_dt_top_line_tv.visibility = View.VISIBLE
                    job_detail_dt_bottom_line_tv.visibility = View.VISIBLE
                    val offerLenght = response.size
                    if (offerLenght > 0) {
                        var i = 0
                        // Each offer becomes one item: the person's name, then the job name in
                        // brackets and the offer word, with the person's photo.
                        while (i < offerLenght) {
                            //RoleText
                            dataList.add(RollTextItem(response[i].name + "获得【" + response[i].jobName + "】offer"
                                    , response[i].photo))
                            i++
                        }
                    }
                    // The adapter is created once, from dataList itself. Later loads clear and
                    // refill that same list and call notifyDataChanged instead of creating a new
                    // adapter.
                    if (dataList.isNotEmpty() && dataList.size > 0 && job_detail_dt_tvs != null) {
                        if (mMarqueeViewAdapter == null) {
                            mMarqueeViewAdapter = MarqueeViewAdapter(dataList, this@JobDetailActivity)
                            job_detail_dt_tvs.adapter = mMarqueeViewAdapter
                        } else {
                            mMarqueeViewAdapter!!.notifyDataChanged()
                        }
                    }
                } else {
                    job_detail_dt_parent_ll.visibility = View.GONE
                    job_detail_dt_top_line_tv.visibility = View.GONE
                    job_detail_dt_bottom_line_tv.visibility = View.GONE
                }
            }

            override fun onFailure(msg: String) {
                job_detail_dt_parent_ll.visibility = View.GONE
                job_detail_dt_top_line_tv.visibility = View.GONE
                job_detail_dt_bottom_line_tv.visibility = View.GONE
            }
        })
    }

    //请求Offer信息参数
    private fun requestOfferParams(): String {
        val json = JSONObject()
        try {
            json.put("CpBrochureID", mBrouchSecondId)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    //跳转申请页面
    internal fun goPage() {
        // Chooses the apply path by applyType. Type 1 applies directly through goApplyJob. Type 3
        // with an email, or type 4, uses email apply when an email exists and otherwise shows the
        // applyWay text. All other types go through the third-party check.
        if (mJobDetailBaseBean!!.cpBrochureInfo[0].getApplyType() == 1) {
            //Type 为 1 直接网申并沟通
            goApplyJob()
        } else if (mJobDetailBaseBean!!.cpBrochureInfo[0].getApplyType() == 3 && !TextUtils.isEmpty(mJobDetailBaseBean!!.cpBrochureInfo[0].getApplyEmail()) ||
                mJobDetailBaseBean!!.cpBrochureInfo[0].getApplyType() == 4) {
            if (!TextUtils.isEmpty(mJobDetailBaseBean!!.cpBrochureInfo[0].getApplyEmail())) {
                //有邮箱，邮件申请
                emailApply()
            } else {
                //无邮箱，提示申请方式
                HintDialogUtil.showCommonDialog(this, "网申提示", mJobDetailBaseBean!!.cpBrochureInfo[0].getApplyWay(), "", "我知道了"
                        , object : HintDialogUtil.DialogOnclickListener {
                    // Dismissing opens the chat page for types 1, 3 with an email, and 4, and
                    // reloads the job otherwise. This dialog is reached with type 4 and no email.
                    override fun DialogCancel() {
                        //跳转聊天页面或刷新职位数据
                        if (mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 1
                                || mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 3 && mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail.isNotEmpty() && !TextUtils.isEmpty(mJobDetailBaseBean!!.cpBrochureInfo[0].getApplyEmail().toString())
                                || mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 4) {
                            val intent = Intent(this@JobDetailActivity, PaMessageDetailActivity::class.java)
                            intent.putExtra("CpMainID", mJobDetailBaseBean!!.cpBrochureInfo[0].cpMainID)
                            intent.putExtra("mCompanyName", mJobDetailBaseBean!!.cpBrochureInfo[0].cpName)
                            intent.putExtra("mJobSecondId", mJobDetailBaseBean!!.jobInfo[0].secondID)
                            startActivity(intent)
                        } else {
                            //请求最新职位数据
                            requestData()
                        }
                    }

                    // The right button treats the application as done and runs successJump.
                    override fun DialogRightButton() {
                        //判断是否需要复制到北森
                        successJump()
                    }

                    override fun DialogLeftButton() {

                    }
                })
            }
        } else {
            //请求第三方申请记录
            requestThirdApplyData()
        }
    }

    //跳转类型
    private var mJumpType = 0

    //请求简历完整度
    private fun requestCheckApplyForm() {
        // Asks whether the application form is complete. Result 1 shows the completeness dialog,
        // whose listener holds the response. Any other outcome, including a null response, opens
        // ApplicationFormActivity in mode 1 with the brochure entry and the job id.
        mMyLoadingDialog.show()
        ApiRequest.GetApplyCompletedCheck(requestCheckParams(), object : OkHttpUtils.ResultCallback<CheckApplyFormBean>() {
            override fun onSuccess(response: CheckApplyFormBean?) {
                mMyLoadingDialog.dismiss()
                if (response != null && response.result == 1) {
                    HintDialogUtil.showApplyOnlineHintDialog(this@JobDetailActivity, response, CheckApplyFormDialogListener(response, this@JobDetailActivity))
                } else {//直接网申
                    val intent = Intent(this@JobDetailActivity, ApplicationFormActivity::class.java)
                    intent.putExtra("currentIsChat", false)
                    intent.putExtra("mFlag", 1)
                    // The brochure entry is cast to Serializable for the extra, so its class must
                    // implement it or the cast throws.
                    intent.putExtra("mJobCpBean", mJobDetailBaseBean!!.cpBrochureInfo[0]as Serializable)
                    intent.putExtra("mIsPerfect", mJobDetailBaseBean!!.jobInfo[0].isPerfect)
                    intent.putExtra("mJobID", mJobSecondId)
                    startActivity(intent)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    //CheckParams
    private fun requestCheckParams(): String {
        val json = JSONObject()
        try {
            json.put("JobSecondID", mJobSecondId)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    //completedNum
    private var completedNum = 0

    //EmialApplyBean
    private var mEmialApplyBean: EmialApplyBean? = null

    //申请成功后做后续处理
    private fun successJump() {
        // Reloads the job first, so hasApply and the bottom bar update while the follow-up dialogs
        // are on screen.
        requestData()

        // Needs both requestApplyForm and requestPaInfo, started together from the apply click, to
        // have returned; with either field still null the copy prompt is skipped. It appears only
        // when the job has a positive BeiSen ads id and isSendBeisen is still 0.
        if (mApplicationFormIndexBean != null && mPaMainBean != null
                && mApplicationFormIndexBean!!.dtJob[0].getBeiSenAdsID() > 0 && mPaMainBean!!.isSendBeisen == 0){
            //需要复制到北森的申请表
            HintDialogUtil.showCopyApplicationFormDialog(this, object : HintDialogUtil.DialogCopyApplyformListener {
                // Copy choice codes: left with agreement sends 2, right with agreement sends 1,
                // and either button without agreement sends 0. updateCopyApplyform then continues
                // to the chat page or a reload.
                override fun DialogLeftButton(isAgree: Boolean) {
                    if (isAgree){
                        updateCopyApplyform(2)
                    } else{
                        updateCopyApplyform(0)
                    }
                }

                override fun DialogRightButton(isAgree: Boolean) {
                    if (isAgree){
                        updateCopyApplyform(1)
                    } else{
                        updateCopyApplyform(0)
                    }
                }

            })
        } else {

        // When the copy prompt is skipped, an application started from chat reopens the chat and
        // closes this page. Otherwise it goes on to the CV check and result dialog.
        if (mCurrentIsChat) {
            val intent = Intent(this, PaMessageDetailActivity::class.java)
            intent.putExtra("CpMainID", mJobDetailBaseBean!!.cpBrochureInfo[0].cpMainID)
            intent.putExtra("mCompanyName", mJobDetailBaseBean!!.cpBrochureInfo[0].cpName)
            intent.putExtra("mJobSecondId", mJobDetailBaseBean!!.jobInfo[0].secondID)
            startActivity(intent)
            finish()
        } else {
            requestMyResumeInfo()
        }
    }
    }

    private fun goApplyJob() {
        // Submits the application for applyType 1, and any success body counts. A "[]" failure is
        // silent, while other failure messages are shown as toasts.
        mMyLoadingDialog.show()
        //网络请求
        ApiRequest.GetApplyJobData(requestApplyJobParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String?) {
                mMyLoadingDialog.dismiss()
                successJump()
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                if (msg != "[]") {
                    toast(msg)
                }
            }
        })
    }

    //申请任务Params
    private fun requestApplyJobParams(): String {
        val json = JSONObject()
        try {
            json.put("JobID", mJobDetailBaseBean!!.jobInfo[0].secondID)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    //请求自己的简历
    private fun requestMyResumeInfo() {
        // Loads the student's own CV to score optional sections, then shows the result dialog. The
        // requestApplyForm call at the end starts at once, runs in parallel with the CV request,
        // and replaces mApplicationFormIndexBean when it returns.
        mMyLoadingDialog.show()
        ApiRequest.GetCvDetailData("", object : OkHttpUtils.ResultCallback<MyResumeInfoBean>() {
            override fun onSuccess(response: MyResumeInfoBean) {
                mMyLoadingDialog.dismiss()

                // Restarts at 0 and gains one for each filled section among language level,
                // experience, tags, rewards, appendix and attachment, so it ends between 0 and 6.
                completedNum = 0
                //外语
                if (!TextUtils.isEmpty(response.paMain.engLevelName)){
                    completedNum++
                }

                //工作经验
                if (response.dtExperience !=null && response.dtExperience.size > 0){
                    completedNum++
                }
                //自我评价
                if (!TextUtils.isEmpty(response.paMain.tags)){
                    completedNum++
                }
                //获奖
                if (response.dtReward !=null && response.dtReward.size > 0){
                    completedNum++
                }
                //附件
                if (response.dtAppendix !=null && response.dtAppendix.size > 0){
                    completedNum++
                }
                //附件3项
                if (response.dtAttachment !=null && response.dtAttachment.size > 0){
                    completedNum++
                }

                // Types other than 1 and 2 that have an apply email show the copied-to-HR message.
                // It reads the first dtJob entry of mApplicationFormIndexBean and the address in
                // mEmialApplyBean, so both must already be set, the latter by emailApply.
                if (mJobDetailBaseBean!!.cpBrochureInfo[0].applyType != 1 && mJobDetailBaseBean!!.cpBrochureInfo[0].applyType != 2
                        && !TextUtils.isEmpty(mJobDetailBaseBean!!.cpBrochureInfo[0].getApplyEmail())) {
                    //邮件申请提示

                    HintDialogUtil.showApplyImageDialog(this@JobDetailActivity, R.mipmap.icon_dialog_image
                            , "申请表同时已抄送至<font color='#0FCF9B'>" + mApplicationFormIndexBean!!.dtJob[0].cpBrandName.toString() + "HRD"
                            + mApplicationFormIndexBean!!.dtJob[0].hrName.toString() + "</font>" + mEmialApplyBean!!.applyEmail
                            + "的邮箱；请耐心等待，敬候佳音！", "", "我知道了", MyResumeInfoDialogListener(this@JobDetailActivity))

                } else {
                    // For the remaining types, mIsBaoMing leads to registration; otherwise the
                    // received message shows the brand and HR names taken from the form data.
                    if (mIsBaoMing){
                        //报名处理
                        submitBaoMing()
                    } else{
                        //普通情况
                        HintDialogUtil.showApplyImageDialog(this@JobDetailActivity, R.mipmap.icon_dialog_image
                                , "同学，你好，我是<font color='#0FCF9B'>" + mApplicationFormIndexBean!!.dtJob[0].cpBrandName.toString() + "HRD"
                                + mApplicationFormIndexBean!!.dtJob[0].hrName + "</font>你的申请表已经收到，我们会尽快答复处理，请耐心等待！", "", "我知道了", ApplyHintListener(this@JobDetailActivity))

                    }
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })

        //请求申请表数据
        requestApplyForm()

    }

    //报名处理
    internal fun submitBaoMing() {
        // Registration reuses the attention endpoint with type 4 and the brochure's xjhId. The
        // result is handled 500 ms later: the loading dialog closes then, and only a "1" shows the
        // success dialog, whose button goes to ReminderDialogListener.
        mMyLoadingDialog.show()
        val xjhId = mJobDetailBaseBean!!.cpBrochureInfo[0].xjhId
        ApiRequest.InsertPaAttention(requestBMParams(xjhId), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String?) {
                Handler().postDelayed( {
                    mMyLoadingDialog.dismiss()
                    if (response == "1") {

                        //提示框
                        //1.弹出框确认
                        HintDialogUtil.showCommonDialog(this@JobDetailActivity, "", "报名成功，请准时到场参加", ""
                                , "添加提醒日程", ReminderDialogListener(this@JobDetailActivity))
                    }
                }, 500)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })

    }

    /**
     * Same shape as attentionParams, but with AttentionType 4 and the id passed in by the caller.
     */
    private fun requestBMParams(s: String): String {
        val json = JSONObject()
        try {
            json.put("PaMainID", SharePreferenceManager.getInstance().paMain.getPaMain().id)
            json.put("AttentionType", 4)
            json.put("AttentionID", s)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    //邮件申请
    private fun emailApply() {
        // Email apply takes two steps. This call returns the address and body, which are kept in
        // mEmialApplyBean for the later dialog, and emailApplyProc then sends them. The loading
        // dialog stays up across both steps and closes in the second callback.
        mMyLoadingDialog.show()
        ApiRequest.emailApply(requestEmailApplyParams(), object : OkHttpUtils.ResultCallback<EmialApplyBean>() {
            override fun onSuccess(response: EmialApplyBean?) {
                //保存数据
                mEmialApplyBean = response
                emailApplyProc(response!!)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestEmailApplyParams(): String {
        val json = JSONObject()
        try {
            json.put("JobID", mJobDetailBaseBean!!.jobInfo[0].secondID)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    //邮件申请处理
    private fun emailApplyProc(emialApplyBean: EmialApplyBean) {

        ApiRequest.emailApplyProc(requestEmailApplyProcParams(emialApplyBean), object : OkHttpUtils.ResultCallback<SuccessBean>() {
            override fun onSuccess(response: SuccessBean?) {
                mMyLoadingDialog.dismiss()
                // Only result 1 continues to successJump. Any other result just closes the loading
                // dialog and stops.
                if (response!!.result == 1) {
                    //网申成功，做后续处理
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
        val json = JSONObject()
        try {
            json.put("JobID", mJobDetailBaseBean!!.jobInfo[0].secondID)
            json.put("Email", emialApplyBean.applyEmail)
            // The subject is a fixed prefix plus mJobName, so it relies on requestData having
            // filled the name.
            json.put("EmailTitle", "应聘" + mJobName)
            json.put("EmailBody", emialApplyBean.body)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    //检查第三方申请
    private fun requestThirdApplyData() {
        // This request never shows the loading dialog itself but dismisses it when it returns. The
        // requestData call after it starts immediately, so the job reload and the third-party
        // check run in parallel.
        ApiRequest.CheckThirdApply(requestThirdApplyParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String?) {
                mMyLoadingDialog.dismiss()
                //返回1，第三方申请记录生成成功，
                if (response == "1") {
                    // On "1", the dialog depends on what the brochure offers: a QR code first,
                    // then an apply URL, then the applyWay text. mIsBaoMing replaces each dialog
                    // with submitBaoMing. Only the QR branch reloads the job again, and every
                    // branch then refreshes the form data.
                    if (!TextUtils.isEmpty(mJobDetailBaseBean!!.cpBrochureInfo[0].getApplyQr())) {
                        if (mIsBaoMing){
                        //显示报名弹窗
                        submitBaoMing()
                    } else{
                        //将二维码显示到屏幕
                        HintDialogUtil.showQRCodeDialog(this@JobDetailActivity, mJobDetailBaseBean!!.cpBrochureInfo[0].getApplyWay(), mJobDetailBaseBean!!.cpBrochureInfo[0].getApplyQr(), JobDetailApplyDialogListener(this@JobDetailActivity))
                        requestData()}
                    } else if (!TextUtils.isEmpty(mJobDetailBaseBean!!.cpBrochureInfo[0].getApplyUrl())) {
                        if (mIsBaoMing){
                        //显示报名弹窗
                        submitBaoMing()
                    } else{
                        //第三方图片显示
                        HintDialogUtil.showThirdApplyImageDialog(this@JobDetailActivity, mJobDetailBaseBean!!.cpBrochureInfo[0].cpLogo
                                , mJobDetailBaseBean!!.cpBrochureInfo[0].cpName, ThirdApplyImageListener(this@JobDetailActivity))}
                    } else {
                        if (mIsBaoMing){
                        //显示报名弹窗
                        submitBaoMing()
                    } else{
                        HintDialogUtil.showOtherApplyImageDialog(this@JobDetailActivity, mJobDetailBaseBean!!.cpBrochureInfo[0].getApplyWay(), OtherApplyImageListener(this@JobDetailActivity))}
                    }

                    //请求我的申请表
                    requestApplyForm()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
        //请求职位数据
        requestData()
    }

    private fun requestThirdApplyParams(): String {
        val json = JSONObject()
        try {
            json.put("JobID", mJobDetailBaseBean!!.jobInfo[0].secondID)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    //请求个人信息
    private fun requestPaInfo() {
        // Fetches the personal record that successJump reads for its copy check. It shows no
        // loading dialog, and failures show a toast.
        ApiRequest.GetPersonalInfo("", object : OkHttpUtils.ResultCallback<PaMainBean>() {
            override fun onSuccess(response: PaMainBean) {
                //保存个人信息
                mPaMainBean = response
            }

            override fun onFailure(msg: String) {
                toast(msg)
            }
        })
    }

    //请求申请表模板
    private fun requestApplyForm() {
        // Stores the application form template. successJump and the result dialogs read its first
        // dtJob entry.
        mMyLoadingDialog.show()
        ApiRequest.requestApplicationForm(requestApplyFormParams(), object : OkHttpUtils.ResultCallback<ApplicationFormIndexBean>() {
            override fun onSuccess(response: ApplicationFormIndexBean) {
                mMyLoadingDialog.dismiss()
                mApplicationFormIndexBean = response

            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * 申请表Parms
     */
    private fun requestApplyFormParams(): String {
        val json = JSONObject()
        try {
            json.put("JobID", mJobDetailBaseBean!!.jobInfo[0].secondID)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    //是否复制申请表到北森
    private fun updateCopyApplyform(i: Int) {
        // Posts the copy choice. On any success it opens the chat page for types 1, 3 with an
        // email, and 4, and reloads the job for the rest. A "[]" failure is silent.
        mMyLoadingDialog.show()
        ApiRequest.updateCopyApplyform(requestCopyParams(i), object : OkHttpUtils.ResultCallback<SuccessBean>(){
            override fun onSuccess(response: SuccessBean?) {
                mMyLoadingDialog.dismiss()
                if (mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 1
                        || mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 3 && mJobDetailBaseBean!!.cpBrochureInfo[0].applyEmail.isNotEmpty() && !TextUtils.isEmpty(mJobDetailBaseBean!!.cpBrochureInfo[0].getApplyEmail().toString())
                        || mJobDetailBaseBean!!.cpBrochureInfo[0].applyType == 4) {
                    val intent = Intent(this@JobDetailActivity, PaMessageDetailActivity::class.java)
                    intent.putExtra("CpMainID", mJobDetailBaseBean!!.cpBrochureInfo[0].cpMainID)
                    intent.putExtra("mCompanyName", mJobDetailBaseBean!!.cpBrochureInfo[0].cpName)
                    intent.putExtra("mJobSecondId", mJobDetailBaseBean!!.jobInfo[0].secondID)
                    startActivity(intent)
                } else{
                    //请求最新职位数据
                    requestData()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                if (msg != "[]"){
                    toast(msg)
                }
            }

        })
    }

    //CopyParams
    private fun requestCopyParams(i: Int): String {
        val json = JSONObject()
        try {
            json.put("JobSecondID", mJobSecondId)
            json.put("IsSendBeisen", i)
            return json.toString()
        } catch (e : JSONException){
            e.printStackTrace()
        }
        return ""
    }

    //点击页面退出
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key follows the same counter and close-event steps as the back buttons. It
        // returns false after finish, so the key event is reported as not consumed.
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (MyApplication.mJumpPageNum == 1){
                    EventBus.getDefault().post(DestoryCpAndJobPageEvent())
                }
                if (MyApplication.mJumpPageNum > 0){
                    MyApplication.mJumpPageNum--
                }
                finish()
                false
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Finishes on the main thread whenever the close event is posted, including the event this
     * activity posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun JobPageClose(event: DestoryCpAndJobPageEvent){
        finish()
    }

    /**
     * Unregisters, so EventBus no longer keeps this activity as a subscriber after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        //EventBus反注册
        EventBus.getDefault().unregister(this)
    }
}
