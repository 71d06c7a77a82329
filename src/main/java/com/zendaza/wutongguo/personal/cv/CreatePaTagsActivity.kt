/*
 * Lets the user choose up to six ability tags and write a description, then saves both through one
 * of two endpoints. onCreate builds the views, initView loads the two tag lists from intent
 * extras, and viewListener wires the clicks. Every click path matches mList (the hot grid) against
 * mSelectedList (the chosen grid) by title, resyncs their selected flags, and finishes with
 * updateSelectedViews. Tags travel as one string joined by "|$|": it is split on load and rebuilt
 * on confirm. mSource picks between a plain save and an application-form save that also sends ids
 * taken from mAbilityBean.
 */
package com.zendaza.wutongguo.personal.cv

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.personal.adapter.PaTagsAdapter
import com.zendaza.wutongguo.personal.bean.AbilityBean
import com.zendaza.wutongguo.personal.bean.PaTagsBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.MyGridView
import com.zendaza.wutongguo.view.MyLinearLayout
import com.zendaza.wutongguo.view.MyLoadingDialog
import org.json.JSONException
import org.json.JSONObject

/***
 * 编辑-个性标签
 **/
class CreatePaTagsActivity : AppCompatActivity(), View.OnClickListener{
    private lateinit var mAdapter : PaTagsAdapter                                   // 适配器
    /**
     * Backs the top grid of chosen tags; initView calls setShowFlag(1) on it, which mAdapter never
     * gets.
     */
    private lateinit var mSelectedAdapter : PaTagsAdapter                           // 适配器
    private lateinit var mList : ArrayList<PaTagsBean>                              // 数据列表
    /**
     * Its size is what the six-tag limit checks, and after each click it is kept equal, by title,
     * to the selected entries of mList.
     */
    private lateinit var mSelectedList : ArrayList<PaTagsBean>                      // 数据列表
    /**
     * 1 saves through savePaTags; any other value saves through savePaApplyTags, and only 2 also
     * loads tags and description from mAbilityBean.
     */
    private var mSource = 1
    private lateinit var mMyLoadingDialog : MyLoadingDialog
    /**
     * Incoming tags joined by "|$|", split into separate titles in initView.
     */
    private var mContent = ""
    private var mDetail = ""
    /**
     * Needed whenever mSource is not 1, because the confirm path and requestSaveApplyParams
     * dereference it with !!.
     */
    private var mAbilityBean: AbilityBean? = null // 投递进来修改个性标签

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_pa_tags)
        (findViewById<MyLinearLayout>(R.id.create_pa_tags_parent_ll)).setFitsSystemWindows(true)

        // 加载框
        mMyLoadingDialog = MyLoadingDialog(this)

        // 初始化 view
        initView()

        // 监听事件
        viewListener()

    }

    // 初始化 view
    private fun initView(){
        (findViewById<TextView>(R.id.common_top_title_tv)).setText("能力优势")

        var context: Context = CreatePaTagsActivity@this
        mSelectedList = arrayListOf()
        mSelectedAdapter = PaTagsAdapter(context, mSelectedList)
        (findViewById<MyGridView>(R.id.create_pa_selected_tags_gv)).setAdapter(mSelectedAdapter)
        mSelectedAdapter.setShowFlag(1)

        // 热门标签
        mList = arrayListOf()
        mList.add(PaTagsBean("学霸", false))
        mList.add(PaTagsBean("学生会", false))
        mList.add(PaTagsBean("班干部", false))
        mList.add(PaTagsBean("社团领袖", false))
        mList.add(PaTagsBean("创业大神", false))
        mList.add(PaTagsBean("智多星", false))
        mList.add(PaTagsBean("运动", false))
        mList.add(PaTagsBean("社交大咖", false))
        mList.add(PaTagsBean("抖音网红", false))
        mList.add(PaTagsBean("关键意见领袖", false))
        mList.add(PaTagsBean("校园网红", false))
        mList.add(PaTagsBean("知乎达人", false))
        mList.add(PaTagsBean("电子竞技", false))
        mList.add(PaTagsBean("二次元", false))
        mList.add(PaTagsBean("读书", false))
        mList.add(PaTagsBean("演讲家", false))
        mList.add(PaTagsBean("文艺表演", false))
        mList.add(PaTagsBean("主播", false))
        mList.add(PaTagsBean("时尚达人", false))
        mList.add(PaTagsBean("技术流", false))
        mList.add(PaTagsBean("office", false))
        mList.add(PaTagsBean("xmind", false))
        mList.add(PaTagsBean("Axure", false))
        mList.add(PaTagsBean("优秀毕业生", false))


        mAdapter = PaTagsAdapter(context, mList)
        (findViewById<MyGridView>(R.id.create_pa_tags_gv)).setAdapter(mAdapter)

        // Each extra is read only when present, so the defaults stay otherwise: source 1, empty
        // content and empty detail.
        if(this.intent.hasExtra("mSource")){
            this.mSource = this.intent.getIntExtra("mSource",1)
        }
        if(this.intent.hasExtra("mContent")){
            this.mContent = this.intent.getStringExtra("mContent").toString()
        }
        if(this.intent.hasExtra("mDetail")){
            this.mDetail = this.intent.getStringExtra("mDetail").toString()
        }
        if(this.intent.hasExtra("mAbilityBean")){
            // When mSource is 2, the bean's tags and evaluation replace any mContent or mDetail
            // extras; this works because mSource is read from the intent above.
            mAbilityBean = this.intent.getSerializableExtra("mAbilityBean") as AbilityBean?

            if(mSource == 2){
                this.mContent = mAbilityBean!!.getTags()
                this.mDetail = mAbilityBean!!.getEvaluate()
            }
        }

        (findViewById<EditText>(R.id.create_pa_tags_desc_et)).setText(mDetail)

        var mTempList = arrayListOf<String>()
        // The guard keeps an empty string from being split into one empty tag, so no stored
        // content means no selected tags.
        if(!TextUtils.isEmpty(mContent)){
            mTempList.addAll(mContent.split("|\$|"))
        }


        // 已选标签
        mSelectedList.clear()

        // The chosen grid starts with the stored tags in their stored order, each marked selected.
        for(i in 0 until mTempList.size){
            mSelectedList.add(PaTagsBean(mTempList.get(i), true))
        }
        mSelectedAdapter.notifyDataSetChanged()

        // The search covers only the hot entries that existed before this loop. For example, with
        // content "学霸|$|摄影", 学霸 is found and 摄影 is appended to mList through the three-argument
        // constructor.
        var mTemp = arrayListOf<PaTagsBean>()
        mTemp.addAll(mList)
        for(i in 0 until mTempList.size){
            var hasFlag = false
            for(j in 0 until mTemp.size){
                if(mTemp.get(j).getTitle().equals(mTempList.get(i))){
                    hasFlag = true
                    break
                }
            }

            if(!hasFlag){
                mList.add(PaTagsBean(mTempList.get(i), true, true))
            }
        }

        // Marks an mList entry selected exactly when its title appears among the incoming tags, so
        // hot tags that were stored earlier show as selected.
        for (i in 0 until mList.size) {
            var mHasFlag = false
            for (j in 0 until mTempList.size) {
                if (mList.get(i).getTitle().equals(mTempList[j])) {
                    mHasFlag = true
                }
            }
            mList.get(i).setSelected(mHasFlag)
        }
        mAdapter.notifyDataSetChanged()

        updateSelectedViews()

    }

    // 监听事件
    private fun viewListener(){
        (findViewById<ImageView>(R.id.common_top_back_iv)).setOnClickListener(CreatePaTagsActivity@this)
        (findViewById<TextView>(R.id.create_pa_tags_add_tv)).setOnClickListener(CreatePaTagsActivity@this)
        (findViewById<TextView>(R.id.create_pa_tags_comfirm_tv)).setOnClickListener(CreatePaTagsActivity@this)
        (findViewById<MyGridView>(R.id.create_pa_selected_tags_gv)).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            // p2 is the tapped position in the top grid, and it matches the index in mSelectedList
            // because that grid's adapter is built on this list.
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                mSelectedList.removeAt(p2)
                mSelectedAdapter.notifyDataSetChanged()

                // After the removal, any hot entry whose title is no longer chosen is unmarked.
                // For example, removing 学霸 clears its flag in mList.
                for(i in 0 until mList.size){
                    var hasFlag = false
                    for(j in 0 until mSelectedList.size){
                        if(mList.get(i).getTitle().equals(mSelectedList.get(j).getTitle())){
                            hasFlag = true
                            break
                        }
                    }

                    mList.get(i).setSelected(hasFlag)
                }
                mAdapter.notifyDataSetChanged()
                updateSelectedViews()
            }
        })

        (findViewById<MyGridView>(R.id.create_pa_tags_gv)).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Deselecting is always allowed; selecting is refused once six tags are already
                // chosen.
                if(mList.get(p2).isSelected()){
                    mList.get(p2).setSelected(!mList.get(p2).isSelected())
                    mAdapter.notifyDataSetChanged()
                }else{
                    if(mSelectedList.size >= 6){
                        toast("最多可以选择6个标签")
                    }else {
                        mList.get(p2).setSelected(!mList.get(p2).isSelected())
                        mAdapter.notifyDataSetChanged()
                    }
                }

                // The chosen list is rebuilt from mList, so its order follows the hot grid and its
                // entries become the same objects as the ones in mList.
                mSelectedList.clear()
                for(i in 0 until mList.size){
                    if(mList.get(i).isSelected()){
                        mSelectedList.add(mList.get(i))
                    }
                }
                mSelectedAdapter.notifyDataSetChanged()

                updateSelectedViews()
            }
        })
    }

    // 点击事件
    override public fun onClick(v: View?){
        when(v!!.id){
            // 返回
            R.id.common_top_back_iv -> {
                finish()
            }

            R.id.create_pa_tags_comfirm_tv -> {

                // The description is trimmed, so text made only of spaces counts as empty in the
                // checks below.
                var mDesc = (findViewById<EditText>(R.id.create_pa_tags_desc_et)).getText().toString().trim()
                var mTagsStr = ""
                // Joins the chosen titles with "|$|". For example, [学霸, 运动] becomes "学霸|$|运动", the
                // same form initView splits.
                for(i in 0 until mSelectedList.size){
                    if(TextUtils.isEmpty(mTagsStr)){
                        mTagsStr = mSelectedList.get(i).getTitle()
                    }else{
                        mTagsStr += "|\$|" + mSelectedList.get(i).getTitle()
                    }
                }

                // Source 1 requires both a tag and a description before it saves.
                if(mSource == 1){
                    if(TextUtils.isEmpty(mTagsStr)){
                        toast("请选择个性标签")
                        return
                    }

                    if(TextUtils.isEmpty(mDesc)){
                        toast("请填写能力描述")
                        return
                    }

                    savePaTags(mTagsStr, mDesc)

                }else{
                    // Each check runs only when the bean's flag returns true; otherwise an empty
                    // tag string or description is sent as it is.
                    if(mAbilityBean!!.isTagsOptional()){
                        if(TextUtils.isEmpty(mTagsStr)){
                            toast("请选择个性标签")
                            return
                        }
                    }

                    if(mAbilityBean!!.isDetailOptional()){
                        if(TextUtils.isEmpty(mDesc)){
                            toast("请填写能力描述")
                            return
                        }
                    }

                    savePaApplyTags(mTagsStr, mDesc)

                }

            }

            R.id.create_pa_tags_add_tv -> {

                var mAddTags = (findViewById<EditText>(R.id.create_pa_tags_et)).getText().toString().trim()
                // The six-tag limit is checked before the input is, so a full list rejects even a
                // valid new tag.
                if(mSelectedList.size >= 6){
                    toast("最多可以选择6个标签")
                    return
                }else{
                    if(TextUtils.isEmpty(mAddTags)){
                        toast("请填写自定义能力标签")
                        return
                    }else{
                        var isHas = false
                        // Duplicates are matched by exact title against the chosen list only.
                        for(i in 0 until mSelectedList.size){
                            if(mAddTags == mSelectedList.get(i).getTitle()){
                                isHas = true
                                break
                            }
                        }
                        if(!isHas){
                            // The custom tag is added to both lists, and to mList as a custom
                            // entry unless mList already has that title, so it stays visible after being deselected.
                            mSelectedList.add(PaTagsBean(mAddTags, true))
                            // A title already in mList gets no second entry, and the sync loop
                            // below marks that existing entry selected.
                            if(mList.none { it.getTitle() == mAddTags }) mList.add(PaTagsBean(mAddTags, true, true))
                            (findViewById<EditText>(R.id.create_pa_tags_et)).setText("")
                        }else{
                            toast("请不要填写重复标签")
                        }
                    }

                }

                // Runs after every outcome, including the duplicate case, so both grids and the
                // counter always reflect mSelectedList.
                mSelectedAdapter.notifyDataSetChanged()
                for(i in 0 until mList.size){
                    var hasFlag = false
                    for(j in 0 until mSelectedList.size){
                        if(mList.get(i).getTitle().equals(mSelectedList.get(j).getTitle())){
                            hasFlag = true
                            break
                        }
                    }

                    mList.get(i).setSelected(hasFlag)
                }
                mAdapter.notifyDataSetChanged()
                updateSelectedViews()

            }
        }
    }

    // 刷新已选标签数量和显示
    private fun updateSelectedViews(){
        // With no tags chosen, the placeholder title is shown in place of the chosen grid.
        if (mSelectedList.size > 0) {
            (findViewById<TextView>(R.id.create_pa_tags_title_tv)).setVisibility(View.GONE)
            (findViewById<MyGridView>(R.id.create_pa_selected_tags_gv)).setVisibility(View.VISIBLE)
            (findViewById<TextView>(R.id.create_pa_tags_num_tv)).setText(
                if (Build.VERSION.SDK_INT >= 24) {
                    // With three tags chosen this shows "已选择（3/6）" with the count in green;
                    // FROM_HTML_MODE_LEGACY is used from API 24 on.
                    Html.fromHtml("已选择（<font color='#0FCF9B'>" + mSelectedList.size + "</font>/6）", Html.FROM_HTML_MODE_LEGACY)
                } else {
                    // Below API 24 the single-argument fromHtml is the only form available.
                    Html.fromHtml("已选择（<font color='#0FCF9B'>" + mSelectedList.size + "</font>/6）")
                }
            )
        } else {
            (findViewById<TextView>(R.id.create_pa_tags_title_tv)).setVisibility(View.VISIBLE)
            (findViewById<MyGridView>(R.id.create_pa_selected_tags_gv)).setVisibility(View.GONE)
            (findViewById<TextView>(R.id.create_pa_tags_num_tv)).setText("已选择（0/6）")
        }
    }

     // 保存个性标签
    private fun savePaTags(tagsStr: String, desction: String){
        mMyLoadingDialog.show()
        ApiRequest.savePaTags(requestSaveParams(tagsStr, desction), object : OkHttpUtils.ResultCallback<String>(){
            override fun onSuccess(response: String?){
                mMyLoadingDialog.dismiss()

                // Only the response "1" closes the screen; any other success body just hides the
                // dialog and shows no message.
                if(response == "1"){
                    toast("保存成功")
                    finish()
                }
            }

            override fun onFailure(msg: String){
                mMyLoadingDialog.dismiss()

                toast("${msg}")
            }
        })
    }

    // 保存个性标签的请求参数
    private fun requestSaveParams(tagsStr:String, desction: String): String{
        var mParams = ""
        val json = JSONObject()
        // If a JSONException is thrown, an empty string is sent as the request body.
        try {
            json.put("Tags", tagsStr)
            json.put("Evaluate", desction)
            mParams = json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            mParams = ""
        }
        return mParams
    }

    // 投递编辑标签保存
    private fun savePaApplyTags(tagsStr:String, desction: String){
        mMyLoadingDialog.show()
        ApiRequest.SaveApplyTags(requestSaveApplyParams(tagsStr, desction), object : OkHttpUtils.ResultCallback<SuccessBean>(){
            override fun onSuccess(response: SuccessBean){
                mMyLoadingDialog.dismiss()

                // Only a result of 1 closes the screen; any other result leaves the user on the
                // page with no message.
                if(response.getResult() == 1){
                    toast("保存成功")
                    finish()
                }
            }

            override fun onFailure(msg: String){
                mMyLoadingDialog.dismiss()

                toast("${msg}")
            }
        })
    }

    // 投递编辑标签保存的请求参数
    private fun requestSaveApplyParams(tagsStr:String, desction: String): String{
        var mParams = ""
        val json = JSONObject()
        try {
            // The five form ids come from mAbilityBean, so this path cannot run without the bean.
            json.put("id", mAbilityBean!!.getmApplyFlagId())
            json.put("applyFormLogID", mAbilityBean!!.getmApplyFormLogID())
            json.put("applyFormMainPartID", mAbilityBean!!.getmApplyFormMainPartID())
            json.put("applyFormPartSysID", mAbilityBean!!.getmApplyFormPartSysID())
            json.put("paSuperCvPartID", mAbilityBean!!.getmPaSuperCvPartID())
            json.put("Tags", tagsStr)
            json.put("Evaluate", desction)
            mParams = json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            mParams = ""
        }
        return mParams
    }

    // 提示信息
    private fun toast(msg: String){
        // Uses the application context and centres the toast on the screen.
        var toast  = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Undoes the setFitsSystemWindows(true) applied to the same layout in onCreate.
     */
    override protected fun onDestroy() {
        super.onDestroy()
        (findViewById<MyLinearLayout>(R.id.create_pa_tags_parent_ll)).setFitsSystemWindows(false)
    }
}
