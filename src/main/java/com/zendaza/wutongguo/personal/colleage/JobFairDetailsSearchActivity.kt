/*
 * Lets the user edit a job-fair search term and hands it back to the caller. The term from the
 * "searchText" extra prefills the field, which takes focus while the soft keyboard is forced
 * visible. Both the search button and the keyboard action return the trimmed text as "searchText"
 * with result code 200, then finish.
 */
package com.zendaza.wutongguo.personal.colleage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity

class JobFairDetailsSearchActivity : BaseActivity(), View.OnClickListener {
    private var searchText = ""
    private var jobFairId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_fair_details_search)
        initView()
        viewListener()
    }

    override fun initView() {
        if (intent.hasExtra("searchText")) {
            searchText = intent.getStringExtra("searchText").toString()
        }
        if (intent.hasExtra("jobFairId")) {
            jobFairId = intent.getStringExtra("jobFairId").toString()
        }
        findViewById<EditText>(R.id.job_fair_details_search_et).setText(searchText)
        findViewById<EditText>(R.id.job_fair_details_search_et).isFocusable = true
        findViewById<EditText>(R.id.job_fair_details_search_et).isFocusableInTouchMode = true
        // The field is made focusable in touch mode before focus is requested, so the keyboard
        // forced open below targets this field.
        findViewById<EditText>(R.id.job_fair_details_search_et).requestFocus()

        //软键盘弹出
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun viewListener() {
        findViewById<TextView>(R.id.job_fair_details_search_tv).setOnClickListener(this)
        // Action ids 0 and 3 match EditorInfo.IME_NULL and IME_ACTION_SEARCH. The term is returned
        // only when a KeyEvent comes with the action; an action delivered without one does
        // nothing. Returning false leaves the action unconsumed.
        findViewById<EditText>(R.id.job_fair_details_search_et).setOnEditorActionListener { view, i, keyEvent ->
            when (i) {
                0, 3 -> if (keyEvent != null) {
                    val mIntent = Intent()
                    mIntent.putExtra("searchText",
                        findViewById<EditText>(R.id.job_fair_details_search_et).text.toString().trim()
                    )
                    setResult(200, mIntent)
                    finish()
                }
            }
            false
        }
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.job_fair_details_search_tv -> {
                // Builds the same result as the editor action, so the caller receives one shape
                // whichever way the user submits.
                val mIntent = Intent()
                mIntent.putExtra("searchText",
                    findViewById<EditText>(R.id.job_fair_details_search_et).text.toString().trim()
                )
                setResult(200, mIntent)
                finish()
            }
        }
    }
}
