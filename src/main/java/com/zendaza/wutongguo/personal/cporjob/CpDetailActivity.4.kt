package com.zendaza.wutongguo.personal.cporjob

import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.personal.bean.CpIntroduceBean
import com.zendaza.wutongguo.personal.bean.VisualUrlBean
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.GlideRoundTransform
import com.zendaza.wutongguo.view.flowlayout.FlowLayout
import com.zendaza.wutongguo.view.flowlayout.TagAdapter
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.activity_cp_detail.*
import java.util.Date

/**
 * Company detail screen. It fills the header media, logo, brand line, info line, tags and counters
 * from a CpIntroduceBean.
 */
class CpDetailActivity : AppCompatActivity(), View.OnClickListener, OnItemClickListener, AppBarLayout.OnOffsetChangedListener {

    var mCpIntroduceBean: CpIntroduceBean? = null

    private var mVideoNum = 0
    private var mBrouchSecondId = ""
    var mCompanyName = ""
    private var mKxId = ""
    private val mVideoList = arrayListOf<VisualUrlBean>()
    private val mPictureList = arrayListOf<VisualUrlBean>()
    private val mHonorList = arrayListOf<VisualUrlBean>()

    private var strSiteName1 = ""
    private var strShareContent1 = ""
    private var strLogoUrl1 = ""
    private var shareUrl1 = ""

    private var strSiteName2 = ""
    private var strShareContent2 = ""
    private var strLogoUrl2 = ""
    private var shareUrl2 = ""
    private var strShareContent3 = ""




    /**
     * Expects a non-null bean with at least one cpInfo entry. cpInfo[0] is read with !!
     * throughout, so a null bean or an empty cpInfo throws. The three visual lists are cleared
     * first, so calling this again does not duplicate items.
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
                    // imageType 1 goes to videos and 2 to pictures. Every other value, including
                    // unknown ones, lands in the honor list.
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
        // The header uses the first case that applies: a preach video matching mKxId, then the
        // first preach video, then the first type-1 visual, then a picture banner, then the
        // default background.
        if (mKxId.isNotEmpty() && mCpIntroduceBean?.cpPreachVideo != null && mCpIntroduceBean?.cpPreachVideo!!.size > 0) {
            cp_detail_top_video_rl.visibility = View.VISIBLE
            cp_detail_banner_cvb.visibility = View.GONE
            cp_detail_default_bg_ll.visibility = View.GONE
            // If no preach video id equals mKxId, mVideoNum keeps its previous value (0 on the
            // first call). That value must still be a valid index into cpPreachVideo.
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
                        .load(mCpIntroduceBean?.cpPreachVideo!![mVideoNum].fileUrl.replace("https", "http"))
                        .placeholder(R.mipmap.icon_pa_kx_head)
                        .error(R.mipmap.icon_zwt)
                        .into(cp_detail_top_video_iv)
            }
            val curTime = Date().time
            val beginTime = AppUtils.toDate(mCpIntroduceBean?.cpPreachVideo!![mVideoNum].beginDate).time
            // The countdown gets the remaining milliseconds. For example, a start 90000 ms after
            // now passes 90000. Once the start has passed, the timers are hidden and the play icon
            // is shown instead.
            if (beginTime > curTime) { //还未开始
                TimeUtils(beginTime - curTime, 6000L, cp_detail_top_kx_day_tv, cp_detail_top_kx_hours_tv, cp_detail_top_kx_min_tv).start()
            } else {
                cp_detail_top_video_timing_tv.visibility = View.GONE
                cp_detail_top_kx_timing_ll.visibility = View.GONE
                cp_detail_top_video_play_iv.visibility = View.VISIBLE
            }
        } else if (mCpIntroduceBean?.cpPreachVideo != null && mCpIntroduceBean?.cpPreachVideo!!.size > 0) {
            cp_detail_top_video_rl.visibility = View.VISIBLE
            cp_detail_banner_cvb.visibility = View.GONE
            cp_detail_default_bg_ll.visibility = View.GONE
            mVideoNum = 0
            if (TextUtils.isEmpty(mCpIntroduceBean?.cpPreachVideo!![mVideoNum].fileUrl)) {
                cp_detail_top_video_iv.setImageResource(R.mipmap.icon_pa_kx_head)
            } else {
                Glide.with(this@CpDetailActivity)
                        .load(mCpIntroduceBean?.cpPreachVideo!![mVideoNum].fileUrl.replace("https", "http"))
                        .placeholder(R.mipmap.icon_pa_kx_head)
                        .error(R.mipmap.icon_zwt)
                        .into(cp_detail_top_video_iv)
            }
            val curTime = Date().time
            val beginTime = AppUtils.toDate(mCpIntroduceBean?.cpPreachVideo!![mVideoNum].beginDate).time
            if (beginTime > curTime) { //还未开始
                TimeUtils(beginTime - curTime, 6000L, cp_detail_top_kx_day_tv, cp_detail_top_kx_hours_tv, cp_detail_top_kx_min_tv).start()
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
                        .load(mVideoList[0].visualUrl.replace("https", "http"))
                        .placeholder(R.mipmap.icon_zwt)
                        .error(R.mipmap.icon_zwt)
                        .into(cp_detail_top_video_iv)
            }
        } else if (mPictureList.size > 0) {
            cp_detail_top_video_rl.visibility = View.GONE
            cp_detail_banner_cvb.visibility = View.VISIBLE
            cp_detail_default_bg_ll.visibility = View.GONE
            // The listener removes itself on the first layout pass, so it runs once. Before
            // JELLY_BEAN only the older removeGlobalOnLayoutListener name exists.
            cp_detail_banner_cvb.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        cp_detail_banner_cvb.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    } else {
                        cp_detail_banner_cvb.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
            // Every picture carries the total picture count. With 3 pictures, each item gets size
            // 3.
            if (mPictureList.size > 0) {
                for (i in mPictureList.indices) {
                    mPictureList[i].size = mPictureList.size
                }
            }
            // Pages turn automatically every 5000 ms.
            cp_detail_banner_cvb.setPages({ setShowCpDataLambda4() }, mPictureList)
                    .setOnItemClickListener(this).startTurning(5000)
            // Looping and the page indicator are enabled only when there is more than one picture,
            // so a single picture stays still.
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
            // cpLogo takes priority over cpBrandLogo. With neither, the white placeholder is
            // shown. Both URLs get a center crop and corners rounded with radius 5.
            !TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].cpLogo) -> Glide.with(this@CpDetailActivity)
                    .load(mCpIntroduceBean!!.cpInfo[0].cpLogo.replace("https", "http"))
                    .placeholder(R.mipmap.icon_zhanwei_white)
                    .error(R.mipmap.icon_zhanwei_white)
                    .transform(CenterCrop(this), GlideRoundTransform(this, 5))
                    .into(cp_detail_logo_iv)
            !TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].cpBrandLogo) -> Glide.with(this@CpDetailActivity)
                    .load(mCpIntroduceBean!!.cpInfo[0].cpBrandLogo.replace("https", "http"))
                    .placeholder(R.mipmap.icon_zhanwei_white)
                    .error(R.mipmap.icon_zhanwei_white)
                    .transform(CenterCrop(this), GlideRoundTransform(this, 5))
                    .into(cp_detail_logo_iv)
            else -> cp_detail_logo_iv.setImageResource(R.mipmap.icon_zhanwei_white)
        }
        cp_detail_pp_tv.visibility = View.VISIBLE
        // The brand name is shown only when it is non-empty and starLevel is at least 4. Otherwise
        // the view is hidden here and reused below.
        if (!TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].cpBrandName) && mCpIntroduceBean!!.cpInfo[0].starLevel >= 4) {
            cp_detail_pp_tv.text = mCpIntroduceBean!!.cpInfo[0].cpBrandName
        } else {
            cp_detail_pp_tv.visibility = View.GONE
        }
        when {
            // Only the first set flag picks the badge: world first, then china, china2, china3.
            // Without one, any earlier drawable is cleared.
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
        // Non-empty parts are joined with " | ". For example, fullName "A", size "B" and industry
        // "C" give "A | B | C". A size equal to "不公开" is skipped.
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
        // With no brand line, the info text moves into cp_detail_pp_tv in black and
        // cp_detail_cp_info_tv is hidden. This check has to come after the brand decision above.
        if (cp_detail_pp_tv.visibility == View.GONE) {
            cp_detail_pp_tv.visibility = View.VISIBLE
            cp_detail_cp_info_tv.visibility = View.GONE
            cp_detail_pp_tv.text = sbCpInfo
            cp_detail_pp_tv.setTextColor(ContextCompat.getColor(this@CpDetailActivity, R.color.black))
        } else {
            cp_detail_cp_info_tv.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(mCpIntroduceBean!!.cpInfo[0].cpTags)) {
            val tags = arrayListOf<String>()
            val strTags = mCpIntroduceBean!!.cpInfo[0].cpTags
            // Tags are split on "、" and empty pieces are dropped. For example, "x、、y" gives [x,
            // y]. If nothing is left, the tag layout is hidden.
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
        if (mCpIntroduceBean!!.cpInfo[0].jobCount>0) {
            cp_detail_job_num_tv.visibility = View.GONE
            // Counts of 100 or more display as "99+". For example, 100 gives "99+" and 42 gives
            // "42".
            if (mCpIntroduceBean!!.cpInfo[0].jobCount >= 100) {
                cp_detail_job_num_tv.text = "99+"
            } else {
                cp_detail_job_num_tv.text = mCpIntroduceBean!!.cpInfo[0].jobCount.toString()
            }
        }else{
            cp_detail_job_num_tv.visibility = View.GONE
        }
        if (mCpIntroduceBean!!.cpInfo[0].cpPreachCount>0) {
            cp_detail_xjh_num_tv.visibility = View.GONE
            if (mCpIntroduceBean!!.cpInfo[0].cpPreachCount >= 100) {
                cp_detail_xjh_num_tv.text = "99+"
            } else {
                cp_detail_xjh_num_tv.text = mCpIntroduceBean!!.cpInfo[0].cpPreachCount.toString()
            }
        }else{
            cp_detail_xjh_num_tv.visibility = View.GONE
        }
        if (mCpIntroduceBean!=null ) {
            // isFavourite 0 shows the unselected star and grey text. Any other value shows the
            // selected star and green text.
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

        // The share texts take cpBrandName and name from the same cpInfo entry. Both share URLs
        // embed mBrouchSecondId as it stands when this runs.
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



}
