/*
 * Runs one chat conversation with a company or mentor account, plus the job-application steps tied
 * to that company's brochure. onCreate registers with EventBus, and initData reads the intent
 * extras, builds the list, popups and emoji pager, then loads history. Responses fill mList
 * through refresh for page 1 or more for older pages, and set the apply and phone-exchange flags.
 * From API 23 text goes out over the WebSocket and history reloads on MessageReceivedEvent. Below
 * API 23 a row is appended locally, sent over HTTP, and a 3-second Timer polls for new messages.
 * Applying chains requestCheckApplyForm, goPage, a submission path and successJump, which share
 * brochure, form and job state.
 */
package com.zendaza.wutongguo.personal.message

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.MyPagerAdapter
import com.zendaza.wutongguo.event.AirConferenceemoijEvent
import com.zendaza.wutongguo.event.MessageReceivedEvent
import com.zendaza.wutongguo.personal.adapter.MessageCYYAdapter
import com.zendaza.wutongguo.personal.adapter.PaMessageApplyAdapter
import com.zendaza.wutongguo.personal.adapter.PaMessageDetailAdapter
import com.zendaza.wutongguo.personal.bean.ApplyProgressBean
import com.zendaza.wutongguo.personal.bean.ChatMessageListBean
import com.zendaza.wutongguo.personal.bean.CheckApplyFormBean
import com.zendaza.wutongguo.personal.bean.CpBranchIndexBean
import com.zendaza.wutongguo.personal.bean.EmialApplyBean
import com.zendaza.wutongguo.personal.bean.EmoijBean
import com.zendaza.wutongguo.personal.bean.HellowWordBean
import com.zendaza.wutongguo.personal.bean.JobCpBean
import com.zendaza.wutongguo.personal.bean.MessageDetailIndexBean
import com.zendaza.wutongguo.personal.bean.MessageSendPhotoBean
import com.zendaza.wutongguo.personal.bean.MsgCYYBean
import com.zendaza.wutongguo.personal.bean.MyResumeInfoBean
import com.zendaza.wutongguo.personal.bean.PaMainBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplicationFormIndexBean
import com.zendaza.wutongguo.personal.cporjob.ComplaintsEnterpriseActivity
import com.zendaza.wutongguo.personal.cporjob.CpDetailActivity
import com.zendaza.wutongguo.personal.cv.ApplicationFormActivity
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.BitmapManagerUtils
import com.zendaza.wutongguo.utils.FileHelper
import com.zendaza.wutongguo.utils.FileUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.LogUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PopupListener
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager
import com.zendaza.wutongguo.websocket.WebSocketHandler
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.io.FileInputStream
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_message_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * The activity is its own listener three times. It takes clicks for every bottom-bar view,
 * common-phrase taps through MessageClick (only type 4 acts), and apply buttons inside chat rows
 * through ApplyJobClick.
 */
class PaMessageDetailActivity : BaseActivity(), View.OnClickListener, MessageCYYAdapter.MessageCYYListener, PaMessageDetailAdapter.ApplyJobClickListener {

    /**
     * Backing list handed to mAdapter in setRecyclerView. The adapter keeps this reference, so
     * every update clears and refills this same instance instead of assigning a new list, then
     * calls notifyDataSetChanged.
     */
    private lateinit var mList:ArrayList<ChatMessageListBean>
    lateinit var mAdapter:PaMessageDetailAdapter
    /**
     * Camera output file set by gotoCamera and read back in onActivityResult for REQUEST_CAPTURE,
     * where it becomes the source of the crop step.
     */
    private var tempFile:File?=null
    private var uritempFile:Uri?=null
    /**
     * Two emoji pages of twelve entries each, built in initData with ids 101–112 and 113–124,
     * shown through mEmoijAdapter1 in message_emoji_vp1.
     */
    private lateinit var mEmoidFragmentWtg1: EmoijFragment
    private lateinit var mEmoidFragmentWtg2: EmoijFragment
    private var fragmentList1: ArrayList<Fragment> = ArrayList()
    private lateinit var mEmoijAdapter1: MyPagerAdapter
    private lateinit var mEmoijListWtg1 : ArrayList<EmoijBean>
    private lateinit var mEmoijListWtg2 : ArrayList<EmoijBean>
    /**
     * Shared by the apply, upload and form requests. Each callback dismisses it on both success
     * and failure, except emailApply's success, which leaves it open for emailApplyProc to
     * dismiss.
     */
    lateinit var mMyLoadingDialog:MyLoadingDialog
    /**
     * Common-phrase editor popup. It is built once in initCYYPopupWindown and reused; its EditText
     * and counter views are the popup_cyy_* fields below.
     */
    private lateinit var mPopupWindow:PopupWindow
    /**
     * Greeting editor popup, built once in initDZHYPopupWindown and opened from requestHelloword
     * after the current greeting has loaded.
     */
    private lateinit var mDZHYPopupWindow:PopupWindow
    private lateinit var popup_cyy_et:EditText
    private lateinit var popup_dzhy_et:EditText
    private lateinit var popup_cyy_confirm_tv:TextView
    private lateinit var popup_cyy_cancel_tv:TextView
    private lateinit var popup_dzhy_confirm_tv:TextView
    private lateinit var popup_dzhy_cancel_tv:TextView
    private lateinit var popup_cyy_num_tv:TextView
    private lateinit var popup_dzhy_num_tv:TextView
    /**
     * Phrases shown in message_cyy_lv. requestCYYList replaces the contents in place, and the add
     * button refuses a new phrase once the list holds exactly 10.
     */
    private lateinit var mCYYList:ArrayList<MsgCYYBean>
    private lateinit var mMessageCYYAdapter:MessageCYYAdapter
    private var successUpFileName: String = ""
    /**
     * Read only in SaveCommonWord's success branch. The confirm button in the phrase popup always
     * sets 0 before saving.
     */
    private var mSendType:Int = 0   //0 普通保存  1  保存发送

    /**
     * The three request codes tell onActivityResult which of its three flows returned: camera
     * capture, gallery pick, or crop.
     */
    private val REQUEST_CAPTURE = 100
    private val REQUEST_PICK = 101
    private val REQUEST_CROP_PHOTO = 102

    private lateinit var mApplicationFormIndexBean: ApplicationFormIndexBean
    private lateinit var mEmialApplyBean: EmialApplyBean
    /**
     * Company id from the intent. It goes into the history, new-message, send and report requests.
     * The value "0", or the mentor label as company name, switches initData to the mentor layout.
     */
    private var CpMainID: String = ""
    private var mCompanyName: String = ""
    private var mJobSecondId: String = ""
    private var mCpSecondId: String = ""
    /**
     * Set from response.isApply on every history load. onClick uses it to decide whether the apply
     * button opens the progress list (1) or starts a new application (0).
     */
    private var mRecordApply:Int = 0 //0未申请  1已申请
    /**
     * Set from isApply and handlePhone on every history load. onClick for the phone-exchange
     * button only sends the exchange messages when it is 1.
     */
    private var mApplyFlag:Int = 0 //0未提交申请表  1可交换电话  2电话交换中


    /**
     * more() clears this when a page comes back shorter than pageSize. requestHistoryMessageList
     * sets it back to true on a fresh load, and ChatScrollListener pages only while it is true.
     */
    var mIsCanRequestMore:Boolean = true
    /**
     * Brochure id taken from each history response. It feeds the brochure-info and apply-progress
     * requests, the brochure detail screen, and the next history request.
     */
    private var mBrochureSecondId = ""
    /**
     * Company id as returned by the history response, as opposed to CpMainID from the intent.
     * sendOrder addresses WebSocket messages with this one.
     */
    private var CpId = ""
    /**
     * Assigned only in requestBrochureInfo's success. The apply button and ApplyJobClick check
     * isInitialized before use. goPage and updateCopyApplyform read brochureInfo[0] directly.
     */
    lateinit var mCpBranchIndexBean: CpBranchIndexBean
    /**
     * Set at the start of requestCheckApplyForm's success. requestThirdApplyData, submitBaoMing,
     * successJump and requestMyResumeInfo read it afterwards.
     */
    lateinit var jobCpBean: JobCpBean
    /**
     * Job that the current apply flow targets: the intent's mJobSecondId from the apply button, or
     * the id passed to ApplyJobClick. Every check, form, submission and copy request sends it.
     */
    var mCurrentJobSecondId =""
    private var mIsHiddenDM: Boolean = false
    /**
     * When true, the third-party branches and the post-submission dialog call submitBaoMing
     * instead of showing their dialogs.
     */
    var mIsBaoMing: Boolean = false

    /**
     * currentIsChat is passed to ApplicationFormActivity as "mCurrentIsChat". The private
     * mCurrentIsChat is read by successJump to decide whether to reopen this screen.
     */
    var currentIsChat  = false
    private var mCurrentIsChat  = false

    /**
     * Recomputed in requestMyResumeInfo as the number of filled resume sections, from 0 to 6.
     */
    private var completedNum:Int = 0  //简历完成数
    private var conferenceId = ""

    /**
     * pageNum 1 means the history response replaces the list, and a higher page is prepended by
     * more(). pageSize is not sent to the server; it is only the threshold for whether another
     * page may exist.
     */
    var pageNum = 1
    var pageSize = 20

    private lateinit var mPaMessageApplyAdapter: PaMessageApplyAdapter

    /**
     * isLoadingFailure blocks paging while true and is reset only in more(). isLoading is raised
     * by the scroll listener before a page request and cleared by every history response, success
     * or failure.
     */
    var isLoadingFailure = false
    var isLoading : Boolean = false

    /**
     * Polling timer, created only below API 23 in onResume and cancelled in onDestroy. The null
     * check there keeps repeated resumes from starting a second timer.
     */
    private var mTimer: Timer? = null

    /**
     * The timer thread only posts an empty message here, so both requests and their UI updates
     * start on the main thread. Each tick fetches the new messages and the unread badge count.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            requestNewMessageList()  //获取接口，拉取最新消息
            requestUnReadTotalNum()  //获取未读消息总数
        }
    }

    private lateinit var mPaMainBean: PaMainBean

    /**
     * Intentionally empty. All view setup happens in initData and viewListener, which onCreate
     * calls around it.
     */
    override fun initView() {
    }

    /**
     * setContentView must come before initData, whose synthetic view references need the layout.
     * EventBus registration lets clickEmoij and paMessageDetailNoViewEvent receive events.
     * mNeedShowNotify stays false until onDestroy restores it. requestPaInfo fills mPaMainBean for
     * successJump.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_detail)
        EventBus.getDefault().register(this)
        mMyLoadingDialog = MyLoadingDialog(this)
        MyApplication.mNeedShowNotify = false
        AppUtils.requestPaMain(this)
        requestPaInfo()
        initData()
        initView()
        viewListener()
    }

    /**
     * Phrases are reloaded on every resume, so edits made in CommonWordsActivity appear on return.
     * Below API 23 a Timer polls every 3000 ms after a 3000 ms delay. From API 23, history reloads
     * only when MyApplication.mCurrentIsFront is set.
     */
    override fun onResume() {
        super.onResume()

        requestCYYList()

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //兼容小于6.0的手机的轮询
            if (mTimer == null) {
                mTimer = Timer()
                mTimer!!.schedule(object : TimerTask() {
                    override fun run() {
                        mHandler.sendEmptyMessage(0)
                    }

                }, 3000, 3000)
            }
        }else{
            if (MyApplication.mCurrentIsFront){
                requestHistoryMessageList()
            }
        }
    }

    /**
     * getStringExtra(...).toString() turns a missing extra into the text "null" rather than an
     * empty string. The two optional ids keep their empty default unless present.
     */
    private fun initData() {
        CpMainID = intent.getStringExtra("CpMainID").toString()
        mCompanyName = intent.getStringExtra("mCompanyName").toString()

        if (intent.hasExtra("mJobSecondId")){
            mJobSecondId = intent.getStringExtra("mJobSecondId").toString()
        }
        LogUtils.logE("=====PaDetail", "$mJobSecondId+$CpMainID")
        if (intent.hasExtra("mCpSecondId")){
            mCpSecondId = intent.getStringExtra("mCpSecondId").toString()
        }

        //显示底部完整按钮
        if (mCompanyName!="求职导师"&&CpMainID!="0") {
            message_chat_bottom_ll.visibility = View.VISIBLE
            message_cp_info_ll.visibility = View.VISIBLE
            message_title_teacher_tv.visibility = View.GONE
            message_detail_input_et.hint = "与HR聊聊"
            message_detail_jb_iv.visibility = View.VISIBLE

        }else {
            message_chat_bottom_ll.visibility = View.VISIBLE
            message_cp_info_ll.visibility = View.GONE
            message_title_teacher_tv.visibility = View.VISIBLE
            message_title_teacher_tv.text = "求职导师"
            message_detail_input_et.hint = "与导师聊聊"
            message_detail_jb_iv.visibility = View.INVISIBLE
        }

        // The apply and phone-exchange operation row appears only when a job id came with the
        // intent.
        if (!TextUtils.isEmpty(mJobSecondId)){
            message_detail_operation_ll.visibility = View.VISIBLE
        }else{
            message_detail_operation_ll.visibility = View.GONE
        }

        // Must run before the first requestHistoryMessageList, because refresh and more write into
        // mList and mAdapter, which are created here.
        setRecyclerView()

        //初始化常用语弹框样式
        initCYYPopupWindown()
        //初始化打招呼语弹框样式
        initDZHYPopupWindown()

        //初始化常用语集合
        mCYYList = ArrayList()
        // The adapter receives mCYYList itself and this activity as listener, so taps come back
        // through MessageClick and later changes to mCYYList show after notifyDataSetChanged.
        mMessageCYYAdapter = MessageCYYAdapter(this, mCYYList, 2, this)
        message_cyy_lv.adapter = mMessageCYYAdapter

        mEmoijListWtg1 = ArrayList()
        mEmoijListWtg1.add(EmoijBean(101,R.drawable.emo_wtg_1))
        mEmoijListWtg1.add(EmoijBean(102,R.drawable.emo_wtg_2))
        mEmoijListWtg1.add(EmoijBean(103,R.drawable.emo_wtg_3))
        mEmoijListWtg1.add(EmoijBean(104,R.drawable.emo_wtg_4))
        mEmoijListWtg1.add(EmoijBean(105,R.drawable.emo_wtg_5))
        mEmoijListWtg1.add(EmoijBean(106,R.drawable.emo_wtg_6))
        mEmoijListWtg1.add(EmoijBean(107,R.drawable.emo_wtg_7))
        mEmoijListWtg1.add(EmoijBean(108,R.drawable.emo_wtg_8))
        mEmoijListWtg1.add(EmoijBean(109,R.drawable.emo_wtg_9))
        mEmoijListWtg1.add(EmoijBean(110,R.drawable.emo_wtg_10))
        mEmoijListWtg1.add(EmoijBean(111,R.drawable.emo_wtg_11))
        mEmoijListWtg1.add(EmoijBean(112,R.drawable.emo_wtg_12))

        mEmoijListWtg2 = ArrayList()
        mEmoijListWtg2.add(EmoijBean(113,R.drawable.emo_wtg_13))
        mEmoijListWtg2.add(EmoijBean(114,R.drawable.emo_wtg_14))
        mEmoijListWtg2.add(EmoijBean(115,R.drawable.emo_wtg_15))
        mEmoijListWtg2.add(EmoijBean(116,R.drawable.emo_wtg_16))
        mEmoijListWtg2.add(EmoijBean(117,R.drawable.emo_wtg_17))
        mEmoijListWtg2.add(EmoijBean(118,R.drawable.emo_wtg_18))
        mEmoijListWtg2.add(EmoijBean(119,R.drawable.emo_wtg_19))
        mEmoijListWtg2.add(EmoijBean(120,R.drawable.emo_wtg_20))
        mEmoijListWtg2.add(EmoijBean(121,R.drawable.emo_wtg_21))
        mEmoijListWtg2.add(EmoijBean(122,R.drawable.emo_wtg_22))
        mEmoijListWtg2.add(EmoijBean(123,R.drawable.emo_wtg_23))
        mEmoijListWtg2.add(EmoijBean(124,R.drawable.emo_wtg_24))

        // Each page gets its emoji list as a Serializable under "lists". Both fragments go into
        // fragmentList1 in order, so page 0 holds ids 101–112 and page 1 holds 113–124.
        mEmoidFragmentWtg1 = EmoijFragment()
        val bundle = Bundle()
        bundle.putSerializable("lists",mEmoijListWtg1)
        mEmoidFragmentWtg1.arguments = bundle

        mEmoidFragmentWtg2 = EmoijFragment()
        val bundle2 = Bundle()
        bundle2.putSerializable("lists",mEmoijListWtg2)
        mEmoidFragmentWtg2.arguments = bundle2

        fragmentList1.add(mEmoidFragmentWtg1)
        fragmentList1.add(mEmoidFragmentWtg2)

        mEmoijAdapter1 = MyPagerAdapter(supportFragmentManager, fragmentList1)

        message_emoji_vp1.adapter = mEmoijAdapter1

        // Resets to the first page and triggers the initial load. Its response also fills title,
        // logo and apply flags.
        pageNum = 1
        requestHistoryMessageList()


    }

    /**
     *  聊天惯性滑动监听
     */
    inner class ChatScrollListener(private val mScrollLayoutManager: LinearLayoutManager
    ) : RecyclerView.OnScrollListener() {

        /**
         * Paging fires when the first visible or first completely visible row is 0 or 1. pageNum
         * is incremented and isLoading is raised before the request, so requestHistoryMessageList
         * keeps that page instead of resetting to 1. Example: after a full first page of 20,
         * reaching the top asks for page 2; an in-flight load or a short last page blocks further
         * requests.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            //滚动到顶部自动获取数据
            if ((mScrollLayoutManager.findFirstVisibleItemPosition()==0)
                ||(mScrollLayoutManager.findFirstCompletelyVisibleItemPosition()==0)
                ||(mScrollLayoutManager.findFirstVisibleItemPosition()==1)
                ||(mScrollLayoutManager.findFirstCompletelyVisibleItemPosition()==1)){

                 if (mIsCanRequestMore&&!isLoadingFailure) {
                    if (!isLoading){

                        pageNum++
                        isLoading = true
                        requestHistoryMessageList()
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

        }
    }

    /**
     * Wires every clickable bottom-bar view to onClick, plus the text watcher, focus listener and
     * emoji pager listener. onCreate calls it after initData has created the popups and adapters.
     */
    override fun viewListener() {
        message_back_iv.setOnClickListener(this)
        message_cyy_click_iv.setOnClickListener(this)
        message_cyy_setting_tv.setOnClickListener(this)
        message_cyy_add_tv.setOnClickListener(this)
        message_detail_emoij_iv.setOnClickListener(this)
        message_detail_more_iv.setOnClickListener(this)
        message_more_picture_tv.setOnClickListener(this)
        message_more_camera_tv.setOnClickListener(this)
        message_detail_send_tv.setOnClickListener(this)
        message_detail_jb_iv.setOnClickListener(this)
        message_detail_apply_state_ll.setOnClickListener(this)
        message_detail_apply_close_iv.setOnClickListener(this)
        message_detail_switched_tel_ll.setOnClickListener(this)
        message_detail_brochure_ll.setOnClickListener(this)

        //发送按钮
        message_detail_input_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            // Swaps the send button and the more button. Any character, even a space, shows send;
            // the trim check happens in onClick.
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

                if (p0.isNotEmpty()) {
                    message_detail_send_tv.visibility = View.VISIBLE
                    message_detail_more_iv.visibility = View.GONE
                } else {
                    message_detail_send_tv.visibility = View.GONE
                    message_detail_more_iv.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(p0: Editable) {
            }

        })

        //获取输入框焦点
        message_detail_input_et.setOnFocusChangeListener { view, b ->
            if (b){
                // Gaining focus closes all three panels so the keyboard has the space.
                // setShowCYY(2) only re-notifies the phrase list and does not hide the keyboard.
                message_cyy_parent_ll.visibility = View.GONE
                setShowCYY(2)
                this.message_emoji_parent_ll.visibility = View.GONE
                this.message_more_parent_ll.visibility = View.GONE
            }
        }

        //viewpage滑动监听
        message_emoji_vp1.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            // Only pages 0 and 1 exist, so only two indicator states are handled.
            override fun onPageSelected(p0: Int) {
                when (p0) {
                    0 -> {
                        message_emoji_indictor_iv1.setImageResource(R.drawable.emoij_selected_shape)
                        message_emoji_indictor_iv2.setImageResource(R.drawable.emoij_unselect_shape)
                    }
                    1 -> {
                        message_emoji_indictor_iv1.setImageResource(R.drawable.emoij_unselect_shape)
                        message_emoji_indictor_iv2.setImageResource(R.drawable.emoij_selected_shape)
                    }
                }
            }

        })
    }

    /**
     * v!! throws if a null view is passed. Every id handled here was registered in viewListener.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.message_back_iv->finish()
            R.id.message_detail_emoij_iv->{
                // The keyboard is hidden and focus moves to the back button so the input's focus
                // listener does not close the panels again. After a 200 ms delay the emoji panel
                // toggles while the phrase and more panels close.
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(message_detail_input_et.windowToken, 0)
                message_detail_input_et.clearFocus()
                message_back_iv.requestFocus()
                Handler().postDelayed({
                    this.message_cyy_parent_ll.visibility = View.GONE
                    this.message_more_parent_ll.visibility = View.GONE
                    if (this.message_emoji_parent_ll.visibility == View.VISIBLE) {
                        this.message_emoji_parent_ll.visibility = View.GONE
                    } else {
                        this.message_emoji_parent_ll.visibility = View.VISIBLE
                    }
                },200)
            }
            // Same sequence as the emoji button, but it toggles the more panel (gallery and
            // camera).
            R.id.message_detail_more_iv->{
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(message_detail_input_et.windowToken, 0)
                message_detail_input_et.clearFocus()
                message_back_iv.requestFocus()
                Handler().postDelayed({
                    this.message_emoji_parent_ll.visibility = View.GONE
                    this.message_cyy_parent_ll.visibility = View.GONE
                    if (this.message_more_parent_ll.visibility == View.VISIBLE) {
                        this.message_more_parent_ll.visibility = View.GONE
                    } else {
                        this.message_more_parent_ll.visibility = View.VISIBLE
                    }
                },200)
            }
            // Same sequence again for the phrase panel, followed by setShowCYY(2) to re-notify the
            // phrase adapter.
            R.id.message_cyy_click_iv->{
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(message_detail_input_et.windowToken, 0)
                message_detail_input_et.clearFocus()
                message_back_iv.requestFocus()
                Handler().postDelayed({
                    this.message_emoji_parent_ll.visibility = View.GONE
                    this.message_more_parent_ll.visibility = View.GONE
                    if (this.message_cyy_parent_ll.visibility == View.VISIBLE) {
                        this.message_cyy_parent_ll.visibility = View.GONE
                    } else {
                        this.message_cyy_parent_ll.visibility = View.VISIBLE
                    }
                    setShowCYY(2)
                },200)
            }
            // The phrase manager opens only when at least one phrase exists.
            R.id.message_cyy_setting_tv->{
                if (mCYYList!=null&&mCYYList.size>0){
                    startActivity(Intent(this,CommonWordsActivity::class.java))
                }
            }
            R.id.message_cyy_add_tv->{

                // Ten phrases is the cap: exactly 10 shows the limit toast and opens the manager
                // instead of the add popup.
                if (mCYYList!=null&&mCYYList.size==10){
                    toast("添加已达上限，请删除后添加")
                    startActivity(Intent(this,CommonWordsActivity::class.java))
                    return
                }

                // The popup text is cleared, the popup is shown at the bottom, and the window is
                // dimmed to 0.7 alpha. The cancel and save paths restore it to 1.0.
                popup_cyy_et.setText("")
                mPopupWindow.showAtLocation(message_back_iv, Gravity.BOTTOM,0,0)
                backgroundAlpha(0.7f)

                popup_cyy_et.requestFocus()
                //弹出软键盘
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // toggleSoftInput shows the keyboard for the freshly focused popup field.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)

            }
            // Opens the company screen on tab 1 with the company id and the brochure id from the
            // last history response.
            R.id.message_detail_brochure_ll->{
                val mIntent = Intent(this,CpDetailActivity::class.java)
                mIntent.putExtra("mTabPosition",1)
                mIntent.putExtra("mCompanySecondId",CpMainID)
                mIntent.putExtra("mBrouchSecondId",mBrochureSecondId)
                startActivity(mIntent)
            }
            R.id.message_detail_jb_iv->{
                val intent = Intent(this, ComplaintsEnterpriseActivity::class.java)
                intent.putExtra("cpSecondId",CpMainID)
                startActivity(intent)
            }
            R.id.message_more_picture_tv->{
                picturePermission()
            }
            R.id.message_more_camera_tv->{
                cameraPermission()
            }
            // After an application the button toggles the progress list, fetching it again each
            // time it opens. Before one, it starts the apply flow for the intent's job. This needs
            // a job id and loaded brochure info; otherwise nothing happens. requestApplyForm and
            // requestCheckApplyForm are issued together, and the JobCpBean comes from the first
            // brochure entry.
            R.id.message_detail_apply_state_ll->{
                if (mRecordApply == 1){
                    if (message_detail_apply_list_ll.visibility == View.GONE) {
                        requestApplyFormList()
                    }else{
                        message_detail_apply_list_ll.visibility = View.GONE
                        message_detail_apply_list_rl.visibility = View.GONE
                    }
                }else{
                    mCurrentJobSecondId = mJobSecondId
                    if (!TextUtils.isEmpty(mCurrentJobSecondId) && ::mCpBranchIndexBean.isInitialized) {
                        requestApplyForm()
                        val jobCpBean = JobCpBean(
                            mCpBranchIndexBean.brochureInfo[0].applyType,
                            mCpBranchIndexBean.brochureInfo[0].applyUrl,
                            mCpBranchIndexBean.brochureInfo[0].applyEmail,
                            mCpBranchIndexBean.brochureInfo[0].applyWay,
                            mCpBranchIndexBean.brochureInfo[0].applyQr,
                            mCpBranchIndexBean.brochureInfo[0].id,
                            mCpBranchIndexBean.brochureInfo[0].cpName,
                            mCpBranchIndexBean.brochureInfo[0].cpBrandLogo,
                            CpMainID
                        )
                        requestCheckApplyForm(jobCpBean)
                    }
                }
            }
            R.id.message_detail_apply_close_iv->{
                message_detail_apply_list_ll.visibility = View.GONE
                message_detail_apply_list_rl.visibility = View.GONE
            }
            R.id.message_detail_switched_tel_ll->{
                // With mApplyFlag 1, two WebSocket messages go out: type 21 carrying the text for
                // the sender and type 17 carrying the text for the company.
                if (mApplyFlag == 0){
                    toast("请先提交申请表")
                }else if (mApplyFlag ==2){
                    toast("电话交换中")
                }else{
                    sendOrder(21, "已向对方发送交换电话的请求，请耐心等待！")
                    sendOrder(17, "对方对贵公司非常感兴趣，希望与你交换电话进一步沟通")
                }
            }
            // Blank or whitespace-only input shows a toast. Otherwise the trimmed text goes out as
            // message type 1.
            R.id.message_detail_send_tv->{
                val content1 =message_detail_input_et.getText().toString()
                if (!TextUtils.isEmpty(content1.trim())){
                    val content =message_detail_input_et.getText().toString()
                    SendMessage(1, content.trim())

                }else{
                    toast("请输入消息内容")
                }
            }
        }
    }

    /**
     * Same apply flow as the apply button, but for the job id carried by the tapped chat row. It
     * returns silently while brochure info has not loaded.
     */
    override fun ApplyJobClick(jobSecondId: String) {
        if (!::mCpBranchIndexBean.isInitialized) return
        mCurrentJobSecondId = jobSecondId
        requestApplyForm()

        val jobCpBean = JobCpBean(
            mCpBranchIndexBean.brochureInfo[0].applyType,
            mCpBranchIndexBean.brochureInfo[0].applyUrl,
            mCpBranchIndexBean.brochureInfo[0].applyEmail,
            mCpBranchIndexBean.brochureInfo[0].applyWay,
            mCpBranchIndexBean.brochureInfo[0].applyQr,
            mCpBranchIndexBean.brochureInfo[0].id,
            mCpBranchIndexBean.brochureInfo[0].cpName,
            mCpBranchIndexBean.brochureInfo[0].cpBrandLogo,
            CpMainID
        )

        requestCheckApplyForm(jobCpBean)
    }


    /**
     * 弹出聊天记录界面的常用语
     */
    private fun setShowCYY(flag: Int) {

        // Flag 1 also hides the keyboard. A non-empty list is copied, cleared and refilled with
        // the same items only to trigger notifyDataSetChanged. An empty one hides the list view,
        // which only requestCYYList shows again.
        if (flag == 1) {
           //隐藏软件盘
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(message_detail_input_et.windowToken, 0)
        }
        if (mCYYList!=null&&mCYYList.size>0) {
            val list = ArrayList<MsgCYYBean>()
            list.addAll(mCYYList)
            mCYYList.clear()
            mCYYList.addAll(list)
            mMessageCYYAdapter.notifyDataSetChanged()
        }else {
            message_cyy_lv.visibility = View.GONE
        }
    }

    /**
     * The layout manager created here is the one ChatScrollListener queries and the one
     * removeToBottom later casts back to LinearLayoutManager.
     */
    private fun setRecyclerView() {
        message_chat_rv.setHasFixedSize(true)
        val mScrollLayoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        message_chat_rv.layoutManager = mScrollLayoutManager
        mList = ArrayList()
        mAdapter = PaMessageDetailAdapter(this, mList, mCompanyName, this)
        message_chat_rv.adapter = mAdapter
        message_chat_rv.addOnScrollListener(ChatScrollListener(mScrollLayoutManager))
    }


    /**
     * Copying first keeps the data even if the caller passes mList itself, which the clear would
     * otherwise empty. The list is then scrolled to its last row, the newest message.
     */
    private fun refresh(    mMessageList: ArrayList<ChatMessageListBean>) {
        val list = ArrayList<ChatMessageListBean>()
        list.addAll(mMessageList)
        mList?.let {
            if(mList.isNotEmpty()) {
                mList.clear()
            }
        }

        mList.addAll(list)

        mAdapter.notifyDataSetChanged()
        message_chat_rv.scrollToPosition(mAdapter.itemCount - 1)

    }

    /**
     * Builds [end marker?] + new page + old rows. Example: a page of 20 keeps paging on, and the
     * list becomes 20 new + old, scrolled to position 19. A page of 7 turns paging off and
     * prepends a "没有更多了" row of type -1, giving marker + 7 + old, scrolled to 7. The marker shifts
     * positions by one.
     */
    private fun more(mMessageList: ArrayList<ChatMessageListBean>) {
        isLoadingFailure = false
        isLoading = false
        val list = ArrayList<ChatMessageListBean>()  //返回的聊天记录集合
        list.addAll(mMessageList)
        list.addAll(mList)  //原来的聊天记录集合
        val list2 = ArrayList<ChatMessageListBean>()  //重置当前加载更多的集合

        if (mMessageList != null && mMessageList.size >= pageSize) {
            mIsCanRequestMore = true
        } else {
            mIsCanRequestMore = false
            if (SharePreferenceManager.getInstance().paMain!=null&&SharePreferenceManager.getInstance().paMain.paMain!=null){
                val mPaMain = SharePreferenceManager.getInstance().paMain.paMain
                // The marker row uses the cached profile photo and gender when the profile is
                // cached, and blank values otherwise.
                list2.add(ChatMessageListBean("没有更多了",-1,"",0,mPaMain.paPhoto,mPaMain.isGender,false,false))
            }else {
                list2.add(ChatMessageListBean("没有更多了",-1,"",0,"",false,false,false))
            }

        }
        list2.addAll(list)
        mList.clear()
        mList.addAll(list2)

        mAdapter.notifyDataSetChanged()

        //更多加载滚动默认位置
        if (mMessageList != null && mMessageList!!.size > 0) {
            if (mMessageList!!.size < pageSize) {
                message_chat_rv.scrollToPosition(mMessageList!!.size)
            } else {
                message_chat_rv.scrollToPosition(mMessageList!!.size - 1)
            }
        }

    }

    /**
     *  获取历史信息
     */
    internal fun requestHistoryMessageList(){
        // With no page load in flight this is a fresh load: back to page 1 with paging re-enabled.
        // When the scroll listener has set isLoading, its incremented pageNum is kept.
        if (!isLoading) {
            pageNum = 1
            mIsCanRequestMore = true
        }

        // Each success stores the brochure and company ids and then requests brochure info, so
        // mCpBranchIndexBean follows the latest brochure.
        ApiRequest.requestHistoryMessageList(requestMsgListParams(CpMainID),object : OkHttpUtils.ResultCallback<MessageDetailIndexBean>(){
            override fun onSuccess(response: MessageDetailIndexBean) {
                isLoading = false
                mBrochureSecondId = response.brochureSecondId
                CpId = response.cpMainID
                requestBrochureInfo()
                
                // The contact name shows unless the company name is the special label or CpMainID
                // is "0". Titles over 20 characters are cut: a 25-character name shows its first
                // 20 followed by "...".
                if (!TextUtils.isEmpty(response.linkman)){
                    if (mCompanyName!="果儿@你"&&CpMainID!="0") {
                        message_linkman_tv.text = response.linkman
                    }else {
                        message_linkman_tv.text = ""
                    }
                    if (mCompanyName.length>20){
                        message_title_tv.text = "${mCompanyName.substring(0,20)}..."
                    }else{
                        message_title_tv.text = mCompanyName
                    }

                }else{
                    if (mCompanyName.length>20){
                        message_title_tv.text = "${mCompanyName.substring(0,20)}..."
                    }else{
                        message_title_tv.text = mCompanyName
                    }
                }
                mAdapter.setCpLogo(response.logo)
                // An empty msgList leaves the current rows untouched. A non-empty one replaces
                // them on page 1 and is prepended on later pages.
                if (response.msgList!= null &&response.msgList!!.size > 0) {
                    if (pageNum == 1) {
                        refresh(response.msgList)
                    } else {
                        more(response.msgList)
                    }
                }
                // isApply "0" means not applied: both flags 0 and a grey phone icon. Any other
                // value means applied. handlePhone "0" then sets flag 2 (exchange pending); any
                // other handlePhone value sets flag 1 (exchange allowed).
                if ("0".equals(response.isApply)){
                    mRecordApply = 0
                    mApplyFlag = 0
                    message_detail_apply_state_iv.setImageResource(R.mipmap.icon_submit_application)
                    message_detail_apply_state_tv.text = "提交申请表"
                    message_detail_switched_tel_iv.setImageResource(R.mipmap.icon_exchange_phone_gray)
                    message_detail_switched_tel_tv.text = "交换电话"
                }else{
                    mRecordApply = 1
                    mApplyFlag = 1
                    message_detail_apply_state_iv.setImageResource(R.mipmap.icon_apply_progress)
                    message_detail_apply_state_tv.text = "网申进度"
                    message_detail_switched_tel_iv.setImageResource(R.mipmap.icon_exchange_phone)
                    message_detail_switched_tel_tv.text = "交换电话"
                    if ("0".equals(response.handlePhone)){
                        mApplyFlag = 2
                        message_detail_switched_tel_iv.setImageResource(R.mipmap.icon_exchange_phone_gray)
                        message_detail_switched_tel_tv.text = "交换中"
                    }else{
                        mApplyFlag = 1
                        message_detail_switched_tel_iv.setImageResource(R.mipmap.icon_exchange_phone)
                        message_detail_switched_tel_tv.text = "交换电话"
                    }
                }
            }

            // A "[]" message is treated as an empty result and clears the chat through refresh.
            // Any other failure text is shown as a toast and the rows stay.
            override fun onFailure(msg: String) {
                isLoading = false
                if (msg=="[]"){
                    refresh(java.util.ArrayList<ChatMessageListBean>())
                }else{
                    toast(msg)
                }
            }

        })
    }

    /**
     *  获取消息请求参数
     */
    private fun requestMsgListParams(id: String): String {
        // Request body with PageNo, CpMainID, JobSecondId and CpBrochureSecondId. The brochure id
        // is whatever the last response stored. A JSONException makes the body an empty string.
        val obj = JSONObject()
        try {
            obj.put("PageNo", pageNum)
            obj.put("CpMainID", id)
            obj.put("JobSecondId", mJobSecondId)
            obj.put("CpBrochureSecondId", mBrochureSecondId)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * 获取到消息列表数据并且虚拟高度不够，显示到底部
     */
    private fun removeToBottom() {
        // Reuses the layout manager the scroll listener queries. With more than 10 rows it stacks from the end so the latest
        // message sits at the bottom; with 10 or fewer, rows start at the top and the list scrolls
        // to the last one.
        val layoutManager = message_chat_rv.layoutManager as LinearLayoutManager
        if (mList!=null&&mList.size>10) {
            layoutManager.stackFromEnd = true
            // Integer.MIN_VALUE is LinearLayoutManager's invalid-offset value, so the last row is
            // positioned without a pixel offset of its own.
            layoutManager.scrollToPositionWithOffset(mAdapter.itemCount-1, Integer.MIN_VALUE)
            message_chat_rv.layoutManager = layoutManager
        }else{
            layoutManager.stackFromEnd = false
            message_chat_rv.layoutManager = layoutManager
            message_chat_rv.scrollToPosition(mAdapter.itemCount - 1)
        }

    }

    /**
     * Hook override that opens the greeting editor once the current greeting has loaded.
     */
    override fun setHelloWord() {
        requestHelloword()
    }

    /**
     * Hook override that reloads the first page of history, resetting paging unless a page load is
     * in flight.
     */
    override fun getNewMsg() {
        requestHistoryMessageList()
    }

    /**
     * Only type 4 (a phrase tap) acts, and it sends the phrase title as a plain text message.
     */
    override fun MessageClick(position: Int, type: Int) {
        if (type == 4){
            //点击常用语
            val title = mCYYList[position].title
            SendMessage(1, title)
        }
    }

    /**
     * Replaces mCYYList in place. An empty result or a "[]" failure hides the list. Other failures
     * leave the current phrases as they were, without a toast.
     */
    private fun requestCYYList(){
        ApiRequest.GetCommonWordList(
            "",
            object : OkHttpUtils.ResultCallback<java.util.ArrayList<MsgCYYBean>>() {
                override fun onSuccess(response: java.util.ArrayList<MsgCYYBean>) {
                    mCYYList.clear()
                    if (response.size>0){
                        mCYYList.addAll(response)
                        mMessageCYYAdapter.notifyDataSetChanged()
                        message_cyy_lv.visibility = View.VISIBLE
                    }else{
                        message_cyy_lv.visibility = View.GONE
                        setShowCYY(2)
                    }
                }

                override fun onFailure(msg: String) {
                    if (msg=="[]"){
                        mCYYList.clear()
                        message_cyy_lv.visibility = View.GONE
                        setShowCYY(2)
                    }
                }

            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun clickEmoij(event: AirConferenceemoijEvent){
        SendMessage(1, "[/f${event.getmEmoijBean().emoijId}]")
    }

    /**
     * Only a "1" response closes the popup and restores the dim. Mode 0 toasts and reloads
     * phrases; mode 1 also sends the phrase. Any other response leaves the popup open. A "[]"
     * failure stays silent.
     */
    private fun SaveCommonWord(message:String,id:Int){
        ApiRequest.SaveCommonWord(
            requestCYYParams(message,id),
            object : OkHttpUtils.ResultCallback<String>() {
                override fun onSuccess(response: String) {
                   if (response=="1"){
                       mPopupWindow.dismiss()
                       backgroundAlpha(1.0f)
                       if (mSendType == 0){
                           toast("保存成功")
                           requestCYYList()
                       }else{
                           SendMessage(1, message)
                           requestCYYList()
                       }
                   }
                }

                override fun onFailure(msg: String) {
                    if (msg!="[]"){
                        toast(msg)
                    }
                }

            })
    }
    private fun requestCYYParams(title: String,id: Int): String {
        // ID 0 comes from the add popup's confirm button. Title is the trimmed phrase text.
        val obj = JSONObject()
        try {
            obj.put("ID", id)
            obj.put("Title", title)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }

    /**
     *  发送消息，添加到消息列表，并刷新UI
     */
    private fun SendMessage(messageType:Int,message:String) {

        // From API 23 the message goes only over the WebSocket, and no local row is added here;
        // rows appear when history reloads. The input is cleared either way.
        if (android.os.Build.VERSION.SDK_INT>=23) {
            sendOrder(messageType, message)

            removeToBottom()
            message_detail_input_et.setText("")
        }else {
            // Below API 23 a text message gets a local row, stamped with Date().toString(), before
            // the HTTP send. Image messages (type 9) skip this because submitPhoto has already
            // added their row.
            if (messageType==1) {
                if (SharePreferenceManager.getInstance().paMain!=null&&SharePreferenceManager.getInstance().paMain.paMain!=null){
                    val mPaMain = SharePreferenceManager.getInstance().paMain.paMain
                    mList.add(ChatMessageListBean(message,1,Date().toString(),0,mPaMain.paPhoto,mPaMain.isGender,true,false))
                }else {
                    mList.add(ChatMessageListBean(message,1,Date().toString(),0,"",false,true,false))
                }

                val list = ArrayList<ChatMessageListBean>()
                list.addAll(mList)
                mList.clear()
                mList.addAll(list)
                mAdapter.notifyDataSetChanged()
                //将发送消息拉到可视区域
                removeToBottom()

                message_detail_input_et.setText("")
            }

            //开始发送
            ApiRequest.SendMessage(requestSendParams(messageType, message),object :OkHttpUtils.ResultCallback<String>(){
                override fun onSuccess(response: String) {
                    if (response=="1"){
                        mList[mList.size-1].setLoading(false)
                        mList[mList.size-1].setSendFailure(false)
                        val list = ArrayList<ChatMessageListBean>()
                        list.addAll(mList)
                        mList.clear()
                        mList.addAll(list)
                        mAdapter.notifyDataSetChanged()
                        removeToBottom()
                    }
                }

                override fun onFailure(msg: String) {
                    mList[mList.size-1].setLoading(false)
                    mList[mList.size-1].setSendFailure(true)
                    val list = ArrayList<ChatMessageListBean>()
                    list.addAll(mList)
                    mList.clear()
                    mList.addAll(list)
                    mAdapter.notifyDataSetChanged()
                    removeToBottom()
                }
            })
        }
    }
    /**
     *  发送消息请求参数
     */
    private fun requestSendParams(messageType:Int,message:String): String {
        // HTTP send body with company id, message type and message text; an empty string on
        // JSONException.
        val obj = JSONObject()
        try {
            obj.put("CpMainID", CpMainID)
            obj.put("MsgType", messageType)
            obj.put("Msg", message)

            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }
    /**
     * Absolute path of the capture file, rebuilt for each gotoCamera call.
     */
    private var cameraImagePath = ""
    /**
     *  相机权限
     */
    private fun cameraPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           // requestEachCombined emits one result for all the permissions asked. Denied with "don't
           // ask again" leads to the app's settings page; below API 23 permissions are granted at
           // install and the camera opens directly.
           RxPermissions(this).requestEachCombined(*AppUtils.cameraPermissions())
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe { p0 ->
                    if (p0.granted) { // 用户已经同意该权限
                        gotoCamera()
                    } else if (p0.shouldShowRequestPermissionRationale) { // 用户拒绝了该权限，没有选中『不再询问』
                        toast("您已拒绝开启相机和存储权限")
                    } else { // 用户拒绝了该权限，并且选中『不再询问』
                        // The right button opens this app's system details page so the permissions
                        // can be enabled by hand. The other two buttons do nothing.
                        HintDialogUtil.showCommonDialog(this, "", "您未开通相机和存储权限，无法进行拍照",
                            "拒绝", "去设置", object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogCancel() {

                                }
                                override fun DialogLeftButton() {

                                }
                                override fun DialogRightButton() {
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    intent.data = Uri.fromParts("package", packageName, null)
                                    startActivity(intent)
                                }
                            })
                    }
                }
        } else {
            gotoCamera()
        }

    }
    /**
     *  读取相册权限
     */
    private fun picturePermission(){
        // Same three-way result handling as the camera, but for storage read access only.
        // throttleFirst drops any further result within 2000 ms of the first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions(this).requestEach(
                Manifest.permission.READ_EXTERNAL_STORAGE
            ).throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe { p0 ->
                    if (p0.granted) { // 用户已经同意该权限
                        gotoPhoto()
                    } else if (p0.shouldShowRequestPermissionRationale) { // 用户拒绝了该权限，没有选中『不再询问』
                        toast("您已拒绝开启存储权限")
                    } else { // 用户拒绝了该权限，并且选中『不再询问』
                        HintDialogUtil.showCommonDialog(this, "", "您未开通存储权限，无法查看相册",
                            "拒绝", "去设置", object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogCancel() {

                                }
                                override fun DialogLeftButton() {

                                }
                                override fun DialogRightButton() {
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    intent.data = Uri.fromParts("package", packageName, null)
                                    startActivity(intent)
                                }
                            })
                    }
                }
        } else {
            gotoPhoto()
        }
    }

    /**
     * The gallery pick goes through a chooser over external images, and the result returns under
     * REQUEST_PICK.
     */
    private fun gotoPhoto(){
        val intentPhotos = Intent.createChooser(
            Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            ), "请选择图片"
        )
        startActivityForResult(intentPhotos, REQUEST_PICK)
    }

    /**
     * The folder depends on the API level: public Pictures from 30, app-specific Pictures on 29,
     * the storage root below. Each folder passes through FileHelper.checkDirPath and the file is
     * named "<current millis>.jpg". From N the camera gets a FileProvider content Uri with write
     * grant; earlier a file Uri.
     */
    private fun gotoCamera(){
        cameraImagePath = ""
        //获取系统版本
        val currentapiVersion = android.os.Build.VERSION.SDK_INT
        if (currentapiVersion>=30) {
            cameraImagePath = "${FileHelper.checkDirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath + File.separator)}${System.currentTimeMillis()}.jpg"
        }else  if (currentapiVersion==29) {
            cameraImagePath ="${FileHelper.checkDirPath(getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath + File.separator)}${System.currentTimeMillis()}.jpg"
        }else {
            cameraImagePath =
                "${FileHelper.checkDirPath(Environment.getExternalStorageDirectory().absolutePath + File.separator)}${System.currentTimeMillis()}.jpg"
        }
        tempFile = File(cameraImagePath)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        //判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //临时添加一个写入uri的权限
            intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            //通过FileProvider创建一个content类型的Uri(android 7.0需要这样的方法跨应用进行文件共享)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.zendaza.wutongguo.fileProvider", tempFile!!))
        }else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile))
        }
        startActivityForResult(intent, REQUEST_CAPTURE)
    }


    /**
     *  选择图片后进入裁剪界面，图片地址通过uri返回
     */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Capture and pick both lead to gotoCrop, and the crop result leads to submitPhoto.
        // Results other than RESULT_OK are ignored, so a cancelled step simply ends the flow.
        super.onActivityResult(requestCode, resultCode, data)
        //拍照界面回到裁剪界面
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // The crop source is a file Uri built from tempFile, even when the camera was
                // given a content Uri.
                val uri = Uri.fromFile(tempFile)
                gotoCrop(uri)
            }
        }else if (requestCode == REQUEST_PICK) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // If the picked Uri cannot be resolved to a real path, the chain yields null and
                // no crop starts.
                val dat = data.data
                val myUri: Uri?
                myUri = FileHelper.getRealFilePathFromUri(this, dat)?.let { it1 ->
                    File(it1)
                }?.let { it2 ->
                    Uri.fromFile(it2)
                }
                myUri?.let { gotoCrop(it) }
            }
        }else if (requestCode == REQUEST_CROP_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                val currentapiVersion = android.os.Build.VERSION.SDK_INT
                // From API 30 the cropped image is read from FileUtils.uri, which gotoCrop passed
                // as output; below, from mImgCropUri. path!! throws if the path cannot be
                // resolved.
                if (currentapiVersion >= 30) {
                    val path = FileHelper.getRealFilePathFromUri(MyApplication.mBaseContext, FileUtils.uri)
                    val bitmap = BitmapManagerUtils.getSmallBitmap(path)
                    submitPhoto(path!!, bitmap)
                } else {
                    val  path = FileHelper.getRealFilePathFromUri( MyApplication.mBaseContext, mImgCropUri)
                    val bitmap = BitmapManagerUtils.getSmallBitmap(path)
                    submitPhoto(path!!, bitmap)
                }
            }
        }
    }

    /**
     * Crop output target below API 30, set in gotoCrop and read when REQUEST_CROP_PHOTO returns.
     */
    private var mImgCropUri: Uri? = null  //裁剪图片的uri
    /**
     *  裁剪图片
     */
    private fun gotoCrop(sourceUri: Uri) {
        // A null file from FileUtils.createImageFile cancels the crop. The crop asks for a 600:750
        // aspect at 600×750 pixels. With return-data false the image is written to EXTRA_OUTPUT
        // rather than returned in the result Intent.
        val file = FileUtils.createImageFile(this, true, sourceUri)
        if (file != null) {

            val intent = Intent("com.android.camera.action.CROP")
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.putExtra("crop", "true")
            intent.putExtra("aspectX", 600)
            intent.putExtra("aspectY", 750)
            intent.putExtra("outputX", 600)
            intent.putExtra("outputY", 750)
            intent.putExtra("scale", true)
            intent.putExtra("return-data", false)
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            intent.setDataAndType(sourceUri, "image/*")
            //判断当前android版本

            val currentapiVersion = android.os.Build.VERSION.SDK_INT
            if (currentapiVersion>=30) {
                intent.putExtra(
                    MediaStore.EXTRA_OUTPUT,FileUtils.uri
                );
            }else {
                mImgCropUri = Uri.fromFile(file)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImgCropUri)
            }
            startActivityForResult(intent, REQUEST_CROP_PHOTO)

        }
    }

    /**
     * Same authority and version split as gotoCamera: a content Uri from N, a file Uri earlier.
     */
    private fun getUriForFile(context: Context, file: File): Uri {
        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.applicationContext, "com.zendaza.wutongguo.fileProvider", file)
        } else {
            uri = Uri.fromFile(file)
        }
        return uri
    }

    /**
     *  读取图片并转成Base64字符串
     */
    private fun getImageBinary(imagePath:String):String{
        // The whole file goes into one array sized by file.length() with a single read.
        // Base64.DEFAULT inserts line breaks, which requestParams strips. Any Throwable yields an
        // empty string.
        val file = File(imagePath)
        try {
            val fileInputStream = FileInputStream(file)
            val fileBytes = ByteArray(file.length().toInt())
            fileInputStream.read(fileBytes)
            fileInputStream.close()
            return Base64.encodeToString(fileBytes, Base64.DEFAULT)
        } catch (e: Throwable) {
            e.printStackTrace()
            return ""
        }
    }
    /**
     *  发送图片消息
     */
    private fun submitPhoto(imagePath: String, bitMap: Bitmap) {
        // A local image row (type 9, local path) is added and scrolled into view before the
        // upload. On success the returned URL is sent as a type 9 message. A blank url sends
        // nothing, and a failure shows the message without touching the row.
        if (SharePreferenceManager.getInstance().paMain!=null&&SharePreferenceManager.getInstance().paMain.paMain!=null){
            val mPaMain = SharePreferenceManager.getInstance().paMain.paMain
            mList.add(ChatMessageListBean(imagePath,9,Date().toString(),0,mPaMain.paPhoto,mPaMain.isGender,true,false))
        }else {
            mList.add(ChatMessageListBean(imagePath,9,Date().toString(),0,"",false,true,false))
        }

        val list = ArrayList<ChatMessageListBean>()
        list.addAll(mList)
        mList.clear()
        mList.addAll(list)
        mAdapter.notifyDataSetChanged()
        //将发送消息拉到可视区域
        removeToBottom()

        ApiRequest.submitPhoto(
            requestParams(imagePath),
            object : OkHttpUtils.ResultCallback<MessageSendPhotoBean>() {
                override fun onSuccess(response: MessageSendPhotoBean) {
                  mMyLoadingDialog.dismiss()
                  if (!TextUtils.isEmpty(response.url)){
                      //图片发送
                      SendMessage(9, response.url)
                  }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    toast(msg)
                }
            })
    }
    /**
     *  发送图片请求参数
     */
    private fun requestParams(imagePath: String): String {
        // Three requestParams overloads exist, chosen by argument type: String (image upload), Int
        // (greeting switch) and none (brochure info). This one prefixes "base64," and removes
        // newlines; a failed read leaves just "base64,".
        val obj = JSONObject()
        try {
            val param = "base64," + getImageBinary(imagePath)
            val params = param?.replace("\n", "")  //去除二进制流中的换行符
            obj.put("Attachment", params)

            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }


    /**
     *  获取最新消息列表
     */
    private fun requestNewMessageList(){

        // Called only from the polling handler. Returned rows are appended after the current ones
        // and the list scrolls to the end. Failures are ignored so polling continues quietly.
        ApiRequest.requestNewMessageList(requestNewMsgListParams(CpMainID),object : OkHttpUtils.ResultCallback<java.util.ArrayList<ChatMessageListBean>>(){
            override fun onSuccess(response: java.util.ArrayList<ChatMessageListBean>) {
                if (response.size>0){
                    val list = ArrayList<ChatMessageListBean>()
                    list.addAll(mList)
                    list.addAll(response)
                    mList.clear()
                    mList.addAll(list)
                    mAdapter.notifyDataSetChanged()

                    message_chat_rv.scrollToPosition(mAdapter.itemCount - 1)
                }
            }

            override fun onFailure(msg: String) {
            }
        })
    }

    /**
     *  获取最新消息请求参数
     */
    private fun requestNewMsgListParams(id: String): String {
        // Poll body with only the company id from the intent.
        val obj = JSONObject()
        try {
            obj.put("CpMainID", id)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }

    /**
     *  获取未读消息总数
     */
    private fun requestUnReadTotalNum(){
        // The response is parsed with AppUtils.toInt, defaulting to 0. A positive count shows the
        // badge beside the back button: "3" shows 3, while an empty response gives 0 and hides it.
        ApiRequest.RequestUnReadTotalNum("",object : OkHttpUtils.ResultCallback<String>(){
            override fun onSuccess(response: String) {
               //红点

                var unreadCount :Int
                unreadCount = if (!TextUtils.isEmpty(response)){
                    AppUtils.toInt(response,0)
                }else{
                    0
                }
                if (unreadCount>0) {
                    message_back_tv.visibility = View.VISIBLE
                    message_back_tv.text = unreadCount.toString()
                }else{
                    message_back_tv.visibility = View.GONE
                }
            }

            override fun onFailure(msg: String) {
                toast(msg)
            }
        })
    }


    /**
     *  获取网申进度列表信息(标题)
     */
    private fun requestApplyFormList(){
        // A non-empty result gets a new adapter each time and shows both list containers. An empty
        // result and any failure show the same "never applied" toast.
        mMyLoadingDialog.show()
        ApiRequest.RequestApplyByCpBrochureId(requestApplyFormListParams(),object : OkHttpUtils.ResultCallback<java.util.ArrayList<ApplyProgressBean>>(){
            override fun onSuccess(response: java.util.ArrayList<ApplyProgressBean>) {
                mMyLoadingDialog.dismiss()
                if (response.size>0){
                    mPaMessageApplyAdapter = PaMessageApplyAdapter(this@PaMessageDetailActivity, response)
                    message_wsjd_lv.adapter = mPaMessageApplyAdapter
                    message_detail_apply_list_ll.visibility = View.VISIBLE
                    message_detail_apply_list_rl.visibility = View.VISIBLE
                }else{
                    message_detail_apply_list_ll.visibility = View.GONE
                    message_detail_apply_list_rl.visibility = View.GONE
                    toast("您还没有申请过职位")
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast("您还没有申请过职位")
            }
        })
    }

    /**
     *  获取网申进度列表请求参数
     */
    private fun requestApplyFormListParams(): String {
        // Apply-progress body keyed by the brochure id from the last history response.
        val obj = JSONObject()
        try {
            obj.put("CpBrochureSecondId", mBrochureSecondId)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }
    /**
     *  发起电话交换
     */
    private fun switchedTel(){
        // Only result 1 reloads history, which updates the phone-exchange flag and icon.
        mMyLoadingDialog.show()
        ApiRequest.RequestSwitchedTel(requestSwitchedTelParams(),object : OkHttpUtils.ResultCallback<SuccessBean>(){
            override fun onSuccess(response: SuccessBean) {
                mMyLoadingDialog.dismiss()
                if (response.result==1){
                    requestHistoryMessageList()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }

        })
    }
    /**
     *  发起电话交换请求参数
     */
    private fun requestSwitchedTelParams(): String {
        // Uses mCpSecondId from the intent, not CpMainID or CpId.
        val obj = JSONObject()
        try {
            obj.put("CpMainSecondID", mCpSecondId)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }



    /**
     *  初始化聊天界面常用语弹框  设置常用语弹框
     */
    private fun initCYYPopupWindown() {
        //参数为1.弹出View 2.宽 3.高
        val mView = LayoutInflater.from(this).inflate(R.layout.popup_cyy, null)
        // The fourth constructor argument makes the popup focusable, so its EditText can take
        // keyboard input while shown.
        mPopupWindow = PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true)
        setCYYPopupWindowView(mView)
        // 弹出窗体随软键盘调整大小
        mPopupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // 设置可以获取焦点
        mPopupWindow.isTouchable = true
        mPopupWindow.isFocusable = true
        // 设置弹窗外可点击
        mPopupWindow.setBackgroundDrawable(BitmapDrawable())
        //监听器
        mPopupWindow.setOnDismissListener(PopupListener(this))
        mPopupWindow.animationStyle = R.style.popup_anim_style
    }
    /**
     * The counter shows the current length against 50, for example "12/50". A clear icon is drawn
     * on the right only while text is present.
     */
    private fun setCYYPopupWindowView(mView: View) {
        popup_cyy_cancel_tv = mView.findViewById(R.id.popup_cyy_cancel_tv)
        popup_cyy_confirm_tv = mView.findViewById(R.id.popup_cyy_confirm_tv)
        popup_cyy_et = mView.findViewById(R.id.popup_cyy_et)
        popup_cyy_num_tv = mView.findViewById(R.id.popup_cyy_num_tv)

        popup_cyy_et.addTextChangedListener( object :TextWatcher{
            override fun afterTextChanged(p0: Editable) {

            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (p0.isNotEmpty()){
                    popup_cyy_num_tv.text = "${p0.toString().length}/50"
                    popup_cyy_et.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(this@PaMessageDetailActivity,R.mipmap.icon_input_close),null)
                }else{
                    popup_cyy_num_tv.text = "0/50"
                    popup_cyy_et.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                }

            }
        })
        // Only an ACTION_UP on the clear icon acts. The icon area starts at width − paddingRight −
        // icon width: with width 600, padding 20 and icon 40, x above 540 clears the text.
        // Returning false lets the EditText still handle the touch.
        popup_cyy_et.setOnTouchListener { v, event ->
            val drawable = popup_cyy_et.compoundDrawables[2]
            if (drawable==null){
                return@setOnTouchListener false
            }
            if (event!!.action!=MotionEvent.ACTION_UP){
                return@setOnTouchListener false
            }
            if ((event.x > popup_cyy_et.width-popup_cyy_et.paddingRight-drawable.intrinsicWidth)){
                popup_cyy_et.setText("")
                return@setOnTouchListener false
            }
            false
        }
        //取消按钮
        popup_cyy_cancel_tv.setOnClickListener {
            mPopupWindow.dismiss()
            backgroundAlpha(1.0f)
        }

        //确定按钮
        popup_cyy_confirm_tv.setOnClickListener {
            // Trimmed empty text shows a toast. Otherwise the phrase is saved in save-only mode
            // with id 0.
            val message = popup_cyy_et.text.toString().trim()
            if (TextUtils.isEmpty(message)) {
                toast("请输入常用语")
            } else {
                mSendType = 0
                SaveCommonWord(message,0)
            }
        }
    }

    /**
     *  获取当前打招呼语
     */
    private fun requestHelloword(){
        // The editor is prefilled with the first greeting returned, anchored to
        // common_top_left_ll, dimmed to 0.7, and the keyboard is raised.
        ApiRequest.GetHelloWord("",object : OkHttpUtils.ResultCallback<java.util.ArrayList<HellowWordBean>>(){
            override fun onSuccess(response: java.util.ArrayList<HellowWordBean>) {
                popup_dzhy_et.setText(response[0].helloWord)
                mDZHYPopupWindow.showAtLocation(findViewById<LinearLayout>(R.id.common_top_left_ll), Gravity.BOTTOM,0,0)
                backgroundAlpha(0.7f)
                popup_dzhy_et.requestFocus()
                //弹出软键盘
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }

            override fun onFailure(msg: String) {
               toast(msg)
            }

        })
    }

    /**
     *  初始化聊天界面打招呼语弹框  设置打招呼语弹框
     */
    private fun initDZHYPopupWindown() {
        //参数为1.弹出View 2.宽 3.高
        val mView = LayoutInflater.from(this).inflate(R.layout.popup_dzhy, null)
        mDZHYPopupWindow = PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true)
        setDZHYPopupWindowView(mView)
        // 弹出窗体随软键盘调整大小
        mDZHYPopupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // 设置可以获取焦点
        mDZHYPopupWindow.isTouchable = true
        mDZHYPopupWindow.isFocusable = true
        // 设置弹窗外可点击
        mDZHYPopupWindow.setBackgroundDrawable(BitmapDrawable())
        //监听器
        mDZHYPopupWindow.setOnDismissListener(PopupListener(this))
        mDZHYPopupWindow.animationStyle = R.style.popup_anim_style//PopupWindow的窗口入场退场动画
    }
    /**
     * Same popup pattern as the phrase editor, with a counter reading "n/50汉字".
     */
    private fun setDZHYPopupWindowView(mView: View) {
        popup_dzhy_cancel_tv = mView.findViewById(R.id.popup_dzhy_cancel_tv)
        popup_dzhy_confirm_tv = mView.findViewById(R.id.popup_dzhy_confirm_tv)
        popup_dzhy_et = mView.findViewById(R.id.popup_dzhy_et)
        popup_dzhy_num_tv = mView.findViewById(R.id.popup_dzhy_num_tv)

        //监听打招呼语输入事件
        popup_dzhy_et.addTextChangedListener( object :TextWatcher{
            override fun afterTextChanged(p0: Editable) {

            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (p0.isNotEmpty()){
                    popup_dzhy_num_tv.text = "${p0.toString().length}/50汉字"
                    popup_dzhy_et.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(this@PaMessageDetailActivity,R.mipmap.icon_input_close),null)
                }else{
                    popup_dzhy_num_tv.text = "0/50汉字"
                    popup_dzhy_et.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                }

            }
        })

        // Same clear-icon hit test as the phrase field: an ACTION_UP right of width − paddingRight
        // − icon width empties the text.
        popup_dzhy_et.setOnTouchListener { v, event ->
            val drawable = popup_dzhy_et.compoundDrawables[2]
            if (drawable==null){
                return@setOnTouchListener false
            }
            if (event!!.action!=MotionEvent.ACTION_UP){
                return@setOnTouchListener false
            }
            if ((event.x > popup_dzhy_et.width-popup_dzhy_et.paddingRight-drawable.intrinsicWidth)){
                popup_dzhy_et.setText("")
                return@setOnTouchListener false
            }
            false
        }
        //取消按钮
        popup_dzhy_cancel_tv.setOnClickListener {
            mDZHYPopupWindow.dismiss()
            backgroundAlpha(1.0f)
        }

        //确定按钮
        popup_dzhy_confirm_tv.setOnClickListener {
            // Trimmed empty text shows a toast. Text for which AppUtils.isNumber returns true is
            // rejected with a toast. Anything else is saved.
            val message = popup_dzhy_et.text.toString().trim()
            if (TextUtils.isEmpty(message)) {
                toast("请输入打招呼语")
            } else {
                if (AppUtils.isNumber(message)){
                    toast("不能出现连续的数字")
                }else{
                    SaveHellowWord(message)
                }

            }
        }
    }


    /**
     *  保存当前打招呼语
     */
    private fun SaveHellowWord(message:String){
        // Only "1" closes the popup, restores the dim and clears the field. A "[]" failure stays
        // silent; other failures show a toast.
        ApiRequest.UpdateHelloWord(
            requestDZHYParams(message),
            object : OkHttpUtils.ResultCallback<String>() {
                override fun onSuccess(response: String) {
                    if (response=="1"){
                        toast("修改成功")
                        mDZHYPopupWindow.dismiss()
                        backgroundAlpha(1.0f)
                        popup_dzhy_et.setText("")
                    }
                }

                override fun onFailure(msg: String) {
                    if (msg!="[]"){
                        toast(msg)
                    }
                }

            })
    }
    /**
     * Greeting body with the single HelloWord field.
     */
    private fun requestDZHYParams(title: String): String {
        val obj = JSONObject()
        try {
            obj.put("HelloWord", title)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

    }


    /**
     *  开启关闭打招呼接口
     */
    private fun updateIsOpen(status:Int){
        // Uses the Int requestParams overload, sending IsOpenHelloWord. A success needs no
        // handling; a failure shows a toast.
        ApiRequest.UpdateIsOpenHelloWord(
            requestParams(status), object : OkHttpUtils.ResultCallback<SuccessBean>() {
                override fun onSuccess(response: SuccessBean) {
                }

                override fun onFailure(msg: String) {
                    toast(msg)
                }
            })
    }

    /**
     *  开启关闭打招呼请求参数
     */
    private fun requestParams(status: Int): String {
        val obj = JSONObject()
        try {
            obj.put("IsOpenHelloWord", status)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     *  获取宣传册信息
     */
    private fun requestBrochureInfo(){
        // Runs after every history success. A failure is silent and leaves any earlier
        // mCpBranchIndexBean in place, or leaves it uninitialised.
        ApiRequest.GetCpBrochureByID(requestParams(),object : OkHttpUtils.ResultCallback<CpBranchIndexBean>(){
            override fun onSuccess(response: CpBranchIndexBean) {
                mCpBranchIndexBean = response
            }

            override fun onFailure(msg: String) {
            }

        })
    }

    /**
     *  获取宣传册信息请求参数
     */
    private fun requestParams(): String {
        // The CpBrochureID key carries mBrochureSecondId from the history response.
        val obj = JSONObject()
        try {
            obj.put("CpBrochureID", mBrochureSecondId)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     *  投递检查(提交申请表)
     */
    private fun requestCheckApplyForm(mJobCpBean: JobCpBean){
        // jobCpBean is stored before branching so later steps can read it. Result 1 shows the
        // apply dialog: left opens the form, right runs goPage, and the photo action opens the
        // form. Any other result, or a null response, opens the form directly with the same four
        // extras.
        mMyLoadingDialog.show()
        ApiRequest.GetApplyCompletedCheck(requestCheckParams(),object : OkHttpUtils.ResultCallback<CheckApplyFormBean>(){
            override fun onSuccess(response: CheckApplyFormBean?) {
                mMyLoadingDialog.dismiss()
                jobCpBean = mJobCpBean
                if (response!=null&&response!!.result==1) {
                    HintDialogUtil.showApplyOnlineHintDialog(this@PaMessageDetailActivity, response, object : HintDialogUtil.DialogApplyOnlineOnclickListener {
                        override fun DialogCancel() {

                        }
                        override fun DialogLeftButton() {
                            val intent = Intent(this@PaMessageDetailActivity, ApplicationFormActivity::class.java)
                            intent.putExtra("mCurrentIsChat",currentIsChat)
                            intent.putExtra("mFlag",1)
                            intent.putExtra("mJobCpBean",mJobCpBean)
                            intent.putExtra("mJobID", mCurrentJobSecondId)
                            startActivity(intent)
                        }
                        override fun DialogRightButton() {
                            goPage()
                        }
                        override fun DialogUploadPhoto() {
                            // As the other apply dialogs: with no photo on file, the avatar opens the form.
                            if (response.photo == "") {
                                val intent = Intent(this@PaMessageDetailActivity, ApplicationFormActivity::class.java)
                                intent.putExtra("mCurrentIsChat",currentIsChat)
                                intent.putExtra("mFlag",1)
                                intent.putExtra("mJobCpBean",mJobCpBean)
                                intent.putExtra("mJobID", mCurrentJobSecondId)
                                startActivity(intent)
                            }
                        }
                    })
                }else{
                    val intent = Intent(this@PaMessageDetailActivity, ApplicationFormActivity::class.java)
                    intent.putExtra("mCurrentIsChat",currentIsChat)
                    intent.putExtra("mFlag",1)
                    intent.putExtra("mJobCpBean",mJobCpBean)
                    intent.putExtra("mJobID", mCurrentJobSecondId)
                    startActivity(intent)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }

        })
    }

    /**
     *  检查(提交申请表)请求参数
     */
    private fun requestCheckParams(): String {
        // Check body keyed by mCurrentJobSecondId.
        val obj = JSONObject()
        try {
            obj.put("JobSecondID", mCurrentJobSecondId)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     *  跳转不同投递方式页面
     */
    internal fun goPage() {
        // Branches on the first brochure entry. applyType 1 uses system submission. applyType 4,
        // or 3 with an email, uses email submission when an email exists, else a notice with
        // applyWay whose right button runs successJump. Anything else is third-party; for example,
        // type 3 with no email goes to requestThirdApplyData.
        if (mCpBranchIndexBean.brochureInfo[0].applyType == 1){
            //系统投递
            goApplyJob()
        }else if ((mCpBranchIndexBean.brochureInfo[0].applyType == 3&&!TextUtils.isEmpty(mCpBranchIndexBean.brochureInfo[0].applyEmail))||mCpBranchIndexBean.brochureInfo[0].applyType == 4){
            if (!TextUtils.isEmpty(mCpBranchIndexBean.brochureInfo[0].applyEmail)){
                //邮箱网申
                emailApply()
            }else{
                HintDialogUtil.showCommonDialog(this, "网申提示", mCpBranchIndexBean.brochureInfo[0].applyWay, "", "我知道了", object : HintDialogUtil.DialogOnclickListener {
                    override fun DialogCancel() {
                        requestHistoryMessageList()
                    }

                    override fun DialogRightButton() {
                        successJump()
                    }

                    override fun DialogLeftButton() {
                    }
                })
            }
        }else{   //三方网申
            requestThirdApplyData()
        }
    }

    /**
     *  系统投递接口
     */
    private fun goApplyJob(){
        // Any success body counts as submitted and runs successJump. A "[]" failure stays silent.
        mMyLoadingDialog.show()
        ApiRequest.GetApplyJobData(requestApplyJobParams(),object : OkHttpUtils.ResultCallback<String>(){
            override fun onSuccess(response: String) {
                mMyLoadingDialog.dismiss()

                successJump()
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                if (msg!="[]"){
                    toast(msg)
                }
            }

        })
    }

    /**
     *  系统投递请求参数
     */
    private fun requestApplyJobParams(): String {
        // System-submission body keyed by the current job id.
        val obj = JSONObject()
        try {
            obj.put("JobID", mCurrentJobSecondId)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     *  成功投递后跳转逻辑
     */
    private fun successJump(){
        
        // The history reload runs first so the apply and phone flags reflect the new submission
        // whichever branch follows.
        requestHistoryMessageList()  //重新获取申请表记录
        // Reads mApplicationFormIndexBean (from requestApplyForm) and mPaMainBean (assigned only
        // in requestPaInfo). Both are read only once loaded. The dialog's choice is
        // stored as 2 (left, don't remind), 1 (right, don't remind) or 0 (no "don't remind").
        if (::mApplicationFormIndexBean.isInitialized&&mApplicationFormIndexBean.dtJob[0].beiSenAdsID>0&&::mPaMainBean.isInitialized&&mPaMainBean.isSendBeisen == 0){//可以复制倍森申请表，并且未设置过状态
            HintDialogUtil.showCopyApplicationFormDialog(this,object :HintDialogUtil.DialogCopyApplyformListener{
                override fun DialogLeftButton(isNoLongerRemind: Boolean) {
                    if (isNoLongerRemind){
                        updateCopyApplyform(2)
                    }else{
                        updateCopyApplyform(0)
                    }
                }
                override fun DialogRightButton(isNoLongerRemind: Boolean) {
                    if (isNoLongerRemind){
                        updateCopyApplyform(1)
                    }else{
                        updateCopyApplyform(0)
                    }
                }
            })
        }else {  //不可以复制倍森申请表，或者已经设置过状态
            // With mCurrentIsChat set, this screen is restarted for jobCpBean's company and the
            // current one finishes. Otherwise resume info is loaded to choose the confirmation
            // dialog.
            if (mCurrentIsChat){
                val intent = Intent(this,PaMessageDetailActivity::class.java)
                intent.putExtra("CpMainID",jobCpBean.cpMainID)
                intent.putExtra("mCompanyName",jobCpBean.cpName)
                startActivity(intent)
                finish()
            }else {
                requestMyResumeInfo()
            }
        }
    }

    /**
     *  获取个人信息
     */
    private fun requestPaInfo(){
        // Fills mPaMainBean, which successJump checks for isSendBeisen. A failure shows a toast
        // and leaves it uninitialised.
        ApiRequest.GetPersonalInfo("",object : OkHttpUtils.ResultCallback<PaMainBean>(){
            override fun onSuccess(response: PaMainBean) {
                mPaMainBean = response
            }

            override fun onFailure(msg: String) {
                toast(msg)
            }

        })
    }

    /**
     *  获取申请表信息  用于邮箱网申
     */
    private fun requestApplyForm(){
        // Issued alongside the check request without waiting for it. The stored form is read later
        // by successJump, the email subject and the confirmation dialog texts.
        mMyLoadingDialog.show()
        ApiRequest.requestApplicationForm(requestApplyFormParams(),object : OkHttpUtils.ResultCallback<ApplicationFormIndexBean>(){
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
     *  获取申请表请求参数
     */
    private fun requestApplyFormParams(): String {
        val obj = JSONObject()
        try {
            obj.put("JobID", mCurrentJobSecondId)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     *  邮箱网申接口
     */
    private fun emailApply(){
        // The loading dialog stays open through success, because emailApplyProc dismisses it when
        // its own request finishes.
        mMyLoadingDialog.show()
        ApiRequest.emailApply(requestEmailApplyParams(),object : OkHttpUtils.ResultCallback<EmialApplyBean>(){
            override fun onSuccess(response: EmialApplyBean) {
                mEmialApplyBean= response
                emailApplyProc(mEmialApplyBean)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }

        })
    }
    /**
     *  邮箱网申请求参数
     */
    private fun requestEmailApplyParams(): String {
        // Email-apply body keyed by the current job id.
        val obj = JSONObject()
        try {
            obj.put("JobID", mCurrentJobSecondId)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     *  邮箱网申接口处理
     */
    private fun emailApplyProc(emialApplyBean: EmialApplyBean){
        // Second email step; only result 1 continues to successJump.
        ApiRequest.emailApplyProc(requestEmailApplyProcParams(emialApplyBean),object : OkHttpUtils.ResultCallback<SuccessBean>(){
            override fun onSuccess(response: SuccessBean) {
                mMyLoadingDialog.dismiss()
                if (response.result==1){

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
     *  邮箱网申接口处理请求参数
     */
    private fun requestEmailApplyProcParams(emialApplyBean: EmialApplyBean): String {
        // The subject is "应聘" followed by the first job name in mApplicationFormIndexBean, so that
        // form must already be loaded. Recipient and body come from the email-apply response.
        val obj = JSONObject()
        try {
            obj.put("JobID", mCurrentJobSecondId)
            obj.put("Email", emialApplyBean.applyEmail)
            obj.put("EmailTitle", "应聘${mApplicationFormIndexBean.dtJob[0].name}")
            obj.put("EmailBody", emialApplyBean.body)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     *  设置沟通记录中复制申请表信息
     */
    private fun updateCopyApplyform(status:Int){
        // Every applyType branch does the same history reload. A failure shows its message unless
        // it is "[]", then finishes the activity.
        mMyLoadingDialog.show()
        ApiRequest.updateCopyApplyform(requestCopyParams(status),object : OkHttpUtils.ResultCallback<SuccessBean>(){
            override fun onSuccess(response: SuccessBean?) {
                mMyLoadingDialog.dismiss()
                if (mCpBranchIndexBean.brochureInfo[0].applyType == 1){
                    //系统投递
                    requestHistoryMessageList()  //重新获取申请表记录
                }else if (mCpBranchIndexBean.brochureInfo[0].applyType == 3|| (mCpBranchIndexBean.brochureInfo[0].applyType == 4&&!TextUtils.isEmpty(mCpBranchIndexBean.brochureInfo[0].applyEmail))){
                    requestHistoryMessageList()  //重新获取申请表记录
                }else if (!TextUtils.isEmpty(mCpBranchIndexBean.brochureInfo[0].applyEmail)){
                    requestHistoryMessageList()  //重新获取申请表记录
                }else{   //三方网申
                    requestHistoryMessageList()  //重新获取申请表记录
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                if (msg!="[]"){
                    toast(msg)
                }
                finish()
            }

        })
    }
    /**
     *  设置申请表请求参数
     */
    private fun requestCopyParams(status: Int): String {
        // Sends the job id and the dialog choice: 2, 1 or 0.
        val obj = JSONObject()
        try {
            obj.put("JobSecondID", mCurrentJobSecondId)
            obj.put("IsSendBeisen", status)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     *  请求三方网申是否成功的数据
     */
    private fun requestThirdApplyData(){
        // Only "1" continues, picking a dialog from jobCpBean. A QR code takes priority (its
        // branch also reloads history at once), then a link, then text only. With mIsBaoMing each
        // becomes submitBaoMing. Afterwards the form is fetched again.
        ApiRequest.CheckThirdApply(requestThirdApplyParams(),object : OkHttpUtils.ResultCallback<String>(){
            override fun onSuccess(response: String) {
                mMyLoadingDialog.dismiss()
                //三方网申
                if (response=="1"){
                    //三方网申-二维码、链接、只有文字，展示dialog
                    if (!TextUtils.isEmpty(jobCpBean.applyQr)){
                        //二维码
                        if (mIsBaoMing){
                            submitBaoMing()
                        }else {
                            HintDialogUtil.showQRCodeDialog(
                                this@PaMessageDetailActivity,
                                jobCpBean.applyWay,
                                jobCpBean.applyQr,
                                object : HintDialogUtil.DialogOnclickListener {
                                    override fun DialogCancel() {
                                    }
                                    override fun DialogLeftButton() {
                                    }
                                    override fun DialogRightButton() {
                                        requestHistoryMessageList()
                                    }
                                }
                            )
                            //重新获取业务
                            requestHistoryMessageList()
                        }

                    }else if (!TextUtils.isEmpty(jobCpBean.applyUrl)){
                        //网申链接
                        if (mIsBaoMing){
                            submitBaoMing()
                        }else {
                            HintDialogUtil.showThirdApplyImageDialog(
                                this@PaMessageDetailActivity,
                                jobCpBean.cpLogo,
                                jobCpBean.cpName,
                                object : HintDialogUtil.DialogOnclickListener {
                                    override fun DialogCancel() {
                                    }
                                    override fun DialogLeftButton() {
                                    }
                                    override fun DialogRightButton() {
                                        requestHistoryMessageList()
                                    }
                                }
                            )
                        }
                    }else{
                        //只有文字
                        if (mIsBaoMing){
                            submitBaoMing()
                        }else {
                            HintDialogUtil.showOtherApplyImageDialog(
                                this@PaMessageDetailActivity,
                                jobCpBean.applyWay,
                                object : HintDialogUtil.DialogOnclickListener {
                                    override fun DialogCancel() {
                                    }
                                    override fun DialogLeftButton() {
                                    }
                                    override fun DialogRightButton() {
                                        requestHistoryMessageList()
                                    }
                                }
                            )
                        }
                    }

                     requestApplyForm()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }

        })

        // This reload is issued right after the check request, before its response arrives.
        requestHistoryMessageList()   //重新获取业务记录
    }
    /**
     *  三方网申检查请求参数
     */
    private fun requestThirdApplyParams(): String {
        val obj = JSONObject()
        try {
            obj.put("JobID", mCurrentJobSecondId)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }


    /**
     * 网申报名接口
     */
    internal fun submitBaoMing() {
        // Registers attention type 4 for jobCpBean.xjhId. The dialog dismissal and the success
        // notice wait 500 ms, and the notice appears only for a "1" response.
        mMyLoadingDialog.show()
        val id = jobCpBean.xjhId
        ApiRequest.InsertPaAttention(requestBMParams(id), object : OkHttpUtils.ResultCallback<String>(){
            override fun onSuccess(response: String) {
                Handler().postDelayed({
                    mMyLoadingDialog.dismiss()
                    if (response=="1"){
                        HintDialogUtil.showCommonDialog(this@PaMessageDetailActivity, "","报名成功，请准时到场参加","","添加提醒日程",object : HintDialogUtil.DialogOnclickListener {
                            override fun DialogCancel() {
                            }
                            override fun DialogLeftButton() {
                            }
                            override fun DialogRightButton() {
                            }
                        })
                    }
                },500)

            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }

        })
    }
    /**
     * 网申报名接口请求参数
     */
    private fun requestBMParams(id:String): String {
        // PaMainID comes from the cached profile in SharePreferenceManager.
        val obj = JSONObject()
        try {
            obj.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            obj.put("AttentionType", 4)
            obj.put("AttentionID",id)
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }
    /**
     *  提交头像，成功后重新获取申请表
     */
    private fun submitUserImg(imagePath: String) {

        // Any non-empty response counts as success: a toast, then the photo hint view is hidden
        // and the form is reloaded.
        ApiRequest.submitFacicon(
            requestFaiconParams(imagePath),
            object : OkHttpUtils.ResultCallback<String>() {
                override fun onSuccess(response: String) {
                    mMyLoadingDialog.dismiss()
                    if (!TextUtils.isEmpty(response)){
                        toast("头像修改成功")
                        findViewById<TextView>(R.id.application_form_baseinfo_faicon_tv).visibility = View.GONE
                        requestApplyForm()  //重新获取申请表信息
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    toast(msg)
                }

            })
    }
    /**
     *  提交头像请求参数
     */
    private fun requestFaiconParams(imagePath: String): String {
        // The image content comes from BitmapManagerUtils.getImageBinary under the Stream key.
        val obj = JSONObject()
        try {
            obj.put("Stream", BitmapManagerUtils.getImageBinary(imagePath))
            return obj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }


    /**
     *  获取简历信息
     */
    private fun requestMyResumeInfo(){
        // completedNum counts six sections: English level, experience, tags, rewards, appendices,
        // attachments. Tags plus two experiences give 2. An applyType other than 1 or 2 with an
        // email shows the HR-mailbox dialog, using mEmialApplyBean, set only in emailApply.
        // Otherwise submitBaoMing or the received dialog runs.
        mMyLoadingDialog.show()
        ApiRequest.GetCvDetailData("",object : OkHttpUtils.ResultCallback<MyResumeInfoBean>(){
            override fun onSuccess(response: MyResumeInfoBean) {
                mMyLoadingDialog.dismiss()
                completedNum = 0
                if (!TextUtils.isEmpty(response.paMain.engLevelName)){
                    completedNum++
                }
                if (response.dtExperience!=null&&response.dtExperience.size>0){
                    completedNum++
                }
                if (!TextUtils.isEmpty(response.paMain.tags)){
                    completedNum++
                }
                if (response.dtReward!=null&&response.dtReward.size>0){
                    completedNum++
                }
                if (response.dtAppendix!=null&&response.dtAppendix.size>0){
                    completedNum++
                }
                if (response.dtAttachment!=null&&response.dtAttachment.size>0){
                    completedNum++
                }

                //投递成功之后显示对应弹框
                if (jobCpBean.applyType != 1&&jobCpBean.applyType != 2&&!TextUtils.isEmpty(jobCpBean.applyEmail)){

                    //HR邮箱
                    HintDialogUtil.showApplyImageDialog(this@PaMessageDetailActivity,R.mipmap.icon_dialog_image,"申请表同时已抄送至<font color='#0FCF9B'>${mApplicationFormIndexBean.dtJob[0].cpBrandName.toString()}HRD${mApplicationFormIndexBean.dtJob[0].hrName.toString()}</font>${mEmialApplyBean.applyEmail}的邮箱；请耐心等待，敬候佳音！","","我知道了",object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogCancel() {
                        }
                        override fun DialogLeftButton() {
                        }
                        override fun DialogRightButton() {
                            requestHistoryMessageList()
                        }
                    })
                }else{
                    if (mIsBaoMing){
                        submitBaoMing()
                    }else {
                        HintDialogUtil.showApplyImageDialog(
                            this@PaMessageDetailActivity,
                            R.mipmap.icon_dialog_image,
                            "同学，你好，我是<font color='#0FCF9B'>${mApplicationFormIndexBean.dtJob[0].cpBrandName.toString()}HRD${mApplicationFormIndexBean.dtJob[0].hrName}</font>你的申请表已经收到，我们会尽快答复处理，请耐心等待！",
                            "",
                            "我知道了",
                            object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogCancel() {
                                }
                                override fun DialogLeftButton() {
                                }
                                override fun DialogRightButton() {
                                    requestHistoryMessageList()
                                }
                            }
                        )
                    }
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }

        })
        // Issued immediately, without waiting for the resume response.
        requestApplyForm()  //重新获取申请表信息
    }

    /**
     *  更新职位数
     */
    @SuppressLint("SetTextI18n")
    public fun updateJobNum(jobCount: Int) {
        // A count of 100 or more shows "99+" (150 → "99+", 42 → "42"). Zero or negative hides the
        // badge.
        if (jobCount > 0) {
            findViewById<TextView>(R.id.cp_detail_job_num_tv).visibility = View.VISIBLE
            if (jobCount>=100){
                findViewById<TextView>(R.id.cp_detail_job_num_tv).text = "99+"
            }else {
                findViewById<TextView>(R.id.cp_detail_job_num_tv).text = jobCount.toString()
            }
        } else {
            findViewById<TextView>(R.id.cp_detail_job_num_tv).visibility = View.GONE
        }

    }

    /**
     *  发送websocket消息
     */
    private fun sendOrder(messageType: Int, message: String) {
        // ToUser is "2_" plus CpId from the history response, and ToMe is "1_" plus the cached
        // profile id. A JSONException is only logged, and whatever fields were added are still
        // sent through the default WebSocketHandler.
        val json = JSONObject()
        try {
            json.put("ToUser","2_${CpId}")
            json.put("ToMe","1_${SharePreferenceManager.getInstance().paMain.paMain.id}")
            json.put("CpAccountID","0")
            json.put("SendType",1)
            json.put("Message",message)
            json.put("CpMainID", CpId)
            json.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            json.put("MsgType", messageType)
            json.put("VideoType",0)
            json.put("Initiative", SharePreferenceManager.getInstance().paMain.paMain.id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        LogUtils.logE("=======",json.toString())
        WebSocketHandler.getDefault().send(json.toString())

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun paMessageDetailNoViewEvent(event: MessageReceivedEvent){

        // Only from API 23, for source 1, and while the app is in front does an incoming message
        // reload history. Below API 23 the Timer polling covers new messages instead.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if (event.getmSource()==1&&MyApplication.mCurrentIsFront){
                requestHistoryMessageList()
            }
        }

    }

    /**
     * Undoes onCreate and onResume: EventBus is unregistered, notifications are re-enabled, and
     * the polling timer is cancelled and cleared so no ticks reach the handler later.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        MyApplication.mNeedShowNotify = true
        mTimer?.let {
            it.cancel()
            mTimer = null
        }
    }
}
