package com.zendaza.wutongguo.personal.cporjob

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.MyPagerAdapter
import com.zendaza.wutongguo.personal.adapter.MarqueeViewAdapter
import com.zendaza.wutongguo.personal.bean.BarrageData
import com.zendaza.wutongguo.personal.bean.CpDetailApplyBean
import com.zendaza.wutongguo.personal.bean.CpIntroduceBean
import com.zendaza.wutongguo.personal.bean.EmialApplyBean
import com.zendaza.wutongguo.personal.bean.EmoijBean
import com.zendaza.wutongguo.personal.bean.JobCpBean
import com.zendaza.wutongguo.personal.bean.PaMainBean
import com.zendaza.wutongguo.personal.bean.VisualUrlBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplicationFormIndexBean
import com.zendaza.wutongguo.personal.message.EmoijFragment
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.XStatusBarHelper
import com.zendaza.wutongguo.utils.statusbar.StatusBarUtil
import com.zendaza.wutongguo.view.MyAttentionDialog
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.verticalscroll.RollTextItem
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.google.android.material.appbar.AppBarLayout
import com.orient.tea.barragephoto.adapter.BarrageAdapter
import com.orient.tea.barragephoto.ui.BarrageView
import org.greenrobot.eventbus.EventBus

// Company detail screen: tab pages for the company, branches, jobs and talks,
// plus two emoji pages and a barrage view.
class CpDetailActivity : AppCompatActivity(), View.OnClickListener, AppBarLayout.OnOffsetChangedListener, OnItemClickListener {

    internal var mCompanySecondId = ""
    private var mBrouchSecondId = ""

    private var mPaMainBean: PaMainBean? = null
    internal var mCpDetailApplyBean: CpDetailApplyBean? = null
    internal var mCpIntroduceBean: CpIntroduceBean? = null
    private var mEmialApplyBean: EmialApplyBean? = null
    internal var jobCpBean: JobCpBean? = null
    private var mApplicationFormIndexBean: ApplicationFormIndexBean? = null

    private var mHasApply = 0
    private var mApplyBtnFlag = 0
    internal var mIsBaoMing = false
    private var mCurrentIsChat = false
    internal var currentIsChat = false
    private var mTabPosition = 0
    internal var mCompanyName = ""
    internal var mJobSecondId = ""
    private var mIsHiddenDM = false
    private var mScrollHeight = 0
    private var mVideoNum = 0

    private var mMarqueeViewAdapter: MarqueeViewAdapter? = null
    private var dataList = ArrayList<RollTextItem>()
    private var conferenceId = ""
    private var completedNum = 0
    private var mType = 0

    private lateinit var fragmentList: ArrayList<Fragment>
    private lateinit var mCompanyFragment: CompanyFragment
    private lateinit var mBranchFragment: BranchFragment
    //职位列表
    private lateinit var mJobsFragment: JobsFragment
    private lateinit var mXJHFragment: XJHFragment

    private lateinit var mMyAttentionDialog: MyAttentionDialog
    private var sharePopupWindown: PopupWindow? = null
    private lateinit var mMyLoadingDialog: MyLoadingDialog

    private lateinit var mBarrageView: BarrageView
    private var mDmAdapter: BarrageAdapter<BarrageData>? = null
    private var mDMList = ArrayList<BarrageData>()
    private var mKxId = ""
    private var mVideoList = ArrayList<VisualUrlBean>()
    private var mPictureList = ArrayList<VisualUrlBean>()
    private var mHonorList = ArrayList<VisualUrlBean>()

    private var strLogoUrl1 = ""
    private var strSiteName1 = ""
    private var strShareContent1 = ""
    private var shareUrl1 = ""

    private var strLogoUrl2 = ""
    private var strSiteName2 = ""
    private var strShareContent2 = ""
    private var shareUrl2 = ""

    private var strShareContent3 = ""

    private lateinit var mEmoijAdapter1: MyPagerAdapter
    private var fragmentList1 = ArrayList<Fragment>()
    private lateinit var mEmoidFragmentWtg1: EmoijFragment
    private lateinit var mEmoidFragmentWtg2: EmoijFragment
    private lateinit var mEmoijListWtg1: ArrayList<EmoijBean>
    private lateinit var mEmoijListWtg2: ArrayList<EmoijBean>

    private var mKeyWords = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_detail)

        XStatusBarHelper.forceFitsSystemWindows(this)
        XStatusBarHelper.immersiveStatusBar(this, 0f)

        // When dark status-bar icons can't be set, the bar is painted white instead.
        if(!StatusBarUtil.setStatusBarDarkTheme(this, true)){
            StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        }
        // Registered here once per creation of the activity.
        EventBus.getDefault().register(this)
        // The shared jump counter stops at 3, so repeated opening never pushes it past that.
        if (MyApplication.mJumpPageNum < 3) {
            MyApplication.mJumpPageNum++
        }
        mMyLoadingDialog = MyLoadingDialog(this)
        mMyAttentionDialog = MyAttentionDialog(this)

        initView()
        viewListener()
    }

    override fun onResume() {
        super.onResume()
        // The cast holds only while cp_detail_top_ll sits directly inside a RelativeLayout.
        val mCompanyParams = findViewById<LinearLayout>(R.id.cp_detail_top_ll).layoutParams as RelativeLayout.LayoutParams
        // Status bars of 80 px or taller get 20 px of extra top padding and 10 px of extra bar
        // height. For example, a 90 px bar with 40 dp as 120 px gives padding 110 and height 220.
        // A 60 px bar gives padding 60 and height 180.
        if (MyApplication.getStateBar() >= 80) {
            findViewById<LinearLayout>(R.id.cp_detail_top_ll).setPadding(0, MyApplication.getStateBar() + 20, 0, 0)
            mCompanyParams.height = MyApplication.getStateBar() + 10 + AppUtils.dip2px(this, 40f)
        } else {
            findViewById<LinearLayout>(R.id.cp_detail_top_ll).setPadding(0, MyApplication.getStateBar(), 0, 0)
            mCompanyParams.height = MyApplication.getStateBar() + AppUtils.dip2px(this, 40f)
        }
        // Assigning the params back applies the new height on the next layout pass.
        findViewById<LinearLayout>(R.id.cp_detail_top_ll).layoutParams = mCompanyParams

        // Runs on every resume, so the user and company data are fetched again whenever the screen
        // returns to the front.
        requestPaInfo()
        requestData()
    }

    private fun initView() {
        mBarrageView = findViewById(R.id.cp_detail_barrage_bv)

        // Each extra is read only when present, so a missing key keeps the field's default.
        if (intent.hasExtra("mCompanySecondId")) {
            mCompanySecondId = intent.getStringExtra("mCompanySecondId").toString()
        }
        if (intent.hasExtra("mBrouchSecondId")) {
            mBrouchSecondId = intent.getStringExtra("mBrouchSecondId").toString()
        }
        if (intent.hasExtra("mTabPosition")) {
            mTabPosition = intent.getIntExtra("mTabPosition", 0)
        }
        if (intent.hasExtra("mIsBaoMing")) {
            mIsBaoMing = intent.getBooleanExtra("mIsBaoMing", false)
        }
        if (intent.hasExtra("mCurrentIsChat")) {
            mCurrentIsChat = intent.getBooleanExtra("mCurrentIsChat", false)
        }

        if (intent.hasExtra("mKxId")) {
            mKxId = intent.getStringExtra("mKxId").toString()
        }

        // Any non-empty mKxId switches mType to 1. Without it mType stays 0.
        if (!TextUtils.isEmpty(mKxId)) {
            mType = 1
        }

        mCompanyFragment = CompanyFragment()
        mBranchFragment = BranchFragment()
        mJobsFragment = JobsFragment()
        mXJHFragment = XJHFragment()
        fragmentList = ArrayList()
        fragmentList.add(mCompanyFragment)
        fragmentList.add(mBranchFragment)
        fragmentList.add(mJobsFragment)
        fragmentList.add(mXJHFragment)

        // Pager indexes 0 to 3 are company, branch, jobs and talks. mTabPosition must fall in that
        // range.
        findViewById<ViewPager>(R.id.cp_detail_vp).adapter = MyPagerAdapter(supportFragmentManager, fragmentList)
        // One Bundle serves all four fragments, so each receives both ids. mBrouchSecondId may be
        // empty.
        val big = Bundle()
        big.putString("mCompanySecondId", mCompanySecondId)
        big.putString("mBrouchSecondId", mBrouchSecondId)
        mCompanyFragment.arguments = big
        mBranchFragment.arguments = big
        mJobsFragment.arguments = big
        mXJHFragment.arguments = big

        requestData()
        // The pager page and the highlighted tab are set from the same mTabPosition so they stay
        // in step.
        findViewById<ViewPager>(R.id.cp_detail_vp).currentItem = mTabPosition
        setShowTab(mTabPosition)
        initSharePopupWindown()

        // The offer request runs only when a brochure id was passed in.
        if (!TextUtils.isEmpty(mBrouchSecondId)) {
            requestReceiveOffer()
        }

        // Emoji ids run 101 to 124 in order, twelve per page: 101–112 on the first page, 113–124
        // on the second.
        mEmoijListWtg1 = ArrayList()
        mEmoijListWtg1.add(EmoijBean(101, R.drawable.emo_wtg_1))
        mEmoijListWtg1.add(EmoijBean(102, R.drawable.emo_wtg_2))
        mEmoijListWtg1.add(EmoijBean(103, R.drawable.emo_wtg_3))
        mEmoijListWtg1.add(EmoijBean(104, R.drawable.emo_wtg_4))
        mEmoijListWtg1.add(EmoijBean(105, R.drawable.emo_wtg_5))
        mEmoijListWtg1.add(EmoijBean(106, R.drawable.emo_wtg_6))
        mEmoijListWtg1.add(EmoijBean(107, R.drawable.emo_wtg_7))
        mEmoijListWtg1.add(EmoijBean(108, R.drawable.emo_wtg_8))
        mEmoijListWtg1.add(EmoijBean(109, R.drawable.emo_wtg_9))
        mEmoijListWtg1.add(EmoijBean(110, R.drawable.emo_wtg_10))
        mEmoijListWtg1.add(EmoijBean(111, R.drawable.emo_wtg_11))
        mEmoijListWtg1.add(EmoijBean(112, R.drawable.emo_wtg_12))


        mEmoijListWtg2 = ArrayList()
        mEmoijListWtg2.add(EmoijBean(113, R.drawable.emo_wtg_13))
        mEmoijListWtg2.add(EmoijBean(114, R.drawable.emo_wtg_14))
        mEmoijListWtg2.add(EmoijBean(115, R.drawable.emo_wtg_15))
        mEmoijListWtg2.add(EmoijBean(116, R.drawable.emo_wtg_16))
        mEmoijListWtg2.add(EmoijBean(117, R.drawable.emo_wtg_17))
        mEmoijListWtg2.add(EmoijBean(118, R.drawable.emo_wtg_18))
        mEmoijListWtg2.add(EmoijBean(119, R.drawable.emo_wtg_19))
        mEmoijListWtg2.add(EmoijBean(120, R.drawable.emo_wtg_20))
        mEmoijListWtg2.add(EmoijBean(121, R.drawable.emo_wtg_21))
        mEmoijListWtg2.add(EmoijBean(122, R.drawable.emo_wtg_22))
        mEmoijListWtg2.add(EmoijBean(123, R.drawable.emo_wtg_23))
        mEmoijListWtg2.add(EmoijBean(124, R.drawable.emo_wtg_24))

        mEmoidFragmentWtg1 = EmoijFragment()
        val big1 = Bundle()
        // Each emoji page gets its own list under the key "lists".
        big1.putSerializable("lists", mEmoijListWtg1)
        mEmoidFragmentWtg1.arguments = big1

        mEmoidFragmentWtg2 = EmoijFragment()
        val big2 = Bundle()
        big2.putSerializable("lists", mEmoijListWtg2)
        mEmoidFragmentWtg2.arguments = big2
        fragmentList1.add(mEmoidFragmentWtg1)
        fragmentList1.add(mEmoidFragmentWtg2)

        // The emoji pager uses the same fragment manager as the tab pager. Its two pages follow
        // the order of fragmentList1.
        mEmoijAdapter1 = MyPagerAdapter(supportFragmentManager, fragmentList1)
        findViewById<ViewPager>(R.id.cp_detail_emoji_vp1).adapter = mEmoijAdapter1
        // Runs after the emoji pager is set up, as the last step of initView.
        initDmKu()
    }


}
