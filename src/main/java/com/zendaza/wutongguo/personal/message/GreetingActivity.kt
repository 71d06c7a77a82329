/*
 * Shows and edits a greeting message and its on/off switch. On creation it fetches the current
 * greeting and switch state from the server, then builds one bottom popup editor that is reused
 * for every edit. Tapping the switch sends the opposite state, and the screen changes only after
 * the server confirms it. Tapping the greeting opens the popup prefilled with the current text.
 * Confirming validates the text, saves it and re-fetches, so the screen shows the server's copy.
 */
package com.zendaza.wutongguo.personal.message

import android.graphics.drawable.BitmapDrawable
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
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.bean.HellowWordBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.view.PopupListener

import org.json.JSONException
import org.json.JSONObject

/**
 * 打招呼语
 */
class GreetingActivity : BaseActivity(), View.OnClickListener {//变量
    private var mPopupWindow: PopupWindow?=null//弹出框
    /**
     * Mirrors the server's open state and changes only in requestDate's success or in
     * UpdateIsOpenCallback on result 1, so a tap always asks for the opposite of the last
     * confirmed state.
     */
    private var mFlag=false
    /**
     * These popup views stay null until setDZHYPopupWindowView runs, and every later !! access
     * depends on initView having built the popup.
     */
    private var popup_dzhy_cancel_tv: TextView?=null
    private var popup_dzhy_confirm_tv: TextView?=null
    private var popup_dzhy_et:EditText?=null
    private var popup_dzhy_num_tv:TextView?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_greeting)
        // initView must run before viewListener because the greeting click handler uses
        // mPopupWindow and popup_dzhy_et, which initView creates.
        initView()
        viewListener()
    }

    override fun initView() {
        findViewById<TextView>(R.id.common_top_title_tv).text="打招呼语"
        // The fetch is asynchronous, and the popup is built right after without waiting for the
        // response.
        requestDate()
        initDZHYPopupWindown()
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.greeting_switch_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.greeting_hellow_info_tv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.common_top_back_iv ->finish()
            R.id.greeting_switch_iv ->{
                // For example, mFlag true sends 0 to close, and mFlag false sends 1 to open.
                if (mFlag){
                    updateIsOpen(0)
                }else{
                    updateIsOpen(1)
                }
                // mFlag, the label and the icon all wait for result 1.
            }
            // The editor is prefilled from the label each time, so edits abandoned with cancel are
            // not kept.
            R.id.greeting_hellow_info_tv ->{
                //编辑打招呼语
                popup_dzhy_et!!.setText(findViewById<TextView>(R.id.greeting_hellow_info_tv).text.toString().trim())
                //显示弹出框
                mPopupWindow!!.showAtLocation(findViewById<View>(R.id.common_top_back_iv), Gravity.BOTTOM,0,0)
                backgroundAlpha(0.7f)
                popup_dzhy_et!!.requestFocus()
                //自动弹出键盘
                val imm: InputMethodManager =getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                // toggleSoftInput flips the keyboard's visibility rather than forcing it to show,
                // so it relies on the keyboard being hidden when the popup opens.
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    private fun requestDate(){
        ApiRequest.GetHelloWord("",object : OkHttpUtils.ResultCallback<ArrayList<HellowWordBean>>(){
            override fun onSuccess(response: ArrayList<HellowWordBean>) {
                // Only the first list element is read; its helloWord and isOpenHelloWord set the
                // text, mFlag and the switch label and icon.
                findViewById<TextView>(R.id.greeting_hellow_info_tv).text=response[0].helloWord
                mFlag=response[0].isOpenHelloWord
                if (response[0].isOpenHelloWord){
                    findViewById<TextView>(R.id.greeting_switch_text_tv).text="开"
                    findViewById<ImageView>(R.id.greeting_switch_iv).setImageResource(R.mipmap.icon_greeting_open)
                }else{
                    findViewById<TextView>(R.id.greeting_switch_text_tv).text="关"
                    findViewById<ImageView>(R.id.greeting_switch_iv).setImageResource(R.mipmap.icon_greeting_close)
                }
            }
            override fun onFailure(msg: String) {
                toast(msg)
            }
        })
    }

    /**
     * Carries the requested state so that a successful reply can apply it; a result other than 1
     * leaves the screen unchanged and shows no message.
     */
    private class UpdateIsOpenCallback : OkHttpUtils.ResultCallback<SuccessBean>{
        private var isOpenHelloWord:Int=0
        private var activity: GreetingActivity? = null

        constructor(isOpenHelloWord: Int, activity: GreetingActivity?){
            this.isOpenHelloWord = isOpenHelloWord
            this.activity = activity
        }

        override fun onSuccess(response: SuccessBean) {
            if (response.result==1){
                // For example, isOpenHelloWord 1 sets mFlag true and shows 开 with the open icon.
                activity!!.mFlag = isOpenHelloWord == 1
                if (isOpenHelloWord == 0){
                    activity!!.findViewById<TextView>(R.id.greeting_switch_text_tv).text="关"
                    activity!!.findViewById<ImageView>(R.id.greeting_switch_iv).setImageResource(R.mipmap.icon_greeting_close)
                    activity!!.toast("已关闭打招呼语")
                }else{
                    activity!!.findViewById<TextView>(R.id.greeting_switch_text_tv).text="开"
                    activity!!.findViewById<ImageView>(R.id.greeting_switch_iv).setImageResource(R.mipmap.icon_greeting_open)
                    activity!!.toast("已开启打招呼语")
                }
            }
        }

        override fun onFailure(msg: String) {
            activity!!.toast(msg)
        }
    }

    //更新打招呼语开关
    private fun updateIsOpen(int:Int){
        // The same value goes into both the request body and the callback, so the screen shows
        // exactly the state that was sent.
        ApiRequest.UpdateIsOpenHelloWord(requestParams(int),UpdateIsOpenCallback(int,this))
    }

    /**
     * Builds a body such as {"IsOpenHelloWord":1}; if put throws, the stack trace is printed and
     * the method falls through to the final return.
     */
    private fun requestParams(int:Int):String{
        val json= JSONObject()
        try {
            json.put("IsOpenHelloWord",int)
            return json.toString()
        }catch (e:JSONException){
            e.printStackTrace()
        }
        return ""
    }

    private fun initDZHYPopupWindown(){
        val contentView = LayoutInflater.from(this).inflate(R.layout.popup_dzhy, null)
        // The final true makes the popup focusable from creation, so its EditText can receive
        // keyboard input.
        mPopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        setDZHYPopupWindowView(contentView)
        // ADJUST_RESIZE lets the popup resize when the keyboard opens, so the editor stays
        // visible.
        mPopupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        mPopupWindow!!.isTouchable = true
        mPopupWindow!!.isFocusable = true
        mPopupWindow!!.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow!!.setOnDismissListener(PopupListener(this))
        //设置弹出动画
        mPopupWindow!!.animationStyle = R.style.popup_anim_style
    }

    private fun setDZHYPopupWindowView(contentView: View?){
        popup_dzhy_cancel_tv=contentView!!.findViewById(R.id.popup_dzhy_cancel_tv)
        popup_dzhy_confirm_tv=contentView.findViewById(R.id.popup_dzhy_confirm_tv)
        popup_dzhy_et=contentView.findViewById(R.id.popup_dzhy_et)
        popup_dzhy_num_tv=contentView.findViewById(R.id.popup_dzhy_num_tv)
        // Keeps the counter and the clear icon in step with the text: typing "你好" shows "2/50汉字"
        // and puts the icon at the right end, while empty text shows "0/50汉字" and removes the
        // icon. The counter only displays a count and enforces no limit.
        popup_dzhy_et!!.addTextChangedListener(object :TextWatcher{
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()){
                    popup_dzhy_num_tv!!.text="${s.toString().length}/50汉字"
                    val drawable =
                        ContextCompat.getDrawable(this@GreetingActivity, R.mipmap.icon_input_close)
                    popup_dzhy_et!!.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null)
                }else{
                    popup_dzhy_num_tv!!.text = "0/50汉字"
                    popup_dzhy_et!!.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        popup_dzhy_et!!.setOnTouchListener { _, event ->
            val drawable=popup_dzhy_et!!.compoundDrawables[2]
            //如果右边没有图片，不再处理
            if (drawable == null) {
                return@setOnTouchListener false
            }
            //如果不是抬起事件，不再处理
            if (event.action != MotionEvent.ACTION_UP) {
                return@setOnTouchListener false
            }
            // Hit-tests the right-hand icon: with a width of 600, paddingRight of 20 and an icon
            // 40 wide, an ACTION_UP beyond x 540 clears the text, and the watcher then resets the
            // counter and hides the icon.
            if (event.x > popup_dzhy_et!!.width - popup_dzhy_et!!.paddingRight - drawable.intrinsicWidth) {
                //清空输入框内容
                popup_dzhy_et!!.setText("")
            }
            // Returning false passes the touch on to the EditText, so cursor placement and focus
            // still work, even on the icon area.
            false
        }
        // Dismissing is paired with backgroundAlpha(1f) to undo the 0.7 dimming set when the popup
        // opened.
        popup_dzhy_cancel_tv!!.setOnClickListener { //关闭窗口
            mPopupWindow!!.dismiss()
            backgroundAlpha(1f)
        }

        popup_dzhy_confirm_tv!!.setOnClickListener {
            // The text is trimmed before the checks, so whitespace-only input counts as empty, and
            // text for which AppUtils.isNumber returns true is rejected before any request is
            // sent.
            val hellowWord=popup_dzhy_et!!.text.toString().trim()
            if (TextUtils.isEmpty(hellowWord)){
                toast("请输入打招呼语")
                return@setOnClickListener
            }else if (AppUtils.isNumber(hellowWord)){
                toast("不能出现连续的数字")
                return@setOnClickListener
            }
            SaveHellowWord(hellowWord)
        }
    }

    private fun SaveHellowWord(hellowWord:String){
        ApiRequest.UpdateHelloWord(requestDZHYParams(hellowWord),object : OkHttpUtils.ResultCallback<String>(){
            override fun onSuccess(response: String) {
                // Only the literal reply "1" counts as success; any other string leaves the popup
                // open with no message.
                if (response=="1"){
                    toast("修改成功")
                    mPopupWindow!!.dismiss()
                    backgroundAlpha(1f)
                    popup_dzhy_et!!.setText("")
                    // Re-fetching, rather than showing the local text, makes the label show what
                    // the server stored, and clearing the editor means the next open is prefilled
                    // from that label.
                    requestDate()
                }
            }
            override fun onFailure(msg: String) {
                // A failure message of exactly "[]" is not shown, and every other message is
                // toasted.
                if (msg!="[]"){
                    toast(msg)
                }
            }
        })
    }

    /**
     * Has the same shape as requestParams but uses the key HelloWord, for example
     * {"HelloWord":"你好"}.
     */
    private fun requestDZHYParams(hellowWord:String):String{
        val json= JSONObject()
        try {
            json.put("HelloWord",hellowWord)
            return json.toString()
        }catch (e:JSONException){
            e.printStackTrace()
        }
        return ""
    }

}
