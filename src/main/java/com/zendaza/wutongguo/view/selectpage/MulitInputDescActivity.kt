/*
 * Edits one multi-line description whose mode is chosen by the "mTitle" extra. The title picks the
 * hint, which counter label is shown, whether an example carousel appears, and how saving works.
 * initView fills the editor from the "mDescStr" extra and, for "工作描述" and "我的优势", loads the
 * example list that setShowExample, the next button and the like button page through by mPosition.
 * A text watcher keeps the "n/500" label in step with the editor. Saving blank text only shows a
 * toast; otherwise four modes hand the trimmed text back to the caller through setResult, while
 * "我的优势" posts it as JSON and closes only when the server replies "1".
 */
package com.zendaza.wutongguo.view.selectpage

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.bean.ExampleBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.MyLoadingDialog

import org.json.JSONException
import org.json.JSONObject

/*
*  工作描述、奖项说明、证书说明、语言能力描述、我的优势
* */
class MulitInputDescActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created in onCreate before any click can reach saveEvaluate, which dereferences it with !!
     * both to show it and in each callback.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null
    /**
     * Compared by exact string in initView and onClick; a title matching none of the five branches
     * gets no hint, no counter and an empty example list.
     */
    private var mTitle: String = ""
    private var mDescStr: String = ""
    /**
     * Index of the example shown in the carousel; it must stay below mExampleImageList.size, which
     * the wrap in onClick keeps to 4 or 3 depending on the mode.
     */
    private var mPosition: Int = 0

    /**
     * Filled only for the two modes with a carousel; each entry carries the selected flag that the
     * like button toggles.
     */
    private val mExampleImageList: ArrayList<ExampleBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mulit_input_desc)
        // initView runs before viewListener, so the watcher is not yet attached when the initial
        // text is set; for that reason initView writes the counter itself.
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun initView() {
        if (intent.hasExtra("mTitle")) {
            // The title is shown in the top bar as it was passed.
            mTitle = intent.getStringExtra("mTitle").toString()
            findViewById<TextView>(R.id.common_top_title_tv).text = mTitle
        }
        if (intent.hasExtra("mDescStr")) mDescStr = intent.getStringExtra("mDescStr").toString()
        // Prefills the editor with the passed text, or the empty default when the extra is
        // missing, and puts the cursor after it.
        findViewById<EditText>(R.id.mulit_input_desc_input_et).setText(mDescStr)
        findViewById<EditText>(R.id.mulit_input_desc_input_et).setSelection(mDescStr.length)
        if (mTitle == "工作描述") {
            findViewById<TextView>(R.id.common_top_right_tv).text = "保存"
            findViewById<EditText>(R.id.mulit_input_desc_input_et).hint = "写下主要负责的工作，在工作中取得的成绩（最好有数据支撑）。"
            // The bottom panel holds the example carousel and its counter label, so only the two
            // example modes make it visible.
            findViewById<LinearLayout>(R.id.mulit_input_desc_bottom_ll).visibility = View.VISIBLE
            // Initial counter from the prefilled length, e.g. a 12-character text gives "12/500"
            // with the number wrapped in a colour font tag; the two-argument fromHtml exists only
            // from API 24 (N), so older devices use the one-argument form.
            val numStr = "<font color='#00C775'>" + mDescStr.length + "</font>/500"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) findViewById<TextView>(R.id.mulit_input_desc_num_tv).text = Html.fromHtml(numStr, Html.FROM_HTML_MODE_LEGACY)
            else findViewById<TextView>(R.id.mulit_input_desc_num_tv).text = Html.fromHtml(numStr)
            // Four examples here; the wrap to 0 at mPosition == 4 in onClick depends on this
            // count.
            mExampleImageList.add(ExampleBean("王同学", R.mipmap.icon_example_iv3, "在xxx集团有限公司实习期间，协助完成公司设计产品的三维建模和仿真模拟工作;经过3个月的实习工作获得了公司领导的认可！", false))
            mExampleImageList.add(ExampleBean("王同学", R.mipmap.icon_example_iv1, "2018年7月18日至8月17日在xxx集团项目部实习，该项目总投资约1.8亿元。主要学习测量、放线以及资料整理等工作,实习完毕获得了领导、老师的一致好评", false))
            mExampleImageList.add(ExampleBean("王同学", R.mipmap.icon_example_iv2, "1、对钻机的卡盘、夹持器、动力头、动力车、进给油缸，操作台及钻机机体进行三维建模及出工程图；\n" +
                    "2、设计钻机的液压原理图，对选择电机、马达、负载敏感多路阀、插装阀以及阀块进行选型；", false))
            mExampleImageList.add(ExampleBean("王同学", R.mipmap.icon_example_iv4, "1、设计全自动丝网印刷机的机械结构，主要用于旗帜的丝网印刷，解决了抓旗难的核心问题；\n" +
                    "2、气动系统的设计及气动原理图的绘制，进行气动元件新型，完成样机的装配调试。", false))

            // Shows entry 0, since mPosition starts at 0 and the list is now filled.
            setShowExample()
        } else if (mTitle == "我的优势") {
            findViewById<TextView>(R.id.common_top_right_tv).text = "保存"
            findViewById<EditText>(R.id.mulit_input_desc_input_et).hint = "写下你最擅长的事情，展示你的特别之处，分享你在工作中的突出表现。"
            findViewById<LinearLayout>(R.id.mulit_input_desc_bottom_ll).visibility = View.VISIBLE
            val numStr = "<font color='#00C775'>" + mDescStr.length + "</font>/500"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) findViewById<TextView>(R.id.mulit_input_desc_num_tv).text = Html.fromHtml(numStr, Html.FROM_HTML_MODE_LEGACY)
            else findViewById<TextView>(R.id.mulit_input_desc_num_tv).text = Html.fromHtml(numStr)
            // Three examples here; onClick wraps at mPosition == 3 to match.
            mExampleImageList.add(ExampleBean("王同学", R.mipmap.icon_example_iv3, "大学期间，我积极参加社团活动，性格开朗，在社团活动中没我让我学到了很多学习之外的技能，也极大的提升了我的人机交往能力，拓宽了我的社交视野，我相信以往的社团活动经历，能够为我融入社会的工环境奠定基础！", false))
            mExampleImageList.add(ExampleBean("刘同学", R.mipmap.icon_example_iv1, "我组织领导能力优秀，在大学期间担任班级xx，曾被评为优秀班干部，得到了老师同学们的一致认可担任班干部的履历，极大地提升了我的组织领导能力，让我变的更有担当，更有责任感！", false))
            mExampleImageList.add(ExampleBean("康同学", R.mipmap.icon_example_iv2, "我学习能力强，在大学期间，所有课程均达到优秀水准，无论在生活中还是学习中，接收新事物能力强，能够推陈出新，举一反三，极具创新能力！", false))

            setShowExample()
        } else if (mTitle == "奖项说明") {
            findViewById<TextView>(R.id.common_top_right_tv).text = "保存"
            findViewById<EditText>(R.id.mulit_input_desc_input_et).hint = "请介绍一下你的获奖经历"
            // These modes have no carousel, so the bottom panel is hidden and the counter moves to
            // the separate reward label.
            findViewById<LinearLayout>(R.id.mulit_input_desc_bottom_ll).visibility = View.GONE
            findViewById<TextView>(R.id.mulit_input_reward_num_tv).visibility = View.VISIBLE
            val numStr = "<font color='#00C775'>" + mDescStr.length + "</font>/500"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) findViewById<TextView>(R.id.mulit_input_reward_num_tv).text = Html.fromHtml(numStr, Html.FROM_HTML_MODE_LEGACY)
            else findViewById<TextView>(R.id.mulit_input_reward_num_tv).text = Html.fromHtml(numStr)
        } else if (mTitle == "证书说明") {
            findViewById<TextView>(R.id.common_top_right_tv).text = "保存"
            findViewById<EditText>(R.id.mulit_input_desc_input_et).hint = "请对证书进行一个简单说明"
            findViewById<LinearLayout>(R.id.mulit_input_desc_bottom_ll).visibility = View.GONE
            findViewById<TextView>(R.id.mulit_input_reward_num_tv).visibility = View.VISIBLE
            val numStr = "<font color='#00C775'>" + mDescStr.length + "</font>/500"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) findViewById<TextView>(R.id.mulit_input_reward_num_tv).text = Html.fromHtml(numStr, Html.FROM_HTML_MODE_LEGACY)
            else findViewById<TextView>(R.id.mulit_input_reward_num_tv).text = Html.fromHtml(numStr)
        } else if (mTitle == "语言能力描述") {
            findViewById<TextView>(R.id.common_top_right_tv).text = "保存"
            findViewById<EditText>(R.id.mulit_input_desc_input_et).hint = "请描述你的语言能力水平，如等级、听说读写能力..."
            findViewById<LinearLayout>(R.id.mulit_input_desc_bottom_ll).visibility = View.GONE
            findViewById<TextView>(R.id.mulit_input_reward_num_tv).visibility = View.VISIBLE
            val numStr = "<font color='#00C775'>" + mDescStr.length + "</font>/500"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) findViewById<TextView>(R.id.mulit_input_reward_num_tv).text = Html.fromHtml(numStr, Html.FROM_HTML_MODE_LEGACY)
            else findViewById<TextView>(R.id.mulit_input_reward_num_tv).text = Html.fromHtml(numStr)
        }
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.common_top_right_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.mulit_input_desc_example_nice_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.mulit_input_desc_example_next_tv).setOnClickListener(this)

        // Only onTextChanged does work; it runs on typing and also on every setText, including the
        // fills and clears from the like button.
        findViewById<EditText>(R.id.mulit_input_desc_input_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Both labels are written each time, whichever one is visible; writing the hidden
                // one just keeps it in step.
                val numStr = "<font color='#00C775'>" + s.length + "</font>/500"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    findViewById<TextView>(R.id.mulit_input_desc_num_tv).text = Html.fromHtml(numStr, Html.FROM_HTML_MODE_LEGACY)
                    findViewById<TextView>(R.id.mulit_input_reward_num_tv).text = Html.fromHtml(numStr, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    findViewById<TextView>(R.id.mulit_input_desc_num_tv).text = Html.fromHtml(numStr)
                    findViewById<TextView>(R.id.mulit_input_reward_num_tv).text = Html.fromHtml(numStr)
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> finish()
            R.id.common_top_right_tv -> {
                // Trimming first means text of only spaces or newlines counts as empty and is not
                // saved.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.mulit_input_desc_input_et).text.toString().trim())) {
                    if (mTitle == "工作描述") toast("请填写工作描述")
                    else if (mTitle == "我的优势") toast("请填写我的优势")
                    else if (mTitle == "奖项说明") toast("请填写奖项说明")
                    else if (mTitle == "证书说明") toast("请填写证书说明")
                    else if (mTitle == "语言能力描述") toast("语言能力描述")
                } else {
                    // These four modes return the text to the calling screen instead of saving it
                    // here.
                    if (mTitle == "工作描述" || mTitle == "奖项说明" || mTitle == "证书说明" || mTitle == "语言能力描述") {
                        val intent = Intent()
                        // This local shadows the field, so the field keeps the initial value while
                        // the trimmed current text goes out under the key "mDescStr".
                        val mDescStr = findViewById<EditText>(R.id.mulit_input_desc_input_et).text.toString()
                        intent.putExtra("mDescStr", mDescStr.trim())
                        // The caller receives result code 200 together with the "mDescStr" extra.
                        setResult(200, intent)
                        finish()
                    } else if (mTitle == "我的优势") {
                        // The strengths text is saved to the server and is not returned to the
                        // caller.
                        saveEvaluate()
                    }
                }
            }
            R.id.mulit_input_desc_example_next_tv -> {
                // Advances and wraps by mode, e.g. in "工作描述" position 3 becomes 4 and then resets
                // to 0, so the carousel cycles 0→1→2→3→0.
                mPosition++
                if (mTitle == "工作描述") {
                    if (mPosition == 4) mPosition = 0
                } else if (mTitle == "我的优势") {
                    if (mPosition == 3) mPosition = 0
                }
                setShowExample()
            }
            R.id.mulit_input_desc_example_nice_tv -> {
                // Toggle: liking an already-liked example clears the editor and unflags all
                // examples; otherwise it copies that example's text in and flags only it.
                if (mExampleImageList[mPosition].isSelected) {
                    findViewById<EditText>(R.id.mulit_input_desc_input_et).setText("")
                    var mList: Int = mExampleImageList.size
                    if (mList > 0) {
                        var i = 0
                        // The post-increment visits indexes 0 to size-1: with 3 items the test
                        // sees i = 0, 1, 2, and the body uses i-1 = 0, 1, 2.
                        while (i++ < mList) mExampleImageList[i - 1].isSelected = false
                    }
                } else {
                    // setText fires the watcher, so the counter shows the example's length without
                    // extra code.
                    findViewById<EditText>(R.id.mulit_input_desc_input_et).setText(mExampleImageList[mPosition].info)
                    findViewById<EditText>(R.id.mulit_input_desc_input_et).setSelection(mExampleImageList[mPosition].info.length)
                    var mList: Int = mExampleImageList.size
                    if (mList > 0) {
                        var i = 0
                        // Exactly one entry, the one at mPosition, ends up flagged, so liking a
                        // different example moves the flag.
                        while (i++ < mList) mExampleImageList[i - 1].isSelected = i - 1 == mPosition
                    }
                }
                // Redraws the current example so the like button's colour and icon follow the new
                // flag.
                setShowExample()
            }
        }
    }

    /**
     * Shows the entry at mPosition; this needs a filled list, which only the "工作描述" and "我的优势"
     * modes provide. The like label is coloured and given an icon by the entry's selected flag.
     */
    private fun setShowExample() {
        findViewById<ImageView>(R.id.mulit_input_desc_example_iv).setImageResource(mExampleImageList[mPosition].photo)
        findViewById<TextView>(R.id.mulit_input_desc_example_name_tv).text = mExampleImageList[mPosition].name
        findViewById<TextView>(R.id.mulit_input_desc_example_info_tv).text = mExampleImageList[mPosition].info
        if (mExampleImageList[mPosition].isSelected) {
            findViewById<TextView>(R.id.mulit_input_desc_example_nice_tv).setTextColor(ContextCompat.getColor(this, R.color.green))
            findViewById<TextView>(R.id.mulit_input_desc_example_nice_tv).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.icon_nice), null, null, null)
        } else {
            findViewById<TextView>(R.id.mulit_input_desc_example_nice_tv).setTextColor(ContextCompat.getColor(this, R.color.black565757))
            findViewById<TextView>(R.id.mulit_input_desc_example_nice_tv).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.icon_un_nice), null, null, null)
        }
    }

    private fun saveEvaluate() {
        // The dialog is shown before the request and dismissed in both callbacks, so it closes
        // whatever the outcome.
        mMyLoadingDialog!!.show()
        ApiRequest.ProcessSaveEvaluate(requestSaveParams(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                // Only the exact body "1" counts as saved and closes the screen; any other success
                // body dismisses the dialog and leaves the screen open with no message.
                if (response == "1") {
                    toast("保存成功")
                    finish()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                // The failure message from the callback is shown to the user as is, and the screen
                // stays open so the text can be saved again.
                toast(msg)
            }
        })
    }

    /**
     * Builds a one-field JSON body {"Evaluate": trimmed text}; if the put throws JSONException it
     * returns an empty string, which is then sent as the request body.
     */
    private fun requestSaveParams(): String {
        val main = JSONObject()
        try {
            val mEvaluate = findViewById<EditText>(R.id.mulit_input_desc_input_et).text.toString()
            main.put("Evaluate", mEvaluate.trim())
            return main.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }
}
