package com.zendaza.wutongguo.personal.cporjob

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.event.DestoryCpAndJobPageEvent
import com.zendaza.wutongguo.personal.bean.CpInfoBean
import com.zendaza.wutongguo.personal.bean.CpIntroduceBean
import com.zendaza.wutongguo.personal.bean.VisualUrlBean
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.google.android.material.appbar.AppBarLayout

import kotlinx.android.synthetic.main.activity_cp_detail.*

import org.greenrobot.eventbus.EventBus

/**
 * Company detail screen with four paged tabs (company, branches, jobs, sessions), a collapsing
 * header and a bottom reply bar with an emoji panel.
 */
class CpDetailActivity : AppCompatActivity(), View.OnClickListener, AppBarLayout.OnOffsetChangedListener, OnItemClickListener {

    private var mScrollHeight = 0
    //底部，除“职位”之外，有没有 互动，处理软件背景
    private var mIsHiddenDM = false
    private var mTabPosition = 0
    //分享弹窗
    private var sharePopupWindown:PopupWindow? = null
    //公司简介bean
    var mCpIntroduceBean:CpIntroduceBean? = null
    var currentIsChat = false //消息是否是在聊天页面回复的
    var mCompanyName = "" //公司名称
    private var mKeyWords = "" //底部回复，输入内容
    private var mVideoList = java.util.ArrayList<VisualUrlBean>() //公司视频集合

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

            override fun onPageSelected(position: Int) {
                // The tab is stored so the keyboard listener can restore the right bottom buttons
                // when the keyboard closes.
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
                        // The interactive input bar appears only on tabs 1 and 2, and only when
                        // mIsHiddenDM is true. Tabs 0 and 3 always hide it.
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

            override fun onPageSelected(position: Int) {
                // There are two emoji pages, and the indicator highlights the selected one.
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

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    cp_detail_input_et.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@CpDetailActivity, R.mipmap.icon_input_close), null)
                    // The keyword is trimmed, so whitespace-only input sends an empty string even
                    // though the clear icon is shown.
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
            // The clear icon's hit area is the strip right of width - paddingRight - icon width.
            // For example, 600 - 20 - 40 means x > 540 clears the text. Returning false lets the
            // EditText still handle the touch for focus and the cursor.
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
                // This sends the text last captured by the text watcher, not a fresh read of the
                // field.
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
            // A gap of more than 200 px between the root view's bottom and the visible frame is
            // taken as the soft keyboard being open. For example, a root of 2000 with rect.bottom
            // at 1200 leaves 800, which counts as open. A small gap, such as one from a navigation
            // bar, does not.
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
        // verticalOffset is 0 when the header is fully expanded and grows negative as it
        // collapses. Once collapsed by at least mScrollHeight, the bar turns white with gray icons
        // and shows the title. While mScrollHeight is 0, this collapsed style applies even when
        // fully expanded.
        if (-verticalOffset >= mScrollHeight) {
            if (mCpIntroduceBean != null) {
                // This expects cpInfo to hold at least one entry. A followed company keeps the
                // same collected icon in both header states.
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
        when (p0!!.id) {
        //头部返回 底部返回
            R.id.common_top_back_iv, R.id.cp_detail_back_iv -> {
                // The destroy event is posted only when the counter is exactly 1, before it is
                // decremented. The counter never drops below 0.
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
                // setShowTab is called directly because setting currentItem to the page already
                // shown does not fire onPageSelected.
                cp_detail_vp.currentItem = 2
                setShowTab(2)
            }
            //关注
            R.id.cp_detail_collect_iv -> {
                // Unfollowing asks for confirmation, and only the right button cancels. Following
                // happens at once.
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
                // This can only add a favourite. An existing favourite is left unchanged.
                if (mCpIntroduceBean!!.cpInfo[0].isFavourite == 0) {
                    addFavourite()
                }
            }
            //分享
            R.id.cp_detail_share_iv -> {
                // The share popup must be created before this click. The window is dimmed to 0.7
                // while the popup is shown.
                sharePopupWindown!!.showAtLocation(cp_detail_back_iv, Gravity.BOTTOM, 0, 0)
                backgroundAlpha(0.7f)
            }
            //播放公司视频
            R.id.cp_detail_top_video_play_iv -> {
                val intent = Intent(this, CpVideoPlayActivity::class.java)
                // A non-empty cpPreachVideo takes priority over mVideoList. In that branch the
                // intent built above is not started.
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
                // Focus moves to the back button so the input field does not keep the keyboard
                // requested.
                cp_detail_back_iv.requestFocus()
                //软键盘关闭后等一会再显示表情包
                Handler().postDelayed({
                    cp_detail_emoji_parent_ll.visibility = View.VISIBLE
                }, 200)
            }
            //顶部申请职位
            R.id.cp_detail_apply_tv -> {
                // This marks the reply as not sent from the chat page before job data for type 2
                // is requested.
                currentIsChat = false
                requestJobListData(2)
            }
        }
    }
}
