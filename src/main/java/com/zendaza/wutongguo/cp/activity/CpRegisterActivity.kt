/*
 * Drives a company registration form. Focus-loss listeners check each field, the company name and
 * username also through a background server lookup, and record each result in a boolean flag while
 * turning the field's label red or black. A two-column wheel popup picks a province and, where one
 * exists, a city, and writes the name into the place text. The confirm button rechecks the
 * password pair and requires the five field flags to be true. It then resolves the place name to
 * an ID through the region database and posts the registration on a background thread, where the
 * comma-separated reply either stores IDs and a token and opens a web view, or becomes a toast.
 */
package com.zendaza.wutongguo.cp.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.aigestudio.wheelpicker.WheelPicker
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.model.RegionList
import com.zendaza.wutongguo.activity.RegisterAgreementActivity
import com.zendaza.wutongguo.activity.WebViewActivity
import com.zendaza.wutongguo.base.AppUtils
import com.zendaza.wutongguo.cp.base.BaseActivity
import com.zendaza.wutongguo.cp.base.CpApi
import com.zendaza.wutongguo.data.RegionDataSource
import com.zendaza.wutongguo.data.RegionDatabase
import com.zendaza.wutongguo.widget.PopupDialog

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.activity_cp_register.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

/**
 * Overrides the BaseActivity hooks getLayoutId, initData, bindWidgets and createClickListener to
 * supply the form layout and its listeners; the flags below are written by those listeners and
 * read by validateAndRegister.
 */
class CpRegisterActivity : BaseActivity() {
    /**
     * Shared by all three background tasks and reassigned each time one starts. The second
     * uiThread block dismisses it through !!, so it relies on the first block having run and
     * assigned it.
     */
    private var progressDialog: ProgressDialog? = null

    //变量：控制按钮是否可以点击
    private var cpNameValid = false
    /**
     * Written by the confirm-password focus listener and by validateAndRegister. The final gate in
     * validateAndRegister recomputes the password match directly rather than reading this flag.
     */
    private var confirmPasswordValid = false
    /**
     * True only when the place text is neither empty nor the placeholder text; set by the place
     * row click and by the popup's confirm button.
     */
    private var growPlaceValid = false
    /**
     * Set by the linkman focus listener; true only after a non-blank value of at least 2
     * characters.
     */
    private var linkmanValid = false
    /**
     * Set inside the uiThread block of the username lookup, so it stays false until the server
     * reply arrives.
     */
    private var usernameValid = false
    /**
     * Set by the password focus listener; true only for a non-blank value of at least 8
     * characters.
     */
    private var passwordValid = false
    /**
     * showWheelPopup is called with this same value here, so the pickerType comparisons inside it
     * pass for that call.
     */
    private val wheelPickerType: Int = 3

    /**
     * Holds the province column's entries. The popup's confirm handler reads the selected item
     * from it by wheel position, so it must match what the province picker was given.
     */
    private val provinceList = RegionList()
    /**
     * Replaced each time the popup opens (empty) and each time a province is selected, so its
     * indices line up with the city picker's current data.
     */
    private val cityList = RegionList()

    override fun getLayoutId(): Int = R.layout.activity_cp_register

    override fun initData() {

    }

    override fun bindWidgets(listener: View.OnClickListener) {
        // The toolbar becomes the support action bar first; that is why the !! on the next line
        // cannot fail. The title is hidden so the layout's own toolbar content shows instead.
        setSupportActionBar(tb_cpregister_title)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // 顶部条设置
        tb_cpregister_title.setNavigationOnClickListener(object : View.OnClickListener {
            // Goes to the login screen and finishes this one, so Back does not return to the
            // half-filled form.
            override fun onClick(v: View?) {
                val intent = Intent(this@CpRegisterActivity, CpLoginActivity::class.java)
                startActivity(intent)
                finish()
            }
        })

        // 按钮的监听绑定
        btn_cpregister_confirm.setOnClickListener(listener)
        tv_cpregister_agreement.setOnClickListener(listener)
        tv_cp_gologin.setOnClickListener(listener)
        rl_padataedit_growplace.setOnClickListener(listener)
        tv_password_visible.setOnClickListener(listener)


        // EditText的变化监听
        et_cpregister_cpname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val strCPName = et_cpregister_cpname.getText().toString()
            }
        })

        et_cpregister_confirmpassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Enables the confirm button once the other five flags are true and the confirm field
            // has text. It only ever sets isEnabled to true.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Example: while the username lookup is still running, usernameValid is false, so
                // typing here returns early and leaves the button as it is.
                if (!(cpNameValid && growPlaceValid && linkmanValid && usernameValid && passwordValid)) return

                val strConfirmPasswdEdit = et_cpregister_confirmpassword.text
                if (strConfirmPasswdEdit.length > 0) {
                    btn_cpregister_confirm.isEnabled = true
                }
            }
        })

        et_cpregister_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // The visibility toggle shows only while the password field has text; clearing it
            // hides the toggle again.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val strPasswdEdit = et_cpregister_password.text
                if (strPasswdEdit.length > 0) {
                    tv_password_visible.visibility = View.VISIBLE
                } else {
                    tv_password_visible.visibility = View.GONE
                }
            }
        })

        //输入框失去焦点时的校验
        et_cpregister_cpname.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            // Runs only on focus loss. A blank name, or one for which AppUtils.checkDigits(name,
            // 0) returns a positive count, is rejected locally without any network call. Otherwise
            // the name is sent to CpApi.checkCpName in the background.
            override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                if (hasFocus) return

                val strCpName = et_cpregister_cpname.text.toString()
                if (strCpName.isBlank()) {
                    toast("请输入企业名称")
                    tv_cpregister_cpname.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.Red))
                    cpNameValid = false
                    return

                } else if (AppUtils.checkDigits(strCpName, 0) > 0) {
                    toast("企业名称不能全为数字")
                    tv_cpregister_cpname.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.Red))
                    cpNameValid = false
                    return
                }

                // doAsync runs the block off the main thread. Each uiThread call posts back to the
                // main thread, which is why the dialog and the label are only touched inside those
                // blocks. The dialog is non-cancelable so the user cannot edit the form mid-check.
                doAsync {
                    uiThread {
                        progressDialog = indeterminateProgressDialog("", "")
                        progressDialog!!.setCancelable(false)
                        progressDialog!!.show()
                    }

                    // Blocking call on the background thread; a null reply is treated as a network
                    // failure below.
                    val cpInfo = CpApi.checkCpName(strCpName)

                    uiThread {
                        progressDialog!!.dismiss()

                        if (cpInfo == null) {
                            toast("网络链接错误，请稍候重试！")
                            tv_cpregister_cpname.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.Red))
                            cpNameValid = false
                            return@uiThread

                        } else if (AppUtils.checkDigits(cpInfo, 0) > 0) { //检验有无重复的企业名称
                            toast("企业名称已存在")
                            tv_cpregister_cpname.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.Red))
                            cpNameValid = false
                            return@uiThread
                        }

                        tv_cpregister_cpname.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.fontColorBlack))
                        // The only assignment that makes cpNameValid true: the name passed both
                        // local checks and the lookup reply was non-null with a checkDigits count
                        // of zero or less.
                        cpNameValid = true
                    }
                }
            }
        })

        // 联系人准备输入字数限制
        et_cpregister_linkman.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            // Only the lower bound of 2 is checked here. For example, "A" fails with a red label,
            // while "AB" passes and sets linkmanValid.
            override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                if (hasFocus) return

                val strLinkman = et_cpregister_linkman.text.toString()
                if (strLinkman.isBlank()) {
                    toast("请输入联系人")
                    tv_cpregister_linkman.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.Red))
                    linkmanValid = false
                    return

                } else if (strLinkman.length < 2) {
                    toast("联系人为2-20个字符")
                    tv_cpregister_linkman.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.Red))
                    linkmanValid = false
                    return
                }

                tv_cpregister_linkman.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.fontColorBlack))
                linkmanValid = true
            }
        })

        //用户名输入字数限制
        et_cpregister_username.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            // Local checks come first: blank or shorter than 6 characters fails immediately. For
            // example, "abcde" (5 characters) never reaches the server. Longer values go to
            // CpApi.checkUsername in the background.
            override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                if (hasFocus) return

                val strUsername = et_cpregister_username.text.toString()
                if (strUsername.isBlank()) {
                    toast("请输入用户名")
                    tv_cpregister_username.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.Red))
                    usernameValid = false
                    return

                } else if (strUsername.length < 6) {
                    toast("用户名为6-20位字符")
                    tv_cpregister_username.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.Red))
                    usernameValid = false
                    return
                }

                doAsync {
                    uiThread {
                        progressDialog = indeterminateProgressDialog("", "")
                        progressDialog!!.setCancelable(false)
                        progressDialog!!.show()
                    }

                    val info = CpApi.checkUsername(strUsername)

                    uiThread {
                        progressDialog!!.dismiss()

                        // A null reply means the lookup failed. A non-null reply whose id is
                        // non-empty means an account with that username already exists. Only an
                        // empty id marks the username as free.
                        if (info == null) {
                            toast("网络链接错误，请稍候重试！")
                            tv_cpregister_username.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.Red))
                            usernameValid = false
                            return@uiThread

                        } else if (info.id.length > 0) { //检验有无重复的用户名
                            toast("用户名已存在")
                            tv_cpregister_username.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.Red))
                            usernameValid = false
                            return@uiThread
                        }

                        tv_cpregister_username.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.fontColorBlack))
                        usernameValid = true
                    }
                }
            }
        })

        //密码输入字数限制
        et_cpregister_password.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            // Local-only check with no server call. For example, "abc12345" (8 characters) passes,
            // while "abc1234" (7) fails.
            override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                if (hasFocus) return

                var strPassword = et_cpregister_password.text.toString()
                if (strPassword.isBlank()) {
                    toast("请输入密码")
                    tv_cpregister_password.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.Red))
                    passwordValid = false
                    return

                } else if (strPassword.length < 8) {
                    toast("密码为8-20位字符")
                    tv_cpregister_password.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.Red))
                    passwordValid = false
                    return
                }

                tv_cpregister_password.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.fontColorBlack))
                passwordValid = true
            }
        })

        //确认密码输入限制
        et_cpregister_confirmpassword.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            // On gaining focus with an empty password, focus is sent back to the password field so
            // the confirmation cannot be typed first. On losing focus, the two fields are
            // compared.
            override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                if (hasFocus) { //没有输入密码时，不能输入确认密码
                    val strPasswd = et_cpregister_password.text.toString()
                    if (strPasswd.isNotBlank()) return

                    // Making the password field focusable before requestFocus keeps the focus
                    // request from being ignored.
                    et_cpregister_password.isFocusable = true
                    et_cpregister_password.requestFocus()
                    toast("请先输入密码")
                    tv_cpregister_password.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.Red))
                    confirmPasswordValid = false
                    return
                }

                // The comparison is exact string equality with the current password text. A
                // trailing space in one field makes them differ.
                val strConfirmPasswd = et_cpregister_confirmpassword.text.toString()
                if (strConfirmPasswd.isBlank()) {
                    toast("请输入密码")
                    tv_cpregister_confirmpassword.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.Red))
                    confirmPasswordValid = false
                    return

                } else if (strConfirmPasswd != et_cpregister_password.text.toString()) {
                    toast("两次密码输入不一致")
                    tv_cpregister_confirmpassword.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.Red))
                    confirmPasswordValid = false
                    return
                }

                tv_cpregister_confirmpassword.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.fontColorBlack))
                confirmPasswordValid = true
            }
        })

    }

    /**
     * One listener serves all five views registered in bindWidgets and dispatches on the clicked
     * view's id.
     */
    override fun createClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                when (v.id) {
                    R.id.tv_cp_gologin -> { //快速登录跳转
                        val intent = Intent(this@CpRegisterActivity, CpLoginActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                    R.id.tv_cpregister_agreement -> { //注册协议跳转
                        val intent = Intent(this@CpRegisterActivity, RegisterAgreementActivity::class.java)
                        startActivity(intent)
                    }
                    R.id.btn_cpregister_confirm -> { //注册跳转
                        validateAndRegister()
                    }
                    R.id.tv_password_visible -> {
                        // The toggle state is kept in the label text itself. Both password fields
                        // switch together, so the user always sees them in the same mode.
                        if (tv_password_visible.text.toString() == "密码可见") {
                            et_cpregister_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                            et_cpregister_confirmpassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                            tv_password_visible.text = "密码不可见"
                        } else {
                            et_cpregister_password.transformationMethod = PasswordTransformationMethod.getInstance()
                            et_cpregister_confirmpassword.transformationMethod = PasswordTransformationMethod.getInstance()
                            tv_password_visible.text = "密码可见"
                        }
                    }
                    R.id.rl_padataedit_growplace -> { //选城市属于其中一步验证，既修改后两次都会直接点击选择
                        // 弹出省市二级联动页面
                        showWheelPopup(wheelPickerType)

                        // The flag is set from whatever the place text holds at this moment. The
                        // popup's confirm button evaluates it again after a choice is made.
                        val strgrowplace = tv_padataedit_growplace.text.toString()
                        Log.e("strgrowplace", strgrowplace)

                        if (strgrowplace.isEmpty() || strgrowplace == "点击选择") {
                            tv_padataedit_growplacetitle.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.Red))
                            growPlaceValid = false
                        } else {
                            tv_padataedit_growplacetitle.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.fontColorBlack))
                            growPlaceValid = true
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Builds a fresh popup on every call, reloads the province list and starts with an empty city
     * column. Choosing a province fills the city column, and the confirm button writes the chosen
     * name into the place text.
     */
    private fun showWheelPopup(pickerType: Int) {
        // 初始化弹出框
        val popup = PopupDialog(this)
        // 获取弹出框页面
        val view = layoutInflater.inflate(R.layout.layout_popup_wheelview_2, null) as LinearLayout
        // 获取弹出框里的选择栏
        val provincePicker = view.findViewById<View>(R.id.wp_popupwheelview_main_1) as WheelPicker
        val cityPicker = view.findViewById<View>(R.id.wp_popupwheelview_main_2) as WheelPicker

        //获取省市数据
        provinceList.list = RegionDataSource(this).getRegions(0)
        // The city column starts empty; it is filled only when the province listener fires.
        cityList.list = ArrayList()

        cityPicker.setData(cityList.list)
        cityPicker.setSelectedItemPosition(0) // set default value

        provincePicker.setData(provinceList.list)
        provincePicker.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            // Reloads the city column from RegionDataSource using the chosen province's id and
            // resets the selection to the first city. For province ids 10, 30, 11 and 60, the city
            // column is emptied instead.
            override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
                if (pickerType != wheelPickerType) return

                var id = provinceList.getItem(position).id
                //当点选有市的时候，显示市，近当点选无市的时候，不显示市的wheelview
                if (id != 10 && id != 30 && id != 11 && id != 60) {
                    cityList.list = RegionDataSource(this@CpRegisterActivity).getRegions(provinceList.getItem(position).id)
                    cityPicker.setData(cityList.list)
                    cityPicker.setSelectedItemPosition(0) //set default value
                } else {
                    cityList.list = ArrayList()
                    cityPicker.setData(cityList.list)
                }
            }
        })
        cityPicker.setData(cityList.list)

        //弹出框的确定与取消按钮
        view.findViewById<View>(R.id.tv_popupwheelview_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popup.dismiss()
            }
        })
        view.findViewById<View>(R.id.tv_popupwheelview_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When the city column has entries, the current city's name is used. Otherwise the
                // current province's name is used. For example, a province whose city list was
                // emptied puts the province name into the place text.
                if (pickerType == wheelPickerType) {
                    //获取选择的地区
                    if (cityPicker.data.size > 0) { //有城市的时候，显示城市有省市
                        tv_padataedit_growplace.text = cityList.getItem(cityPicker.currentItemPosition).name
                    } else { //无城市的时候，显示城市为省名
                        tv_padataedit_growplace.text = provinceList.getItem(provincePicker.currentItemPosition).name
                    }
                }
                // 检查是否已选择城市
                val strgrowplace = tv_padataedit_growplace.text.toString()
                Log.e("strgrowplace", strgrowplace)

                if (strgrowplace.isEmpty() || strgrowplace == "点击选择") {
                    toast("请选择所在城市")
                    tv_padataedit_growplacetitle.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.Red))
                    growPlaceValid = false

                } else {
                    tv_padataedit_growplacetitle.setTextColor(ContextCompat.getColor(this@CpRegisterActivity, R.color.fontColorBlack))
                    growPlaceValid = true
                }

                // The popup closes on both branches, so an invalid choice is reported by toast and
                // a red label, not by keeping the popup open.
                popup.dismiss()
            }
        })

        //显示弹出框
        popup.show(view)
    }

    /**
     * Called from the confirm button. It recomputes the password match itself, then checks the
     * five focus-driven flags. Only after both pass does it gather the field values and call
     * CpApi.register off the main thread.
     */
    private fun validateAndRegister() {
        //确认密码
        val strConfirmPasswd = et_cpregister_confirmpassword.text.toString()
        if (strConfirmPasswd.isBlank()) {
            toast("请输入密码")
            tv_cpregister_confirmpassword.setTextColor(ContextCompat.getColor(this, R.color.Red))
            confirmPasswordValid = false
            return

        } else if (strConfirmPasswd != et_cpregister_password.text.toString()) {
            toast("两次密码输入不一致")
            tv_cpregister_confirmpassword.setTextColor(ContextCompat.getColor(this, R.color.Red))
            confirmPasswordValid = false
            return
        }
        tv_cpregister_confirmpassword.setTextColor(ContextCompat.getColor(this, R.color.fontColorBlack))
        confirmPasswordValid = true

        // Any field whose flag is still false, for example one never focused and left, blocks
        // registration with a single general message.
        if (!(cpNameValid && growPlaceValid && linkmanValid && usernameValid && passwordValid)) {
            toast("输入内容有误，请仔细检查")
            return
        }

        //获取各个参数
        val strCpName = et_cpregister_cpname.text.toString() //公司名称
        val strgrowplace = tv_padataedit_growplace.text.toString()//当前城市

        // Only the part before the first comma is kept as the ID. For example, "12,Name" gives
        // "12"; a reply with no comma is used whole.
        val strGrowPlaceArrTemp = RegionDatabase(this).getRegionInfo(strgrowplace) //格式为ID,Name
        var strgrowplaceID = strGrowPlaceArrTemp.split(",")[0]
        Log.e("strgrowplaceID", strgrowplaceID)

        val strLinkman = et_cpregister_linkman.text.toString() //联系人
        val strMobile = et_cpregister_mobile.text.toString() //手机号
        val strEmail = et_cpregister_email.text.toString() //邮箱
        val strUsername = et_cpregister_username.text.toString() //用户名
        val strPassword = et_cpregister_password.text.toString() //用户密码

        val strSystemVersion = Build.VERSION.RELEASE.toString() //系统版本
        // A millisecond timestamp string of 17 digits in the pattern shown, sent as the cookie
        // value.
        val strCookies = SimpleDateFormat("yyyyMMddHHmmssSSS").format(Date())  // Cookies 值

        doAsync {
            uiThread {
                progressDialog = indeterminateProgressDialog("正在注册……", "请稍候……")
                progressDialog!!.setCancelable(false)
                progressDialog!!.show()
            }
            // 开始注册
            var strRegisterParam = CpApi.register(strCpName, strgrowplaceID, strLinkman, strMobile,
                    strEmail, strUsername, strPassword, strSystemVersion, strCookies)
            // A null reply becomes an empty list, so getOrNull below gives a null status. The
            // first branch then reports a network error.
            var arrRegisterParam = strRegisterParam?.split(",") ?: listOf()
            // The status is the text after the first colon of the first comma segment. For
            // example, a first segment "x:1" gives "1".
            val loginStatus = arrRegisterParam.getOrNull(0)?.split(":")?.getOrNull(1)

            uiThread {
                progressDialog!!.dismiss()

                var strMessage: String = ""

                // Maps each status code to a message. "1" is the only success path, and any code
                // not listed falls through to the generic input error.
                if (strRegisterParam == null || loginStatus == null || loginStatus == "-100") {
                    strMessage = "网络链接错误，请稍候重试！"
                } else if (loginStatus == "0") {
                    strMessage = "输入内容不能为空"
                } else if (loginStatus == "-11") {
                    strMessage = "电子邮箱格式错误"
                } else if (loginStatus == "-12") {
                    strMessage = "手机号格式错误"
                } else if (loginStatus == "-13") {
                    strMessage = "用户名格式错误"
                } else if (loginStatus == "-15" || loginStatus == "15") {
                    strMessage = "所在城市选择错误"
                } else if (loginStatus == "1") {
                    toast("注册成功！")
                    // Fields 1 to 3 of the reply hold the account ID, the main ID and the token,
                    // each after its colon. The token is the last field, so its closing brace is
                    // stripped.
                    val strAccountID = arrRegisterParam[1].split(":")[1]
                    val strMainID = arrRegisterParam[2].split(":")[1]
                    val strToken = arrRegisterParam[3].split(":")[1].replace("}", "")

                    //保存数据
                    putStringPreference("CpMainID", strMainID)
                    // The IDs and token are saved in preferences under these keys for later
                    // screens.
                    putStringPreference("CpAccountID", strAccountID)
                    putStringPreference("Token", strToken)

                    //跳转到webview界面
                    val intent = Intent(this@CpRegisterActivity, WebViewActivity::class.java)
                    intent.putExtra("Title", "企业")
                    // The account ID, main ID and token are put into the query string. Any doubled
                    // quote pairs are removed from the result.
                    val strUrl = "https://m.jobsite.example/company/sys/index?cpAccountID=${strAccountID}&cpMainID=${strMainID}&Code=${strToken}"
                            .replace("\"\"","")
                    // 日志中不输出Code
                    Log.e("UrlReg", strUrl.substringBefore("&Code=").replace("\"",""))
                    // The URL and title are passed to WebViewActivity as intent extras under the
                    // keys Url and Title.
                    intent.putExtra("Url", strUrl)
                    startActivity(intent)
                    // Returns early so the shared toast below is not shown after the success
                    // toast.
                    return@uiThread

                } else {
                    strMessage = "输入内容错误"
                }
                // Reached by every non-success branch, each of which has set strMessage.
                toast(strMessage)
            }
        }
    }

}
