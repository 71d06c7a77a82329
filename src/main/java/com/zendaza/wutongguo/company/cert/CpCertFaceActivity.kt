/*
 * Shows a face-recognition step of company certification, where the user confirms a real name and
 * an ID number that are pre-filled from intent extras and from the server. While the screen is
 * resumed, a short countdown timer polls the certification status, and opens the result screen
 * once the face step is reported and checkAlipay succeeds. Confirming first cancels the current
 * certification through cancelCert and only then commits the entered details. The back icon, the
 * top-right cancel text and the hardware back key also cancel through cancelCert and return to
 * CpCertPersonalActivity. EventBus is registered in onCreate and unregistered in onDestroy so that
 * a CpCertFinishEvent can close this screen.
 */
package com.zendaza.wutongguo.company.cert

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.RequestSuccessBean
import com.zendaza.wutongguo.company.bean.CaMainInfoBean
import com.zendaza.wutongguo.company.bean.CpCerStatusBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.event.CpCertFinishEvent
import com.zendaza.wutongguo.event.CpCertPersonalHadCommitFinishEvent
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.view.MyLoadingDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 *@描述：企业认证的人脸识别界面
 */
class CpCertFaceActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read from the intent in initView, and passed on to every screen this activity opens.
     */
    private var mCompanyName: String = "" // 营业执照名称
    private var mMobile = "" // 绑定的手机号码
    private lateinit var mMyLoadingDialog: MyLoadingDialog // loading框
    private var mCpCerStatusBean: CpCerStatusBean? = null

    private var mName = "" // 上一个界面填写的姓名
    private var mIDCard = "" // 上一个界面填写的身份证号
    /**
     * Set to false once the face check has been confirmed, so that later timer ticks send no more
     * status requests.
     */
    var mCanRequest = true // 轮询查询个人认证的状态
    /**
     * Non-null only between onResume and onPause, so polling runs only while the screen is in the
     * foreground.
     */
    private var mTime: TimeUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_cert_face)
        // Must come before any event can arrive, and is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this)

        mMyLoadingDialog = MyLoadingDialog(this)

        initView()
        viewListener()
    }

    override fun onResume() {
        super.onResume()
        // Any earlier timer is cancelled before a new one is made, so only one timer is ever
        // polling at a time.
        mTime?.cancel()
        // Lasts six seconds with one-second ticks, and onFinish does nothing, so each resume gives
        // only a few polls.
        mTime = TimeUtils(6000, 1000)
        mTime?.start()
    }

    override fun onPause() {
        super.onPause()
        // Stops polling while the screen is hidden, and dropping the reference lets onResume start
        // a fresh timer.
        mTime?.cancel()
        mTime = null
    }

    private inner class TimeUtils(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            if (mCanRequest) {
                // Polls only when the whole seconds left are even. For example, 4997 ms gives 4,
                // so checkUserCert runs, and 3996 ms gives 3, so that tick is skipped.
                if (millisUntilFinished / 1000 % 2 == 0L) {
                    checkUserCert()
                }
            }
        }

        override fun onFinish() {

        }
    }
    /**
     * 控件初始化
     */
    override fun initView() {
        findViewById<TextView>(R.id.common_top_title_tv).text = "人脸识别认证"
        findViewById<TextView>(R.id.common_top_right_tv).text = "取消认证"
        findViewById<TextView>(R.id.common_top_right_tv).setTextColor(ContextCompat.getColor(this, R.color.color666666))
        // Each extra is read only when present, otherwise the field keeps its empty default.
        if (intent.hasExtra("mCompanyName")) mCompanyName = intent.getStringExtra("mCompanyName").toString()
        if (intent.hasExtra("mMobile")) mMobile = intent.getStringExtra("mMobile").toString()
        if (intent.hasExtra("mName")) mName = intent.getStringExtra("mName").toString()
        if (intent.hasExtra("mIDCard")) mIDCard = intent.getStringExtra("mIDCard").toString()

        if (!TextUtils.isEmpty(mName)) {
            findViewById<EditText>(R.id.cp_cert_face_name_et).setText(mName)
            findViewById<EditText>(R.id.cp_cert_face_name_et).setSelection(mName.length)
            // The right-hand clear icon is what the touch listener in viewListener treats as a
            // tap-to-clear button, so it is shown whenever the field has text.
            findViewById<EditText>(R.id.cp_cert_face_name_et).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.icon_input_close), null)
        }
        if (!TextUtils.isEmpty(mIDCard)) {
            findViewById<EditText>(R.id.cp_cert_face_idcard_et).setText(mIDCard)
            findViewById<EditText>(R.id.cp_cert_face_idcard_et).setSelection(mIDCard.length)
            findViewById<EditText>(R.id.cp_cert_face_idcard_et).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.icon_input_close), null)
            // The two-argument Html.fromHtml exists from API 24. Older versions use the
            // one-argument form. Both show the current length in green, counted against 18.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findViewById<TextView>(R.id.cp_cert_face_number_tv).text = Html.fromHtml("<font color='#09c575'>${mIDCard.length}</font>/18", 0)
            } else {
                findViewById<TextView>(R.id.cp_cert_face_number_tv).text = Html.fromHtml("<font color='#09c575'>${mIDCard.length}</font>/18")
            }
        }

        // Both requests show the loading dialog and dismiss it in their own callbacks. A non-empty
        // name from the server replaces any name taken from the intent.
        requestCaMainInfo()
        requestCertFace()
    }

    /**
     * 控件监听
     */
    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.cp_cert_face_confirm_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.common_top_right_tv).setOnClickListener(this)

        // Shows the clear icon only while the name has text, and removes it when the field becomes
        // empty.
        findViewById<EditText>(R.id.cp_cert_face_name_et).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (p0.isNotEmpty()) {
                    findViewById<EditText>(R.id.cp_cert_face_name_et).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@CpCertFaceActivity, R.mipmap.icon_input_close), null)
                } else {
                    findViewById<EditText>(R.id.cp_cert_face_name_et).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable) {
            }
        })

        // compoundDrawables[2] is the right-hand drawable. With no icon shown, the touch is passed
        // through untouched.
        findViewById<EditText>(R.id.cp_cert_face_name_et).setOnTouchListener { _, event ->
            val draner = findViewById<EditText>(R.id.cp_cert_face_name_et).compoundDrawables[2] ?: return@setOnTouchListener false

            if (event.action != MotionEvent.ACTION_UP) return@setOnTouchListener false

            // A tap counts as hitting the icon when it falls within the icon's width of the inner
            // right edge. For example, with width 600, paddingRight 20 and an icon 40 wide, any x
            // above 540 clears the field.
            if (event.x > findViewById<EditText>(R.id.cp_cert_face_name_et).width - findViewById<EditText>(R.id.cp_cert_face_name_et).paddingRight - draner.intrinsicWidth) {
                findViewById<EditText>(R.id.cp_cert_face_name_et).setText("")
            }
            // Returning false lets the EditText still handle the touch itself, for example to
            // place the cursor.
            false
        }

        // Keeps the clear icon and the length counter in step with the ID field on every change.
        findViewById<EditText>(R.id.cp_cert_face_idcard_et).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (p0.isNotEmpty()) {
                    findViewById<EditText>(R.id.cp_cert_face_idcard_et).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@CpCertFaceActivity, R.mipmap.icon_input_close), null)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        findViewById<TextView>(R.id.cp_cert_face_number_tv).text = Html.fromHtml("<font color='#09c575'>${p0.length}</font>/18", 0)
                    } else {
                        findViewById<TextView>(R.id.cp_cert_face_number_tv).text = Html.fromHtml("<font color='#09c575'>${p0.length}</font>/18")
                    }
                } else {
                    findViewById<EditText>(R.id.cp_cert_face_idcard_et).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    // An empty field shows the plain counter without the colour markup.
                    findViewById<TextView>(R.id.cp_cert_face_number_tv).text = "0/18"
                }
            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable) {
            }
        })

        findViewById<EditText>(R.id.cp_cert_face_idcard_et).setOnTouchListener { _, event ->
            val draner = findViewById<EditText>(R.id.cp_cert_face_idcard_et).compoundDrawables[2] ?: return@setOnTouchListener false

            if (event.action != MotionEvent.ACTION_UP) return@setOnTouchListener false

            if (event.x > findViewById<EditText>(R.id.cp_cert_face_idcard_et).width - findViewById<EditText>(R.id.cp_cert_face_idcard_et).paddingRight - draner.intrinsicWidth) {
                findViewById<EditText>(R.id.cp_cert_face_idcard_et).setText("")
                // Clearing the text fires the watcher with empty text, which also resets the
                // counter, and it is reset here explicitly as well.
                findViewById<TextView>(R.id.cp_cert_face_number_tv).text = "0/18"
            }
            false
        }
    }

    /**
     * Confirm and the two cancel controls each start a cancelCert request with the same body, and
     * they differ only in what happens after it returns.
     */
    override fun onClick(p0: View) {
        when (p0.id) {
            R.id.cp_cert_face_confirm_tv // 确认信息
            -> {
                val name = findViewById<EditText>(R.id.cp_cert_face_name_et).text.toString().trim()
                val idCard = findViewById<EditText>(R.id.cp_cert_face_idcard_et).text.toString().trim()

                // Checks run in this order and stop at the first one that fails, so only one toast
                // is shown per tap.
                if (TextUtils.isEmpty(name)) {
                    toast("请输入真实姓名")
                } else if (!AppUtils.isChinese(name)) {
                    toast("姓名只能输入汉字")
                } else if (TextUtils.isEmpty(idCard)) {
                    toast("请输入身份证号")
                } else if (!AppUtils.isRightIdCard(idCard)) {
                    toast("请输入正确格式的身份证号")
                } else {
                    mMyLoadingDialog.show()
                    // The current certification is cancelled first, and the entered details are
                    // committed only when that succeeds. The loading dialog stays up across both
                    // requests and is dismissed in commitInfo's callbacks, or here when the cancel
                    // does not succeed.
                    ApiRequest.cancelCert(requestCalcelCertParams(), object : OkHttpUtils.ResultCallback<RequestSuccessBean>() {
                        override fun onSuccess(response: RequestSuccessBean) {
                            if (response.isSuccess) commitInfo(idCard, name) else mMyLoadingDialog.dismiss()
                        }

                        override fun onFailure(msg: String?) {
                            mMyLoadingDialog.dismiss()
                        }
                    })
                }
            }
            // Navigation happens only when the cancel succeeds. On a failure, or a response that
            // is not a success, the dialog is dismissed and the user stays on this screen.
            R.id.common_top_back_iv, // 返回
            R.id.common_top_right_tv // 取消认证
            -> {
                mMyLoadingDialog.show()
                ApiRequest.cancelCert(requestCalcelCertParams(), object : OkHttpUtils.ResultCallback<RequestSuccessBean>() {
                    override fun onSuccess(response: RequestSuccessBean) {
                        mMyLoadingDialog.dismiss()
                        if (response.isSuccess) {
                            val intent = Intent(this@CpCertFaceActivity, CpCertPersonalActivity::class.java)
                            intent.putExtra("mCompanyName", mCompanyName)
                            intent.putExtra("mMobile", mMobile)
                            startActivity(intent)
                            finish()
                        }
                    }

                    override fun onFailure(msg: String?) {
                        mMyLoadingDialog.dismiss()
                    }
                })

            }
        }
    }

    /**
     * Builds the body {"Type":2}, and returns an empty string if the JSON cannot be built.
     */
    private fun requestCalcelCertParams(): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("Type", 2)
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 请求认证主体信息，回填姓名
     */
    private fun requestCaMainInfo() {
        mMyLoadingDialog.show()

        ApiRequest.requestCaMainInfo("", object : OkHttpUtils.ResultCallback<CaMainInfoBean>() {
            override fun onSuccess(response: CaMainInfoBean) {
                mMyLoadingDialog.dismiss()
                if (!TextUtils.isEmpty(response.name)) {
                    findViewById<EditText>(R.id.cp_cert_face_name_et).setText(response.name)
                    findViewById<EditText>(R.id.cp_cert_face_name_et).setSelection(response.name.length)
                    findViewById<EditText>(R.id.cp_cert_face_name_et).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@CpCertFaceActivity, R.mipmap.icon_input_close), null)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
            }
        })
    }

    /**
     * Loads the certification status once on entry and stores it in mCpCerStatusBean.
     */
    private fun requestCertFace() {
        mMyLoadingDialog.show()
        ApiRequest.requestCertStatus(object : OkHttpUtils.ResultCallback<CpCerStatusBean>() {
            override fun onSuccess(response: CpCerStatusBean) {
                mMyLoadingDialog.dismiss()
                mCpCerStatusBean = response
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
            }
        })
    }

    /**
     * 提交信息
     */
    private fun commitInfo(idCard: String, name: String) {
        ApiRequest.commitInfo(requestParams(idCard, name), object : OkHttpUtils.ResultCallback<RequestSuccessBean>() {
            override fun onSuccess(response: RequestSuccessBean) {
                mMyLoadingDialog.dismiss()
                // Only a successful response opens the result screen, posts the commit event and
                // finishes. Otherwise the user stays here with the fields filled.
                if (response.isSuccess) {
                    val intent = Intent(this@CpCertFaceActivity, CpCertPerResultActivity::class.java)
                    intent.putExtra("mCompanyName", mCompanyName)
                    intent.putExtra("mMobile", mMobile)
                    startActivity(intent)
                    EventBus.getDefault().post(CpCertPersonalHadCommitFinishEvent())
                    finish()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
            }
        })
    }

    /**
     * Builds {"IdCard": idCard, "Name": name} from the trimmed input. If the JSON cannot be built,
     * the result is an empty string.
     */
    private fun requestParams(idCard: String, name: String): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("IdCard", idCard)
            jsonObject.put("Name", name)

            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     *  重写物理键盘按键事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Unlike the on-screen controls, the back key closes this screen in every outcome, and it
        // opens CpCertPersonalActivity first only when the cancel succeeds.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mMyLoadingDialog.show()
            ApiRequest.cancelCert(requestCalcelCertParams(), object : OkHttpUtils.ResultCallback<RequestSuccessBean>() {
                override fun onSuccess(response: RequestSuccessBean) {
                    mMyLoadingDialog.dismiss()
                    if (response.isSuccess) {
                        val intent = Intent(this@CpCertFaceActivity, CpCertPersonalActivity::class.java)
                        intent.putExtra("mCompanyName", mCompanyName)
                        intent.putExtra("mMobile", mMobile)
                        startActivity(intent)
                        finish()
                    } else {
                        finish()
                    }
                }

                override fun onFailure(msg: String?) {
                    mMyLoadingDialog.dismiss()
                    finish()
                }
            })
            return false // 不交给默认处理，由请求回调关闭界面
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     *  轮询认证状态，人脸识别通过后跳转到结果界面
     */
    private fun checkUserCert() {
        ApiRequest.requestCertStatus(object : OkHttpUtils.ResultCallback<CpCerStatusBean>() {
            override fun onSuccess(response: CpCerStatusBean) {
                if (response.gotoM == "FACE") {
                    ApiRequest.checkAlipay("", object : OkHttpUtils.ResultCallback<RequestSuccessBean>() {
                        override fun onSuccess(response2: RequestSuccessBean) {
                            if (response2.isSuccess) {
                                // Cleared before navigating, so no tick from the timer that is
                                // still running sends another request.
                                mCanRequest = false
                                EventBus.getDefault().post(CpCertPersonalHadCommitFinishEvent())
                                val intent = Intent(this@CpCertFaceActivity, CpCertPerResultActivity::class.java)
                                intent.putExtra("mCompanyName", mCompanyName)
                                intent.putExtra("mMobile", mMobile)
                                startActivity(intent)
                                finish()
                            }
                        }

                        override fun onFailure(msg: String) {
                        }
                    })
                }
            }

            override fun onFailure(msg: String) {

            }
        })
    }

    /**
     * 人脸识别认证在其下一步操作完成后关闭本界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cpCertFaceFinish(event: CpCertFinishEvent) {

        // Runs on the main thread because of ThreadMode.MAIN, so finish is called from the UI
        // thread.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the destroyed activity gets no more events.
        EventBus.getDefault().unregister(this)
    }
}
