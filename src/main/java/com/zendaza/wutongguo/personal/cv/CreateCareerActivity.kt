/*
 * Edits a job seeker's work intention (employment type, places, industries and monthly salary) and
 * posts it to the server as JSON. initView fills the four fields from the cached profile. Two
 * dictionary popups report back through DictionaryConfirmClick, and mPopupFlag tells which popup
 * is open. Two picker screens return through onActivityResult under request codes 101 and 102. The
 * confirm button checks all four fields and only then calls saveCareer, which builds its body with
 * requestSaveParams.
 */
package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.popup.CommonPopupWindown
import com.zendaza.wutongguo.view.selectpage.SelectHopePlaceActivity
import com.zendaza.wutongguo.view.selectpage.SelectIndustryActivity

import java.io.Serializable
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_create_career.*

import org.json.JSONException
import org.json.JSONObject

/**
 * 求职意向
 * Opened from the resume screens with mSource 2. The current intention comes from the cached
 * profile (SharePreferenceManager paMain) and is saved with saveCareer (ProcessJobIntention).
 */
class CreateCareerActivity : BaseActivity(), View.OnClickListener, CommonPopupWindown.OnDictionaryDismissListener {

    private var mSource = 1

    private var mMyLoadingDialog: MyLoadingDialog? = null

    /**
     * 1 工作性质, 2 期望月薪: which dictionary popup is open.
     */
    private var mPopupFlag = 1

    /**
     * 0 means no type chosen, and the confirm check rejects it; picked values come from the ids 1
     * to 3 in mEmployTypeList.
     */
    private var mEmployType = 0
    /**
     * Places and industries are kept as "id1,id2" with their names joined by "、", the format the
     * two pickers use.
     */
    private var mJobPlaceId = ""
    private var mJobPlace = ""
    private var mIndustryId = ""
    /**
     * Holds the picked salary dictionary id as a string; while it is empty, saving is blocked.
     */
    private var mSalaryId = ""

    /**
     * Holds whole Dictionary entries, not just ids; a confirmed pick from request 102 replaces the
     * list as a whole.
     */
    private var mIndustrySelectedList = ArrayList<Dictionary>()
    private lateinit var mEmployTypeList: ArrayList<Dictionary>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_career)
        // Created before any save can run, because saveCareer and both of its callbacks use it
        // with !!.
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "求职意向"

        if (intent.hasExtra("mSource")) {
            mSource = intent.getIntExtra("mSource", 1)
        }

        mEmployTypeList = ArrayList()
        mEmployTypeList.add(Dictionary(1, "全职", false))
        mEmployTypeList.add(Dictionary(2, "兼职", false))
        mEmployTypeList.add(Dictionary(3, "实习", false))

        // Both levels of the cached profile must exist; otherwise every field stays unset,
        // mEmployType stays 0, and the user has to pick all four before saving.
        if (SharePreferenceManager.getInstance().paMain != null && SharePreferenceManager.getInstance().paMain.paMain != null) {
            val paMain = SharePreferenceManager.getInstance().paMain.paMain
            mEmployType = paMain.employType
            // A saved type outside 1 to 3 matches no entry, so the label is left as the layout has
            // it while mEmployType keeps the saved value.
            for (dictionary in mEmployTypeList) {
                if (dictionary.getID() == mEmployType) {
                    create_career_work_type_tv.text = dictionary.value
                }
            }
            // Null place, industry and salary ids become "", so the isEmpty checks on confirm
            // treat them as unset.
            mJobPlaceId = paMain.jobPlace ?: ""
            mJobPlace = paMain.jobPlaceName ?: ""
            create_career_work_place_tv.text = mJobPlace
            mIndustryId = paMain.industry ?: ""
            create_career_industry_tv.text = paMain.industryName
            // The picker is opened with the saved industries already ticked.
            if (!TextUtils.isEmpty(mIndustryId)) {
                // For example "3,7" gives two lookups, and each adds whatever DbManager returns
                // for that id to the list.
                for (id in mIndustryId.split(",")) {
                    mIndustrySelectedList.addAll(DbManager().getIndustryById(AppUtils.toInt(id, 0)))
                }
            }
            mSalaryId = paMain.dcSalaryID ?: ""
            create_career_salary_tv.text = paMain.dcSalaryName
        }
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        create_career_work_type_tv.setOnClickListener(this)
        create_career_work_place_tv.setOnClickListener(this)
        create_career_industry_tv.setOnClickListener(this)
        create_career_salary_tv.setOnClickListener(this)
        create_career_confirm_tv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()

            R.id.create_career_work_type_tv -> {
                // The flag is set before the popup is shown, so the shared DictionaryConfirmClick
                // callback stores the result as the employment type.
                mPopupFlag = 1
                CommonPopupWindown(this, "工作性质", this, mEmployTypeList, null, null, 1,
                    create_career_work_type_tv.text.toString().trim(), "", "", true)
                    .showPupopW(R.id.common_top_title_tv)
            }

            R.id.create_career_salary_tv -> {
                // Flag 2 sends the popup's result to mSalaryId instead; the salary entries come
                // from DbManager.
                mPopupFlag = 2
                CommonPopupWindown(this, "期望月薪", this, DbManager().salaryList, null, null, 1,
                    create_career_salary_tv.text.toString().trim(), "", "", true)
                    .showPupopW(R.id.common_top_title_tv)
            }

            R.id.create_career_work_place_tv -> {
                val intent = Intent(this, SelectHopePlaceActivity::class.java)
                // Allows up to 5 places. The current names and ids go out under the same keys that
                // are read back on result 101.
                intent.putExtra("mMaxSelectNum", 5)
                intent.putExtra("mCvJobPlace", mJobPlace)
                intent.putExtra("mCvJobPlaceId", mJobPlaceId)
                startActivityForResult(intent, 101)
            }

            R.id.create_career_industry_tv -> {
                val intent = Intent(this, SelectIndustryActivity::class.java)
                intent.putExtra("isIndustry", true)
                intent.putExtra("mSelectNum", 5)
                intent.putExtra("mTitle", "期望行业")
                intent.putExtra("industry", mIndustrySelectedList as Serializable)
                startActivityForResult(intent, 102)
            }

            R.id.create_career_confirm_tv -> {
                // The checks run in a fixed order and stop at the first missing field, so each tap
                // shows at most one toast.
                if (mEmployType == 0) {
                    toast("请选择期望工作性质")
                    return
                }
                if (TextUtils.isEmpty(mJobPlaceId)) {
                    toast("请选择期望工作地点")
                    return
                }
                if (TextUtils.isEmpty(mIndustryId)) {
                    toast("请选择期望行业")
                    return
                }
                if (TextUtils.isEmpty(mSalaryId)) {
                    toast("请选择期望月薪")
                    return
                }
                saveCareer()
            }
        }
    }

    override fun DictionaryConfirmClick(flag: Int, mFirstStr: String, mSecondStr: String, mThirdStr: String,
                                        mFirstId: Int, mSecondId: Int, mThirdId: Int) {
        // The flag parameter is not used here. mPopupFlag decides, and any value other than 1 is
        // treated as salary.
        if (mPopupFlag == 1) {
            mEmployType = mFirstId
            create_career_work_type_tv.text = mFirstStr
        } else {
            mSalaryId = mFirstId.toString()
            create_career_salary_tv.text = mFirstStr
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without result data, nothing is changed.
        if (data == null) {
            return
        }
        if (requestCode == 101) {
            // Result 101 replaces both the place ids and the names with the picker's values.
            mJobPlaceId = "${data.getStringExtra("mCvJobPlaceId")}"
            mJobPlace = "${data.getStringExtra("mCvJobPlace")}"
            create_career_work_place_tv.text = mJobPlace
        } else if (requestCode == 102) {
            // Only a confirmed pick (selectAll true) replaces the industries: ids joined by ",",
            // names by "、".
            if (data.getBooleanExtra("selectAll", false)) {
                mIndustrySelectedList = data.getSerializableExtra("industry") as ArrayList<Dictionary>
                var value = ""
                mIndustryId = ""
                for (dictionary in mIndustrySelectedList) {
                    // An empty mIndustryId marks the first entry. For example, entries (3, "IT")
                    // and (7, "金融") give the label "IT、金融" and the id "3,7". An empty list leaves
                    // both empty, so confirm then asks for an industry.
                    if (mIndustryId == "") {
                        value = dictionary.value
                        mIndustryId = dictionary.getID().toString()
                    } else {
                        value += "、" + dictionary.value
                        mIndustryId += "," + dictionary.getID()
                    }
                }
                create_career_industry_tv.text = value
            }
        }
    }

    private fun saveCareer() {
        // Shown before the request; each callback dismisses it.
        mMyLoadingDialog!!.show()
        ApiRequest.saveCareer(requestSaveParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                // Only the reply "1" counts as saved; the cached profile is then refreshed.
                if (response == "1") {
                    toast("保存成功")
                    AppUtils.requestPaMain(this@CreateCareerActivity)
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
     * Builds, for example, {"EmployType":1,"JobPlace":"5,12","Industry":"3,7","DcSalaryID":"4"}.
     * Place, industry and salary go as strings; the type goes as a number.
     */
    private fun requestSaveParams(): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("EmployType", mEmployType)
            jsonObject.put("JobPlace", mJobPlaceId)
            jsonObject.put("Industry", mIndustryId)
            jsonObject.put("DcSalaryID", mSalaryId)
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }
}
