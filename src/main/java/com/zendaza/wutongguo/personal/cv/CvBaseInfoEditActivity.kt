/*
 * Lets a job seeker edit their name, sex, birth month, nation and household-registration city,
 * either for the resume or for one application form. The isApplication intent extra picks the
 * mode. Resume mode loads the profile from the server, validates every field and posts it with
 * SavePaMain. Form mode fills the fields from the serialized bean, checks only the fields the bean
 * flags, and posts with SaveApplyPaMain along with the bean's record ids. The pickers write back
 * into the labels and into mNationId, mAccountPlace, provinceId2 and cityId2, which the two
 * request builders read when the user confirms.
 */
package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.bean.PaMainBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplyFormBaseInfoBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.popup.CommonPopupWindown
import com.zendaza.wutongguo.view.popup.DatePopupWindown
import com.zendaza.wutongguo.view.selectpage.SelectLivePlaceActivity

import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_cv_base_info_edit.*

import org.json.JSONException
import org.json.JSONObject

/*
*   编辑基本信息
*   From the resume screens it edits the CV (GetPersonalInfo / SavePaMain); with isApplication it
*   edits the base-info part of an application form passed as mApplyFormBaseInfoBean
*   (SaveApplyPaMain).
* */
class CvBaseInfoEditActivity : BaseActivity(), View.OnClickListener, DatePopupWindown.OnDateDismissListener,
    CommonPopupWindown.OnDictionaryDismissListener {

    /**
     * Stays false unless the intent carries the extra; it decides where the fields are loaded
     * from, which checks run and which save call is made.
     */
    private var isApplication = false
    /**
     * Must be non-null whenever isApplication is true, because initView, the confirm branch and
     * requestSaveApplyParams all dereference it with !!.
     */
    private var mApplyFormBaseInfoBean: ApplyFormBaseInfoBean? = null
    /**
     * Null in form mode and until GetPersonalInfo succeeds; requestSaveParams falls back to other
     * sources for LivePlace and Mobile while it is null.
     */
    private var mPaMainBean: PaMainBean? = null

    /**
     * 1 man, 2 woman, 0 not chosen.
     */
    private var mSex = 0
    /**
     * An empty string means no nation is chosen; it is set from the loaded data or from
     * DictionaryConfirmClick.
     */
    private var mNationId = ""
    /**
     * Holds a city id as text, not a name; an empty string means no place is chosen.
     */
    private var mAccountPlace = ""
    /**
     * Province and city ids handed to SelectLivePlaceActivity so it can preselect them; both stay
     * 0 when nothing is known.
     */
    private var provinceId2 = 0
    private var cityId2 = 0

    /**
     * Entries for the two wheels of the date popup, filled once in initView.
     */
    private var mYearList: ArrayList<String>? = null
    private var mMonthList: ArrayList<String>? = null
    private var mMyLoadingDialog: MyLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cv_base_info_edit)
        // Created before initView because GetPersonalInfo shows it straight away in resume mode.
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "基本信息"

        if (intent.hasExtra("isApplication")) {
            isApplication = intent.getBooleanExtra("isApplication", false)
        }
        if (intent.hasExtra("mApplyFormBaseInfoBean")) {
            mApplyFormBaseInfoBean = intent.getSerializableExtra("mApplyFormBaseInfoBean") as ApplyFormBaseInfoBean?
        }

        // Birth years run from 16 down to 35 years before the current year, as on the create
        // screen.
        mYearList = ArrayList()
        mMonthList = ArrayList()
        // With current year Y the list holds 20 entries, newest first: Y-16, Y-17, ... down to
        // Y-35.
        var year = Calendar.getInstance().get(Calendar.YEAR) - 16
        while (year >= Calendar.getInstance().get(Calendar.YEAR) - 35) {
            mYearList!!.add(year.toString() + "年")
            year--
        }
        for (month in 1..12) {
            // Months are zero-padded ("01月" to "12月") so they match the month part split from the
            // label in onClick.
            if (month < 10) {
                mMonthList!!.add("0" + month.toString() + "月")
            } else {
                mMonthList!!.add(month.toString() + "月")
            }
        }

        if (isApplication) {
            // The e-mail is not part of the application form's base info.
            cv_base_info_edit_email_ll.visibility = View.GONE
            val bean = mApplyFormBaseInfoBean!!
            cv_base_info_edit_name_et.setText(bean.name)
            // Puts the cursor after the loaded name.
            cv_base_info_edit_name_et.setSelection(bean.name.length)
            // The form copies paMain.isGender, where true means woman (as on the CV side).
            setSex(if (bean.isGender) 2 else 1)
            setBirthDay(bean.birthday)
            mNationId = bean.nationId
            cv_base_info_edit_nation_tv.text = bean.nationValue
            mAccountPlace = bean.accountPlaceId
            cv_base_info_edit_account_place_tv.text = bean.accountPlace
            cv_base_info_edit_mobile_tv.text = bean.phone
        } else {
            GetPersonalInfo()
        }
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        cv_base_info_edit_man_tv.setOnClickListener(this)
        cv_base_info_edit_woman_tv.setOnClickListener(this)
        cv_base_info_edit_birthday_tv.setOnClickListener(this)
        cv_base_info_edit_nation_tv.setOnClickListener(this)
        cv_base_info_edit_account_place_tv.setOnClickListener(this)
        cv_base_info_edit_confirm_tv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()

            R.id.cv_base_info_edit_man_tv -> setSex(1)

            R.id.cv_base_info_edit_woman_tv -> setSex(2)

            R.id.cv_base_info_edit_birthday_tv -> {
                // The label holds "YYYY年MM月" once a date is set, and the popup opens preselected
                // on it.
                val mStrTime = cv_base_info_edit_birthday_tv.text.toString().trim()
                if (mStrTime.isNotEmpty()) {
                    // "2000年05月" gives "2000年" and "05月", the entries of the two wheels.
                    val mDateStr = mStrTime.split("年")
                    DatePopupWindown(this, this, mYearList, mMonthList, "选择出生年月", 2, mDateStr[0] + "年", mDateStr[1])
                        .showPupopW(R.id.common_top_title_tv)
                } else {
                    // With no date yet, the popup starts 22 years back in January, which lies
                    // inside the 16–35 year range of mYearList.
                    DatePopupWindown(this, this, mYearList, mMonthList, "选择出生年月", 2,
                        (Calendar.getInstance().get(Calendar.YEAR) - 22).toString() + "年", "01月")
                        .showPupopW(R.id.common_top_title_tv)
                }
            }

            R.id.cv_base_info_edit_nation_tv -> {
                // The popup opens preselected on the current nation text; the choice comes back
                // through DictionaryConfirmClick.
                CommonPopupWindown(this, "民族", this, DbManager().nation, null, null, 1,
                    cv_base_info_edit_nation_tv.text.toString().trim(), "", "", true)
                    .showPupopW(R.id.common_top_title_tv)
            }

            // The picker's result comes back under request code 101.
            R.id.cv_base_info_edit_account_place_tv -> {
                // Passes the current ids so the picker can show them selected; 0 means none.
                val mIntent = Intent(this, SelectLivePlaceActivity::class.java)
                mIntent.putExtra("provinceId", provinceId2)
                mIntent.putExtra("cityId", cityId2)
                startActivityForResult(mIntent, 101)
            }

            R.id.cv_base_info_edit_confirm_tv -> {
                val mName = cv_base_info_edit_name_et.text.toString().trim()
                val mBirthDay = cv_base_info_edit_birthday_tv.text.toString().trim()
                if (isApplication) {
                    // On the application form a field is checked only when the form asks for it.
                    val bean = mApplyFormBaseInfoBean!!
                    // Each flag is enforced when true, so a true flag makes that field required;
                    // fields whose flag is false may be left empty.
                    if (bean.isNameIsOptional && mName.isEmpty()) {
                        toast("请输入姓名")
                        return
                    }
                    if (bean.isSexIsOptional && mSex == 0) {
                        toast("请选择性别")
                        return
                    }
                    if (bean.isBirthdayIsOptional && mBirthDay.isEmpty()) {
                        toast("请选择出生日期")
                        return
                    }
                    if (bean.isNationIsOptional && mNationId.isEmpty()) {
                        toast("请选择民族")
                        return
                    }
                    if (bean.isAccountPlaceIsOptional && mAccountPlace.isEmpty()) {
                        toast("请选择户籍城市")
                        return
                    }
                    SaveApplyPaMain()
                } else {
                    if (mName.isEmpty()) {
                        toast("请输入姓名")
                        return
                    }
                    // Names shorter than 2 characters are rejected.
                    if (mName.length < 2) {
                        toast("姓名请输入2-6个字符")
                        return
                    }
                    if (!AppUtils.isChineseAndEnglish(mName)) {
                        toast("姓名只能为汉字或字母")
                        return
                    }
                    if (mSex == 0) {
                        toast("请选择性别")
                        return
                    }
                    if (mBirthDay.isEmpty()) {
                        toast("请选择出生日期")
                        return
                    }
                    // Nation is not required in resume mode, while place and birth month are.
                    if (mAccountPlace.isEmpty()) {
                        toast("请选择户籍城市")
                        return
                    }
                    val mEmail = cv_base_info_edit_email_et.text.toString().trim()
                    // An empty e-mail is accepted; a non-empty one must pass AppUtils.isEmail.
                    if (mEmail.isNotEmpty() && !AppUtils.isEmail(mEmail)) {
                        toast("请输入正确的邮箱")
                        return
                    }
                    SavePaMain()
                }
            }
        }
    }

    /**
     * Highlights the chosen option in green and greys the other; passing 0 greys both.
     */
    private fun setSex(sex: Int) {
        mSex = sex
        cv_base_info_edit_man_tv.setTextColor(ContextCompat.getColor(this, if (sex == 1) R.color.green else R.color.black565757))
        cv_base_info_edit_woman_tv.setTextColor(ContextCompat.getColor(this, if (sex == 2) R.color.green else R.color.black565757))
    }

    /**
     * "2000.05" (or "2000-05-01") shows as "2000年05月"; text already holding "年" is kept.
     */
    private fun setBirthDay(birthDay: String?) {
        // Null or empty input leaves the label as it is.
        if (birthDay.isNullOrEmpty()) {
            return
        }
        if (birthDay.contains("年")) {
            cv_base_info_edit_birthday_tv.text = birthDay
        } else {
            // "2000-05-01" splits into three parts and only the first two are used, so the day is
            // dropped; input with fewer than two parts leaves the label unchanged.
            val mStrings = if (birthDay.contains("-")) birthDay.split("-") else birthDay.split(".")
            if (mStrings.size >= 2) {
                cv_base_info_edit_birthday_tv.text = mStrings[0] + "年" + mStrings[1] + "月"
            }
        }
    }

    override fun DateConfirmClick(flag: Int, mYearStr: String?, mMonthStr: String?) {
        // Joins the two wheel entries, e.g. "2000年" + "05月" gives "2000年05月", the form that
        // requestSaveParams parses.
        cv_base_info_edit_birthday_tv.text = mYearStr + mMonthStr
    }

    override fun DictionaryConfirmClick(flag: Int, mFirstStr: String, mSecondStr: String, mThirdStr: String,
                                        mFirstId: Int, mSecondId: Int, mThirdId: Int) {
        // Only the first dictionary level is used, and flag is ignored.
        mNationId = mFirstId.toString()
        cv_base_info_edit_nation_tv.text = mFirstStr
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // As on the create screen, the city id becomes the account place.
        if (requestCode == 101 && data != null) {
            // Each extra is read only when present, so a missing id keeps its earlier value.
            if (data.hasExtra("provinceId")) {
                provinceId2 = data.getIntExtra("provinceId", 0)
            }
            if (data.hasExtra("cityId")) {
                cityId2 = data.getIntExtra("cityId", 0)
            }
            if (data.hasExtra("value")) {
                cv_base_info_edit_account_place_tv.text = data.getStringExtra("value")
            }
            // Set from cityId2 even when the result carries no cityId, so it then keeps the
            // earlier city id.
            mAccountPlace = cityId2.toString()
        }
    }

    /*
    *   获取基本信息
    * */
    private fun GetPersonalInfo() {
        // Both callbacks dismiss the dialog before doing anything else.
        mMyLoadingDialog!!.show()
        ApiRequest.GetPersonalInfo("", object : OkHttpUtils.ResultCallback<PaMainBean>() {
            override fun onSuccess(response: PaMainBean) {
                mMyLoadingDialog!!.dismiss()
                mPaMainBean = response
                cv_base_info_edit_name_et.setText(response.name)
                cv_base_info_edit_name_et.setSelection(cv_base_info_edit_name_et.text.toString().length)
                // isGender true means woman on the CV side.
                if (!response.name.isNullOrEmpty()) {
                    // Sex is only preset for a profile that has a name, so a blank profile leaves
                    // mSex at 0 and the user must pick one.
                    setSex(if (response.isGender) 2 else 1)
                }
                setBirthDay(response.birthDay)
                // Nation and account place are copied only when their names are present, so the
                // ids stay empty and the labels blank otherwise.
                if (!TextUtils.isEmpty(response.nationName)) {
                    mNationId = response.nation.toString()
                    cv_base_info_edit_nation_tv.text = response.nationName
                }
                if (!response.accountPlaceName.isNullOrEmpty()) {
                    mAccountPlace = response.accountPlace.toString()
                    cv_base_info_edit_account_place_tv.text = response.accountPlaceName
                    // 1234 gives province 12 and city 1234; 123456 gives province 12, city 1234.
                    if (response.accountPlace.toString().length == 4) {
                        provinceId2 = AppUtils.toInt(response.accountPlace.toString().substring(0, 2), 0)
                        // Other id lengths leave provinceId2 and cityId2 at 0, and the picker
                        // opens with nothing selected.
                        cityId2 = response.accountPlace
                    } else if (response.accountPlace.toString().length == 6) {
                        provinceId2 = AppUtils.toInt(response.accountPlace.toString().substring(0, 2), 0)
                        cityId2 = AppUtils.toInt(response.accountPlace.toString().substring(0, 4), 0)
                    }
                }
                // The mobile number is shown read-only here and is never taken from this screen
                // when saving.
                cv_base_info_edit_mobile_tv.text = response.mobile
                cv_base_info_edit_email_et.setText(response.email)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /*
    *   保存基本信息
    * */
    private fun SavePaMain() {
        mMyLoadingDialog!!.show()
        // The body is whatever requestSaveParams returns, which is "" if building the JSON fails.
        ApiRequest.SavePaMain(requestSaveParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                // Only the response "1" counts as saved; the cached profile is then refreshed.
                if (response == "1") {
                    toast("保存成功")
                    AppUtils.requestPaMain(this@CvBaseInfoEditActivity)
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
     * Builds the resume save body from the current screen state, so it must run after the confirm
     * checks.
     */
    private fun requestSaveParams(): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("Name", cv_base_info_edit_name_et.text.toString().trim())
            // mSex 1 man / 2 woman is sent as Gender 0 / 1, as on the create screen.
            if (mSex == 1) {
                // mSex 0 would be sent as 1 here, but resume mode rejects an unchosen sex before
                // this point.
                jsonObject.put("Gender", 0)
            } else {
                jsonObject.put("Gender", 1)
            }
            // "2000年05月" is sent as "2000.05".
            jsonObject.put("BirthDay", cv_base_info_edit_birthday_tv.text.toString().trim().replace("年", ".").replace("月", ""))
            jsonObject.put("Nation", mNationId)
            jsonObject.put("AccountPlace", mAccountPlace)
            // The live place is not edited here and is sent back as loaded.
            jsonObject.put("LivePlace", if (mPaMainBean != null) mPaMainBean!!.livePlace.toString() else mAccountPlace)
            // Uses the loaded profile's mobile, or the mobile in the profile cached by
            // SharePreferenceManager when nothing was loaded.
            jsonObject.put("Mobile", if (mPaMainBean != null) mPaMainBean!!.mobile else SharePreferenceManager.getInstance().getPaMain().paMain.mobile)
            jsonObject.put("Email", cv_base_info_edit_email_et.text.toString().trim())
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /*
    *   保存报名表中的基本信息
    * */
    private fun SaveApplyPaMain() {
        mMyLoadingDialog!!.show()
        ApiRequest.SaveApplyPaMain(requestSaveApplyParams(), object : OkHttpUtils.ResultCallback<SuccessBean>() {
            override fun onSuccess(response: SuccessBean) {
                mMyLoadingDialog!!.dismiss()
                // A result other than 1 keeps the screen open without a message.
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
     * Builds the form save body: the five ids from the bean identify the form record, and then
     * come the edited fields.
     */
    private fun requestSaveApplyParams(): String {
        val jsonObject = JSONObject()
        // Form mode only; the bean was already required by initView.
        val bean = mApplyFormBaseInfoBean!!
        return try {
            jsonObject.put("id", bean.getmApplyFlagId())
            jsonObject.put("applyFormLogID", bean.getmApplyFormLogID())
            jsonObject.put("applyFormMainPartID", bean.getmApplyFormMainPartID())
            jsonObject.put("applyFormPartSysID", bean.getmApplyFormPartSysID())
            jsonObject.put("paSuperCvPartID", bean.getmPaSuperCvPartID())
            jsonObject.put("Name", cv_base_info_edit_name_et.text.toString().trim())
            // Gender 0 man, 1 woman, as for the CV.
            jsonObject.put("Gender", if (mSex == 1) 0 else 1)
            val mBirthDay = cv_base_info_edit_birthday_tv.text.toString().trim()
            // The application-form API takes a day as well: "2000年05月" becomes "2000.05.01".
            jsonObject.put("BirthDay", if (mBirthDay.isEmpty()) "" else mBirthDay.replace("年", ".").replace("月", "") + ".01")
            jsonObject.put("Nation", mNationId)
            // Political status is not edited on this screen and is sent back unchanged from the
            // bean.
            jsonObject.put("Political", bean.zzmmId)
            jsonObject.put("AccountPlace", mAccountPlace)
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }
}
