/*
 * Collects a job seeker's basic profile (name, gender, birth year and month, registered city and a
 * photo), prefills it from the server and saves it before opening CreateEduActivity. initView
 * builds the year and month labels and the photo popup, then calls GetPersonalInfo, which fills
 * the form and the shared fields mSex, mAccountPlace and the province/city/area ids. On confirm,
 * onClick validates those fields and SavePaMain posts the JSON from requestSaveParams. The photo
 * runs through a chain of request codes: the popup asks for permission, then the camera (201) or
 * gallery (202) result goes to gotoCrop, and the crop result (204) is shown and uploaded by
 * submitUserImg. tempFile and mImgCropUri carry file locations between these steps, and
 * mPopupWindown must be built in initView before the photo view is tapped.
 */
package com.zendaza.wutongguo.personal.cv

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.bean.PaMainBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.BitmapManagerUtils
import com.zendaza.wutongguo.utils.FileHelper
import com.zendaza.wutongguo.utils.FileUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PopupListener
import com.zendaza.wutongguo.view.popup.DatePopupWindown
import com.zendaza.wutongguo.view.selectpage.SelectLivePlaceActivity
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_create_base_info.*

import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

/*
*   个人信息
* */
class CreateBaseInfoActivity : BaseActivity(), View.OnClickListener, DatePopupWindown.OnDateDismissListener {
    /**
     * Read from the "mFlag" intent extra, defaulting to 1, and passed on unchanged to
     * CreateEduActivity after a successful save.
     */
    private var mFlag: Int = 1
    /**
     * 0 means no gender chosen yet and blocks saving, 1 is the man option and 2 the woman option;
     * requestSaveParams sends Gender 0 for 1 and Gender 1 for anything else.
     */
    private var mSex: Int = 0
    /**
     * Region id kept as a string; it is filled from the server profile, the cached location or the
     * city picker result, and an empty value stops the confirm button from saving.
     */
    private var mAccountPlace: String = ""
    private var uritempFile: Uri? = null
    /**
     * Target file for the camera shot, created in gotoCamera and read back when request 201
     * returns.
     */
    private var tempFile: File? = null

    /**
     * Camera/gallery chooser built once in initView; onClick and the popup buttons dereference it
     * with !!.
     */
    private var mPopupWindown: PopupWindow? = null
    /**
     * Last profile returned by GetPersonalInfo.
     */
    private var mPaMainBean: PaMainBean? = null
    /**
     * Labels such as "Y年", filled in initView and handed to every DatePopupWindown.
     */
    private var mYearList: ArrayList<String>? = null
    /**
     * Twelve month labels "01月" to "12月", also handed to DatePopupWindown.
     */
    private var mMonthList: ArrayList<String>? = null
    /**
     * Shared by the profile fetch, the save and the photo upload callbacks, which dismiss it.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null

    /**
     * Sent to SelectLivePlaceActivity as the current selection and updated from its result, from
     * the profile's accountPlace or from the cached location.
     */
    private var provinceId2: Int = 0
    private var cityId2: Int = 0
    /**
     * Set alongside the province and city ids when the profile is loaded.
     */
    private var areaId2: Int = 0

    /**
     * File URI the crop activity writes to below Android R; read back when request 204 returns.
     */
    private var mImgCropUri: Uri? = null
    /**
     * The loading dialog is created before initView because initView ends with GetPersonalInfo,
     * which shows it straight away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_base_info)
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }


    override fun initView() {
        // Without the extra, mFlag keeps its default of 1.
        if (intent.hasExtra("mFlag"))
            mFlag = intent.getIntExtra("mFlag", 1)

        if (mFlag == 1) {
            create_base_info_total_tv.text = "/" + 2
        } else {
            create_base_info_total_tv.text = "/" + 2
        }
        // Chooses the placeholder photo from the cached profile's gender flag, falling back to the
        // man icon when no profile is cached.
        if (SharePreferenceManager.getInstance().getPaMain() != null && SharePreferenceManager.getInstance().getPaMain().paMain.isGender) {
            create_base_info_photo_iv.setImageResource(R.mipmap.icon_pa_upload_woman)
        } else {
            create_base_info_photo_iv.setImageResource(R.mipmap.icon_pa_upload_man)

        }

        mYearList = ArrayList()
        mMonthList = ArrayList()

        // Years run downward from 16 to 35 years before the current one: with current year Y the
        // list is Y-16, Y-17 … Y-35, 20 entries, so the newest year comes first.
        val mFirstYear: Int = Calendar.getInstance().get(Calendar.YEAR) - 16
        var mLastYear: Int = Calendar.getInstance().get(Calendar.YEAR) - 35
        var year = mFirstYear
        while (year >= mLastYear) {
            mYearList!!.add(year.toString() + "年")
            year--
        }

        // Months below 10 get a leading zero, so labels run "01月" … "12月", matching the "01月"
        // default in the birthday picker.
        var month = 1
        while (month <= 12) {
            if (month < 10) {
                mMonthList!!.add("0" + month.toString() + "月")
            } else {
                mMonthList!!.add(month.toString() + "月")
            }
            month++
        }

        // Built here so that mPopupWindown is ready before the photo view's click listener can
        // fire.
        initPicturePopupWindown()


        // The fetch comes last, after the lists and popup exist, so its callback can fill a
        // complete form.
        GetPersonalInfo()
    }

    override fun viewListener() {
        create_baseInfo_back_iv.setOnClickListener(this)
        create_base_info_woman_ll.setOnClickListener(this)
        create_base_info_man_ll.setOnClickListener(this)
        create_base_info_birthday_tv.setOnClickListener(this)
        create_base_info_city_tv.setOnClickListener(this)
        create_base_info_confirm_tv.setOnClickListener(this)
        create_base_info_photo_iv.setOnClickListener(this)

        // Shows the clear icon as the right-hand drawable only while the name field has text.
        create_base_info_name_et.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    create_base_info_name_et.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@CreateBaseInfoActivity, R.mipmap.icon_input_close), null)
                } else {
                    create_base_info_name_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // compoundDrawables[2] is the right drawable, so it is non-null only while the clear icon
        // is shown. A finger lifted inside the icon's strip clears the text.
        create_base_info_name_et.setOnTouchListener { _, event ->
            val drawableRight = create_base_info_name_et.compoundDrawables[2]
            if (drawableRight != null && event.action == KeyEvent.ACTION_UP) {
                // The icon's strip starts at width - paddingRight - intrinsicWidth. For example,
                // with width 600, paddingRight 20 and an icon 40 wide, any x above 540 clears the
                // field.
                if (event.x > create_base_info_name_et.width
                        - create_base_info_name_et.paddingRight - drawableRight.intrinsicWidth) {
                    create_base_info_name_et.setText("")
                }
            }
            // Returning false lets the EditText still handle the touch, so focus and cursor
            // placement keep working.
            false
        }
    }

    override fun onClick(v: View?) {
        // Each handled view was registered in viewListener; ids not listed fall through without
        // effect.
        when (v!!.id) {
            R.id.create_baseInfo_back_iv -> finish()

            R.id.create_base_info_woman_ll -> {
                //sex woman
                mSex = 2
                //style of button
                create_base_info_woman_ll.setBackgroundResource(R.drawable.shape_sex_selected)
                // The two gender buttons are exclusive: selecting one restyles both background,
                // text colour and tick icon so only one looks active.
                create_base_info_man_ll.setBackgroundResource(R.drawable.shape_sex_unselected)
                create_base_info_woman_tv.setTextColor(ContextCompat.getColor(this@CreateBaseInfoActivity, R.color.green))
                create_base_info_man_tv.setTextColor(ContextCompat.getColor(this@CreateBaseInfoActivity, R.color.black565757))
                create_base_info_woman_iv.visibility = View.VISIBLE
                create_base_info_man_iv.visibility = View.GONE
            }

            R.id.create_base_info_man_ll -> {
                // Man selection; mirrors the woman branch with the styles swapped.
                mSex = 1
                create_base_info_woman_ll.setBackgroundResource(R.drawable.shape_sex_unselected)
                create_base_info_man_ll.setBackgroundResource(R.drawable.shape_sex_selected)
                create_base_info_woman_tv.setTextColor(ContextCompat.getColor(this@CreateBaseInfoActivity, R.color.black565757))
                create_base_info_man_tv.setTextColor(ContextCompat.getColor(this@CreateBaseInfoActivity, R.color.green))
                create_base_info_woman_iv.visibility = View.GONE
                create_base_info_man_iv.visibility = View.VISIBLE
            }

            R.id.create_base_info_birthday_tv -> {
                // A filled birthday such as "Y年05月" splits on "年" into ["Y", "05月"], and those
                // pieces preselect the picker's year and month.
                var mStrTime = create_base_info_birthday_tv.text.toString().trim()
                if (mStrTime.length > 0) {
                    mStrTime = create_base_info_birthday_tv.text.toString().trim()
                    val mDateStr = mStrTime.split("年")
                    val mDateWindown = DatePopupWindown(this@CreateBaseInfoActivity, this@CreateBaseInfoActivity, mYearList, mMonthList, "选择出生年月", 2, mDateStr[0] + "年", mDateStr[1])
                    mDateWindown.showPupopW(R.id.create_base_info_title_tv)
                } else {
                    // With no birthday yet, the picker opens on the year 22 years before the
                    // current one and on January.
                    val mDateWindown = DatePopupWindown(this@CreateBaseInfoActivity, this@CreateBaseInfoActivity, mYearList, mMonthList, "选择出生年月", 2, (Calendar.getInstance().get(Calendar.YEAR) - 22).toString() + "年", "01月")
                    mDateWindown.showPupopW(R.id.create_base_info_title_tv)
                }
            }

            R.id.create_base_info_city_tv -> {
                // Request code 101 is matched in onActivityResult, which stores the chosen ids and
                // city name.
                val mIntent = Intent(this@CreateBaseInfoActivity, SelectLivePlaceActivity::class.java)
                mIntent.putExtra("provinceId", provinceId2)
                mIntent.putExtra("cityId", cityId2)
                startActivityForResult(mIntent, 101)
            }

            R.id.create_base_info_confirm_tv -> {
                // Emptiness, allowed characters and the minimum length of 2 are all checked on
                // the trimmed name.
                val mName = create_base_info_name_et.text.toString()
                if (mName.trim().isEmpty()) {
                    toast("请输入姓名")
                    return
                }
                if (create_base_info_name_et.text.toString().trim().length < 2) {
                    toast("姓名请输入2-6个字符")
                    return
                }
                val name = create_base_info_name_et.text.toString()
                if (!AppUtils.isChineseAndEnglish(name.trim())) {
                    toast("姓名只能为汉字或字母")
                    return
                }
                // mSex stays 0 until a gender button is tapped or the loaded profile has a name.
                if (mSex == 0) {
                    toast("请选择性别")
                    return
                }
                val mBirthDay = create_base_info_birthday_tv.text.toString()
                if (mBirthDay.trim().isEmpty()) {
                    toast("请选择出生日期")
                    return
                }
                // mAccountPlace is only filled by the profile, the cached location or a picker
                // result, so a blank here means none of them supplied a city.
                if (mAccountPlace.isEmpty()) {
                    toast("请选择户籍城市")
                    return
                }
                // Reached only after every check above passes; the request body is built from the
                // current view contents.
                SavePaMain()
            }

            R.id.create_base_info_photo_iv -> {
                // Anchored at the bottom of the window with the page dimmed to 70 percent; the
                // popup's buttons restore full opacity when they close it.
                mPopupWindown!!.showAtLocation(create_baseInfo_back_iv, Gravity.BOTTOM, 0, 0)
                backgroundAlpha(0.7f)
            }
        }
    }

    /**
     * Concatenates the picker labels, e.g. "Y年" + "05月" gives "Y年05月", the form that the birthday
     * click splits and requestSaveParams rewrites.
     */
    override fun DateConfirmClick(flag: Int, mYearStr: String?, mMonthStr: String?) {
        create_base_info_birthday_tv.text = mYearStr + mMonthStr
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker result is taken whenever data is present, without checking resultCode.
        if (requestCode == 101 && data != null) {
            if (data.hasExtra("provinceId")) {
                provinceId2 = data.getIntExtra("provinceId", 0)
            }
            if (data.hasExtra("cityId")) {
                cityId2 = data.getIntExtra("cityId", 0)
            }
            if (data.hasExtra("value")) {
                create_base_info_city_tv.text = data.getStringExtra("value")
            }
            // Set from cityId2 even when the result had no cityId extra, in which case the earlier
            // city id is reused.
            mAccountPlace = cityId2.toString()

        }

        // Request 101 was handled above and lands in the empty else branch here.
        when (requestCode) {
            //相机
            201 -> {
                // Only RESULT_OK proceeds; the file URI of tempFile, not the FileProvider URI
                // handed to the camera, is what goes to the crop step.
                if (resultCode == RESULT_OK) {
                    val imageUri: Uri = Uri.fromFile(tempFile)
                    gotoCrop(imageUri)
                }
            }
            // 相册
            202 -> {
                if (resultCode == RESULT_OK && data != null) {
                    // The picked content URI is turned into a real file path and then into a file
                    // URI before cropping; without a path nothing is cropped.
                    val selectedImage = data.data
                    val imageFile = FileHelper.getRealFilePathFromUri(this, selectedImage)?.let { File(it) }
                    imageFile?.let { gotoCrop(Uri.fromFile(it)) }
                }
            }
            //裁剪
            204 -> {
                // Both branches turn the crop output URI into a path, show a reduced bitmap and
                // upload the same path; they differ only in where that URI comes from.
                if (resultCode == RESULT_OK) {
                    //如果是10R及其以上，则通过Uri转真实路径，在上传
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // On R and above the crop output was FileUtils.uri, the same value
                        // gotoCrop put into EXTRA_OUTPUT.
                        val path = FileHelper.getRealFilePathFromUri(MyApplication.mBaseContext, FileUtils.uri)
                        val mPhotoBitmap = BitmapManagerUtils.getSmallBitmap(path)
                        create_base_info_photo_iv.setImageBitmap(mPhotoBitmap)
                        submitUserImg(path)
                    } else {
                        // Below R the crop output is mImgCropUri, stored by gotoCrop just before
                        // the crop started.
                        val path = FileHelper.getRealFilePathFromUri(MyApplication.instance().getmBaseContext(), mImgCropUri)
                        val mPhotoBitmap = BitmapManagerUtils.getSmallBitmap(path)
                        create_base_info_photo_iv.setImageBitmap(mPhotoBitmap)
                        submitUserImg(path)
                    }
                }

            }
            else -> {
            }
        }
    }

    /*
    *
    *   保存基本信息
    * */
    private fun SavePaMain() {
        // The dialog is dismissed in both callbacks. Only a body of exactly "1" counts as success;
        // any other body just closes the dialog with no message.
        mMyLoadingDialog!!.show()
        ApiRequest.SavePaMain(requestSaveParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                if (response == "1") {
                    toast("保存成功")
                    // This activity stays on the back stack after the education screen opens.
                    // mFlag is forwarded and mSource is set to 1.
                    val mIntent = Intent(this@CreateBaseInfoActivity, CreateEduActivity::class.java)
                    mIntent.putExtra("mFlag", mFlag)
                    mIntent.putExtra("mSource", 1)
                    startActivity(mIntent)
                    // Refreshes the cached profile that initView and requestSaveParams read.
                    AppUtils.requestPaMain(this@CreateBaseInfoActivity)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Builds the save body from the current view contents and shared fields; a JSONException
     * yields an empty string instead.
     */
    private fun requestSaveParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Name", create_base_info_name_et.text.toString().trim())
            if (mSex == 1) {
                jsonObject.put("Gender", 0)
            } else {
                jsonObject.put("Gender", 1)
            }
            // Turns the displayed "Y年05月" into "Y.05" by swapping "年" for "." and dropping "月";
            // GetPersonalInfo performs the reverse conversion.
            jsonObject.put("BirthDay", create_base_info_birthday_tv.text.toString().trim().replace("年", ".").replace("月", ""))
            jsonObject.put("LivePlace", mAccountPlace)
            // The same region id is sent as both the live place and the registered place.
            jsonObject.put("AccountPlace", mAccountPlace)

            // Mobile and email come from the cached PaMain and are left out when it is absent.
            jsonObject.put("Mobile", SharePreferenceManager.getInstance().getPaMain()?.paMain?.mobile)
            jsonObject.put("Email", SharePreferenceManager.getInstance().getPaMain()?.paMain?.email)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }


    /*
    *   获取基本信息
    * */
    private fun GetPersonalInfo() {
        // Called from initView with an empty argument. On success it fills the name, gender,
        // birthday and city; on failure it only shows the error message.
        mMyLoadingDialog!!.show()
        ApiRequest.GetPersonalInfo("", object : OkHttpUtils.ResultCallback<PaMainBean>() {
            override fun onSuccess(response: PaMainBean) {
                mMyLoadingDialog!!.dismiss()
                mPaMainBean = response
                create_base_info_name_et.setText(response.name)
                // Puts the cursor after the trimmed name length so typing continues at the end.
                create_base_info_name_et.setSelection(create_base_info_name_et.text.toString().trim().length)
                // An empty name is treated as a new profile: the gender is cleared to 0 and both
                // buttons are shown unselected, whatever the gender flag says.
                if (response.name.isNullOrEmpty()) {
                    mSex = 0
                    create_base_info_woman_ll.setBackgroundResource(R.drawable.shape_sex_unselected)
                    create_base_info_man_ll.setBackgroundResource(R.drawable.shape_sex_unselected)
                    create_base_info_woman_tv.setTextColor(ContextCompat.getColor(this@CreateBaseInfoActivity, R.color.black565757))
                    create_base_info_man_tv.setTextColor(ContextCompat.getColor(this@CreateBaseInfoActivity, R.color.black565757))
                    create_base_info_woman_iv.visibility = View.GONE
                    create_base_info_man_iv.visibility = View.GONE
                } else {
                    if (response.isGender) {
                        mSex = 2
                        create_base_info_woman_ll.setBackgroundResource(R.drawable.shape_sex_selected)
                        create_base_info_man_ll.setBackgroundResource(R.drawable.shape_sex_unselected)
                        create_base_info_woman_tv.setTextColor(ContextCompat.getColor(this@CreateBaseInfoActivity, R.color.green))
                        create_base_info_man_tv.setTextColor(ContextCompat.getColor(this@CreateBaseInfoActivity, R.color.black565757))
                        create_base_info_woman_iv.visibility = View.VISIBLE
                        create_base_info_man_iv.visibility = View.GONE
                    } else {
                        mSex = 1
                        create_base_info_woman_ll.setBackgroundResource(R.drawable.shape_sex_unselected)
                        create_base_info_man_ll.setBackgroundResource(R.drawable.shape_sex_selected)
                        create_base_info_woman_tv.setTextColor(ContextCompat.getColor(this@CreateBaseInfoActivity, R.color.black565757))
                        create_base_info_man_tv.setTextColor(ContextCompat.getColor(this@CreateBaseInfoActivity, R.color.green))
                        create_base_info_woman_iv.visibility = View.GONE
                        create_base_info_man_iv.visibility = View.VISIBLE
                    }
                }
                // A birthday already holding "年" is shown as is; otherwise a value like "Y.05"
                // becomes "Y年05月".
                if (!response.birthDay.isNullOrEmpty()) {
                    if (response.birthDay.contains("年")) {
                        create_base_info_birthday_tv.text = response.birthDay
                    } else {
                        create_base_info_birthday_tv.text = response.birthDay.replace(".", "年") + "月"
                    }
                }
                // The account place name decides between the profile's region and the cached
                // location.
                if (!response.accountPlaceName.isNullOrEmpty()) {

                    mAccountPlace = response.accountPlace.toString()
                    create_base_info_city_tv.text = response.accountPlaceName
                    // A 4-digit id is treated as a city: with 1234, province is 12 and city and
                    // area are both 1234. A 6-digit id 123456 gives province 12, city 1234 and
                    // area 123456. Other lengths leave the three ids unchanged.
                    if (response.accountPlace.toString().length == 4) {
                        provinceId2 = AppUtils.toInt(response.accountPlace.toString().substring(0, 2), 0)
                        cityId2 = response.accountPlace
                        areaId2 = response.accountPlace
                    } else if (response.accountPlace.toString().length == 6) {
                        provinceId2 = AppUtils.toInt(response.accountPlace.toString().substring(0, 2), 0)
                        cityId2 = AppUtils.toInt(response.accountPlace.toString().substring(0, 4), 0)
                        areaId2 = response.accountPlace
                    }
                } else {
                    // With no stored registered city, the cached location supplies the city name
                    // and ids. If nothing is cached, mAccountPlace stays empty and saving asks for
                    // a city.
                    if (SharePreferenceManager.getInstance().getLocMain() != null) {
                        create_base_info_city_tv.text = SharePreferenceManager.getInstance().getLocMain().city
                        cityId2 = SharePreferenceManager.getInstance().getLocMain().cityId
                        provinceId2 = SharePreferenceManager.getInstance().getLocMain().provinceId
                        areaId2 = cityId2

                        mAccountPlace = cityId2.toString()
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
     * 初始化图片上传选择popupWindown
     */
    private fun initPicturePopupWindown() {
        // Inflated once; the same view and listeners serve every later showing of the popup.
        val view = LayoutInflater.from(this).inflate(R.layout.popup_take_picorphoto, null)
        mPopupWindown = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        setPicturePopupWindowView(view)
        mPopupWindown!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        mPopupWindown!!.isTouchable = true
        mPopupWindown!!.isFocusable = true
        // Focusable and touchable, with a background drawable set, so touches outside the popup
        // and the back key can close it.
        mPopupWindown!!.setBackgroundDrawable(BitmapDrawable())
        // PopupListener receives the dismiss event whichever way the popup closes.
        mPopupWindown!!.setOnDismissListener(PopupListener(this@CreateBaseInfoActivity))
        mPopupWindown!!.animationStyle = R.style.popup_anim_style
    }

    /**
     * 设置图片上传选择popupWindown中的控件及其事件
     *
     * @param view
     */
    private fun setPicturePopupWindowView(view: View) {
        // Reuses a generic two-button popup layout: the title, divider and cancel row are hidden,
        // and the two buttons are relabelled for taking a photo and picking from the album.
        val titleTv = view.findViewById<View>(R.id.popup_take_title_tv) as TextView
        val button1Tv = view.findViewById<View>(R.id.button1_tv) as TextView
        val button2Tv = view.findViewById<View>(R.id.button2_tv) as TextView
        val cancelTv = view.findViewById<View>(R.id.btn_cancel) as TextView
        val Line = view.findViewById<View>(R.id.tv_line3) as TextView
        titleTv.visibility = View.GONE
        button1Tv.visibility = View.VISIBLE
        button2Tv.visibility = View.VISIBLE
        button1Tv.text = "拍照"
        button2Tv.text = "从手机相册选择"
        Line.visibility = View.GONE

        cancelTv.visibility = View.GONE
        button1Tv.setOnClickListener {
            cameraPermission()
        }
        button2Tv.setOnClickListener {
            picturePermission()
        }
        cancelTv.setOnClickListener {
            mPopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
    }


    //    -----------------------------拍照功能-----------------------
    private fun cameraPermission() {
        // From M on, the camera and storage permissions are requested together. throttleFirst
        // drops further results arriving within 2000 ms of the first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val mRxPermissions = RxPermissions(this)
            // requestEachCombined emits one result for all the permissions asked.
            mRxPermissions.requestEachCombined(*AppUtils.cameraPermissions()).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe { permission ->
                if (permission.granted) {
                    gotoCamera()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    toast("您已拒绝开启相机和存储权限")
                } else {
                    HintDialogUtil.showCommonDialog(
                            this,
                            "",
                            "您未开通相机和存储权限，无法进行拍照",
                            "拒绝",
                            "去设置",
                            object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogLeftButton() {}

                                override fun DialogRightButton() {
                                    AppUtils.openSettingPage(this@CreateBaseInfoActivity)
                                }

                                override fun DialogCancel() {}
                            })

                }
            }
        } else {
            gotoCamera()
        }
        // The popup closes right after the request is subscribed, before the user answers the
        // permission prompt.
        mPopupWindown!!.dismiss()
        backgroundAlpha(1f)
    }

    private fun picturePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val mRxPermissions = RxPermissions(this)
            // Same flow as cameraPermission, with only read-storage requested, using requestEach
            // for the single permission.
            mRxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe { permission ->
                if (permission.granted) {
                    gotoPhoto()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    toast("您已拒绝开启存储权限")
                } else {
                    HintDialogUtil.showCommonDialog(
                            this,
                            "",
                            "您未开通存储权限，无法查看相册",
                            "拒绝",
                            "去设置",
                            object : HintDialogUtil.DialogOnclickListener {
                                override fun DialogLeftButton() {}

                                override fun DialogRightButton() {
                                    AppUtils.openSettingPage(this@CreateBaseInfoActivity)
                                }

                                override fun DialogCancel() {}
                            })

                }
            }
        } else {
            gotoPhoto()
        }
        mPopupWindown!!.dismiss()
        backgroundAlpha(1f)
    }


    private fun gotoPhoto() {
        // Picks from the external image store through a chooser; the result comes back as request
        // 202.
        val choice = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(Intent.createChooser(choice, "请选择图片"), 202)
    }

    private fun gotoCamera() {
        // The save folder depends on the SDK: R and above use the public Pictures folder, Q uses
        // the app's own Pictures folder, and older versions use the external storage root. Each
        // gets a "<current millis>.jpg" name.
        val filepath: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val defaultDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            filepath = FileHelper.checkDirPath(defaultDir!!.absolutePath + "/") + System.currentTimeMillis() + ".jpg"

        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            val defaultDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            filepath = FileHelper.checkDirPath(defaultDir!!.absolutePath + "/") + System.currentTimeMillis() + ".jpg"
        } else {
            filepath = FileHelper.checkDirPath(Environment.getExternalStorageDirectory().absolutePath + "/") + System.currentTimeMillis() + ".jpg"
        }
        tempFile = File(filepath)
        val imageUri: Uri
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // From N on, a file URI can't be handed to another app, so the camera gets a FileProvider
        // content URI with write permission. The authority string must match the provider declared
        // for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            imageUri = FileProvider.getUriForFile(this@CreateBaseInfoActivity, "com.zendaza.wutongguo.fileProvider", tempFile!!)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile))
        }
        // Request 201 is handled in onActivityResult, which reads tempFile, so tempFile must be
        // set before this call.
        startActivityForResult(intent, 201)
    }

    private fun gotoCrop(sourceUri: Uri) {

        // If FileUtils.createImageFile returns null, no crop starts and the photo flow ends
        // silently.
        val file = FileUtils.createImageFile(this@CreateBaseInfoActivity, true, sourceUri)
        if (file != null) {
            val intent = Intent("com.android.camera.action.CROP")
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            //设置宽高比例
            intent.putExtra("crop", "true")
            // The crop box is locked to a 99:136 ratio and the output is scaled to 99 by 136
            // pixels.
            intent.putExtra("aspectX", 99)
            intent.putExtra("aspectY", 136)
            //设置裁剪图片宽高
            intent.putExtra("outputX", 99)
            intent.putExtra("outputY", 136)
            //缩放
            intent.putExtra("scale", true)
            // 是否将数据保留在Bitmap中返回
            intent.putExtra("return-data", false)
            // 图片格式
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            intent.setDataAndType(sourceUri, "image/*")
            // The output target chosen here must match the one onActivityResult reads for request
            // 204: FileUtils.uri on R and above, mImgCropUri below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //10R及其以上
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.uri)
            } else {
                mImgCropUri = Uri.fromFile(file)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImgCropUri)
            }
            startActivityForResult(intent, 204)
        }
    }

    /**
     * 获取uri，默认file的uri，>24 则为contentprovider
     *
     * @param context
     * @param file
     * @return
     */
    private fun getUriForFile(context: Context, file: File): Uri {
        // Returns a FileProvider content URI from N on and a plain file URI before that, using the
        // same authority as gotoCamera.
        var fileUri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            /**
             * 通过FileProvider创建一个content类型的Uri
             */
            fileUri = FileProvider.getUriForFile(context.applicationContext, "com.zendaza.wutongguo.fileProvider", file)
        } else {
            fileUri = Uri.fromFile(file)
        }
        return fileUri
    }

    /**
     * 用户头像上传
     */
    private fun submitUserImg(imagePath: String) {
        // Both callbacks dismiss the loading dialog. Any non-empty response counts as success and
        // triggers a refresh of the cached profile.
        ApiRequest.submitFacicon(requestParams(imagePath), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                if (!response.isEmpty()) {
                    toast("上传成功")
                    AppUtils.requestPaMain(this@CreateBaseInfoActivity)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    /**
     * Wraps the image from BitmapManagerUtils.getImageBinary under the "Stream" key; a
     * JSONException returns an empty string instead.
     */
    private fun requestParams(imagePath: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Stream", BitmapManagerUtils.getImageBinary(imagePath))
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }
}
