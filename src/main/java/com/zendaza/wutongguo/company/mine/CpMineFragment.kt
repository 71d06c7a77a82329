/*
 * Runs the recruiter's profile tab. The header is first painted from the company record cached in
 * SharePreferenceManager. Each time the tab is shown, refreshAll sends three requests: the company
 * record, the account contact line and the counters. Name, industry and intro are edited in child
 * screens started for a result; onActivityResult merges the one changed value with the other two
 * read from the cache, and saveCpMain posts all three. A saved edit or uploaded logo triggers
 * requestCpMain, which stores the new record in the cache and repaints the header while the view
 * exists; EventBus events trigger full or contact-only reloads.
 */
package com.zendaza.wutongguo.company.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zendaza.wutongguo.IdentitySelectActivity
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.company.CpMainActivity
import com.zendaza.wutongguo.company.bean.CaMainInfoBean
import com.zendaza.wutongguo.company.bean.CpMainInfoIndexBean
import com.zendaza.wutongguo.company.bean.RequestNumBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.company.login.CpNameInputActivity
import com.zendaza.wutongguo.event.CpMineUpdateEvent
import com.zendaza.wutongguo.event.UpdateMobileEvent
import com.zendaza.wutongguo.utils.BitmapManagerUtils
import com.zendaza.wutongguo.utils.GlideCircleTransform
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.galleryfinal.GalleryFinal
import com.zendaza.wutongguo.view.galleryfinal.model.PhotoInfo
import com.zendaza.wutongguo.view.selectpage.CpSelectIndustryActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop

import kotlinx.android.synthetic.main.fragment_cp_mine.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 企业端“我的”
 *
 * Shows the company header (logo, name, contact, certification), the applied / downloaded /
 * collected counters, the company info entries and the account, feedback and about screens. The
 * data is reloaded each time the tab is shown.
 */
class CpMineFragment : BaseFragment(), View.OnClickListener {

    /**
     * Built in onCreate and shown by saveCpMain and submitCpImage until their callback answers.
     * The !! at those calls relies on onCreate having run before any click.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null

    //企业名称、行业、简介的返回码
    private val NAME_REQUEST_CODE = 301
    private val INDUSTRY_REQUEST_CODE = 302
    private val DESC_REQUEST_CODE = 303
    //相册选择logo
    private val LOGO_REQUEST_CODE = 304

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole life of the fragment, so an update posted while the tab is
        // hidden still refreshes it.
        EventBus.getDefault().register(this)
        mMyLoadingDialog = MyLoadingDialog(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cp_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before viewListener, so the cached header is painted before any click is
        // wired. Nothing is requested here, since loading waits for onHiddenChanged.
        initView()
        viewListener()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // CpMainActivity adds this tab hidden, so the first load happens when it is first shown.
        if (!hidden) {
            // A status bar height of 80 or more gets 15 pixels of extra top padding, e.g. 84
            // becomes 99, while 60 stays 60. The other three sides keep their current padding.
            if (MyApplication.getStateBar() >= 80) {
                cp_mine_top_parent_ll.setPadding(cp_mine_top_parent_ll.paddingLeft, MyApplication.getStateBar() + 15, cp_mine_top_parent_ll.paddingRight, cp_mine_top_parent_ll.paddingBottom)
            } else {
                cp_mine_top_parent_ll.setPadding(cp_mine_top_parent_ll.paddingLeft, MyApplication.getStateBar(), cp_mine_top_parent_ll.paddingRight, cp_mine_top_parent_ll.paddingBottom)
            }
            // Runs on every show, so switching back to this tab always sends the three requests
            // again and repaints from fresh replies.
            refreshAll()
        }
    }

    override fun initView() {
        // The copy cached at login fills the header until the first request answers.
        val cpMain = SharePreferenceManager.getInstance().cpMain
        // A cache that lacks the inner cpMain record is skipped, leaving the layout's own texts
        // and logo in place.
        if (cpMain != null && cpMain.cpMain != null) {
            setShowCpMain(cpMain)
        }
    }

    override fun viewListener() {
        cp_mine_logo_iv.setOnClickListener(this)
        // The label and the certification row share one branch in onClick, so both lead to the
        // same check.
        cp_mine_cert_tv.setOnClickListener(this)
        cp_mine_apply_ll.setOnClickListener(this)
        cp_mine_down_ll.setOnClickListener(this)
        cp_mine_collect_ll.setOnClickListener(this)
        cp_mine_cpname_rl.setOnClickListener(this)
        cp_mine_industry_rl.setOnClickListener(this)
        cp_mine_desc_rl.setOnClickListener(this)
        cp_mine_cert_rl.setOnClickListener(this)
        cp_mine_account_rl.setOnClickListener(this)
        cp_mine_callback_rl.setOnClickListener(this)
        cp_mine_aboutus_rl.setOnClickListener(this)
        cp_mine_switch_rl.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cp_mine_logo_iv -> { //企业logo
                // The picked photo comes back through this callback, not through onActivityResult,
                // which has no branch for LOGO_REQUEST_CODE.
                GalleryFinal.openGallerySingle(LOGO_REQUEST_CODE, object : GalleryFinal.OnHanlderResultCallback {
                    override fun onHanlderSuccess(reqeustCode: Int, resultList: MutableList<PhotoInfo>?) {
                        // Only the first photo is uploaded. A null or empty list, or another
                        // request code, does nothing and shows no dialog.
                        if (reqeustCode == LOGO_REQUEST_CODE && resultList != null && resultList.size > 0) {
                            submitCpImage(resultList[0].photoPath)
                        }
                    }

                    override fun onHanlderFailure(requestCode: Int, errorMsg: String?) {
                        if (!TextUtils.isEmpty(errorMsg)) {
                            toast(errorMsg!!)
                        }
                    }
                })
            }
            R.id.cp_mine_cert_tv, R.id.cp_mine_cert_rl -> { //企业认证
                // "2" is certified, the same value the resume lists check before opening a resume.
                if (isCertified()) {
                    toast("企业已认证")
                } else {
                    (activity as CpMainActivity).requestCertInfo()
                }
            }
            // Switches the host to page 0 rather than opening a screen. The cast assumes this
            // fragment sits in CpMainActivity, as in the certification branch.
            R.id.cp_mine_apply_ll -> { //收到申请
                (activity as CpMainActivity).switchPage(0)
            }
            R.id.cp_mine_down_ll -> { //已下载简历
                startActivity(Intent(activity, DownloadCvActivity::class.java))
            }
            R.id.cp_mine_collect_ll -> { //已收藏简历
                startActivity(Intent(activity, CollectCvActivity::class.java))
            }
            R.id.cp_mine_cpname_rl -> { //企业名称
                val intent = Intent(activity, CpNameInputActivity::class.java)
                // The cached name pre-fills the editor; before the first load it is "". The edited
                // text comes back under the same key.
                intent.putExtra("mContent", getCpMainValue(0))
                startActivityForResult(intent, NAME_REQUEST_CODE)
            }
            R.id.cp_mine_industry_rl -> { //所属行业
                val intent = Intent(activity, CpSelectIndustryActivity::class.java)
                intent.putExtra("mTitle", "所属行业")
                intent.putExtra("mSelectNum", 1)
                intent.putExtra("isIndustry", true)
                // onActivityResult reads only entry 0 of the returned list, so only one industry
                // is ever saved.
                startActivityForResult(intent, INDUSTRY_REQUEST_CODE)
            }
            R.id.cp_mine_desc_rl -> { //企业简介
                val intent = Intent(activity, CpMuliteInputActivity::class.java)
                intent.putExtra("mTitle", "企业简介")
                // The cached intro pre-fills the editor and returns under the same "mDescStr" key.
                intent.putExtra("mDescStr", getCpMainValue(2))
                startActivityForResult(intent, DESC_REQUEST_CODE)
            }
            R.id.cp_mine_account_rl -> { //账户管理
                startActivity(Intent(activity, CpAccountActivity::class.java))
            }
            R.id.cp_mine_callback_rl -> { //意见反馈
                startActivity(Intent(activity, CpCallBackActivity::class.java))
            }
            R.id.cp_mine_aboutus_rl -> { //关于我们
                startActivity(Intent(activity, CpAboutUsActivity::class.java))
            }
            R.id.cp_mine_switch_rl -> { //切换身份
                val intent = Intent(activity, IdentitySelectActivity::class.java)
                intent.putExtra("mIsShowBackIv", true)
                startActivity(intent)
            }
        }
    }

    /**
     * 选择结果返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null Intent, which Android delivers when the child finishes without setting a result,
        // ends here for every request code.
        if (data == null) {
            return
        }
        when (requestCode) {
            // The name and intro screens answer with result code 200; backing out sends nothing.
            NAME_REQUEST_CODE -> {
                // An empty name is not saved, so the name cannot be cleared from this screen.
                if (resultCode == 200 && !TextUtils.isEmpty(data.getStringExtra("mContent"))) {
                    // The industry id and intro sent along come from the cache, so a save made
                    // before the first load sends both as "".
                    saveCpMain(data.getStringExtra("mContent")!!, getCpMainValue(1), getCpMainValue(2))
                }
            }
            // The industry picker always answers RESULT_OK; only "selectAll" true carries a pick.
            INDUSTRY_REQUEST_CODE -> {
                if (data.getBooleanExtra("selectAll", false)) {
                    // The nullable cast lets a missing extra pass as null, and the check below
                    // skips both null and empty lists.
                    val industryList = data.getSerializableExtra("industry") as ArrayList<Dictionary>?
                    if (industryList != null && industryList.size > 0) {
                        // The picked entry's id goes out as text, e.g. an id of 12 becomes "12",
                        // matching the string read back by getCpMainValue(1).
                        saveCpMain(getCpMainValue(0), industryList[0].id.toString(), getCpMainValue(2))
                    }
                }
            }
            DESC_REQUEST_CODE -> {
                // As with the name, an empty intro is not saved, and the other two values come
                // from the cache.
                if (resultCode == 200 && !TextUtils.isEmpty(data.getStringExtra("mDescStr"))) {
                    saveCpMain(getCpMainValue(0), getCpMainValue(1), data.getStringExtra("mDescStr")!!)
                }
            }
        }
    }

    /**
     * 0 name, 1 industryID, 2 description of the cached company; "" before the first load.
     */
    private fun getCpMainValue(type: Int): String {
        val cpMain = SharePreferenceManager.getInstance().cpMain
        // A missing cache or inner record gives "" for every type.
        if (cpMain == null || cpMain.cpMain == null) {
            return ""
        }
        // Any type other than 0 or 1 returns the description.
        return when (type) {
            0 -> cpMain.cpMain.name
            1 -> cpMain.cpMain.industryID
            else -> cpMain.cpMain.description
        }
    }

    private fun isCertified(): Boolean {
        val cpMain = SharePreferenceManager.getInstance().cpMain
        // Reads only the cached record, so right after a certification it stays false until a
        // requestCpMain reply has stored the new status.
        return cpMain != null && cpMain.cpMain != null && "2" == cpMain.cpMain.certificationStatus
    }

    /**
     * The three requests are independent: each callback fills only its own views. Replies may
     * arrive in any order, and one failure leaves the others shown.
     */
    private fun refreshAll() {
        requestCpMain()
        requestCaMainInfo()
        requestNum()
    }

    /**
     * 企业信息
     */
    private fun requestCpMain() {
        ApiRequest.requestCpMain("", object : OkHttpUtils.ResultCallback<CpMainInfoIndexBean>() {
            override fun onSuccess(response: CpMainInfoIndexBean) {
                // Cached, so the resume lists read the same certification status.
                SharePreferenceManager.getInstance().cpMain = response
                // The cache is written even when the view is gone. Views are only touched while
                // the view exists and the reply carries cpMain.
                if (view != null && response.cpMain != null) {
                    setShowCpMain(response)
                }
            }

            // Failures keep the values already shown.
            override fun onFailure(msg: String) {
            }
        })
    }

    private fun setShowCpMain(response: CpMainInfoIndexBean) {
        val cpMain = response.cpMain
        cp_mine_cpname_tv.text = cpMain.name
        cp_mine_cpname_value_tv.text = cpMain.name
        cp_mine_industry_tv.text = cpMain.industry
        cp_mine_desc_tv.text = cpMain.description
        // Any other status, including null, shows the uncertified texts, and the row invites the
        // user to certify.
        if ("2" == cpMain.certificationStatus) {
            cp_mine_cert_tv.text = "已认证"
            cp_mine_cert_status_tv.text = "已认证"
        } else {
            cp_mine_cert_tv.text = "未认证"
            cp_mine_cert_status_tv.text = "去认证"
        }
        // An empty or null logo shows the default icon directly. Otherwise Glide uses that icon as
        // placeholder while loading and as the image on error.
        if (TextUtils.isEmpty(cpMain.logo)) {
            cp_mine_logo_iv.setImageResource(R.mipmap.icon_cp_mine_logo)
        } else {
            // CenterCrop runs before the circle transform, so the picture is cropped to fill the
            // view and then cut round.
            Glide.with(context)
                    .load(cpMain.logo)
                    .placeholder(R.mipmap.icon_cp_mine_logo)
                    .error(R.mipmap.icon_cp_mine_logo)
                    .transform(CenterCrop(activity), GlideCircleTransform(activity))
                    .into(cp_mine_logo_iv)
        }
    }

    /**
     * 账号联系人、手机号
     */
    private fun requestCaMainInfo() {
        ApiRequest.requestCaMainInfo("", object : OkHttpUtils.ResultCallback<CaMainInfoBean>() {
            override fun onSuccess(response: CaMainInfoBean) {
                // A reply that arrives after the view is destroyed is dropped, since the view
                // lookups below need a live view.
                if (view == null) {
                    return
                }
                if (TextUtils.isEmpty(response.name)) {
                    cp_mine_account_tv.text = response.mobile
                } else {
                    cp_mine_account_tv.text = "${response.name}  ${response.mobile}"
                }
            }

            override fun onFailure(msg: String) {
            }
        })
    }

    /**
     * 申请、下载、收藏数量
     */
    private fun requestNum() {
        ApiRequest.requestNum("", object : OkHttpUtils.ResultCallback<ArrayList<RequestNumBean>>() {
            override fun onSuccess(response: ArrayList<RequestNumBean>) {
                // Only the first entry is read; an empty list keeps the shown counts.
                if (view != null && response.size > 0) {
                    cp_mine_apply_num_tv.text = response[0].applyCount.toString()
                    cp_mine_down_num_tv.text = response[0].downCount.toString()
                    cp_mine_collect_num_tv.text = response[0].favoriteCount.toString()
                }
            }

            override fun onFailure(msg: String) {
            }
        })
    }

    /**
     * 保存企业名称、行业、简介
     */
    private fun saveCpMain(name: String, industryId: String, description: String) {
        // Shown before the request and dismissed in both callbacks; a new path that skips dismiss
        // would leave the dialog up.
        mMyLoadingDialog!!.show()
        ApiRequest.saveCpMain(saveCpMainParams(name, industryId, description), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                toast("保存成功")
                // Success reloads the record from the server instead of patching the shown texts.
                // This also refreshes the cache that getCpMainValue reads for the next edit.
                requestCpMain()
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun saveCpMainParams(name: String, industryId: String, description: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Name", name)
            jsonObject.put("IndustryID", industryId)
            jsonObject.put("Description", description)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Reached only when put throws JSONException; the empty string is then still sent as the
        // request body.
        return ""
    }

    /**
     * 上传企业logo
     */
    private fun submitCpImage(imagePath: String) {
        mMyLoadingDialog!!.show()
        // The path compressImage returns, not the picked path, is what getImageBinary reads for
        // the upload.
        ApiRequest.submitCpImage(submitCpImageParams(BitmapManagerUtils.compressImage(imagePath)), object : OkHttpUtils.ResultCallback<String>() {
            // Any non-empty response counts as success and reloads the header.
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                // An empty response still dismisses the dialog but shows no message and does not
                // reload.
                if (!TextUtils.isEmpty(response)) {
                    toast("企业logo修改成功")
                    requestCpMain()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun submitCpImageParams(imagePath: String): String {
        val jsonObject = JSONObject()
        try {
            // Sent under "Stream", as the job seeker's photo upload does.
            jsonObject.put("Stream", BitmapManagerUtils.getImageBinary(imagePath))
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Reached only when put throws; the upload then sends an empty body.
        return ""
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cpMineUpdate(event: CpMineUpdateEvent) {
        // Reloads all three parts, unlike updateMobile, which reloads only the contact line.
        refreshAll()
    }

    /**
     * The account mobile changed (CpSmsCodeActivity, mFlag 3).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMobile(event: UpdateMobileEvent) {
        requestCaMainInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onCreate. Without it the bus would keep this destroyed
        // fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this)
    }
}
