package com.zendaza.wutongguo.personal.cporjob

import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.personal.bean.CpIntroduceBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.activity_cp_detail.*
import org.json.JSONException
import org.json.JSONObject

class CpDetailActivity : AppCompatActivity(),View.OnClickListener, AppBarLayout.OnOffsetChangedListener,
    OnItemClickListener {

    /**
     * Measured height of the top block. Recomputed after each successful load, because hiding or
     * showing the data panels changes it.
     */
    private var mScrollHeight = 0
    var mCompanySecondId = ""
    private var mType = 0
    private var mTabPosition = 0

    /**
     * True only after a load returned at least one cpPreachVideo entry. It gates the interactive
     * bar on the branch tab.
     */
    private var mIsHiddenDM = false
    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * Empty until the first successful load that has a preach video. While empty, no DM list
     * request is made.
     */
    private var conferenceId = ""


    override fun onClick(v: View?) {
        // A null view throws here; every branch keys off the clicked id.
        when (v!!.id) {
            R.id.cp_detail_tab_company_ll -> {//公司
                mTabPosition = 0
                setShowTab(mTabPosition)
                cp_detail_interactive_ll.visibility=View.GONE
                // This branch refetches the DM list on every click, even though the bar is hidden
                // on this tab.
                if (!TextUtils.isEmpty(conferenceId) ){
                    requestDMList()
                }

                cp_detail_viewpager.currentItem = 0
            }
            R.id.cp_detail_tab_branch_ll -> {//分支

                mTabPosition = 1
                setShowTab(mTabPosition)
                if (mIsHiddenDM){
                    cp_detail_interactive_ll.visibility=View.VISIBLE
                    // Unlike the company and job tabs, this tab fetches the DM list only when
                    // nothing is loaded yet and a conference id exists. The bar is shown only if a
                    // preach video was found.
                    if (danmuMsgList.size == 0 && !TextUtils.isEmpty(conferenceId)){
                        requestDMList()
                    }
                }

                cp_detail_viewpager.currentItem = 1
            }
            R.id.cp_detail_tab_job_ll -> {//在招职位
                mTabPosition = 2
                setShowTab(mTabPosition)
                cp_detail_interactive_ll.visibility=View.GONE
                if (!TextUtils.isEmpty(conferenceId) ){
                    requestDMList()
                }
                cp_detail_viewpager.currentItem = 2
            }
            R.id.cp_detail_tab_xjh_ll -> {//宣讲会
                mTabPosition = 3
                setShowTab(mTabPosition)
                cp_detail_interactive_ll.visibility=View.GONE
                cp_detail_viewpager.currentItem = 3
                // loginIM() is evaluated twice: once for the check and once for the value passed
                // on.
                if (!TextUtils.isEmpty(loginIM()))
                    loginRongIm(loginIM())

            }
            R.id.cp_detail_collect_iv -> {//收藏
                //取消收藏
                showCollection()
            }
            R.id.cp_detail_collect_tv -> {//收藏
                // Without login, both collecting and uncollecting are replaced by opening the
                // login page.
                if (!SharePreferenceManager.getInstance().isLogin){
                    //打开登录页面
                    startLoginActivity()
                }else{
                    //收藏与取消收藏
                    if (cp_detail_collect_iv!!.isSelected){
                        showCollection()
                    }else{
                        addCpCollection(mCompanySecondId)
                    }
                }
            }
            R.id.cp_detail_back_iv -> {
                this.finish()
            }
            R.id.cp_detail_interactive_tv -> {//互动
                if (!SharePreferenceManager.getInstance().isLogin){
                    startLoginActivity()
                }else{
                    // Visibility is switched before the 500 ms animation starts. The panel is
                    // already VISIBLE or GONE in its final state while the animation plays.
                    if (findViewById<LinearLayout>(R.id.cp_detail_add_ll).visibility == View.GONE){
                        val anima = AnimationUtils.loadAnimation(this, R.anim.dialog_in)
                        anima.duration = 500L
                        findViewById<LinearLayout>(R.id.cp_detail_add_ll).visibility=View.VISIBLE
                        findViewById<LinearLayout>(R.id.cp_detail_add_ll).animation = anima
                        anima.start()

                    }else{
                        val anima = AnimationUtils.loadAnimation(this, R.anim.dialog_out)
                        anima.duration = 500L
                        findViewById<LinearLayout>(R.id.cp_detail_add_ll).visibility=View.GONE
                        findViewById<LinearLayout>(R.id.cp_detail_add_ll).animation = anima
                        anima.start()
                    }
                }

            }
            R.id.cp_detail_send_tv -> {
                // The trimmed text decides whether anything is sent, but the untrimmed text is
                // what addDM receives. Whitespace-only input sends nothing and keeps the text.
                if (!TextUtils.isEmpty(cp_detail_with_et.text.toString().trim())){
                    addDM(cp_detail_with_et.text.toString())
                    cp_detail_with_et.setText("")
                    // Focus is dropped after sending. Tapping the field (cp_detail_with_et branch)
                    // makes it focusable again.
                    cp_detail_with_et.isFocusable = false
                    cp_detail_with_et.isFocusableInTouchMode = false
                }
            }
            R.id.cp_detail_biaoqing_iv -> {
                // 切换表情面板的显示
                findViewById<LinearLayout>(R.id.cp_detail_emoji_parent_ll).post {
                    if (findViewById<LinearLayout>(R.id.cp_detail_emoji_parent_ll).visibility == View.VISIBLE){
                        findViewById<LinearLayout>(R.id.cp_detail_emoji_parent_ll).visibility = View.GONE
                    }else{
                        findViewById<LinearLayout>(R.id.cp_detail_emoji_parent_ll).visibility = View.VISIBLE
                    }
                }
            }
            R.id.cp_detail_with_et -> {
                cp_detail_with_et.isFocusableInTouchMode = true
                cp_detail_with_et.isFocusable = true
            }
            R.id.cp_detail_job_tv -> {//投递
                startResumSelectActivity()
            }
            // Tapping this view closes whichever of the add panel and emoji panel is open. Each
            // uses the same 500 ms dialog_out animation.
            R.id.cp_detail_view -> {
                if (findViewById<LinearLayout>(R.id.cp_detail_add_ll).visibility == View.VISIBLE){
                    val anima = AnimationUtils.loadAnimation(this, R.anim.dialog_out)
                    anima.duration = 500L
                    findViewById<LinearLayout>(R.id.cp_detail_add_ll).visibility=View.GONE
                    findViewById<LinearLayout>(R.id.cp_detail_add_ll).animation = anima
                    anima.start()
                }
                if (findViewById<LinearLayout>(R.id.cp_detail_emoji_parent_ll).visibility == View.VISIBLE){
                    val anima = AnimationUtils.loadAnimation(this, R.anim.dialog_out)
                    anima.duration = 500L
                    findViewById<LinearLayout>(R.id.cp_detail_emoji_parent_ll).visibility=View.GONE
                    findViewById<LinearLayout>(R.id.cp_detail_emoji_parent_ll).animation = anima
                    anima.start()
                }
            }
            R.id.cp_detail_inter_iv -> {//添加图片
                goToAlbum()
            }
        }
    }
    /**
     * 设置选中数据
     */
    private fun setShowTab(position: Int){
        // Positions 0–3 match the tab order and the viewpager pages set in onClick. Any other
        // value leaves every tab unchanged. The selected tab gets black bold text and the green
        // bottom line; the others get black282b2a, normal weight, and the null-line drawable.
        when(position){
            0 ->{
                findViewById<TextView>(R.id.cp_detail_tab_company_tv).setTextColor(ContextCompat.getColor(this, R.color.black))
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.cp_detail_job_title_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))

                findViewById<TextView>(R.id.cp_detail_tab_company_tv).paint.isFakeBoldText = true
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.cp_detail_job_title_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).paint.isFakeBoldText = false

                findViewById<TextView>(R.id.cp_detail_tab_company_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_line))
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.cp_detail_job_title_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
            }
            1 ->{
                findViewById<TextView>(R.id.cp_detail_tab_company_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).setTextColor(ContextCompat.getColor(this, R.color.black))
                findViewById<TextView>(R.id.cp_detail_job_title_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))

                findViewById<TextView>(R.id.cp_detail_tab_company_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).paint.isFakeBoldText = true
                findViewById<TextView>(R.id.cp_detail_job_title_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).paint.isFakeBoldText = false

                findViewById<TextView>(R.id.cp_detail_tab_company_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_line))
                findViewById<TextView>(R.id.cp_detail_job_title_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
            }
            2 ->{
                findViewById<TextView>(R.id.cp_detail_tab_company_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.cp_detail_job_title_tv).setTextColor(ContextCompat.getColor(this, R.color.black))
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))

                findViewById<TextView>(R.id.cp_detail_tab_company_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.cp_detail_job_title_tv).paint.isFakeBoldText = true
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).paint.isFakeBoldText = false

                findViewById<TextView>(R.id.cp_detail_tab_company_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.cp_detail_job_title_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_line))
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
            }
            3 ->{
                findViewById<TextView>(R.id.cp_detail_tab_company_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.cp_detail_job_title_tv).setTextColor(ContextCompat.getColor(this, R.color.black282b2a))
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).setTextColor(ContextCompat.getColor(this, R.color.black))

                findViewById<TextView>(R.id.cp_detail_tab_company_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.cp_detail_job_title_tv).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).paint.isFakeBoldText = true

                findViewById<TextView>(R.id.cp_detail_tab_company_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.cp_detail_tab_branch_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.cp_detail_job_title_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_null_line))
                findViewById<TextView>(R.id.cp_detail_xjh_title_tv).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.shape_green_bottom_line))
            }
        }
    }

    /**
     * 请求网络数据
     */
    fun requestData(){
        // mMyLoadingDialog must be assigned before this is called. It is shown here and dismissed
        // in both callbacks.
        mMyLoadingDialog!!.show()
        ApiRequest.GetCpInfo(requestParams(),object : OkHttpUtils.ResultCallback<CpIntroduceBean>(){
            override fun onSuccess(response: CpIntroduceBean) {
                mMyLoadingDialog!!.dismiss()
                // Only cpInfo[0] is read, for the job count and the has-data switch. An empty list
                // shows the empty-state layout instead.
                if (response.cpInfo.size > 0){
                    findViewById<LinearLayout>(R.id.cp_detail_null_data_ll).visibility=View.GONE
                    findViewById<LinearLayout>(R.id.cp_detail_has_data_parent_ll).visibility=View.VISIBLE
                    //热招职位
                    findViewById<TextView>(R.id.cp_detail_hot_job_tv).text = "热招职位（"+response.cpInfo[0].jobCount+"）"
                    setShowCpData(response)

                    //如果群id
                    if (TextUtils.isEmpty(conferenceId)){
                        if (response.cpPreachVideo != null){
                            if (response.cpPreachVideo.size > 0){
                                mIsHiddenDM =true
                                conferenceId = response.cpPreachVideo[0].id
                                findViewById<LinearLayout>(R.id.cp_detail_interactive_ll).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.cp_detail_interactive_tv).visibility = View.VISIBLE
                                // The company tab never shows the interactive bar, matching its
                                // click branch. The entry text stays visible, and the DM list is
                                // still requested.
                                if (mTabPosition == 0){
                                    findViewById<LinearLayout>(R.id.cp_detail_interactive_ll).visibility = View.GONE
                                }
                                //连接
                                requestDMList()
                            }else{
                                mIsHiddenDM = false
                                findViewById<LinearLayout>(R.id.cp_detail_interactive_ll).visibility = View.GONE
                                findViewById<TextView>(R.id.cp_detail_interactive_tv).visibility = View.GONE
                            }
                        }else{
                            mIsHiddenDM = false
                            findViewById<LinearLayout>(R.id.cp_detail_interactive_ll).visibility = View.GONE
                            findViewById<TextView>(R.id.cp_detail_interactive_tv).visibility = View.GONE
                        }
                    }
                }else{
                    findViewById<LinearLayout>(R.id.cp_detail_null_data_ll).visibility=View.VISIBLE
                    findViewById<View>(R.id.cp_detail_null_include).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.cp_detail_has_data_parent_ll).visibility=View.GONE
                }
                // measure(0,0) passes UNSPECIFIED specs, so measuredHeight is the block's full
                // natural height, whatever its current layout bounds. It runs after the visibility
                // switches above so the height matches the panel now shown.
                findViewById<LinearLayout>(R.id.cp_detail_top_parent_ll).measure(0,0)
                mScrollHeight = findViewById<LinearLayout>(R.id.cp_detail_top_parent_ll).measuredHeight

            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // Only the literal message "[]" is treated as "no company". Any other failure
                // leaves the current views unchanged, apart from closing the dialog.
                if (msg == "[]"){
                    findViewById<LinearLayout>(R.id.cp_detail_null_data_ll).visibility = View.VISIBLE
                    findViewById<View>(R.id.cp_detail_null_include).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.cp_detail_has_data_parent_ll).visibility=View.GONE
                }
            }
        })
    }

    /**
     * 请求数据参数
     */
    private fun requestParams() : String{
        // The payload has PaMainID from the saved login, CpMainID from mCompanySecondId, and Type
        // from mType. The request goes out with whatever these hold at call time.
        val jsonObj = JSONObject()
        try {
            jsonObj.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            jsonObj.put("CpMainID", mCompanySecondId)
            jsonObj.put("Type", mType)
            return jsonObj.toString()
        }catch (e: JSONException){
            e.printStackTrace()
        }
        // Reached only when JSONObject.put throws. The request is then sent with an empty body.
        return ""
    }

}
