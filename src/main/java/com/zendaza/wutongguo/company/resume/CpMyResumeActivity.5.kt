package com.zendaza.wutongguo.company.resume

import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.adapter.CpAttachmentAdapter
import com.zendaza.wutongguo.company.adapter.CpLaunageAdapter
import com.zendaza.wutongguo.company.adapter.CpResumeAppendixAdapter
import com.zendaza.wutongguo.company.adapter.CpResumeBaseInfoAdapter
import com.zendaza.wutongguo.company.adapter.CpResumeEduAdapter
import com.zendaza.wutongguo.company.adapter.CpResumeRewardAdapter
import com.zendaza.wutongguo.company.adapter.CpResumeWorkExpAdapter
import com.zendaza.wutongguo.company.bean.CpLaunageBean
import com.zendaza.wutongguo.company.bean.CpResumeTagsBean
import com.zendaza.wutongguo.company.bean.CpWtgAppendixBean
import com.zendaza.wutongguo.company.bean.CpWtgApplyFormInfoBean
import com.zendaza.wutongguo.company.bean.CpWtgApplyFormProcessBean
import com.zendaza.wutongguo.company.bean.CpWtgAttachBean
import com.zendaza.wutongguo.company.bean.CpWtgEducationBean
import com.zendaza.wutongguo.company.bean.CpWtgExperenceBean
import com.zendaza.wutongguo.company.bean.CpWtgResumeIndexBean
import com.zendaza.wutongguo.company.bean.CpWtgRewardBean
import com.zendaza.wutongguo.personal.adapter.OtherAdapter
import com.zendaza.wutongguo.personal.bean.OtherBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplyFormEntriesBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplyFormPartUsersBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplyFormPartsBean
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.GlideCircleTransform
import com.zendaza.wutongguo.utils.LogUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyGridView
import com.zendaza.wutongguo.view.flowlayout.FlowLayout
import com.zendaza.wutongguo.view.flowlayout.TagAdapter
import com.zendaza.wutongguo.view.flowlayout.TagFlowLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.text.SimpleDateFormat
import java.util.Date

class CpMyResumeActivity : BaseActivity(), View.OnClickListener, CpResumeAppendixAdapter.CpResumeAppendixClickListener {
    private var mIsRequestedXNH = false //是否请求过虚拟号

    /**
     * 1 and 2 are the only values setShowBaseInfo handles; any other value skips both header
     * branches.
     */
    var mSource = 1 //简历来源 1 人才库 2 梧桐果
    /**
     * These SimpleDateFormat instances keep internal state, so one instance must not be used from
     * two threads at once. sdf yields the four-digit year used for the same-year check and for
     * age.
     */
    private var sdf = SimpleDateFormat("yyyy")
    private val sdf1 = SimpleDateFormat("MM-dd")
    private val sdf2 = SimpleDateFormat("yyyy-MM-dd")

    //基本信息
    private var mBaseInfoList: ArrayList<String>? = null
    /**
     * Each section list is cleared and refilled in place, then its adapter is refreshed; the lists
     * are never replaced. They must exist before setShowBaseInfo runs, since it reaches them
     * through !!.
     */
    private var mCpResumeBaseInfoAdapter: CpResumeBaseInfoAdapter? = null

    //教育经历
    private var mEduList: ArrayList<CpWtgEducationBean>? = null
    private var mCpResumeEduAdapter: CpResumeEduAdapter? = null

    //语言能力
    private var mLaunageList = ArrayList<CpLaunageBean>()
    private var mCpLaunageAdapter: CpLaunageAdapter? = null

    //附件
    private var mAttachmentList: ArrayList<CpWtgAttachBean>? = null
    private var mCpAttachmentAdapter: CpAttachmentAdapter? = null

    //自定义
    private var mOtherList: ArrayList<OtherBean>? = null
    private var mOtherAdapter: OtherAdapter? = null

    //工作经历
    private var mWorkExpList: ArrayList<CpWtgExperenceBean>? = null
    private var mCpResumeWorkExpAdapter: CpResumeWorkExpAdapter? = null

    //老的标签
    private var mTagsList: ArrayList<String>? = null
    /**
     * The older string tags reuse CpResumeBaseInfoAdapter over mTagsList. The newer highlight tags
     * use mTagsAdapter below.
     */
    private var mCpResumeTagsAdapter: CpResumeBaseInfoAdapter? = null
    //新的个人亮点
    private var mCpTagsList = ArrayList<CpResumeTagsBean>()
    private var mTagsAdapter: TagAdapter<CpResumeTagsBean>? = null

    //获奖证书
    private var mRewardList: ArrayList<CpWtgRewardBean>? = null
    private var mCpResumeRewardAdapter: CpResumeRewardAdapter? = null
    //附件
    private var mAppendixList: ArrayList<CpWtgAppendixBean>? = null
    private var mCpResumeAppendixAdapter: CpResumeAppendixAdapter? = null

    // Fills the resume screen's views and adapters from the loaded resume data,
    // showing or hiding each section as its content allows.
    private fun setShowBaseInfo(response: CpWtgResumeIndexBean) {
        // Any render hides the empty-data placeholder first.
        findViewById<LinearLayout>(R.id.cp_my_resume_null_data_ll).visibility = View.GONE
        findViewById<TextView>(R.id.cp_resume_name_tv).text = response.paMain.name
        // mSource 1 drives the application header and status bar, and 2 drives the collect button.
        // Any other value leaves those views as they are.
        if (mSource == 1) {

            // A showContact of -2 hides the talent header; every other value shows it.
            if (response.showContact == -2) {
                findViewById<RelativeLayout>(R.id.cp_my_resume_talent_parent_rl).visibility =
                    View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.cp_my_resume_talent_parent_rl).visibility =
                    View.VISIBLE
            }
            findViewById<LinearLayout>(R.id.cp_my_resume_wtg_parent_rl).visibility = View.GONE
            if (response.applyFormInfo != null && response.applyFormInfo.size > 0) {
                findViewById<TextView>(R.id.cp_my_resume_apply_status_tv).text =
                    (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).processName
                // Status 7 shows "淘汰（待定）" in gray. This takes precedence over the offer and hire
                // check below, which applies only to other statuses.
                if ((response.applyFormInfo[0] as CpWtgApplyFormInfoBean).applyFormStatus == 7) {
                    findViewById<LinearLayout>(R.id.cp_my_resume_apply_status_ll).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.cp_my_resume_apply_status_name_tv).text =
                        "淘汰（待定）"
                    findViewById<TextView>(R.id.cp_my_resume_apply_status_tv).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.color666666
                        )
                    )
                    findViewById<TextView>(R.id.cp_my_resume_apply_status_name_tv).setTextColor(
                        ContextCompat.getColor(this, R.color.color666666)
                    )
                    findViewById<TextView>(R.id.cp_my_resume_apply_status_tv).setBackgroundResource(
                        R.drawable.shape_cp_resume_left_gray
                    )
                    findViewById<TextView>(R.id.cp_my_resume_apply_status_name_tv).setBackgroundResource(
                        R.drawable.shape_cp_resume_right_gray
                    )
                } else {
                    // Offer and hire stages hide the status bar. Every other stage shows it as
                    // "待处理" in green, with the process name on the left.
                    if ("发offer" == (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).processName
                        || "录用" == (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).processName
                    ) {//发offer和录用不显示状态
                        findViewById<LinearLayout>(R.id.cp_my_resume_apply_status_ll).visibility =
                            View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_apply_status_ll).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.cp_my_resume_apply_status_name_tv).text =
                            "待处理"
                        findViewById<TextView>(R.id.cp_my_resume_apply_status_tv).setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.green
                            )
                        )
                        findViewById<TextView>(R.id.cp_my_resume_apply_status_name_tv).setTextColor(
                            ContextCompat.getColor(this, R.color.white)
                        )
                        findViewById<TextView>(R.id.cp_my_resume_apply_status_tv).setBackgroundResource(
                            R.drawable.shape_cp_resume_green
                        )
                        findViewById<TextView>(R.id.cp_my_resume_apply_status_name_tv).setBackgroundResource(
                            R.drawable.shape_cp_resume_right_green
                        )
                    }

                }

            }


            if (mSource == 1 && response.applyFormInfo != null && response.applyFormInfo.size > 0 && !TextUtils.isEmpty(
                    (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).jobName)
            ) {
                findViewById<TextView>(R.id.cp_my_resume_jobname_tv).visibility = View.VISIBLE
                // The label gets its gray color from an HTML font tag. FROM_HTML_MODE_LEGACY on
                // API 24 and later keeps the same parsing as the single-argument fromHtml used
                // below it.
                val source_content =
                    "<font color='#999999'>申请职位：</font>" + (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).jobName
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    findViewById<TextView>(R.id.cp_my_resume_jobname_tv).text =
                        Html.fromHtml(source_content, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    findViewById<TextView>(R.id.cp_my_resume_jobname_tv).text =
                        Html.fromHtml(source_content)
                }

            } else {
                findViewById<TextView>(R.id.cp_my_resume_jobname_tv).visibility = View.GONE
            }
            if (mSource == 1 && response.applyFormInfo != null && response.applyFormInfo.size > 0 && !TextUtils.isEmpty(
                    (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).addDate)
            ) {
                findViewById<TextView>(R.id.cp_my_resume_applytime_tv).visibility = View.VISIBLE
                // Only the year parts are compared. An apply date in the current calendar year
                // shows as "MM-dd", and any other year shows as "yyyy-MM-dd". Both sides use
                // SimpleDateFormat's default time zone.
                val c_year = AppUtils.toInt(sdf.format(Date()), 0)
                if (AppUtils.toInt(sdf.format(AppUtils.toDate((response.applyFormInfo[0] as CpWtgApplyFormInfoBean).addDate)), 0) == c_year) {
                    findViewById<TextView>(R.id.cp_my_resume_applytime_tv).text =
                        sdf1.format(AppUtils.toDate((response.applyFormInfo[0] as CpWtgApplyFormInfoBean).addDate))
                } else {
                    findViewById<TextView>(R.id.cp_my_resume_applytime_tv).text =
                        sdf2.format(AppUtils.toDate((response.applyFormInfo[0] as CpWtgApplyFormInfoBean).addDate))
                }
            } else {
                findViewById<TextView>(R.id.cp_my_resume_applytime_tv).visibility = View.GONE
            }

            // The application row shows when either the job name or the apply date is present.
            if (mSource == 1 && response.applyFormInfo != null && response.applyFormInfo.size > 0 && !TextUtils.isEmpty(
                    (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).jobName)
                || mSource == 1 && response.applyFormInfo != null && response.applyFormInfo.size > 0 && !TextUtils.isEmpty(
                    (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).addDate)
            ) {
                findViewById<LinearLayout>(R.id.cp_my_resume_applyjob_parent_ll).visibility =
                    View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.cp_my_resume_applyjob_parent_ll).visibility =
                    View.GONE
            }
            //底部按钮
            if ("发offer" == (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).processName
                || "录用" == (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).processName
            ) {
                // For offer and hire stages the bottom action bar replaces the top one. All other
                // stages show the top bar.
                findViewById<LinearLayout>(R.id.cp_my_resume_opera_top_parent_ll).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.cp_my_resume_opera_bottom_parent_ll).visibility =
                    View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.cp_my_resume_opera_top_parent_ll).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(R.id.cp_my_resume_opera_bottom_parent_ll).visibility =
                    View.GONE
            }
        } else if (mSource == 2) {
            findViewById<RelativeLayout>(R.id.cp_my_resume_talent_parent_rl).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.cp_my_resume_wtg_parent_rl).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.cp_my_resume_applyjob_parent_ll).visibility =
                View.GONE

            // A hasFavorite of 1 shows the filled icon in red text. Any other value shows the
            // empty icon in gray.
            if (response.hasFavorite == 1) {
                findViewById<TextView>(R.id.cp_my_resume_wtg_collect_tv).setCompoundDrawablesWithIntrinsicBounds(
                    null, ContextCompat.getDrawable(
                        this, R.mipmap.icon_cp_resume_collected
                    ), null, null
                )
                findViewById<TextView>(R.id.cp_my_resume_wtg_collect_tv).setTextColor(
                    ContextCompat.getColor(this, R.color.colorff2851)
                )
            } else {
                findViewById<TextView>(R.id.cp_my_resume_wtg_collect_tv).setCompoundDrawablesWithIntrinsicBounds(
                    null, ContextCompat.getDrawable(
                        this, R.mipmap.icon_cp_resume_collect
                    ), null, null
                )
                findViewById<TextView>(R.id.cp_my_resume_wtg_collect_tv).setTextColor(
                    ContextCompat.getColor(this, R.color.color999999)
                )
            }

        }


        if (!TextUtils.isEmpty(response.paMain.accountProvince)) {
            findViewById<TextView>(R.id.cp_my_resume_hj_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cp_my_resume_hj_tv).text =
                "户籍" + response.paMain.accountProvince
        } else {
            findViewById<TextView>(R.id.cp_my_resume_hj_tv).visibility = View.GONE
        }

        if (!TextUtils.isEmpty(response.paMain.birthDay)) {
            findViewById<TextView>(R.id.cp_my_resume_age_tv).visibility = View.VISIBLE
            val c_year = AppUtils.toInt(sdf.format(Date()), 0)
            // Age is the plain difference of years. Only the part of birthDay before the first "."
            // is read, so the month is ignored: a birth year 30 below the current year gives "30岁"
            // for the whole year.
            findViewById<TextView>(R.id.cp_my_resume_age_tv).text =
                (c_year - AppUtils.toInt(response.paMain.birthDay.split(".")[0], 0)).toString() + "岁"
        } else {
            findViewById<TextView>(R.id.cp_my_resume_age_tv).visibility = View.GONE
        }

        // The degree, school, badge and major in the header all come from dtEducation[0], not from
        // the form-driven education list.
        if (response.dtEducation != null && response.dtEducation.size > 0 && !TextUtils.isEmpty(
                (response.dtEducation[0] as CpWtgEducationBean).degreeName
            )
        ) {
            findViewById<TextView>(R.id.cp_my_resume_xl_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cp_my_resume_xl_tv).text =
                (response.dtEducation[0] as CpWtgEducationBean).degreeName
        } else {
            findViewById<TextView>(R.id.cp_my_resume_xl_tv).visibility = View.GONE
        }

        if (TextUtils.isEmpty(response.paMain.paPhotoUrl)) {
            // isGender true selects the woman icon and false the man icon. The Glide placeholders
            // below use the same mapping.
            if (response.paMain.isGender) {
                findViewById<ImageView>(R.id.cp_my_resume_faicon_iv).setImageResource(R.mipmap.icon_pa_mine_woman)
            } else {
                findViewById<ImageView>(R.id.cp_my_resume_faicon_iv).setImageResource(R.mipmap.icon_pa_mine_man)
            }

        } else {
            if (response.paMain.isGender) {
                // Every "https" in the URL becomes "http" before loading. CenterCrop runs before
                // GlideCircleTransform, so the circle is cut from an already filled, cropped
                // image. The gender's default icon serves as both placeholder and error image.
                Glide.with(this).load(response.paMain.paPhotoUrl.replace("https", "http")).placeholder(
                    R.mipmap.icon_pa_mine_woman
                ).error(R.mipmap.icon_pa_mine_woman).transform(
                    CenterCrop(this), GlideCircleTransform(this)
                ).into(findViewById<ImageView>(R.id.cp_my_resume_faicon_iv))
            } else {
                Glide.with(this).load(response.paMain.paPhotoUrl.replace("https", "http")).placeholder(
                    R.mipmap.icon_pa_mine_man
                ).error(R.mipmap.icon_pa_mine_man).transform(
                    CenterCrop(this), GlideCircleTransform(this)
                ).into(findViewById<ImageView>(R.id.cp_my_resume_faicon_iv))
            }


        }

        if (response.dtEducation != null && response.dtEducation.size > 0 && !TextUtils.isEmpty(
                (response.dtEducation[0] as CpWtgEducationBean).schoolName
            )
        ) {
            findViewById<TextView>(R.id.cp_my_resume_schoolname_tv).visibility = View.VISIBLE
            // Names longer than 12 characters are cut to the first 12 plus "...". A 15-character
            // name shows 12 characters and the dots, while exactly 12 shows in full.
            if ((response.dtEducation[0] as CpWtgEducationBean).schoolName.length > 12) {
                findViewById<TextView>(R.id.cp_my_resume_schoolname_tv).text =
                    (response.dtEducation[0] as CpWtgEducationBean).schoolName.substring(
                        0, 12
                    ) + "..."
            } else {
                findViewById<TextView>(R.id.cp_my_resume_schoolname_tv).text =
                    (response.dtEducation[0] as CpWtgEducationBean).schoolName
            }


        } else {
            findViewById<TextView>(R.id.cp_my_resume_schoolname_tv).visibility = View.GONE
        }

        if (response.dtEducation != null && response.dtEducation.size > 0) {
            // Only the first education entry decides the badge. "985" and "211" are the only types
            // with an icon; anything else hides it.
            if ((response.dtEducation[0] as CpWtgEducationBean).schoolType == "985") {
                findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).setImageResource(R.mipmap.icon_985)
            } else if ((response.dtEducation[0] as CpWtgEducationBean).schoolType == "211") {
                findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).setImageResource(R.mipmap.icon_211)
            } else {
                findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).visibility = View.GONE
            }
        } else {
            findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).visibility = View.GONE
        }

        if (response.dtEducation != null && response.dtEducation.size > 0 && !TextUtils.isEmpty(
                (response.dtEducation[0] as CpWtgEducationBean).majorName
            )
        ) {
            findViewById<TextView>(R.id.item_cp_download_major_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.item_cp_download_major_tv).text =
                (response.dtEducation[0] as CpWtgEducationBean).majorName
        } else {
            findViewById<TextView>(R.id.item_cp_download_major_tv).visibility = View.GONE
        }
        if (response.applyFormInfo != null && response.applyFormInfo.size > 0 && !TextUtils.isEmpty(
                (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).tags
            )
        ) {
            findViewById<TagFlowLayout>(R.id.cp_my_resume_cptags_tfl).visibility = View.VISIBLE
            // The list is cleared first so repeated calls do not stack tags from an earlier
            // response.
            mCpTagsList.clear()
            val tags = (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).tags
            val cp_resume_tags_Strings = tags.split(",")
            if (cp_resume_tags_Strings.isNotEmpty()) {
                for (j in cp_resume_tags_Strings.indices) {
                    val cp_tagBean = cp_resume_tags_Strings[j].split("|")
                    // Each comma-separated item must carry at least three "|"-separated fields.
                    // Field 1 becomes the first constructor argument, field 2 the second, and
                    // field 0 is ignored. For "x|a|b,y|c" only the first item yields a tag; the
                    // second has two fields and is dropped.
                    if (cp_tagBean.isNotEmpty() && cp_tagBean.size >= 3) {
                        mCpTagsList.add(CpResumeTagsBean(cp_tagBean[1], cp_tagBean[2]))
                    }
                }
            }
            // A new adapter is built on every call over mCpTagsList, which was refilled just
            // above. Each tag is a bare TextView showing its name, or no text when the bean is
            // null.
            mTagsAdapter = object : TagAdapter<CpResumeTagsBean>(mCpTagsList) {
                override fun getView(parent: FlowLayout?, position: Int, t: CpResumeTagsBean?): View {
                    val tagView = TextView(this@CpMyResumeActivity)
                    tagView.text = t?.name
                    return tagView
                }
            }
            findViewById<TagFlowLayout>(R.id.cp_my_resume_cptags_tfl).adapter = mTagsAdapter
        } else {
            findViewById<TagFlowLayout>(R.id.cp_my_resume_cptags_tfl).visibility = View.GONE
        }
        // Each flag turns true only when a form part filled its section. The fallback blocks after
        // the loop rebuild a section from paMain or the dt lists only while its flag is still
        // false.
        var isSetBaseInfo = false
        var isSetEdu = false
        var isSetWorkEx = false
        var isSetLaunage = false
        var isSetTags = false
        var isSetTagsDetail = false
        var isSetReward = false
        var isSetAppendxi = false
        var isSetAttachment = false
        var isOtherShow = false
        // Parts are matched by applyFormPartSysID: 1 base info, 2 education, 3 languages, 4
        // appendix, 5 rewards, 9 work, 11 highlights and 13 attachments. Anything else is tried
        // against the custom module name. They are handled in list order, so a later part with the
        // same ID replaces the earlier result.
        if (response.applyFormPartUsers != null && response.applyFormPartUsers.size > 0) {

            for (i in 0 until response.applyFormPartUsers.size) {
                // Part 1 marks base info as set even when the list ends up empty. In that case the
                // paMain fallback further down is skipped. Only applyFormParts[0] is read for this
                // part.
                if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormPartSysID == 1) {//基本信息
                    isSetBaseInfo = true
                    mBaseInfoList!!.clear()
                    if (!TextUtils.isEmpty(
                            response.paMain.livePlaceName)
                    ) {
                        mBaseInfoList!!.add("现居住地：" + response.paMain.livePlaceName)
                    }
                    for (j in 0 until ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries.size) {
                        // Entry 3 is expected as year and month joined by "-". The first two
                        // pieces fill 年 and 月, so "Y-M" shows as "出生年月：Y年M月".
                        if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].applyFormEntrySysID == 3) {//出生年月
                            if (!TextUtils.isEmpty(
                                    ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].fillValueView.trim().toString())
                            ) {
                                val birthYMs = ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].fillValueView.trim().toString().split("-")
                                mBaseInfoList!!.add("出生年月：" + birthYMs[0] + "年" + birthYMs[1] + "月")
                            }

                        } else if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].applyFormEntrySysID == 4 && !TextUtils.isEmpty(
                                ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].fillValueView.trim().toString())
                        ) {//民族
                            mBaseInfoList!!.add(
                                "民族：" + ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].fillValueView.trim().toString()
                            )

                        } else if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].applyFormEntrySysID == 13 && !TextUtils.isEmpty(
                                ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].fillValueView.trim().toString())
                        ) {//户籍
                            mBaseInfoList!!.add(
                                "户籍：" + ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].fillValueView.trim().toString()
                            )

                        } else if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].applyFormEntrySysID == 11) {//政治面貌
                            if (!TextUtils.isEmpty(
                                    response.paMain.height) && "0" != response.paMain.height
                            ) {
                                mBaseInfoList!!.add("身高：" + response.paMain.height + "cm")
                            }
                            if (!TextUtils.isEmpty(response.paMain.weight) && "0" != response.paMain.weight) {
                                mBaseInfoList!!.add("体重：" + response.paMain.weight + "kg")
                            }
                            if (!TextUtils.isEmpty(
                                    ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].fillValueView.trim().toString())
                            ) {
                                mBaseInfoList!!.add(
                                    "政治面貌：" + ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[0] as ApplyFormPartsBean).applyFormEntries[j].fillValueView.trim().toString()
                                )
                            }
                        } else {
                            // Every entry whose ID is not 3, 4, 13 or 11 appends height and weight
                            // here as well, once per such entry.
                            if (!TextUtils.isEmpty(
                                    response.paMain.height) && "0" != response.paMain.height
                            ) {
                                mBaseInfoList!!.add("身高：" + response.paMain.height + "cm")
                            }
                            if (!TextUtils.isEmpty(response.paMain.weight) && "0" != response.paMain.weight) {
                                mBaseInfoList!!.add("体重：" + response.paMain.weight + "kg")
                            }

                        }
                    }
                    // The section shows only if at least one line was produced, and the adapter is
                    // refreshed only in that case.
                    if (mBaseInfoList!!.size > 0) {
                        findViewById<LinearLayout>(R.id.cp_my_resume_baseinfo_parent_ll).visibility =
                            View.VISIBLE
                        mCpResumeBaseInfoAdapter!!.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_baseinfo_parent_ll).visibility =
                            View.GONE
                    }
                } else if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormPartSysID == 2) {//教育经历
                    if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size > 0) {
                        mEduList!!.clear()

                        for (j in 0 until (response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size) {
                            val eduBean = CpWtgEducationBean()
                            for (k in 0 until ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries.size) {
                                when (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].applyFormEntrySysID) {
                                    30 -> {//学校
                                        eduBean.schoolName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    31 -> {//开始
                                        eduBean.beginDate =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    32 -> {//结束
                                        eduBean.endDate =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    33 -> {//学历
                                        eduBean.degreeName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    34 -> {//学位类型
                                        eduBean.eduTypeName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    36 -> {//专业
                                        eduBean.majorName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    38 -> {
                                        eduBean.mainClass =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                }
                            }
                            // Parts whose id is "0" are built but never added. When every
                            // education part has that id, the list stays empty, isSetEdu stays
                            // false, and the dtEducation fallback fills the section instead. The
                            // language, appendix, reward, work and attachment parts below use the
                            // same rule.
                            if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).id != "0") {
                                mEduList!!.add(eduBean)
                            }
                        }
                        if (mEduList!!.size > 0) {
                            findViewById<LinearLayout>(R.id.cp_my_resume_edu_parent_ll).visibility =
                                View.VISIBLE
                            mCpResumeEduAdapter!!.notifyDataSetChanged()
                            isSetEdu = true
                        } else {
                            findViewById<LinearLayout>(R.id.cp_my_resume_edu_parent_ll).visibility =
                                View.GONE
                        }

                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_edu_parent_ll).visibility =
                            View.GONE
                    }


                } else if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormPartSysID == 3) {//语言能力
                    if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size > 0) {
                        mLaunageList.clear()

                        for (j in 0 until (response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size) {
                            val launageBean = CpLaunageBean()
                            for (k in 0 until ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries.size) {
                                // The id is overwritten for every entry, so the bean ends up with
                                // the id of the part's last entry.
                                launageBean.id = ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].id
                                when (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].applyFormEntrySysID) {
                                    141 -> {//语言
                                        launageBean.languageName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    142 -> {//能力
                                        launageBean.languageLevelName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    143 -> {//分数
                                        launageBean.score =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                }
                            }
                            if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).id != "0") {
                                mLaunageList.add(launageBean)
                            }
                        }
                        if (mLaunageList.size > 0) {
                            isSetLaunage = true
                            mCpLaunageAdapter!!.notifyDataSetChanged()

                            findViewById<LinearLayout>(R.id.cp_my_resume_launage_parent_ll).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.cp_my_resume_launage_parent_ll).visibility =
                                View.GONE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_launage_parent_ll).visibility =
                            View.GONE
                    }
                } else if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormPartSysID == 4) {//附件
                    if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size > 0) {
                        mAppendixList!!.clear()

                        for (j in 0 until (response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size) {
                            val appendixBean = CpWtgAppendixBean()
                            for (k in 0 until ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries.size) {
                                when (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].applyFormEntrySysID) {
                                    47 -> {//附件名称
                                        appendixBean.name =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    48 -> {//收取时间
                                        appendixBean.receiveDate =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    49 -> {//附件描述
                                        appendixBean.contentText =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    // The file name comes from fillID, not fillValueView as the
                                    // other appendix fields do.
                                    50 -> {//附件
                                        appendixBean.fileName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillID
                                    }
                                }
                            }
                            if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).id != "0") {
                                mAppendixList!!.add(appendixBean)
                            }
                        }
                        if (mAppendixList!!.size > 0) {
                            isSetAppendxi = true
                            mCpResumeAppendixAdapter!!.notifyDataSetChanged()

                            findViewById<LinearLayout>(R.id.cp_my_resume_appendix_parent_ll).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.cp_my_resume_appendix_parent_ll).visibility =
                                View.GONE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_appendix_parent_ll).visibility =
                            View.GONE
                    }
                } else if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormPartSysID == 5) {//获奖经历

                    if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size > 0) {
                        mRewardList!!.clear()

                        for (j in 0 until (response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size) {
                            val rewardBean = CpWtgRewardBean()
                            for (k in 0 until ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries.size) {
                                when (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].applyFormEntrySysID) {
                                    51 -> {//奖项名称
                                        rewardBean.name =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    52 -> {//获奖时间
                                        rewardBean.receiveDate =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    53 -> {//获奖详情
                                        rewardBean.rewardContent =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                }
                            }
                            if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).id != "0") {
                                mRewardList!!.add(rewardBean)
                            }
                        }
                        if (mRewardList!!.size > 0) {
                            isSetReward = true
                            mCpResumeRewardAdapter!!.notifyDataSetChanged()

                            findViewById<LinearLayout>(R.id.cp_my_resume_reward_parent_ll).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.cp_my_resume_reward_parent_ll).visibility =
                                View.GONE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_reward_parent_ll).visibility =
                            View.GONE
                    }
                } else if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormPartSysID == 9) {//工作经历
                    if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size > 0) {
                        mWorkExpList!!.clear()

                        for (j in 0 until (response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size) {
                            val workExpBean = CpWtgExperenceBean()
                            for (k in 0 until ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries.size ) {
                                when (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].applyFormEntrySysID) {
                                    68 -> {//单位性质
                                        // This is the only work field stored as a number. Its text
                                        // goes through AppUtils.toInt with 0 as the second
                                        // argument.
                                        workExpBean.emplyType =
                                            AppUtils.toInt(((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView, 0)
                                    }
                                    69 -> {//公司名称
                                        workExpBean.cpName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    70 -> {//所属行业
                                        workExpBean.industry =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    71 -> {//公司规模
                                        workExpBean.companySizeName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    72 -> {//职位
                                        workExpBean.jobName =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    73 -> {//职类
                                        workExpBean.jobtype =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    74 -> {//开始时间
                                        workExpBean.beginDate =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    75 -> {//结束时间
                                        workExpBean.endDate =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                    76 -> {//工作描述
                                        workExpBean.details =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                }
                            }
                            if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).id != "0") {
                                mWorkExpList!!.add(workExpBean)
                            }
                        }
                        if (mWorkExpList!!.size > 0) {
                            isSetWorkEx = true
                            mCpResumeWorkExpAdapter!!.notifyDataSetChanged()

                            findViewById<LinearLayout>(R.id.cp_my_resume_work_exp_parent_ll).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.cp_my_resume_work_exp_parent_ll).visibility =
                                View.GONE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_work_exp_parent_ll).visibility =
                            View.GONE
                    }


                } else if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormPartSysID == 11) {//个人亮点
                    LogUtils.logE("#######","111111111111111-"+(response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts)
                    if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size > 0) {


                        // The highlights parent is shown as soon as the part has any parts. Its
                        // final visibility is decided again after the loop from the two child
                        // views.
                        findViewById<LinearLayout>(R.id.cp_my_resume_tags_parent_ll).visibility = View.VISIBLE
                        // If several parts carry entry 87 or 140, the last one read wins; the
                        // values are not joined.
                        var TagStrValue = ""
                        var TagDetailValue = ""
                        for (j in 0 until (response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size) {
                            for (k in 0 until ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries.size) {
                                when (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].applyFormEntrySysID) {
                                    87 -> {//个人亮点详情
                                        TagDetailValue = ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView

                                    }
                                    140 -> {//个人亮点兴趣标签
                                        TagStrValue = ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(TagStrValue)) {
                            isSetTags = true
                            findViewById<MyGridView>(R.id.cp_my_resume_tags_lv).visibility = View.VISIBLE
                            mTagsList!!.clear()
                            // Kotlin's split(String) treats "|$|" as a literal delimiter, not a
                            // regex. Empty pieces are dropped below, so "a|$||$|b" gives the two
                            // tags a and b.
                            val tags = TagStrValue.split("|$|")
                            if (tags.isNotEmpty() && tags.size > 0) {
                                // This i shadows the outer part index only inside this loop, and
                                // the outer loop's i is untouched.
                                for (i in 0 until tags.size) {
                                    if (!TextUtils.isEmpty(tags[i])) {
                                        mTagsList!!.add(tags[i])
                                    }

                                }

                            }

                            mCpResumeTagsAdapter!!.notifyDataSetChanged()
                        } else {
                            findViewById<MyGridView>(R.id.cp_my_resume_tags_lv).visibility = View.GONE
                        }

                        if (!TextUtils.isEmpty(TagDetailValue)) {
                            isSetTagsDetail = true
                            findViewById<TextView>(R.id.cp_my_resume_tags_detail_tv).text =
                                "详细描述：${TagDetailValue.replace("\n", "   ")}"
                            findViewById<TextView>(R.id.cp_my_resume_tags_detail_tv).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.cp_my_resume_tags_detail_tv).visibility = View.GONE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_tags_parent_ll).visibility = View.GONE
                    }
                } else if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormPartSysID == 13) {//附件
                    if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size > 0) {
                        mAttachmentList!!.clear()

                        for (j in 0 until (response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size) {
                            val attachmentBean = CpWtgAttachBean()
                            // The attachment id comes from the part itself. Entry 93 fills both
                            // the name (from fillID) and the url (from fillValueView).
                            attachmentBean.id = ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).id
                            for (k in 0 until ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries.size) {
                                when (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].applyFormEntrySysID) {
                                    93 -> {//附件
                                        attachmentBean.name =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillID
                                        attachmentBean.url =
                                            ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k].fillValueView
                                    }
                                }
                            }
                            if (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).id != "0") {
                                mAttachmentList!!.add(attachmentBean)
                            }

                        }
                        if (mAttachmentList!!.size > 0) {
                            isSetAttachment = true
                            mCpAttachmentAdapter!!.notifyDataSetChanged()

                            findViewById<LinearLayout>(R.id.cp_my_resume_attachment_aprent_ll).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.cp_my_resume_attachment_aprent_ll).visibility =
                                View.GONE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_attachment_aprent_ll).visibility =
                            View.GONE
                    }
                } else if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).name == "自定义模块") {//自定义模块
                    if ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size > 0) {
                        mOtherList!!.clear()

                        for (j in 0 until (response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts.size) {
                            for (k in 0 until ((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries.size) {
                                // One OtherBean is made per entry across all parts. Unlike the
                                // other sections, parts with id "0" are not filtered out here.
                                val otherBean = OtherBean()
                                otherBean.questionId = (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k] as ApplyFormEntriesBean).id
                                otherBean.question = (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k] as ApplyFormEntriesBean).name
                                otherBean.answer = (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k] as ApplyFormEntriesBean).fillValueView
                                otherBean.answerId = (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k] as ApplyFormEntriesBean).fillID
                                otherBean.questionHint = (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k] as ApplyFormEntriesBean).contentText
                                otherBean.isOptional = (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k] as ApplyFormEntriesBean).isOptional
                                otherBean.fillType = (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k] as ApplyFormEntriesBean).fillType
                                otherBean.fillMaxLength = (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k] as ApplyFormEntriesBean).fillMaxLength
                                otherBean.fillArray = (((response.applyFormPartUsers[i] as ApplyFormPartUsersBean).applyFormParts[j] as ApplyFormPartsBean).applyFormEntries[k] as ApplyFormEntriesBean).fillArray
                                mOtherList!!.add(otherBean)
                            }
                        }
                        if (mOtherList!!.size > 0) {
                            isOtherShow = true
                            mOtherAdapter!!.notifyDataSetChanged()

                            findViewById<LinearLayout>(R.id.cp_my_resume_other_aprent_ll).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.cp_my_resume_other_aprent_ll).visibility =
                                View.GONE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_other_aprent_ll).visibility =
                            View.GONE
                    }
                }
            }
        }
        // This is applied again after the loop so the custom section is hidden when no custom part
        // arrived at all. The loop only touches it when it finds one.
        if (isOtherShow) {//自定义模块
            findViewById<LinearLayout>(R.id.cp_my_resume_other_aprent_ll).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.cp_my_resume_other_aprent_ll).visibility = View.GONE
        }

        // This fallback is built from paMain. birthDay is year and month joined by ".", so every
        // "." becomes 年 and 月 is appended: "Y.M" shows as "Y年M月". The parent layout's visibility
        // is not changed here.
        if (!isSetBaseInfo) {//基本信息
            mBaseInfoList!!.clear()
            if (!TextUtils.isEmpty(
                    response.paMain.livePlaceName)
            ) {
                mBaseInfoList!!.add("现居住地：" + response.paMain.livePlaceName)
            }
            if (!TextUtils.isEmpty(response.paMain.accountPlaceName)) {
                mBaseInfoList!!.add("户籍：" + response.paMain.accountPlaceName)
            }
            if (!TextUtils.isEmpty(response.paMain.birthDay)) {
                mBaseInfoList!!.add("出生年月：" + response.paMain.birthDay.replace(".", "年") + "月")
            }
            if (!TextUtils.isEmpty(response.paMain.nationName)) {
                mBaseInfoList!!.add("民族：" + response.paMain.nationName)
            }
            if (!TextUtils.isEmpty(response.paMain.height) && "0" != response.paMain.height) {
                mBaseInfoList!!.add("身高：" + response.paMain.height + "cm")
            }
            if (!TextUtils.isEmpty(response.paMain.weight) && "0" != response.paMain.weight) {
                mBaseInfoList!!.add("体重：" + response.paMain.weight + "kg")
            }
            if (!TextUtils.isEmpty(response.paMain.politicalName)) {
                mBaseInfoList!!.add("政治面貌：" + response.paMain.politicalName)
            }
            mCpResumeBaseInfoAdapter!!.notifyDataSetChanged()
        }


        // The fallback uses dtEducation as given, whether no part 2 arrived or a part 2 produced
        // no items.
        if (!isSetEdu) {//教育经历
            if (response.dtEducation != null && response.dtEducation.size > 0) {

                findViewById<LinearLayout>(R.id.cp_my_resume_edu_parent_ll).visibility =
                    View.VISIBLE
                mEduList!!.clear()
                mEduList!!.addAll(response.dtEducation)
                mCpResumeEduAdapter!!.notifyDataSetChanged()
            } else {
                findViewById<LinearLayout>(R.id.cp_my_resume_edu_parent_ll).visibility =
                    View.GONE
            }
        }
        if (!isSetWorkEx) {//工作经历
            if (response.dtExperience != null && response.dtExperience.size > 0) {

                findViewById<LinearLayout>(R.id.cp_my_resume_work_exp_parent_ll).visibility =
                    View.VISIBLE
                mWorkExpList!!.clear()
                mWorkExpList!!.addAll(response.dtExperience)
                mCpResumeWorkExpAdapter!!.notifyDataSetChanged()
            } else {
                findViewById<LinearLayout>(R.id.cp_my_resume_work_exp_parent_ll).visibility =
                    View.GONE
            }

        }
        // "1" shows full-time, and any other non-empty value shows internship.
        if (!TextUtils.isEmpty(response.paMain.employType)) {
            findViewById<TextView>(R.id.cp_my_resume_worktype_tv).visibility = View.VISIBLE
            if (response.paMain.employType == "1") {
                findViewById<TextView>(R.id.cp_my_resume_worktype_tv).text = "期望工作性质：全职"
            } else {
                findViewById<TextView>(R.id.cp_my_resume_worktype_tv).text = "期望工作性质：实习"
            }

        } else {
            findViewById<TextView>(R.id.cp_my_resume_worktype_tv).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(response.paMain.jobPlaceName)) {
            findViewById<TextView>(R.id.cp_my_resume_workplace_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cp_my_resume_workplace_tv).text =
                "期望工作地点：" + response.paMain.jobPlaceName
        } else {
            findViewById<TextView>(R.id.cp_my_resume_workplace_tv).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(response.paMain.industryName)) {
            findViewById<TextView>(R.id.cp_my_resume_industry_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cp_my_resume_industry_tv).text =
                "期望行业：" + response.paMain.industryName
        } else {
            findViewById<TextView>(R.id.cp_my_resume_industry_tv).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(response.paMain.dcSalaryName)) {
            findViewById<TextView>(R.id.cp_my_resume_salary_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cp_my_resume_salary_tv).text =
                "期望薪酬：" + response.paMain.dcSalaryName
        } else {
            findViewById<TextView>(R.id.cp_my_resume_salary_tv).visibility = View.GONE
        }

        if (!isSetLaunage) {//语言能力
            if (response.dtLanguage != null && response.dtLanguage.size > 0) {
                findViewById<LinearLayout>(R.id.cp_my_resume_launage_parent_ll).visibility =
                    View.VISIBLE
                mLaunageList.clear()
                mLaunageList.addAll(response.dtLanguage)
                mCpLaunageAdapter!!.notifyDataSetChanged()
            } else {
                findViewById<LinearLayout>(R.id.cp_my_resume_launage_parent_ll).visibility =
                    View.GONE
            }
        }
        // Fallback tags from paMain use the same "|$|" delimiter and drop empty pieces, just like
        // the form-driven tags.
        if (!isSetTags) {//个人亮点标签
            if (!TextUtils.isEmpty(response.paMain.tags)) {
                findViewById<MyGridView>(R.id.cp_my_resume_tags_lv).visibility = View.VISIBLE
                mTagsList!!.clear()
                val tags = response.paMain.tags.split("|$|")
                if (tags.isNotEmpty() && tags.size > 0) {
                    for (i in 0 until tags.size) {
                        if (!TextUtils.isEmpty(tags[i])) {
                            mTagsList!!.add(tags[i])
                        }

                    }

                }

                mCpResumeTagsAdapter!!.notifyDataSetChanged()
            } else {
                findViewById<MyGridView>(R.id.cp_my_resume_tags_lv).visibility = View.GONE
            }
        }

        if (!isSetTagsDetail) {//个人亮点
            if (!isSetTagsDetail && !TextUtils.isEmpty(response.paMain.evaluate)) {
                findViewById<TextView>(R.id.cp_my_resume_tags_detail_tv).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.cp_my_resume_tags_detail_tv).text =
                    response.paMain.evaluate
            } else {
                findViewById<TextView>(R.id.cp_my_resume_tags_detail_tv).visibility = View.GONE
            }
        }
        // This reads the current visibility of both child views, so it must run after every block
        // that sets them, both inside the loop and in the fallbacks. The parent shows when either
        // child shows.
        if (findViewById<TextView>(R.id.cp_my_resume_tags_detail_tv).visibility == View.VISIBLE || findViewById<MyGridView>(
                R.id.cp_my_resume_tags_lv
            ).visibility == View.VISIBLE
        ) {
            findViewById<LinearLayout>(R.id.cp_my_resume_tags_parent_ll).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.cp_my_resume_tags_parent_ll).visibility = View.GONE
        }

        if (!isSetReward) {//获奖证书
            if (response.dtReward != null && response.dtReward.size > 0) {
                findViewById<LinearLayout>(R.id.cp_my_resume_reward_parent_ll).visibility =
                    View.VISIBLE
                mRewardList!!.clear()
                mRewardList!!.addAll(response.dtReward)
                mCpResumeRewardAdapter!!.notifyDataSetChanged()
            } else {
                findViewById<LinearLayout>(R.id.cp_my_resume_reward_parent_ll).visibility =
                    View.GONE
            }
        }

        if (!isSetAppendxi) {//附件
            // A mobile value containing "*" hides the fallback appendix section entirely, even
            // when dtAppendix has items.
            if (!response.paMain.mobile.contains("*") && response.dtAppendix != null && response.dtAppendix.size > 0) {
                findViewById<LinearLayout>(R.id.cp_my_resume_appendix_parent_ll).visibility =
                    View.VISIBLE
                mAppendixList!!.clear()
                mAppendixList!!.addAll(response.dtAppendix)
                mCpResumeAppendixAdapter!!.notifyDataSetChanged()
            } else {
                findViewById<LinearLayout>(R.id.cp_my_resume_appendix_parent_ll).visibility =
                    View.GONE
            }
        }
        if (!isSetAttachment) {//附件
            // The same "*" rule as the appendix applies here. In addition, the section shows only
            // if the first attachment has a non-empty url, whatever the later items hold.
            if (!response.paMain.mobile.contains("*") && response.dtAttachment != null && response.dtAttachment.size > 0 && !TextUtils.isEmpty(
                    (response.dtAttachment[0] as CpWtgAttachBean).url)
            ) {
                mAttachmentList!!.clear()
                mAttachmentList!!.addAll(response.dtAttachment)
                mCpAttachmentAdapter!!.notifyDataSetChanged()
                findViewById<LinearLayout>(R.id.cp_my_resume_attachment_aprent_ll).visibility =
                    View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.cp_my_resume_attachment_aprent_ll).visibility =
                    View.GONE
            }
        }
        // The contact section hides only when mobile, email and qq are all empty. Any one of them
        // keeps it visible.
        if (TextUtils.isEmpty(response.paMain.mobile) && TextUtils.isEmpty(response.paMain.email) && TextUtils.isEmpty(
                response.paMain.qq)
        ) {
            findViewById<LinearLayout>(R.id.cp_my_resume_contact_parent_ll).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.cp_my_resume_contact_parent_ll).visibility = View.VISIBLE

            // Once mIsRequestedXNH is true, the mobile view keeps whatever it already shows, and a
            // later render never overwrites it with response.paMain.mobile.
            if (!mIsRequestedXNH) {
                if (!TextUtils.isEmpty(response.paMain.mobile)) {
                    findViewById<TextView>(R.id.cp_my_resume_mobile_tv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cp_my_resume_mobile_tv).text =
                        response.paMain.mobile
                } else {
                    findViewById<TextView>(R.id.cp_my_resume_mobile_tv).visibility = View.GONE
                }
            }
            // An email containing "your_email" is treated like an empty one and hidden.
            if (!TextUtils.isEmpty(response.paMain.email) && !response.paMain.email.contains("your_email")) {
                findViewById<TextView>(R.id.cp_my_resume_email_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cp_my_resume_email_tv).text = response.paMain.email
            } else {
                findViewById<TextView>(R.id.cp_my_resume_email_tv).visibility = View.GONE
            }
            // Hidden contact details: show the hint and leave the QQ view untouched
            if (mSource == 1 && (response.paMain.mobile.contains("**") || response.paMain.email.contains(
                    "**") || response.paMain.qq.contains("**"))
            ) {
                // isAdd is true when the first application's process name equals the name of any
                // entry in applyFormProcess.
                var isAdd = false
                for (i in 0 until response.applyFormProcess.size) {
                    if ((response.applyFormProcess[i] as CpWtgApplyFormProcessBean).name == (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).processName) {
                        isAdd = true
                        break
                    }
                }
                // The hint needs all three conditions: a matching process, a status other than 7,
                // and hasApplyFormOrder equal to "1" in the stored company data.
                if (isAdd && (response.applyFormInfo[0] as CpWtgApplyFormInfoBean).applyFormStatus != 7 && SharePreferenceManager.getInstance().cpMain.cpMain.hasApplyFormOrder == "1"
                ) {
                    findViewById<TextView>(R.id.cp_my_resume_hint_info_tv).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.cp_my_resume_hint_info_tv).visibility = View.GONE
                }
                return
            } else {
                findViewById<TextView>(R.id.cp_my_resume_hint_info_tv).visibility = View.GONE
            }
            // A QQ value containing "**" is hidden rather than shown masked.
            if (!TextUtils.isEmpty(response.paMain.qq) && !response.paMain.qq.contains("**")) {
                findViewById<TextView>(R.id.cp_my_resume_qq_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cp_my_resume_qq_tv).text = "QQ  " + response.paMain.qq
            } else {
                findViewById<TextView>(R.id.cp_my_resume_qq_tv).visibility = View.GONE
            }
        }


    }
}
