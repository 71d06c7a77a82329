package com.zendaza.wutongguo.personal.cv

import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.AttachmentAdapter
import com.zendaza.wutongguo.personal.adapter.CvEduExpAdapter
import com.zendaza.wutongguo.personal.adapter.CvRewardAdapter
import com.zendaza.wutongguo.personal.adapter.CvSkillExpAdapter
import com.zendaza.wutongguo.personal.adapter.CvWorkExpAdapter
import com.zendaza.wutongguo.personal.adapter.LaunageAdapter
import com.zendaza.wutongguo.personal.adapter.OtherAdapter
import com.zendaza.wutongguo.personal.adapter.PaTagsAdapter
import com.zendaza.wutongguo.personal.bean.AbilityBean
import com.zendaza.wutongguo.personal.bean.CvAttachmentBean
import com.zendaza.wutongguo.personal.bean.EduExperienceBean
import com.zendaza.wutongguo.personal.bean.LaunageBean
import com.zendaza.wutongguo.personal.bean.OtherBean
import com.zendaza.wutongguo.personal.bean.PaTagsBean
import com.zendaza.wutongguo.personal.bean.RewardsBean
import com.zendaza.wutongguo.personal.bean.SkillsExperienceBean
import com.zendaza.wutongguo.personal.bean.WorkExperienceBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplicationFormIndexBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplicationFormJobBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplyFormBaseInfoBean
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.GlideCircleTransform
import com.zendaza.wutongguo.view.MyGridView
import com.zendaza.wutongguo.view.MyListView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Shows a job application form built from the server's part list. Each section can be edited when
 * mFlag is 1 and is read-only otherwise.
 */
class ApplicationFormActivity : BaseActivity(), View.OnClickListener, AttachmentAdapter.AttachmentClickListener {

    /**
     * Checked before every edit icon and add button; any value other than 1 hides them.
     */
    private var mFlag = 1 //1：可编辑；其他：查看

    private var mJobName: String = ""

    /**
     * Used only to read the current year when computing age.
     */
    private var sdf = SimpleDateFormat("yyyy")

    private var mApplyFormLogID = ""
    private var mApplyFormPartSysID = ""
    private var mApplyFlagId = ""
    /**
     * Template beans for adding a new entry to a section; each is rebuilt by setShowData with part
     * id "0".
     */
    private var mEduExperienceBean: EduExperienceBean? = null // 教育背景
    private var mLaunageBean: LaunageBean? = null // 外语能力
    private var mWorkExperienceBean: WorkExperienceBean? = null // 工作经历
    private var mRewardsBean: RewardsBean? = null // 奖惩情况
    private var mSkillsExperienceBean: SkillsExperienceBean? = null // 技能测试
    /**
     * Backing lists for the section adapters. They are cleared and refilled in place so the
     * adapters keep the same reference.
     */
    private var mEduList = ArrayList<EduExperienceBean>() // 教育背景
    private var mLaunageList = ArrayList<LaunageBean>() // 外语能力
    private var mTagsList = ArrayList<PaTagsBean>() // 个人标签
    private var mWorkExpList = ArrayList<WorkExperienceBean>() //工作经历
    private var mRewardList = ArrayList<RewardsBean>() //奖惩情况
    private var mSkillExpList = ArrayList<SkillsExperienceBean>() //专业技能经历

    /**
     * Nullable and dereferenced with !!, so they must be assigned before the attachment or custom
     * part is shown.
     */
    private var mAttachmentList: ArrayList<CvAttachmentBean>? = null // 附件
    private var mOtherList: ArrayList<OtherBean>? = null // 其他
    private var mOtherBean: OtherBean? = null // 其他
    private var mOtherAdapter: OtherAdapter? = null

    private var mAttachmentAdapter: AttachmentAdapter? = null

    private var mCvEduExpAdapter: CvEduExpAdapter? = null
    private var mCvWorkExpAdapter: CvWorkExpAdapter? = null

    private var mCvRewardAdapter: CvRewardAdapter? = null

    private var mLaunageAdapter: LaunageAdapter? = null

    private var mAbilityBean: AbilityBean? = null
    private var mApplyFormBaseInfoBean: ApplyFormBaseInfoBean? = null

    private var mPaTagsAdapter: PaTagsAdapter? = null

    private var mCvSkillExpAdapter: CvSkillExpAdapter? = null

    /**
     * Rebuilds every form section from a fresh response. Sections start hidden and are shown only
     * for parts present in applyFormPartUsers. Requires a non-empty dtJob, and requires the list
     * adapters, mAttachmentList and mOtherList to be set up beforehand, since they are
     * dereferenced with !!.
     */
    private fun setShowData(response: ApplicationFormIndexBean){
        // Only the first job is used. An empty dtJob throws here, and an element of another type
        // fails the cast.
        mJobName = (response.dtJob[0] as ApplicationFormJobBean).name
        // The job name is shown in brackets in the highlight colour inside the prompt text.
        val name = "你正在申请<font color='#0FCF9B'>【${mJobName}】</font>，企业希望了解以下信息，请仔细填写并提交！"
        // The Html.fromHtml overload with flags exists from API 24; older devices use the
        // deprecated single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            findViewById<TextView>(R.id.application_form_job_name).text = Html.fromHtml(name, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            findViewById<TextView>(R.id.application_form_job_name).text = Html.fromHtml(name)
        }
        // A job already applied for (hasApply == 1) gets the unselected button background.
        if ((response.dtJob[0] as ApplicationFormJobBean).hasApply == 1) findViewById<TextView>(R.id.application_form_commit_tv).setBackgroundResource(R.drawable.shape_pa_button_unselected) else findViewById<TextView>(R.id.application_form_commit_tv).setBackgroundResource(R.drawable.shape_pa_button_selected)
        // All sections are hidden first, so a section whose part is missing from this response
        // stays hidden, including on a reload.
        findViewById<LinearLayout>(R.id.application_form_baseinfo_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.application_form_education_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.application_form_launage_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.application_form_workexp_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.application_form_reward_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.application_form_assess_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.application_form_advantage_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.application_form_annex_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.application_form_other_ll).visibility = View.GONE
        // Each part is dispatched by applyFormPartSysID: 1 base info, 2 education, 3 foreign
        // language, 4 skill test, 5 rewards, 9 work experience, 11 abilities, 13 attachments. Any
        // other part is shown only if its name is "自定义模块"; everything else is ignored.
        for (i in response.applyFormPartUsers.indices){
            // 年龄、户籍地、政治面貌拼接后的摘要
            var baseInfo = ""

            // Base info reads only applyFormParts[0]; an empty parts list throws here.
            if (response.applyFormPartUsers[i].applyFormPartSysID == 1){//基本信息

                findViewById<LinearLayout>(R.id.application_form_baseinfo_ll).visibility = View.VISIBLE
                // Binds the base-info bean to the part user id, the first part's id and its CV
                // part id, plus the form log id.
                mApplyFormBaseInfoBean = ApplyFormBaseInfoBean(response.applyFormPartUsers[i].id, response.applyFormPartUsers[i].applyFormParts[0].id, response.applyFormPartUsers[i].applyFormPartSysID.toString(), response.applyFormPartUsers[i].applyFormParts[0].paSuperCvPartID, response.applyFormLogID)
                mApplyFormBaseInfoBean!!.paPhoto = response.paMain.paPhoto
                mApplyFormBaseInfoBean!!.isGender = response.paMain.isGender
                mApplyFormBaseInfoBean!!.phone = response.paMain.mobile
                // An empty mobile number hides the phone row entirely.
                if (!TextUtils.isEmpty(response.paMain.mobile)){
                    findViewById<TextView>(R.id.application_form_baseinfo_mobile_tv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.application_form_baseinfo_mobile_tv).text = response.paMain.mobile
                    // A non-empty verification date selects the verified-phone icon.
                    if (!TextUtils.isEmpty(response.paMain.mobileVerifyDate)) {
                        findViewById<TextView>(R.id.application_form_baseinfo_mobile_tv).setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(this,R.mipmap.icon_mobile_vertify),
                                null, null, null)
                    }else{
                        findViewById<TextView>(R.id.application_form_baseinfo_mobile_tv).setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(this,R.mipmap.icon_mobile),
                                null, null, null)
                    }
                }else findViewById<TextView>(R.id.application_form_baseinfo_mobile_tv).visibility = View.GONE
                // Without a photo, the default avatar is chosen by gender and faicon_tv is shown.
                if (TextUtils.isEmpty(response.paMain.paPhoto)) {
                    findViewById<TextView>(R.id.application_form_baseinfo_faicon_tv).visibility = View.VISIBLE
                    if (response.paMain.isGender) findViewById<ImageView>(R.id.application_form_baseinfo_faicon_iv).setImageResource(R.mipmap.icon_pa_mine_woman) else findViewById<ImageView>(R.id.application_form_baseinfo_faicon_iv).setImageResource(R.mipmap.icon_pa_mine_man)
                } else {
                    findViewById<TextView>(R.id.application_form_baseinfo_faicon_tv).visibility = View.GONE
                    if (response.paMain.isGender) {
                        // String.replace swaps every occurrence of "https" in the URL, path
                        // included, not just the scheme. The placeholder and error image follow
                        // the gender, with true showing the woman icon.
                        Glide.with(this).load(response.paMain.paPhoto.replace("https", "http")).placeholder(R.mipmap.icon_pa_mine_woman)
                                .error(R.mipmap.icon_pa_mine_woman)
                                .transform(CenterCrop(this), GlideCircleTransform(this)
                                ).into(findViewById(R.id.application_form_baseinfo_faicon_iv))
                    } else {
                        Glide.with(this).load(response.paMain.paPhoto.replace("https", "http")).placeholder(R.mipmap.icon_pa_mine_man)
                                .error(R.mipmap.icon_pa_mine_man)
                                .transform(CenterCrop(this), GlideCircleTransform(this)
                                ).into(findViewById(R.id.application_form_baseinfo_faicon_iv))
                    }
                }
                // Base-info entries are keyed by applyFormEntrySysID: 1 name, 2 gender, 3 birth
                // date, 4 nationality, 11 political status, 13 household registration. Other IDs
                // are ignored.
                if (response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries.size > 0){
                    for (j in response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries.indices){
                        when (response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].applyFormEntrySysID) {
                            1 -> {//姓名
                                mApplyFormBaseInfoBean!!.nameIsOptional = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].isOptional
                                mApplyFormBaseInfoBean!!.nameMaxLength = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillMaxLength
                                // Stored trimmed, the same value that is displayed.
                                mApplyFormBaseInfoBean!!.name = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                if (!TextUtils.isEmpty(response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim())){
                                    findViewById<TextView>(R.id.application_form_baseinfo_name_tv).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.application_form_baseinfo_name_tv).text =  response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                }else findViewById<TextView>(R.id.application_form_baseinfo_name_tv).visibility = View.GONE
                            }
                            // Only the optional flag and the displayed text are taken from this
                            // entry; the bean's gender comes from paMain.isGender above.
                            2 -> {//性别
                                mApplyFormBaseInfoBean!!.sexIsOptional = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].isOptional
                                if (!TextUtils.isEmpty(response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim())){
                                    findViewById<TextView>(R.id.application_form_baseinfo_sex_tv).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.application_form_baseinfo_sex_tv).text =  response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                }else findViewById<TextView>(R.id.application_form_baseinfo_sex_tv).visibility = View.GONE
                            }
                            3 -> {//出生年月
                                mApplyFormBaseInfoBean!!.birthdayIsOptional = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].isOptional
                                mApplyFormBaseInfoBean!!.birthday = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                if (!TextUtils.isEmpty(response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim())){
                                    val d = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim().split("-")
                                    // Age is the current year minus the text before the first "-"
                                    // of the birth value, so only calendar years count and month
                                    // and day are ignored. This assigns rather than appends, so
                                    // any political status or household text already added to
                                    // baseInfo is lost if entry 3 arrives after entries 11 or 13.
                                    baseInfo = (AppUtils.toInt(sdf.format(Date()),0) - AppUtils.toInt(d[0],0)).toString() + "岁"
                                }
                            }
                            4 -> {//国籍
                                mApplyFormBaseInfoBean!!.nationIsOptional = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].isOptional
                                mApplyFormBaseInfoBean!!.nationId = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillID.trim()
                                mApplyFormBaseInfoBean!!.nationValue = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                if (!TextUtils.isEmpty(response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim())){
                                    findViewById<TextView>(R.id.application_form_baseinfo_nation_tv).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.application_form_baseinfo_nation_tv).text =  response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                }else findViewById<TextView>(R.id.application_form_baseinfo_nation_tv).visibility = View.GONE
                            }
                            11 -> {//政治面貌
                                mApplyFormBaseInfoBean!!.zzmmIsOptional = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].isOptional
                                mApplyFormBaseInfoBean!!.zzmmId = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillID.trim()
                                mApplyFormBaseInfoBean!!.zzmmValue = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                // Appends with " | " between items, so the summary follows entry
                                // order, e.g. "26岁 | X | Y" when age, then entry 11, then entry 13
                                // arrive in that order.
                                if (!TextUtils.isEmpty(response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim())) baseInfo = if (TextUtils.isEmpty(baseInfo)) {
                                    response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                }else baseInfo +" | "+ response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                            }
                            13 -> {//户籍地
                                mApplyFormBaseInfoBean!!.accountPlaceIsOptional = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].isOptional
                                mApplyFormBaseInfoBean!!.accountPlaceId = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillID.trim()
                                mApplyFormBaseInfoBean!!.accountPlace = response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                if (!TextUtils.isEmpty(response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim())) baseInfo = if (TextUtils.isEmpty(baseInfo)) {
                                    response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                                }else baseInfo +" | "+ response.applyFormPartUsers[i].applyFormParts[0].applyFormEntries[j].fillValueView.trim()
                            }
                        }
                    }
                }
                // The summary row is shown only if age, political status or household registration
                // produced text.
                if (!TextUtils.isEmpty(baseInfo)){
                    findViewById<TextView>(R.id.application_form_baseinfo_info_tv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.application_form_baseinfo_info_tv).text = baseInfo
                }else findViewById<TextView>(R.id.application_form_baseinfo_info_tv).visibility = View.GONE
                // The edit icon appears only in editable mode.
                if (mFlag == 1) findViewById<ImageView>(R.id.application_form_baseinfo_edit_iv).visibility = View.VISIBLE else findViewById<ImageView>(R.id.application_form_baseinfo_edit_iv).visibility = View.GONE

            }else if (response.applyFormPartUsers[i].applyFormPartSysID == 2){//教育背景

                findViewById<LinearLayout>(R.id.application_form_education_ll).visibility = View.VISIBLE
                // A true isOptional is labelled "（必填）" (required) and a false one "（选填）"
                // (optional). The same mapping is used in every section below.
                if (response.applyFormPartUsers[i].isOptional) findViewById<TextView>(R.id.application_form_education_title_tv).text = response.applyFormPartUsers[i].name + "（必填）" else findViewById<TextView>(R.id.application_form_education_title_tv).text = response.applyFormPartUsers[i].name + "（选填）"
                // Template bean with part id "0" and paSuperCvPartID "0", meaning no existing
                // record; the saved entries go into mEduList.
                mEduExperienceBean = EduExperienceBean(response.applyFormPartUsers[i].id, "0", response.applyFormPartUsers[i].applyFormPartSysID.toString(),"0", response.applyFormLogID, true, true, true, true, true)
                if (response.applyFormPartUsers[i].applyFormParts.size > 0){
                    findViewById<TextView>(R.id.application_form_education_flag_tv).visibility = View.GONE
                    findViewById<ImageView>(R.id.application_form_education_edit_iv).visibility = View.GONE
                    findViewById<MyListView>(R.id.application_form_education_lv).visibility = View.VISIBLE
                    // Cleared before refilling so that a repeated call does not duplicate rows.
                    mEduList.clear()
                    for (j in response.applyFormPartUsers[i].applyFormParts.indices){
                        val info = EduExperienceBean(response.applyFormPartUsers[i].id, response.applyFormPartUsers[i].applyFormParts[j].id, response.applyFormPartUsers[i].applyFormPartSysID.toString(), response.applyFormPartUsers[i].applyFormParts[j].paSuperCvPartID, response.applyFormLogID)
                        for (l in response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.indices){
                            val m = response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[l]
                            // info.id is overwritten for every entry, so it ends up holding the id
                            // of the part's last entry.
                            info.id = m.id
                            when (m.applyFormEntrySysID) {
                                30 -> {//学校名称
                                    info.schoolOptional = m.isOptional
                                    info.schoolName = m.fillValueView
                                    // A missing or non-numeric ID is read with the default 0.
                                    info.dcSchoolID = AppUtils.toInt(m.fillID,0)
                                }
                                31 -> info.beginDate = m.fillValueView//开始时间
                                32 -> info.endDate = m.fillValueView//结束时间
                                33 -> {//学历度
                                    info.degreeOptional = m.isOptional
                                    info.degreeName = m.fillValueView
                                    info.degreeID = AppUtils.toInt(m.fillID,0)
                                }
                                34 -> {//学历方式
                                    info.eduTypeOptional = m.isOptional
                                    info.eduTypeName = m.fillValueView
                                    info.eduTypeID = AppUtils.toInt(m.fillID,0)
                                }
                                36 -> {//主修专业
                                    info.majorOptional = m.isOptional
                                    info.majorName = m.fillValueView
                                    info.dcMajorID = AppUtils.toInt(m.fillID,0)
                                }
                                38 ->{//主修课程
                                    info.mainclassOptional = m.isOptional
                                    info.mainClass = m.fillValueView
                                }
                            }
                        }
                        // Parts whose id is "0" hold no saved record and are skipped. A response
                        // whose parts all have id "0" therefore ends in the empty branch below,
                        // even though applyFormParts is not empty.
                        if (response.applyFormPartUsers[i].applyFormParts[j].id != "0") mEduList.add(info)
                    }
                    if (mEduList.size > 0){
                        findViewById<MyListView>(R.id.application_form_education_lv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_education_edit_iv).visibility = View.GONE
                        // Relies on the adapter being bound to mEduList, so the refreshed list
                        // shows without creating a new adapter.
                        mCvEduExpAdapter!!.notifyDataSetChanged()
                        // At most 5 education entries: the add button is hidden once 5 are listed,
                        // and otherwise shown only in editable mode.
                        if (mEduList.size >= 5) findViewById<TextView>(R.id.application_form_education_add_tv).visibility = View.GONE else {
                            if (mFlag == 1) findViewById<TextView>(R.id.application_form_education_add_tv).visibility = View.VISIBLE else findViewById<TextView>(R.id.application_form_education_add_tv).visibility = View.GONE
                            findViewById<TextView>(R.id.application_form_education_add_tv).text = "添加" + response.applyFormPartUsers[i].name
                        }
                    }else{
                        // Reached when every part had id "0".
                        findViewById<TextView>(R.id.application_form_education_add_tv).visibility = View.GONE
                        findViewById<MyListView>(R.id.application_form_education_lv).visibility = View.GONE
                        if (mFlag == 1)  {
                            findViewById<TextView>(R.id.application_form_education_flag_tv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.application_form_education_edit_iv).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.application_form_education_flag_tv).visibility = View.GONE
                            findViewById<ImageView>(R.id.application_form_education_edit_iv).visibility = View.GONE
                        }
                    }
                }else{
                    if (mFlag == 1)  {
                        findViewById<TextView>(R.id.application_form_education_flag_tv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_education_edit_iv).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.application_form_education_flag_tv).visibility = View.GONE
                        findViewById<ImageView>(R.id.application_form_education_edit_iv).visibility = View.GONE
                    }
                    findViewById<MyListView>(R.id.application_form_education_lv).visibility = View.GONE
                }
            }else if (response.applyFormPartUsers[i].applyFormPartSysID == 3){//外语能力

                findViewById<LinearLayout>(R.id.application_form_launage_ll).visibility = View.VISIBLE
                if (response.applyFormPartUsers[i].isOptional) findViewById<TextView>(R.id.application_form_launage_title_tv).text = response.applyFormPartUsers[i].name + "（必填）" else findViewById<TextView>(R.id.application_form_launage_title_tv).text = response.applyFormPartUsers[i].name + "（选填）"
                mLaunageBean = LaunageBean(response.applyFormPartUsers[i].id, "0", response.applyFormPartUsers[i].applyFormPartSysID.toString(),"0", response.applyFormLogID, true, true, true)
                if (response.applyFormPartUsers[i].applyFormParts.size > 0){
                    findViewById<TextView>(R.id.application_form_launage_flag_tv).visibility = View.GONE
                    findViewById<ImageView>(R.id.application_form_launage_edit_iv).visibility = View.GONE
                    findViewById<MyListView>(R.id.application_form_launage_lv).visibility = View.VISIBLE
                    mLaunageList.clear()
                    for (j in response.applyFormPartUsers[i].applyFormParts.indices){
                        val info = LaunageBean(response.applyFormPartUsers[i].id, response.applyFormPartUsers[i].applyFormParts[j].id, response.applyFormPartUsers[i].applyFormPartSysID.toString(), response.applyFormPartUsers[i].applyFormParts[j].paSuperCvPartID, response.applyFormLogID)
                        for (l in response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.indices){
                            val m = response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[l]
                            info.id = m.id
                            when (m.applyFormEntrySysID) {
                                141 -> {//外语能力
                                    info.launageOptional = m.isOptional
                                    // Language and level IDs are kept as the raw fillID strings,
                                    // unlike the integer IDs parsed for education.
                                    info.dcLanguageID = m.fillID
                                    info.languageName = m.fillValueView
                                }
                                142 -> {//能力等级
                                    info.launageLevelOptional = m.isOptional
                                    info.dcLanguageLevelID = m.fillID
                                    info.languageLevelName = m.fillValueView
                                }
                                143 -> {//成绩
                                    info.scoreOptional = m.isOptional
                                    info.score = m.fillValueView
                                }
                            }
                        }
                        if (response.applyFormPartUsers[i].applyFormParts[j].id != "0") mLaunageList.add(info)
                    }
                    if (mLaunageList.size > 0){
                        findViewById<MyListView>(R.id.application_form_launage_lv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_launage_edit_iv).visibility = View.GONE
                        mLaunageAdapter!!.notifyDataSetChanged()
                        // Same limit of 5 as education.
                        if (mLaunageList.size >= 5) findViewById<TextView>(R.id.application_form_launage_add_tv).visibility = View.GONE else {
                            if (mFlag == 1) findViewById<TextView>(R.id.application_form_launage_add_tv).visibility = View.VISIBLE else findViewById<TextView>(R.id.application_form_launage_add_tv).visibility = View.GONE
                            findViewById<TextView>(R.id.application_form_launage_add_tv).text = "添加" + response.applyFormPartUsers[i].name
                        }
                    }else{
                        findViewById<TextView>(R.id.application_form_launage_add_tv).visibility = View.GONE
                        findViewById<MyListView>(R.id.application_form_launage_lv).visibility = View.GONE
                        if (mFlag == 1)  {
                            findViewById<TextView>(R.id.application_form_launage_flag_tv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.application_form_launage_edit_iv).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.application_form_launage_flag_tv).visibility = View.GONE
                            findViewById<ImageView>(R.id.application_form_launage_edit_iv).visibility = View.GONE
                        }
                    }
                }else {
                    if (mFlag == 1)  {
                        findViewById<TextView>(R.id.application_form_launage_flag_tv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_launage_edit_iv).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.application_form_launage_flag_tv).visibility = View.GONE
                        findViewById<ImageView>(R.id.application_form_launage_edit_iv).visibility = View.GONE
                    }
                    findViewById<MyListView>(R.id.application_form_launage_lv).visibility = View.GONE
                }
            }else if (response.applyFormPartUsers[i].applyFormPartSysID == 4){//技能测试

                findViewById<LinearLayout>(R.id.application_form_assess_ll).visibility = View.VISIBLE
                if (response.applyFormPartUsers[i].isOptional) findViewById<TextView>(R.id.application_form_assess_title_tv).text = response.applyFormPartUsers[i].name + "（必填）" else findViewById<TextView>(R.id.application_form_assess_title_tv).text = response.applyFormPartUsers[i].name + "（选填）"
                mSkillsExperienceBean = SkillsExperienceBean(response.applyFormPartUsers[i].id, "0", response.applyFormPartUsers[i].applyFormPartSysID.toString(),"0", response.applyFormLogID, true, true, true, true)
                if (response.applyFormPartUsers[i].applyFormParts.size > 0){
                    findViewById<TextView>(R.id.application_form_assess_flag_tv).visibility = View.GONE
                    // The edit icon is not hidden on this path, unlike the other list sections.
                    findViewById<MyListView>(R.id.application_form_assess_lv).visibility = View.VISIBLE
                    mSkillExpList.clear()
                    for (j in response.applyFormPartUsers[i].applyFormParts.indices){
                        val info = SkillsExperienceBean(response.applyFormPartUsers[i].id, response.applyFormPartUsers[i].applyFormParts[j].id, response.applyFormPartUsers[i].applyFormPartSysID.toString(), response.applyFormPartUsers[i].applyFormParts[j].paSuperCvPartID, response.applyFormLogID)
                        for (l in response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.indices){
                            val m = response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[l]
                            info.id = m.id
                            when (m.applyFormEntrySysID) {
                                47 -> {//测试名称
                                    info.nameOptional = m.isOptional
                                    info.name = m.fillValueView
                                }
                                48 -> {//测试时间
                                    info.receiveDataOptional = m.isOptional
                                    info.receiveDate = m.fillValueView
                                }
                                49 -> {//测试内容
                                    info.contentOptional = m.isOptional
                                    info.contentText = m.fillValueView
                                }
                                50 -> {//测试报告
                                    info.fillNameOptional = m.isOptional
                                    // The report file name comes from fillID, not from
                                    // fillValueView.
                                    info.fileName = m.fillID
                                }
                            }
                        }
                        if (response.applyFormPartUsers[i].applyFormParts[j].id != "0") mSkillExpList.add(info)
                    }
                    if (mSkillExpList.size > 0){
                        findViewById<MyListView>(R.id.application_form_assess_lv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_assess_edit_iv).visibility = View.GONE
                        mCvSkillExpAdapter!!.notifyDataSetChanged()
                        // Skill tests allow up to 8 entries before the add button is hidden.
                        if (mSkillExpList.size >= 8) findViewById<TextView>(R.id.application_form_assess_add_tv).visibility = View.GONE else {
                            if (mFlag == 1) findViewById<TextView>(R.id.application_form_assess_add_tv).visibility = View.VISIBLE else findViewById<TextView>(R.id.application_form_assess_add_tv).visibility = View.GONE
                            findViewById<TextView>(R.id.application_form_assess_add_tv).text = "添加" + response.applyFormPartUsers[i].name
                        }
                    }else{
                        findViewById<MyListView>(R.id.application_form_assess_lv).visibility = View.GONE
                        findViewById<TextView>(R.id.application_form_assess_add_tv).visibility = View.GONE
                        if (mFlag == 1)  {
                            findViewById<TextView>(R.id.application_form_assess_flag_tv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.application_form_assess_edit_iv).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.application_form_assess_flag_tv).visibility = View.GONE
                            findViewById<ImageView>(R.id.application_form_assess_edit_iv).visibility = View.GONE
                        }
                    }
                }else {
                    if (mFlag == 1)  {
                        findViewById<TextView>(R.id.application_form_assess_flag_tv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_assess_edit_iv).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.application_form_assess_flag_tv).visibility = View.GONE
                        findViewById<ImageView>(R.id.application_form_assess_edit_iv).visibility = View.GONE
                    }
                    findViewById<MyListView>(R.id.application_form_assess_lv).visibility = View.GONE
                }
            }else if (response.applyFormPartUsers[i].applyFormPartSysID == 5){//奖惩情况

                findViewById<LinearLayout>(R.id.application_form_reward_ll).visibility = View.VISIBLE
                if (response.applyFormPartUsers[i].isOptional) findViewById<TextView>(R.id.application_form_reward_title_tv).text = response.applyFormPartUsers[i].name + "（必填）" else findViewById<TextView>(R.id.application_form_reward_title_tv).text = response.applyFormPartUsers[i].name + "（选填）"
                mRewardsBean = RewardsBean(response.applyFormPartUsers[i].id, "0", response.applyFormPartUsers[i].applyFormPartSysID.toString(),"0", response.applyFormLogID, true, true, true)
                if (response.applyFormPartUsers[i].applyFormParts.size > 0){
                    findViewById<TextView>(R.id.application_form_reward_flag_tv).visibility = View.GONE
                    findViewById<ImageView>(R.id.application_form_reward_edit_iv).visibility = View.GONE
                    findViewById<MyListView>(R.id.application_form_reward_lv).visibility = View.VISIBLE
                    mRewardList.clear()
                    for (j in response.applyFormPartUsers[i].applyFormParts.indices){
                        val info = RewardsBean(response.applyFormPartUsers[i].id, response.applyFormPartUsers[i].applyFormParts[j].id, response.applyFormPartUsers[i].applyFormPartSysID.toString(), response.applyFormPartUsers[i].applyFormParts[j].paSuperCvPartID, response.applyFormLogID)
                        for (l in response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.indices){
                            val m = response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[l]
                            info.id = m.id
                            when (m.applyFormEntrySysID) {
                                51 -> {//标题
                                    info.nameOptional = m.isOptional
                                    info.name = m.fillValueView
                                }
                                52 -> {//获奖时间
                                    info.receiveDateOptional = m.isOptional
                                    info.receiveDate = m.fillValueView
                                }
                                53 -> {//获奖内容
                                    info.contentOptional = m.isOptional
                                    info.rewardContent = m.fillValueView
                                }
                            }
                        }
                        if (response.applyFormPartUsers[i].applyFormParts[j].id != "0") mRewardList.add(info)
                    }
                    if (mRewardList.size > 0){
                        findViewById<MyListView>(R.id.application_form_reward_lv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_reward_edit_iv).visibility = View.GONE
                        mCvRewardAdapter!!.notifyDataSetChanged()
                        // Rewards are limited to 5 entries.
                        if (mRewardList.size >= 5) findViewById<TextView>(R.id.application_form_reward_add_tv).visibility = View.GONE else {
                            if (mFlag == 1) findViewById<TextView>(R.id.application_form_reward_add_tv).visibility = View.VISIBLE else findViewById<TextView>(R.id.application_form_reward_add_tv).visibility = View.GONE
                            findViewById<TextView>(R.id.application_form_reward_add_tv).text = "添加" + response.applyFormPartUsers[i].name
                        }
                    }else{
                        findViewById<MyListView>(R.id.application_form_reward_lv).visibility = View.GONE
                        findViewById<TextView>(R.id.application_form_reward_add_tv).visibility = View.GONE
                        if (mFlag == 1)  {
                            findViewById<TextView>(R.id.application_form_reward_flag_tv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.application_form_reward_edit_iv).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.application_form_reward_flag_tv).visibility = View.GONE
                            findViewById<ImageView>(R.id.application_form_reward_edit_iv).visibility = View.GONE
                        }
                    }
                }else{
                    if (mFlag == 1)  {
                        findViewById<TextView>(R.id.application_form_reward_flag_tv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_reward_edit_iv).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.application_form_reward_flag_tv).visibility = View.GONE
                        findViewById<ImageView>(R.id.application_form_reward_edit_iv).visibility = View.GONE
                    }
                    findViewById<MyListView>(R.id.application_form_reward_lv).visibility = View.GONE
                }
            }else if (response.applyFormPartUsers[i].applyFormPartSysID == 9){//工作经历

                findViewById<LinearLayout>(R.id.application_form_workexp_ll).visibility = View.VISIBLE
                if (response.applyFormPartUsers[i].isOptional) findViewById<TextView>(R.id.application_form_workexp_title_tv).text = response.applyFormPartUsers[i].name + "（必填）" else findViewById<TextView>(R.id.application_form_workexp_title_tv).text = response.applyFormPartUsers[i].name + "（选填）"
                mWorkExperienceBean = WorkExperienceBean(response.applyFormPartUsers[i].id, "0", response.applyFormPartUsers[i].applyFormPartSysID.toString(),"0", response.applyFormLogID, true, true, true, true, true, true, true, true, true)
                if (response.applyFormPartUsers[i].applyFormParts.size > 0){
                    findViewById<TextView>(R.id.application_form_workexp_flag_tv).visibility = View.GONE
                    findViewById<ImageView>(R.id.application_form_workexp_edit_iv).visibility = View.GONE
                    findViewById<MyListView>(R.id.application_form_workexp_lv).visibility = View.VISIBLE
                    mWorkExpList.clear()
                    for (j in response.applyFormPartUsers[i].applyFormParts.indices){
                        val info = WorkExperienceBean(response.applyFormPartUsers[i].id, response.applyFormPartUsers[i].applyFormParts[j].id, response.applyFormPartUsers[i].applyFormPartSysID.toString(), response.applyFormPartUsers[i].applyFormParts[j].paSuperCvPartID, response.applyFormLogID)
                        for (l in response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.indices){
                            val m = response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[l]
                            info.id = m.id
                            when (m.applyFormEntrySysID) {
                                68 -> {//单位性质
                                    info.emplyTypeOptional = m.isOptional
                                    // The employer type is parsed from fillValueView, not from
                                    // fillID as the other ID fields are.
                                    info.emplyType = AppUtils.toInt(m.fillValueView,0)
                                }
                                69 -> {//单位名称
                                    info.cpNameOptional = m.isOptional
                                    info.cpName = m.fillValueView
                                }
                                70 -> {//所属行业
                                    info.industryOptional = m.isOptional
                                    info.dcIndustryID = AppUtils.toInt(m.fillID,0)
                                    info.industry = m.fillValueView
                                }
                                71 -> {//公司规模
                                    info.companySizeOptional = m.isOptional
                                    info.dcCompanySizeID = AppUtils.toInt(m.fillID,0)
                                    info.companySizeName = m.fillValueView
                                }
                                72 -> {//职位名称
                                    info.jobNameOptional = m.isOptional
                                    info.jobName = m.fillValueView
                                }
                                73 -> {//职位类别
                                    info.jobTypeOptional = m.isOptional
                                    info.dcJobTypeID = AppUtils.toInt(m.fillID,0)
                                    info.jobtype = m.fillValueView
                                }
                                74 -> {//开始时间
                                    info.beginDateOptional = m.isOptional
                                    info.beginDate = m.fillValueView
                                }
                                75 -> {//结束时间
                                    info.endDateOptional = m.isOptional
                                    info.endDate = m.fillValueView
                                }
                                76 -> {//工作内容
                                    info.detailOptional = m.isOptional
                                    info.details = m.fillValueView
                                }
                            }
                        }
                        if (response.applyFormPartUsers[i].applyFormParts[j].id != "0") mWorkExpList.add(info)
                    }
                    if (mWorkExpList.size > 0){
                        findViewById<MyListView>(R.id.application_form_workexp_lv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_workexp_edit_iv).visibility = View.GONE
                        mCvWorkExpAdapter!!.notifyDataSetChanged()
                        // Work experience is limited to 5 entries.
                        if (mWorkExpList.size >= 5) findViewById<TextView>(R.id.application_form_workexp_add_tv).visibility = View.GONE else {
                            if (mFlag == 1) findViewById<TextView>(R.id.application_form_workexp_add_tv).visibility = View.VISIBLE else findViewById<TextView>(R.id.application_form_workexp_add_tv).visibility = View.GONE
                            findViewById<TextView>(R.id.application_form_workexp_add_tv).text = "添加" + response.applyFormPartUsers[i].name
                        }
                    }else{
                        findViewById<TextView>(R.id.application_form_workexp_add_tv).visibility = View.GONE
                        findViewById<MyListView>(R.id.application_form_workexp_lv).visibility = View.GONE
                        if (mFlag == 1)  {
                            findViewById<TextView>(R.id.application_form_workexp_flag_tv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.application_form_workexp_edit_iv).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.application_form_workexp_flag_tv).visibility = View.GONE
                            findViewById<ImageView>(R.id.application_form_workexp_edit_iv).visibility = View.GONE
                        }
                    }
                }else{
                    if (mFlag == 1)  {
                        findViewById<TextView>(R.id.application_form_workexp_flag_tv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_workexp_edit_iv).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.application_form_workexp_flag_tv).visibility = View.GONE
                        findViewById<ImageView>(R.id.application_form_workexp_edit_iv).visibility = View.GONE
                    }
                    findViewById<MyListView>(R.id.application_form_workexp_lv).visibility = View.GONE
                }
            }else if (response.applyFormPartUsers[i].applyFormPartSysID == 11){//能力特长

                findViewById<LinearLayout>(R.id.application_form_advantage_ll).visibility = View.VISIBLE
                if (response.applyFormPartUsers[i].isOptional) findViewById<TextView>(R.id.application_form_advantage_title_tv).text = response.applyFormPartUsers[i].name + "（必填）" else findViewById<TextView>(R.id.application_form_advantage_title_tv).text = response.applyFormPartUsers[i].name + "（选填）"
                mAbilityBean = AbilityBean(response.applyFormPartUsers[i].id, "0", response.applyFormPartUsers[i].applyFormPartSysID.toString(),"0", response.applyFormLogID)
                // Abilities form a single block. If several parts are present, later parts
                // overwrite tag and detail, so the last value wins.
                if (response.applyFormPartUsers[i].applyFormParts.size > 0){
                    if (mFlag == 1) findViewById<ImageView>(R.id.application_form_advantage_edit_iv).visibility = View.VISIBLE else findViewById<ImageView>(R.id.application_form_advantage_edit_iv).visibility = View.GONE
                    // Replaces the template bean with one carrying the first part's real id, so
                    // edits target the saved record.
                    mAbilityBean = AbilityBean(response.applyFormPartUsers[i].id, response.applyFormPartUsers[i].applyFormParts[0].id, response.applyFormPartUsers[i].applyFormPartSysID.toString(), response.applyFormPartUsers[i].applyFormParts[0].paSuperCvPartID, response.applyFormLogID)
                    var tag = ""
                    var detail = ""
                    for (j in response.applyFormPartUsers[i].applyFormParts.indices){
                        for (l in response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.indices){
                            val m = response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[l]
                            when (m.applyFormEntrySysID) {
                                140 -> {//能力特长标签
                                    mAbilityBean!!.tagsOptional = m.isOptional
                                    tag = m.fillValueView
                                }
                                87 -> { //自我评价
                                    mAbilityBean!!.detailOptional = m.isOptional
                                    detail = m.fillValueView
                                }
                            }
                        }
                    }
                    mAbilityBean!!.tags = tag
                    mAbilityBean!!.evaluate = detail
                    if (!TextUtils.isEmpty(tag)){
                        findViewById<MyGridView>(R.id.application_form_advantage_gv).visibility = View.VISIBLE
                        mTagsList.clear()
                        // Tags are joined by the literal "|$|"; Kotlin's split(String) does not
                        // treat it as a regex. For example "a|$|b|$|" yields "a", "b" and an empty
                        // string, and the empty item is skipped below.
                        val fArray = tag.split("|$|")
                        if (fArray.isNotEmpty()){
                            for (j in fArray.indices){
                                if (!TextUtils.isEmpty(fArray[j])) mTagsList.add(PaTagsBean(fArray[j],true))
                            }
                        }
                        mPaTagsAdapter!!.notifyDataSetChanged()
                    }else findViewById<MyGridView>(R.id.application_form_advantage_gv).visibility = View.GONE
                    // Editable mode shows a two-line preview; read-only mode lets the description
                    // expand to up to 100 lines.
                    if (mFlag == 1) findViewById<TextView>(R.id.application_form_advantage_detail_tv).maxLines = 2 else findViewById<TextView>(R.id.application_form_advantage_detail_tv).maxLines = 100
                    if (!TextUtils.isEmpty(detail)) {
                        // Newlines become three spaces so the description reads as one paragraph
                        // inside the two-line preview.
                        findViewById<TextView>(R.id.application_form_advantage_detail_tv).text = "详细描述：${detail.replace("\n", "   ")}"
                        findViewById<TextView>(R.id.application_form_advantage_detail_tv).visibility = View.VISIBLE
                    }else findViewById<TextView>(R.id.application_form_advantage_detail_tv).visibility = View.GONE
                    // Unlike other sections, the "not filled" flag here does not depend on mFlag.
                    if (TextUtils.isEmpty(tag) && TextUtils.isEmpty(detail)){
                        findViewById<TextView>(R.id.application_form_advantage_flag_tv).visibility = View.VISIBLE
                    }else findViewById<TextView>(R.id.application_form_advantage_flag_tv).visibility = View.GONE
                }else{
                    findViewById<MyGridView>(R.id.application_form_advantage_gv).visibility = View.GONE
                    findViewById<TextView>(R.id.application_form_advantage_detail_tv).visibility = View.GONE
                    if (mFlag == 1) {
                        findViewById<TextView>(R.id.application_form_advantage_flag_tv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_advantage_edit_iv).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.application_form_advantage_flag_tv).visibility = View.GONE
                        findViewById<ImageView>(R.id.application_form_advantage_edit_iv).visibility = View.GONE
                    }
                }
            }else if (response.applyFormPartUsers[i].applyFormPartSysID == 13){//上传附件

                findViewById<LinearLayout>(R.id.application_form_annex_ll).visibility = View.VISIBLE
                // Kept so that later attachment actions can refer to this part and form log.
                mApplyFlagId = response.applyFormPartUsers[i].id
                mApplyFormPartSysID = response.applyFormPartUsers[i].applyFormPartSysID.toString()
                mApplyFormLogID = response.applyFormLogID
                if (response.applyFormPartUsers[i].isOptional) findViewById<TextView>(R.id.application_form_annex_title_tv).text = response.applyFormPartUsers[i].name + "（必填）" else findViewById<TextView>(R.id.application_form_annex_title_tv).text = response.applyFormPartUsers[i].name + "（选填）"
                if (response.applyFormPartUsers[i].applyFormParts.size > 0){
                    // Requires mAttachmentList to have been created before this call.
                    mAttachmentList!!.clear()
                    for (j in response.applyFormPartUsers[i].applyFormParts.indices){
                        val info = CvAttachmentBean()
                        info.id = response.applyFormPartUsers[i].applyFormParts[j].id
                        for (l in response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.indices){
                            val m = response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[l]
                            when (m.applyFormEntrySysID) {
                                93 -> {//上传附件
                                    // The attachment name comes from fillID and its address from
                                    // fillValueView.
                                    info.name = m.fillID
                                    info.url = m.fillValueView
                                }
                            }
                        }
                        if (response.applyFormPartUsers[i].applyFormParts[j].id != "0") mAttachmentList!!.add(info)
                    }
                    if (mAttachmentList!!.size > 0){
                        findViewById<TextView>(R.id.application_form_annex_flag_tv).visibility = View.GONE
                        findViewById<MyGridView>(R.id.application_form_annex_gv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_annex_edit_iv).visibility = View.GONE
                        mAttachmentAdapter!!.notifyDataSetChanged()
                        if (mFlag == 1){
                            // At most 3 attachments; the add button is hidden at 3 or more and
                            // never shown in read-only mode.
                            if (mAttachmentList!!.size >= 3) findViewById<TextView>(R.id.application_form_annex_add_tv).visibility = View.GONE else {
                                if (mFlag == 1) findViewById<TextView>(R.id.application_form_annex_add_tv).visibility = View.VISIBLE else findViewById<TextView>(R.id.application_form_annex_add_tv).visibility = View.GONE
                                findViewById<TextView>(R.id.application_form_annex_add_tv).text = "添加" + response.applyFormPartUsers[i].name
                            }
                        }else findViewById<TextView>(R.id.application_form_annex_add_tv).visibility = View.GONE
                    }else{
                        findViewById<MyGridView>(R.id.application_form_annex_gv).visibility = View.GONE
                        findViewById<TextView>(R.id.application_form_annex_add_tv).visibility = View.GONE
                        if (mFlag == 1)  {
                            findViewById<TextView>(R.id.application_form_annex_flag_tv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.application_form_annex_edit_iv).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.application_form_annex_flag_tv).visibility = View.GONE
                            findViewById<ImageView>(R.id.application_form_annex_edit_iv).visibility = View.GONE
                        }
                    }
                }else{
                    findViewById<MyGridView>(R.id.application_form_annex_gv).visibility = View.GONE
                    findViewById<TextView>(R.id.application_form_annex_add_tv).visibility = View.GONE
                    if (mFlag == 1)  {
                        findViewById<TextView>(R.id.application_form_annex_flag_tv).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.application_form_annex_edit_iv).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.application_form_annex_flag_tv).visibility = View.GONE
                        findViewById<ImageView>(R.id.application_form_annex_edit_iv).visibility = View.GONE
                    }
                }
            }else if (response.applyFormPartUsers[i].name == "自定义模块"){

                findViewById<LinearLayout>(R.id.application_form_other_ll).visibility = View.VISIBLE
                if (mFlag == 1) findViewById<ImageView>(R.id.application_form_other_edit_iv).visibility = View.VISIBLE else findViewById<ImageView>(R.id.application_form_other_edit_iv).visibility = View.GONE
                // The title is always "其他" rather than the part's own name.
                if (response.applyFormPartUsers[i].isOptional) findViewById<TextView>(R.id.application_form_other_title_tv).text = "其他（必填）" else findViewById<TextView>(R.id.application_form_other_title_tv).text = "其他（选填）"
                mOtherBean = OtherBean(response.applyFormPartUsers[i].id, "0", response.applyFormPartUsers[i].applyFormPartSysID.toString(),"0", response.applyFormLogID)
                if (response.applyFormPartUsers[i].applyFormParts.size > 0){
                    // Requires mOtherList to have been created before this call.
                    mOtherList!!.clear()
                    for (j in response.applyFormPartUsers[i].applyFormParts.indices){
                        for (l in response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries.indices){
                            // One OtherBean is built per entry (question), not per part, and no id
                            // "0" filter applies here, unlike the other sections.
                            val info = OtherBean(response.applyFormPartUsers[i].id, response.applyFormPartUsers[i].applyFormParts[j].id, response.applyFormPartUsers[i].applyFormPartSysID.toString(), response.applyFormPartUsers[i].applyFormParts[j].paSuperCvPartID, response.applyFormLogID)
                            val m = response.applyFormPartUsers[i].applyFormParts[j].applyFormEntries[l]
                            info.questionId = m.id
                            info.question = m.name
                            // Each question keeps its hint, fill type, max length and choice array
                            // so the editor can render it.
                            info.answer = m.fillValueView
                            info.answerId = m.fillID
                            info.questionHint = m.contentText
                            info.optional = m.isOptional
                            info.fillType = m.fillType
                            info.fillMaxLength = m.fillMaxLength
                            info.fillArray = m.fillArray
                            mOtherList!!.add(info)
                        }
                    }
                    // The question list is shown only when applyFormMainPartID is not "0".
                    // Otherwise the "not filled" flag shows even when questions were collected.
                    if (mOtherList!!.size > 0 && response.applyFormPartUsers[i].applyFormMainPartID != "0"){
                        findViewById<TextView>(R.id.application_form_other_flag_tv).visibility = View.GONE
                        findViewById<MyListView>(R.id.application_form_other_lv).visibility = View.VISIBLE
                        mOtherAdapter!!.notifyDataSetChanged()
                    }else {
                        findViewById<TextView>(R.id.application_form_other_flag_tv).visibility = View.VISIBLE
                        findViewById<MyListView>(R.id.application_form_other_lv).visibility = View.GONE
                    }
                }else{
                    findViewById<TextView>(R.id.application_form_other_flag_tv).visibility = View.VISIBLE
                    findViewById<MyListView>(R.id.application_form_other_lv).visibility = View.GONE
                }
            }
        }
    }

}
