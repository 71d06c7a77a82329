/*
 * Runs the first step of company certification. It fills in the company name and mobile from two
 * server requests, checks both as the user types, and lets the user pick licence or email
 * certification. Three pieces of shared state (name valid, mobile valid, method chosen) are
 * written by the text watchers, the network callbacks and the click handler, and buttonView
 * repaints the confirm button from them after each change. The screen subscribes to EventBus from
 * onCreate to onDestroy and closes when either certification-finish event is posted.
 */
package com.zendaza.wutongguo.company.cert

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.bean.CaMainInfoBean
import com.zendaza.wutongguo.company.bean.CpMainInfoIndexBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.event.CpCertFinishEvent
import com.zendaza.wutongguo.event.CpCertHadCommitFinishEvent
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CpCertActivity : BaseActivity(), View.OnClickListener {

    // 0 未选择 ; 1 营业执照认证 ; 2 邮箱认证
    private var mCertMethod: Int = 0

    /**
     * True only when the trimmed name has at least 4 characters and AppUtils reports it as neither
     * numeric nor English. It is also forced true when the server returns a non-empty name.
     */
    private var mCpNameIsOk: Boolean = false
    /**
     * Set from AppUtils.isMobile on the untrimmed text, or forced true when the server supplies a
     * mobile number.
     */
    private var mMobileIsOK: Boolean = false

    /**
     * Created in onCreate before initView runs, because both requests call show() on it through
     * !!.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_cert)

        // Needed so the two @Subscribe methods receive finish events. It is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this)
        mMyLoadingDialog = MyLoadingDialog(this)

        initView()
        viewListener()
    }

    override fun initView() {
        //企业认证指引公告
        val appendStr = SpannableString("据人社部办公厅发布")
        val clickStr = SpannableString("《关于进一步加强招聘信息管理的通知》")
        val endStr = SpannableString("规定，企业使用招聘平台须进行认证")

        //点击在浏览器中打开通知原文
        clickStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens the notice with whatever app handles ACTION_VIEW for an http link.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.mohrss.gov.cn/SYrlzyhshbzb/dongtaixinwen/buneiyaowen/201708/t20170818_275898.html")))
            }

            override fun updateDrawState(ds: TextPaint) {
                // super must run first because it applies the default link colour and underline.
                // The next two lines then override both.
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@CpCertActivity, R.color.colorffc400)
                ds.isUnderlineText = false
            }
        }, 0, clickStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The three parts are appended in order to form one sentence, and the middle part keeps
        // its clickable span.
        findViewById<TextView>(R.id.cp_cert_top_hint_tv).append(appendStr)
        findViewById<TextView>(R.id.cp_cert_top_hint_tv).append(clickStr)
        findViewById<TextView>(R.id.cp_cert_top_hint_tv).append(endStr)
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        findViewById<TextView>(R.id.cp_cert_top_hint_tv).movementMethod = LinkMovementMethod.getInstance()

        //请求企业基本信息
        requestCpMain()

        //请求认证联系人信息
        requestCaMainInfo()
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.cp_cert_back_iv).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.cp_cert_pa_method_ll).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.cp_cert_email_method_ll).setOnClickListener(this)
        findViewById<TextView>(R.id.cp_cert_confirm_tv).setOnClickListener(this)

        findViewById<EditText>(R.id.cp_cert_cpname_et).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Examples: "abc" has length 3, so it is false; "12345" is numeric, so it is
                // false; a 4-character Chinese name passes all three checks and is true.
                if (s.length > 0) {
                    findViewById<EditText>(R.id.cp_cert_cpname_et).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@CpCertActivity, R.mipmap.icon_input_close), null)
                    mCpNameIsOk = !(AppUtils.isNumeric(s.toString().trim()) || AppUtils.isEnglish(s.toString().trim()) || s.toString().trim().length < 4)
                } else {
                    findViewById<EditText>(R.id.cp_cert_cpname_et).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    mCpNameIsOk = false
                }
                buttonView()
            }

            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
        })
        // Acts as a clear button. compoundDrawables[2] is the right-hand drawable, which the
        // watcher sets only while the field has text.
        findViewById<EditText>(R.id.cp_cert_cpname_et).setOnTouchListener { _, event ->
            val drawable = findViewById<EditText>(R.id.cp_cert_cpname_et).compoundDrawables[2]
            if (null == drawable) {
                return@setOnTouchListener false
            }
            // Only the finger lift is handled. Returning false in every case lets the EditText
            // still take focus and move the cursor.
            if (event?.action != MotionEvent.ACTION_UP) {
                return@setOnTouchListener false
            }
            // This is the hit test for the icon. For example, with width 600, paddingRight 20 and
            // a 40-pixel icon, any lift with x above 540 clears the text. Clearing then runs the
            // watcher, which removes the icon and resets the flag.
            if ((event.x) > (findViewById<EditText>(R.id.cp_cert_cpname_et).width - findViewById<EditText>(R.id.cp_cert_cpname_et).paddingRight - drawable.intrinsicWidth)) {
                findViewById<EditText>(R.id.cp_cert_cpname_et).setText("")
            }
            return@setOnTouchListener false
        }
        findViewById<EditText>(R.id.cp_cert_mobile_et).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (s.length > 0) {
                    findViewById<EditText>(R.id.cp_cert_mobile_et).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@CpCertActivity, R.mipmap.icon_input_close), null)
                    // Unlike the name check, this tests the raw text. The extras sent on confirm
                    // carry the trimmed text.
                    mMobileIsOK = AppUtils.isMobile(s.toString())
                } else {
                    findViewById<EditText>(R.id.cp_cert_mobile_et).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    mMobileIsOK = false
                }
                buttonView()
            }

            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
        })
        findViewById<EditText>(R.id.cp_cert_mobile_et).setOnTouchListener { _, event ->
            val drawable = findViewById<EditText>(R.id.cp_cert_mobile_et).compoundDrawables[2]
            if (null == drawable) {
                return@setOnTouchListener false
            }
            if (event?.action != MotionEvent.ACTION_UP) {
                return@setOnTouchListener false
            }
            if ((event.x) > (findViewById<EditText>(R.id.cp_cert_mobile_et).width - findViewById<EditText>(R.id.cp_cert_mobile_et).paddingRight - drawable.intrinsicWidth)) {
                findViewById<EditText>(R.id.cp_cert_mobile_et).setText("")
            }
            return@setOnTouchListener false
        }
    }

    override fun onClick(v: View?) {
        // Every registered listener passes a non-null view, so v is never null here.
        when (v!!.id) {
            R.id.cp_cert_back_iv -> finish()
            R.id.cp_cert_pa_method_ll -> {
                mCertMethod = 1
                findViewById<ImageView>(R.id.cp_cert_pa_method_iv).setImageResource(R.mipmap.icon_cp_selected)
                findViewById<ImageView>(R.id.cp_cert_email_method_iv).setImageResource(R.mipmap.icon_cp_select)
                buttonView()
            }
            R.id.cp_cert_email_method_ll -> {
                mCertMethod = 2
                findViewById<ImageView>(R.id.cp_cert_pa_method_iv).setImageResource(R.mipmap.icon_cp_select)
                findViewById<ImageView>(R.id.cp_cert_email_method_iv).setImageResource(R.mipmap.icon_cp_selected)
                buttonView()
            }
            R.id.cp_cert_confirm_tv -> {
                // This is the same test buttonView uses, so tapping the grey-looking button does
                // nothing.
                if (mCpNameIsOk && mMobileIsOK && (mCertMethod != 0)) {
                    if (mCertMethod == 1) {
                        // This activity stays open underneath and is closed later by one of the
                        // finish events.
                        startActivity(Intent(this, CpCertLicenceActivity::class.java)
                                .putExtra("mCompanyName",findViewById<EditText>(R.id.cp_cert_cpname_et).text.toString().trim())
                                .putExtra("mMobile",findViewById<EditText>(R.id.cp_cert_mobile_et).text.toString().trim()))
                    } else if (mCertMethod == 2) {
                        startActivity(Intent(this, CpCertEmailActivity::class.java)
                                .putExtra("mCompanyName",findViewById<EditText>(R.id.cp_cert_cpname_et).text.toString().trim())
                                .putExtra("mMobile",findViewById<EditText>(R.id.cp_cert_mobile_et).text.toString().trim()))
                    }
                }
            }
            else -> {

            }
        }
    }

    private fun requestCpMain() {
        // Both requests share one dialog, and the first callback to return dismisses it.
        mMyLoadingDialog!!.show()
        ApiRequest.requestCpMain("", object : OkHttpUtils.ResultCallback<CpMainInfoIndexBean>() {
            override fun onSuccess(response: CpMainInfoIndexBean) {
                mMyLoadingDialog!!.dismiss()

                // Stores the whole response in SharePreferenceManager before the UI is updated.
                SharePreferenceManager.getInstance().cpMain = response

                // Only a non-empty name replaces the field. On failure or an empty name, whatever
                // the user typed stays.
                if (!TextUtils.isEmpty(response.cpMain.name)) {
                    // setText already runs the watcher's checks. The flag is then set true below,
                    // whatever those checks returned.
                    findViewById<EditText>(R.id.cp_cert_cpname_et).setText(response.cpMain.name)
                    // Puts the cursor after the filled-in name.
                    findViewById<EditText>(R.id.cp_cert_cpname_et).setSelection(response.cpMain.name.length)
                    findViewById<EditText>(R.id.cp_cert_cpname_et).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@CpCertActivity, R.mipmap.icon_input_close), null)
                    mCpNameIsOk = true
                }
                buttonView()
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
            }

        })
    }

    private fun requestCaMainInfo() {
        mMyLoadingDialog!!.show()
        ApiRequest.requestCaMainInfo("", object : OkHttpUtils.ResultCallback<CaMainInfoBean>() {
            override fun onSuccess(response: CaMainInfoBean) {
                mMyLoadingDialog!!.dismiss()

                // Same pattern as the name: only a non-empty mobile overwrites the field and marks
                // it valid.
                if (!TextUtils.isEmpty(response.mobile)) {
                    findViewById<EditText>(R.id.cp_cert_mobile_et).setText(response.mobile)
                    findViewById<EditText>(R.id.cp_cert_mobile_et).setSelection(response.mobile.length)
                    findViewById<EditText>(R.id.cp_cert_mobile_et).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@CpCertActivity, R.mipmap.icon_input_close), null)
                    mMobileIsOK = true
                }
                buttonView()
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
            }

        })
    }

    /**
     * This is the only place the confirm button's look is decided. It is called after every change
     * to any of the three pieces of state.
     */
    private fun buttonView() {
        if (mCpNameIsOk && mMobileIsOK && (mCertMethod != 0)) {
            findViewById<TextView>(R.id.cp_cert_confirm_tv).setBackgroundResource(R.drawable.shape_pa_button_selected)
        } else {
            findViewById<TextView>(R.id.cp_cert_confirm_tv).setBackgroundResource(R.drawable.shape_pa_button_unselected)
        }
    }

    /**
     * The two overloads share a name but subscribe to different event types. Either event closes
     * this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cpCertFinish(cpCertHadCommitFinish: CpCertHadCommitFinishEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cpCertFinish(cpCertFinish: CpCertFinishEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()

        // EventBus keeps registered subscribers referenced, so unregistering here lets the
        // destroyed activity be released.
        EventBus.getDefault().unregister(this)
    }
}
