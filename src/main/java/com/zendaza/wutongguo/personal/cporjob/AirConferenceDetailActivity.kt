/*
 * Shows one online conference, identified by the "conferenceId" intent extra, with a cover or
 * video header, branch and introduction pages, a scrolling barrage of viewer messages, a sign-up
 * button and a share sheet. onCreate builds the views and starts two requests in parallel: the
 * conference-info request, whose first result lands in mAirConferenceBean and drives setShowInfo,
 * and the barrage-list request, which fills the adapter that initDmKu creates. Click handlers, the
 * video request and sign-up all read mAirConferenceBean, so they need the info request to have
 * succeeded first. Typed text and emoji picks (delivered over EventBus) both go through
 * sendDmInfo, which shows a message locally only after the server answers "1". Share texts stay
 * empty until getCpBranchInfo fills them.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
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
import com.zendaza.wutongguo.base.MyPagerAdapter
import com.zendaza.wutongguo.event.AirConferenceemoijEvent
import com.zendaza.wutongguo.personal.bean.AirConferenceBean
import com.zendaza.wutongguo.personal.bean.BarrageData
import com.zendaza.wutongguo.personal.bean.CpBranchInfoBean
import com.zendaza.wutongguo.personal.bean.EmoijBean
import com.zendaza.wutongguo.personal.bean.MyResumeInfoBean
import com.zendaza.wutongguo.personal.bean.VideoUrlBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.message.EmoijFragment
import com.zendaza.wutongguo.personal.mine.PaMyResumeInfoActivity
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.utils.ShareSdkUtils
import com.zendaza.wutongguo.utils.XStatusBarHelper
import com.zendaza.wutongguo.utils.statusbar.StatusBarUtil
import com.zendaza.wutongguo.view.CanScrollViewPager
import com.zendaza.wutongguo.view.MyAttentionDialog
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PopupListener
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.orient.tea.barragephoto.adapter.BarrageAdapter
import com.orient.tea.barragephoto.ui.BarrageView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the click listener for every tappable view, dispatching on view id in onClick, and as
 * the app-bar offset listener, switching the top bar between its expanded and collapsed look.
 */
class AirConferenceDetailActivity : AppCompatActivity(), View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    private var mBarrageView: BarrageView? = null
    private var mDmAdapter: BarrageAdapter<BarrageData>? = null
    /**
     * Stays empty unless the intent carries the extra; it is sent as "id" in the info,
     * barrage-list and barrage-send requests.
     */
    private var conferenceId = ""
    private var mMyLoadingDialog: MyLoadingDialog? = null
    private var mMyAttentionDialog: MyAttentionDialog? = null
    /**
     * Null until the first successful info request; onClick, requestVideoParams and
     * attentionParams dereference it with !!, so their paths require that load to have completed.
     */
    private var mAirConferenceBean: AirConferenceBean? = null
    private var mAirConfeBranchFragment: AirConfeBranchFragment? = null
    private var mAirConfeIntroduceFragment: AirConfeIntroduceFragment? = null
    /**
     * Page 0 is the branch fragment and page 1 the introduction fragment; setShowTab and
     * onPageSelected both rely on this index order.
     */
    private var fragmentList: ArrayList<Fragment>? = null
    /**
     * Measured height of the top video area, set at the end of setShowInfo. Before that it is 0,
     * so onOffsetChanged treats even offset 0 as collapsed (0 >= 0).
     */
    private var mScrollHeight: Int = 0
    /**
     * Holds the raw title only, without the fallback used for the on-screen heading; it is shown
     * in the collapsed bar and passed to the video player.
     */
    private var mTitle = ""
    private var sharePopupWindown: PopupWindow? = null
    /**
     * The conference's cpBrochureID, handed to the branch fragment each time page 0 is selected;
     * empty before the info loads.
     */
    private var mBrouchSecondId = ""
    /**
     * An empty value hides the introduction tab and locks the pager on page 0 (see setShowInfo).
     */
    private var mDescription = ""
    /**
     * Two pages of twelve emoji each; ids 101-112 and 113-124 become the "[/fNNN]" barrage text
     * built in AirConferenceEmoij.
     */
    private var mEmoijListWtg1: ArrayList<EmoijBean>? = null
    private var mEmoijListWtg2: ArrayList<EmoijBean>? = null
    private var mEmoidFragmentWtg1: EmoijFragment? = null
    private var mEmoidFragmentWtg2: EmoijFragment? = null
    private val fragmentList1 = ArrayList<Fragment>()
    private var mEmoijAdapter1: MyPagerAdapter? = null
    /**
     * Trimmed input text, refreshed on every edit and sent when the keyboard's send action fires.
     */
    private var mKeyWords = ""
    /**
     * Replaced wholesale on each barrage-list load, then handed to the adapter.
     */
    private val mDMList = ArrayList<BarrageData>()
    /**
     * Fixed when the activity is constructed; compared with the begin year to choose between the
     * "MM-dd" and "yyyy-MM-dd" date forms.
     */
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * sdf1 gives the full date, sdf2 month-day, sdf3 the year alone and sdf4 hour:minute; all use
     * the device's default locale and time zone.
     */
    private val sdf1 = SimpleDateFormat("yyyy-MM-dd")
    private val sdf2 = SimpleDateFormat("MM-dd")
    private val sdf3 = SimpleDateFormat("yyyy")
    private val sdf4 = SimpleDateFormat("HH:mm")
    /**
     * Set 1 feeds WeChat chat, QQ, Weibo and copy-link; set 2 feeds Moments, Favorites and QZone;
     * SMS uses strShareContent3 followed by shareUrl1. All are empty until getCpBranchInfo runs.
     */
    private var strSiteName1 = ""
    private var strShareContent1 = ""
    private var strLogoUrl1 = ""
    private var shareUrl1 = ""
    private var strSiteName2 = ""
    private var strShareContent2 = ""
    private var strLogoUrl2 = ""
    private var shareUrl2 = ""
    private var strShareContent3 = ""
    private var mCpBranchInfoBean:CpBranchInfoBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading and attention dialogs are created before initView because initView already calls
        // requestData, which shows the loading dialog.
        setContentView(R.layout.activity_air_conference_detail)
        //设置全透明状态栏
        XStatusBarHelper.forceFitsSystemWindows(this)
        XStatusBarHelper.immersiveStatusBar(this, 0.0f);
        //设置黑色字体
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            // Fallback when dark status-bar text could not be applied: the status bar is colored
            // white instead.
            StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        }
        // Registration lets AirConferenceEmoij receive emoji picks on the main thread; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
        mMyLoadingDialog = MyLoadingDialog(this)
        mMyAttentionDialog = MyAttentionDialog(this)
        initView()
        viewListener()
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume: the top bar is padded down by MyApplication.getStateBar()
        // minus 10 pixels.
        findViewById<LinearLayout>(R.id.air_conference_top_ll).setPadding(0,MyApplication.getStateBar()-10,0,0)
    }

    private fun initView() {
        mBarrageView = findViewById(R.id.air_conference_bv)
        // INVISIBLE rather than GONE, so the share icon keeps its space in the top bar.
        findViewById<ImageView>(R.id.air_conference_share_iv).visibility = View.INVISIBLE
        if(intent.hasExtra("conferenceId")){
            conferenceId = "${intent.getStringExtra("conferenceId")}"
        }
        mAirConfeBranchFragment = AirConfeBranchFragment()
        mAirConfeIntroduceFragment = AirConfeIntroduceFragment()
        fragmentList = ArrayList()
        fragmentList!!.add(mAirConfeBranchFragment!!)
        fragmentList!!.add(mAirConfeIntroduceFragment!!)
        findViewById<CanScrollViewPager>(R.id.air_conference_vp).adapter = MyPagerAdapter(supportFragmentManager,fragmentList!!)
        // Set before viewListener attaches the page listener, so onPageSelected does not fire
        // here; setShowTab(1) styles the tabs by hand instead. setShowInfo may later move to page
        // 0.
        findViewById<CanScrollViewPager>(R.id.air_conference_vp).currentItem = 1
        setShowTab(1)
        //设置视频底部表情
        mEmoijListWtg1 = ArrayList()
        // Each EmoijBean pairs an id with a drawable; for example, picking id 105 later sends the
        // barrage text "[/f105]".
        mEmoijListWtg1!!.add(EmoijBean(101,R.drawable.emo_wtg_1))
        mEmoijListWtg1!!.add(EmoijBean(102,R.drawable.emo_wtg_2))
        mEmoijListWtg1!!.add(EmoijBean(103,R.drawable.emo_wtg_3))
        mEmoijListWtg1!!.add(EmoijBean(104,R.drawable.emo_wtg_4))
        mEmoijListWtg1!!.add(EmoijBean(105,R.drawable.emo_wtg_5))
        mEmoijListWtg1!!.add(EmoijBean(106,R.drawable.emo_wtg_6))
        mEmoijListWtg1!!.add(EmoijBean(107,R.drawable.emo_wtg_7))
        mEmoijListWtg1!!.add(EmoijBean(108,R.drawable.emo_wtg_8))
        mEmoijListWtg1!!.add(EmoijBean(109,R.drawable.emo_wtg_9))
        mEmoijListWtg1!!.add(EmoijBean(110,R.drawable.emo_wtg_10))
        mEmoijListWtg1!!.add(EmoijBean(111,R.drawable.emo_wtg_11))
        mEmoijListWtg1!!.add(EmoijBean(112,R.drawable.emo_wtg_12))

        mEmoijListWtg2 = ArrayList()
        mEmoijListWtg2!!.add(EmoijBean(113,R.drawable.emo_wtg_13))
        mEmoijListWtg2!!.add(EmoijBean(114,R.drawable.emo_wtg_14))
        mEmoijListWtg2!!.add(EmoijBean(115,R.drawable.emo_wtg_15))
        mEmoijListWtg2!!.add(EmoijBean(116,R.drawable.emo_wtg_16))
        mEmoijListWtg2!!.add(EmoijBean(117,R.drawable.emo_wtg_17))
        mEmoijListWtg2!!.add(EmoijBean(118,R.drawable.emo_wtg_18))
        mEmoijListWtg2!!.add(EmoijBean(119,R.drawable.emo_wtg_19))
        mEmoijListWtg2!!.add(EmoijBean(120,R.drawable.emo_wtg_20))
        mEmoijListWtg2!!.add(EmoijBean(121,R.drawable.emo_wtg_21))
        mEmoijListWtg2!!.add(EmoijBean(122,R.drawable.emo_wtg_22))
        mEmoijListWtg2!!.add(EmoijBean(123,R.drawable.emo_wtg_23))
        mEmoijListWtg2!!.add(EmoijBean(124,R.drawable.emo_wtg_24))
        mEmoidFragmentWtg1 = EmoijFragment()
        val emoijBundle1: Bundle = Bundle()
        // Each EmoijFragment receives its list as a Serializable under the "lists" key.
        emoijBundle1.putSerializable("lists", mEmoijListWtg1)
        mEmoidFragmentWtg1!!.arguments = emoijBundle1
        mEmoidFragmentWtg2 = EmoijFragment()
        val emoijBundle2: Bundle = Bundle()
        emoijBundle2.putSerializable("lists", mEmoijListWtg2)
        mEmoidFragmentWtg2!!.arguments = emoijBundle2
        fragmentList1.add(mEmoidFragmentWtg1!!)
        fragmentList1.add(mEmoidFragmentWtg2!!)
        mEmoijAdapter1 = MyPagerAdapter(supportFragmentManager, fragmentList1)
        findViewById<ViewPager>(R.id.air_conference_emoji_vp1).adapter = mEmoijAdapter1
        // Order matters: the popup must exist before any share tap, and initDmKu must create
        // mDmAdapter before requestDMList's success callback dereferences it.
        initSharePopupWindown()
        initDmKu()
        requestData()
        requestDMList()
    }

    private fun viewListener() {
        findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(this)
        findViewById<ImageView>(R.id.air_conference_back_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.air_conference_share_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.air_conference_top_video_play_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.air_conference_detail_apply_tv).setOnClickListener(this)
        findViewById<ImageView>(R.id.air_conference_emoij_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.air_conference_tab_branch_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.air_conference_tab_introduce_tv).setOnClickListener(this)
        findViewById<CanScrollViewPager>(R.id.air_conference_vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(position: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Each selection re-triggers loading: page 0 asks the branch fragment to request data
            // for mBrouchSecondId again, and page 1 re-pushes the description.
            override fun onPageSelected(position: Int) {
                setShowTab(position)
                if(position == 0)
                    mAirConfeBranchFragment?.requestData(mBrouchSecondId)
                else if(position == 1) {
                    if(mAirConfeIntroduceFragment != null)
                        mAirConfeIntroduceFragment!!.setShowIntroduce(mDescription)
                }
            }
        })
        val vp: ViewPager = findViewById(R.id.air_conference_emoji_vp1)
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Updates the two dots under the emoji pager; only positions 0 and 1 exist.
                when (position) {
                    0 -> {
                        findViewById<ImageView>(R.id.air_conference_emoji_indictor_iv1).setImageResource(R.drawable.emoij_selected_shape)
                        findViewById<ImageView>(R.id.air_conference_emoji_indictor_iv2).setImageResource(R.drawable.emoij_unselect_shape)
                    }
                    1 -> {
                        findViewById<ImageView>(R.id.air_conference_emoji_indictor_iv1).setImageResource(R.drawable.emoij_unselect_shape)
                        findViewById<ImageView>(R.id.air_conference_emoji_indictor_iv2).setImageResource(R.drawable.emoij_selected_shape)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        findViewById<EditText>(R.id.air_conference_detail_input_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Shows the clear icon whenever the text is non-empty. Typing "  hi " stores "hi";
            // typing only spaces still shows the icon but stores "".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    findViewById<EditText>(R.id.air_conference_detail_input_et).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@AirConferenceDetailActivity, R.mipmap.icon_input_close), null)
                    mKeyWords = s.toString().trim()
                } else {
                    findViewById<EditText>(R.id.air_conference_detail_input_et).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    mKeyWords = ""
                }
            }
        })
        // Returns false in every case so the EditText still handles the touch itself (cursor
        // placement, focus).
        findViewById<EditText>(R.id.air_conference_detail_input_et).setOnTouchListener{ v, event ->
            val drawable = findViewById<EditText>(R.id.air_conference_detail_input_et).compoundDrawables[2] //0,1,2,3分别为左，上，右，下
            if (drawable == null) {
                return@setOnTouchListener false
            }

            //抬起位置落在右侧清除图标上时清空输入框
            if (event.action == MotionEvent.ACTION_UP) {
                // Hit test for the clear icon. For example, with width 600, right padding 20 and
                // icon width 40, a release at x > 540 clears the text.
                if (event.x > findViewById<EditText>(R.id.air_conference_detail_input_et).width - findViewById<EditText>(R.id.air_conference_detail_input_et).paddingRight - drawable.intrinsicWidth) {
                    findViewById<EditText>(R.id.air_conference_detail_input_et).setText("")
                }
            }
            return@setOnTouchListener false
        }

        // Only the send action is handled: it closes the emoji panel and keyboard, then sends the
        // current mKeyWords. Returning true consumes the action; anything else falls through.
        findViewById<EditText>(R.id.air_conference_detail_input_et).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                //点击发送，发送弹幕
                findViewById<LinearLayout>(R.id.air_conference_emoji_parent_ll).visibility = View.GONE
                val m: InputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                m.hideSoftInputFromWindow(findViewById<EditText>(R.id.air_conference_detail_input_et).windowToken, 0)
                sendDmInfo(mKeyWords)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * verticalOffset is 0 when fully expanded and grows negative as the bar collapses. With
     * mScrollHeight 600, an offset of -600 gives 600 >= 600 and switches to gray icons on white
     * with the title shown; -300 keeps white icons on the translucent bar with no title.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (-verticalOffset >= mScrollHeight) {
            findViewById<ImageView>(R.id.air_conference_back_iv).setImageResource(R.mipmap.icon_pa_back_iv)
            findViewById<ImageView>(R.id.air_conference_share_iv).setImageResource(R.mipmap.icon_cp_share_gray)
            findViewById<LinearLayout>(R.id.air_conference_top_ll).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            findViewById<TextView>(R.id.air_conference_title_tv).text = mTitle
        }
        else {
            findViewById<ImageView>(R.id.air_conference_back_iv).setImageResource(R.mipmap.icon_pa_back_white)
            findViewById<ImageView>(R.id.air_conference_share_iv).setImageResource(R.mipmap.icon_cp_share_white)
            findViewById<LinearLayout>(R.id.air_conference_top_ll).setBackgroundColor(ContextCompat.getColor(this, R.color.white_alpha))
            findViewById<TextView>(R.id.air_conference_title_tv).text = ""
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.air_conference_back_iv -> finish()
            R.id.air_conference_top_video_play_iv -> {
                // The play icon is made visible by setShowInfo only when videoId is non-empty;
                // this check guards the same condition again.
                if(!TextUtils.isEmpty(mAirConferenceBean!!.videoId))
                    requestVideoById()
            }
            R.id.air_conference_tab_branch_tv -> {
                findViewById<CanScrollViewPager>(R.id.air_conference_vp).currentItem = 0
            }
            R.id.air_conference_tab_introduce_tv -> {
                findViewById<CanScrollViewPager>(R.id.air_conference_vp).currentItem = 1
            }
            R.id.air_conference_share_iv -> {
                sharePopupWindown!!.showAtLocation(findViewById<ImageView>(R.id.air_conference_back_iv), Gravity.BOTTOM, 0, 0)
                backgroundAlpha(0.7f)
            }
            R.id.air_conference_detail_apply_tv -> {
                val applyStr = findViewById<TextView>(R.id.air_conference_detail_apply_tv).text.toString()
                // Acts only when the label reads "网申报名", the not-yet-signed-up state that
                // setShowInfo sets. The "已报名" and "已截止" labels make the tap do nothing.
                if(applyStr.trim() == "网申报名")
                    addAttention()
            }
            R.id.air_conference_emoij_iv -> {
                val m: InputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                m.hideSoftInputFromWindow(findViewById<EditText>(R.id.air_conference_detail_input_et).windowToken, 0)
                findViewById<EditText>(R.id.air_conference_detail_input_et).clearFocus()
                findViewById<ImageView>(R.id.air_conference_back_iv).requestFocus()
                // The emoji-panel toggle runs 200 ms after the keyboard was asked to hide and
                // focus was moved to the back icon.
                Handler().postDelayed({
                    if (findViewById<LinearLayout>(R.id.air_conference_emoji_parent_ll).visibility == View.VISIBLE) {
                        findViewById<LinearLayout>(R.id.air_conference_emoji_parent_ll).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.air_conference_emoji_parent_ll).visibility = View.VISIBLE
                    }
                }, 200)
            }
            else -> {
            }
        }
    }

    /**
     * Also called again after a successful sign-up, which refreshes the button state through
     * setShowInfo.
     */
    private fun requestData() {
        mMyLoadingDialog!!.show()
        ApiRequest.requestConferenceInfo(requestParams(), object : OkHttpUtils.ResultCallback<ArrayList<AirConferenceBean>>() {
            override fun onSuccess(response: ArrayList<AirConferenceBean>) {
                mMyLoadingDialog!!.dismiss()
                // Only the first element is used; an empty list just dismisses the dialog and
                // leaves the screen as it was.
                if(response.size > 0){
                    mAirConferenceBean = response[0]
                    setShowInfo()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Builds {"id": conferenceId}; if a JSONException is thrown, the request body becomes an empty
     * string.
     */
    private fun requestParams(): String {
        val obj = JSONObject()
        return try {
            obj.put("id", conferenceId)
            obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    private fun setShowInfo() {
        mBrouchSecondId = mAirConferenceBean!!.cpBrochureID
        mDescription = mAirConferenceBean!!.description
        // With no description, the pager is forced to page 0, the introduction tab is hidden and
        // swiping is disabled, so page 1 cannot be reached.
        if(mDescription.isEmpty()){
            findViewById<CanScrollViewPager>(R.id.air_conference_vp).currentItem = 0
            findViewById<TextView>(R.id.air_conference_tab_introduce_tv).visibility = View.GONE
            findViewById<CanScrollViewPager>(R.id.air_conference_vp).setNoScroll(true)
        }else{
            findViewById<TextView>(R.id.air_conference_tab_introduce_tv).visibility = View.VISIBLE
            findViewById<CanScrollViewPager>(R.id.air_conference_vp).setNoScroll(false)
        }
        // Both fragments receive their data here whichever page is showing.
        mAirConfeIntroduceFragment?.setShowIntroduce(mDescription)
        mAirConfeBranchFragment?.requestData(mBrouchSecondId)
        // A non-empty fileName is loaded with Glide, using placeholder and error images; otherwise
        // the default header image is set directly.
        if(!TextUtils.isEmpty(mAirConferenceBean!!.fileName))
            Glide.with(this).load(mAirConferenceBean!!.fileName).placeholder(R.mipmap.icon_pa_kx_head).error(R.mipmap.icon_zwt).into(findViewById<ImageView>(R.id.air_conference_top_video_iv))
        else
            findViewById<ImageView>(R.id.air_conference_top_video_iv).setImageResource(R.mipmap.icon_pa_kx_head)
        if(!TextUtils.isEmpty(mAirConferenceBean!!.videoId))
            findViewById<ImageView>(R.id.air_conference_top_video_play_iv).visibility = View.VISIBLE
        else
            findViewById<ImageView>(R.id.air_conference_top_video_play_iv).visibility = View.GONE

        // Heading fallback: title, then cpBrochureName, then companyName.
        if(!TextUtils.isEmpty(mAirConferenceBean!!.title))
            findViewById<TextView>(R.id.air_conference_detail_title_tv).text = mAirConferenceBean!!.title
        else if(!TextUtils.isEmpty(mAirConferenceBean!!.cpBrochureName))
            findViewById<TextView>(R.id.air_conference_detail_title_tv).text = mAirConferenceBean!!.cpBrochureName
        else
            findViewById<TextView>(R.id.air_conference_detail_title_tv).text = mAirConferenceBean!!.companyName
        mTitle = mAirConferenceBean!!.title
        val beginDateMill = AppUtils.toDate(mAirConferenceBean!!.beginDate).time
        val endDateMill = AppUtils.toDate(mAirConferenceBean!!.endDate).time
        val currentMill = Date().time
        // Both bounds are inclusive. For a 14:00-16:00 session, a current time of 14:00, 15:00 or
        // 16:00 counts as live.
        val islive = beginDateMill <= currentMill && currentMill <= endDateMill
        val dayOfWeek =  AppUtils.getDayWeek(beginDateMill)
        // For "今天"/"明天" labels from AppUtils.getDayWeek, the text shows that label, the weekday
        // from getDayOfWeekByDate in parentheses and the HH:mm range, plus the green "(直播中)" tag
        // while live. This branch adds no not-started suffix.
        if("今天" == dayOfWeek || "明天" == dayOfWeek){
            var timeStr = ""
            if(islive)
                timeStr = "宣讲时间：${dayOfWeek}  (${AppUtils.getDayOfWeekByDate(sdf1.format(AppUtils.toDate(mAirConferenceBean!!.beginDate)))})  ${sdf4.format(AppUtils.toDate(mAirConferenceBean!!.beginDate))}-${sdf4.format(AppUtils.toDate(mAirConferenceBean!!.endDate))}<font color='#09c575'>(直播中)</font>"
            else
                timeStr = "宣讲时间：${dayOfWeek}  (${AppUtils.getDayOfWeekByDate(sdf1.format(AppUtils.toDate(mAirConferenceBean!!.beginDate)))})  ${sdf4.format(AppUtils.toDate(mAirConferenceBean!!.beginDate))}-${sdf4.format(AppUtils.toDate(mAirConferenceBean!!.endDate))}"
            // The string contains a font-color tag, so it goes through Html.fromHtml; API 24 and
            // later need the flag overload, and older versions use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findViewById<TextView>(R.id.air_conference_detail_time_tv).setText(Html.fromHtml(timeStr,FROM_HTML_MODE_LEGACY))
            } else {
                findViewById<TextView>(R.id.air_conference_detail_time_tv).setText(Html.fromHtml(timeStr));
            }
        }else{
            // toInt falls back to 0 if the year text cannot be parsed, and 0 never equals
            // currentYear, which selects the full-date form.
            val beginYear = AppUtils.toInt(sdf3.format(AppUtils.toDate(mAirConferenceBean!!.beginDate)),0)
            var timeStr = ""
            if(currentYear == beginYear){
                if(islive)
                    timeStr = "宣讲时间：${sdf2.format(AppUtils.toDate(mAirConferenceBean!!.beginDate))}    ${sdf4.format(AppUtils.toDate(mAirConferenceBean!!.beginDate))}-${sdf4.format(AppUtils.toDate(mAirConferenceBean!!.endDate))}<font color='#09c575'>(直播中)</font>"
                else
                    if(endDateMill >= currentMill)
                        timeStr = "宣讲时间：${sdf2.format(AppUtils.toDate(mAirConferenceBean!!.beginDate))}    ${sdf4.format(AppUtils.toDate(mAirConferenceBean!!.beginDate))}-${sdf4.format(AppUtils.toDate(mAirConferenceBean!!.endDate))}(未开始)"
                    else
                        timeStr = "宣讲时间：${sdf2.format(AppUtils.toDate(mAirConferenceBean!!.beginDate))}    ${sdf4.format(AppUtils.toDate(mAirConferenceBean!!.beginDate))}-${sdf4.format(AppUtils.toDate(mAirConferenceBean!!.endDate))}"
            }
            else{
                if(islive)
                    timeStr = "宣讲时间：${sdf1.format(AppUtils.toDate(mAirConferenceBean!!.beginDate))}    ${sdf4.format(AppUtils.toDate(mAirConferenceBean!!.beginDate))}-${sdf4.format(AppUtils.toDate(mAirConferenceBean!!.endDate))}<font color='#09c575'>(直播中)</font>"
                else
                    if(endDateMill >= currentMill)
                        timeStr = "宣讲时间：${sdf1.format(AppUtils.toDate(mAirConferenceBean!!.beginDate))}    ${sdf4.format(AppUtils.toDate(mAirConferenceBean!!.beginDate))}-${sdf4.format(AppUtils.toDate(mAirConferenceBean!!.endDate))}(未开始)"
                    else
                        timeStr = "宣讲时间：${sdf1.format(AppUtils.toDate(mAirConferenceBean!!.beginDate))}    ${sdf4.format(AppUtils.toDate(mAirConferenceBean!!.beginDate))}-${sdf4.format(AppUtils.toDate(mAirConferenceBean!!.endDate))}"
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findViewById<TextView>(R.id.air_conference_detail_time_tv).setText(Html.fromHtml(timeStr,FROM_HTML_MODE_LEGACY))
            } else {
                findViewById<TextView>(R.id.air_conference_detail_time_tv).setText(Html.fromHtml(timeStr));
            }
        }

        // Button state depends on the end time: "已截止" once it has passed; otherwise "已报名" when
        // isAttention is 1 and the active "网申报名" style for any other value.
        if(endDateMill >= currentMill) {
            //未截止
            if(mAirConferenceBean!!.isAttention == 1){
                findViewById<TextView>(R.id.air_conference_detail_apply_tv).text = "已报名"
                findViewById<TextView>(R.id.air_conference_detail_apply_tv).setTextColor(ContextCompat.getColor(this,R.color.blackababab))
                findViewById<TextView>(R.id.air_conference_detail_apply_tv).setBackgroundResource(R.drawable.shape_pa_button_unselected)
            }else{
                //未关注
                findViewById<TextView>(R.id.air_conference_detail_apply_tv).text = "网申报名"
                findViewById<TextView>(R.id.air_conference_detail_apply_tv).setTextColor(ContextCompat.getColor(this,R.color.white))
                findViewById<TextView>(R.id.air_conference_detail_apply_tv).setBackgroundResource(R.drawable.shape_pa_button_selected)
            }
        }else{
            //已截止
            findViewById<TextView>(R.id.air_conference_detail_apply_tv).text = "已截止"
            findViewById<TextView>(R.id.air_conference_detail_apply_tv).setTextColor(ContextCompat.getColor(this,R.color.blackababab))
            findViewById<TextView>(R.id.air_conference_detail_apply_tv).setBackgroundResource(R.drawable.shape_pa_button_unselected)
        }
        // measure(0,0) uses unspecified size specs, so the measured height is the header's natural
        // height; it becomes the collapse threshold in onOffsetChanged.
        findViewById<RelativeLayout>(R.id.air_conference_top_video_rl).measure(0,0)
        mScrollHeight = findViewById<RelativeLayout>(R.id.air_conference_top_video_rl).getMeasuredHeight()
    }

    private fun initSharePopupWindown() {
        val popView = LayoutInflater.from(this).inflate(R.layout.popup_share_layout, null)
        // Full width, wrap-content height, and focusable, so it takes input focus while shown.
        sharePopupWindown = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        setPopupWindowView(popView)
        sharePopupWindown!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        sharePopupWindown!!.isTouchable = true
        sharePopupWindown!!.isFocusable = true
        sharePopupWindown!!.setBackgroundDrawable(BitmapDrawable())
        // The dismiss listener receives this activity.
        sharePopupWindown!!.setOnDismissListener(PopupListener(this))
        sharePopupWindown!!.animationStyle = R.style.popup_anim_style
    }

    /**
     * Every option closes the popup and calls backgroundAlpha(1.0f), which undoes the 0.7 dimming
     * applied when the share icon was tapped.
     */
    private fun setPopupWindowView(popView: View) {
        val copyTv = popView.findViewById<TextView>(R.id.popup_share_copy_tv)
        val weiChatTv = popView.findViewById<TextView>(R.id.popup_share_wechat_tv)
        val weiChatFriendTv = popView.findViewById<TextView>(R.id.popup_share_wechat_friend_tv)
        val weiChatCollectTv = popView.findViewById<TextView>(R.id.popup_share_wechat_collect_tv)
        val qqTv = popView.findViewById<TextView>(R.id.popup_share_QQ_tv)
        val qqSpaceTv = popView.findViewById<TextView>(R.id.popup_share_QQ_kongjian_tv)
        val weiBoTv = popView.findViewById<TextView>(R.id.popup_share_weibo_tv)
        val messageTv = popView.findViewById<TextView>(R.id.popup_share_ems_tv)
        val cancelIv = popView.findViewById<TextView>(R.id.popup_share_layout_cancel_tv)

        // The toast appears before the copy itself; the clip is shareUrl1 wrapped as a raw URI,
        // labelled "Label".
        copyTv.setOnClickListener {
            //复制到剪贴板
            toast("已复制到剪贴板")
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1.0f)
            val clipBoard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val uri = Uri.parse(shareUrl1)
            clipBoard.setPrimaryClip(ClipData.newRawUri("Label", uri))
        }

        weiChatTv.setOnClickListener {
            // Each platform option first checks, through AppUtils.appIsInstall, that the app's
            // package is installed; if not, only a toast is shown.
            if(AppUtils.appIsInstall("com.tencent.mm"))
                ShareSdkUtils.share(Wechat.NAME,strSiteName1, strShareContent1, shareUrl1, strLogoUrl1);
            else
                toast("您当前尚未安装微信客户端")
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1.0f)
        }

        weiChatFriendTv.setOnClickListener {
            if(AppUtils.appIsInstall("com.tencent.mm"))
                ShareSdkUtils.share(WechatMoments.NAME,strSiteName2, strShareContent2, shareUrl2, strLogoUrl2);
            else
                toast("您当前尚未安装微信客户端")
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1.0f)
        }

        weiChatCollectTv.setOnClickListener {
            if(AppUtils.appIsInstall("com.tencent.mm"))
                ShareSdkUtils.share(WechatFavorite.NAME,strSiteName2, strShareContent2, shareUrl2, strLogoUrl2);
            else
                toast("您当前尚未安装微信客户端")
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1.0f)
        }

        qqTv.setOnClickListener {
            if(AppUtils.appIsInstall("com.tencent.mobileqq"))
                ShareSdkUtils.share(QQ.NAME,strSiteName1, strShareContent1, shareUrl1, strLogoUrl1);
            else
                toast("您当前尚未安装QQ客户端")
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1.0f)
        }

        qqSpaceTv.setOnClickListener {
            if(AppUtils.appIsInstall("com.tencent.mobileqq"))
                ShareSdkUtils.share(QZone.NAME, strSiteName2, strShareContent2, shareUrl2, strLogoUrl2);
            else
                toast("您当前尚未安装QQ客户端")
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1.0f)
        }

        weiBoTv.setOnClickListener {
            if(AppUtils.appIsInstall("com.sina.weibo"))
                ShareSdkUtils.share(SinaWeibo.NAME, strSiteName1, strShareContent1, shareUrl1, strLogoUrl1);
            else
                toast("您当前尚未安装微博客户端")
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1.0f)
        }

        messageTv.setOnClickListener {
            // An "smsto:" URI with no recipient opens a message composer; the body comes from the
            // "sms_body" extra.
            val smsToUri = Uri.parse("smsto:")
            val intent = Intent(Intent.ACTION_SENDTO, smsToUri)
            intent.putExtra("sms_body", strShareContent3+ shareUrl1)
            startActivity(intent)
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1.0f)
        }

        cancelIv.setOnClickListener {
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1.0f)
        }
    }

    /**
     * Only positions 0 and 1 are handled: the selected tab gets black bold text and a green bottom
     * line, the other tab gets lighter plain text and an empty line drawable.
     */
    private fun setShowTab(position: Int){
        when(position){
            0 -> {
                findViewById<TextView>(R.id.air_conference_tab_branch_tv).setTextColor(ContextCompat.getColor(this,R.color.black))
                findViewById<TextView>(R.id.air_conference_tab_introduce_tv).setTextColor(ContextCompat.getColor(this,R.color.black282b2a))
                findViewById<TextView>(R.id.air_conference_tab_branch_tv).paint.isFakeBoldText = true
                findViewById<TextView>(R.id.air_conference_tab_introduce_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.air_conference_tab_branch_tv).setCompoundDrawablesWithIntrinsicBounds(null,null,null,ContextCompat.getDrawable(this,R.drawable.shape_green_bottom_line))
                findViewById<TextView>(R.id.air_conference_tab_introduce_tv).setCompoundDrawablesWithIntrinsicBounds(null,null,null,ContextCompat.getDrawable(this,R.drawable.shape_green_bottom_null_line))
            }
            1 ->{
                findViewById<TextView>(R.id.air_conference_tab_branch_tv).setTextColor(ContextCompat.getColor(this,R.color.black282b2a))
                findViewById<TextView>(R.id.air_conference_tab_introduce_tv).setTextColor(ContextCompat.getColor(this,R.color.black))
                findViewById<TextView>(R.id.air_conference_tab_branch_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.air_conference_tab_introduce_tv).paint.isFakeBoldText = true
                findViewById<TextView>(R.id.air_conference_tab_branch_tv).setCompoundDrawablesWithIntrinsicBounds(null,null,null,ContextCompat.getDrawable(this,R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.air_conference_tab_introduce_tv).setCompoundDrawablesWithIntrinsicBounds(null,null,null,ContextCompat.getDrawable(this,R.drawable.shape_green_bottom_line))
            }
        }
    }

    /**
     * Asks the server for a playable URL for the conference's videoId, then opens
     * CpVideoPlayActivity with "mTitle" and "mVideoUrl" extras.
     */
    private fun requestVideoById() {
        mMyLoadingDialog!!.show()
        ApiRequest.requestVideoById(requestVideoParams(), object : OkHttpUtils.ResultCallback<VideoUrlBean>() {
            override fun onSuccess(response: VideoUrlBean) {
                mMyLoadingDialog!!.dismiss()
                val intent = Intent(this@AirConferenceDetailActivity, CpVideoPlayActivity::class.java)
                intent.putExtra("mTitle",mTitle)
                intent.putExtra("mVideoUrl",response.url)
                startActivity(intent)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Builds {"videoId": ...}; on a JSONException the body is an empty string.
     */
    private fun requestVideoParams(): String{
        val obj = JSONObject()
        return try {
            obj.put("videoId", mAirConferenceBean!!.videoId)
            obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    private fun requestDMList(){
        ApiRequest.requestDMList(requestDMParams(), object : OkHttpUtils.ResultCallback<ArrayList<BarrageData>>() {
            // The buffer is cleared and refilled, then passed to the adapter's addList.
            override fun onSuccess(response: ArrayList<BarrageData>) {
                mDMList.clear()
                mDMList.addAll(response)
                mDmAdapter!!.addList(mDMList)
            }

            override fun onFailure(msg: String) {
                // A failure message equal to "[]" is not shown, so an empty result produces no
                // toast.
                if(msg != "[]")
                    toast(msg)
            }
        })
    }

    /**
     * Builds {"id": conferenceId, "type": 0}; on a JSONException the body is an empty string.
     */
    private fun requestDMParams(): String{
        val obj = JSONObject()
        return try {
            obj.put("id", conferenceId)
            obj.put("type", 0)
            obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Any success response other than "1" leaves the input and barrage unchanged.
     */
    private fun sendDmInfo(msg:String){
        ApiRequest.sendDmInfo(sendDMParams(msg), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                if(response == "1"){
                    // The sent text is added to the barrage locally, with the user's photo from
                    // SharePreferenceManager, then the input and its clear icon are reset.
                    mDmAdapter!!.add(BarrageData(msg, SharePreferenceManager.getInstance().paMain.paMain.paPhoto))
                    findViewById<EditText>(R.id.air_conference_detail_input_et).setText("")
                    findViewById<EditText>(R.id.air_conference_detail_input_et).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }

            // This msg is the server's error text and shadows the sent message parameter.
            override fun onFailure(msg: String) {
                toast(msg)
            }
        })
    }

    /**
     * Sends the text under the key "Msg", capital M, alongside "id".
     */
    private fun sendDMParams(DMstr:String): String{
        val obj = JSONObject()
        return try {
            obj.put("id", conferenceId)
            obj.put("Msg", DMstr)
            obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    private fun initDmKu() {
        val options = BarrageView.Options().setGravity(7)
                .setInterval(50)
                .setSpeed(300, 29)
                .setModel(1)
                .setClick(false)
        mBarrageView!!.setOptions(options)
        // The adapter starts with a null data list, and every item inflates barrage_item_normal
        // bound by AirDmViewHolder.
        mDmAdapter = object : BarrageAdapter<BarrageData>(null, this@AirConferenceDetailActivity) {
            override fun onCreateViewHolder(root: View, type: Int): BarrageAdapter.BarrageViewHolder<BarrageData> {
                return AirDmViewHolder(root)
            }

            override fun getItemLayout(barrageData: BarrageData): Int {
                return R.layout.barrage_item_normal
            }
        }
        mBarrageView!!.setAdapter(mDmAdapter)
    }
    /**
     * Builds both share text sets from the bean's title and cpName. Until this runs, every share
     * option sends empty strings.
     */
    fun getCpBranchInfo(bean: CpBranchInfoBean) {
        mCpBranchInfoBean = bean
        strSiteName1 = "${mCpBranchInfoBean!!.title}招聘信息——职享通"
        strShareContent1 = "${mCpBranchInfoBean!!.cpName}正在招募小伙伴，机会只给有准备的人，快看看职位是否适合你！"
        strLogoUrl1 = "https://www.jobshare.example/Content/CpFront/Images/ShareLogo.jpg"
        shareUrl1 = ""
        strSiteName2 = "职享通"
        strShareContent2 = "快看！“${mCpBranchInfoBean!!.title}”最新校园招聘信息-职享通"
        strLogoUrl2 = "https://www.jobshare.example/Content/CpFront/Images/ShareLogo.jpg"
        shareUrl2 = ""
        strShareContent3 = "${mCpBranchInfoBean!!.cpName}最新招聘信息-职享通"
    }
    /**
     * The attention dialog stays up until the response arrives; on success it is dismissed 600 ms
     * later, whatever the response body.
     */
    private fun addAttention(){
        mMyAttentionDialog!!.show()
        ApiRequest.InsertPaAttention(attentionParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                val handler = Handler()
                handler.postDelayed({ mMyAttentionDialog!!.dismiss() }, 600)
                // A "1" response triggers the resume-completeness check and reloads the
                // conference, which turns the button into "已报名".
                if(response == "1"){
                    //关注成功
                    //再次判断简历是否已经完善
                    requestMyResumeInfo()
                    requestData()
                }
            }
            override fun onFailure(msg: String) {
                // Failure only dismisses the dialog; no message is shown.
                mMyAttentionDialog!!.dismiss()
            }
        })
    }
    /**
     * Builds {"PaMainID": stored user id, "AttentionType": 4, "AttentionID": conference id}; on a
     * JSONException the body is an empty string.
     */
    private fun attentionParams(): String{
        val obj = JSONObject()
        return try {
            obj.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            obj.put("AttentionType", 4)
            obj.put("AttentionID", mAirConferenceBean!!.id)
            obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }
    /**
     * Counts which of six resume parts are present: English level, experience, tags, rewards,
     * appendix and attachments. Tags plus one experience entry gives 2, so a plain success toast
     * is shown. Tags alone gives 1, which opens the dialog whose right button leads to
     * PaMyResumeInfoActivity.
     */
    private fun requestMyResumeInfo() {
        mMyLoadingDialog!!.show()
        ApiRequest.GetCvDetailData("", object : OkHttpUtils.ResultCallback<MyResumeInfoBean>() {
            override fun onSuccess(response: MyResumeInfoBean) {
                mMyLoadingDialog!!.dismiss()
                var i = 0
                if(!TextUtils.isEmpty(response.paMain.engLevelName)){
                    i += 1
                }
                if(response.dtExperience != null && response.dtExperience.size > 0){
                    i += 1
                }
                if(!TextUtils.isEmpty(response.paMain.tags)){
                    i += 1
                }
                if(response.dtReward != null && response.dtReward.size > 0){
                    i += 1
                }
                if(response.dtAppendix != null && response.dtAppendix.size > 0){
                    i += 1
                }
                if(response.dtAttachment != null && response.dtAttachment.size > 0){
                    i += 1
                }
                if(i >= 2){
                    toast("报名成功")
                }else{
                    HintDialogUtil.showCommonDialog(this@AirConferenceDetailActivity, "申请成功", "同学，宣讲会已经成功报名，HR近几天会与你联系。当前简历信息太少了，竞争力不足，请尽快完善简历。", "", "立即完善简历", object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogLeftButton() {}
                        override fun DialogRightButton() {
                            startActivity(Intent(this@AirConferenceDetailActivity, PaMyResumeInfoActivity::class.java))
                        }
                        override fun DialogCancel() {}
                    })
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }
    /**
     * Runs on the main thread for each emoji pick. It closes the keyboard and panel, then sends
     * "[/f" + id + "]"; for example, id 113 sends "[/f113]".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun AirConferenceEmoij(event: AirConferenceemoijEvent) {
        val m: InputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        m.hideSoftInputFromWindow(findViewById<EditText>(R.id.air_conference_detail_input_et).windowToken, 0)
        findViewById<LinearLayout>(R.id.air_conference_emoji_parent_ll).visibility = View.GONE
        sendDmInfo("[/f" + event.getmEmoijBean().emoijId + "]")
    }
    /**
     * Unregistering matches the registration in onCreate; the barrage view's child views are
     * removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (mBarrageView != null) {
            mBarrageView!!.removeAllViews()
        }
    }

    private fun toast(msg:String){
        // Uses the application context and is centered on screen.
        val toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER,0,0)
        toast.show()
    }

    /**
     * Changes the alpha of the whole activity window: 0.7 dims it while the share popup is open,
     * and 1.0 restores it.
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        val lp: WindowManager.LayoutParams = window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        window.attributes = lp
    }
}
