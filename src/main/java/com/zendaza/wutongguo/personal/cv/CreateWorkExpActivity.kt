/*
 * Lets the user add, edit or delete one work-experience entry, either on the CV or on an
 * application form, with the path chosen by mSource. initView builds the employment-type, year and
 * month lists and the job-type search popup, then fills the fields through setShowData, either
 * from getWorkExp's reply or from the passed bean. The pickers report back through
 * DictionaryConfirmClick (told apart by mPopupFlag), DateConfirmClick (told apart by mTimeFlag),
 * the job-type popup's item click and onActivityResult. Each of them stores an ID or a "yyyy.MM"
 * date in a field. Confirm checks those fields and builds the JSON from them plus the two edit
 * texts, through putWorkFields. Delete asks first and then picks an API by mSource.
 */
package com.zendaza.wutongguo.personal.cv

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupWindow

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.bean.WorkExperienceBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PopupListener
import com.zendaza.wutongguo.view.popup.CommonPopupWindown
import com.zendaza.wutongguo.view.popup.DatePopupWindown
import com.zendaza.wutongguo.view.selectpage.MulitInputDescActivity
import com.zendaza.wutongguo.view.selectpage.SearchListAdapter
import com.zendaza.wutongguo.view.selectpage.SelectIndustryActivity

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_create_work_exp.*

import org.json.JSONException
import org.json.JSONObject

/**
 * 工作经历
 * mSource: 1 adds a CV entry, 2 edits the CV entry mWorkExpId (SaveOrDeleteWork), 4 edits the
 * application-form entry passed as mWorkExperienceBean (SaveApplyWorkExp). workExpSize is the
 * number of entries; delete is offered only when there is more than one.
 */
class CreateWorkExpActivity : BaseActivity(), View.OnClickListener, CommonPopupWindown.OnDictionaryDismissListener,
    DatePopupWindown.OnDateDismissListener {

    /**
     * Values at or below 2 use SaveOrDeleteWork; any higher value uses the application-form calls.
     * Only 2 and 4 fill in fields during initView.
     */
    private var mSource = 1
    /**
     * Sent as ID in every CV request; it stays empty when the extra is absent, as for a new entry.
     */
    private var mWorkExpId = ""
    /**
     * Stays 0 when the extra is missing, which keeps delete hidden.
     */
    private var workExpSize = 0
    /**
     * Must be present for any source above 2, because setShowData's caller, the confirm checks and
     * every application-form request read it with !!.
     */
    private var mWorkExperienceBean: WorkExperienceBean? = null

    private var mMyLoadingDialog: MyLoadingDialog? = null

    /**
     * 1 工作性质, 2 公司规模: which dictionary popup is open.
     */
    private var mPopupFlag = 1
    /**
     * 1 the begin date, 2 the end date is being picked.
     */
    private var mTimeFlag = 1

    /**
     * Holds the ID of the chosen employment type, one of the three in mEmplyTypeList. 0 means
     * nothing has been picked and fails the check on confirm.
     */
    private var mEmplyType = 0
    /**
     * Picker IDs are kept as strings, and an empty string means nothing has been picked; that is
     * the test the confirm checks use.
     */
    private var mIndustryId = ""
    private var mCompanySizeId = ""
    private var mJobTypeId = ""
    /**
     * Dates kept as "yyyy.MM", e.g. "2020.09".
     */
    private var mBeginDate = ""
    /**
     * Uses the same "yyyy.MM" form as mBeginDate; the CV save sends it as it is, and the
     * application-form save appends ".01".
     */
    private var mEndDate = ""
    /**
     * Holds the description text, set from an entry or from MulitInputDescActivity, and sent as
     * Details.
     */
    private var mDetails = ""

    /**
     * Year entries such as "2020年" and month entries "01月" to "12月" for the date popup wheels.
     */
    private lateinit var mYearList: ArrayList<String>
    private lateinit var mMonthList: ArrayList<String>
    private lateinit var mEmplyTypeList: ArrayList<Dictionary>

    /**
     * These popup members are lateinit and are assigned only in initJobTypePopupWindown, which
     * initView calls before any click can open the popup.
     */
    private lateinit var mJobTypePopup: PopupWindow
    private lateinit var popup_colleage_et: EditText
    private lateinit var mJobTypeList: ArrayList<Dictionary>
    private lateinit var mJobTypeAdapter: SearchListAdapter

    /**
     * Read for the current year, which starts the year list and is the popup's default year.
     */
    private val cal = Calendar.getInstance()
    /**
     * Parses CV dates and formats them as "2020年09月" in setShowData; the replaces there then
     * reduce that to "2020.09".
     */
    private val sdf = SimpleDateFormat("yyyy年MM月")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_work_exp)
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "工作经历"
        common_top_right_tv.text = "删除"
        common_top_right_tv.visibility = View.GONE

        // Must run before the job-type click handler can use the popup members.
        initJobTypePopupWindown()

        mEmplyTypeList = ArrayList()
        // The IDs 1 to 3 are the values stored in mEmplyType, matched in setShowData and sent as
        // EmplyType.
        mEmplyTypeList.add(Dictionary(1, "全职", false))
        mEmplyTypeList.add(Dictionary(2, "兼职", false))
        mEmplyTypeList.add(Dictionary(3, "实习", false))

        // Years run from the current year back 60 years, months "01月".."12月".
        mYearList = ArrayList()
        mMonthList = ArrayList()
        for (mYear in cal[Calendar.YEAR] downTo cal[Calendar.YEAR] - 60) {
            mYearList.add(mYear.toString() + "年")
        }
        for (mMonth in 1..12) {
            if (mMonth < 10) {
                mMonthList.add("0" + mMonth + "月")
            } else {
                mMonthList.add(mMonth.toString() + "月")
            }
        }

        if (intent.hasExtra("mSource")) {
            mSource = intent.getIntExtra("mSource", 1)
        }
        if (intent.hasExtra("mWorkExpId")) {
            mWorkExpId = "${intent.getStringExtra("mWorkExpId")}"
        }
        if (intent.hasExtra("workExpSize")) {
            workExpSize = intent.getIntExtra("workExpSize", 0)
        }
        if (intent.hasExtra("mWorkExperienceBean")) {
            mWorkExperienceBean = intent.getSerializableExtra("mWorkExperienceBean") as WorkExperienceBean?
        }

        // Source 2 fetches the entry by ID. Source 4 fills from the bean without a request,
        // passing isApply true so that its dates are split rather than parsed.
        if (mSource == 2) {
            if (workExpSize > 1) {
                common_top_right_tv.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(mWorkExpId)) {
                getWorkExp()
            }
        } else if (mSource == 4) {
            if (workExpSize > 1) {
                common_top_right_tv.visibility = View.VISIBLE
            }
            setShowData(mWorkExperienceBean!!, true)
        }
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        common_top_right_tv.setOnClickListener(this)
        create_work_exp_emply_type_tv.setOnClickListener(this)
        create_work_exp_industry_tv.setOnClickListener(this)
        create_work_exp_cp_size_tv.setOnClickListener(this)
        create_work_exp_job_type_tv.setOnClickListener(this)
        create_work_exp_begin_time_tv.setOnClickListener(this)
        create_work_exp_end_time_tv.setOnClickListener(this)
        create_work_exp_desc_tv.setOnClickListener(this)
        create_work_exp_confirm_tv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()

            R.id.common_top_right_tv -> {
                HintDialogUtil.showCommonDialog(this, "", "确定要删除此工作经历吗", "取消", "确定", object : HintDialogUtil.DialogOnclickListener {
                    override fun DialogLeftButton() {
                    }

                    override fun DialogRightButton() {
                        // CV entries are deleted with Type 1; application-form entries through
                        // deleteApplyFormPart.
                        if (mSource <= 2) {
                            saveOrDeleteWork(1)
                        } else {
                            deleteApplyWorkExp()
                        }
                    }

                    override fun DialogCancel() {
                    }
                })
            }

            // mPopupFlag is set before the popup shows, because DictionaryConfirmClick reads it to
            // decide which field the choice fills.
            R.id.create_work_exp_emply_type_tv -> {
                mPopupFlag = 1
                CommonPopupWindown(this, "工作性质", this, mEmplyTypeList, null, null, 1,
                    create_work_exp_emply_type_tv.text.toString().trim(), "", "", true)
                    .showPupopW(R.id.common_top_title_tv)
            }

            R.id.create_work_exp_cp_size_tv -> {
                mPopupFlag = 2
                // The company sizes come from the local database, while the employment types come
                // from the fixed list built in initView.
                CommonPopupWindown(this, "公司规模", this, DbManager().companySizeExpandAll, null, null, 1,
                    create_work_exp_cp_size_tv.text.toString().trim(), "", "", true)
                    .showPupopW(R.id.common_top_title_tv)
            }

            R.id.create_work_exp_industry_tv -> {
                // Opens the industry picker for a single choice; its result comes back under
                // request code 101.
                val intent = Intent(this, SelectIndustryActivity::class.java)
                intent.putExtra("isIndustry", true)
                intent.putExtra("mSelectNum", 1)
                intent.putExtra("mTitle", "所属行业")
                startActivityForResult(intent, 101)
            }

            R.id.create_work_exp_job_type_tv -> {
                // The list is emptied first. setText then fires the watcher, so if the field
                // already has a job-type name, that name is searched again and the list refills.
                popup_colleage_et.hint = "输入职位类别"
                mJobTypeList.clear()
                mJobTypeAdapter.notifyDataSetChanged()
                popup_colleage_et.setText(create_work_exp_job_type_tv.text.toString().trim())
                popup_colleage_et.setSelection(create_work_exp_job_type_tv.text.toString().trim().length)
                // Shows the popup at the bottom of the window and dims the background to 0.7; the
                // item click sets it back to 1.0.
                mJobTypePopup.showAtLocation(common_top_title_tv, Gravity.BOTTOM, 0, 0)
                backgroundAlpha(0.7f)
                popup_colleage_et.requestFocus()
                // Toggles the soft keyboard so that it appears for the focused search field.
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }

            R.id.create_work_exp_begin_time_tv -> {
                // mTimeFlag tells DateConfirmClick which of the two fields and dates to update.
                mTimeFlag = 1
                showDatePopup(create_work_exp_begin_time_tv.text.toString().trim(), "选择开始时间")
            }

            R.id.create_work_exp_end_time_tv -> {
                mTimeFlag = 2
                showDatePopup(create_work_exp_end_time_tv.text.toString().trim(), "选择结束时间")
            }

            R.id.create_work_exp_desc_tv -> {
                val intent = Intent(this, MulitInputDescActivity::class.java)
                intent.putExtra("mTitle", "工作描述")
                intent.putExtra("mDescStr", mDetails)
                // Request code 105 must match the branch in onActivityResult.
                startActivityForResult(intent, 105)
            }

            R.id.create_work_exp_confirm_tv -> {
                // The CV path requires company name, industry, job name, employment type and both
                // dates; company size, job type and description may be empty.
                if (mSource <= 2) {
                    if (TextUtils.isEmpty(create_work_exp_cp_name_et.text.toString().trim())) {
                        toast("请输入公司名称")
                        return
                    }
                    if (TextUtils.isEmpty(mIndustryId)) {
                        toast("请选择所属行业")
                        return
                    }
                    if (TextUtils.isEmpty(create_work_exp_job_name_et.text.toString().trim())) {
                        toast("请输入职位名称")
                        return
                    }
                    if (mEmplyType == 0) {
                        toast("请选择工作性质")
                        return
                    }
                    if (!checkDate()) {
                        return
                    }
                    // Type 0 saves the entry.
                    saveOrDeleteWork(0)
                } else {
                    // On the application-form path a field is checked only when its flag asks
                    // for it.
                    val bean = mWorkExperienceBean!!
                    if (bean.isCpNameOptional && TextUtils.isEmpty(create_work_exp_cp_name_et.text.toString().trim())) {
                        toast("请输入公司名称")
                        return
                    }
                    if (bean.isIndustryOptional && TextUtils.isEmpty(mIndustryId)) {
                        toast("请选择所属行业")
                        return
                    }
                    if (bean.isCompanySizeOptional && TextUtils.isEmpty(mCompanySizeId)) {
                        toast("请选择公司规模")
                        return
                    }
                    if (bean.isJobNameOptional && TextUtils.isEmpty(create_work_exp_job_name_et.text.toString().trim())) {
                        toast("请输入职位名称")
                        return
                    }
                    if (bean.isJobTypeOptional && TextUtils.isEmpty(mJobTypeId)) {
                        toast("请选择职位类别")
                        return
                    }
                    if (bean.isEmplyTypeOptional && mEmplyType == 0) {
                        toast("请选择工作性质")
                        return
                    }
                    // Dates are checked whatever the bean's flags say, because checkDate is called
                    // on this path without any condition.
                    if (!checkDate()) {
                        return
                    }
                    if (bean.isDetailOptional && TextUtils.isEmpty(mDetails)) {
                        toast("请输入工作描述")
                        return
                    }
                    saveApplyWorkExp()
                }
            }
        }
    }

    /**
     * Both dates are required; "2020年09月" is compared as 202009, so the end may not be earlier than
     * the begin.
     */
    private fun checkDate(): Boolean {
        if (TextUtils.isEmpty(create_work_exp_begin_time_tv.text.toString().trim())) {
            toast("请选择开始时间")
            return false
        }
        if (TextUtils.isEmpty(create_work_exp_end_time_tv.text.toString().trim())) {
            toast("请选择结束时间")
            return false
        }
        // For example, "2020年09月" becomes "202009", so year-then-month digits compare in time
        // order as whole numbers.
        val mStartTime = create_work_exp_begin_time_tv.text.toString().trim().replace("年", "").replace("月", "")
        val mEndTime = create_work_exp_end_time_tv.text.toString().trim().replace("年", "").replace("月", "")
        // Equal values pass, so an entry may begin and end in the same month.
        if (AppUtils.toInt(mStartTime, 0) > AppUtils.toInt(mEndTime, 0)) {
            toast("结束时间不能早于开始时间")
            return false
        }
        return true
    }

    private fun showDatePopup(timeStr: String, title: String) {
        if (timeStr.isNotEmpty()) {
            // "2020年09月" gives "2020年" and "09月", the entries of the two wheels.
            val mTimeStr = timeStr.split("年")
            DatePopupWindown(this, this, mYearList, mMonthList, title, 2, mTimeStr[0] + "年", mTimeStr[1])
                .showPupopW(R.id.common_top_title_tv)
        } else {
            // An empty field opens the popup at the current year, in 01月.
            DatePopupWindown(this, this, mYearList, mMonthList, title, 2, cal[Calendar.YEAR].toString() + "年", "01月")
                .showPupopW(R.id.common_top_title_tv)
        }
    }

    /**
     * Fills the fields from an entry. Application-form dates may use "." or "-" ("2020-09-01");
     * CV dates are parsed as dates.
     */
    private fun setShowData(bean: WorkExperienceBean, isApply: Boolean) {
        create_work_exp_cp_name_et.setText(bean.cpName)
        // Puts the cursor after the company name.
        create_work_exp_cp_name_et.setSelection(bean.cpName.length)
        mEmplyType = bean.emplyType
        // Shows the label whose ID matches. An emplyType outside mEmplyTypeList leaves the field
        // text as it was, while mEmplyType still takes that value.
        for (dictionary in mEmplyTypeList) {
            if (dictionary.getID() == mEmplyType) {
                create_work_exp_emply_type_tv.text = dictionary.value
            }
        }
        // An ID is taken only when the display name is non-empty, so an entry without an industry
        // name keeps mIndustryId empty and fails the industry check on confirm.
        if (!TextUtils.isEmpty(bean.industry)) {
            mIndustryId = bean.dcIndustryID.toString()
            create_work_exp_industry_tv.text = bean.industry
        }
        if (!TextUtils.isEmpty(bean.companySizeName)) {
            mCompanySizeId = bean.dcCompanySizeID.toString()
            create_work_exp_cp_size_tv.text = bean.companySizeName
        }
        create_work_exp_job_name_et.setText(bean.jobName)
        if (!TextUtils.isEmpty(bean.jobtype)) {
            mJobTypeId = bean.dcJobTypeID.toString()
            create_work_exp_job_type_tv.text = bean.jobtype
        }
        // Both branches leave the dates in "yyyy.MM" form: the CV branch formats a parsed date as
        // "2020年09月" and then turns that into "2020.09".
        if (isApply) {
            mBeginDate = toMonthStr(bean.beginDate)
            mEndDate = toMonthStr(bean.endDate)
        } else {
            if (!TextUtils.isEmpty(bean.beginDate)) {
                mBeginDate = sdf.format(AppUtils.toDate(bean.beginDate)).replace("年", ".").replace("月", "")
            }
            if (!TextUtils.isEmpty(bean.endDate)) {
                mEndDate = sdf.format(AppUtils.toDate(bean.endDate)).replace("年", ".").replace("月", "")
            }
        }
        if (!TextUtils.isEmpty(mBeginDate)) {
            // For example, "2020.09" shows as "2020年09月", the form that showDatePopup and
            // checkDate expect.
            create_work_exp_begin_time_tv.text = mBeginDate.replace(".", "年") + "月"
        }
        if (!TextUtils.isEmpty(mEndDate)) {
            create_work_exp_end_time_tv.text = mEndDate.replace(".", "年") + "月"
        }
        mDetails = bean.details
        create_work_exp_desc_tv.text = mDetails
    }

    /**
     * "2020-09-01" or "2020.09.01" gives "2020.09"; anything else gives "".
     */
    private fun toMonthStr(date: String): String {
        if (TextUtils.isEmpty(date)) {
            return ""
        }
        // The dash form is tried first; a string containing "-" is never split on ".".
        val mStrings = if (date.contains("-")) date.split("-") else date.split(".")
        return if (mStrings.size >= 2) mStrings[0] + "." + mStrings[1] else ""
    }

    private fun getWorkExp() {
        // Both callbacks dismiss the dialog.
        mMyLoadingDialog!!.show()
        ApiRequest.GetWorkExp(requestParams(), object : OkHttpUtils.ResultCallback<ArrayList<WorkExperienceBean>>() {
            override fun onSuccess(response: ArrayList<WorkExperienceBean>) {
                mMyLoadingDialog!!.dismiss()
                // Only the first returned entry is used.
                if (response.size > 0) {
                    setShowData(response[0], false)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * The body carries only mWorkExpId; if a JSONException occurs, it is sent as an empty string.
     */
    private fun requestParams(): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("ID", mWorkExpId)
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    //保存 Type：0 提交,1删除
    private fun saveOrDeleteWork(type: Int) {
        mMyLoadingDialog!!.show()
        ApiRequest.SaveOrDeleteWork(requestSaveParams(type), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                // Only the reply "1" counts as success.
                if (response == "1") {
                    if (type == 0) {
                        toast("保存成功")
                    } else {
                        toast("删除成功")
                    }
                    finish()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestSaveParams(type: Int): String {
        val jsonObject = JSONObject()
        return try {
            // A delete (type 1) sends only Type and ID.
            jsonObject.put("Type", type)
            jsonObject.put("ID", mWorkExpId)
            if (type == 0) {
                putWorkFields(jsonObject)
                // CV dates are sent as "yyyy.MM", with no day part.
                jsonObject.put("BeginDate", mBeginDate)
                jsonObject.put("EndDate", mEndDate)
            }
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Holds the fields shared by both save bodies. It is called inside their try blocks, so a
     * JSONException here turns the whole body into "".
     */
    private fun putWorkFields(jsonObject: JSONObject) {
        jsonObject.put("EmplyType", mEmplyType)
        jsonObject.put("CpName", create_work_exp_cp_name_et.text.toString().trim())
        jsonObject.put("DcIndustryID", mIndustryId)
        jsonObject.put("DcCompanySizeID", mCompanySizeId)
        jsonObject.put("JobName", create_work_exp_job_name_et.text.toString().trim())
        jsonObject.put("DcJobTypeID", mJobTypeId)
        jsonObject.put("Details", mDetails)
    }

    //保存报名表中的工作经历
    private fun saveApplyWorkExp() {
        mMyLoadingDialog!!.show()
        ApiRequest.SaveApplyWorkExp(requestSaveApplyParams(), object : OkHttpUtils.ResultCallback<SuccessBean>() {
            override fun onSuccess(response: SuccessBean) {
                mMyLoadingDialog!!.dismiss()
                // A result other than 1 leaves the screen open without a toast.
                if (response.result == 1) {
                    toast("保存成功")
                    finish()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Sends the five application-form keys taken from the bean, then the shared fields; unlike the
     * CV body, it has no Type key.
     */
    private fun requestSaveApplyParams(): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("id", mWorkExperienceBean!!.getmApplyFlagId())
            jsonObject.put("applyFormLogID", mWorkExperienceBean!!.getmApplyFormLogID())
            jsonObject.put("applyFormMainPartID", mWorkExperienceBean!!.getmApplyFormMainPartID())
            jsonObject.put("applyFormPartSysID", mWorkExperienceBean!!.getmApplyFormPartSysID())
            jsonObject.put("paSuperCvPartID", mWorkExperienceBean!!.getmPaSuperCvPartID())
            putWorkFields(jsonObject)
            // The application form gets a day added, so "2020.09" is sent as "2020.09.01".
            jsonObject.put("BeginDate", "$mBeginDate.01")
            jsonObject.put("EndDate", "$mEndDate.01")
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    private fun deleteApplyWorkExp() {
        mMyLoadingDialog!!.show()
        ApiRequest.deleteApplyFormPart(requestDeleteParams(), object : OkHttpUtils.ResultCallback<SuccessBean>() {
            override fun onSuccess(response: SuccessBean) {
                mMyLoadingDialog!!.dismiss()
                // Only result 1 closes the screen; the dialog closes in every case.
                if (response.result == 1) {
                    toast("删除成功")
                    finish()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestDeleteParams(): String {
        val jsonObject = JSONObject()
        return try {
            // Application-form deletion is keyed by the main part ID.
            jsonObject.put("ID", mWorkExperienceBean!!.getmApplyFormMainPartID())
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    //职位类别搜索弹框
    private fun initJobTypePopupWindown() {
        // Inflated without a parent, so the size comes from the PopupWindow constructor below
        // rather than from the layout root.
        val mView = LayoutInflater.from(this).inflate(R.layout.popup_colleage, null)
        // Full width and wrap-content height; the focusable flag lets the EditText inside take
        // keyboard input.
        mJobTypePopup = PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup_colleage_et = mView.findViewById<EditText>(R.id.popup_colleage_et)!!
        val popupColleageLv = mView.findViewById<ListView>(R.id.popup_colleage_lv)!!
        mJobTypeList = ArrayList()
        mJobTypeAdapter = SearchListAdapter(this, mJobTypeList)
        popupColleageLv.adapter = mJobTypeAdapter

        // Every non-empty change searches the local job-type data (at most 10 matches).
        popup_colleage_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The text is not trimmed here, so leading or trailing spaces become part of the
                // search term.
                mJobTypeList.clear()
                if (!TextUtils.isEmpty(s)) {
                    mJobTypeList.addAll(DbManager().getJobTypeByValue(s.toString()))
                    mJobTypeAdapter.setKeyWords(s.toString())
                }
                mJobTypeAdapter.notifyDataSetChanged()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Only a picked row sets mJobTypeId; text typed into the popup without a pick changes
        // neither the ID nor the job-type field.
        popupColleageLv.setOnItemClickListener { _, _, position, _ ->
            mJobTypeId = mJobTypeList[position].getID().toString()
            create_work_exp_job_type_tv.text = mJobTypeList[position].value
            mJobTypePopup.dismiss()
            backgroundAlpha(1.0f)
        }

        // Lets the popup resize when the keyboard opens, so the result list stays visible above
        // it.
        mJobTypePopup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        mJobTypePopup.isTouchable = true
        mJobTypePopup.isFocusable = true
        // A background drawable is set because PopupWindow needs one on some platform versions to
        // dismiss on an outside touch or the back key.
        mJobTypePopup.setBackgroundDrawable(BitmapDrawable())
        mJobTypePopup.setOnDismissListener(PopupListener(this))
        mJobTypePopup.animationStyle = R.style.popup_anim_style
    }

    /**
     * Only the first level's ID and text are used; the flag argument is ignored, and mPopupFlag,
     * set when the popup opened, chooses the target field.
     */
    override fun DictionaryConfirmClick(flag: Int, mFirstStr: String, mSecondStr: String, mThirdStr: String,
                                        mFirstId: Int, mSecondId: Int, mThirdId: Int) {
        if (mPopupFlag == 1) {
            mEmplyType = mFirstId
            create_work_exp_emply_type_tv.text = mFirstStr
        } else {
            mCompanySizeId = mFirstId.toString()
            create_work_exp_cp_size_tv.text = mFirstStr
        }
    }

    /**
     * "2020年" + "09月" shows "2020年09月" and stores "2020.09".
     */
    override fun DateConfirmClick(flag: Int, mYearStr: String, mMonthStr: String) {
        val date = mYearStr.replace("年", "") + "." + mMonthStr.replace("月", "")
        // mTimeFlag was set by the click that opened this popup; the shown text and the stored
        // "yyyy.MM" value are updated together.
        if (mTimeFlag == 1) {
            create_work_exp_begin_time_tv.text = mYearStr + mMonthStr
            mBeginDate = date
        } else {
            create_work_exp_end_time_tv.text = mYearStr + mMonthStr
            mEndDate = date
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; the code relies on the data and the selectAll extra instead.
        if (requestCode == 101 && data != null) {
            // The industry picker returns selectAll true with a one-item list when a pick was made.
            if (data.getBooleanExtra("selectAll", false)) {
                // The list is read from the "industry" extra; a null or empty list leaves the
                // current industry unchanged.
                val list = data.getSerializableExtra("industry") as ArrayList<Dictionary>?
                if (list != null && list.size > 0) {
                    mIndustryId = list[0].getID().toString()
                    create_work_exp_industry_tv.text = list[0].value
                }
            }
        } else if (requestCode == 105 && data != null && data.hasExtra("mDescStr")) {
            // Any return with code 105 and an mDescStr extra replaces mDetails, whatever the
            // resultCode.
            mDetails = "${data.getStringExtra("mDescStr")}"
            create_work_exp_desc_tv.text = mDetails
        }
    }
}
