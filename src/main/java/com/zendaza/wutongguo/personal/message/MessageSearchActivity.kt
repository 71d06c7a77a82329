/*
 * Runs a keyword search over messages and shows the results in a RecyclerView, switching to an
 * included empty-state view when nothing matches. Every edit of the search field, and the
 * keyboard's search action, calls searchMessageList, which sends the JSON from requestParams
 * through ApiRequest.GetMessageTalkList. Several requests can be in flight at once, so each
 * callback compares the keyword it was sent with the field's current text and drops results that
 * no longer match. initView must run before viewListener, because the listeners and callbacks use
 * mList and mAdapter.
 */
package com.zendaza.wutongguo.personal.message

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.MessageTalkListAdapter
import com.zendaza.wutongguo.personal.bean.MessageIndexBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

class MessageSearchActivity : BaseActivity(), View.OnClickListener {
    private var pageNum = 1
    private val pageSize = 20

    /**
     * Created once in initView and handed to the adapter; each new result set is cleared and
     * refilled into this same object rather than replacing it.
     */
    private lateinit var mList: ArrayList<MessageIndexBean>
    private lateinit var mAdapter: MessageTalkListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_search)

        initView()
        viewListener()
    }

    override fun initView() {
        // Text for the empty-state view, which onFailure shows when a current search returns no
        // matches.
        findViewById<TextView>(R.id.layout_null_data_tv).setText("没有找到相关信息，换个条件试试")
        mList = ArrayList()
        mAdapter = MessageTalkListAdapter(this, mList)

        setRecyclerView()

        // Focus is requested and the keyboard forced visible so the user can type at once.
        findViewById<EditText>(R.id.message_search_et).isFocusable = true
        findViewById<EditText>(R.id.message_search_et).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.message_search_et).requestFocus();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    override fun viewListener() {
        findViewById<TextView>(R.id.message_search_tv).setOnClickListener(this)

        // The search key runs the same search the text watcher already sent, then hides the
        // keyboard.
        findViewById<EditText>(R.id.message_search_et).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchMessageList(findViewById<EditText>(R.id.message_search_et).text.toString().trim())
                //自动隐藏软键盘
                val imm: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    findViewById<EditText>(R.id.message_search_et).windowToken,
                    0
                )

                // Returning true consumes the search action; every other action returns false and
                // gets default handling.
                return@setOnEditorActionListener true
            }
            false
        }

        findViewById<EditText>(R.id.message_search_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Runs on every change, including clearing the field, so one request is sent per
            // keystroke; the keyword reaches the adapter before the results do.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mAdapter.setKeyword(findViewById<EditText>(R.id.message_search_et).text.toString().trim())
                searchMessageList(findViewById<EditText>(R.id.message_search_et).text.toString().trim())
            }

        })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.message_search_tv -> {
                //自动隐藏软键盘
                val imm: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    findViewById<EditText>(R.id.message_search_et).windowToken,
                    0
                )
                // This control closes the screen rather than searching, and it hides the keyboard
                // first.
                finish()
            }
        }
    }

    /**
     * 消息列表：recyclerview
     */
    private fun setRecyclerView() {
        findViewById<RecyclerView>(R.id.message_search_list_rv).setHasFixedSize(true)
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.message_search_list_rv).layoutManager = manager
        findViewById<RecyclerView>(R.id.message_search_list_rv).adapter = mAdapter
    }

    /**
     * 获取关键字搜索消息列表
     */
    private fun searchMessageList(searchText: String) {
        ApiRequest.GetMessageTalkList(
            requestParams(searchText),
            object : OkHttpUtils.ResultCallback<ArrayList<MessageIndexBean>>() {
                override fun onSuccess(response: ArrayList<MessageIndexBean>) {
                    // Example: typing "a" then "b" sends requests for "a" and "ab"; if the "a"
                    // response arrives last, "a" differs from the field's "ab" and that response
                    // is dropped.
                    if (searchText != findViewById<EditText>(R.id.message_search_et).text.toString().trim()) {
                        return
                    }
                    // The keyword is read again when the response arrives, so highlighting follows
                    // the current field text. Responses for any other text are ignored above.
                    mAdapter.setKeyword(findViewById<EditText>(R.id.message_search_et).text.toString().trim())
                    mList.clear()
                    // findViewById returns null when the id is absent, so each view is checked
                    // before the code switches between the empty view and the list.
                    if (findViewById<View>(R.id.message_search_list_include) != null) {
                        findViewById<View>(R.id.message_search_list_include).visibility =
                            View.GONE
                    }
                    if (findViewById<RecyclerView>(R.id.message_search_list_rv) != null) {
                        findViewById<RecyclerView>(R.id.message_search_list_rv).visibility =
                            View.VISIBLE
                    }
                    mList.addAll(response)
                    mAdapter.notifyDataSetChanged()
                }

                override fun onFailure(msg: String) {
                    // "[]" is treated as the no-results case; any other message is shown as a
                    // toast even if it belongs to an older keyword.
                    if (msg != "[]") {
                        toast(msg)
                    } else if (searchText == findViewById<EditText>(R.id.message_search_et).text.toString().trim()) {
                        if (findViewById<View>(R.id.message_search_list_include) != null) {
                            findViewById<View>(R.id.message_search_list_include).visibility =
                                View.VISIBLE
                        }
                        if (findViewById<RecyclerView>(R.id.message_search_list_rv) != null) {
                            findViewById<RecyclerView>(R.id.message_search_list_rv).visibility =
                                View.GONE
                        }
                    }
                }
            })
    }

    /**
     * 参数拼接
     * @return String
     */
    private fun requestParams(searchText: String): String {
        // Sends a fixed MsgType of 1 and Applytype of 0 along with the keyword; if building the
        // JSON throws, the initial value is returned and the request is still sent.
        val json = JSONObject()
        var `return` = ""
        try {
            json.put("MsgType", 1)
            json.put("Applytype", 0)
            json.put("Keyword", searchText)
            `return` = json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return `return`
    }
}
