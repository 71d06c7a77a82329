/*
 * Runs a company sign-up form in which seven text fields and a work-place picker each feed one of
 * eight boolean flags. buttonColor repaints the register button from the AND of all eight flags
 * after each change. Text watchers set most flags from length rules as the user types. The company
 * name flag becomes true only through a server lookup fired when that field loses focus, and the
 * user name gets a similar duplicate lookup. The picked work place comes back through
 * onActivityResult, which also builds the RegionID sent with the registration. A registration
 * response carrying a token is stored, opens CpWebViewActivity, posts a login event and closes
 * this screen.
 */
package com.zendaza.wutongguo.company

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.company.bean.CompanyInfoBean
import com.zendaza.wutongguo.company.selectpage.SelectWorkPlaceActivity
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.adapter.LoginEmailAdapter
import com.zendaza.wutongguo.personal.bean.CodeBean
import com.zendaza.wutongguo.personal.event.PaOrCpLoginSuccessEvent
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.utils.TimeDownUtils
import com.zendaza.wutongguo.utils.XStatusBarHelper
import com.zendaza.wutongguo.view.MyLoadingDialog

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * The activity is the click listener for every tappable view, so onClick routes all taps by view
 * id. It also implements the email suggestion callback, so a picked suggestion arrives in
 * EmailCallBack.
 */
class CpRegisterActivity : BaseActivity(), View.OnClickListener, LoginEmailAdapter.LoginEmailCallBack {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_register)
        XStatusBarHelper.forceFitsSystemWindows(this)
        XStatusBarHelper.immersiveStatusBar(this, 0f)
        // Every request method shows and dismisses the dialog through this lateinit field, so it
        // has to be assigned before any listener can fire.
        mMyLoadingDialog=MyLoadingDialog(this)
        // initView assigns mLoginEmailAdapter, another lateinit field that the email watcher
        // attached in viewListener reads as soon as an '@' is typed.
        initView()
        viewListener()
    }


    /**
     * Flipped only by the eye icon branch of onClick, which changes the icon and the
     * transformation method together so the three stay in step.
     */
    private var pwdIsHidden = true //密码框是否可见 true：不可见 false:可见
    private lateinit var mMyLoadingDialog:MyLoadingDialog
    override fun initView() {
        // The suggestion list starts hidden; the email watcher shows it when the text ends in '@'
        // and hides it again on the next character.
        findViewById<ListView>(R.id.cp_register_register_email_lv).visibility= View.GONE
        mLoginEmailAdapter = LoginEmailAdapter(this,this)
        findViewById<ListView>(R.id.cp_register_register_email_lv).adapter=mLoginEmailAdapter
    }

    /**
     * Each watcher follows the same pattern: it shows or hides its field's clear icon, updates
     * that field's flag, then calls buttonColor. The company name and user name fields also get
     * focus listeners that start server lookups.
     */
    override fun viewListener() {
        findViewById<TextView>(R.id.cp_register_go_login_tv).setOnClickListener(this)  //去登陆
        findViewById<TextView>(R.id.cp_register_city_tv).setOnClickListener(this)  //工作地点
        findViewById<TextView>(R.id.cp_register_code_tv).setOnClickListener(this)  //获取验证码
        findViewById<ImageView>(R.id.cp_register_pwd_show_iv).setOnClickListener(this)  //是否显示密码
        findViewById<LinearLayout>(R.id.cp_register_protocol_ll).setOnClickListener(this)  //点击阅读并同意用户协议和隐私政策
        findViewById<TextView>(R.id.cp_register_register_tv).setOnClickListener(this)  //注册
        //清空的点击
        findViewById<ImageView>(R.id.cp_register_cp_name_close_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.cp_register_linkman_close_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.cp_register_mobile_close_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.cp_register_email_close_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.cp_register_code_close_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.cp_register_name_close_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.cp_register_pwd_close_iv).setOnClickListener(this)
        //监听文本是否变化
        findViewById<EditText>(R.id.cp_register_cp_name_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Typing here can only clear the company name flag, never set it. Empty text drops the
            // flag, while any other text leaves it as the last lookup left it until focus moves
            // away again.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0!!.isEmpty()){
                    mCpNameIsRight=false
                    findViewById<ImageView>(R.id.cp_register_cp_name_close_iv).visibility= View.INVISIBLE
                }else{
                    findViewById<ImageView>(R.id.cp_register_cp_name_close_iv).visibility= View.VISIBLE
                }
                buttonColor()
            }

        })
        findViewById<EditText>(R.id.cp_register_cp_name_et).onFocusChangeListener=object : View.OnFocusChangeListener{
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                // The lookup is triggered on focus loss. It needs non-blank trimmed text and an
                // untrimmed length from 2 to 50, so "ab" is sent to the server, while "a" clears
                // the flag locally without a request.
                if (!hasFocus){
                    if (findViewById<EditText>(R.id.cp_register_cp_name_et).text.toString().trim().isNotEmpty()
                        && findViewById<EditText>(R.id.cp_register_cp_name_et).text.length >= 2
                        && findViewById<EditText>(R.id.cp_register_cp_name_et).text.length <= 50)checkCpNameExit()
                    else {
                        mCpNameIsRight=false
                        buttonColor()
                    }
                }
            }

        }
        findViewById<EditText>(R.id.cp_register_linkman_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0!!.isNotEmpty()){
                    findViewById<ImageView>(R.id.cp_register_linkman_close_iv).visibility= View.VISIBLE
                }else{
                    findViewById<ImageView>(R.id.cp_register_linkman_close_iv).visibility= View.INVISIBLE
                }
                // Counts raw characters, spaces included, so "ab" sets the flag true and an
                // 11-character entry sets it false.
                mLinkManIsRight = p0!!.length in 2..10
                buttonColor()
            }

        })
        findViewById<EditText>(R.id.cp_register_mobile_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0!!.isNotEmpty()){
                    findViewById<ImageView>(R.id.cp_register_mobile_close_iv).visibility= View.VISIBLE
                }else{
                    findViewById<ImageView>(R.id.cp_register_mobile_close_iv).visibility= View.INVISIBLE
                }
                // Exactly 11 characters sets the flag and paints the code button green. A length
                // of 10 or 12 sets the hint color again. The color is only a cue: the code
                // button's click branch checks just for non-empty text.
                if (p0.isNotEmpty()&&p0.length==11){
                    mMobileIsRight=true
                    findViewById<TextView>(R.id.cp_register_code_tv).setTextColor(ContextCompat.getColor(this@CpRegisterActivity,R.color.green))
                }else{
                    mMobileIsRight=false
                    findViewById<TextView>(R.id.cp_register_code_tv).setTextColor(ContextCompat.getColor(this@CpRegisterActivity,R.color.text_hint))
                }
                buttonColor()
            }

        })
        findViewById<EditText>(R.id.cp_register_code_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0!!.isNotEmpty()){
                    findViewById<ImageView>(R.id.cp_register_code_close_iv).visibility= View.VISIBLE
                }else{
                    findViewById<ImageView>(R.id.cp_register_code_close_iv).visibility= View.INVISIBLE
                }
                // The code counts as complete at exactly 6 characters, so both 5 and 7 clear the
                // flag.
                mCodeIsRight = p0.length == 6
                buttonColor()
            }

        })
        findViewById<EditText>(R.id.cp_register_email_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Any non-empty text sets the email flag. The address format is checked with
                // AppUtils.isEmail only when register is pressed.
                if (p0!!.isNotEmpty()){
                    mEmailIsRight=true
                    findViewById<ImageView>(R.id.cp_register_email_close_iv).visibility= View.VISIBLE
                    // A lone '@' hides the list, so suggestions appear only when at least one
                    // character comes before the '@'.
                    if (p0.length == 1){
                        if (p0.toString() == "@"){
                            findViewById<ListView>(R.id.cp_register_register_email_lv).visibility= View.GONE
                        }
                    }else{
                        // When the last character is '@', as in "abc@", the whole text becomes the
                        // adapter's title and the list is shown. Typing "abc@q" then hides it.
                        if (p0.toString().substring(p0.length-1,p0.length)=="@"){
                            mLoginEmailAdapter.setTitle(p0.toString())
                            findViewById<ListView>(R.id.cp_register_register_email_lv).visibility= View.VISIBLE
                        }else{
                            findViewById<ListView>(R.id.cp_register_register_email_lv).visibility= View.GONE
                        }
                    }

                }else{
                    mEmailIsRight=false
                    findViewById<ImageView>(R.id.cp_register_email_close_iv).visibility= View.INVISIBLE
                }
                buttonColor()
            }

        })
        findViewById<EditText>(R.id.cp_register_name_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0!!.isNotEmpty()){
                    findViewById<ImageView>(R.id.cp_register_name_close_iv).visibility= View.VISIBLE
                }else{
                    findViewById<ImageView>(R.id.cp_register_name_close_iv).visibility= View.INVISIBLE
                }
                // The user name is valid at 6 to 20 raw characters; the duplicate lookup in
                // checkUserNameExit can still clear this flag later.
                mNameIsRight = p0!!.length in 6..20
                buttonColor()
            }

        })
        // Any non-blank user name is sent for a duplicate check on focus loss, even one shorter
        // than six characters. The length flag set by the watcher stays until the lookup answers.
        findViewById<EditText>(R.id.cp_register_name_et).onFocusChangeListener=object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus){
                    if (findViewById<EditText>(R.id.cp_register_name_et).text.toString().trim().isNotEmpty())checkUserNameExit()
                }
            }
        }
        findViewById<EditText>(R.id.cp_register_pwd_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0!!.isNotEmpty()){
                    findViewById<ImageView>(R.id.cp_register_pwd_close_iv).visibility= View.VISIBLE
                    // Counts untrimmed characters from 8 to 20 inclusive, while the register
                    // branch sends the trimmed value.
                    mPwdIsRight = p0!!.length in 8..20
                }else{
                    findViewById<ImageView>(R.id.cp_register_pwd_close_iv).visibility= View.INVISIBLE
                    mPwdIsRight = false
                }

                buttonColor()
            }

        })

    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.cp_register_go_login_tv -> finish()

            // Request code 101 links this launch to onActivityResult. The current selection list
            // is passed along with the type and max-count extras.
            R.id.cp_register_city_tv -> {   //工作地点
                val intent=Intent(this,SelectWorkPlaceActivity::class.java)
                intent.putExtra("mType",4)
                intent.putExtra("mMaxNum",1)
                intent.putExtra("workplace",mWorkPlaceSelectedList)
                startActivityForResult(intent,101)
            }
            // Only an empty mobile field is rejected here, so a code can be requested before the
            // 11-character rule is met.
            R.id.cp_register_code_tv -> {
                val mobile=findViewById<EditText>(R.id.cp_register_mobile_et).text.toString().trim()
                if (mobile.isNotEmpty()){
                    //请求接口
                    requestMobileCode()
                }else toast("请输入手机号")
            }
            // Each branch flips the flag, swaps the icon and transformation method, then puts the
            // cursor after the last character.
            R.id.cp_register_pwd_show_iv -> {
                if (pwdIsHidden){
                    pwdIsHidden=false
                    findViewById<ImageView>(R.id.cp_register_pwd_show_iv).setImageResource(R.mipmap.icon_pwd_open)
                    findViewById<EditText>(R.id.cp_register_pwd_et).transformationMethod= HideReturnsTransformationMethod.getInstance()
                    findViewById<EditText>(R.id.cp_register_pwd_et).setSelection(findViewById<EditText>(R.id.cp_register_pwd_et).text.toString().length)
                }else{
                    pwdIsHidden=true
                    findViewById<ImageView>(R.id.cp_register_pwd_show_iv).setImageResource(R.mipmap.icon_pwd_close)
                    findViewById<EditText>(R.id.cp_register_pwd_et).transformationMethod= PasswordTransformationMethod.getInstance()
                    findViewById<EditText>(R.id.cp_register_pwd_et).setSelection(findViewById<EditText>(R.id.cp_register_pwd_et).text.toString().length)
                }
            }
            R.id.cp_register_protocol_ll -> startActivity(Intent(this,CpProtocolActivity::class.java))
            // If any of the eight flags is false, the tap does nothing. Otherwise the trimmed
            // values go through a chain of checks: the first failure shows its toast and stops,
            // and only a form that passes every check reaches requestRegister.
            R.id.cp_register_register_tv -> {
                val cpName=findViewById<EditText>(R.id.cp_register_cp_name_et).text.toString().trim()
                val linkMan=findViewById<EditText>(R.id.cp_register_linkman_et).text.toString().trim()
                val mobile=findViewById<EditText>(R.id.cp_register_mobile_et).text.toString().trim()
                val code=findViewById<EditText>(R.id.cp_register_code_et).text.toString().trim()
                val email=findViewById<EditText>(R.id.cp_register_email_et).text.toString().trim()
                val name=findViewById<EditText>(R.id.cp_register_name_et).text.toString().trim()//用户名
                  val password=findViewById<EditText>(R.id.cp_register_pwd_et).text.toString().trim()
                  if (mCpNameIsRight&&mCityIsRight&&mLinkManIsRight&&mMobileIsRight&&mCodeIsRight&&mEmailIsRight&&mNameIsRight&&mPwdIsRight){
                      //先检查公司名称是否规范
                      if (cpName.length<2 || cpName.length>50 || !AppUtils.isChinese(cpName)){
                          // The trimmed company name must be 2 to 50 characters long and also pass
                          // AppUtils.isChinese as a whole.
                          toast("企业名称请输入2-50个汉字")
                      }else if (TextUtils.isEmpty(linkMan)){
                          toast("请输入联系人")
                      }else if (linkMan.length<2){
                          // Only the lower bound is enforced at this point; the linkman watcher
                          // already limited the raw length to 10 before the flag could be true.
                          toast("联系人请输入2-6个字符")
                      }else if (!AppUtils.isChineseAndEnglish(linkMan)){
                          toast("联系人只能为汉字或字母")
                      }else if (!AppUtils.isEmail(email)){
                          // This is the first and only format check on the email; until here any
                          // non-empty text satisfied its flag.
                          toast("邮箱格式不正确")
                      }else {
                          //请求注册接口
                          requestRegister(cpName,linkMan,mobile,code,email,name,password)
                      }
                  }
            }
           // Each clear icon empties its field, hides itself, drops its flag and repaints the
           // button. setText("") also fires the field's watcher, but setting the flag here does
           // not depend on it.
           R.id.cp_register_cp_name_close_iv -> {  //企业名称
               findViewById<EditText>(R.id.cp_register_cp_name_et).setText("")
               findViewById<ImageView>(R.id.cp_register_cp_name_close_iv).visibility= View.INVISIBLE
               mCpNameIsRight=false
               buttonColor()
           }
            R.id.cp_register_linkman_close_iv -> {
                findViewById<EditText>(R.id.cp_register_linkman_et).setText("")
                findViewById<ImageView>(R.id.cp_register_linkman_close_iv).visibility= View.INVISIBLE
                mLinkManIsRight=false
                buttonColor()
            }
            R.id.cp_register_mobile_close_iv -> {
                findViewById<EditText>(R.id.cp_register_mobile_et).setText("")
                findViewById<ImageView>(R.id.cp_register_mobile_close_iv).visibility= View.INVISIBLE
                mMobileIsRight=false
                buttonColor()
            }
            R.id.cp_register_email_close_iv -> {
                findViewById<EditText>(R.id.cp_register_email_et).setText("")
                findViewById<ImageView>(R.id.cp_register_email_close_iv).visibility= View.INVISIBLE
                mEmailIsRight=false
                buttonColor()
            }
            R.id.cp_register_code_close_iv -> {
                findViewById<EditText>(R.id.cp_register_code_et).setText("")
                findViewById<ImageView>(R.id.cp_register_code_close_iv).visibility= View.GONE
                mCodeIsRight=false
                buttonColor()
            }
            R.id.cp_register_name_close_iv -> {
                findViewById<EditText>(R.id.cp_register_name_et).setText("")
                findViewById<ImageView>(R.id.cp_register_name_close_iv).visibility= View.INVISIBLE
                mNameIsRight=false
                buttonColor()
            }
            R.id.cp_register_pwd_close_iv -> {
                findViewById<EditText>(R.id.cp_register_pwd_et).setText("")
                findViewById<ImageView>(R.id.cp_register_pwd_close_iv).visibility= View.GONE
                mPwdIsRight=false
                buttonColor()
            }
        }
    }
    /**
     * The loading dialog is dismissed in both callbacks. A success with an empty token only closes
     * the dialog and leaves the form as it is. With a token, the account is saved and 2 is stored
     * as the recent login identity before the web view opens.
     */
    private fun requestRegister(cpName:String,linkMan:String,mobile:String,code:String,email:String,name:String,password:String){
        mMyLoadingDialog.show()
        ApiRequest.GetCPRegister(requestRegisterParams(cpName,linkMan,mobile,code,email,name,password),object : OkHttpUtils.ResultCallback<CompanyInfoBean>(){
            override fun onSuccess(response: CompanyInfoBean) {
                mMyLoadingDialog.dismiss()
                if (!TextUtils.isEmpty(response.token)){
                    //注册成功
                    SharePreferenceManager.getInstance().setCPLoginInfo(response)
                    SharePreferenceManager.getInstance().setRecentLoginIden(2)
                    val intent = Intent(this@CpRegisterActivity, CpWebViewActivity::class.java)
                    intent.putExtra("Title", "企业")
                    // The account id, main id and token from the response are appended as query
                    // parameters on the page URL.
                    intent.putExtra("Url",  "https://company.jobsite.example/company/sys/index?cpAccountID=" + response.cpAccountID  + "&cpMainID=" + response.cpMainID + "&Code=" + response.token)
                    startActivity(intent)
                    //发送登录成功通知
                    EventBus.getDefault().post(PaOrCpLoginSuccessEvent())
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
     * Builds the registration body. RegionID comes from onActivityResult, and the city flag blocks
     * register until a place has been picked. If a JSONException is caught, the body sent is an
     * empty string.
     */
    private fun requestRegisterParams(cpName:String,linkMan:String,mobile:String,code:String,email:String,name:String,password:String):String{
        val params=JSONObject()
        try {
            params.put("cpName",cpName)
            params.put("dcRegionID",RegionID)
            params.put("LinkMan",linkMan)
            params.put("Mobile",mobile)
            params.put("Email",email)
            params.put("Username",name)
            params.put("Password",password)
            params.put("code",code)
            params.put("RegisterMode","53")
            params.put("RegisterFrom","53")
            return params.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Reads the mobile field again instead of taking it from onClick. On success the server's
     * seconds drive the countdown: seconds = 60 gives a TimeDownUtils of 60000 ms ticking every
     * 1000 ms on the code button.
     */
    private fun requestMobileCode(){
        val mobile=findViewById<EditText>(R.id.cp_register_mobile_et).text.toString().trim()
        mMyLoadingDialog.show()
        ApiRequest.GetCPMobileRegCode(requestYZMParams(mobile),object : OkHttpUtils.ResultCallback<CodeBean>(){
            override fun onSuccess(response: CodeBean) {
                mMyLoadingDialog.dismiss()
                response.seconds
                //获取验证码成功 倒计时
                val timeDownUtils = TimeDownUtils(response.seconds.toLong() * 1000, 1000, findViewById<TextView>(R.id.cp_register_code_tv))
                timeDownUtils.start()
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }

        })
    }
    /**
     * Wraps the phone number under the single key Mobile and returns an empty string if a
     * JSONException is caught.
     */
    private fun requestYZMParams(phone:String):String{
        val params=JSONObject()
        try {
            params.put("Mobile",phone)
            return params.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Sends the field's text as it is at call time. A response of "1" means the name is taken: the
     * flag drops, a toast shows and the field is cleared, which also runs the watcher. Any other
     * string sets the flag true, and a failure keeps it false; either way the button is repainted.
     */
    private fun checkCpNameExit(){
        ApiRequest.CheckCpNameExit(requestCpNameParams(),object : OkHttpUtils.ResultCallback<String>(){
            override fun onSuccess(response: String) {
                if (response == "1"){
                    mCpNameIsRight = false
                    toast("企业名称已存在")
                    findViewById<EditText>(R.id.cp_register_cp_name_et).setText("")
                }else{
                    mCpNameIsRight = true
                }
                buttonColor()
            }

            override fun onFailure(msg: String) {
                toast(msg)
                mCpNameIsRight = false
                buttonColor()
            }
        })
    }
    /**
     * Trims the company name before sending it, so the lookup sees the same value that
     * registration will send.
     */
    private fun requestCpNameParams():String{
        val params=JSONObject()
        try {
            val cpName=findViewById<EditText>(R.id.cp_register_cp_name_et).text.toString().trim()
            params.put("cpName",cpName)
            return params.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }
    /**
     * On "1" the flag drops and the field is emptied; the repaint then comes from the watcher that
     * setText fires. Otherwise the flag is recomputed from the field's length when the response
     * arrives, so text typed while the request was running is judged rather than the text that was
     * sent.
     */
    private fun checkUserNameExit(){
        ApiRequest.CheckUserNameExit(requestUserNameParams(),object : OkHttpUtils.ResultCallback<String>(){
            override fun onSuccess(response: String) {
                if (response == "1"){
                    mNameIsRight = false
                    toast("用户名已存在")
                    findViewById<EditText>(R.id.cp_register_name_et).setText("")
                }else{
                    mNameIsRight = findViewById<EditText>(R.id.cp_register_name_et).text.length in 6..20
                }
            }

            override fun onFailure(msg: String) {
                toast(msg)
            }
        })
    }
    /**
     * Sends the trimmed user name under the key UserName and returns an empty string if a
     * JSONException is caught.
     */
    private fun requestUserNameParams():String{
        val params=JSONObject()
        try {
            val name=findViewById<EditText>(R.id.cp_register_name_et).text.toString().trim()
            params.put("UserName",name)
            return params.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Holds the last selection returned by the picker and is sent back to it on the next launch
     * through the workplace extra.
     */
    private var mWorkPlaceSelectedList = ArrayList<Dictionary>()
    /**
     * Comma-joined IDs of the selected places, rebuilt on each picker result and sent as
     * dcRegionID in the registration body.
     */
    private var RegionID = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are ignored. A selectAll result also leaves the previous selection,
        // label, RegionID and city flag unchanged.
        if (requestCode == 101 && data != null) {
            if (!data.getBooleanExtra("selectAll",false)){
                mWorkPlaceSelectedList = data.getSerializableExtra("workplace") as ArrayList<Dictionary>
                RegionID = ""
                var workPlace = ""
                // The first item starts both strings and later items are appended. For example,
                // places with IDs 3 and 7 and values A and B give RegionID "3,7" and the label
                // "A、B".
                for (index in mWorkPlaceSelectedList.indices){
                    if (RegionID == ""){
                        workPlace = mWorkPlaceSelectedList[index].getValue()
                        RegionID = mWorkPlaceSelectedList[index].getID().toString()
                    }else{
                        workPlace = "$workPlace、${mWorkPlaceSelectedList[index].getValue()}"
                        RegionID = "$RegionID,${mWorkPlaceSelectedList[index].getID()}"
                    }
                }
                // The label is adjusted before display: text containing 全部 has it removed, text
                // already containing 市 is kept as is, and otherwise 市 is appended, so a single
                // value X becomes X市.
                if (workPlace.isNotEmpty()){
                    if (workPlace.contains("全部")){
                        findViewById<TextView>(R.id.cp_register_city_tv).text = workPlace.replace("全部","")
                    }else if (workPlace.contains("市")){
                        findViewById<TextView>(R.id.cp_register_city_tv).text = workPlace
                    }else{
                        findViewById<TextView>(R.id.cp_register_city_tv).text = "${workPlace}市"
                    }
                }
                // The flag follows the label shown on screen, so an empty selection keeps whatever
                // label and flag were there before.
                val city=findViewById<TextView>(R.id.cp_register_city_tv).text.toString().trim()
                mCityIsRight= TextUtils.isEmpty(city)==false
                buttonColor()
            }
        }
    }
    /**
     * One flag per requirement. buttonColor and the register branch of onClick both require all
     * eight at once, so adding or removing a flag means changing both.
     */
    private var mCpNameIsRight=false
    private var mCityIsRight=false
    private var mLinkManIsRight=false
    private var mMobileIsRight=false
    private var mCodeIsRight=false
    private var mEmailIsRight=false
    private var mNameIsRight=false
    private var mPwdIsRight=false
    /**
     * Only swaps the background drawable. The button still receives taps either way, and the
     * register branch repeats the same eight-flag check before doing anything.
     */
    private fun buttonColor(){
        if (mCpNameIsRight&&mCityIsRight&&mLinkManIsRight&&mMobileIsRight&&mCodeIsRight&&mEmailIsRight&&mNameIsRight&&mPwdIsRight)
            findViewById<TextView>(R.id.cp_register_register_tv).setBackgroundResource(R.drawable.shape_login_checked)
        else findViewById<TextView>(R.id.cp_register_register_tv).setBackgroundResource(R.drawable.shape_login_uncheck)
    }

    /**
     * Assigned in initView and used by the email watcher to receive the text typed up to the
     * trailing '@'.
     */
    private lateinit var mLoginEmailAdapter: LoginEmailAdapter
    /**
     * Replaces the field with the picked title, moves the cursor to its trimmed end and hides the
     * list. setText also runs the email watcher, which recomputes the email flag and repaints the
     * button.
     */
    override fun EmailCallBack(title: String) {
        findViewById<EditText>(R.id.cp_register_email_et).setText(title)
        findViewById<EditText>(R.id.cp_register_email_et).setSelection(findViewById<EditText>(R.id.cp_register_email_et).text.toString().trim().length)
        findViewById<ListView>(R.id.cp_register_register_email_lv).visibility= View.GONE
    }
}
