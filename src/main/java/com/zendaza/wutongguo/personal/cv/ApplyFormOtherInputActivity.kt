/*
 * Lets the user type a free-text answer to one form question carried in an OtherBean, then returns
 * the edited bean to the caller. onCreate inflates the layout. initView reads the bean from the
 * "mOtherObject" extra and fills in the title, hint, length limit and counter. viewListener then
 * wires the back button, a live character counter and the save button. The watcher and onClick
 * both dereference mOtherBean, so initView must run before them. Saving checks the trimmed text,
 * writes it into the bean and finishes with result code 200 and the bean under the same extra key.
 */
package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.bean.OtherBean

/**
 * @title 编辑其他页面-输入
 */
class ApplyFormOtherInputActivity : BaseActivity(), View.OnClickListener {

    /**
     * Bean received from the caller and sent back on save; it is assigned only in initView and
     * changed only in onClick.
     */
    private var mOtherBean: OtherBean? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and viewListener, because both look up views by
        // id.
        setContentView(R.layout.activity_apply_form_other_input)
        initView()
        viewListener()
    }

    override fun initView() {
        // The same key is used for the result intent on save, so the caller reads the edited bean
        // back under this name.
        if (intent.hasExtra("mOtherObject")) {
            mOtherBean = intent.getSerializableExtra("mOtherObject") as OtherBean?
        }
        if (mOtherBean != null) {
            // isOptional为true时表示必填
            if (mOtherBean!!.isOptional) {
                findViewById<TextView>(R.id.apply_form_other_title_tv).text =
                    mOtherBean!!.question + "（必填）"
            } else {
                findViewById<TextView>(R.id.apply_form_other_title_tv).text =
                    mOtherBean!!.question + "（选填）"
            }
            // The LengthFilter caps the characters that can be typed or pasted at fillMaxLength,
            // the same number shown as the counter's limit.
            findViewById<EditText>(R.id.apply_form_other_input_et).filters =
                arrayOf(InputFilter.LengthFilter(mOtherBean!!.fillMaxLength))
            findViewById<EditText>(R.id.apply_form_other_input_et).hint =
                mOtherBean!!.questionHint
            findViewById<EditText>(R.id.apply_form_other_input_et).setMaxEms(mOtherBean!!.fillMaxLength)
            if (!TextUtils.isEmpty(mOtherBean!!.answer)) {
                findViewById<EditText>(R.id.apply_form_other_input_et).setText(mOtherBean!!.answer)
                val len = mOtherBean!!.answer!!.length
                // The counter shows the current length in colour followed by the limit. For
                // example, answer "abcd" with fillMaxLength 50 gives a coloured 4 then "/50". With
                // no stored answer the counter keeps its layout text until the user types.
                val html = "<font color='" + "#18D283" + "'>" + len + "</font>/" + mOtherBean!!.fillMaxLength
                // The two-argument fromHtml overload exists only from API 24 (N), so older devices
                // fall back to the deprecated one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    findViewById<TextView>(R.id.apply_form_other_input_num_tv).text =
                        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    findViewById<TextView>(R.id.apply_form_other_input_num_tv).text =
                        Html.fromHtml(html)
                }
            }
        }
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        findViewById<EditText>(R.id.apply_form_other_input_et)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // The counter uses the untrimmed length while save trims. So "a " shows 2 here but
                // still fails the two-character check on save.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.isNotEmpty()) {
                        if (s.toString().length < 2) {
                            // This toast fires on every text change while exactly one character is
                            // present, not only once.
                            toast("至少填写两个字符")
                        }
                        val len = s.length
                        val html = "<font color='" + "#18D283" + "'>" + len + "</font>/" + mOtherBean!!.fillMaxLength
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            findViewById<TextView>(R.id.apply_form_other_input_num_tv).text =
                                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
                        } else {
                            @Suppress("DEPRECATION")
                            findViewById<TextView>(R.id.apply_form_other_input_num_tv).text =
                                Html.fromHtml(html)
                        }
                    } else {
                        // Clearing the field resets the counter to plain uncoloured text, for
                        // example "0/50".
                        findViewById<TextView>(R.id.apply_form_other_input_num_tv).text =
                            "0/" + mOtherBean!!.fillMaxLength
                    }
                }

                override fun afterTextChanged(s: Editable) {
                }
            })
        findViewById<TextView>(R.id.apply_form_other_input_save_tv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> {
                // Leaving here sets no result, so the caller gets the default RESULT_CANCELED and
                // its bean stays unedited.
                finish()
            }
            R.id.apply_form_other_input_save_tv -> {
                val inputStr =
                    findViewById<EditText>(R.id.apply_form_other_input_et).text.toString().trim()
                // Empty input is refused only when isOptional is true. When it is false, an empty
                // string passes and is saved as the answer.
                if (TextUtils.isEmpty(inputStr) && mOtherBean!!.isOptional) {
                    toast("必填项不能为空");
                    return
                }
                // Non-empty answers need at least two characters after trimming. For example, "  x
                // " becomes "x" and is refused.
                if (inputStr.isNotEmpty() && inputStr.length < 2) {
                    toast("至少填写两个字符");
                    return
                }
                val intent = Intent()
                // answer and answerId both receive the same trimmed text.
                this.mOtherBean!!.answer = inputStr
                this.mOtherBean!!.answerId = inputStr
                intent.putExtra("mOtherObject", this.mOtherBean)
                // The result code is 200 rather than RESULT_OK (-1), so the caller has to match
                // 200 to accept the edited bean.
                setResult(200, intent)
                finish()
            }
            else -> {}
        }
    }
}
