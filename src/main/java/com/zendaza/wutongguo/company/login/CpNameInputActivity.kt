/*
 * Lets a company user type a company name, shows matching names from a server as they type, and
 * returns an accepted name to the calling activity. Every text change stores the text in mContent
 * and calls requestCpNameList, which drops any reply whose keyword no longer matches mContent, so
 * the list only shows results for the current text. The confirm button and a list tap both
 * validate a name before checkCpIsRegister asks the server whether it is already registered. A
 * free name, or a taken one the user chooses to keep, is returned under the "mContent" extra with
 * result code 200.
 */
package com.zendaza.wutongguo.company.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.adapter.CpSearchLXAdapter
import com.zendaza.wutongguo.company.bean.CpCheckBean
import com.zendaza.wutongguo.company.bean.CpSearchLXBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog

import org.json.JSONException
import org.json.JSONObject

//企业名称匹配页
class CpNameInputActivity : BaseActivity() ,View.OnClickListener{

    /**
     * Handed to the adapter when it is created and afterwards only cleared and refilled in place,
     * so the adapter shows whatever this list holds after notifyDataSetChanged.
     */
    private var mList: ArrayList<CpSearchLXBean>? = null
    private var mAdapter: CpSearchLXAdapter? = null

    //加载框
    private var mMyLoadingDialog: MyLoadingDialog? = null
    //公司名称
    var mContent = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_cp_name_input)
        mMyLoadingDialog = MyLoadingDialog(this)
        // initView may already start a suggestion request for a name passed in by the caller;
        // viewListener attaches the text watcher only afterwards, so the prefilled setText does
        // not start a second request.
        initView()
        viewListener()
    }
    override  fun initView() {
        findViewById<TextView>(R.id.common_top_right_tv).text = "确定"
        mList = ArrayList<CpSearchLXBean>()
        mAdapter = CpSearchLXAdapter(this,mList!!)
        findViewById<ListView>(R.id.cp_name_input_lv).adapter = mAdapter
        // Prefills the field only when the caller passed a non-empty "mContent" extra; otherwise
        // the screen starts empty with no request.
        if(intent.hasExtra("mContent")&& !TextUtils.isEmpty(intent.getStringExtra("mContent").toString()) ){
            mContent =  intent.getStringExtra("mContent").toString()
            findViewById<EditText>(R.id.cp_name_input_et).setText(mContent)

            //设置光标位置
            findViewById<EditText>(R.id.cp_name_input_et).setSelection(findViewById<EditText>(R.id.cp_name_input_et).text.toString().trim().length)
            // The clear icon is added here by hand because the text watcher that normally adds it
            // is not attached yet.
            findViewById<EditText>(R.id.cp_name_input_et).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.icon_input_close), null);
            requestCpNameList()
        }
    }
    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.common_top_right_tv).setOnClickListener(this)
        findViewById<EditText>(R.id.cp_name_input_et).addTextChangedListener(object :TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Shows the clear icon only while the text is non-empty, then requests suggestions on
            // every change, including when the field becomes empty.
            override fun onTextChanged(s: CharSequence?,start: Int, before: Int, count: Int) {
                if(TextUtils.isEmpty(s.toString())){
                    findViewById<EditText>(R.id.cp_name_input_et).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }else{
                    findViewById<EditText>(R.id.cp_name_input_et).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@CpNameInputActivity, R.mipmap.icon_input_close), null);

                }
                mContent = s!!.toString()
                requestCpNameList()
            }
        })
        findViewById<EditText>(R.id.cp_name_input_et).setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {

                // Index 2 of the compound drawables is the right-hand one, which is the clear icon
                // set while the text is non-empty.
                var drawable = findViewById<EditText>(R.id.cp_name_input_et).getCompoundDrawables()[2]
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event!!.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // Counts the release as a tap on the icon when X lies within the icon's width left
                // of the right padding; for width 600, paddingRight 20 and icon width 40, any X
                // above 540 clears. Returning false still lets the EditText handle the touch
                // normally.
                if (event.getX() > findViewById<EditText>(R.id.cp_name_input_et).getWidth()
                    -  findViewById<EditText>(R.id.cp_name_input_et).getPaddingRight()
                    - drawable!!.getIntrinsicWidth())
                    // Clearing fires onTextChanged, which removes the icon, empties mContent and
                    // requests suggestions for the empty keyword.
                    findViewById<EditText>(R.id.cp_name_input_et).setText("");
                return false;
            }
        })
        findViewById<ListView>(R.id.cp_name_input_lv).setOnItemClickListener(object:AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?,position: Int, id: Long) {

                // Applies the same checks as the confirm button to the tapped suggestion's name,
                // except the empty check.
                if (AppUtils.isNumeric(mList!![position].name)||AppUtils.isEnglish(mList!![position].name)){
                    toast("企业名称不能全为数字或字母")
                }else if (mList!![position].name.length<4){
                    toast("企业名称至少4个字符")
                }else{
                    checkCpIsRegister(mList!![position].name)
                }



            }
        })
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.common_top_back_iv ->{
                finish()
            }
            R.id.common_top_right_tv ->{
                // Checks run in order: empty, then AppUtils.isNumeric or AppUtils.isEnglish, then
                // a length under 4, so a three-character name that passes the first two stops at
                // the length check.
                if(TextUtils.isEmpty(mContent)){
                    toast("请填写企业名称")
                }else if(AppUtils.isNumeric(mContent)||AppUtils.isEnglish(mContent)){
                    toast("企业名称不能全为数字或字母")
                }else if(mContent.length<4){
                    toast("企业名称至少4个字符")
                }else{
                    checkCpIsRegister(mContent)
                }

            }
        }
    }

    //请求列表
    internal fun requestCpNameList(){
        // Snapshot of the keyword when the request is sent; a slow reply for "abc" that arrives
        // after the text became "abcd" compares unequal and is ignored.
        val keyword = mContent
        ApiRequest.GetTianYanChaCpName(requestParams(),object : OkHttpUtils.ResultCallback<ArrayList<CpSearchLXBean>>() {
            override fun onSuccess(response: ArrayList<CpSearchLXBean>) {
                if (keyword != mContent) return
                findViewById<ListView>(R.id.cp_name_input_lv).visibility = View.VISIBLE
                    mList!!.clear()
                    mList!!.addAll(response)
                    mAdapter!!.setKeyWords(mContent)
                    mAdapter!!.notifyDataSetChanged()



            }

            override fun onFailure(msg: String) {
                // Hides the list on failure; the next successful reply makes it visible again.
                findViewById<ListView>(R.id.cp_name_input_lv).visibility = View.GONE
            }
        })


    }
    /**
     * Builds the body {"keyword": mContent}, or an empty string if JSONException is thrown.
     */
    private fun requestParams () :String{
        var jsonObject : JSONObject = JSONObject()
        try{
            jsonObject.put("keyword",mContent)
            return jsonObject.toString()
        }catch (e:JSONException){
            e.printStackTrace()
            return ""
        }

    }
    //校验公司名称注册状态
    private fun checkCpIsRegister(cpName:String) {
        // The loading dialog shown here is dismissed in both onSuccess and onFailure.
        mMyLoadingDialog!!.show()
        ApiRequest.checkCpRegisterStatus(requestCheckParams(cpName), object : OkHttpUtils.ResultCallback<CpCheckBean>() {
            override fun onSuccess(response: CpCheckBean) {
                mMyLoadingDialog!!.dismiss()
                // A result of 0 means the name is not registered, so it is returned to the caller
                // at once.
                if (response.result == 0){
                    //该企业名称未注册
                    val intent = Intent()
                    intent.putExtra("mContent",cpName)
                    setResult(200,intent)
                    finish()
                }else{
                    // For a taken name, the hint shows the phone number from
                    // SharePreferenceManager with an extension: "6" plus the consultant ID for IDs
                    // "883" and "844", "5" plus the ID for any other ID (ID "120" gives 转5120),
                    // and "1" when no consultant ID is returned.
                    var text = ""
                    if(!TextUtils.isEmpty(response.consultantID)){
                        if(response.consultantID == "883" || response.consultantID == "844" ){
                            text = "该企业名称已经注册过哦~\n请联系${response.consultantID}号招聘顾问\n询问账号密码，电话${SharePreferenceManager.getInstance().myMobileInfo}转6${response.consultantID}"
                        }else{
                            text = "该企业名称已经注册过哦~\n请联系${response.consultantID}号招聘顾问\n询问账号密码，电话${SharePreferenceManager.getInstance().myMobileInfo}转5${response.consultantID}"
                        }
                    }else{
                        text = "该企业名称已经注册过哦~\n请拨打客服电话：${SharePreferenceManager.getInstance().myMobileInfo}转1"
                    }
                    // The right button ("继续注册") returns the name exactly as for a free name; the
                    // left button does nothing.
                    HintDialogUtil.showCommonImageDialog(this@CpNameInputActivity,R.mipmap.icon_cp_faliure,text,"","继续注册",object :HintDialogUtil.DialogOnclickListener{
                        override fun DialogLeftButton() {

                        }
                        override fun DialogRightButton() {
                            val intent = Intent()
                            intent.putExtra("mContent",cpName)
                            setResult(200,intent)
                            finish()
                        }

                        // Dismissing the dialog resets the field and mContent and reloads
                        // suggestions for the empty keyword.
                        override fun DialogCancel() {
                            findViewById<EditText>(R.id.cp_name_input_et).setText("")
                            mContent = ""
                            requestCpNameList()
                        }

                    })



                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })


    }
    /**
     * Builds the body {"Name": cpName}, or an empty string if JSONException is thrown.
     */
    private fun requestCheckParams(cpName:String):String{
        var jsonObject : JSONObject = JSONObject()
        try{
            jsonObject.put("Name",cpName)

            return jsonObject.toString()
        }catch (e: JSONException) {
            e.printStackTrace()

        }
        return ""
    }
}
