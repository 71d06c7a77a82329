/*
 * Lets a user whose mobile number maps to several company accounts pick one and log in with it.
 * The mobile number, verification code and account list arrive as intent extras. Tapping a grid
 * cell marks that account as the only selected one and records its index in mPosition. Confirming
 * sends the chosen account ID with the mobile number and code to the login endpoint; on a token it
 * stores the token and opens the company main screen through AppUtils.requestCpMain. The activity
 * registers with EventBus in onCreate, unregisters in onDestroy, and closes itself when a
 * PaOrCpLoginSuccessEvent is posted.
 */
package com.zendaza.wutongguo.company.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.adapter.SelectAccountAdapter
import com.zendaza.wutongguo.company.bean.CpLoginBean
import com.zendaza.wutongguo.company.bean.CpUserListBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.event.PaOrCpLoginSuccessEvent
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class CpSelectAccountActivity : BaseActivity() ,View.OnClickListener{

    /**
     * -1 means no account is chosen; onClick refuses to log in until a grid tap sets it, and
     * requestParams uses it as an index into mList.
     */
    private var mPosition = -1
    private var mList: ArrayList<CpUserListBean>? = null
    private var mAdapter: SelectAccountAdapter? = null
    private var mMobile = ""
    private var mCode = ""

    //加载框
    private var mMyLoadingDialog: MyLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_cp_select_account)
        mMyLoadingDialog = MyLoadingDialog(this)
        EventBus.getDefault().register(this)
        initView()
        viewListener()
    }
    override  fun initView() {
        mList = ArrayList<CpUserListBean>()
        // Missing extras leave the mobile number and code as empty strings, which are then sent as
        // they are.
        if(intent.hasExtra("mMobile")){
            mMobile = intent.getStringExtra("mMobile").toString()
        }
        if(intent.hasExtra("mCode")){
            mCode = intent.getStringExtra("mCode").toString()
        }
        if(intent.hasExtra("userList")){
            val list = intent.getSerializableExtra("userList") as ArrayList<CpUserListBean>
            // Entries are copied into mList, the list the adapter shows and that item taps update.
            if(list.size > 0){
                mList!!.addAll(list)
            }
        }
        mAdapter = SelectAccountAdapter(this,mList)
        findViewById<GridView>(R.id.cp_select_account_list_gv).adapter = mAdapter

    }
    override fun viewListener() {
        findViewById<ImageView>(R.id.cp_select_account_confirm_back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.cp_select_account_confirm_tv).setOnClickListener(this)
        findViewById<GridView>(R.id.cp_select_account_list_gv).setOnItemClickListener(object :AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Sets isSelected on every entry so only the tapped one is true; tapping index 2
                // of 4 leaves 0, 1 and 3 false before the grid is redrawn.
                val size = mList!!.size
                if(size >0){
                    for (i in 0 until size ){
                        mList!![i].isSelected = (i == position)
                    }
                }
                mPosition = position
                mAdapter!!.notifyDataSetChanged()
            }
        })
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.cp_select_account_confirm_back_iv ->{
                finish()
            }
            R.id.cp_select_account_confirm_tv ->{
                // mPosition stays -1 until a cell is tapped, so confirming first only shows a
                // toast.
                if(mPosition<0){
                    toast("请选择要登录的账号")
                }else{
                    goLogin()
                }

            }
        }
    }
    /**
     * The dialog is dismissed in both callbacks; a reply with an empty token only dismisses it,
     * with no toast and no navigation.
     */
    private fun goLogin(){
        mMyLoadingDialog!!.show()
        ApiRequest.LoginMobileCheck(requestParams(), object : OkHttpUtils.ResultCallback<CpLoginBean>() {
            override fun onSuccess(response: CpLoginBean) {
                mMyLoadingDialog!!.dismiss()
                if(!TextUtils.isEmpty(response.token!!.token)){
                    toast("登录成功")
                    // The token is saved before the main screen is opened.
                    SharePreferenceManager.getInstance().cpToken = response!!.token!!.token

                    AppUtils.requestCpMain(this@CpSelectAccountActivity,true)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }

        })
    }
    /**
     * Sends the selected account's id, the mobile number, the code, a fixed "LoginFrom" value of
     * "51" and the JPush registration ID; returns an empty string if JSONException is thrown.
     */
    private fun requestParams (): String {
        var jsonObject: JSONObject = JSONObject()
        try {
            jsonObject.put("CpAccountID",mList!![mPosition].id)
            jsonObject.put("Mobile", mMobile)
            jsonObject.put("Code", mCode)
            jsonObject.put("LoginFrom", "51")
            jsonObject.put("JgUniqueID", JPushInterface.getRegistrationID(this))
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }
    /**
     * Runs on the main thread and closes this screen whenever any PaOrCpLoginSuccessEvent is
     * posted while it is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cpSelectAccountSuccess(baseEvent: PaOrCpLoginSuccessEvent) {

        finish()

    }

    /**
     * Matches the register call in onCreate; without it EventBus would keep a reference to the
     * destroyed activity and keep delivering events to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
    }
}
