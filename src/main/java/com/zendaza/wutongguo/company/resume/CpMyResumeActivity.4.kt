package com.zendaza.wutongguo.company.resume

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.adapter.CpQlrcResumeAppendixAdapter
import com.zendaza.wutongguo.company.adapter.CpQlrcResumeEduAdapter
import com.zendaza.wutongguo.company.adapter.CpQlrcResumeWorkExpAdapter
import com.zendaza.wutongguo.company.adapter.CpResumeAppendixAdapter
import com.zendaza.wutongguo.company.adapter.CpResumeBaseInfoAdapter
import com.zendaza.wutongguo.company.bean.CpQlrcAppendixBean
import com.zendaza.wutongguo.company.bean.CpQlrcEducationBean
import com.zendaza.wutongguo.company.bean.CpQlrcResumeIndexBean
import com.zendaza.wutongguo.company.bean.CpQlrcWorkExpBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.utils.GlideCircleTransform
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.flowlayout.TagFlowLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import org.json.JSONException
import org.json.JSONObject

/**
 * Screen that shows one resume, fetched by mRequestId, and listens for clicks and appendix-item
 * clicks.
 */
class CpMyResumeActivity : BaseActivity(), View.OnClickListener, CpResumeAppendixAdapter.CpResumeAppendixClickListener {
    private var mRequestId: String = ""
    private var mQlrcWorkExpList: ArrayList<CpQlrcWorkExpBean>? = null
    private var mQlrcEduList: ArrayList<CpQlrcEducationBean>? = null
    private var mQlrcAppendixList: ArrayList<CpQlrcAppendixBean>? = null
    private var mCpResumeBaseInfoAdapter: CpResumeBaseInfoAdapter? = null
    private var mCpResumeTagsAdapter: CpResumeBaseInfoAdapter? = null

    /**
     * internal rather than private, so other code in the module can read the last response and
     * reach the dialog.
     */
    internal var mCpQlrcResumeIndexBean: CpQlrcResumeIndexBean? = null
    internal var mMyLoadingDialog: MyLoadingDialog? = null

    private var mCpQlrcResumeEduAdapter: CpQlrcResumeEduAdapter? = null
    private var mCpQlrcResumeWorkExpAdapter: CpQlrcResumeWorkExpAdapter? = null
    private var mCpQlrcResumeAppendixAdapter: CpQlrcResumeAppendixAdapter? = null

    private var mBaseInfoList: ArrayList<String>? = null
    private var mTagsList: ArrayList<String>? = null
    private var mIsRequestedXNH: Boolean = false


    // Loads the resume detail from the server and fills the views, lists and adapters with it.
    private fun requestQlrcCvDetail(){
        // The dialog, lists and adapters must already exist when this runs; each is dereferenced
        // with !! and throws otherwise.
        mMyLoadingDialog!!.show()
        ApiRequest.getCpQlrcResumeInfo(requestQlrcParams(), object : OkHttpUtils.ResultCallback<CpQlrcResumeIndexBean>(){
            override fun onSuccess(response: CpQlrcResumeIndexBean) {
                // Dismissed first in both callbacks, so the dialog closes whichever way the
                // request ends.
                mMyLoadingDialog!!.dismiss()
                mCpQlrcResumeIndexBean = response
                // When paMain is null or empty, only the dialog is dismissed and the bean stored;
                // every view keeps whatever state it had before.
                if (response.paMain != null && response.paMain!!.size > 0){
                    //主数据
                    findViewById<LinearLayout>(R.id.cp_my_resume_null_data_ll).visibility = View.GONE

                    // This response path always shows the wtg layout and hides the talent layout.
                    findViewById<RelativeLayout>(R.id.cp_my_resume_talent_parent_rl).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.cp_my_resume_wtg_parent_rl).visibility = View.VISIBLE

                    // Only the value 1 shows the collected icon and red text; any other value
                    // shows the uncollected style.
                    if (response.hasFavorite == 1){
                        findViewById<TextView>(R.id.cp_my_resume_wtg_collect_tv).setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_resume_collected), null, null)
                        findViewById<TextView>(R.id.cp_my_resume_wtg_collect_tv).setTextColor(ContextCompat.getColor(this@CpMyResumeActivity, R.color.colorff2851))
                    } else {
                        findViewById<TextView>(R.id.cp_my_resume_wtg_collect_tv).setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this@CpMyResumeActivity, R.mipmap.icon_cp_resume_collect), null, null)
                        findViewById<TextView>(R.id.cp_my_resume_wtg_collect_tv).setTextColor(ContextCompat.getColor(this@CpMyResumeActivity, R.color.color999999))
                    }

                    findViewById<TextView>(R.id.cp_resume_name_tv).text = response.paMain!![0].name


                    if (!TextUtils.isEmpty(response.paMain!![0].accountProvince)){
                        findViewById<TextView>(R.id.cp_my_resume_hj_tv).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.cp_my_resume_hj_tv).text = "户籍"+response.paMain!![0].accountProvince
                    } else {
                        findViewById<TextView>(R.id.cp_my_resume_hj_tv).visibility = View.GONE
                    }


                    if (!TextUtils.isEmpty(response.paMain!![0].age)){
                        findViewById<TextView>(R.id.cp_my_resume_age_tv).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.cp_my_resume_age_tv).text = response.paMain!![0].age+"岁"
                    } else {
                        findViewById<TextView>(R.id.cp_my_resume_age_tv).visibility = View.GONE
                    }



                    // Each field gets its own null, size and empty check; any failure hides the
                    // view rather than leaving stale text in it.
                    if (response.dtCvmain != null && response.dtCvmain!!.size > 0 && !TextUtils.isEmpty(response.dtCvmain!![0].degreeValue)){
                        findViewById<TextView>(R.id.cp_my_resume_xl_tv).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.cp_my_resume_xl_tv).text = response.dtCvmain!![0].degreeValue
                    } else {
                        findViewById<TextView>(R.id.cp_my_resume_xl_tv).visibility = View.GONE
                    }


                    if (TextUtils.isEmpty(response.paMain!![0].photoUrl)){
                        // isGender true selects the woman icon and false the man icon, both for
                        // the empty-photo case and as Glide's placeholder and error image.
                        if (response.paMain!![0].isGender){
                            findViewById<ImageView>(R.id.cp_my_resume_faicon_iv).setImageResource(R.mipmap.icon_pa_mine_woman)
                        } else {
                            findViewById<ImageView>(R.id.cp_my_resume_faicon_iv).setImageResource(R.mipmap.icon_pa_mine_man)
                        }
                    } else {
                        if (response.paMain!![0].isGender){
                            Glide.with(this@CpMyResumeActivity).load(response.paMain!![0].photoUrl.replace("https", "http")).placeholder(R.mipmap.icon_pa_mine_woman).error(R.mipmap.icon_pa_mine_woman).transform(CenterCrop(this@CpMyResumeActivity), GlideCircleTransform(this@CpMyResumeActivity)).into(findViewById<ImageView>(R.id.cp_my_resume_faicon_iv))

                        } else {
                            Glide.with(this@CpMyResumeActivity).load(response.paMain!![0].photoUrl.replace("https", "http")).placeholder(R.mipmap.icon_pa_mine_man).error(R.mipmap.icon_pa_mine_man).transform(CenterCrop(this@CpMyResumeActivity), GlideCircleTransform(this@CpMyResumeActivity)).into(findViewById<ImageView>(R.id.cp_my_resume_faicon_iv))
                        }
                    }

                    if (response.dtEducation != null && response.dtEducation!!.size > 0 && !TextUtils.isEmpty(response.dtEducation!![0].graduateCollage)){

                        findViewById<TextView>(R.id.cp_my_resume_schoolname_tv).visibility = View.VISIBLE
                        // Names over 12 UTF-16 chars are cut to the first 12 plus "...", so a
                        // 15-char name shows as 15 chars: 12 kept and 3 dots.
                        if (response.dtEducation!![0].graduateCollage.length > 12){
                            findViewById<TextView>(R.id.cp_my_resume_schoolname_tv).text = response.dtEducation!![0].graduateCollage.substring(0, 12)+"..."
                        } else {
                            findViewById<TextView>(R.id.cp_my_resume_schoolname_tv).text = response.dtEducation!![0].graduateCollage
                        }
                    } else {
                        findViewById<TextView>(R.id.cp_my_resume_schoolname_tv).visibility = View.GONE
                    }



                    if (response.dtEducation != null && response.dtEducation!!.size > 0){
                        // Exact string match: only "985" or "211" shows a badge, and any other
                        // value, including null, hides it.
                        if (response.dtEducation!![0].schoolType == "985"){
                            findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).setImageResource(R.mipmap.icon_985)
                        } else if (response.dtEducation!![0].schoolType == "211"){
                            findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).setImageResource(R.mipmap.icon_211)
                        } else {
                            findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).visibility = View.GONE
                        }
                    } else {
                        findViewById<ImageView>(R.id.cp_my_resume_schooltag_tv).visibility = View.GONE
                    }



                    if (response.dtEducation != null && response.dtEducation!!.size > 0 && !TextUtils.isEmpty(response.dtEducation!![0].majorName)){
                        findViewById<TextView>(R.id.item_cp_download_major_tv).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.item_cp_download_major_tv).text = response.dtEducation!![0].majorName
                    } else {
                        findViewById<TextView>(R.id.item_cp_download_major_tv).visibility = View.GONE
                    }



                    // These sections are always hidden in this response path, whatever the data
                    // holds.
                    findViewById<LinearLayout>(R.id.cp_my_resume_applyjob_parent_ll).visibility = View.GONE

                    findViewById<TagFlowLayout>(R.id.cp_my_resume_cptags_tfl).visibility = View.GONE

                    //个人基本信息
                    mBaseInfoList!!.clear()
                    if (!TextUtils.isEmpty(response.paMain!![0].liveRegion)){
                        mBaseInfoList!!.add("现居住地：${response.paMain!![0].liveRegion}")
                    }

                    if (!TextUtils.isEmpty(response.paMain!![0].accountRegion)){
                        mBaseInfoList!!.add("户籍：${response.paMain!![0].accountRegion}")
                    }

                    // Requires at least six characters: the first four become the year and the
                    // next two the month, so "199503" shows as "1995年03月"; shorter values add no
                    // entry.
                    if (!TextUtils.isEmpty(response.paMain!![0].birthDay) && response.paMain!![0].birthDay.length >= 6){
                        mBaseInfoList!!.add("出生年月：${response.paMain!![0].birthDay.substring(0, 4) + "年" + response.paMain!![0].birthDay.substring(4, 6)+"月"}")
                    }
                    // Notified once after all three optional entries are added; any or all of them
                    // may be missing.
                    mCpResumeBaseInfoAdapter!!.notifyDataSetChanged()

                    if (response.dtEducation != null && response.dtEducation!!.size > 0){
                        findViewById<LinearLayout>(R.id.cp_my_resume_edu_parent_ll).visibility = View.VISIBLE

                        // The list is replaced in place and the adapter notified afterwards, so a
                        // reload shows only the latest entries.
                        mQlrcEduList!!.clear()
                        mQlrcEduList!!.addAll(response.dtEducation!!)
                        mCpQlrcResumeEduAdapter!!.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_edu_parent_ll).visibility = View.GONE
                    }



                    if (response.dtExperience != null && response.dtExperience!!.size > 0){
                        findViewById<LinearLayout>(R.id.cp_my_resume_work_exp_parent_ll).visibility = View.VISIBLE

                        mQlrcWorkExpList!!.clear()
                        mQlrcWorkExpList!!.addAll(response.dtExperience!!)
                        mCpQlrcResumeWorkExpAdapter!!.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_work_exp_parent_ll).visibility = View.GONE
                    }

                    if (!TextUtils.isEmpty(response.dtCvmain!![0].employTypeValue)){
                        findViewById<TextView>(R.id.cp_my_resume_worktype_tv).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.cp_my_resume_worktype_tv).text = "期望工作性质："+response.dtCvmain!![0].employTypeValue
                    } else {
                        findViewById<TextView>(R.id.cp_my_resume_worktype_tv).visibility = View.GONE
                    }


                    if (!TextUtils.isEmpty(response.dtCvmain!![0].salary)){
                        findViewById<TextView>(R.id.cp_my_resume_salary_tv).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.cp_my_resume_salary_tv).text = "期望薪酬："+response.dtCvmain!![0].salary
                    } else {
                        findViewById<TextView>(R.id.cp_my_resume_salary_tv).visibility = View.GONE
                    }



                    if (!TextUtils.isEmpty(response.dtCvmain!![0].cvJobPlace)){
                        findViewById<TextView>(R.id.cp_my_resume_workplace_tv).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.cp_my_resume_workplace_tv).text = "期望工作地点："+response.dtCvmain!![0].cvJobPlace
                    } else {
                        findViewById<TextView>(R.id.cp_my_resume_workplace_tv).visibility = View.GONE
                    }


                    findViewById<LinearLayout>(R.id.cp_my_resume_launage_parent_ll).visibility = View.GONE


                    if (!TextUtils.isEmpty(response.dtCvmain!![0].cvTags)){
                        findViewById<LinearLayout>(R.id.cp_my_resume_tags_parent_ll).visibility = View.VISIBLE
                        // The tag list is cleared only when cvTags is non-empty; otherwise the
                        // section is hidden and the old list is left as it was.
                        mTagsList!!.clear()
                        val cvTags = response.dtCvmain!![0].cvTags

                        // Empty pieces from leading, trailing or doubled separators are dropped,
                        // so "a@@b@" yields only the tags "a" and "b".
                        val tagsStr = cvTags.split("@")
                        if (tagsStr != null && !tagsStr.isEmpty()){
                            val count = tagsStr.size
                            if (count > 0){
                                for (i in 0 until count){
                                    if (!TextUtils.isEmpty(tagsStr[i])){
                                        mTagsList!!.add(tagsStr[i])
                                    }
                                }
                            }
                        }

                        mCpResumeTagsAdapter!!.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_tags_parent_ll).visibility = View.GONE
                    }


                    findViewById<LinearLayout>(R.id.cp_my_resume_reward_parent_ll).visibility = View.GONE

                    if (response.dtAppendix != null && response.dtAppendix!!.size > 0){
                        findViewById<LinearLayout>(R.id.cp_my_resume_appendix_parent_ll).visibility = View.VISIBLE
                        mQlrcAppendixList!!.clear()
                        mQlrcAppendixList!!.addAll(response.dtAppendix!!)
                        mCpQlrcResumeAppendixAdapter!!.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_appendix_parent_ll).visibility = View.GONE
                    }

                    findViewById<LinearLayout>(R.id.cp_my_resume_attachment_aprent_ll).visibility = View.GONE



                    // The contact block is hidden only when mobile and email are both empty; when
                    // shown, the hint and QQ views are always hidden.
                    if(TextUtils.isEmpty(response.paMain!![0].mobile) && TextUtils.isEmpty(response.paMain!![0].email)){
                        findViewById<LinearLayout>(R.id.cp_my_resume_contact_parent_ll).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.cp_my_resume_contact_parent_ll).visibility = View.VISIBLE
                        // Once mIsRequestedXNH is true, the mobile view is not touched here and
                        // keeps whatever it already shows.
                        if (!mIsRequestedXNH){
                            if(!TextUtils.isEmpty(response.paMain!![0].mobile)){
                                findViewById<TextView>(R.id.cp_my_resume_mobile_tv).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.cp_my_resume_mobile_tv).text = response.paMain!![0].mobile
                            } else {
                                findViewById<TextView>(R.id.cp_my_resume_mobile_tv).visibility = View.GONE
                            }
                        }
                        // An email that contains "your_email" is hidden as if it were empty.
                        if (!TextUtils.isEmpty(response.paMain!![0].email) && !response.paMain!![0].email.contains("your_email")){
                            findViewById<TextView>(R.id.cp_my_resume_email_tv).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.cp_my_resume_email_tv).text = response.paMain!![0].email
                        } else {
                            findViewById<TextView>(R.id.cp_my_resume_email_tv).visibility = View.GONE
                        }

                        findViewById<TextView>(R.id.cp_my_resume_hint_info_tv).visibility = View.GONE
                        findViewById<TextView>(R.id.cp_my_resume_qq_tv).visibility = View.GONE
                    }
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }

        })
    }

    /**
     * Builds {"paMainID": mRequestId} as the request body; returns an empty string if
     * JSONObject.put throws.
     */
    private fun requestQlrcParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("paMainID", mRequestId)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

}
