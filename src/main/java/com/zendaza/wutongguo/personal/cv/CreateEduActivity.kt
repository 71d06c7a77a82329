/*
 * Runs a form screen for one education record: school, degree and education type, start and end
 * month, major, and course detail. The record is saved either to the résumé or to an application
 * form. onCreate builds the search popup and the month lists. initView then reads the intent
 * extras mFlag, mSource, mEduId, eduSize and mEduExperienceBean to choose between defaults, a
 * server fetch, or values copied from a passed bean. The school/major search popup,
 * DictionaryConfirmClick and DateConfirmClick all write the shared id and date fields. onClick
 * checks the form and sends those fields through saveOrDeleteEducation when mSource is 3 or less,
 * or through saveApplyEducation and deleteApplyEducation when it is above 3.
 */
package com.zendaza.wutongguo.personal.cv

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupWindow

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.event.CvCreatedEvent
import com.zendaza.wutongguo.personal.PaMainActivity
import com.zendaza.wutongguo.personal.bean.EduExperienceBean
import com.zendaza.wutongguo.personal.bean.SelectValueBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PopupListener
import com.zendaza.wutongguo.view.popup.CommonPopupWindown
import com.zendaza.wutongguo.view.popup.DatePopupWindown
import com.zendaza.wutongguo.view.selectpage.SelectValueAdapter

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_create_edu.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the click listener and both popup confirmation interfaces, so every registered tap
 * and every degree or date confirmation comes back to this activity.
 */
class CreateEduActivity : BaseActivity(),View.OnClickListener, CommonPopupWindown.OnDictionaryDismissListener,
    DatePopupWindown.OnDateDismissListener {

    /**
     * Shown before each server request and dismissed in both the success and failure callbacks of
     * that request.
     */
    private lateinit var mMyLoadingDialog : MyLoadingDialog
    /**
     * A single popup serves both the school search and the major search; mPopupFlag tells its
     * callbacks which one is active.
     */
    private lateinit var mColleagePopup : PopupWindow
    /**
     * Any value other than 1 makes initView call getEducationList to prefill the form from the
     * server.
     */
    private var mFlag = 1
    /**
     * Chooses the mode: 1 is the create flow, 2 and 3 edit the record named by mEduId, 4 and 5
     * work from a passed bean. Values above 3 send save and delete through the application-form
     * requests.
     */
    private var mSource = 1
    /**
     * Sent as "ID" to GetEducation and to SaveOrDeleteEducation; it stays empty when no extra is
     * given.
     */
    private var mEduId = ""
    /**
     * Assigned only in modes 4 and 5 when the extra is present; the confirm and delete paths read
     * it only when mSource is above 3.
     */
    private lateinit var mEduExperienceBean : EduExperienceBean
    /**
     * The delete label is shown in modes 2, 3 and 5 only when this count is above 1.
     */
    private var eduSize = 0
    /**
     * Set to 1 for the school search and 2 for the major search. It decides which request the text
     * watcher sends and which field a picked row fills.
     */
    private var mPopupFlag = 1
    /**
     * Set to 1 for the entry date and 2 for the graduation date before a DatePopupWindown opens,
     * so DateConfirmClick knows which label and fields to update.
     */
    private var mTimeFlag = 1

    /**
     * Graduation picker lists. Years run from five years ahead down to sixty years back, so in
     * 2024 they go from "2029年" to "1964年", 66 entries.
     */
    private lateinit var mYearList : ArrayList<String>
    private lateinit var mMonthList : ArrayList<String>
    /**
     * Entry picker lists. Years run from the current year down to sixty years back with no future
     * years, so in 2024 they go from "2024年" to "1964年", 61 entries.
     */
    private lateinit var mYearList1 : ArrayList<String>
    private lateinit var mMonthList1 : ArrayList<String>
    /**
     * Numeric year and month of the start (1) and end (2) date. They are set by the defaults,
     * getEducation and DateConfirmClick.
     */
    private var mYear1 = 0
    private var mMonth1 = 0
    private var mYear2 = 0
    private var mMonth2 = 0
    /**
     * Dates in "yyyy.MM" form, for example "2020.09". These strings, not the label text, are what
     * the save requests send.
     */
    private var mBeginDate = ""
    private var mEndDate = ""

    /**
     * Ids kept as strings. They are filled from a server record, the passed bean, the search popup
     * or the dictionary popup, and sent as SchoolID, DegreeID, EduTypeID and DcMajorID.
     */
    private var mColleageId = ""
    private var mDegreeId = ""
    private var mEduTypeID = ""
    private var mMajorId = ""


    /**
     * The loading dialog is created before initView because initView may call getEducationList or
     * getEducation, and both of them show it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_edu)
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun initView() {
        // Must run first because it assigns popup_colleage_et, mPopupList and mPopupAdapter, which
        // the click handlers use later. The two dictionary lists loaded after it feed the degree
        // popup.
        initColleagePopupWindown()
        educationList = ArrayList()
        educationList.addAll(DbManager().getEducationOther())
        educationTypeList = ArrayList()
        educationTypeList.addAll(DbManager().getEducationType())

        // A single Calendar reading anchors every year range and default date built in this
        // method.
        val cal = Calendar.getInstance()
        mYearList1 = ArrayList()
        mMonthList1 = ArrayList()
        for (mYear in cal[Calendar.YEAR] downTo cal[Calendar.YEAR] - 60){
            mYearList1.add(mYear.toString() + "年")
        }
        // Months are zero-padded to "01月".."12月", so the month part that DateConfirmClick copies
        // into mBeginDate or mEndDate is always two digits.
        for (mMonth in 1..12){
            if (mMonth < 10){
                mMonthList1.add("0" + mMonth + "月")
            }else{
                mMonthList1.add(mMonth.toString() + "月")
            }
        }
        mYearList = ArrayList()
        mMonthList = ArrayList()
        for (mYear in cal[Calendar.YEAR]+5 downTo cal[Calendar.YEAR] - 60){
            mYearList.add(mYear.toString() + "年")
        }
        for (mMonth in 1..12){
            if (mMonth < 10){
                mMonthList.add("0" + mMonth + "月")
            }else{
                mMonthList.add(mMonth.toString() + "月")
            }
        }

        // Each extra is read only when present, so the defaults 1, 1, "" and 0 hold otherwise.
        if (intent.hasExtra("mFlag")) {
            mFlag = intent.getIntExtra("mFlag", 1)
        }
        if (intent.hasExtra("mSource")){
            mSource = intent.getIntExtra("mSource", 1)
        }
        if (intent.hasExtra("mEduId")){
            mEduId = intent.getStringExtra("mEduId").toString()
        }
        if (intent.hasExtra("eduSize")){
            eduSize = intent.getIntExtra("eduSize", 0)
        }
        // Any mFlag other than 1 loads an existing record from the server; both branches set the
        // same step total.
        if (mFlag == 1) {
            create_edu_total_tv.text = "/2"
        } else {
            create_edu_total_tv.text = "/2"
            getEducationList()
        }
        // Create mode: the delete label is hidden and the create header is shown.
        if (mSource == 1){
            common_top_right_tv.visibility =View.GONE
            create_edu_create_qzyx_top_ll.visibility = View.VISIBLE
            create_edu_edit_qzyx_top_ll.visibility = View.GONE
            // Defaults are set only when the label is empty. Entry defaults to September four
            // years back, so in 2024 the label is "2020年09月" and mBeginDate is "2020.09".
            var mTimeStr1 = create_edu_add_time_tv.text.toString()
            if (TextUtils.isEmpty(mTimeStr1.trim())){
                create_edu_add_time_tv.text = (cal[Calendar.YEAR]-4).toString() + "年09月"
                mBeginDate = (cal[Calendar.YEAR]-4).toString()+".09"
                mYear1 = cal[Calendar.YEAR]-4
                mMonth1 = 9
            }
            var mTimeStr2 = create_edu_time_tv.text.toString()
            if (TextUtils.isEmpty(mTimeStr2.trim())){
                // Calendar.MONTH is zero-based, so values below 6 mean January to June. Graduation
                // then defaults to July of this year, otherwise July of next year. In August 2024
                // this gives "2025年07月" and "2025.07".
                if (cal[Calendar.MONTH] < 6){
                    create_edu_time_tv.text = cal[Calendar.YEAR].toString() + "年07月"
                    mEndDate = cal[Calendar.YEAR].toString() + ".07"
                    mYear2 = cal[Calendar.YEAR]
                    mMonth2 = 7
                }else{
                    create_edu_time_tv.text = (cal[Calendar.YEAR]+1).toString() + "年07月"
                    mEndDate = (cal[Calendar.YEAR]+1).toString()+".07"
                    mYear2 = cal[Calendar.YEAR]+1
                    mMonth2 = 7
                }
            }
        }else if(mSource == 2 || mSource == 3){
            // Edit modes 2 and 3 show the edit header and label the right-hand button as delete.
            create_edu_create_qzyx_top_ll.visibility = View.GONE
            create_edu_edit_qzyx_top_ll.visibility = View.VISIBLE
            common_top_title_tv.text = "教育经历"
            common_top_right_tv.text = "删除"
            // Delete is offered only when more than one record exists, so the last remaining
            // record cannot be deleted from this screen.
            if (eduSize > 1) {
                common_top_right_tv.visibility = View.VISIBLE
            }else{
                common_top_right_tv.visibility = View.GONE
            }
            // A known id loads the record from the server. Without one, the same defaults as the
            // create flow apply.
            if (!TextUtils.isEmpty(mEduId)){
                getEducation()
            }else{
                var mTimeStr1 = create_edu_add_time_tv.text.toString()
                if (TextUtils.isEmpty(mTimeStr1.trim())) {
                    create_edu_add_time_tv.text = (cal[Calendar.YEAR] - 4).toString() + "年09月"
                    mBeginDate = (cal[Calendar.YEAR] - 4).toString() + ".09"
                    mYear1 = cal[Calendar.YEAR] - 4
                    mMonth1 = 9
                }
                var mTimeStr2 = create_edu_time_tv.text.toString()
                if (TextUtils.isEmpty(mTimeStr2.trim())) {
                    if (cal[Calendar.MONTH] < 6) {
                        create_edu_time_tv.text = cal[Calendar.YEAR].toString() + "年07月"
                        mEndDate = cal[Calendar.YEAR].toString() + ".07"
                        mYear2 = cal[Calendar.YEAR]
                        mMonth2 = 7
                    } else {
                        create_edu_time_tv.text = (cal[Calendar.YEAR] + 1).toString() + "年07月"
                        mEndDate = (cal[Calendar.YEAR] + 1).toString() + ".07"
                        mYear2 = cal[Calendar.YEAR] + 1
                        mMonth2 = 7
                    }
                }
            }
        }else if(mSource == 4){
            // Mode 4 keeps the bean for the later validation and save but does not copy its values
            // into the form.
            common_top_right_tv.visibility =View.GONE
            create_edu_create_qzyx_top_ll.visibility = View.GONE
            create_edu_edit_qzyx_top_ll.visibility = View.VISIBLE
            common_top_title_tv.text = "教育经历"
            if (intent.hasExtra("mEduExperienceBean")){
                mEduExperienceBean = intent.getSerializableExtra("mEduExperienceBean") as EduExperienceBean
            }
        }else if(mSource == 5){
            // Mode 5 fills every field from the passed bean.
            create_edu_create_qzyx_top_ll.visibility = View.GONE
            create_edu_edit_qzyx_top_ll.visibility = View.VISIBLE
            common_top_title_tv.text = "教育经历"
            common_top_right_tv.text = "删除"

            if (intent.hasExtra("mEduExperienceBean")){
                mEduExperienceBean = intent.getSerializableExtra("mEduExperienceBean") as EduExperienceBean
                Log.e("mEduExperienceBean",mEduExperienceBean.toString())
                create_edu_colleage_tv.text = mEduExperienceBean.schoolName
                mColleageId = mEduExperienceBean.dcSchoolID.toString()
                if (!TextUtils.isEmpty(mEduExperienceBean.degreeName)){
                    mDegreeId = mEduExperienceBean.degreeID.toString()
                }
                if (!TextUtils.isEmpty(mEduExperienceBean.eduTypeName)){
                    mEduTypeID = mEduExperienceBean.eduTypeID.toString()
                }
                // Degree and type are joined with "·", the separator the degree click handler
                // splits on, for example "本科·统招".
                create_edu_xl_tv.text = mEduExperienceBean.degreeName + "·" + mEduExperienceBean.eduTypeName
                // Accepts dates written as "yyyy-MM…" or "yyyy.MM…" and keeps the first two parts,
                // so "2019-09-01" becomes the label "2019年09月" and "2019.09". Kotlin's
                // split(String) treats "." literally rather than as a pattern. A date in neither
                // form leaves the label as it was.
                if (!TextUtils.isEmpty(mEduExperienceBean.beginDate)){
                    val mBeginTimeStr = mEduExperienceBean.beginDate
                    if (mBeginTimeStr.contains("-")){
                        val mStrings = mBeginTimeStr.split("-")
                        if (mStrings.size >= 2) {
                            create_edu_add_time_tv.text = mStrings[0] + "年" + mStrings[1] + "月"
                            mBeginDate = mStrings[0] + "." + mStrings[1]
                        }
                    }else{
                        if (mBeginTimeStr.contains(".")){
                            val mStrings = mBeginTimeStr.split(".")
                            if (mStrings.size >= 2) {
                                create_edu_add_time_tv.text = mStrings[0] + "年" + mStrings[1] + "月"
                                mBeginDate = mStrings[0] + "." + mStrings[1]
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(mEduExperienceBean.endDate)){
                    val mEndTimeStr = mEduExperienceBean.endDate
                    if (mEndTimeStr.contains("-")){
                        val mStrings = mEndTimeStr.split("-")
                        if (mStrings.size >= 2) {
                            create_edu_time_tv.text = mStrings[0] + "年" + mStrings[1] + "月"
                            mEndDate = mStrings[0] + "." + mStrings[1]
                        }
                    }else{
                        if (mEndTimeStr.contains(".")){
                            val mStrings = mEndTimeStr.split(".")
                            if (mStrings.size >= 2) {
                                create_edu_time_tv.text = mStrings[0] + "年" + mStrings[1] + "月"
                                mEndDate = mStrings[0] + "." + mStrings[1]
                            }
                        }
                    }
                }
                // The major id is taken only when a major name exists.
                if (!TextUtils.isEmpty(mEduExperienceBean.majorName)){
                    mMajorId = mEduExperienceBean.dcMajorID.toString()
                    create_edu_major_tv.text = mEduExperienceBean.majorName
                }
                if (!TextUtils.isEmpty(mEduExperienceBean.mainClass)){
                    create_edu_detail_tv.text = mEduExperienceBean.mainClass
                }
            }
            // The delete visibility follows the same rule as modes 2 and 3.
            if (eduSize > 1) {
                common_top_right_tv.visibility = View.VISIBLE
            }else{
                common_top_right_tv.visibility = View.GONE
            }
        }
    }

    /**
     * Requests with an empty argument and uses only the first returned record. Dates go through
     * AppUtils.toDate and sdf, so a date in September 2020 gives the label "2020年09月". Replacing
     * the year and month markers then gives "2020.09". This path fills neither the numeric year
     * and month fields nor the course detail.
     */
    private fun getEducationList(){
        mMyLoadingDialog.show()
        ApiRequest.requestColleageRegion("",
            object : OkHttpUtils.ResultCallback<ArrayList<EduExperienceBean>>() {
                override fun onSuccess(response: ArrayList<EduExperienceBean>) {
                    mMyLoadingDialog.dismiss()
                    if (response.size > 0) {
                        create_edu_colleage_tv.text = response[0].schoolName
                        mColleageId = response[0].dcSchoolID.toString()
                        if (!TextUtils.isEmpty(response[0].degreeName)){
                            mDegreeId = response[0].degreeID.toString()
                        }
                        if (!TextUtils.isEmpty(response[0].eduTypeName)){
                            mEduTypeID = response[0].eduTypeID.toString()
                        }
                        create_edu_xl_tv.text = response[0].degreeName + "·" + response[0].eduTypeName
                        if (!TextUtils.isEmpty(response[0].beginDate)) {
                            create_edu_add_time_tv.text = sdf.format(AppUtils.toDate(response[0].beginDate))
                            mBeginDate = sdf.format(AppUtils.toDate(response[0].beginDate)).replace("年",".").replace("月","")
                        }
                        if (!TextUtils.isEmpty(response[0].endDate)) {
                            create_edu_time_tv.text = sdf.format(AppUtils.toDate(response[0].endDate))
                            mEndDate = sdf.format(AppUtils.toDate(response[0].endDate)).replace("年",".").replace("月","")
                        }
                        if (!TextUtils.isEmpty(response[0].majorName)) {
                            mMajorId = response[0].dcMajorID.toString()
                            create_edu_major_tv.text = response[0].majorName
                        }
                    }
                }

                // A "[]" message is treated as an empty result and shows no toast.
                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    if(msg != "[]") {
                        toast(msg)
                    }
                }
            })
    }

    /**
     * Every tappable view is routed to onClick.
     */
    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        create_edu_back_iv.setOnClickListener(this)
        common_top_right_tv.setOnClickListener(this)
        create_edu_colleage_tv.setOnClickListener(this)
        create_edu_xl_tv.setOnClickListener(this)
        create_edu_add_time_tv.setOnClickListener(this)
        create_edu_time_tv.setOnClickListener(this)
        create_edu_major_tv.setOnClickListener(this)
        create_edu_confirm_tv.setOnClickListener(this)
        create_edu_detail_tv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // onClick is reached only from the views registered in viewListener.
        when(v!!.id){
            R.id.common_top_back_iv->{
                finish()
            }
            R.id.create_edu_back_iv->{
                finish()
            }
            R.id.common_top_right_tv->{
                // Only the right-hand button acts; the left and cancel handlers do nothing.
                HintDialogUtil.showCommonDialog(this, "", "确定要删除此教育经历吗", "取消", "确定", object : HintDialogUtil.DialogOnclickListener{
                    override fun DialogLeftButton() {
                    }
                    override fun DialogCancel() {
                    }

                    override fun DialogRightButton() {
                        // Modes 4 and 5 delete the application-form part. The other modes send
                        // Type 1 to the résumé endpoint.
                        if (mSource > 3){
                            deleteApplyEducation()
                        }else{
                            saveOrDeleteEducation(1)
                        }
                    }
                })
            }
            R.id.create_edu_colleage_tv->{
                // The flag is set before setText because setText fires the TextWatcher, which
                // reads mPopupFlag to choose the request. Prefilling a non-empty school name
                // therefore starts a search for it at once.
                mPopupFlag = 1
                popup_colleage_et.hint = "输入毕业院校"
                mPopupList.clear()
                mPopupAdapter.notifyDataSetChanged()
                popup_colleage_et.setText(create_edu_colleage_tv.text.toString().trim())
                popup_colleage_et.setSelection(create_edu_colleage_tv.text.toString().trim().length)
                // The popup is anchored at the bottom and the page is dimmed to 0.7 alpha. Picking
                // a row restores full alpha.
                mColleagePopup.showAtLocation(create_edu_title_tv, Gravity.BOTTOM, 0, 0)
                backgroundAlpha(0.7f)
                popup_colleage_et.requestFocus()
                // Toggles the soft keyboard so the focused search field can be typed into at once.
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS)
            }
            R.id.create_edu_major_tv->{
                // Same sequence as the school search, with flag 2 so the watcher sends major
                // searches and a picked row fills the major label.
                mPopupFlag = 2
                popup_colleage_et.hint = "输入专业名称"
                mPopupList.clear()
                mPopupAdapter.notifyDataSetChanged()
                popup_colleage_et.setText(create_edu_major_tv.text.toString().trim())
                popup_colleage_et.setSelection(create_edu_major_tv.text.toString().trim().length)
                mColleagePopup.showAtLocation(create_edu_title_tv, Gravity.BOTTOM, 0, 0)
                backgroundAlpha(0.7f)
                popup_colleage_et.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS)
            }
            R.id.create_edu_xl_tv->{
                // The first part of the label is the degree and the second the type. With no
                // separator, the type preselection falls back to "统招".
                val educationStr = create_edu_xl_tv.text.toString()
                var educationStr1 = educationStr.trim().split("·")
                var commonPopupWindown: CommonPopupWindown? = null;
                if (educationStr1.isNotEmpty()) {
                    commonPopupWindown = CommonPopupWindown(
                        this, "学历", this,
                        educationList, educationTypeList, null, 2, educationStr1.get(0), if (educationStr1.size >= 2) educationStr1.get(
                            1
                        ) else "统招", "", true
                    )
                } else {
                    commonPopupWindown = CommonPopupWindown(
                        this, "学历", this,
                        educationList, educationTypeList, null, 2, "本科", "统招", "", true
                    )

                }
                // The choice returns through DictionaryConfirmClick.
                commonPopupWindown.showPupopW(R.id.create_edu_title_tv)
            }
            R.id.create_edu_add_time_tv->{
                // The flag is set before the popup opens so DateConfirmClick updates the entry
                // date.
                mTimeFlag = 1
                if (create_edu_add_time_tv.text.toString().trim().isNotEmpty()) {
                    // Splitting "2020年09月" on "年" gives "2020" and "09月". The year marker is added
                    // back so the preselection matches the list entries.
                    val mTimeStr = create_edu_add_time_tv.text.toString().trim().split("年")
                    DatePopupWindown(this, this, mYearList1, mMonthList1, "选择入学时间", 2, mTimeStr[0] + "年", mTimeStr[1])
                        .showPupopW(R.id.create_edu_title_tv)
                }else{
                    DatePopupWindown(this, this, mYearList1, mMonthList1, "选择入学时间", 2, (cal[Calendar.YEAR]-4).toString() + "年", "09月")
                        .showPupopW(R.id.create_edu_title_tv)
                }
            }
            R.id.create_edu_time_tv->{
                // Same as the entry date but with the list that includes future years. The
                // empty-label defaults match the rule in initView.
                mTimeFlag = 2
                if (create_edu_time_tv.text.toString().trim().isNotEmpty()) {
                    val mTimeStr = create_edu_time_tv.text.toString().trim().split("年")
                    DatePopupWindown(this, this, mYearList, mMonthList, "选择毕业时间", 2, mTimeStr[0] + "年", mTimeStr[1])
                        .showPupopW(R.id.create_edu_title_tv)
                }else{
                    if (cal[Calendar.MONTH] < 6){
                        DatePopupWindown(this, this, mYearList, mMonthList, "选择毕业时间", 2, cal[Calendar.YEAR].toString() + "年", "07月")
                            .showPupopW(R.id.create_edu_title_tv)
                    }else{
                        DatePopupWindown(this, this, mYearList, mMonthList, "选择毕业时间", 2, (cal[Calendar.YEAR]+1).toString() + "年", "07月")
                            .showPupopW(R.id.create_edu_title_tv)
                    }
                }
            }
            R.id.create_edu_detail_tv->{
                // Request code 101 is matched in onActivityResult.
                var mIntent = Intent(this,EduDetailActivity::class.java)
                mIntent.putExtra("mEduDetail", create_edu_detail_tv.text.toString().trim())
                startActivityForResult(mIntent, 101)
            }
            R.id.create_edu_confirm_tv->{
                // Application-form path. School, degree and major are required only when the
                // bean's matching flag is true, while both dates are always required.
                if (mSource > 3) {
                    if (mEduExperienceBean.isSchoolOptional){
                        if (TextUtils.isEmpty(create_edu_colleage_tv.text.toString().trim())) {
                            toast("请输入毕业院校")
                            return
                        }
                    }
                    if (mEduExperienceBean.isDegreeOptional || mEduExperienceBean.isEduTypeOptional) {
                        if (TextUtils.isEmpty(create_edu_xl_tv.text.toString().trim())) {
                            toast("请选择学历")
                            return
                        }
                    }
                    if (TextUtils.isEmpty(create_edu_add_time_tv.text.toString())) {
                        toast("请选择入学时间")
                        return
                    }
                    if (TextUtils.isEmpty(create_edu_time_tv.text.toString().trim())) {
                        toast("请选择毕业时间")
                        return
                    }
                    // Removing the markers turns "2020年09月" into 202009 and "2024年07月" into
                    // 202407. If the start number is greater, the save is refused; AppUtils.toInt
                    // is passed 0 as its fallback.
                    var mStartTime = create_edu_add_time_tv.text.toString().trim().replace("年", "").replace("月", "")
                    var mEndTime = create_edu_time_tv.text.toString().trim().replace("年", "").replace("月", "")
                    if (AppUtils.toInt(mStartTime, 0) > AppUtils.toInt(mEndTime, 0)) {
                        toast("毕业时间不能早于入学时间")
                        return
                    }
                    if (mEduExperienceBean.isMajorOptional) {
                        if (TextUtils.isEmpty(create_edu_major_tv.text.toString().trim())) {
                            toast("请输入专业名称")
                            return
                        }
                    }
                    saveApplyEducation()
                }else {
                    // Résumé path: every field except the course detail is required.
                    if (TextUtils.isEmpty(create_edu_colleage_tv.text.toString().trim())) {
                        toast("请输入毕业院校")
                        return
                    }
                    if (TextUtils.isEmpty(create_edu_xl_tv.text.toString().trim())) {
                        toast("请选择学历")
                        return
                    }
                    if (TextUtils.isEmpty(create_edu_add_time_tv.text.toString())) {
                        toast("请选择入学时间")
                        return
                    }
                    if (TextUtils.isEmpty(create_edu_time_tv.text.toString().trim())) {
                        toast("请选择毕业时间")
                        return
                    }
                    var mStartTime =
                        create_edu_add_time_tv.text.toString().trim().replace("年", "").replace(
                            "月",
                            ""
                        )
                    var mEndTime = create_edu_time_tv.text.toString().trim().replace("年", "")
                        .replace("月", "")
                    if (AppUtils.toInt(mStartTime, 0) > AppUtils.toInt(mEndTime, 0)) {
                        toast("毕业时间不能早于入学时间")
                        return
                    }
                    if (TextUtils.isEmpty(create_edu_major_tv.text.toString().trim())) {
                        toast("请输入专业名称")
                        return
                    }
                    // Type 0 means save.
                    saveOrDeleteEducation(0)
                }
            }
        }
    }

    //弹框
    private fun initColleagePopupWindown() {
        // Inflated once and reused. It is full width and focusable so its field can take keyboard
        // input. SOFT_INPUT_ADJUST_RESIZE lets the layout resize for the keyboard. The background
        // drawable is what older Android versions need before outside touches and back presses
        // dismiss a PopupWindow.
        val mView = LayoutInflater.from(this).inflate(R.layout.popup_colleage, null)
        mColleagePopup = PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        setColleagePopupWindowView(mView)
        mColleagePopup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        mColleagePopup.isTouchable = true
        mColleagePopup.isFocusable = true
        mColleagePopup.setBackgroundDrawable(BitmapDrawable())
        mColleagePopup.setOnDismissListener(PopupListener(this))
        mColleagePopup.animationStyle = R.style.popup_anim_style
    }

    /**
     * Assigns the lateinit popup field, list and adapter. This must run before any click handler
     * or watcher touches them.
     */
    private fun setColleagePopupWindowView(mView: View) {
        popup_colleage_et = mView.findViewById(R.id.popup_colleage_et)
        val popupColleageLv = mView.findViewById<ListView>(R.id.popup_colleage_lv)
        popup_colleage_et.hint = "输入毕业院校"
        mPopupList = ArrayList()
        mPopupAdapter = SelectValueAdapter(this, mPopupList)
        popupColleageLv.adapter = mPopupAdapter

        // Each non-empty text change sends one search request for the whole current text and shows
        // a clear icon on the right.
        popup_colleage_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.isNotEmpty()){
                    val drawable: Drawable? = ContextCompat.getDrawable(
                        this@CreateEduActivity,
                            R.mipmap.icon_input_close)
                    popup_colleage_et.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                    if (mPopupFlag == 1){
                        requestSchoolList(s!!.toString())
                    }else{
                        requestMajorList(s!!.toString())
                    }
                }else{
                    // Empty text removes the icon and empties the result list.
                    popup_colleage_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    mPopupList.clear()
                    mPopupAdapter.notifyDataSetChanged()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Clears the text when a touch ends on the right-hand icon. With width 1000, right padding
        // 30 and a 48-wide icon, any x above 922 clears it. The cleared text then runs the
        // watcher's empty branch. Returning false keeps normal cursor and focus handling.
        popup_colleage_et.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                val drawable: Drawable? = popup_colleage_et.compoundDrawables[2]
                //如果右边没有图片，不再处理
                if(drawable == null) {
                    return false
                }
                if (event!!.action != MotionEvent.ACTION_UP) {
                    return false
                }
                //如果不是按在图标范围内，也不处理
                if(event.x > popup_colleage_et.width - popup_colleage_et.paddingRight - drawable
                        .intrinsicWidth) {
                    popup_colleage_et.setText("")
                }
                return false
            }

        })

        // Rows with an empty name are ignored and the popup stays open. School rows supply getId
        // and major rows supply getDcMajorID.
        popupColleageLv.setOnItemClickListener { parent, view, position, id ->
            if (!TextUtils.isEmpty(mPopupList.get(position).getName())) {
                if (mPopupFlag == 1) {
                    mColleageId = mPopupList.get(position).getId().toString()
                    create_edu_colleage_tv.text = mPopupList.get(position).getName()
                }else{
                    mMajorId = mPopupList.get(position).getDcMajorID().toString()
                    create_edu_major_tv.text = mPopupList.get(position).getName()
                }
                mColleagePopup.dismiss()
                backgroundAlpha(1.0f)
            }
        }
    }

    //搜索学校
    private fun requestSchoolList(keyWord: String) {
        // Each success replaces the list with the new results and passes the keyword to the
        // adapter. A "[]" failure shows a school-name hint instead of the raw message.
        ApiRequest.GetRecommendSchoolList(requestSchoolListParams(keyWord),
            object : OkHttpUtils.ResultCallback<List<SelectValueBean>>() {
                override fun onSuccess(response: List<SelectValueBean>) {
                    mPopupList.clear()
                    mPopupList.addAll(response)
                    mPopupAdapter.setKeyword(keyWord)
                    mPopupAdapter.notifyDataSetChanged()
                }

                override fun onFailure(msg: String) {
                    if (msg == "[]") {
                        toast("学校名称不规范")
                    } else {
                        toast(msg)
                    }
                }
            })
    }

    /**
     * Builds {"Keyword": keyWord}. If JSONException is thrown, an empty string is returned.
     */
    private fun requestSchoolListParams(keyWord: String):String{
        var mString = ""
        var json = JSONObject()
        try {
            json.put("Keyword", keyWord)
            mString = json.toString()
        }catch (e: JSONException){
            e.printStackTrace()
        }
        return mString
    }

    //搜索专业
    private fun requestMajorList(keyWord: String) {
        // Same flow as the school search, except that a "[]" failure shows nothing.
        ApiRequest.GetRecommendMajorList(requestMajorListParams(keyWord),
            object : OkHttpUtils.ResultCallback<List<SelectValueBean>>() {
                override fun onSuccess(response: List<SelectValueBean>) {
                    mPopupList.clear()
                    mPopupList.addAll(response)
                    mPopupAdapter.setKeyword(keyWord)
                    mPopupAdapter.notifyDataSetChanged()
                }

                override fun onFailure(msg: String) {
                    if(msg != "[]") {
                        toast(msg)
                    }
                }
            })
    }

    /**
     * Builds {"Keyword": keyWord}. If JSONException is thrown, an empty string is returned.
     */
    private fun requestMajorListParams(keyWord: String):String{
        var mString = ""
        var json = JSONObject()
        try {
            json.put("Keyword", keyWord)
            mString = json.toString()
        }catch (e: JSONException){
            e.printStackTrace()
        }
        return mString
    }

    /**
     * Loads the record named by mEduId and fills the form from the first result. Unlike
     * getEducationList, it also sets the numeric year and month and the course detail.
     */
    private fun getEducation(){
        mMyLoadingDialog.show()
        ApiRequest.GetEducation(requestParams(),
            object : OkHttpUtils.ResultCallback<ArrayList<EduExperienceBean>>() {
                override fun onSuccess(response: ArrayList<EduExperienceBean>) {
                    mMyLoadingDialog.dismiss()
                    if (response.size > 0) {
                        create_edu_colleage_tv.text = response[0].schoolName
                        mColleageId = response[0].dcSchoolID.toString()
                        if (!TextUtils.isEmpty(response[0].degreeName)){
                            mDegreeId = response[0].degreeID.toString()
                        }
                        if (!TextUtils.isEmpty(response[0].eduTypeName)){
                            mEduTypeID = response[0].eduTypeID.toString()
                        }
                        create_edu_xl_tv.text = response[0].degreeName + "·" + response[0].eduTypeName
                        if (!TextUtils.isEmpty(response[0].beginDate)) {
                            create_edu_add_time_tv.text = sdf.format(AppUtils.toDate(response[0].beginDate))
                            mBeginDate = sdf.format(AppUtils.toDate(response[0].beginDate)).replace("年",".").replace("月","")
                            // "2020.09" splits into 2020 and 9 for mYear1 and mMonth1.
                            var mStrings = mBeginDate.split(".")
                            if (mStrings.size >= 2) {
                                mYear1 = AppUtils.toInt(mStrings.get(0), 0)
                                mMonth1 = AppUtils.toInt(mStrings.get(1), 0)
                            }
                        }
                        if (!TextUtils.isEmpty(response[0].endDate)) {
                            create_edu_time_tv.text = sdf.format(AppUtils.toDate(response[0].endDate))
                            mEndDate = sdf.format(AppUtils.toDate(response[0].endDate)).replace("年",".").replace("月","")
                            var mStrings = mEndDate.split(".")
                            if (mStrings.size >= 2) {
                                mYear2 = AppUtils.toInt(mStrings.get(0), 0)
                                mMonth2 = AppUtils.toInt(mStrings.get(1), 0)
                            }
                        }
                        if (!TextUtils.isEmpty(response[0].majorName)) {
                            mMajorId = response[0].dcMajorID.toString()
                            create_edu_major_tv.text = response[0].majorName
                        }
                        if (!TextUtils.isEmpty(response[0].mainClass)) {
                            create_edu_detail_tv.text = response[0].mainClass
                        }
                    }
                }

                // Unlike getEducationList, every failure message is shown.
                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    toast(msg)
                }
            })
    }

    /**
     * Builds {"ID": mEduId}. If JSONException is thrown, an empty string is returned.
     */
    private fun requestParams():String{
        var mString = ""
        var json = JSONObject()
        try {
            json.put("ID",mEduId)
            mString = json.toString()
        }catch (e: JSONException){
            e.printStackTrace()
        }
        return mString
    }

    //保存 Type：0 提交,1删除
    private fun saveOrDeleteEducation(type: Int){
        // Type 0 saves and Type 1 deletes the résumé record.
        mMyLoadingDialog.show()
        ApiRequest.SaveOrDeleteEducation(requestSaveParams(type),
            object : OkHttpUtils.ResultCallback<String>() {
                override fun onSuccess(response: String) {
                    mMyLoadingDialog.dismiss()
                    // Only the string "1" counts as success; any other string just closes the
                    // dialog. In create mode the screen opens PaMainActivity, posts CvCreatedEvent
                    // and calls requestPaMain without finishing itself. Other modes finish.
                    if (response == "1"){
                        if (type == 0) {
                            toast("保存成功")
                        }else{
                            toast("删除成功")
                        }
                        if (mSource == 1){
                            var intent = Intent(this@CreateEduActivity, PaMainActivity::class.java)
                            startActivity(intent)
                            EventBus.getDefault().post(CvCreatedEvent())
                            AppUtils.requestPaMain(this@CreateEduActivity)
                        }else{
                            finish()
                        }
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    toast(msg)
                }
            })
    }

    /**
     * Type and ID are always sent, and the record fields only for Type 0. A delete of id "5"
     * therefore sends {"Type":1,"ID":"5"}.
     */
    private fun requestSaveParams(type: Int):String{
        var mString = ""
        var json = JSONObject()
        try {
            json.put("Type",type)
            json.put("ID",mEduId)
            if (type == 0) {
                json.put("SchoolID", mColleageId)
                json.put("BeginDate", mBeginDate)
                json.put("EndDate", mEndDate)
                json.put("DcMajorID", mMajorId)
                json.put("DegreeID", mDegreeId)
                json.put("EduTypeID", mEduTypeID)
                json.put("MainClass", create_edu_detail_tv.text.toString().trim())
            }
            mString = json.toString()
        }catch (e: JSONException){
            e.printStackTrace()
        }
        return mString
    }

    //保存报名表中的教育经历
    private fun saveApplyEducation(){
        mMyLoadingDialog.show()
        ApiRequest.SaveApplyEducation(requestSaveApplyParams(),
            object : OkHttpUtils.ResultCallback<SuccessBean>() {
                // Only result 1 shows the toast and closes the screen.
                override fun onSuccess(response: SuccessBean) {
                    mMyLoadingDialog.dismiss()
                    if (response.result == 1){
                        toast("保存成功")
                        finish()
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    toast(msg)
                }
            })
    }

    /**
     * The application-form ids come from the bean. Dates get ".01" appended, so "2020.09" is sent
     * as "2020.09.01", whereas the résumé save sends "2020.09".
     */
    private fun requestSaveApplyParams():String{
        var mString = ""
        var json = JSONObject()
        try {
            json.put("id",mEduExperienceBean.getmApplyFlagId())
            json.put("applyFormLogID",mEduExperienceBean.getmApplyFormLogID())
            json.put("applyFormMainPartID",mEduExperienceBean.getmApplyFormMainPartID())
            json.put("applyFormPartSysID",mEduExperienceBean.getmApplyFormPartSysID())
            json.put("paSuperCvPartID",mEduExperienceBean.getmPaSuperCvPartID())
            json.put("SchoolID", mColleageId)
            json.put("BeginDate", mBeginDate + ".01")
            json.put("EndDate", mEndDate + ".01")
            json.put("DcMajorID", mMajorId)
            json.put("DegreeID", mDegreeId)
            json.put("EduTypeID", mEduTypeID)
            json.put("MainClass", create_edu_detail_tv.text.toString().trim())


            mString = json.toString()
        }catch (e: JSONException){
            e.printStackTrace()
        }
        return mString
    }

    private fun deleteApplyEducation(){
        mMyLoadingDialog.show()
        ApiRequest.deleteApplyFormPart(requestDeleteParams(),
            object : OkHttpUtils.ResultCallback<SuccessBean>() {
                override fun onSuccess(response: SuccessBean) {
                    mMyLoadingDialog.dismiss()
                    if (response.result == 1) {
                        toast("删除成功")
                        finish()
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    toast(msg)
                }
            })
    }

    /**
     * Sends the bean's application-form main-part id as "ID".
     */
    private fun requestDeleteParams():String{
        var mString = ""
        var json = JSONObject()
        try {
            json.put("ID",mEduExperienceBean.getmApplyFormMainPartID())
            mString = json.toString()
        }catch (e: JSONException){
            e.printStackTrace()
        }
        return mString
    }

    /**
     * The first choice becomes the degree and the second the type; the third is not used. The
     * label is rebuilt with "·" so the next click can split it again.
     */
    override fun DictionaryConfirmClick(flag: Int, mFirstStr: String, mSecondStr: String, mThirdStr: String,
        mFirstId: Int, mSecondId: Int, mThirdId: Int
    ) {
        mDegreeId = mFirstId.toString()
        mEduTypeID = mSecondId.toString()
        create_edu_xl_tv.text = mFirstStr + "·" + mSecondStr
    }

    /**
     * Picks "2020年" and "09月" give 2020 and 9, the label "2020年09月" and the string "2020.09".
     * mTimeFlag chooses between the start and end fields.
     */
    override fun DateConfirmClick(flag: Int, mYearStr: String, mMonthStr: String) {
        if (mTimeFlag == 1){
            mYear1 = AppUtils.toInt(mYearStr.replace("年", ""), 0)
            mMonth1 = AppUtils.toInt(mMonthStr.replace("月", ""), 0)
            create_edu_add_time_tv.text = mYearStr + mMonthStr
            mBeginDate = mYearStr.replace("年", "") + "." + mMonthStr.replace("月", "")
        }else{
            mYear2 = AppUtils.toInt(mYearStr.replace("年", ""), 0)
            mMonth2 = AppUtils.toInt(mMonthStr.replace("月", ""), 0)
            create_edu_time_tv.text = mYearStr + mMonthStr
            mEndDate = mYearStr.replace("年", "") + "." + mMonthStr.replace("月", "")
        }
    }

    /**
     * Handles the result of request 101 without checking the result code. A returned "null" string
     * clears the course detail.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && data != null) {
            if (data.hasExtra("mEduDetail")) {
                if (data.getStringExtra("mEduDetail") == "null") {
                    create_edu_detail_tv.text = ""
                }else{
                    create_edu_detail_tv.text = data.getStringExtra("mEduDetail")
                }
            }
        }
    }

    /**
     * Loaded from DbManager in initView and passed to CommonPopupWindown as the degree and type
     * choices.
     */
    private lateinit var educationList: ArrayList<Dictionary>
    private lateinit var educationTypeList: ArrayList<Dictionary>
    /**
     * Read by the date click handlers to build default preselections.
     */
    private val cal = Calendar.getInstance()

    /**
     * Assigned from the popup's own view in setColleagePopupWindowView, not from the activity
     * layout.
     */
    private lateinit var popup_colleage_et : EditText
    private lateinit var mPopupList : ArrayList<SelectValueBean>
    private lateinit var mPopupAdapter : SelectValueAdapter

    /**
     * Formats a date into the label form, for example a date in September 2020 becomes "2020年09月".
     * Callers derive the "yyyy.MM" strings from this output.
     */
    private val sdf = SimpleDateFormat("yyyy年MM月")
}
