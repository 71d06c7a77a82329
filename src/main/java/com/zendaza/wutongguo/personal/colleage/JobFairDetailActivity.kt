/*
 * Shows the details of one job fair. It reads the fair id from the launching Intent, posts it as
 * JSON to the server, and fills the title, time, place, contact rows, transport, photo banner and
 * HTML brief from the first rmInfo entry of the response. A successful response is kept in
 * mJobFairDetailBean, which the banner listeners and the location click read later, so those
 * handlers expect a load to have succeeded first. The same load fills the share strings and
 * shareUrl that the bottom share popup sends to the clipboard, SMS and each social share target.
 * initView must run before viewListener, because it assigns mBanner and the popup that the
 * listeners and onClick use.
 */
package com.zendaza.wutongguo.personal.colleage

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.favorite.WechatFavorite
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.bean.JobFairDetailBean
import com.zendaza.wutongguo.personal.bean.JobFairDetailEnvirBean
import com.zendaza.wutongguo.personal.bean.JobFireDetailBaseInfo
import com.zendaza.wutongguo.personal.bean.VisualUrlBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.utils.ShareSdkUtils
import com.zendaza.wutongguo.view.JobFairBannerViewHolder
import com.zendaza.wutongguo.view.MyAttentionDialog
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PopupListener
import com.zendaza.wutongguo.view.mzbanner.MZBannerView
import com.zendaza.wutongguo.view.viewBigPic.CaseImageSlideShowActivity

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

/**
 * The activity is its own View.OnClickListener, so one onClick handles the back, share, location
 * and two phone rows, switching on the view id.
 */
class JobFairDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Photo carousel whose pages are the rmPhoto list handed over in requestData; its page index
     * also picks the caption and the slideshow start position.
     */
    private lateinit var mBanner: MZBannerView<JobFairDetailEnvirBean>
    private lateinit var mMyAttentionDialog: MyAttentionDialog
    private lateinit var mMyLoadingDialog : MyLoadingDialog
    /**
     * Assigned only when a response carries at least one rmInfo entry; the banner caption, the
     * banner click and the location click all read it.
     */
    private lateinit var mJobFairDetailBean: JobFairDetailBean
    /**
     * Built once in initView and reused for every share tap; its buttons read the share fields
     * below when tapped, not when built.
     */
    private lateinit var sharePopupWindown: PopupWindow
    /**
     * Sent as RecruitmentID in the detail request and as AttentionID in the attention request, and
     * it also forms the path of shareUrl.
     */
    private var jobFairId = ""
    /**
     * sdf1 gives the day alone, used both to test whether the fair starts and ends on the same day
     * and as the day label; sdf2 gives the clock time and sdf3 the full stamp for fairs spanning
     * several days.
     */
    private val sdf1 = SimpleDateFormat("yyyy-MM-dd")
    private val sdf2 = SimpleDateFormat("HH:mm")
    private val sdf3 = SimpleDateFormat("yyyy-MM-dd HH:mm")
    /**
     * These four share values stay empty until a detail response with rmInfo arrives; the popup
     * sends whatever they hold at the moment of the tap.
     */
    private var strSiteName=""
    private var strShareContent=""
    private var strLogoUrl=""
    private var shareUrl=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_fair_detail)
        initView()
        viewListener()
    }

    /**
     * Order matters: the loading dialog must exist before requestData shows it, and the popup must
     * exist before the share icon can be tapped.
     */
    override fun initView() {
        findViewById<TextView>(R.id.job_fair_detail_top_title_tv).text = ""
        mMyLoadingDialog = MyLoadingDialog(this)
        mMyAttentionDialog = MyAttentionDialog(this)
        mBanner = findViewById(R.id.job_fair_detail_pic_banner)
        // The banner turns pages on its own with a 5000 delay and a 500 page animation, in the
        // units MZBannerView takes, and the built-in indicator dots are hidden.
        mBanner.setDelayedTime(5000)
        mBanner.setDuration(500)
        mBanner.setIndicatorVisible(false)
        initSharePopupWindown()
        // If the extra is missing, toString on the null result yields the text "null", and that
        // text is what gets sent and put into shareUrl.
        jobFairId = intent.getStringExtra("jobFairId").toString()
        requestData()
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.job_fair_detail_back_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.job_fair_detail_right_iv).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.job_fair_detail_location_ll).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.job_fair_detail_contact_ll2).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.job_fair_detail_contact_ll3).setOnClickListener(this)
        mBanner.addPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            // Runs on every scroll frame, so the caption follows the index p0 while the user
            // drags, not only after a page settles.
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                findViewById<TextView>(R.id.job_fair_detail_pic_title_tv).text =
                    mJobFairDetailBean.rmPhoto[p0].name
            }

            override fun onPageSelected(p0: Int) {
            }

        })
        // Copies every banner photo into a VisualUrlBean list and opens the full-screen slideshow
        // at the tapped position, so the viewer can page through all photos, not just the tapped
        // one.
        mBanner.setBannerPageClickListener { view, position ->
            val list = ArrayList<VisualUrlBean>()
            val size = mJobFairDetailBean.rmPhoto.size
            if (size > 0) {
                for (i in 0 until size) {
                    val id = mJobFairDetailBean.rmPhoto[i].id
                    val url = mJobFairDetailBean.rmPhoto[i].url
                    val name = mJobFairDetailBean.rmPhoto[i].name
                    list.add(VisualUrlBean(id, url, name, 3))
                }
            }
            val intent = Intent(this, CaseImageSlideShowActivity::class.java)
            // The list is passed as Serializable because that is how the Intent extra carries it;
            // ArrayList already implements that interface.
            intent.putExtra("visualList", list as Serializable)
            intent.putExtra("position", position)
            startActivity(intent)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.job_fair_detail_back_iv -> {
                finish()
            }
            R.id.job_fair_detail_right_iv -> {
                // The popup is anchored to the back icon only to reach its window, then shown at
                // the bottom; the screen is dimmed to 0.7 and each popup button sets it back to
                // 1.0.
                sharePopupWindown.showAtLocation(findViewById<View>(R.id.job_fair_detail_back_iv),Gravity.BOTTOM, 0, 0)
                backgroundAlpha(0.7f)
            }
            R.id.job_fair_detail_location_ll -> {
                // The map opens only when city and address are both non-empty, and it gets them
                // joined with no separator, so city "A" and address "B" become "AB".
                if (!TextUtils.isEmpty(mJobFairDetailBean.rmInfo[0].city)&&!TextUtils.isEmpty(mJobFairDetailBean.rmInfo[0].address)){
                    AppUtils.showMapLocation(this,findViewById(R.id.job_fair_detail_back_iv),
                        mJobFairDetailBean.rmInfo[0].city + mJobFairDetailBean.rmInfo[0].address)
                }
            }
            R.id.job_fair_detail_contact_ll2 -> {
                // Dials whatever requestData put into the mobile row; trim strips surrounding
                // spaces. ACTION_DIAL only opens the dialer with the number filled in, so no call
                // is placed without the user.
                val strNumber2 = findViewById<TextView>(R.id.job_fair_detail_contact_tv2).text.toString()
                val data = Uri.parse("tel:"+strNumber2.trim())
                val intent = Intent(Intent.ACTION_DIAL,data)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            R.id.job_fair_detail_contact_ll3 -> {
                // Same dialing flow for the landline row, which requestData filled from telephone.
                val strNumber2 = findViewById<TextView>(R.id.job_fair_detail_contact_tv3).text.toString()
                val data = Uri.parse("tel:"+strNumber2.trim())
                val intent = Intent(Intent.ACTION_DIAL,data)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }

    /**
     * Shows the loading dialog, posts the fair id and fills the screen on success; in both
     * callbacks the dialog is dismissed first.
     */
    private fun requestData(){
        mMyLoadingDialog.show()
        ApiRequest.GetRectuitmentByID(requestParams(),object : OkHttpUtils.ResultCallback<JobFairDetailBean>(){
            override fun onSuccess(response: JobFairDetailBean) {
                mMyLoadingDialog.dismiss()
                // With a null or empty rmInfo nothing below runs: the empty and data views keep
                // the visibility they already had and mJobFairDetailBean stays unassigned.
                if (response.rmInfo!=null&&response.rmInfo.size>0){
                    findViewById<LinearLayout>(R.id.job_fair_detail_null_ll).visibility = View.GONE
                    findViewById<ScrollView>(R.id.job_fair_detail_hasdata_ll).visibility = View.VISIBLE
                    mJobFairDetailBean = response
                    findViewById<TextView>(R.id.job_fair_detail_title_tv).text =
                        response.rmInfo[0].recruitmentName
                    findViewById<TextView>(R.id.job_fair_detail_place_tv).text =
                        "[" + response.rmInfo[0].city + "]" + "  " + response.rmInfo[0].placeName
                    findViewById<TextView>(R.id.job_fair_detail_place_tv2).text =
                        response.rmInfo[0].address
                    //招聘会起止时间
                    val date = AppUtils.toDate(response.rmInfo[0].beginDate)
                    val date1 = AppUtils.toDate(response.rmInfo[0].endDate)
                    // Same-day fairs show the day, the weekday in brackets and a time range, e.g.
                    // start 09:00 and end 12:00 end in "09:00-12:00"; otherwise both full stamps
                    // are joined by the 至 separator.
                    if (sdf1.format(date) == sdf1.format(date1)) {
                        findViewById<TextView>(R.id.job_fair_detail_time_tv).text =
                            sdf1.format(date) + "(" + AppUtils.getDayOfWeekByDate(sdf1.format(date)) + ")" + " " + sdf2.format(
                                date)+"-"+sdf2.format(date1)
                    } else {
                        findViewById<TextView>(R.id.job_fair_detail_time_tv).text =
                            sdf3.format(date) + " 至 " + sdf3.format(date1)
                    }
                    // The arrow beside the address appears only when lat, lng, city and address
                    // are all non-empty; the location tap itself checks only city and address.
                    if (!TextUtils.isEmpty(response.rmInfo[0].lat)&&!TextUtils.isEmpty(response.rmInfo[0].lng)&&
                        !TextUtils.isEmpty(response.rmInfo[0].city)){
                        if (!TextUtils.isEmpty(response.rmInfo[0].address)){
                            findViewById<ImageView>(R.id.job_fair_detail_address_right_iv).visibility = View.VISIBLE
                        }else{
                            findViewById<ImageView>(R.id.job_fair_detail_address_right_iv).visibility = View.GONE
                        }
                    }else{
                        findViewById<ImageView>(R.id.job_fair_detail_address_right_iv).visibility = View.GONE
                    }
                    // The whole contact block is hidden only when all six contact fields are
                    // empty; otherwise each row below is shown or hidden on its own.
                    if (TextUtils.isEmpty(response.rmInfo[0].linkMan)&&TextUtils.isEmpty(response.rmInfo[0].mobile)&&
                        TextUtils.isEmpty(response.rmInfo[0].telephone)&&TextUtils.isEmpty(response.rmInfo[0].fax)&&
                        TextUtils.isEmpty(response.rmInfo[0].email)&&TextUtils.isEmpty(response.rmInfo[0].qq)){
                        findViewById<LinearLayout>(R.id.job_fair_detail_contact_ll).visibility = View.GONE
                    }else{
                        findViewById<LinearLayout>(R.id.job_fair_detail_contact_ll).visibility = View.VISIBLE
                    }
                    if (!TextUtils.isEmpty(response.rmInfo[0].linkMan)){
                        findViewById<LinearLayout>(R.id.job_fair_detail_contact_ll1).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.job_fair_detail_contact_tv1).text = response.rmInfo[0].linkMan
                    }else{
                        findViewById<LinearLayout>(R.id.job_fair_detail_contact_ll1).visibility = View.GONE
                    }
                    // Rows ll2 and ll3 are also the tap targets that dial, so hiding them when the
                    // field is empty also removes a dial with no number.
                    if (!TextUtils.isEmpty(response.rmInfo[0].mobile)){
                        findViewById<LinearLayout>(R.id.job_fair_detail_contact_ll2).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.job_fair_detail_contact_tv2).text = response.rmInfo[0].mobile
                    }else{
                        findViewById<LinearLayout>(R.id.job_fair_detail_contact_ll2).visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(response.rmInfo[0].telephone)){
                        findViewById<LinearLayout>(R.id.job_fair_detail_contact_ll3).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.job_fair_detail_contact_tv3).text = response.rmInfo[0].telephone
                    }else{
                        findViewById<LinearLayout>(R.id.job_fair_detail_contact_ll3).visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(response.rmInfo[0].fax)){
                        findViewById<LinearLayout>(R.id.job_fair_detail_contact_ll4).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.job_fair_detail_contact_tv4).text = response.rmInfo[0].fax
                    }else{
                        findViewById<LinearLayout>(R.id.job_fair_detail_contact_ll4).visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(response.rmInfo[0].email)){
                        findViewById<LinearLayout>(R.id.job_fair_detail_contact_ll5).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.job_fair_detail_contact_tv5).text = response.rmInfo[0].email
                    }else{
                        findViewById<LinearLayout>(R.id.job_fair_detail_contact_ll5).visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(response.rmInfo[0].qq)){
                        findViewById<LinearLayout>(R.id.job_fair_detail_contact_ll6).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.job_fair_detail_contact_tv6).text = response.rmInfo[0].qq
                    }else{
                        findViewById<LinearLayout>(R.id.job_fair_detail_contact_ll6).visibility = View.GONE
                    }

                    if (!TextUtils.isEmpty(response.rmInfo[0].busLine)){
                        findViewById<LinearLayout>(R.id.job_fair_detail_jiaotong_ll).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.job_fair_detail_jiaotong_tv).text = response.rmInfo[0].busLine
                    }else{
                        findViewById<LinearLayout>(R.id.job_fair_detail_jiaotong_ll).visibility = View.GONE
                    }
                    // The count label shows the number of photos, e.g. four photos give "(4张)";
                    // setPages gets a factory that makes one JobFairBannerViewHolder per call, and
                    // start begins the auto-turning.
                    if (response.rmPhoto!=null&&response.rmPhoto.size>0){
                        findViewById<LinearLayout>(R.id.job_fair_detail_pic_ll).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.job_fair_detail_pic_num_tv).text = "("+response.rmPhoto.size+"张)"
                        mBanner.setPages(response.rmPhoto) { JobFairBannerViewHolder() }
                        mBanner.start()
                    }else{
                        findViewById<LinearLayout>(R.id.job_fair_detail_pic_ll).visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(response.rmInfo[0].brief)){
                        findViewById<LinearLayout>(R.id.job_fair_detail_ll).visibility = View.VISIBLE
                        // The brief's text is shrunk one step below the WebView's default size.
                        val webSettings = findViewById<WebView>(R.id.job_fair_detail_wv).settings
                        webSettings.setTextSize(WebSettings.TextSize.SMALLER)
                        // The brief is an HTML string, not a URL, so it is loaded as data with
                        // about:blank as the base against which any relative links resolve.
                        findViewById<WebView>(R.id.job_fair_detail_wv).loadDataWithBaseURL("about:blank",response.rmInfo[0].brief,"text/html","utf-8",null)
                    }else{
                        findViewById<LinearLayout>(R.id.job_fair_detail_ll).visibility = View.GONE
                    }

                    // The share title is the fair name followed by a fixed slogan; the body text
                    // and logo address are fixed for every fair.
                    strSiteName=response.rmInfo[0].recruitmentName+"," + "在这里与你心仪的名企不期而遇！——职途网"
                    strShareContent="机会只给有准备的人，参加招聘会抓住好机会！"
                    strLogoUrl="https://www.jobsite.example/Content/CpFront/Images/ShareLogo.jpg"
                    // An id that converts to a negative number, e.g. "-15", gives a page path with
                    // 15; any other id, e.g. "42", is put into the path as the text it came in.
                    shareUrl = if (AppUtils.toInt(jobFairId,0)<0){
                        "https://m.jobsite.example/zhaopinhui/"+(-(AppUtils.toInt(jobFairId,0)))+".html"
                    }else{
                        "https://m.jobsite.example/zhaopinhui/$jobFairId.html"
                    }
                }
            }

            // On failure the server message is shown as a toast and the screen keeps whatever it
            // showed before.
            override fun onFailure(msg: String) {
                mMyLoadingDialog.dismiss()
                toast(msg)
            }

        })
    }

    /**
     * Builds {"RecruitmentID": jobFairId}; the detail request, addAttention and cancelAttention
     * all send this body. An empty string comes back only if put throws JSONException.
     */
    private fun requestParams(): String{
        val jsonObject = JSONObject()
        try {
            jsonObject.put("RecruitmentID",jobFairId)
            return jsonObject.toString()
        }catch (e: JSONException){
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Shows the attention dialog while the insert request runs and dismisses it on both success
     * and failure.
     */
    private fun addAttention(mPosition: Int){
        mMyAttentionDialog.show()
        ApiRequest.InsertPaAttention(requestParams(),object : OkHttpUtils.ResultCallback<String>(){
            override fun onSuccess(response: String) {
                mMyAttentionDialog.dismiss()
                if (response=="1"){
                }
            }

            override fun onFailure(msg: String) {
                mMyAttentionDialog.dismiss()
            }
        })
    }

    /**
     * Mirror of addAttention for the delete request, with the same dialog handling on both
     * outcomes.
     */
    private fun cancelAttention(mPosition: Int){
        mMyAttentionDialog.show()
        ApiRequest.DeletePaAttention(requestParams(),object : OkHttpUtils.ResultCallback<String>(){
            override fun onSuccess(response: String) {
                mMyAttentionDialog.dismiss()
                if (response=="1"){
                }
            }

            override fun onFailure(msg: String) {
                mMyAttentionDialog.dismiss()
            }
        })
    }

    /**
     * Builds a body with the stored user's PaMainID, AttentionType 5 and the fair id as
     * AttentionID.
     */
    private fun requestParams(str: String): String{
        val jsonObject = JSONObject()
        try {
            jsonObject.put("PaMainID",SharePreferenceManager.getInstance().paMain.paMain.id)
            jsonObject.put("AttentionType",5)
            jsonObject.put("AttentionID",jobFairId)
            return jsonObject.toString()
        }catch (e: JSONException){
            e.printStackTrace()
        }
        return ""
    }

    private fun initSharePopupWindown(){
        val view = LayoutInflater.from(this).inflate(R.layout.popup_share_layout,null)
        // Full screen width, height fitted to the share layout, and focusable so it takes key and
        // touch input while open.
        sharePopupWindown = PopupWindow(view,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true)
        // The buttons are wired here, once, before the popup is ever shown.
        setPopupWindowView(view)
        sharePopupWindown.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        sharePopupWindown.isTouchable = true
        sharePopupWindown.isFocusable = true
        // A background drawable is set so that touching outside the popup or pressing back
        // dismisses it.
        sharePopupWindown.setBackgroundDrawable(BitmapDrawable())
        sharePopupWindown.setOnDismissListener(PopupListener(this))
        sharePopupWindown.animationStyle = R.style.popup_anim_style
    }

    /**
     * Every share button follows the same pattern: check that the target app is installed, share
     * or show a toast naming the missing client, then dismiss the popup and undo the dim.
     */
    private fun setPopupWindowView(view: View){
        val shareCopyTv = view.findViewById<TextView>(R.id.popup_share_copy_tv)
        val shareWechatTv = view.findViewById<TextView>(R.id.popup_share_wechat_tv)
        val shareWechatFriendTv = view.findViewById<TextView>(R.id.popup_share_wechat_friend_tv)
        val shareWechatCollectTv = view.findViewById<TextView>(R.id.popup_share_wechat_collect_tv)
        val shareQQTv = view.findViewById<TextView>(R.id.popup_share_QQ_tv)
        val shareQQKongjianTv = view.findViewById<TextView>(R.id.popup_share_QQ_kongjian_tv)
        val shareWeiboTv = view.findViewById<TextView>(R.id.popup_share_weibo_tv)
        val shareEmsTv = view.findViewById<TextView>(R.id.popup_share_ems_tv)
        val shareCancelTv = view.findViewById<TextView>(R.id.popup_share_layout_cancel_tv)
        // The toast appears before the copy; the clip holds shareUrl as a raw URI, with "Label" as
        // its description.
        shareCopyTv.setOnClickListener {
            toast("已复制到剪贴板")
            sharePopupWindown.dismiss()
            backgroundAlpha(1.0f)
            val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val data = ClipData.newRawUri("Label", Uri.parse(shareUrl))
            manager.setPrimaryClip(data)
        }
        shareWechatTv.setOnClickListener {
            // The installed check uses the target app's package name; without it, the user gets a
            // toast instead of a share attempt.
            if (AppUtils.appIsInstall("com.tencent.mm")){
                ShareSdkUtils.share(Wechat.NAME,strSiteName,strShareContent,shareUrl,strLogoUrl)
            }else{
                toast("您当前尚未安装微信客户端")
            }
            sharePopupWindown.dismiss()
            backgroundAlpha(1.0f)
        }
        shareWechatFriendTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mm")){
                // Same payload as the chat share, sent to the moments target.
                ShareSdkUtils.share(WechatMoments.NAME,strSiteName,strShareContent,shareUrl,strLogoUrl)
            }else{
                toast("您当前尚未安装微信客户端")
            }
            sharePopupWindown.dismiss()
            backgroundAlpha(1.0f)
        }
        shareWechatCollectTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mm")){
                // Same payload again, sent to the favorites target of the same client.
                ShareSdkUtils.share(WechatFavorite.NAME,strSiteName,strShareContent,shareUrl,strLogoUrl)
            }else{
                toast("您当前尚未安装微信客户端")
            }
            sharePopupWindown.dismiss()
            backgroundAlpha(1.0f)
        }
        shareQQTv.setOnClickListener {
            // The QQ and QZone buttons share one package check, so both need the same client
            // installed.
            if (AppUtils.appIsInstall("com.tencent.mobileqq")){
                ShareSdkUtils.share(QQ.NAME,strSiteName,strShareContent,shareUrl,strLogoUrl)
            }else{
                toast("您当前尚未安装QQ客户端")
            }
            sharePopupWindown.dismiss()
            backgroundAlpha(1.0f)
        }
        shareQQKongjianTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mobileqq")){
                ShareSdkUtils.share(QZone.NAME,strSiteName,strShareContent,shareUrl,strLogoUrl)
            }else{
                toast("您当前尚未安装QQ客户端")
            }
            sharePopupWindown.dismiss()
            backgroundAlpha(1.0f)
        }
        shareWeiboTv.setOnClickListener {
            // Weibo uses its own package check but the same four share values as the other
            // targets.
            if (AppUtils.appIsInstall("com.sina.weibo")){
                ShareSdkUtils.share(SinaWeibo.NAME,strSiteName,strShareContent,shareUrl,strLogoUrl)
            }else{
                toast("您当前尚未安装微博客户端")
            }
            sharePopupWindown.dismiss()
            backgroundAlpha(1.0f)
        }
        shareEmsTv.setOnClickListener {
            // An smsto: URI with no recipient opens the messaging app and lets the user pick one;
            // the body is the share title followed directly by the link, with no space between.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
            intent.putExtra("sms_body", strSiteName+shareUrl)
            startActivity(intent)
            sharePopupWindown.dismiss()
            backgroundAlpha(1.0f)
        }
        // Cancel shares nothing and only closes the popup and restores full screen brightness,
        // like every other button's final step.
        shareCancelTv.setOnClickListener {
            sharePopupWindown.dismiss()
            backgroundAlpha(1.0f)
        }
    }
}
