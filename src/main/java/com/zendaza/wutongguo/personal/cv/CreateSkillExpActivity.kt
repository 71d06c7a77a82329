/*
 * Lets the user add, edit or delete one skill or certificate entry, either on the CV or on an
 * application form, with the path chosen by mSource. initView builds the year and month wheels and
 * reads the extras. It then either loads the CV entry from the server through getSkill or fills
 * the fields from the passed bean. Typing in the name field searches the local certificate list,
 * and picking a suggestion stores its ID through setShowName. Confirm checks the fields and posts
 * a JSON body built from the view texts, mContent and mAppendixId to one of two save APIs. Delete
 * asks first and then picks a delete API by mSource; a successful reply to either closes the
 * screen.
 */
package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.personal.bean.SkillsExperienceBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.popup.DatePopupWindown
import com.zendaza.wutongguo.view.selectpage.MulitInputDescActivity
import com.zendaza.wutongguo.view.selectpage.SearchListAdapter

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_create_skill_exp.*

import org.json.JSONException
import org.json.JSONObject

/**
 * 技能证书（简历附加信息）
 * mSource: 1 adds a CV entry, 2 edits the CV entry mSkillExpId (ProcessCvAppendix); 3 and 4 edit
 * the application-form entry passed as mSkillsExperienceBean (SaveApplySkills). mSkillExpSize is
 * the number of entries; delete is offered only when there is more than one.
 */
class CreateSkillExpActivity : BaseActivity(), View.OnClickListener, DatePopupWindown.OnDateDismissListener {

    /**
     * Values at or below 2 take the CV save and delete calls in onClick; any higher value takes
     * the application-form calls.
     */
    private var mSource = 1
    /**
     * Sent as ID by requestParams and requestSaveParams; it stays empty when no extra is given, as
     * for a new entry.
     */
    private var mSkillExpId = ""
    /**
     * Stays 0 when the extra is missing, which keeps the delete button hidden.
     */
    private var mSkillExpSize = 0
    /**
     * Must be present for sources 3 and 4, and for any source above 2, because initView, the
     * confirm checks and every application-form request read it with !!.
     */
    private var mSkillsExperienceBean: SkillsExperienceBean? = null

    /**
     * Created before initView runs, because initView can call getSkill, which shows this dialog
     * straight away.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null

    /**
     * Certificate id from the local list; a name typed by hand has none.
     */
    private var mAppendixId = ""
    /**
     * Holds the description text, filled from the bean, from getSkill or from
     * MulitInputDescActivity, and sent as ContentText.
     */
    private var mContent = ""
    /**
     * Set while the name is filled in from a picked suggestion, so that the watcher does not
     * search again or drop the id.
     */
    private var isPicking = false

    /**
     * Is cleared and refilled in place rather than replaced; the suggestion click reads rows from
     * it by position, so it must match what the adapter shows.
     */
    private lateinit var mSearchList: ArrayList<Dictionary>
    private lateinit var mSearchAdapter: SearchListAdapter
    /**
     * Year-wheel entries such as "2020年", newest first; the loop below adds 61 of them.
     */
    private lateinit var mYearList: ArrayList<String>
    private lateinit var mMonthList: ArrayList<String>

    /**
     * Turns a parsed server date into the "yyyy年MM月" text of the time field, which
     * requestSaveParams later turns back by replacing 年 and 月.
     */
    private val sdf1 = SimpleDateFormat("yyyy年MM月")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_skill_exp)
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    /**
     * The delete label is set here but hidden; only the edit branches below make it visible.
     */
    override fun initView() {
        common_top_title_tv.text = "技能证书"
        common_top_right_tv.text = "删除"
        common_top_right_tv.visibility = View.GONE

        mSearchList = ArrayList()
        mSearchAdapter = SearchListAdapter(this, mSearchList)
        create_skill_exp_search_lv.adapter = mSearchAdapter

        mYearList = ArrayList()
        mMonthList = ArrayList()
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // Runs from year down to year - 60 inclusive, for example 2020 down to 1960, which is 61
        // entries.
        for (i in year downTo year - 60) {
            mYearList.add("$i" + "年")
        }
        // Months below 10 get a leading zero, so "05月" matches the MM that sdf1 produces and the
        // month part that the split in onClick yields.
        for (i in 1..12) {
            if (i < 10) {
                mMonthList.add("0" + i + "月")
            } else {
                mMonthList.add("$i" + "月")
            }
        }

        // Each hasExtra guard keeps the field's default when the caller leaves that extra out.
        if (intent.hasExtra("mSource")) {
            mSource = intent.getIntExtra("mSource", 1)
        }
        if (intent.hasExtra("mSkillExpId")) {
            // The string template keeps mSkillExpId a non-null String even though getStringExtra
            // is nullable.
            mSkillExpId = "${intent.getStringExtra("mSkillExpId")}"
        }
        if (intent.hasExtra("mSkillExpSize")) {
            mSkillExpSize = intent.getIntExtra("mSkillExpSize", 0)
        }
        if (intent.hasExtra("mSkillsExperienceBean")) {
            mSkillsExperienceBean = intent.getSerializableExtra("mSkillsExperienceBean") as SkillsExperienceBean?
        }

        // Source 2 fetches the entry from the server. Sources 3 and 4 fill the fields from the
        // bean without a request, and source 1 leaves every field empty.
        if (mSource == 2) {
            if (mSkillExpSize > 1) {
                common_top_right_tv.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(mSkillExpId)) {
                getSkill()
            }
        } else if (mSource == 3 || mSource == 4) {
            // Source 3 never shows delete; source 4 shows it only when there is more than one
            // entry.
            if (mSource == 4 && mSkillExpSize > 1) {
                common_top_right_tv.visibility = View.VISIBLE
            }
            val bean = mSkillsExperienceBean!!
            // Going through setShowName keeps the bean's dcAppendixID, which the name watcher
            // would otherwise clear when the text is set.
            setShowName(bean.name, bean.dcAppendixID)
            // The stored date may use "." or "-" ("2020-05-01" shows as "2020年05月").
            if (!TextUtils.isEmpty(bean.receiveDate)) {
                // Only the first two parts are used, as year and month; a day part, if present, is
                // ignored.
                val dateList = if (bean.receiveDate.contains("-")) bean.receiveDate.split("-") else bean.receiveDate.split(".")
                if (dateList.size >= 2) {
                    create_skill_exp_time_tv.text = "${dateList[0]}年${dateList[1]}月"
                }
            }
            mContent = bean.contentText
            create_skill_exp_desc_tv.text = mContent
        }
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        common_top_right_tv.setOnClickListener(this)
        create_skill_exp_time_tv.setOnClickListener(this)
        create_skill_exp_desc_tv.setOnClickListener(this)
        create_skill_exp_confirm_tv.setOnClickListener(this)

        // Typing searches the local certificate list (at most 10 matches) and drops the id of an
        // earlier pick.
        create_skill_exp_name_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (isPicking) {
                    return
                }
                // Any hand edit makes the name a custom one, so a save sends an empty DcAppendixID
                // unless a suggestion is picked afterwards.
                mAppendixId = ""
                mSearchList.clear()
                // Blank or whitespace-only text leaves the list empty, which hides the suggestion
                // list in the line below.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    mSearchList.addAll(DbManager().getAppendixByValue(s.toString().trim()))
                    mSearchAdapter.setKeyWords(s.toString().trim())
                }
                mSearchAdapter.notifyDataSetChanged()
                create_skill_exp_search_lv.visibility = if (mSearchList.size > 0) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // The clicked position indexes mSearchList directly; its value and ID go through
        // setShowName so that the watcher does not search again.
        create_skill_exp_search_lv.setOnItemClickListener { _, _, position, _ ->
            setShowName(mSearchList[position].value, mSearchList[position].getID().toString())
            create_skill_exp_search_lv.visibility = View.GONE
        }
    }

    /**
     * setText calls the TextWatcher synchronously, so isPicking must already be true when it runs.
     * The watcher then returns early, leaving the list and mAppendixId alone.
     */
    private fun setShowName(name: String, appendixId: String) {
        isPicking = true
        create_skill_exp_name_et.setText(name)
        // Puts the cursor after the inserted name.
        create_skill_exp_name_et.setSelection(name.length)
        isPicking = false
        mAppendixId = appendixId
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()

            R.id.common_top_right_tv -> {
                HintDialogUtil.showCommonDialog(this, "", "确定要删除此技能证书吗", "取消", "确定", object : HintDialogUtil.DialogOnclickListener {
                    override fun DialogLeftButton() {
                    }

                    override fun DialogRightButton() {
                        // A CV entry is deleted with type 1 on the same endpoint that saves it; an
                        // application-form entry goes to deleteApplyFormPart.
                        if (mSource <= 2) {
                            processCvAppendix(1)
                        } else {
                            deleteApplySkill()
                        }
                    }

                    override fun DialogCancel() {
                    }
                })
            }

            // If the field holds "2020年05月", the split on 年 gives "2020" and "05月", so the popup
            // opens at the shown year and month. An empty field opens at the current year, in 01月.
            R.id.create_skill_exp_time_tv -> {
                val timeStr = create_skill_exp_time_tv.text.toString().trim()
                if (timeStr.isNotEmpty()) {
                    val timeStrList = timeStr.split("年")
                    DatePopupWindown(this, this, mYearList, mMonthList, "选择获得时间", 2, "${timeStrList[0]}年", timeStrList[1])
                        .showPupopW(R.id.common_top_title_tv)
                } else {
                    DatePopupWindown(this, this, mYearList, mMonthList, "选择获得时间", 2,
                        "${Calendar.getInstance().get(Calendar.YEAR)}年", "01月").showPupopW(R.id.common_top_title_tv)
                }
            }

            // The current description is passed in so that the editor starts from it; the edited
            // text comes back in onActivityResult under request code 105.
            R.id.create_skill_exp_desc_tv -> {
                val intent = Intent(this, MulitInputDescActivity::class.java)
                intent.putExtra("mTitle", "证书说明")
                intent.putExtra("mDescStr", mContent)
                startActivityForResult(intent, 105)
            }

            R.id.create_skill_exp_confirm_tv -> {
                val name = create_skill_exp_name_et.text.toString().trim()
                val time = create_skill_exp_time_tv.text.toString().trim()
                // The CV path always requires a name and a time, while the description may be
                // empty.
                if (mSource <= 2) {
                    if (TextUtils.isEmpty(name)) {
                        toast("请输入技能/证书名称")
                        return
                    }
                    if (TextUtils.isEmpty(time)) {
                        toast("请选择获得时间")
                        return
                    }
                    processCvAppendix(0)
                } else {
                    // On the application-form path a field is checked only when its flag asks
                    // for it.
                    if (mSkillsExperienceBean!!.isNameOptional && TextUtils.isEmpty(name)) {
                        toast("请输入技能/证书名称")
                        return
                    }
                    if (mSkillsExperienceBean!!.isReceiveDataOptional && TextUtils.isEmpty(time)) {
                        toast("请选择获得时间")
                        return
                    }
                    if (mSkillsExperienceBean!!.isContentOptional && TextUtils.isEmpty(mContent)) {
                        toast("请输入说明")
                        return
                    }
                    saveApplySkill()
                }
            }
        }
    }

    /**
     * The flag is ignored. For example, "2020年" and "05月" are joined into "2020年05月", the form
     * that requestSaveParams and the split in onClick expect.
     */
    override fun DateConfirmClick(flag: Int, mYearStr: String?, mMonthStr: String?) {
        create_skill_exp_time_tv.text = mYearStr + mMonthStr
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return with code 105 and an mDescStr extra replaces mContent, whatever the
        // resultCode.
        if (requestCode == 105 && data != null && data.hasExtra("mDescStr")) {
            mContent = "${data.getStringExtra("mDescStr")}"
            create_skill_exp_desc_tv.text = mContent
        }
    }

    private fun getSkill() {
        // Both callbacks dismiss the dialog, so it closes whether the request succeeds or fails.
        mMyLoadingDialog!!.show()
        ApiRequest.GetCvAppendix(requestParams(), object : OkHttpUtils.ResultCallback<ArrayList<SkillsExperienceBean>>() {
            override fun onSuccess(response: ArrayList<SkillsExperienceBean>) {
                mMyLoadingDialog!!.dismiss()
                // Only the first returned entry is used.
                if (response.size > 0) {
                    setShowName(response[0].name, response[0].dcAppendixID)
                    if (!TextUtils.isEmpty(response[0].receiveDate)) {
                        // AppUtils.toDate parses the server date, and sdf1 reformats it as
                        // "yyyy年MM月" for display.
                        create_skill_exp_time_tv.text = sdf1.format(AppUtils.toDate(response[0].receiveDate))
                    }
                    mContent = response[0].contentText
                    create_skill_exp_desc_tv.text = mContent
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * The body carries only the entry ID; if a JSONException occurs, the request is sent with an
     * empty string.
     */
    private fun requestParams(): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("ID", mSkillExpId)
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * type 0 saves the entry, and type 1 deletes it.
     */
    private fun processCvAppendix(type: Int) {
        // type picks both the request body and the success toast.
        mMyLoadingDialog!!.show()
        ApiRequest.ProcessCvAppendix(requestSaveParams(type), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                // Only the exact reply "1" counts as success.
                if (response == "1") {
                    if (type == 0) {
                        toast("保存成功")
                    } else {
                        toast("删除成功")
                    }
                    // finish is reached only on the reply "1"; any other reply closes the dialog
                    // but keeps the screen open with no message.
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
     * An empty string is returned if building the JSON throws.
     */
    private fun requestSaveParams(type: Int): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("Type", type)
            jsonObject.put("ID", mSkillExpId)
            // A delete (type 1) sends only Type and ID.
            if (type == 0) {
                jsonObject.put("Name", create_skill_exp_name_et.text.toString().trim())
                // This is empty for a name typed by hand, so the server gets the name text without
                // a certificate ID.
                jsonObject.put("DcAppendixID", mAppendixId)
                // "2020年05月" becomes "2020.05".
                jsonObject.put("ReceiveDate", create_skill_exp_time_tv.text.toString().trim().replace("年", ".").replace("月", ""))
                jsonObject.put("ContentText", mContent)
            }
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    private fun saveApplySkill() {
        mMyLoadingDialog!!.show()
        ApiRequest.SaveApplySkills(requestSaveApplyParams(), object : OkHttpUtils.ResultCallback<SuccessBean>() {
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
     * Sends the five application-form keys from the bean, then the edited fields; unlike the CV
     * body, it has no Type key.
     */
    private fun requestSaveApplyParams(): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("id", mSkillsExperienceBean!!.getmApplyFlagId())
            jsonObject.put("applyFormLogID", mSkillsExperienceBean!!.getmApplyFormLogID())
            jsonObject.put("applyFormMainPartID", mSkillsExperienceBean!!.getmApplyFormMainPartID())
            jsonObject.put("applyFormPartSysID", mSkillsExperienceBean!!.getmApplyFormPartSysID())
            jsonObject.put("paSuperCvPartID", mSkillsExperienceBean!!.getmPaSuperCvPartID())
            jsonObject.put("Name", create_skill_exp_name_et.text.toString().trim())
            jsonObject.put("DcAppendixID", mAppendixId)
            // The application-form API receives a day as well: "2020年05月" becomes "2020.05.01".
            val time = create_skill_exp_time_tv.text.toString().trim()
            // An empty time stays "" rather than turning into ".01", because on this path the date
            // can be optional.
            jsonObject.put("ReceiveDate", if (TextUtils.isEmpty(time)) "" else time.replace("年", ".").replace("月", "") + ".01")
            jsonObject.put("ContentText", mContent)
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    private fun deleteApplySkill() {
        mMyLoadingDialog!!.show()
        ApiRequest.deleteApplyFormPart(requestDeleteParams(), object : OkHttpUtils.ResultCallback<SuccessBean>() {
            override fun onSuccess(response: SuccessBean) {
                mMyLoadingDialog!!.dismiss()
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
            // Deletion is keyed by the main part ID, not by the getmApplyFlagId value that the
            // save body sends as id.
            jsonObject.put("ID", mSkillsExperienceBean!!.getmApplyFormMainPartID())
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }
}
