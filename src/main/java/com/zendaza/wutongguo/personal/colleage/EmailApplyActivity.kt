/*
 * Runs the screen for applying to a job by email. On creation it fetches the job's email-apply
 * details for the job id passed in the intent, then fills the address, receiving-way and body
 * fields. Tapping the send button posts the address, subject and body back. One loading dialog is
 * shown before each request and dismissed in both callbacks of that request. Typing an address
 * that ends in "@" reveals a suggestion list backed by LoginEmailAdapter, and a pick from that
 * list comes back through EmailCallBack to overwrite the address field. A send answered with "1"
 * sets result code 100 and closes the screen.
 */
package com.zendaza.wutongguo.personal.colleage

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.LoginEmailAdapter
import com.zendaza.wutongguo.personal.bean.ApplyEmailSendBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.MyLoadingDialog

import org.json.JSONException
import org.json.JSONObject

/****
 * [类的介绍:邮件网申界面] <br></br>
 */
class EmailApplyActivity : BaseActivity(), View.OnClickListener, LoginEmailAdapter.LoginEmailCallBack {
    /**
     * Adapter for the suggestion list; it is given this activity as its callback, so picks arrive
     * in EmailCallBack.
     */
    private var mLoginEmailAdapter: LoginEmailAdapter? = null
    /**
     * Read from the "jobSecondId" extra and sent as JobID in both requests; it stays empty when
     * the extra is absent.
     */
    private var jobSecondId = ""
    private var mMyLoadingDialog: MyLoadingDialog? = null //加载框

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_apply)
        // Created before initView because initView starts the first request, and that request
        // shows this dialog at once.
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun initView() {
        val mTitleTv = findViewById<View>(R.id.common_top_title_tv) as TextView
        mTitleTv.text = "邮件网申"
        if (intent.hasExtra("jobSecondId")) {
            jobSecondId = intent.getStringExtra("jobSecondId").toString()
        }
        mLoginEmailAdapter = LoginEmailAdapter(this, this)
        val emailLv = findViewById<View>(R.id.email_apply_email_lv) as ListView
        emailLv.adapter = mLoginEmailAdapter
        //请求邮件网申数据
        requestEmailData()
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        //确定网申
        findViewById<TextView>(R.id.email_apply_send_tv).setOnClickListener(this)
        //email 输入框
        val emailET = findViewById<View>(R.id.email_apply_et1) as EditText
        //email 输入框变化监听
        emailET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int,
                                           after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int,
                                       count: Int) {
                // Only the last typed character matters. Exactly "@" hides the list. A longer text
                // ending in "@" passes the whole text to the adapter and shows the list, e.g.
                // "abc@" calls setTitle("abc@"). Any other last character, as in "abc@q", hides
                // it. Clearing the field leaves the visibility as it was.
                if (charSequence.isNotEmpty()) {
                    if (charSequence.length == 1) {
                        if (charSequence.toString() == "@") {
                            findViewById<ListView>(R.id.email_apply_email_lv).visibility = View.GONE
                        }
                    } else {
                        val s =
                            charSequence.toString().substring(charSequence.length - 1, charSequence.length)
                        if (s == "@") {
                            //当前一位输入为@时，弹出适配框
                            mLoginEmailAdapter!!.setTitle(charSequence.toString())
                            findViewById<ListView>(R.id.email_apply_email_lv).visibility = View.VISIBLE
                        } else {
                            findViewById<ListView>(R.id.email_apply_email_lv).visibility = View.GONE
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
    }


    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.common_top_back_iv -> { //返回
                finish()
            }
            R.id.email_apply_send_tv -> { //邮箱网申
                val emailStr = findViewById<EditText>(R.id.email_apply_et1).text.toString().trim()
                val etTitle_Str = findViewById<EditText>(R.id.email_apply_et2).text.toString().trim()
                val etBody_Str = findViewById<EditText>(R.id.email_apply_et3).text.toString().trim()
                // Fields are checked in the order address, subject, body. The first one that is
                // empty after trimming shows its toast and returns, so no request is made.
                if (TextUtils.isEmpty(emailStr)) {
                    toast("请输入您的邮箱地址")
                    return
                }
                if (TextUtils.isEmpty(etTitle_Str)) {
                    toast("请输入邮件主题")
                    return
                }
                if (TextUtils.isEmpty(etBody_Str)) {
                    toast("请输入邮件正文")
                    return
                }
                sendEmail(emailStr, etTitle_Str, etBody_Str)
            }
        }
    }

    //请求邮件网申数据
    private fun requestEmailData() {
        // The dialog stays up until one of the two callbacks below dismisses it.
        mMyLoadingDialog!!.show()
        ApiRequest.GetEmailApplyInfo(requestParams(), object :
            OkHttpUtils.ResultCallback<ApplyEmailSendBean>() {
            override fun onSuccess(response: ApplyEmailSendBean) {
                mMyLoadingDialog!!.dismiss()

                findViewById<TextView>(R.id.email_apply_tv1).text =
                    "同学，你正在网申“ " + response.jobName + " ”职位，简历将以邮件方式发给企业HR！"
                // 接收方式
                if (!response.applyWay.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.email_apply_tv4).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.email_apply_ll1).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.email_apply_tv2).text = response.applyWay
                } else {
                    findViewById<TextView>(R.id.email_apply_tv4).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.email_apply_ll1).visibility = View.GONE
                }
                //邮件地址
                findViewById<EditText>(R.id.email_apply_et1).setText(response.email)
                // Moves the cursor to the end of the prefilled address; the length comes from the
                // same string, so the position stays in range. The body field below is handled the
                // same way.
                findViewById<EditText>(R.id.email_apply_et1).setSelection(response.email.length)
                //邮件正文
                findViewById<EditText>(R.id.email_apply_et3).setText(response.body)
                findViewById<EditText>(R.id.email_apply_et3).setSelection(response.body.length)

            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }

        })
    }

    // 请求参数
    private fun requestParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("JobID", jobSecondId)
            return jsonObject.toString()

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // If building the JSON throws, the error is printed and an empty string is sent as the
        // request body.
        return ""
    }

    /**
     * 发送邮件
     *
     * @param emailStr
     * @param etTitle_Str
     * @param etBody_Str
     */
    private fun sendEmail(emailStr: String, etTitle_Str: String, etBody_Str: String) {
        mMyLoadingDialog!!.show()
        ApiRequest.EmailApplyProc(requestApplyJobParams(emailStr, etTitle_Str, etBody_Str),
            object : OkHttpUtils.ResultCallback<String>() {
                override fun onSuccess(response: String) {
                    mMyLoadingDialog!!.dismiss()
                    // Only a reply of exactly "1" toasts, sets result 100 and finishes. Any other
                    // successful reply just dismisses the dialog and leaves the screen open for
                    // another try.
                    if (response == "1") {
                        toast("发送成功")
                        setResult(100)
                        finish()
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog!!.dismiss()
                    toast(msg)
                }

            })
    }

    //发送邮件网申--请求参数--requestApplyJobParams
    private fun requestApplyJobParams(emailStr: String, etTitle_Str: String, etBody_Str: String): String {
        // Keys JobID, Email, EmailTitle and EmailBody form the send request; the values are the
        // trimmed inputs checked in onClick.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("JobID", jobSecondId)
            jsonObject.put("Email", emailStr)
            jsonObject.put("EmailTitle", etTitle_Str)
            jsonObject.put("EmailBody", etBody_Str)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }


    /**
     * Called by LoginEmailAdapter with the picked entry. It replaces the address, places the
     * cursor after the trimmed text and hides the suggestion list.
     */
    override fun EmailCallBack(title: String) {
        findViewById<EditText>(R.id.email_apply_et1).setText(title)
        findViewById<EditText>(R.id.email_apply_et1).setSelection(findViewById<EditText>(R.id.email_apply_et1).text.toString().trim().length)
        findViewById<ListView>(R.id.email_apply_email_lv).visibility = View.GONE

    }
}
