/*
 * Lets the user set three application filters. Company size and enterprise type are picked from
 * two bottom popups, and a tap on a list row writes that text into a label. Industry is picked in
 * ExpectingIndustryActivity and comes back through onActivityResult. onCreate builds both popups
 * before it registers click listeners, because onClick dereferences them with !!. Opening a popup
 * dims the window to 0.7 alpha, and picking a row restores 1.0.
 */
package com.zendaza.wutongguo.ui

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.view.PopupListener as PopupDismissListener

/**
 * Handles every row click itself through one onClick that branches on the view id.
 */
class ApplicationSettingActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_application_setting)

        initTitleLayout()

        // Must run before bindEventListener so that sizePopup and enterprisePopup are non-null
        // before any click can reach onClick.
        initViews()

        bindEventListener()
    }

    // 初始化标题栏
    private fun initTitleLayout() {
        findViewById<TitleNormalLayout>(R.id.tnlayout_application_setting).showReturnButton()
        findViewById<TitleNormalLayout>(R.id.tnlayout_application_setting).setTitle("智能网申设置")
    }

    private fun initViews() {
        initSizePopup()
        initEnterprisePopup()
    }

    private fun bindEventListener() {
        findViewById<LinearLayout>(R.id.application_setting_ll1).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.application_setting_ll2).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.application_setting_ll3).setOnClickListener(this)
        findViewById<TextView>(R.id.application_setting_confirm_tv).setOnClickListener(this)
    }

    private fun initSizePopup() {
        val mContext = this@ApplicationSettingActivity
        val mLayoutInflater = LayoutInflater.from(mContext)
        val view = mLayoutInflater.inflate(R.layout.layout_popup1, null)
        // The true argument makes the popup focusable. It then takes key and touch input before
        // the activity does.
        sizePopup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        sizePopup!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        sizePopup!!.isTouchable = true
        sizePopup!!.isFocusable = true
        // An empty non-null background lets a touch outside the popup dismiss it.
        sizePopup!!.setBackgroundDrawable(BitmapDrawable())
        sizePopup!!.setOnDismissListener(PopupDismissListener(this))
        sizePopup!!.animationStyle = R.style.popup_anim_style

        val listView = view.findViewById<ListView>(R.id.layout_popup1_lv)
        val items = ArrayList<String>()
        items.add("不限")
        items.add("20人以下")
        items.add("20-99人")
        items.add("100-499人")
        items.add("500-999人")
        items.add("1000-9999人")
        items.add("10000人以上")
        listView.adapter = StringListAdapter(mContext, items)
        // The row position indexes items directly. For example, position 2 puts "20-99人" into tv1,
        // then the popup closes and the dimming is undone.
        listView.setOnItemClickListener { _, _, position, _ ->
            val textView = findViewById<TextView>(R.id.application_setting_tv1)
            textView.text = items[position]
            sizePopup!!.dismiss()
            setBackgroundAlpha(1.0f)
        }
    }

    private fun initEnterprisePopup() {
        val mContext = this@ApplicationSettingActivity
        val mLayoutInflater = LayoutInflater.from(mContext)
        val view = mLayoutInflater.inflate(R.layout.layout_popup1, null)
        // Built the same way as sizePopup but with only two rows, and the choice goes to tv3.
        enterprisePopup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        enterprisePopup!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        enterprisePopup!!.isTouchable = true
        enterprisePopup!!.isFocusable = true
        enterprisePopup!!.setBackgroundDrawable(BitmapDrawable())
        enterprisePopup!!.setOnDismissListener(PopupDismissListener(this))
        enterprisePopup!!.animationStyle = R.style.popup_anim_style

        val listView = view.findViewById<ListView>(R.id.layout_popup1_lv)
        val items = ArrayList<String>()
        items.add("不限")
        items.add("500强企业")
        listView.adapter = StringListAdapter(mContext, items)
        listView.setOnItemClickListener { _, _, position, _ ->
            val textView = findViewById<TextView>(R.id.application_setting_tv3)
            textView.text = items[position]
            enterprisePopup!!.dismiss()
            setBackgroundAlpha(1.0f)
        }
    }

    // 设置窗口背景透明度
    fun setBackgroundAlpha(alpha: Float) {
        // Changes the alpha of the whole activity window, not one view. Callers pass 0.7 to dim
        // and 1.0 to restore.
        val params = window.attributes
        params.alpha = alpha
        window.attributes = params
    }

    // 接收onActivityResult数据
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 意向行业
        if (requestCode == 100 && resultCode == 200) {
            // The !! throws if a 200 result arrives without an Intent.
            selectedIds = data!!.getStringExtra("mSelectedIds")
            selectedNames = data.getStringExtra("mSelectedNames")

            val textView = findViewById<TextView>(R.id.application_setting_tv2)
            // An empty name string means no industry was chosen, so the label shows "不限".
            textView.text = if ("" == selectedNames) "不限" else selectedNames

            return
        }
    }

    // 事件监听接口实现
    override fun onClick(v: View?) {
        // Ids with no branch, including the confirm text view registered in bindEventListener,
        // fall to the empty else and do nothing.
        when (v!!.id) {
            // 标题栏返回按钮
            R.id.btn_titlenormal_return -> {
                finish()
            }
            R.id.application_setting_ll1 -> {
                // The title layout is only used to reach the window. Gravity.BOTTOM with zero
                // offsets places the popup at the bottom of the screen.
                sizePopup!!.showAtLocation(findViewById<TitleNormalLayout>(R.id.tnlayout_application_setting), Gravity.BOTTOM, 0, 0)
                setBackgroundAlpha(0.7f)
            }
            R.id.application_setting_ll2 -> {
                val intent = Intent(this@ApplicationSettingActivity, ExpectingIndustryActivity::class.java)
                // Sends the current selection so the industry screen receives what was picked
                // before. On the first visit both values are empty strings.
                intent.putExtra("mSelectedIds", selectedIds)
                intent.putExtra("mSelectedNames", selectedNames)
                startActivityForResult(intent, 100)
            }
            R.id.application_setting_ll3 -> {
                enterprisePopup!!.showAtLocation(findViewById<TitleNormalLayout>(R.id.tnlayout_application_setting), Gravity.BOTTOM, 0, 0)
                setBackgroundAlpha(0.7f)
            }
            else -> {}
        }
    }

    // 成员变量
    private var sizePopup: PopupWindow? = null
    private var enterprisePopup: PopupWindow? = null
    /**
     * Updated only in onActivityResult. Empty strings stand for no industry selected.
     */
    private var selectedIds = ""
    private var selectedNames = ""

}
