/*
 * Multi-line text editor screen that receives a title and starting text through intent extras,
 * lets the user edit the text against an 800-character counter, and returns the trimmed text to
 * the caller. initView reads the extras and fills the field and counter before viewListener
 * attaches the watcher. Pressing the top-right confirm button checks the text and, if it is
 * accepted, sends it back under the same mDescStr key with result code 200.
 */
package com.zendaza.wutongguo.company.mine

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import kotlinx.android.synthetic.main.activity_cp_mulite_input.*

/**
 * 企业简介输入
 */
class CpMuliteInputActivity : BaseActivity(), View.OnClickListener {
    // Both stay empty when the matching extra is absent. In that case the title is left unchanged
    // and the field starts blank.
    private var mTitle=""
    private var mDescStr=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_mulite_input)

        initView()
        viewListener()
    }

    override fun initView() {
        common_top_right_tv.setText("确定")
        common_top_right_tv.visibility=View.VISIBLE

        if (intent.hasExtra("mTitle")) {
            mTitle=intent.getStringExtra("mTitle").toString()

            common_top_title_tv.setText(mTitle)
        }

        if (intent.hasExtra("mDescStr")) {
            mDescStr=intent.getStringExtra("mDescStr").toString()
        }

        if (!TextUtils.isEmpty(mDescStr)) {
            cp_mulit_input_desc_input_et.setText(mDescStr)
            cp_mulit_input_desc_input_et.setSelection(cp_mulit_input_desc_input_et.text.toString().trim().length)

            // The initial counter uses the trimmed length, while the watcher below counts raw
            // characters, so leading or trailing spaces make the two differ once the user edits.
            val numStr= "<font color='#09c575'>${cp_mulit_input_desc_input_et.text.toString().trim().length}</font>/800"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cp_mulit_input_num_tv.setText(Html.fromHtml(numStr, Html.FROM_HTML_MODE_LEGACY))
            }else {
                cp_mulit_input_num_tv.setText(Html.fromHtml(numStr))
            }
        }
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        common_top_right_tv.setOnClickListener(this)

        cp_mulit_input_desc_input_et.addTextChangedListener(object :TextWatcher{
            // Runs on every edit. Because viewListener is called after initView, the initial
            // setText never reaches this watcher, which is why initView fills the counter itself.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val numStr= "<font color='#00C775'>${s.length}</font>/800"

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cp_mulit_input_num_tv.setText(Html.fromHtml(numStr, Html.FROM_HTML_MODE_LEGACY))
                }else {
                    cp_mulit_input_num_tv.setText(Html.fromHtml(numStr))
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
        })
    }

    override fun onClick(v: View?) {
        when(v!!.id) {
            R.id.common_top_back_iv->{
                finish()
            }

            R.id.common_top_right_tv->{
                val descStr = cp_mulit_input_desc_input_et.text.toString()
                if (TextUtils.isEmpty(descStr.trim())) {
                    toast("请填写您的企业简介")
                    return
                }

                val str = cp_mulit_input_desc_input_et.text.toString()
                // The length check uses the trimmed text. Seven characters padded with spaces to
                // twenty still count as 7 and are rejected, while 20 characters after trimming
                // pass.
                if (str.trim().length<20) {
                    toast("企业简介必须至少有20个字符")
                    return
                }

                val intent = Intent()
                intent.putExtra("mDescStr", cp_mulit_input_desc_input_et.text.toString().trim())
                // Result code 200 is what the launching screen has to check for, and the text is
                // trimmed before it is returned.
                setResult(200,intent)
                finish()
            }
        }
    }
}
