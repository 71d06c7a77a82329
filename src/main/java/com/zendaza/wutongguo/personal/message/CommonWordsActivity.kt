/*
 * Manages a list of at most ten saved quick-reply phrases. It loads them from the server into a
 * list shown through MessageCYYAdapter, and lets the user add, edit, delete or pin a phrase.
 * Adding and editing share one bottom popup that has a text field, a live character counter and a
 * clear icon. mType and mPosition are set just before the popup opens, and they decide on confirm
 * whether ID 0 or the selected row's id is sent. Each successful save, pin or delete reloads the
 * whole list through requestCYYList, which also refreshes the "new phrase (n/10)" button.
 */
package com.zendaza.wutongguo.personal.message

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.MessageCYYAdapter
import com.zendaza.wutongguo.personal.bean.MsgCYYBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PopupListener

import kotlinx.android.synthetic.main.activity_common_words.*

import org.json.JSONException
import org.json.JSONObject

/**
 * 功能：常用语管理页面
 */
class CommonWordsActivity : BaseActivity(), View.OnClickListener, MessageCYYAdapter.MessageCYYListener {

    //定义自定参数
    private var mStatus = 1
    private var mType = 1//1 是新增 2 是修改

    /**
     * Shown while the list loads and dismissed in both callbacks of requestCYYList; the save, pin
     * and delete calls do not show it.
     */
    private lateinit var mMyLoadingDialog: MyLoadingDialog
    /**
     * These popup views are bound only in setCYYPopupWindowView, so reading them before
     * initCYYPopupWindown has run would throw UninitializedPropertyAccessException.
     */
    private lateinit var popup_cyy_cancel_tv: TextView
    private lateinit var popup_cyy_confirm_tv: TextView
    lateinit var popup_cyy_et: EditText
    private lateinit var popup_cyy_num_tv: TextView
    /**
     * Built once and reused for adding and editing; its text field is cleared only after a
     * successful save.
     */
    lateinit var mPopupWindow: PopupWindow
    private lateinit var mMessageCYYAdapter: MessageCYYAdapter
    /**
     * Passed to the adapter when the adapter is built. requestCYYList clears and refills this same
     * instance rather than replacing it, then calls notifyDataSetChanged.
     */
    private lateinit var mCYYList: ArrayList<MsgCYYBean>
    /**
     * Row index from the last MessageClick; the confirm button reads it in edit mode, so it must
     * still name the same row when the user confirms.
     */
    private var mPosition = 0//当前操作的行

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_words)
        // Created before initView, because initView calls requestCYYList, which shows this dialog
        // at once.
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    /**
     * 初始化布局
     */
    override fun initView() {
        common_top_title_tv.text = "常用语管理"
        common_top_right_tv.text = "打招呼语"
        common_top_right_tv.setTextColor(ContextCompat.getColor(this, R.color.black282b2a))

        // The list and adapter must exist before requestCYYList runs, since its callbacks write
        // into both.
        mCYYList = ArrayList()
        mMessageCYYAdapter = MessageCYYAdapter(this, mCYYList, 1, this)
        common_words_lv.adapter = mMessageCYYAdapter

        //调取常用语接口
        requestCYYList()

        //初始化常用语弹窗
        initCYYPopupWindown()
    }

    /**
     * 初始化点击事件
     */
    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        common_top_right_tv.setOnClickListener(this)
        common_words_add_new_tv.setOnClickListener(this)
    }

    /**
     * 处理点击事件
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> {
                finish()
            }
            R.id.common_top_right_tv -> {
                val intent = Intent(this,GreetingActivity::class.java)
                startActivity(intent)
            }
            R.id.common_words_add_new_tv -> {
                // Gravity.BOTTOM with zero offsets places the popup at the bottom of the screen;
                // the anchor view only supplies the window.
                mPopupWindow.showAtLocation(common_top_back_iv, Gravity.BOTTOM, 0, 0)
                // Dims the activity to 0.7; the cancel button and a successful save set it back to
                // 1.0.
                backgroundAlpha(0.7f)
                // Resetting to add mode stops an earlier edit from making the confirm button
                // overwrite the last edited row.
                mType = 1
                popup_cyy_et.requestFocus()
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager//弹出键盘
                // This is a toggle, so it opens the keyboard for the focused field only if the
                // keyboard is currently hidden.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * 请求常用语列表
     */
    fun requestCYYList() {
        mMyLoadingDialog.show()
        ApiRequest.GetCommonWordList("", object : OkHttpUtils.ResultCallback<ArrayList<MsgCYYBean>>() {
            override fun onSuccess(response: ArrayList<MsgCYYBean>) {
                mMyLoadingDialog.dismiss()

                // Clearing comes before the size check, so an empty success response shows an
                // empty list while the list view keeps its previous visibility.
                mCYYList.clear()

                if (response.size > 0) {
                    common_words_lv.visibility = View.VISIBLE
                    mCYYList.addAll(response)
                }
                mMessageCYYAdapter.notifyDataSetChanged()
                // The add button disappears once ten phrases exist: with 7 items it reads
                // "新增常用语(7/10)", and with 10 items it is hidden.
                if (mCYYList.size < 10) {
                    common_words_add_new_tv.visibility = View.VISIBLE
                    common_words_add_new_tv.setText("新增常用语(" + mCYYList.size + "/10)")
                } else {
                    common_words_add_new_tv.visibility = View.GONE
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                // A failure message of "[]" counts as an empty list: the list is emptied and
                // hidden and the button reads 0/10. Any other failure leaves the screen unchanged
                // and shows no toast.
                if (msg == "[]") {
                    mCYYList.clear()
                    mMessageCYYAdapter.notifyDataSetChanged()
                    common_words_lv.visibility = View.GONE
                    common_words_add_new_tv.visibility = View.VISIBLE
                    common_words_add_new_tv.setText("新增常用语(" + mCYYList.size + "/10)")
                }
            }
        })
    }

    /**
     * listview的点击事件
     */
    override fun MessageClick(position: Int, type: Int) {
        mPosition =  position
        when(type){
            1 -> {//编辑
                // Edit mode preloads the row's title with the cursor at its end, so a 12-character
                // title shows "12/50". setText also fires the TextWatcher, which sets the same
                // counter and icon.
                popup_cyy_et.setText(mCYYList[mPosition].title)
                popup_cyy_et.setSelection(mCYYList[mPosition].title.length)
                popup_cyy_num_tv.setText(mCYYList[mPosition].title.length.toString() + "/50")
                val drawable: Drawable? = ContextCompat.getDrawable(this, R.mipmap.icon_input_close)
                popup_cyy_et.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                mPopupWindow.showAtLocation(common_top_back_iv, Gravity.BOTTOM, 0, 0)
                backgroundAlpha(0.7f)
                mType = 2
                popup_cyy_et.requestFocus()
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager//弹出键盘
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            2 -> {//删除
                HintDialogUtil.showCommonDialog(this, "", "确定要删除此常用语么？", "取消", "确定", object : HintDialogUtil.DialogOnclickListener {
                    override fun DialogCancel() {}
                    override fun DialogLeftButton() {}
                    override fun DialogRightButton() {
                        // The id is read from mCYYList at the moment the user confirms, using the
                        // row index captured when the row was tapped.
                        deleteCommonWord(mCYYList[position].id)
                    }
                })
            }
            3 -> {//置顶
                HintDialogUtil.showCommonDialog(this, "","确定要置顶此条常用语么？", "取消", "确定", object : HintDialogUtil.DialogOnclickListener {
                    override fun DialogCancel() {}
                    override fun DialogLeftButton() {}
                    override fun DialogRightButton() {
                        topCommonWord(mCYYList[position].id)
                    }
                })
            }
        }
    }

    /**
     * 常用语弹窗
     */
    private fun initCYYPopupWindown() {

        val inflate = LayoutInflater.from(this).inflate(R.layout.popup_cyy, null)
        // The final true makes the popup focusable, so its EditText can receive keyboard input.
        mPopupWindow = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        setCYYPopupWindowView(inflate)
        // ADJUST_RESIZE lets the popup resize for the soft keyboard instead of staying hidden
        // behind it.
        mPopupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        mPopupWindow.isTouchable = true // 设置PopupWindow可触摸
        mPopupWindow.isFocusable = true // 设置PopupWindow可获取焦点
        mPopupWindow.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow.setOnDismissListener(PopupListener(this))
        mPopupWindow.animationStyle = R.style.popup_anim_style
    }

    /**
     * 常用语弹窗控件
     * @param popupWindowView 当前布局view
     */
    private fun setCYYPopupWindowView(popupWindowView: View) {
        popup_cyy_cancel_tv = popupWindowView.findViewById<View>(R.id.popup_cyy_cancel_tv) as TextView
        popup_cyy_confirm_tv = popupWindowView.findViewById<View>(R.id.popup_cyy_confirm_tv) as TextView
        popup_cyy_et = popupWindowView.findViewById<View>(R.id.popup_cyy_et) as EditText
        popup_cyy_num_tv = popupWindowView.findViewById<View>(R.id.popup_cyy_num_tv) as TextView

        //输入框的Text变化监听
        popup_cyy_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // The counter shows the current length out of 50. The clear icon appears only while
            // there is text, and the touch handler below acts only when that icon is present.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    popup_cyy_num_tv.setText(s.toString().length.toString() + "/50")
                    val drawable: Drawable? = ContextCompat.getDrawable(this@CommonWordsActivity, R.mipmap.icon_input_close)
                    popup_cyy_et.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                } else {
                    popup_cyy_num_tv.setText("0/50")
                    popup_cyy_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        //输入框内删除X的监听
        popup_cyy_et.setOnTouchListener { v, event ->
            val rightDrawable = popup_cyy_et.compoundDrawables[2]
            // compoundDrawables[2] is the right-hand drawable, so the clear tap works only while
            // the field has text.
            rightDrawable?.let {
                if(event.action == MotionEvent.ACTION_UP){
                    // A release counts as a tap on the icon when it falls inside the icon's width
                    // plus the right padding. For example, with width 600, paddingRight 20 and a
                    // 40-wide icon, any x above 540 clears the field.
                    if(event.x > (popup_cyy_et.width - popup_cyy_et.paddingRight - rightDrawable.intrinsicWidth)){
                        popup_cyy_et.setText("")
                    }
                }
            }
            // Returning false lets the EditText still handle the touch, so focus and cursor
            // placement keep working.
            false
        }

        //"取消"按钮点击事件
        popup_cyy_cancel_tv.setOnClickListener {
            mPopupWindow.dismiss()
            backgroundAlpha(1.0f)
        }

        //"确定"按钮点击事件
        popup_cyy_confirm_tv.setOnClickListener {
            // The trimmed text is both checked and sent, so whitespace-only input is rejected and
            // leading or trailing spaces are never saved.
            val title = popup_cyy_et.text.toString().trim()

            if (TextUtils.isEmpty(title)) {
                toast("请输入常用语")
                return@setOnClickListener
            }

            // ID 0 marks a new phrase; in edit mode the selected row's id is sent instead, so that
            // row is updated.
            if(mType == 1){
                SaveCommonWord(title,0)
            }else{
                SaveCommonWord(title,mCYYList[mPosition].id)
            }
        }
    }

    /**
     * 新增或编辑常用语接口
     */
    private fun SaveCommonWord(title:String,id:Int){
        ApiRequest.SaveCommonWord(requestCYYParams(title,id), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                // Only a response of exactly "1" counts as success. Any other response leaves the
                // popup open and shows no message.
                if(response == "1"){
                    if(id == 0){
                        toast("新增成功")
                    }else{
                        toast("修改成功")
                    }

                    mPopupWindow.dismiss()
                    backgroundAlpha(1.0f)
                    // Clearing the field makes the TextWatcher reset the counter to 0/50 and
                    // remove the clear icon, so the next add starts empty.
                    popup_cyy_et.setText("")
                    requestCYYList()
                }
            }

            override fun onFailure(msg: String) {
                // A failure message of "[]" is not shown; every other failure message appears as a
                // toast.
                if(msg != "[]"){
                    toast(msg)
                }
            }
        })
    }

    /**
     * 常用语接口参数拼接
     */
    private fun requestCYYParams(title:String,id:Int): String {
        // Builds a body such as {"ID":0,"Title":"Hi"} for a new phrase. The empty-string fallback
        // is reached only if JSONObject.put throws.
        val jsonData = JSONObject()
        try {
            jsonData.put("ID", id)
            jsonData.put("Title", title)
            return jsonData.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 常用语置顶接口
     */
    private fun topCommonWord(id:Int){
        ApiRequest.topCommonWord(requestTopCYYParams(id), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                if(response == "1"){
                    toast("置顶成功")
                    // The new order comes from reloading the whole list from the server; nothing
                    // is reordered locally.
                    requestCYYList()
                }
            }

            override fun onFailure(msg: String) {
                if(msg != "[]"){
                    toast(msg)
                }
            }
        })
    }

    /**
     * 常用语置顶接口参数拼接
     */
    private fun requestTopCYYParams(id:Int): String {
        // The body carries only the id, for example {"ID":5}.
        val jsonData = JSONObject()
        try {
            jsonData.put("ID", id)
            return jsonData.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 常用语删除接口
     */
    private fun deleteCommonWord(id:Int){
        ApiRequest.deleteCommonWord(requestDeleteCYYParams(id), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                if(response == "1"){
                    toast("删除成功")
                    // The reload recomputes the counter, so deleting one phrase out of ten brings
                    // the add button back as 9/10.
                    requestCYYList()
                }
            }

            override fun onFailure(msg: String) {
                if(msg != "[]"){
                    toast(msg)
                }
            }
        })
    }

    /**
     * 常用语删除接口参数拼接
     */
    private fun requestDeleteCYYParams(id:Int): String {
        // Built the same way as the pin request body, with the single ID field.
        val jsonData = JSONObject()
        try {
            jsonData.put("ID", id)
            return jsonData.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }
}
