package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.event.DestoryCpAndJobPageEvent
import com.zendaza.wutongguo.personal.adapter.MarqueeViewAdapter
import com.zendaza.wutongguo.personal.bean.ApplyJobBean
import com.zendaza.wutongguo.personal.bean.CheckApplyFormBean
import com.zendaza.wutongguo.personal.bean.CpDetailApplyBean
import com.zendaza.wutongguo.personal.bean.CpIntroduceBean
import com.zendaza.wutongguo.personal.bean.JobCpBean
import com.zendaza.wutongguo.personal.bean.ReceiveOfferBean
import com.zendaza.wutongguo.personal.bean.VideoUrlBean
import com.zendaza.wutongguo.personal.bean.VisualUrlBean
import com.zendaza.wutongguo.personal.cv.ApplicationFormActivity
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.verticalscroll.RollTextItem
import com.zendaza.wutongguo.view.viewBigPic.CaseImageSlideShowActivity
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.google.android.material.appbar.AppBarLayout
import com.stx.xmarqueeview.XMarqueeView

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Hosts the company detail tabs in a ViewPager; as the banner's OnItemClickListener it opens the
 * picture slideshow at the tapped position.
 */
class CpDetailActivity : AppCompatActivity(), View.OnClickListener, AppBarLayout.OnOffsetChangedListener, OnItemClickListener {

    //CP首页信息实体类
    internal var mCpIntroduceBean: CpIntroduceBean? = null
    //报名需求实体类
    internal var mCpDetailApplyBean: CpDetailApplyBean? = null
    /**
     * Set only by getApplyBaseBean; any value above 0 means an application record exists, 0 means
     * none.
     */
    private var mHasApply = 0//是否已报名（大于0表示有申请记录）
    internal var jobCpBean: JobCpBean? = null//申请表中的企业信息和职位信息
    internal var mCompanySecondId = ""//CpMainID
    private var mBrouchSecondId = ""//CpBrochureID
    internal var mCompanyName = ""//企业名称
    internal var mJobSecondId = ""//职位id
    internal var currentIsChat = false//是否为约聊入口
    /**
     * Index into mCpIntroduceBean.cpPreachVideo used by requestVideoParams; it must be a valid
     * index there, or the lookup throws before any request is sent.
     */
    private var mVideoNum = 0//CP视频下标
    private var mMyLoadingDialog: MyLoadingDialog? = null
    private var mMarqueeViewAdapter: MarqueeViewAdapter? = null

    private fun requestReceiveOffer() {
        ApiRequest.RequestReceiveOffer(requestOfferParams(), object : OkHttpUtils.ResultCallback<ArrayList<ReceiveOfferBean>>() {
            override fun onSuccess(response: ArrayList<ReceiveOfferBean>) {
                // Clearing first means a repeated call replaces the offer lines instead of
                // appending to them.
                dataList.clear()
                if (response.size > 0) {
                    // 添加轮播文本数据
                    var i = 0
                    val size = response.size
                    while (i < size) {
                        // For example, name "A" and jobName "B" produce the line "A获得【B】offer",
                        // shown with that entry's photo.
                        dataList.add(RollTextItem("${response[i].name}获得【${response[i].jobName}】offer", response[i].photo))
                        i++
                    }
                    if (dataList != null && dataList.size > 0 && findViewById<XMarqueeView>(R.id.cp_detail_dt_tvs) != null) {
                        if (mMarqueeViewAdapter == null) {
                            // The adapter is built on dataList itself, so later calls only refill
                            // that list and notify; the view is bound to the adapter once.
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

    /**
     * An empty string comes back only if building the JSON throws.
     */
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

    //offer轮播数据
    private var dataList: ArrayList<RollTextItem> = ArrayList()
    private var mPictureList: ArrayList<VisualUrlBean> = ArrayList()//CP图片列表

    override fun onItemClick(position: Int) {
        val intent = Intent(this, CaseImageSlideShowActivity::class.java)
        // The whole picture list goes along with the index, so the slideshow can page through
        // every picture starting from the tapped one.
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
     * This must run before goPage and requestJobListData, which rely on mCpDetailApplyBean and
     * mApplyBtnFlag. The bar is shown first and may be hidden again below.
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

        // Tab 0 never shows the bottom bar, even when positions exist.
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
     * Read when the position dialog is built; until getApplyBaseBean runs it stays 0.
     */
    private var mApplyBtnFlag: Int = 0//按钮显示状态（0：网申并沟通 1：立即网申）

    private fun requestJobListData(sourceType: Int) {
        //有职位时弹框选择职位

        var dialogTitle = "请选择一个网申并沟通的职位"
        var btnName = ""
        // The chat entry changes only the title; the button text still follows mApplyBtnFlag.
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

        // mMyLoadingDialog must already exist; both callbacks dismiss it.
        mMyLoadingDialog!!.show()
        ApiRequest.GetJobListData(requestJobListParams(), object : OkHttpUtils.ResultCallback<ArrayList<ApplyJobBean>>() {
            override fun onSuccess(response: ArrayList<ApplyJobBean>) {
                mMyLoadingDialog!!.dismiss()
                // An empty list on success shows no dialog and gives no message.
                if (response.size > 0) {
                    HintDialogUtil.showApplyJobDialog(this@CpDetailActivity, dialogTitle, btnName, response, JobListOnclickListener(this@CpDetailActivity))
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // A failure message of exactly "[]" means no positions. A real chat entry then
                // opens the chat directly, and any other entry does nothing.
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

    private fun requestJobListParams(): String {
        var jsonObject = JSONObject()
        try {
            // Tabs 1 and 2 send CpBrochureID and tab 3 sends CpMainID. Any other tab sends the
            // empty object "{}".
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

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The event is posted while the count is still 1, before the decrement. The counter
            // never goes below 0.
            if (MyApplication.mJumpPageNum == 1) {//跳转页面数量为1时 通知关闭CP和职位页面
                EventBus.getDefault().post(DestoryCpAndJobPageEvent())
            }
            if (MyApplication.mJumpPageNum > 0) {
                MyApplication.mJumpPageNum--
            }
            finish();
            // Returning false after finish() leaves the default back handling nothing further to
            // do here.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun requestVideoById() {
        mMyLoadingDialog!!.show()
        ApiRequest.requestVideoById(requestVideoParams(), object : OkHttpUtils.ResultCallback<VideoUrlBean>() {
            override fun onSuccess(response: VideoUrlBean) {

                mMyLoadingDialog!!.dismiss()

                val intent = Intent(this@CpDetailActivity, CpVideoPlayActivity::class.java)
                intent.putExtra("mTitle", mCpIntroduceBean!!.cpPreachVideo[0].title)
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

            // An invalid mVideoNum throws IndexOutOfBoundsException, which this catch does not
            // handle.
            jsonObject.put("videoId", mCpIntroduceBean!!.cpPreachVideo[mVideoNum].videoId)

            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    internal fun requestCheckApplyForm(mJobCpBean: JobCpBean) {
        mMyLoadingDialog!!.show()
        ApiRequest.GetApplyCompletedCheck(requestCheckParams(), object : OkHttpUtils.ResultCallback<CheckApplyFormBean>() {
            override fun onSuccess(response: CheckApplyFormBean?) {
                mMyLoadingDialog!!.dismiss()
                // jobCpBean is recorded only when the check succeeds; on failure it keeps its
                // previous value.
                jobCpBean = mJobCpBean
                // A null body or any result other than 1 is treated as having no usable form. The
                // form page then opens with mFlag 1.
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

    internal fun goPage(){

        // mCpDetailApplyBean must be set by getApplyBaseBean first. Type 1 applies in-site, type 3
        // with an email or type 4 goes to email, and every other type goes to the third-party
        // flow.
        if (mCpDetailApplyBean!!.applyType == 1) {
            //站内网申
            goApplyJob()
        } else if (mCpDetailApplyBean!!.applyType == 3 && mCpDetailApplyBean!!.applyEmail.isNotEmpty() && !TextUtils.isEmpty(mCpDetailApplyBean!!.applyEmail.toString()) || mCpDetailApplyBean!!.applyType == 4) {
            //HR要有邮箱才可以走邮箱网申，否则提示内容弹框
            if (!TextUtils.isEmpty(mCpDetailApplyBean!!.applyEmail)) {
                // Reached only when applyEmail is non-empty. Type 4 with no email falls through to
                // the dialog showing applyWay.
                emailApply()
            } else {
                HintDialogUtil.showCommonDialog(this, "网申提示", mCpDetailApplyBean!!.applyWay, "", "我知道了", object : HintDialogUtil.DialogOnclickListener {
                    override fun DialogCancel() {
                        //按网申方式进入聊天页面 或者刷新个人资料和CP数据
                        if ((mCpDetailApplyBean!!.applyType == 1) || ((mCpDetailApplyBean!!.applyType == 3) && mCpDetailApplyBean!!.applyEmail.isNotEmpty() && !TextUtils.isEmpty(mCpDetailApplyBean!!.applyEmail.toString())) || (mCpDetailApplyBean!!.applyType == 4)) {

                            //进入CHAT页面
                            val intent = Intent(this@CpDetailActivity, PaMessageDetailActivity::class.java)
                            intent.putExtra("CpMainID", mCompanySecondId)
                            intent.putExtra("mCompanyName", mCompanyName)
                            // Unlike the no-position chat jump in requestJobListData, this one
                            // also passes the position id.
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
                        // Only the right button continues the apply flow; the left button does
                        // nothing.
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




}
