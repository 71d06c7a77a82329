/*
 * Drives a company detail screen: a collapsible header with a video cover, picture banner or
 * default background, four tab pages, a bottom apply bar, and a barrage with emoji input tied to
 * the company's first preach video. onCreate builds the views and listeners, and each onResume
 * reloads the personal profile and the company data. requestData hands its response to
 * setShowCpData, which fills the header, the badges and the share texts. Fragments call the
 * internal members getApplyBaseBean, requestCheckApplyForm and goPage, which lead through in-site,
 * email or third-party apply requests into successJump. That method either asks about copying the
 * application form, opens the chat page or checks the resume. The shared counter
 * MyApplication.mJumpPageNum and the EventBus close event decide when the company and job pages
 * close together.
 */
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
import com.zendaza.wutongguo.personal.adapter.NetworkImageHolderView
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
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.zendaza.wutongguo.event.DestoryCpAndJobPageEvent
import com.zendaza.wutongguo.personal.bean.CpInfoBean
import com.zendaza.wutongguo.utils.HintDialogUtil
import kotlinx.android.synthetic.main.activity_cp_detail.*
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import org.json.JSONException
import org.json.JSONObject
import android.graphics.Color
import android.os.Build
import android.view.ViewTreeObserver
import com.zendaza.wutongguo.utils.GlideRoundTransform
import com.zendaza.wutongguo.view.flowlayout.FlowLayout
import com.zendaza.wutongguo.view.flowlayout.TagAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.util.Date
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.favorite.WechatFavorite
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.zendaza.wutongguo.utils.ShareSdkUtils
import com.zendaza.wutongguo.view.PopupListener
import android.view.KeyEvent
import com.zendaza.wutongguo.personal.bean.ApplyJobBean
import com.zendaza.wutongguo.personal.bean.CheckApplyFormBean
import com.zendaza.wutongguo.personal.bean.ReceiveOfferBean
import com.zendaza.wutongguo.personal.bean.VideoUrlBean
import com.zendaza.wutongguo.personal.cv.ApplicationFormActivity
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.view.viewBigPic.CaseImageSlideShowActivity
import com.stx.xmarqueeview.XMarqueeView
import java.util.ArrayList
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.utils.BitmapManagerUtils
import android.os.CountDownTimer
import android.widget.EditText
import android.widget.Toast
import com.zendaza.wutongguo.event.AirConferenceemoijEvent
import com.zendaza.wutongguo.personal.bean.MyResumeInfoBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplicationFormJobBean
import com.zendaza.wutongguo.utils.EmoticonsUtils
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Company detail screen: tab pages for the company, branches, jobs and talks,
// plus two emoji pages and a barrage view.
class CpDetailActivity : AppCompatActivity(), View.OnClickListener, AppBarLayout.OnOffsetChangedListener, OnItemClickListener {

    /**
     * Company id taken from the intent extra; sent as CpMainID when loading the company, put into
     * every tab fragment's arguments and passed to the chat page. It is internal so other classes
     * in the module can read it.
     */
    internal var mCompanySecondId = ""
    /**
     * Brochure id from the intent; when it is not empty, initView loads the offer marquee. It is
     * also sent as CpBrochureID for the job list on tabs 1 and 2 and appended to both share URLs.
     */
    private var mBrouchSecondId = ""

    /**
     * Assigned only in the success callback of requestPaInfo; successJump checks isInitialized
     * before it reads isSendBeisen, so a profile that has not loaded yet skips the copy prompt.
     */
    private lateinit var mPaMainBean: PaMainBean
    /**
     * Assigned only in getApplyBaseBean; goPage and updateCopyApplyform read its applyType and
     * applyEmail, so they depend on that call having happened first.
     */
    internal lateinit var mCpDetailApplyBean: CpDetailApplyBean
    /**
     * Stays null until the first successful requestData; setShowCpData replaces it on every later
     * success, and the attention, favourite, share and header code all read cpInfo[0] from it.
     */
    internal var mCpIntroduceBean: CpIntroduceBean? = null
    /**
     * Set by the first step of the email apply and read later by requestMyResumeInfo for the
     * address shown in the copy-to-email dialog.
     */
    private var mEmialApplyBean: EmialApplyBean? = null
    /**
     * Job chosen in the apply flow; set in requestCheckApplyForm and then read by successJump,
     * requestThirdApplyData, submitBaoMing and requestMyResumeInfo.
     */
    internal lateinit var jobCpBean: JobCpBean
    /**
     * Application form loaded by requestApplyForm; dtJob[0] supplies the email title, the brand
     * name and HR name in dialogs, and the copy-prompt check.
     */
    private lateinit var mApplicationFormIndexBean: ApplicationFormIndexBean

    /**
     * Apply count passed into getApplyBaseBean; above zero on a closed posting, the bar stays
     * visible but the apply button is hidden.
     */
    private var mHasApply = 0
    /**
     * 0 when the apply button reads "网申并沟通", 1 when it reads "立即网申"; getApplyBaseBean sets it and
     * requestJobListData derives the dialog title and button name from it.
     */
    private var mApplyBtnFlag = 0
    /**
     * From the intent; when true, the third-party and resume paths call submitBaoMing instead of
     * showing their result dialogs.
     */
    internal var mIsBaoMing = false
    /**
     * mCurrentIsChat comes from the intent and decides in successJump between opening the chat
     * page and checking the resume; currentIsChat is reset by the apply button and passed to
     * ApplicationFormActivity.
     */
    private var mCurrentIsChat = false
    internal var currentIsChat = false
    /**
     * Starts at the intent's tab index and follows onPageSelected; the keyboard layout listener
     * and requestData read it to decide which bottom controls to show.
     */
    private var mTabPosition = 0
    /**
     * Filled from cpInfo[0].name in setShowCpData; shown as the title once the header collapses
     * and passed to the chat page.
     */
    internal var mCompanyName = ""
    /**
     * Job id sent as JobID or JobSecondID by the apply, email, copy, check and form requests; it
     * is internal, so code outside this class can set it before the apply flow runs.
     */
    internal var mJobSecondId = ""
    /**
     * Set to true when the company response has at least one preach video; while it is true, tabs
     * 1 and 2 show the barrage input row.
     */
    private var mIsHiddenDM = false
    /**
     * Height of the expanding header, measured after each company response; onOffsetChanged
     * switches to the collapsed look once the scroll distance reaches it.
     */
    private var mScrollHeight = 0
    /**
     * Index into cpPreachVideo for the header video; it picks the cover, the countdown start and
     * the video requested by requestVideoById.
     */
    private var mVideoNum = 0

    /**
     * Created once over dataList; later offer responses refill the same list and only call
     * notifyDataChanged.
     */
    private var mMarqueeViewAdapter: MarqueeViewAdapter? = null
    private var dataList = ArrayList<RollTextItem>()
    /**
     * Id of the first preach video, used as the barrage room id for loading and sending messages.
     * Once it is set, later requestData calls skip the barrage setup.
     */
    private var conferenceId = ""
    /**
     * Reset and counted again on each resume check, adding one for each of up to six filled resume
     * sections.
     */
    private var completedNum = 0
    /**
     * Sent as Type in requestParams: 1 when a mKxId extra was given, otherwise 0.
     */
    private var mType = 0
    /**
     * Countdown to the preach video start; the old one is cancelled before a new one is created,
     * and onDestroy cancels it as well.
     */
    private var mTimeUtils: TimeUtils? = null

    /**
     * List order is the tab index: 0 company, 1 branch, 2 jobs, 3 talks, matching setShowTab and
     * onPageSelected.
     */
    private lateinit var fragmentList: ArrayList<Fragment>
    private lateinit var mCompanyFragment: CompanyFragment
    private lateinit var mBranchFragment: BranchFragment
    //职位列表
    private lateinit var mJobsFragment: JobsFragment
    private lateinit var mXJHFragment: XJHFragment

    private lateinit var mMyAttentionDialog: MyAttentionDialog
    /**
     * Built once by initSharePopupWindown in initView; the share button shows it and every action
     * inside it dismisses it.
     */
    private var sharePopupWindown: PopupWindow? = null
    private lateinit var mMyLoadingDialog: MyLoadingDialog

    /**
     * Found in initView before initDmKu configures it; the received and sent messages reach it
     * through mDmAdapter.
     */
    private lateinit var mBarrageView: BarrageView
    private var mDmAdapter: BarrageAdapter<BarrageData>? = null
    /**
     * Holds the latest barrage list; requestDMList replaces its contents on each success before
     * passing it to the adapter.
     */
    private var mDMList = ArrayList<BarrageData>()
    private var mKxId = ""
    /**
     * Filled by setShowCpData from visualUrl: imageType 1 goes here, 2 to mPictureList, any other
     * value to mHonorList. All three are cleared first on every response.
     */
    private var mVideoList = ArrayList<VisualUrlBean>()
    private var mPictureList = ArrayList<VisualUrlBean>()
    private var mHonorList = ArrayList<VisualUrlBean>()

    /**
     * Share texts in three sets filled by setShowCpData: set 1 for session, QQ, Weibo and copy;
     * set 2 for moments, favourites and QZone; set 3 for SMS.
     */
    private var strLogoUrl1 = ""
    private var strSiteName1 = ""
    private var strShareContent1 = ""
    private var shareUrl1 = ""

    private var strLogoUrl2 = ""
    private var strSiteName2 = ""
    private var strShareContent2 = ""
    private var shareUrl2 = ""

    private var strShareContent3 = ""

    /**
     * Second pager holding two emoji pages of twelve items each; its page listener swaps the two
     * indicator dots.
     */
    private lateinit var mEmoijAdapter1: MyPagerAdapter
    private var fragmentList1 = ArrayList<Fragment>()
    private lateinit var mEmoidFragmentWtg1: EmoijFragment
    private lateinit var mEmoidFragmentWtg2: EmoijFragment
    private lateinit var mEmoijListWtg1: ArrayList<EmoijBean>
    private lateinit var mEmoijListWtg2: ArrayList<EmoijBean>

    /**
     * Trimmed input text kept by the text watcher and sent by the keyboard send action.
     */
    private var mKeyWords = ""

    /**
     * Order matters: the loading and attention dialogs are created before initView because
     * initView calls requestData, which shows the lateinit loading dialog. Listeners are attached
     * afterwards in viewListener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_detail)

        XStatusBarHelper.forceFitsSystemWindows(this)
        XStatusBarHelper.immersiveStatusBar(this, 0f)

        // Dark status-bar icons are tried first; only when that call returns false is the status
        // bar painted white.
        if(!StatusBarUtil.setStatusBarDarkTheme(this, true)){
            StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        }
        // Registered here and unregistered in onDestroy, so the close and emoji events reach this
        // screen for its whole life.
        EventBus.getDefault().register(this)
        // Counts open company or job pages, capped at 3: 2 becomes 3, 3 stays 3. The back handlers
        // decrement it and post the close event when it is 1.
        if (MyApplication.mJumpPageNum < 3) {
            MyApplication.mJumpPageNum++
        }
        mMyLoadingDialog = MyLoadingDialog(this)
        mMyAttentionDialog = MyAttentionDialog(this)

        initView()
        viewListener()
    }

    /**
     * Pads the top bar below the status bar on every resume. With a 90 px status bar and 40 dp =
     * 120 px, the padding is 110 and the height 90 + 10 + 120 = 220. With 60 px, the padding is 60
     * and the height 180.
     */
    override fun onResume() {
        super.onResume()
        val mCompanyParams = findViewById<LinearLayout>(R.id.cp_detail_top_ll).layoutParams as RelativeLayout.LayoutParams
        if (MyApplication.getStateBar() >= 80) {
            findViewById<LinearLayout>(R.id.cp_detail_top_ll).setPadding(0, MyApplication.getStateBar() + 20, 0, 0)
            mCompanyParams.height = MyApplication.getStateBar() + 10 + AppUtils.dip2px(this, 40f)
        } else {
            findViewById<LinearLayout>(R.id.cp_detail_top_ll).setPadding(0, MyApplication.getStateBar(), 0, 0)
            mCompanyParams.height = MyApplication.getStateBar() + AppUtils.dip2px(this, 40f)
        }
        findViewById<LinearLayout>(R.id.cp_detail_top_ll).layoutParams = mCompanyParams

        // Reloading on each resume refreshes the attention, favourite and apply state after
        // returning from the apply, chat or video screens.
        requestPaInfo()
        requestData()
    }

    /**
     * Reads the intent extras first, because the fragment arguments, mType and the offer request
     * built below all depend on them.
     */
    private fun initView() {
        mBarrageView = findViewById(R.id.cp_detail_barrage_bv)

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

        // A non-empty mKxId makes requestParams send Type 1, and setShowCpData then looks for the
        // preach video with that id.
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

        findViewById<ViewPager>(R.id.cp_detail_vp).adapter = MyPagerAdapter(supportFragmentManager, fragmentList)
        // One Bundle instance carries both ids to all four fragments, so each tab sees the same
        // company and brochure.
        val big = Bundle()
        big.putString("mCompanySecondId", mCompanySecondId)
        big.putString("mBrouchSecondId", mBrouchSecondId)
        mCompanyFragment.arguments = big
        mBranchFragment.arguments = big
        mJobsFragment.arguments = big
        mXJHFragment.arguments = big

        requestData()
        // The page listener is only added later in viewListener, so selecting the start tab here
        // fires no callback and the tab styling is applied directly.
        findViewById<ViewPager>(R.id.cp_detail_vp).currentItem = mTabPosition
        setShowTab(mTabPosition)
        initSharePopupWindown()

        if (!TextUtils.isEmpty(mBrouchSecondId)) {
            requestReceiveOffer()
        }

        // Emoji ids 101 to 124 map to drawables 1 to 24. AirConferenceEmoij sends an id as "[/f" +
        // id + "]", so id 101 becomes "[/f101]", which the three-character slice in initDmKu reads
        // back.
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

        // Each page receives its twelve beans as a serializable under "lists".
        mEmoidFragmentWtg1 = EmoijFragment()
        val big1 = Bundle()
        big1.putSerializable("lists", mEmoijListWtg1)
        mEmoidFragmentWtg1.arguments = big1

        mEmoidFragmentWtg2 = EmoijFragment()
        val big2 = Bundle()
        big2.putSerializable("lists", mEmoijListWtg2)
        mEmoidFragmentWtg2.arguments = big2
        fragmentList1.add(mEmoidFragmentWtg1)
        fragmentList1.add(mEmoidFragmentWtg2)

        mEmoijAdapter1 = MyPagerAdapter(supportFragmentManager, fragmentList1)
        findViewById<ViewPager>(R.id.cp_detail_emoji_vp1).adapter = mEmoijAdapter1
        // Runs last, after mBarrageView was found at the top, so that requestDMList can add to a
        // ready adapter.
        initDmKu()
    }


    /**
     * Wires clicks, the app-bar offset, both pagers and the input box; it runs after initView, so
     * the pagers already have adapters.
     */
    private fun viewListener() {
        common_top_back_iv.setOnClickListener(this)//顶部返回
        cp_detail_back_iv.setOnClickListener(this)//顶部返回
        cp_detail_collect_iv.setOnClickListener(this)//关注
        cp_detail_share_iv.setOnClickListener(this)//分享
        app_bar.addOnOffsetChangedListener(this)//监听顶部菜单栏收缩展开
        cp_detail_tab_company_tv.setOnClickListener(this)//公司Tab
        cp_detail_tab_branch_tv.setOnClickListener(this)//分支机构tab
        cp_detail_job_rl.setOnClickListener(this)//招聘Tab
        cp_detail_xjh_rl.setOnClickListener(this)//新鲜T
        cp_detail_top_video_play_iv.setOnClickListener(this)//播放cp视频
        cp_detail_consider_ll.setOnClickListener(this)//考虑
        cp_detail_emoij_iv.setOnClickListener(this)//点击表情
        cp_detail_apply_tv.setOnClickListener(this)//顶部申请职位
        cp_detail_toreport_iv.setOnClickListener(this)//点击投诉
        cp_detail_hot_job_tv.setOnClickListener(this)//热招职位
        //cp底部tab 页面切换监听
        cp_detail_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Tab 0 shows the hot-job button and hides apply and input; tabs 1 and 2 show apply
            // and show the input only while mIsHiddenDM is true; tab 3 shows apply without input.
            override fun onPageSelected(position: Int) {
                mTabPosition = position
                setShowTab(position)
                when (position) {
                    //公司简介
                    0 -> {
                        cp_detail_hot_job_tv.visibility = View.VISIBLE
                        cp_detail_apply_tv.visibility = View.GONE
                        cp_detail_interactive_ll.visibility = View.GONE
                        cp_detail_interactive_tv.visibility = View.GONE
                    }
                    //分支机构
                    1 -> {
                        cp_detail_hot_job_tv.visibility = View.GONE
                        cp_detail_apply_tv.visibility = View.VISIBLE
                        if (mIsHiddenDM) {
                            cp_detail_interactive_ll.visibility = View.VISIBLE
                            cp_detail_interactive_tv.visibility = View.VISIBLE
                        } else {
                            cp_detail_interactive_ll.visibility = View.GONE
                            cp_detail_interactive_tv.visibility = View.GONE
                        }
                    }
                    //招聘
                    2 -> {
                        cp_detail_hot_job_tv.visibility = View.GONE
                        cp_detail_apply_tv.visibility = View.VISIBLE
                        if (mIsHiddenDM) {
                            cp_detail_interactive_ll.visibility = View.VISIBLE
                            cp_detail_interactive_tv.visibility = View.VISIBLE
                        } else {
                            cp_detail_interactive_ll.visibility = View.GONE
                            cp_detail_interactive_tv.visibility = View.GONE
                        }
                    }
                    //新鲜会
                    3 -> {
                        cp_detail_hot_job_tv.visibility = View.GONE
                        cp_detail_apply_tv.visibility = View.VISIBLE
                        cp_detail_interactive_ll.visibility = View.GONE
                        cp_detail_interactive_tv.visibility = View.GONE
                    }
                }
            }
        })
        //监听表情页改变
        cp_detail_emoji_vp1!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Only two emoji pages exist, so positions 0 and 1 cover every case.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        cp_detail_emoji_indictor_iv1.setImageResource(R.drawable.emoij_selected_shape)
                        cp_detail_emoji_indictor_iv2.setImageResource(R.drawable.emoij_unselect_shape)
                    }
                    1 -> {
                        cp_detail_emoji_indictor_iv1.setImageResource(R.drawable.emoij_unselect_shape)
                        cp_detail_emoji_indictor_iv2.setImageResource(R.drawable.emoij_selected_shape)
                    }
                }
            }
        })
        //输入框文字改变监听
        cp_detail_input_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Shows the clear icon only while there is text; mKeyWords stores the trimmed text, so
            // "  hi " is kept as "hi" and blank input resets it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    cp_detail_input_et.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@CpDetailActivity, R.mipmap.icon_input_close), null)
                    mKeyWords = s.toString().trim()
                } else {
                    cp_detail_input_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    mKeyWords = ""
                }
            }
        })
        //输入框右侧点击清除内容
        cp_detail_input_et!!.setOnTouchListener { _, event ->
            val drawableRight = cp_detail_input_et.compoundDrawables[2] ?: return@setOnTouchListener false
            if (event.action != MotionEvent.ACTION_UP) return@setOnTouchListener false
            if (event.x > cp_detail_input_et.width - cp_detail_input_et.paddingRight - drawableRight.intrinsicWidth) cp_detail_input_et.setText("")
            false
        }
        //点击键盘发送按钮
        cp_detail_input_et!!.setOnEditorActionListener { _, actionId, _ ->
            //点击发送按键后的操作
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                cp_detail_emoji_parent_ll.visibility = View.GONE
                //关闭软键盘，发送内容
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(cp_detail_input_et.windowToken, 0)
                sendDmInfo(mKeyWords)
                true
            } else
                false
        }
        //底部输入框所在的布局，改变监听
        cp_detail_interactive_ll.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            cp_detail_interactive_ll.getWindowVisibleDisplayFrame(rect)
            //界面高度-显示高度
            val rootViewHeight = cp_detail_interactive_ll.rootView.height
            if (rootViewHeight - rect.bottom > 200) {
                //点击输入框，底部“职位”layout全部消失  键盘弹出
                cp_detail_hot_job_tv.visibility = View.GONE
                cp_detail_apply_tv.visibility = View.GONE
                //键盘弹出，表情包一定没有显示
                cp_detail_emoji_parent_ll.visibility = View.GONE
            } else {
                //点击键盘收回，底部职位layout全部显示
                if (mTabPosition == 0) {
                    cp_detail_bottom_opera_parent_ll.visibility = View.VISIBLE
                    cp_detail_hot_job_tv.visibility = View.VISIBLE
                    cp_detail_apply_tv.visibility = View.GONE
                } else {
                    cp_detail_hot_job_tv.visibility = View.GONE
                    cp_detail_apply_tv.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 实现AppBarLayout.OnOffsetChangedListener接口方法(监听cp顶部菜单栏动态滑动)
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Collapsed when the scroll distance reaches mScrollHeight: with a height of 600, an
        // offset of -650 gives 650 >= 600, so the bar turns white with gray icons and the company
        // name. The followed icon looks the same in both states.
        if (-verticalOffset >= mScrollHeight) {
            if (mCpIntroduceBean != null) {
                if ((mCpIntroduceBean!!.cpInfo[0] as CpInfoBean).isAttention == 1) {
                    cp_detail_collect_iv.setImageResource(R.mipmap.icon_cp_collected)
                } else {
                    cp_detail_collect_iv.setImageResource(R.mipmap.icon_cp_collect_gray)
                }
            } else {
                cp_detail_collect_iv.setImageResource(R.mipmap.icon_cp_collect_gray)
            }
            cp_detail_back_iv.setImageResource(R.mipmap.icon_pa_back_iv)
            cp_detail_share_iv.setImageResource(R.mipmap.icon_cp_share_gray)
            cp_detail_top_ll.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            cp_detail_title_tv.text = mCompanyName
        } else {
            if (mCpIntroduceBean != null) {
                if ((mCpIntroduceBean!!.cpInfo[0] as CpInfoBean).isAttention == 1) {
                    cp_detail_collect_iv.setImageResource(R.mipmap.icon_cp_collected)
                } else {
                    cp_detail_collect_iv.setImageResource(R.mipmap.icon_cp_collect_white)
                }
            } else {
                cp_detail_collect_iv.setImageResource(R.mipmap.icon_cp_collect_white)
            }
            cp_detail_back_iv.setImageResource(R.mipmap.icon_pa_back_white)
            cp_detail_share_iv.setImageResource(R.mipmap.icon_cp_share_white)
            cp_detail_top_ll.setBackgroundColor(ContextCompat.getColor(this, R.color.white_alpha))
            cp_detail_title_tv.text = ""
        }
    }

    /**
     * 点击事件
     */
    override fun onClick(p0: View?) {
        // Back closes this page, the tab labels switch pages, and the remaining buttons start
        // attention, favourite, share, video, complaint, emoji and apply actions.
        when (p0!!.id) {
        //头部返回 底部返回
            R.id.common_top_back_iv, R.id.cp_detail_back_iv -> {
                // Same counter handling as onKeyDown: at 1 the close event is posted so other
                // company and job pages finish too, then the counter drops by one, but never below
                // 0.
                if (MyApplication.mJumpPageNum == 1) {
                    //移除CpDetailActivity 或者 JobDetailActivity 页面
                    EventBus.getDefault().post(DestoryCpAndJobPageEvent())
                }
                if (MyApplication.mJumpPageNum > 0) {
                    --MyApplication.mJumpPageNum
                }
                finish()
            }
            //公司 tab
            R.id.cp_detail_tab_company_tv -> cp_detail_vp.currentItem = 0
            //分支机构 tab
            R.id.cp_detail_tab_branch_tv -> cp_detail_vp.currentItem = 1
            //招聘职位 tab
            R.id.cp_detail_job_rl -> cp_detail_vp.currentItem = 2
            //新鲜会 tab
            R.id.cp_detail_xjh_rl -> cp_detail_vp.currentItem = 3
            //热招职位
            R.id.cp_detail_hot_job_tv -> {
                cp_detail_vp.currentItem = 2
                setShowTab(2)
            }
            //关注
            R.id.cp_detail_collect_iv -> {
                if (mCpIntroduceBean == null) return
                if (mCpIntroduceBean!!.cpInfo[0].isAttention == 1) {
                    HintDialogUtil.showCommonDialog(this, "", "确定要取消关注吗？", "点错了", "确定", object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogLeftButton() {}

                        override fun DialogRightButton() {
                            cancelAttention()
                        }

                        override fun DialogCancel() {}

                    })
                } else {
                    addAttention()
                }
            }
            //收藏
            R.id.cp_detail_consider_ll -> {
                // Only adds the mark; once isFavourite is not 0, the click does nothing.
                if (mCpIntroduceBean!!.cpInfo[0].isFavourite == 0) {
                    addFavourite()
                }
            }
            //分享
            R.id.cp_detail_share_iv -> {
                // Dims the window to 0.7 while the share sheet is open; every sheet action sets it
                // back to 1.
                sharePopupWindown!!.showAtLocation(cp_detail_back_iv, Gravity.BOTTOM, 0, 0)
                backgroundAlpha(0.7f)
            }
            //播放公司视频
            R.id.cp_detail_top_video_play_iv -> {
                val intent = Intent(this, CpVideoPlayActivity::class.java)
                if (mCpIntroduceBean!!.cpPreachVideo != null && mCpIntroduceBean!!.cpPreachVideo.isNotEmpty()) {
                    requestVideoById()
                } else {
                    //有视频才会跳转到视频播放页面，否则无效果
                    if (mVideoList != null && mVideoList!!.isNotEmpty()) {
                        val mUrl:String = if (mVideoList!![0].videoType == 1 || mVideoList!![0].videoType == 2) {
                            "http://www.jobvideo.example/video.html?vid=${mVideoList!![0].videoID}"
                        } else {
                            if (mVideoList!![0].videoType == 3) {
                                if (mVideoList!![0].videoID.contains("http")){
                                    mVideoList!![0].videoID
                                }else{
                                    "http:${mVideoList!![0].videoID}"
                                }
                            }else{
                                mVideoList!![0].videoID
                            }
                        }
                        intent.putExtra("mTitle", mVideoList!![0].title)
                        intent.putExtra("mVideoUrl", mUrl)
                        startActivity(intent)
                    }
                }
            }
            //投诉企业
            R.id.cp_detail_toreport_iv -> {
                val intent = Intent(this, ComplaintsEnterpriseActivity::class.java)
                intent.putExtra("cpSecondId", (mCpIntroduceBean!!.cpInfo[0] as CpInfoBean).secondID)
                startActivity(intent)
            }
            //点击表情
            R.id.cp_detail_emoij_iv -> {
                //取消软键盘显示
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(cp_detail_input_et.windowToken, 0)
                cp_detail_input_et.clearFocus()
                cp_detail_back_iv.requestFocus()
                //软键盘关闭后等一会再显示表情包
                Handler().postDelayed({
                    cp_detail_emoji_parent_ll.visibility = View.VISIBLE
                }, 200)
            }
            //顶部申请职位
            R.id.cp_detail_apply_tv -> {
                currentIsChat = false
                requestJobListData(2)
            }
        }
    }
    /**
     * 设置选中数据
     */
    private fun setShowTab(position: Int){
        when(position){
            0 ->{
                findViewById<TextView>(R.id.cp_detail_tab_company_tv).setTextColor(ContextCompat.getColor(this, R.color.black))
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.cp_detail_job_title_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))

                findViewById<TextView>(R.id.cp_detail_tab_company_tv).paint.isFakeBoldText = true
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.cp_detail_job_title_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).paint.isFakeBoldText = false

                findViewById<TextView>(R.id.cp_detail_tab_company_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_line))
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.cp_detail_job_title_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
            }
            1 ->{
                findViewById<TextView>(R.id.cp_detail_tab_company_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).setTextColor(ContextCompat.getColor(this, R.color.black))
                findViewById<TextView>(R.id.cp_detail_job_title_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))

                findViewById<TextView>(R.id.cp_detail_tab_company_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).paint.isFakeBoldText = true
                findViewById<TextView>(R.id.cp_detail_job_title_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).paint.isFakeBoldText = false

                findViewById<TextView>(R.id.cp_detail_tab_company_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_line))
                findViewById<TextView>(R.id.cp_detail_job_title_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
            }
            2 ->{
                findViewById<TextView>(R.id.cp_detail_tab_company_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.cp_detail_job_title_tv).setTextColor(ContextCompat.getColor(this, R.color.black))
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))

                findViewById<TextView>(R.id.cp_detail_tab_company_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.cp_detail_job_title_tv).paint.isFakeBoldText = true
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).paint.isFakeBoldText = false

                findViewById<TextView>(R.id.cp_detail_tab_company_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.cp_detail_job_title_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_line))
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
            }
            3 ->{
                findViewById<TextView>(R.id.cp_detail_tab_company_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.cp_detail_job_title_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).setTextColor(ContextCompat.getColor(this, R.color.black))

                findViewById<TextView>(R.id.cp_detail_tab_company_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.cp_detail_job_title_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).paint.isFakeBoldText = true

                findViewById<TextView>(R.id.cp_detail_tab_company_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.cp_detail_job_title_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_line))
            }
        }
    }

    /**
     * 请求网络数据
     */
    fun requestData(){
        mMyLoadingDialog!!.show()
        ApiRequest.GetCpInfo(requestParams(),object : OkHttpUtils.ResultCallback<CpIntroduceBean>(){
            override fun onSuccess(response: CpIntroduceBean) {
                mMyLoadingDialog!!.dismiss()
                if (response.cpInfo.size > 0){
                    findViewById<LinearLayout>(R.id.cp_detail_null_data_ll).visibility=View.GONE
                    findViewById<LinearLayout>(R.id.cp_detail_has_data_parent_ll).visibility=View.VISIBLE
                    //热招职位
                    findViewById<TextView>(R.id.cp_detail_hot_job_tv).text = "热招职位（"+response.cpInfo[0].jobCount+"）"
                    setShowCpData(response)

                    //如果群id
                    if (TextUtils.isEmpty(conferenceId)){
                        if (response.cpPreachVideo != null){
                            if (response.cpPreachVideo.size > 0){
                                mIsHiddenDM =true
                                conferenceId = response.cpPreachVideo[0].id
                                findViewById<LinearLayout>(R.id.cp_detail_interactive_ll).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.cp_detail_interactive_tv).visibility = View.VISIBLE
                                // On tab 0 only the input row is hidden; the interactive text view
                                // stays visible.
                                if (mTabPosition == 0){
                                    findViewById<LinearLayout>(R.id.cp_detail_interactive_ll).visibility = View.GONE
                                }
                                //连接
                                requestDMList()
                            }else{
                                mIsHiddenDM = false
                                findViewById<LinearLayout>(R.id.cp_detail_interactive_ll).visibility = View.GONE
                                findViewById<TextView>(R.id.cp_detail_interactive_tv).visibility = View.GONE
                            }
                        }else{
                            mIsHiddenDM = false
                            findViewById<LinearLayout>(R.id.cp_detail_interactive_ll).visibility = View.GONE
                            findViewById<TextView>(R.id.cp_detail_interactive_tv).visibility = View.GONE
                        }
                    }
                }else{
                    findViewById<LinearLayout>(R.id.cp_detail_null_data_ll).visibility=View.VISIBLE
                    findViewById<View>(R.id.cp_detail_null_include).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.cp_detail_has_data_parent_ll).visibility=View.GONE
                }
                // measure(0, 0) passes UNSPECIFIED for both sizes, so measuredHeight is the
                // header's natural height and does not depend on the current collapse state.
                findViewById<LinearLayout>(R.id.cp_detail_top_parent_ll).measure(0,0)
                mScrollHeight = findViewById<LinearLayout>(R.id.cp_detail_top_parent_ll).measuredHeight

            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // A failure message of exactly "[]" means no company data and shows the empty
                // state; other failures leave the screen unchanged.
                if (msg == "[]"){
                    findViewById<LinearLayout>(R.id.cp_detail_null_data_ll).visibility = View.VISIBLE
                    findViewById<View>(R.id.cp_detail_null_include).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.cp_detail_has_data_parent_ll).visibility=View.GONE
                }
            }
        })
    }

    /**
     * 请求数据参数
     */
    private fun requestParams() : String{
        val jsonObj = JSONObject()
        try {
            jsonObj.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            jsonObj.put("CpMainID", mCompanySecondId)
            jsonObj.put("Type", mType)
            return jsonObj.toString()
        }catch (e: JSONException){
            e.printStackTrace()
        }
        return ""
    }


    /**
     * Stores the response and fills the header from the first case that applies: a preach video
     * matching mKxId, the first preach video, the first visual video cover, a picture banner, or
     * the default background. It then fills the logo, badges, info line, tags, counts, favourite
     * state and share texts.
     */
    private fun setShowCpData(cpIntroduceBean: CpIntroduceBean?) {
        mCpIntroduceBean = cpIntroduceBean
        mCompanyName = mCpIntroduceBean!!.cpInfo[0].name
        mVideoList.clear()
        mPictureList.clear()
        mHonorList.clear()
        mCpIntroduceBean?.visualUrl?.apply {
            if (mCpIntroduceBean!!.visualUrl.size>0) {
                for (i in mCpIntroduceBean!!.visualUrl.indices) {
                    if (mCpIntroduceBean!!.visualUrl[i].imageType == 1) {
                        mVideoList.add(mCpIntroduceBean!!.visualUrl[i])
                    } else if (mCpIntroduceBean!!.visualUrl[i].imageType == 2) {
                        mPictureList.add(mCpIntroduceBean!!.visualUrl[i])
                    } else {
                        mHonorList.add(mCpIntroduceBean!!.visualUrl[i])
                    }
                }
            }
        }
        if (mKxId.isNotEmpty() && mCpIntroduceBean?.cpPreachVideo != null && mCpIntroduceBean?.cpPreachVideo!!.size > 0) {
            cp_detail_top_video_rl.visibility = View.VISIBLE
            cp_detail_banner_cvb.visibility = View.GONE
            cp_detail_default_bg_ll.visibility = View.GONE
            // Stops at the first video whose id equals mKxId; if none matches, mVideoNum keeps its
            // earlier value, which is 0 on first use.
            for (i in mCpIntroduceBean?.cpPreachVideo!!.indices) {
                if (mCpIntroduceBean?.cpPreachVideo!![i].id == mKxId) {
                    mVideoNum = i
                    break
                }
            }
            if (TextUtils.isEmpty(mCpIntroduceBean?.cpPreachVideo!![mVideoNum].fileUrl)) {
                cp_detail_top_video_iv.setImageResource(R.mipmap.icon_pa_kx_head)
            } else {
                Glide.with(this@CpDetailActivity)
                        .load(mCpIntroduceBean?.cpPreachVideo!![mVideoNum].fileUrl)
                        .placeholder(R.mipmap.icon_pa_kx_head)
                        .error(R.mipmap.icon_zwt)
                        .into(cp_detail_top_video_iv)
            }
            // A future start time starts a countdown that ticks every 6000 ms. A start 26 hours
            // ahead gives 93,600,000 ms, which TimeUtils shows as 01 day, 02 hours, 00 minutes. A
            // start in the past shows the play button instead.
            val curTime = Date().time
            val beginTime = AppUtils.toDate(mCpIntroduceBean?.cpPreachVideo!![mVideoNum].beginDate).time
            if (beginTime > curTime) { //还未开始
                mTimeUtils?.cancel()
                mTimeUtils = TimeUtils(beginTime - curTime, 6000L, cp_detail_top_kx_day_tv, cp_detail_top_kx_hours_tv, cp_detail_top_kx_min_tv)
                mTimeUtils!!.start()
            } else {
                cp_detail_top_video_timing_tv.visibility = View.GONE
                cp_detail_top_kx_timing_ll.visibility = View.GONE
                cp_detail_top_video_play_iv.visibility = View.VISIBLE
            }
        } else if (mCpIntroduceBean?.cpPreachVideo != null && mCpIntroduceBean?.cpPreachVideo!!.size > 0) {
            cp_detail_top_video_rl.visibility = View.VISIBLE
            cp_detail_banner_cvb.visibility = View.GONE
            cp_detail_default_bg_ll.visibility = View.GONE
            // Without a mKxId match the first preach video is always used, and the countdown logic
            // is the same as above.
            mVideoNum = 0
            if (TextUtils.isEmpty(mCpIntroduceBean?.cpPreachVideo!![mVideoNum].fileUrl)) {
                cp_detail_top_video_iv.setImageResource(R.mipmap.icon_pa_kx_head)
            } else {
                Glide.with(this@CpDetailActivity)
                        .load(mCpIntroduceBean?.cpPreachVideo!![mVideoNum].fileUrl)
                        .placeholder(R.mipmap.icon_pa_kx_head)
                        .error(R.mipmap.icon_zwt)
                        .into(cp_detail_top_video_iv)
            }
            val curTime = Date().time
            val beginTime = AppUtils.toDate(mCpIntroduceBean?.cpPreachVideo!![mVideoNum].beginDate).time
            if (beginTime > curTime) { //还未开始
                mTimeUtils?.cancel()
                mTimeUtils = TimeUtils(beginTime - curTime, 6000L, cp_detail_top_kx_day_tv, cp_detail_top_kx_hours_tv, cp_detail_top_kx_min_tv)
                mTimeUtils!!.start()
            } else {
                cp_detail_top_video_timing_tv.visibility = View.GONE
                cp_detail_top_kx_timing_ll.visibility = View.GONE
                cp_detail_top_video_play_iv.visibility = View.VISIBLE
            }
        } else if (mVideoList.size > 0) {
            cp_detail_top_video_rl.visibility = View.VISIBLE
            cp_detail_banner_cvb.visibility = View.GONE
            cp_detail_default_bg_ll.visibility = View.GONE
            if (TextUtils.isEmpty(mVideoList[0].visualUrl)) {
                cp_detail_top_video_iv.setImageResource(R.mipmap.icon_zwt)
            } else {
                Glide.with(this@CpDetailActivity)
                        .load(mVideoList[0].visualUrl)
                        .placeholder(R.mipmap.icon_zwt)
                        .error(R.mipmap.icon_zwt)
                        .into(cp_detail_top_video_iv)
            }
        } else if (mPictureList.size > 0) {
            cp_detail_top_video_rl.visibility = View.GONE
            cp_detail_banner_cvb.visibility = View.VISIBLE
            cp_detail_default_bg_ll.visibility = View.GONE
            // Registers a layout listener that only removes itself at the first layout. The SDK
            // check picks the removal method name available on that Android version.
            cp_detail_banner_cvb.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        cp_detail_banner_cvb.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    } else {
                        cp_detail_banner_cvb.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
            // Every picture is given the total count in its size field before it goes to the
            // banner.
            if (mPictureList.size > 0) {
                for (i in mPictureList.indices) {
                    mPictureList[i].size = mPictureList.size
                }
            }
            // The banner turns every 5000 ms; looping and the page dots are enabled only with more
            // than one picture.
            cp_detail_banner_cvb.setPages({ NetworkImageHolderView() }, mPictureList)
                    .setOnItemClickListener(this).startTurning(5000)
            if (mPictureList.size > 1) {
                cp_detail_banner_cvb.setCanLoop(true)
                cp_detail_banner_cvb.setPointViewVisible(true)
            } else {
                cp_detail_banner_cvb.setCanLoop(false)
                cp_detail_banner_cvb.setPointViewVisible(false)
            }
        } else {
            cp_detail_top_video_rl.visibility = View.GONE
            cp_detail_banner_cvb.visibility = View.GONE
            cp_detail_default_bg_ll.visibility = View.VISIBLE
        }
        when {
            !TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].cpLogo) -> Glide.with(this@CpDetailActivity)
                    .load(mCpIntroduceBean!!.cpInfo[0].cpLogo)
                    .placeholder(R.mipmap.icon_zhanwei_white)
                    .error(R.mipmap.icon_zhanwei_white)
                    .transform(CenterCrop(this), GlideRoundTransform(this, 5))
                    .into(cp_detail_logo_iv)
            !TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].cpBrandLogo) -> Glide.with(this@CpDetailActivity)
                    .load(mCpIntroduceBean!!.cpInfo[0].cpBrandLogo)
                    .placeholder(R.mipmap.icon_zhanwei_white)
                    .error(R.mipmap.icon_zhanwei_white)
                    .transform(CenterCrop(this), GlideRoundTransform(this, 5))
                    .into(cp_detail_logo_iv)
            else -> cp_detail_logo_iv.setImageResource(R.mipmap.icon_zhanwei_white)
        }
        // The brand label is shown only with a brand name and starLevel of at least 4. A world
        // flag adds the world icon; otherwise any of china, china2 or china3 adds the china icon.
        cp_detail_pp_tv.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].cpBrandName) && mCpIntroduceBean!!.cpInfo[0].starLevel >= 4) {
            cp_detail_pp_tv.text = mCpIntroduceBean!!.cpInfo[0].cpBrandName
        } else {
            cp_detail_pp_tv.visibility = View.GONE
        }
        when {
            mCpIntroduceBean!!.cpInfo[0].world == 1 -> {
                val drawable = ContextCompat.getDrawable(this, R.mipmap.icon_world_500)
                cp_detail_pp_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }
            mCpIntroduceBean!!.cpInfo[0].china == 1 -> {
                val drawable = ContextCompat.getDrawable(this, R.mipmap.icon_china_500)
                cp_detail_pp_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }
            mCpIntroduceBean!!.cpInfo[0].china2 == 1 -> {
                val drawable = ContextCompat.getDrawable(this, R.mipmap.icon_china_500)
                cp_detail_pp_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }
            mCpIntroduceBean!!.cpInfo[0].china3 == 1 -> {
                val drawable = ContextCompat.getDrawable(this, R.mipmap.icon_china_500)
                cp_detail_pp_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }
            else -> cp_detail_pp_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        cp_detail_cp_name_tv.text = mCpIntroduceBean!!.cpInfo[0].name
        // Joins fullName, companySizeName (skipped when "不公开"), companyKindName and cpIndustry
        // with " | ", leaving out empty parts. "A Co", "100-499", an empty kind and "IT" give "A
        // Co | 100-499 | IT".
        var sbCpInfo = ""
        if (!TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].fullName)) {
            sbCpInfo = mCpIntroduceBean!!.cpInfo[0].fullName
        }
        if (!TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].companySizeName) && mCpIntroduceBean!!.cpInfo[0].companySizeName != "不公开") {
            sbCpInfo = if (sbCpInfo.isEmpty()) {
                mCpIntroduceBean!!.cpInfo[0].companySizeName
            } else {
                "$sbCpInfo | ${mCpIntroduceBean!!.cpInfo[0].companySizeName}"
            }
        }
        if (!TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].companyKindName)) {
            sbCpInfo = if (sbCpInfo.isEmpty()) {
                mCpIntroduceBean!!.cpInfo[0].companyKindName
            } else {
                "$sbCpInfo | ${mCpIntroduceBean!!.cpInfo[0].companyKindName}"
            }
        }
        if (!TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].cpIndustry)) {
            sbCpInfo = if (sbCpInfo.isEmpty()) {
                mCpIntroduceBean!!.cpInfo[0].cpIndustry
            } else {
                "$sbCpInfo | ${mCpIntroduceBean!!.cpInfo[0].cpIndustry}"
            }
        }
        cp_detail_cp_info_tv.text = sbCpInfo
        // When the brand label was hidden above, that view is reused to show the info line in
        // black and the separate info view is hidden. Any badge icon set above stays on it.
        if (cp_detail_pp_tv.visibility == View.GONE) {
            cp_detail_pp_tv.visibility = View.VISIBLE
            cp_detail_cp_info_tv.visibility = View.GONE
            cp_detail_pp_tv.text = sbCpInfo
            cp_detail_pp_tv.setTextColor(ContextCompat.getColor(this@CpDetailActivity, R.color.black))
        } else {
            cp_detail_cp_info_tv.visibility = View.VISIBLE
        }
        // Tags are split on "、" and empty pieces are dropped, so "a、、b" shows two tags; with no
        // tags left, the flow layout is hidden.
        if (!TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].cpTags)) {
            val tags = arrayListOf<String>()
            val strTags = mCpIntroduceBean!!.cpInfo[0].cpTags
            val aryTags = strTags.split("、")
            for (i in aryTags.indices) {
                if (!TextUtils.isEmpty(aryTags[i])) {
                    tags.add(aryTags[i])
                }
            }
            if (tags.size > 0) {
                cp_detail_tags_tfl.visibility = View.VISIBLE
                val mTagAdapter = object : TagAdapter<String>(tags) {
                    override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                        val tagView = TextView(this@CpDetailActivity)
                        tagView.text = t
                        return tagView
                    }
                }
                cp_detail_tags_tfl.adapter = mTagAdapter
            } else {
                cp_detail_tags_tfl.visibility = View.GONE
            }
        } else {
            cp_detail_tags_tfl.visibility = View.GONE
        }
        if (mCpIntroduceBean!!.cpInfo[0].isAttention==1){
            cp_detail_collect_iv.setImageResource(R.mipmap.icon_cp_collected)
        }else{
            cp_detail_collect_iv.setImageResource(R.mipmap.icon_cp_collect_gray)
        }
        // Tab count badges: 0 hides the badge, 42 shows "42", and anything from 100 shows "99+".
        if (mCpIntroduceBean!!.cpInfo[0].jobCount>0) {
            cp_detail_job_num_tv.visibility = View.VISIBLE
            if (mCpIntroduceBean!!.cpInfo[0].jobCount >= 100) {
                cp_detail_job_num_tv.text = "99+"
            } else {
                cp_detail_job_num_tv.text = mCpIntroduceBean!!.cpInfo[0].jobCount.toString()
            }
        }else{
            cp_detail_job_num_tv.visibility = View.GONE
        }
        if (mCpIntroduceBean!!.cpInfo[0].cpPreachCount>0) {
            cp_detail_xjh_num_tv.visibility = View.VISIBLE
            if (mCpIntroduceBean!!.cpInfo[0].cpPreachCount >= 100) {
                cp_detail_xjh_num_tv.text = "99+"
            } else {
                cp_detail_xjh_num_tv.text = mCpIntroduceBean!!.cpInfo[0].cpPreachCount.toString()
            }
        }else{
            cp_detail_xjh_num_tv.visibility = View.GONE
        }
        // An unmarked company shows a gray outline star and "可以考虑"; a marked one shows a filled
        // green star and "已考虑".
        if (mCpIntroduceBean!=null ) {
            if (mCpIntroduceBean!!.cpInfo[0].isFavourite == 0) {
                cp_detail_consider_iv.setImageResource(R.mipmap.icon_pentagram_unselected)
                cp_detail_consider_tv.text = "可以考虑"
                cp_detail_consider_tv.setTextColor(Color.parseColor("#8F8F8F"))
            }else {
                cp_detail_consider_iv.setImageResource(R.mipmap.icon_pentagram_selected)
                cp_detail_consider_tv.text = "已考虑"
                cp_detail_consider_tv.setTextColor(Color.parseColor("#0FCF9B"))
            }
        }else {
            cp_detail_consider_iv.setImageResource(R.mipmap.icon_pentagram_selected)
            cp_detail_consider_tv.text = "已考虑"
            cp_detail_consider_tv.setTextColor(Color.parseColor("#0FCF9B"))
        }

        // Share texts use the brand name and company name of this response, and both share URLs
        // end with mBrouchSecondId.
        strSiteName1 = "${mCpIntroduceBean!!.cpInfo[0].cpBrandName}招聘信息——示例招聘"
        strShareContent1 = "${mCpIntroduceBean!!.cpInfo[0].name}正在招募小伙伴，机会只给有准备的人，快看看职位是否适合你！"
        strLogoUrl1 = "https://www.jobsite.example/Content/CpFront/Images/ShareLogo.jpg"
        shareUrl1 = "https://m.jobsite.example/notice$mBrouchSecondId.html"

        strSiteName2 = "示例招聘"
        strShareContent2 = "快看！“${mCpIntroduceBean!!.cpInfo[0].cpBrandName}”最新校园招聘信息-示例招聘"
        strLogoUrl2 = "https://www.jobsite.example/Content/CpFront/Images/ShareLogo.jpg"
        shareUrl2 = "https://m.jobsite.example/notice$mBrouchSecondId.html"

        strShareContent3 = "${mCpIntroduceBean!!.cpInfo[0].cpBrandName}最新招聘信息-示例招聘"
    }

    /**
     * Builds the share sheet once: full width, content height, focusable, with a soft-input mode
     * and a slide animation style. PopupListener handles dismissal.
     */
    private fun initSharePopupWindown() {
        val view = LayoutInflater.from(this).inflate(R.layout.popup_share_layout, null, false)
        sharePopupWindown = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        setPopupWindowView(view)

        sharePopupWindown!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        sharePopupWindown!!.isTouchable = true
        sharePopupWindown!!.isFocusable = true
        sharePopupWindown!!.setBackgroundDrawable(BitmapDrawable())
        sharePopupWindown!!.setOnDismissListener(PopupListener(this))
        sharePopupWindown!!.animationStyle = R.style.popup_anim_style
    }

    /**
     * Each share button checks by package name whether the target app is installed, shares through
     * ShareSdkUtils or shows a toast, then dismisses the sheet and restores the window alpha.
     */
    private fun setPopupWindowView(view: View) {
        val shareCopyTv = view.findViewById<TextView>(R.id.popup_share_copy_tv)
        val shareWechatTv = view.findViewById<TextView>(R.id.popup_share_wechat_tv)
        val shareWeChatFriendTv = view.findViewById<TextView>(R.id.popup_share_wechat_friend_tv)
        val shareWeChaCollectTv = view.findViewById<TextView>(R.id.popup_share_wechat_collect_tv)
        val shareQQTv = view.findViewById<TextView>(R.id.popup_share_QQ_tv)
        val shareQQKongjianTv = view.findViewById<TextView>(R.id.popup_share_QQ_kongjian_tv)
        val shareWeiboTv = view.findViewById<TextView>(R.id.popup_share_weibo_tv)
        val shareEmsTv = view.findViewById<TextView>(R.id.popup_share_ems_tv)
        val shareCancelTv = view.findViewById<TextView>(R.id.popup_share_layout_cancel_tv)
        shareCopyTv.setOnClickListener {
            toast("已复制到剪贴板")
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies shareUrl1 as a raw URI clip, the same link used by the session, QQ and Weibo
            // shares.
            val clipData = ClipData.newRawUri("Label", Uri.parse(shareUrl1))
            cm.setPrimaryClip(clipData)
        }
        shareWechatTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                ShareSdkUtils.share(Wechat.NAME, strSiteName1, strShareContent1, shareUrl1, strLogoUrl1)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        shareWeChatFriendTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                ShareSdkUtils.share(WechatMoments.NAME, strSiteName2, strShareContent2, shareUrl2, strLogoUrl2)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        shareWeChaCollectTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                ShareSdkUtils.share(WechatFavorite.NAME, strSiteName2, strShareContent2, shareUrl2, strLogoUrl2)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        shareQQTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mobileqq")) {
                ShareSdkUtils.share(QQ.NAME, strSiteName1, strShareContent1, shareUrl1, strLogoUrl1)
            } else {
                toast("您当前尚未安装QQ客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        shareQQKongjianTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mobileqq")) {
                ShareSdkUtils.share(QZone.NAME, strSiteName2, strShareContent2, shareUrl2, strLogoUrl2)
            } else {
                toast("您当前尚未安装QQ客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        shareWeiboTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.sina.weibo")) {
                ShareSdkUtils.share(SinaWeibo.NAME, strSiteName1, strShareContent1, shareUrl1, strLogoUrl1)
            } else {
                toast("您当前尚未安装微博客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        shareEmsTv.setOnClickListener {
            // ACTION_SENDTO with a bare "smsto:" opens an SMS composer with no recipient and a
            // body of strShareContent3 followed by shareUrl1.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
            intent.putExtra("sms_body", strShareContent3 + shareUrl1)
            startActivity(intent)
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        shareCancelTv.setOnClickListener {
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
    }
    
    //关注企业
    private fun addAttention() {
        mMyAttentionDialog!!.show()
        ApiRequest.InsertPaAttention(attentionParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                Handler().postDelayed({ mMyAttentionDialog!!.dismiss() }, 600)
                if (response == "1") {
                    mCpIntroduceBean!!.cpInfo[0].isAttention = 1
                    findViewById<ImageView>(R.id.cp_detail_collect_iv).setImageResource(R.mipmap.icon_cp_collected)
                }
            }

            override fun onFailure(msg: String) {
                mMyAttentionDialog!!.dismiss()
            }
        })
    }

    //取消关注企业
    private fun cancelAttention() {
        ApiRequest.DeletePaAttention(deleteAttentionParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                if (response == "1") {
                    toast("已取消关注")
                    mCpIntroduceBean!!.cpInfo[0].isAttention = 0
                    findViewById<ImageView>(R.id.cp_detail_collect_iv).setImageResource(R.mipmap.icon_cp_collect_gray)
                }
            }

            override fun onFailure(msg: String) {
            }
        })
    }

    //添加“可以考虑”
    private fun addFavourite() {
        ApiRequest.InsertFavourite(favouriteParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                if (response == "1") {
                    mCpIntroduceBean!!.cpInfo[0].isFavourite = 1
                    findViewById<ImageView>(R.id.cp_detail_consider_iv).setImageResource(R.mipmap.icon_pentagram_selected)
                    findViewById<TextView>(R.id.cp_detail_consider_tv).text = "已考虑"
                    findViewById<TextView>(R.id.cp_detail_consider_tv).setTextColor(Color.parseColor("#0FCF9B"))
                    toast("已标记为可以考虑")
                }
            }

            override fun onFailure(msg: String) {
            }
        })
    }

    /**
     * AttentionType 1 with the company id follows a company; submitBaoMing uses the same endpoint
     * with AttentionType 4 and a talk id.
     */
    private fun attentionParams(): String {
        val mJsonObject = JSONObject()
        return try {
            mJsonObject.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            mJsonObject.put("AttentionType", 1)
            mJsonObject.put("AttentionID", mCpIntroduceBean!!.cpInfo[0].id)
            mJsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * Builds the same fields as attentionParams and is used by cancelAttention.
     */
    private fun deleteAttentionParams(): String {
        val mJsonObject = JSONObject()
        return try {
            mJsonObject.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            mJsonObject.put("AttentionType", 1)
            mJsonObject.put("AttentionID", mCpIntroduceBean!!.cpInfo[0].id)
            mJsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * Sends the company's secondID rather than the id used by the attention requests.
     */
    private fun favouriteParams(): String {
        val mJsonObject = JSONObject()
        return try {
            mJsonObject.put("CpMainID", mCpIntroduceBean!!.cpInfo[0].secondID)
            mJsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Each offer becomes a marquee line "name获得【jobName】offer" with the person's photo. The
     * adapter is created once over dataList and notified on later loads. An empty response clears
     * dataList without notifying.
     */
    private fun requestReceiveOffer() {
        ApiRequest.RequestReceiveOffer(requestOfferParams(), object : OkHttpUtils.ResultCallback<ArrayList<ReceiveOfferBean>>() {
            override fun onSuccess(response: ArrayList<ReceiveOfferBean>) {
                dataList.clear()
                if (response.size > 0) {
                    // 添加轮播文本数据
                    var i = 0
                    val size = response.size
                    while (i < size) {
                        dataList.add(RollTextItem("${response[i].name}获得【${response[i].jobName}】offer", response[i].photo))
                        i++
                    }
                    if (dataList != null && dataList.size > 0 && findViewById<XMarqueeView>(R.id.cp_detail_dt_tvs) != null) {
                        if (mMarqueeViewAdapter == null) {
                            mMarqueeViewAdapter = MarqueeViewAdapter(dataList, this@CpDetailActivity)
                            findViewById<XMarqueeView>(R.id.cp_detail_dt_tvs).setAdapter(mMarqueeViewAdapter)
                        } else {
                            mMarqueeViewAdapter!!.notifyDataChanged()
                        }
                    }
                }

            }

            override fun onFailure(msg: String) {

            }
        })

    }

    private fun requestOfferParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("CpBrochureID", mBrouchSecondId)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""

    }

    /**
     * Opens the full-screen viewer on the tapped banner page with the whole picture list.
     */
    override fun onItemClick(position: Int) {
        val intent = Intent(this, CaseImageSlideShowActivity::class.java)
        intent.putExtra("visualList", mPictureList)
        intent.putExtra("position", position)
        startActivity(intent)
    }

    //隐藏或者显示底部运营位的界面
    fun setHindOrShowOpera(isShow: Boolean) {

        if (isShow) {
            findViewById<LinearLayout>(R.id.cp_detail_bottom_operation_ll).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.cp_detail_bottom_operation_ll).visibility = View.GONE
        }

    }

    /**
     * Called with a job posting's apply info. Type 1 or 4, or type 3 with an email, sets flag 0
     * and "网申并沟通"; any other case sets flag 1 and "立即网申", so type 3 without an email gets "立即网申".
     */
    fun getApplyBaseBean(hasHiringPost: Boolean, mCpDetailApplyBean: CpDetailApplyBean, isEnded: Boolean, hasApply: Int) {
        mHasApply = hasApply
        this.mCpDetailApplyBean = mCpDetailApplyBean
        findViewById<LinearLayout>(R.id.cp_detail_bottom_opera_parent_ll).visibility = View.VISIBLE
        //根据网申方式设置按钮文字
        if (mCpDetailApplyBean.applyType == 1 || (mCpDetailApplyBean.applyType == 3 && mCpDetailApplyBean.applyEmail.isNotEmpty() && !TextUtils.isEmpty(mCpDetailApplyBean.applyEmail.toString())) || mCpDetailApplyBean.applyType == 4) {
            mApplyBtnFlag = 0//网申并沟通
            findViewById<TextView>(R.id.cp_detail_apply_tv).setText("网申并沟通")
        } else {
            mApplyBtnFlag = 1//立即网申
            findViewById<TextView>(R.id.cp_detail_apply_tv).setText("立即网申")
        }

        // The bar shows only with an open posting on tabs 1 to 3. On a closed posting, an earlier
        // application keeps the bar but hides the apply button, and no application hides the bar.
        // On an open posting, the apply button shows for every apply type.
        if (hasHiringPost && (findViewById<ViewPager>(R.id.cp_detail_vp).currentItem == 1 || findViewById<ViewPager>(R.id.cp_detail_vp).currentItem == 2 || findViewById<ViewPager>(R.id.cp_detail_vp).currentItem == 3)) {//有职位且选中的是第2~4个tab时才显示底部操作按钮
            if (isEnded) {//不是在招聘状态
                if (hasApply > 0) { //有申请记录 ---》 隐藏网申按钮
                    findViewById<LinearLayout>(R.id.cp_detail_bottom_opera_parent_ll).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cp_detail_apply_tv).visibility = View.GONE
                    findViewById<TextView>(R.id.cp_detail_apply_line_tv).visibility = View.GONE
                } else {//没申请记录  ---》 隐藏底部操作栏
                    findViewById<LinearLayout>(R.id.cp_detail_bottom_opera_parent_ll).visibility = View.GONE
                }
            } else {//还是招聘状态
                if (mCpDetailApplyBean.applyType == 2) {//三方网申
                    findViewById<LinearLayout>(R.id.cp_detail_bottom_opera_parent_ll).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cp_detail_apply_tv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cp_detail_apply_line_tv).visibility = View.GONE
                } else {//其他网申方式
                    findViewById<LinearLayout>(R.id.cp_detail_bottom_opera_parent_ll).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cp_detail_apply_tv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cp_detail_apply_line_tv).visibility = View.GONE
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.cp_detail_bottom_opera_parent_ll).visibility = View.GONE
        }
    }

    /**
     * Source type 1 uses the title "约聊"; otherwise the title and the button name follow
     * mApplyBtnFlag. A non-empty list opens the job picker; a "[]" failure opens the chat only
     * when currentIsChat is true.
     */
    private fun requestJobListData(sourceType: Int) {
        //有职位时弹框选择职位

        var dialogTitle = "请选择一个网申并沟通的职位"
        var btnName = ""
        if (sourceType == 1) {//约聊
            dialogTitle = "约聊"
        } else {
            if (mApplyBtnFlag == 0) {
                dialogTitle = "请选择一个网申并沟通的职位"
            } else {
                dialogTitle = "请选择一个网申的职位"
            }
        }
        if (mApplyBtnFlag == 0) {
            btnName = "网申并沟通"
        } else {
            btnName = "立即网申"
        }

        mMyLoadingDialog!!.show()
        ApiRequest.GetJobListData(requestJobListParams(), object : OkHttpUtils.ResultCallback<ArrayList<ApplyJobBean>>() {
            override fun onSuccess(response: ArrayList<ApplyJobBean>) {
                mMyLoadingDialog!!.dismiss()
                if (response.size > 0) {
                    HintDialogUtil.showApplyJobDialog(this@CpDetailActivity, dialogTitle, btnName, response, JobListOnclickListener(this@CpDetailActivity))
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                if (msg != "[]") {
                    toast(msg)
                } else {
                    //没有职位的时候 直接进入CHAT
                    if (currentIsChat) {
                        //进入CHAT页面
                        val intent = Intent(this@CpDetailActivity, PaMessageDetailActivity::class.java)
                        intent.putExtra("CpMainID", mCompanySecondId)
                        intent.putExtra("mCompanyName", mCompanyName)
                        startActivity(intent)
                    }

                }

            }
        })


    }

    /**
     * Tabs 1 and 2 send CpBrochureID, tab 3 sends CpMainID, and tab 0 sends an empty object.
     */
    private fun requestJobListParams(): String {
        var jsonObject = JSONObject()
        try {
            if (findViewById<ViewPager>(R.id.cp_detail_vp).currentItem == 1 || findViewById<ViewPager>(R.id.cp_detail_vp).currentItem == 2) {
                jsonObject.put("CpBrochureID", mBrouchSecondId)
            }
            if (findViewById<ViewPager>(R.id.cp_detail_vp).currentItem == 3) {
                jsonObject.put("CpMainID", mCompanySecondId)
            }
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Applies the same counter and close-event rule as the back buttons before finishing. Other
     * keys go to the default handler.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (MyApplication.mJumpPageNum == 1) {//跳转页面数量为1时 通知关闭CP和职位页面
                EventBus.getDefault().post(DestoryCpAndJobPageEvent())
            }
            if (MyApplication.mJumpPageNum > 0) {
                MyApplication.mJumpPageNum--
            }
            finish();
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Fetches the playable URL for the selected preach video and opens the player with that
     * video's title.
     */
    private fun requestVideoById() {
        mMyLoadingDialog!!.show()
        ApiRequest.requestVideoById(requestVideoParams(), object : OkHttpUtils.ResultCallback<VideoUrlBean>() {
            override fun onSuccess(response: VideoUrlBean) {

                mMyLoadingDialog!!.dismiss()

                val intent = Intent(this@CpDetailActivity, CpVideoPlayActivity::class.java)
                intent.putExtra("mTitle", mCpIntroduceBean!!.cpPreachVideo[mVideoNum].title)
                intent.putExtra("mVideoUrl", response.url)
                startActivity(intent)

            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestVideoParams(): String {
        var jsonObject = JSONObject()
        try {

            jsonObject.put("videoId", mCpIntroduceBean!!.cpPreachVideo[mVideoNum].videoId)

            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Stores the chosen job first, because later steps read jobCpBean. A null response or a result
     * other than 1 opens the application form with mFlag 1; result 1 shows the existing-form
     * dialog.
     */
    internal fun requestCheckApplyForm(mJobCpBean: JobCpBean) {
        mMyLoadingDialog!!.show()
        ApiRequest.GetApplyCompletedCheck(requestCheckParams(), object : OkHttpUtils.ResultCallback<CheckApplyFormBean>() {
            override fun onSuccess(response: CheckApplyFormBean?) {
                mMyLoadingDialog!!.dismiss()
                jobCpBean = mJobCpBean
                if (response == null || response.result != 1) {//没有可用的申请表时 进入申请表页面
                    val intent = Intent(this@CpDetailActivity, ApplicationFormActivity::class.java)
                    intent.putExtra("mCurrentIsChat", currentIsChat)
                    intent.putExtra("mFlag", 1)
                    intent.putExtra("mJobCpBean", mJobCpBean)
                    intent.putExtra("mJobID", mJobSecondId)
                    startActivity(intent)

                } else {//已有申请表  ---》 提示弹框
                    HintDialogUtil.showApplyOnlineHintDialog(this@CpDetailActivity, response, CheckApplyOnlineOnclickListener(response, this@CpDetailActivity, mJobCpBean))
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestCheckParams(): String {
        var jsonObject = JSONObject()
        try {

            jsonObject.put("JobSecondID", mJobSecondId)

            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Type 1 submits in the app. Type 3 with an email, or type 4, goes the email way. Everything
     * else checks the third-party apply. Only type 4 with an empty email reaches the hint dialog,
     * because type 3 needs an email to enter that branch.
     */
    internal fun goPage(){

        if (mCpDetailApplyBean!!.applyType == 1) {
            //站内网申
            goApplyJob()
        } else if (mCpDetailApplyBean!!.applyType == 3 && mCpDetailApplyBean!!.applyEmail.isNotEmpty() && !TextUtils.isEmpty(mCpDetailApplyBean!!.applyEmail.toString()) || mCpDetailApplyBean!!.applyType == 4) {
            //HR要有邮箱才可以走邮箱网申，否则提示内容弹框
            if (!TextUtils.isEmpty(mCpDetailApplyBean!!.applyEmail)) {
                emailApply()
            } else {
                HintDialogUtil.showCommonDialog(this, "网申提示", mCpDetailApplyBean!!.applyWay, "", "我知道了", object : HintDialogUtil.DialogOnclickListener {
                    // On this path applyType is always 4, so the condition holds and closing the
                    // dialog opens the chat for this company and job.
                    override fun DialogCancel() {
                        //按网申方式进入聊天页面 或者刷新个人资料和CP数据
                        if ((mCpDetailApplyBean!!.applyType == 1) || ((mCpDetailApplyBean!!.applyType == 3) && mCpDetailApplyBean!!.applyEmail.isNotEmpty() && !TextUtils.isEmpty(mCpDetailApplyBean!!.applyEmail.toString())) || (mCpDetailApplyBean!!.applyType == 4)) {

                            //进入CHAT页面
                            val intent = Intent(this@CpDetailActivity, PaMessageDetailActivity::class.java)
                            intent.putExtra("CpMainID", mCompanySecondId)
                            intent.putExtra("mCompanyName", mCompanyName)
                            intent.putExtra("mJobSecondId", mJobSecondId)
                            startActivity(intent)

                        } else {
                            //个人资料
                            requestPaInfo()
                            //更新CP数据
                            requestData()
                        }
                    }

                    override fun DialogRightButton() {
                        successJump()
                    }

                    override fun DialogLeftButton() {

                    }

                })

            }
        } else {
            //第三方网申
            requestThirdApplyData()
        }

    }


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
        requestData()

        // dtJob[0] needs the application form to hold at least one job; an empty list throws on
        // index 0. With either bean not loaded yet the copy prompt is skipped.
        if (::mApplicationFormIndexBean.isInitialized && ::mPaMainBean.isInitialized && mApplicationFormIndexBean.dtJob[0].beiSenAdsID > 0) {
            if (mPaMainBean.isSendBeisen == 0) {
                HintDialogUtil.showCopyApplicationFormDialog(this@CpDetailActivity, object : HintDialogUtil.DialogCopyApplyformListener {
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
                return
            }
        }

        // The chat page gets the company id and name from jobCpBean, not from this page's own
        // fields.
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

    /**
     * The loading dialog stays open through both steps: the first response goes straight into
     * emailApplyProc, which closes it.
     */
    private fun emailApply() {
        mMyLoadingDialog.show()
        ApiRequest.emailApply(requestEmailApplyParams(), object : OkHttpUtils.ResultCallback<EmialApplyBean>() {
            override fun onSuccess(response: EmialApplyBean) {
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

    /**
     * The email title is "应聘" followed by the first form job's name, so requestApplyForm must have
     * succeeded before this runs.
     */
    private fun requestEmailApplyProcParams(emialApplyBean: EmialApplyBean): String {
        val jobject = JSONObject()
        try {
            jobject.put("JobID", mJobSecondId)
            jobject.put("Email", emialApplyBean.applyEmail)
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
                finish()
            }
        })
    }

    private fun requestCopyParams(i: Int): String {
        val jobject = JSONObject()
        try {
            jobject.put("JobSecondID", mJobSecondId)
            jobject.put("IsSendBeisen", i)
            return jobject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Only the response "1" continues: a QR code shows the QR dialog, an apply URL shows the image
     * dialog, and any other case shows the apply-way dialog, each replaced by submitBaoMing for
     * registrations. The form is reloaded afterwards, and the company reload below runs whatever
     * the response.
     */
    private fun requestThirdApplyData() {
        ApiRequest.CheckThirdApply(requestThirdApplyParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog.dismiss()
                if ("1" == response) {
                    if (!TextUtils.isEmpty(jobCpBean.applyQr)) {
                        if (mIsBaoMing) {
                            submitBaoMing()
                        } else {
                            // 扫描二维码
                            HintDialogUtil.showQRCodeDialog(this@CpDetailActivity, jobCpBean.applyWay, jobCpBean.applyQr, ThirdApplyCancelListener(this@CpDetailActivity))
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
            // Stream holds whatever BitmapManagerUtils returns for the image at that path.
            jobject.put("Stream", BitmapManagerUtils.getImageBinary(imagePath))
            return jobject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    //我的简历信息
    private fun requestMyResumeInfo() {
        mMyLoadingDialog!!.show()
        ApiRequest.GetCvDetailData("", object : OkHttpUtils.ResultCallback<MyResumeInfoBean>() {
            override fun onSuccess(response: MyResumeInfoBean) {
                mMyLoadingDialog!!.dismiss()
                completedNum = 0
                if (!TextUtils.isEmpty(response.getPaMain().getEngLevelName())) {
                    completedNum++
                }
                if (response.getDtExperience() != null && response.getDtExperience().size > 0) {
                    completedNum++
                }
                if (!TextUtils.isEmpty(response.getPaMain().getTags())) {
                    completedNum++
                }
                if (response.getDtReward() != null && response.getDtReward().size > 0) {
                    completedNum++
                }
                if (response.getDtAppendix() != null && response.getDtAppendix().size > 0) {
                    completedNum++
                }
                if (response.getDtAttachment() != null && response.getDtAttachment().size > 0) {
                    completedNum++
                }
                if (jobCpBean!!.getApplyType() == 1 || jobCpBean!!.getApplyType() == 2) {//无邮件
                    if (mIsBaoMing) {//报名提交申请表

                        submitBaoMing()
                    } else {
                        // The dialog text is HTML: the brand name and HR name from the first form
                        // job appear in a green font tag.
                        HintDialogUtil.showApplyImageDialog(this@CpDetailActivity, R.mipmap.icon_dialog_image, "同学，你好，我是<font color='#0FCF9B'>" + (mApplicationFormIndexBean!!.getDtJob().get(0) as ApplicationFormJobBean).cpBrandName.toString() + "HRD" + (mApplicationFormIndexBean!!.getDtJob().get(0) as ApplicationFormJobBean).hrName + "</font>你的申请表已经收到，我们会尽快答复处理，请耐心等待！", "", "我知道了", ResumeDialogFallbackListener(this@CpDetailActivity))
                    }
                } else {
                    //需要邮件
                    if (TextUtils.isEmpty(jobCpBean!!.getApplyEmail())) {
                        if (mIsBaoMing) {//报名提交申请表
                            submitBaoMing()
                        } else {
                            HintDialogUtil.showApplyImageDialog(this@CpDetailActivity, R.mipmap.icon_dialog_image, "同学，你好，我是<font color='#0FCF9B'>" + (mApplicationFormIndexBean!!.getDtJob().get(0) as ApplicationFormJobBean).cpBrandName.toString() + "HRD" + (mApplicationFormIndexBean!!.getDtJob().get(0) as ApplicationFormJobBean).hrName + "</font>你的申请表已经收到，我们会尽快答复处理，请耐心等待！", "", "我知道了", ResumeDialogFallbackListener(this@CpDetailActivity))

                        }
                    } else {
                        HintDialogUtil.showApplyImageDialog(this@CpDetailActivity, R.mipmap.icon_dialog_image, "申请表同时已抄送至<font color='#0FCF9B'>" + (mApplicationFormIndexBean!!.getDtJob().get(0) as ApplicationFormJobBean).cpBrandName.toString() + "HRD" + (mApplicationFormIndexBean!!.getDtJob().get(0) as ApplicationFormJobBean).hrName.toString() + "</font>" + mEmialApplyBean!!.getApplyEmail() + "的邮箱；请耐心等待，敬候佳音！", "", "我知道了", CpDetailResumeDialogListener(this@CpDetailActivity))
                    }
                }

            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
        requestApplyForm()
    }

    //申请职位小红点
    fun updateJobNum(jobCount: Int) {
        if (jobCount > 0) {
            findViewById<TextView>(R.id.cp_detail_job_num_tv).visibility = View.VISIBLE
            if (jobCount >= 100) {
                findViewById<TextView>(R.id.cp_detail_job_num_tv).setText("99+")
            } else {
                findViewById<TextView>(R.id.cp_detail_job_num_tv).setText(jobCount.toString())
            }
        } else {
            findViewById<TextView>(R.id.cp_detail_job_num_tv).visibility = View.GONE
        }
    }

    //获取弹幕列表
    private fun requestDMList() {
        ApiRequest.requestDMList(requestDMParams(), object : OkHttpUtils.ResultCallback<ArrayList<BarrageData>>() {
            override fun onSuccess(response: ArrayList<BarrageData>) {
                mDMList.clear()
                mDMList.addAll(response)
                mDmAdapter!!.addList(mDMList)
            }

            override fun onFailure(msg: String) {
                if (msg != "[]") {
                    toast(msg)
                }
            }
        })
    }

    /**
     * Requests the messages of the conferenceId room with type 0.
     */
    private fun requestDMParams(): String {
        val `object` = JSONObject()
        try {

            `object`.put("id", conferenceId)
            `object`.put("type", 0)

            return `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    //发送弹幕
    private fun sendDmInfo(msgText: String) {
        ApiRequest.sendDmInfo(sendDMParams(msgText), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                if (response == "1") {
                    mDmAdapter!!.add(BarrageData(msgText, SharePreferenceManager.getInstance().paMain.paMain.paPhoto))
                    findViewById<EditText>(R.id.cp_detail_input_et).setText("")
                    findViewById<EditText>(R.id.cp_detail_input_et).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }

            override fun onFailure(msg: String) {
                toast(msg)
            }
        })
    }

    private fun sendDMParams(s: String): String {
        val `object` = JSONObject()
        try {

            `object`.put("id", conferenceId)
            `object`.put("Msg", s)
            return `object`.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Configures the barrage with fixed gravity, interval, speed and model values and disables
     * clicks. The adapter inflates one row for each message.
     */
    private fun initDmKu() {
        val options = BarrageView.Options()
                .setGravity(7)
                .setInterval(50)
                .setSpeed(300, 29)
                .setModel(1)
                .setClick(false)
        mBarrageView!!.setOptions(options)

        mDmAdapter = object : BarrageAdapter<BarrageData>(this) {
            override fun getView(info: BarrageData): View {

                val view = LayoutInflater.from(context).inflate(R.layout.item_air_conference_barrage_layout, null)

                val personIconIv = view.findViewById<CircleImageView>(R.id.item_air_conference_barrage_person_icon_iv)
                val personNameTv = view.findViewById<TextView>(R.id.item_air_conference_barrage_person_name_tv)
                val contentTv = view.findViewById<TextView>(R.id.item_air_conference_barrage_content_tv)
                // Gender 2 gets one border and name colour, and every other value gets the second
                // colour.
                if (info.gender == 2) {
                    personIconIv.borderColor = Color.parseColor("#DE6B61")
                    personNameTv.setTextColor(Color.parseColor("#DE6B61"))
                } else {
                    personIconIv.borderColor = Color.parseColor("#45B2EE")
                    personNameTv.setTextColor(Color.parseColor("#45B2EE"))
                }
                Glide.with(context)
                        .load(info.headurl)
                        .into(personIconIv)
                // Messages holding the marker are passed with the collected slice to
                // EmoticonsUtils, which returns styled text at size 22; others are shown as plain
                // text.
                val spStr = "[/f"

                if (info.content!!.contains(spStr)) {
                    //根据[/f截取并获取表情
                    val finStrs = ArrayList<String>()
                    val start = info.content!!.indexOf(spStr)
                    // Takes the marker plus exactly three characters after it. For "hi[/f012]",
                    // start is 2 and the slice is "[/f012". With fewer than three characters
                    // after the marker, the slice ends at the end of the content. Only the first
                    // marker is collected.
                    val endstr = info.content!!.substring(start, minOf(start + spStr.length + 3, info.content!!.length))
                    finStrs.add(endstr)
                    val spanStr = EmoticonsUtils.getInstance().getExpressionString(context, info.content!!, finStrs, 22f)
                    contentTv.text = spanStr
                } else {
                    contentTv.text = info.content
                }
                return view
            }

        }
        mBarrageView!!.setAdapter(mDmAdapter!!) //添加数据源
    }

    /**
     * Every registered instance, including this one, finishes when the close event is posted; the
     * back handlers post it when the page counter is 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun CpPageClose(event: DestoryCpAndJobPageEvent) {
        finish()
    }

    /**
     * Hides the keyboard and emoji panel and sends the picked emoji as a marker, so id 105 goes
     * out as "[/f105]".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun AirConferenceEmoij(event: AirConferenceemoijEvent) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(findViewById<EditText>(R.id.cp_detail_input_et).windowToken, 0)
        findViewById<LinearLayout>(R.id.cp_detail_emoji_parent_ll).visibility = View.GONE
        sendDmInfo("[/f" + event.getmEmoijBean().emoijId + "]")
    }

    /**
     * Cancelling the countdown stops ticks from touching views after destroy; unregistering
     * matches the register call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTimeUtils?.cancel()
        EventBus.getDefault().unregister(this);
    }

    //Toast
    internal fun toast(msg: String) {
        val toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        val lp = window.attributes
        lp.alpha = bgAlpha //0.0-1.0

        window.attributes = lp
    }

    fun setUpdateJobsOffer() {

    }

    //倒计时
    private inner class TimeUtils : CountDownTimer {
        private var mShowDayTv: TextView? = null
        private var mShowHourTv: TextView? = null
        private var mShowMinTv: TextView? = null


        constructor(millisInFuture: Long, countDownInterval: Long) : super(millisInFuture, countDownInterval) {} //参数依次为总时长,和计时的时间间隔

        //带textview的倒计时
        constructor(millisInFuture: Long, countDownInterval: Long, mShowDayTv: TextView, mShowHourTv: TextView, mShowMinTv: TextView) : super(millisInFuture, countDownInterval) {
            this.mShowDayTv = mShowDayTv
            this.mShowHourTv = mShowHourTv
            this.mShowMinTv = mShowMinTv

        }


        /**
         * Each tick shows the countdown and hides the play button, then splits the remaining
         * seconds. 93,600,000 ms gives 93,600 s: 93600 / 3600 / 24 = 1 day, 26 % 24 = 2 hours and
         * 1560 % 60 = 0 minutes, shown as "01", "02", "00". Values of one digit get a leading
         * zero.
         */
        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.cp_detail_top_video_timing_tv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.cp_detail_top_video_play_iv).visibility = View.GONE
            findViewById<LinearLayout>(R.id.cp_detail_top_kx_timing_ll).visibility = View.VISIBLE
            val day: String//传入天数
            val hour: String//小时
            val min: String//分钟
            val totalTime = millisUntilFinished / 1000//取出剩余秒数

            val showTime = totalTime
            //天
            day = (totalTime / 3600 / 24).toString()
            // 小时
            hour = (totalTime / 3600 % 24).toString()
            // 分钟
            min = (showTime / 60 % 60).toString()


            //具体赋值

            if (day.length == 1) {
                mShowDayTv!!.text = "0$day"
            } else {
                mShowDayTv!!.text = day
            }

            if (hour.length == 1) {
                mShowHourTv!!.text = "0$hour"
            } else {
                mShowHourTv!!.text = hour
            }

            if (min.length == 1) {
                mShowMinTv!!.text = "0$min"
            } else {
                mShowMinTv!!.text = min
            }
        }

        /**
         * When the start time arrives, hides the countdown and shows the play button, the same
         * state setShowCpData sets for a video that has already started.
         */
        override fun onFinish() {  //计时结束,回调
            findViewById<TextView>(R.id.cp_detail_top_video_timing_tv).visibility = View.GONE
            findViewById<LinearLayout>(R.id.cp_detail_top_kx_timing_ll).visibility = View.GONE
            findViewById<ImageView>(R.id.cp_detail_top_video_play_iv).visibility = View.VISIBLE

        }
    }
}
