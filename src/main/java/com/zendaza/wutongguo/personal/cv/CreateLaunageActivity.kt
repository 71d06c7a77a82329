/*
 * Adds or edits one language entry. The user picks a language in a popup, then a level from tags
 * loaded for that language, and writes a description in a separate input activity. mLaunageBean
 * collects each choice, and the confirm or delete action then sends it to one of two request sets:
 * the CV requests when mSource is 2 or less, the apply-form requests otherwise. initView must run
 * before viewListener, because the tag click handler and the delete button rely on the adapter,
 * bean and mSource that initView sets up.
 */
package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.personal.bean.LaunageBean
import com.zendaza.wutongguo.personal.bean.PaTagsBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.flowlayout.FlowLayout
import com.zendaza.wutongguo.view.flowlayout.TagAdapter
import com.zendaza.wutongguo.view.popup.CommonPopupWindown
import com.zendaza.wutongguo.view.selectpage.MulitInputDescActivity

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_create_launage.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Describe:语言能力
 */
class CreateLaunageActivity : BaseActivity(), View.OnClickListener,
    CommonPopupWindown.OnDictionaryDismissListener {

    /**
     * Shown before every save or delete request, and dismissed in both the success and failure
     * callbacks.
     */
    private lateinit var mMyLoadingDialog: MyLoadingDialog

    /**
     * Language choices loaded from DbManager in initView and passed unchanged to the language
     * popup.
     */
    private var mLaunageList = ArrayList<Dictionary>()
    /**
     * Raw level entries for the currently chosen language; rebuilt each time a language is loaded
     * or picked.
     */
    private var mLaunageDJList = ArrayList<Dictionary>()
    /**
     * Tag items derived one-to-one from mLaunageDJList. The adapter was built around this exact
     * list instance, so it is always cleared and refilled in place rather than reassigned, which
     * would leave the adapter showing a stale list.
     */
    private var mLaunageDJDetailList = ArrayList<PaTagsBean>()
    private lateinit var mLaunageDJAdapter: TagAdapter<PaTagsBean>

    /**
     * Stays 1 when the intent carries no "mSource". Values 2 and 4 prefill the screen from the
     * passed bean. Values of 2 or less use the CV save and delete requests; larger values use the
     * apply-form ones.
     */
    private var mSource = 1
    /**
     * Comes from the intent when given, otherwise a new empty bean; every later pick writes into
     * it, and the save requests read from it.
     */
    private lateinit var mLaunageBean: LaunageBean
    /**
     * The delete button is shown only when this is above 1, so with a single entry it stays
     * hidden.
     */
    private var mLaunageSize = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_launage)
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "语言能力"

        mLaunageList = ArrayList()
        mLaunageList = DbManager().launageList
        // Renders each tag with the selected or unselected background and colour according to
        // PaTagsBean.isSelected, so a selection change needs only a notifyDataChanged call.
        mLaunageDJAdapter  =object : TagAdapter<PaTagsBean>(mLaunageDJDetailList) {
            override fun getView(parent: FlowLayout, position: Int, bean: PaTagsBean): View {
                // Inflated with attachToRoot false so the flow layout adds the view itself while
                // still using its layout params.
                val tv = LayoutInflater.from(this@CreateLaunageActivity).inflate(
                        R.layout.item_cv_tags_layout,
                        create_launage_fl,
                        false
                    ) as TextView
                tv.text = bean.title
                if (bean.isSelected) {
                    tv.setBackgroundResource(R.drawable.shape_tags_selected)
                    tv.setTextColor(ContextCompat.getColor(this@CreateLaunageActivity,R.color.green))
                } else {
                    tv.setBackgroundResource(R.drawable.shape_tags_unselected)
                    tv.setTextColor(ContextCompat.getColor(this@CreateLaunageActivity,R.color.black282b2a))
                }
                return tv
            }
        }

        create_launage_fl.setAdapter(mLaunageDJAdapter)
        // hasExtra is checked first so an absent extra keeps the default 1 rather than the
        // fallback 0.
        if (intent.hasExtra("mSource")) {
            mSource = intent.getIntExtra("mSource", 0)
        }
        if (intent.hasExtra("mLaunageBean")) {
            mLaunageBean = intent.getSerializableExtra("mLaunageBean") as LaunageBean
        } else {
            mLaunageBean = LaunageBean()
        }

        if (intent.hasExtra("mLaunageSize")) {
            mLaunageSize = intent.getIntExtra("mLaunageSize", 0)
        }

        // Sources 2 and 4 prefill the screen the same way; they differ only in which requests
        // confirm and delete send later.
        if (mSource == 2) {
            //CV
            create_launage_dj_tv.text = mLaunageBean.languageName
            popup_colleage_tv.text = mLaunageBean.score

            // Example: with mLaunageSize 3 the delete button is shown; with 1 it is hidden.
            if (mLaunageSize > 1) {
                common_top_right_tv.text = "删除"
                common_top_right_tv.visibility = View.VISIBLE
            } else {
                common_top_right_tv.visibility = View.GONE
            }

            mLaunageDJList.clear()
            mLaunageDJDetailList.clear()
            val dbManager =
                DbManager()
            mLaunageDJList.addAll(
                dbManager.getLaunageListByID(
                    AppUtils.toInt(mLaunageBean.dcLanguageID, 0)
                )
            )
            // A tag starts selected when its id string equals the saved level id; for example, a
            // saved level "12" preselects the tag built from dictionary id 12. If the language has
            // no levels, the tag layout is hidden.
            if (mLaunageDJList.size > 0) {
                for (index in mLaunageDJList.indices) {
                    val mBean =
                        PaTagsBean(
                            mLaunageDJList[index].id.toString(),
                            mLaunageDJList[index].value,
                            mLaunageBean.dcLanguageLevelID == mLaunageDJList[index].id.toString()
                        )
                    mLaunageDJDetailList.add(mBean)
                }
                mLaunageDJAdapter.notifyDataChanged()
                create_launage_fl.visibility = View.VISIBLE
            } else {
                // Hiding the layout also turns off the level check on confirm, since that check
                // tests this visibility.
                create_launage_fl.visibility = View.GONE
            }
        } else if (mSource == 4) {
            create_launage_dj_tv.text = mLaunageBean.languageName
            popup_colleage_tv.text = mLaunageBean.score

            if (mLaunageSize > 1) {
                common_top_right_tv.text = "删除"
                common_top_right_tv.visibility = View.VISIBLE
            } else {
                common_top_right_tv.visibility = View.GONE
            }

            mLaunageDJList.clear()
            mLaunageDJDetailList.clear()
            val dbManager =
                DbManager()
            mLaunageDJList.addAll(
                dbManager.getLaunageListByID(
                    AppUtils.toInt(mLaunageBean.dcLanguageID, 0)
                )
            )
            if (mLaunageDJList.size > 0) {
                for (index in mLaunageDJList.indices) {
                    val mBean =
                        PaTagsBean(
                            mLaunageDJList[index].id.toString(),
                            mLaunageDJList[index].value,
                            mLaunageBean.dcLanguageLevelID == mLaunageDJList[index].id.toString()
                        )
                    mLaunageDJDetailList.add(mBean)
                }
                mLaunageDJAdapter.notifyDataChanged()
                create_launage_fl.visibility = View.VISIBLE
            } else {
                create_launage_fl.visibility = View.GONE
            }
        }
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        create_launage_dj_tv.setOnClickListener(this)
        create_launage_confirm_tv.setOnClickListener(this)
        popup_colleage_tv.setOnClickListener(this)
        common_top_right_tv.setOnClickListener(this)

        // Single selection: only the clicked index keeps isSelected true. For example, a click at
        // position 2 of four tags clears tags 0, 1 and 3.
        create_launage_fl.setOnTagClickListener { view, position, parent ->
            for (index in mLaunageDJDetailList.indices) {
                mLaunageDJDetailList[index].isSelected = index == position
            }
            mLaunageDJAdapter.notifyDataChanged()

            // The level id is written straight into the bean, so confirm validation and the save
            // request use the latest click.
            mLaunageBean.dcLanguageLevelID =
                mLaunageDJDetailList[position].id
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.common_top_right_tv -> {
                HintDialogUtil.showCommonDialog(this@CreateLaunageActivity,
                    "",
                    "确定要删除此语言能力吗",
                    "取消",
                    "确定",
                    object : HintDialogUtil.DialogOnclickListener {
                        // The delete request is picked with the same mSource split as saving, so
                        // CV entries and apply-form entries go to their own requests.
                        override fun DialogRightButton() {
                            if (mSource <= 2) {
                                deleteCvLaunage()
                            } else {
                                deleteApplyLaunage()
                            }
                        }

                        override fun DialogLeftButton() {

                        }

                        override fun DialogCancel() {
                        }
                    })
            }
            R.id.common_top_back_iv -> {
                finish()
            }
            R.id.create_launage_dj_tv -> {
                // The trimmed text goes to the popup only when it is not blank; otherwise an empty
                // string is passed, so a blank label is never sent.
                var mStr = create_launage_dj_tv.text.toString()
                mStr = mStr.trim()
                if (mStr.isNotEmpty()) {
                    CommonPopupWindown(
                        this@CreateLaunageActivity,
                        "语种",
                        this,
                        mLaunageList,
                        null,
                        null,
                        1,
                        mStr,
                        "",
                        "", true
                    ).showPupopW(R.id.common_top_back_iv)
                } else {
                    CommonPopupWindown(
                        this@CreateLaunageActivity,
                        "语种",
                        this,
                        mLaunageList,
                        null,
                        null,
                        1,
                        "",
                        "",
                        "", true
                    ).showPupopW(R.id.common_top_back_iv)
                }
            }
            // On the CV path the language and the description are always required. A level is
            // required only when the tag layout is visible, meaning the chosen language has
            // levels.
            R.id.create_launage_confirm_tv -> {
                if (mSource <= 2) {
                    if (TextUtils.isEmpty(mLaunageBean.dcLanguageID)) {
                        toast("请选择语种")
                        return
                    }

                    if (create_launage_fl.visibility == View.VISIBLE) {
                        if (TextUtils.isEmpty(mLaunageBean.dcLanguageLevelID)) {
                            toast("请选择语言等级")
                            return
                        }
                    }

                    if (TextUtils.isEmpty(mLaunageBean.score)) {
                        toast("请填写语言能力描述")
                        return
                    }

                    ProcessCvReward()
                } else {
                    // On the apply-form path each check runs only when the bean's matching flag is
                    // true. With all three flags false, saveApplyLaunage runs even with nothing
                    // selected.
                    if (mLaunageBean.isLaunageOptional) {
                        if (TextUtils.isEmpty(mLaunageBean.dcLanguageID)) {
                            toast("请选择语种")
                            return
                        }
                    }

                    if (mLaunageBean.isLaunageLevelOptional && create_launage_fl.visibility == View.VISIBLE) {
                        if (TextUtils.isEmpty(mLaunageBean.dcLanguageLevelID)) {
                            toast("请选择语言等级")
                            return
                        }
                    }

                    if (mLaunageBean.isScoreOptional) {
                        if (TextUtils.isEmpty(mLaunageBean.score)) {
                            toast("请填写语言能力描述")
                            return
                        }
                    }

                    saveApplyLaunage()
                }
            }
            R.id.popup_colleage_tv -> {
                // The current description is passed in for editing; the edited text comes back in
                // onActivityResult under request code 101.
                val mDescIntent = Intent(this@CreateLaunageActivity, MulitInputDescActivity::class.java)
                mDescIntent.putExtra("mTitle", "语言能力描述")
                mDescIntent.putExtra("mDescStr", mLaunageBean.score)
                startActivityForResult(mDescIntent, 101)
            }
            else -> {

            }
        }
    }

    /**
     * Called by the language popup when a choice is confirmed. Only mFirstId and mFirstStr are
     * used; the other arguments are ignored for this single-level list.
     */
    override fun DictionaryConfirmClick(
        flag: Int,
        mFirstStr: String,
        mSecondStr: String,
        mThirdStr: String,
        mFirstId: Int,
        mSecondId: Int,
        mThirdId: Int) {
        // A stale level is cleared only when the language actually changes. Example: with language
        // "3" saved, picking id 5 clears the level, so no level tag is preselected. Picking 3
        // again keeps the level and selects its tag once more.
        if (mFirstId.toString() != mLaunageBean.dcLanguageID) {
            mLaunageBean.dcLanguageLevelID = ""
        }
        mLaunageBean.dcLanguageID = mFirstId.toString()
        create_launage_dj_tv.text = mFirstStr

        //更改语言等级
        mLaunageDJList.clear()
        mLaunageDJDetailList.clear()
        mLaunageDJList.addAll(
            DbManager().getLaunageListByID(
                mFirstId
            )
        )
        // Rebuilds the level tags exactly as initView does, using the new language id, and shows
        // or hides the tag layout to match.
        if (mLaunageDJList.size > 0) {
            for (index in mLaunageDJList.indices) {
                val mBean =
                    PaTagsBean(
                        mLaunageDJList[index].id.toString(),
                        mLaunageDJList[index].value,
                        mLaunageBean.dcLanguageLevelID == mLaunageDJList[index].id.toString()
                    )
                mLaunageDJDetailList.add(mBean)
            }
            mLaunageDJAdapter.notifyDataChanged()
            create_launage_fl.visibility = View.VISIBLE
        } else {
            create_launage_fl.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked; any returned data carrying "mDescStr" replaces the
        // description and its label.
        if (requestCode == 101 && null != data) {
            if (data.hasExtra("mDescStr")) {
                mLaunageBean.score = data.getStringExtra("mDescStr")
                popup_colleage_tv.text = mLaunageBean.score
            }
        }
    }

    //保存-cv语言能力
    private fun ProcessCvReward() {
        // Saves through the CV request. Only the exact response "1" counts as success and closes
        // the screen. Any other reply just dismisses the dialog and leaves the screen open with no
        // message.
        mMyLoadingDialog!!.show()
        ApiRequest.ProcessCvLaunage(
            requestSaveParams(), object : OkHttpUtils.ResultCallback<String>() {
                override fun onSuccess(response: String) {
                    mMyLoadingDialog!!.dismiss()
                    if (response == "1") {
                        toast("保存成功")
                        finish()
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog!!.dismiss()
                    toast(msg)
                }
            })
    }

    /**
     * ID is 0 when mSource is 1 and the bean's id when it is 2; any other value sends no ID key.
     * If building the JSON throws, an empty string is returned and still passed to the request.
     */
    private fun requestSaveParams(): String {
        var requestJson: JSONObject? = null
        try {
            requestJson = JSONObject()
            if (mSource == 1) {
                requestJson.put("ID", 0)
            } else if (mSource == 2) {
                requestJson.put("ID", mLaunageBean.id)
            }
            requestJson.put("DcLanguageID", mLaunageBean.dcLanguageID)
            requestJson.put("DcLanguageLevelID", mLaunageBean.dcLanguageLevelID)
            requestJson.put("Score", mLaunageBean.score)
            // Type 0 here marks a save, while the CV delete body sends Type 1.
            requestJson.put("Type", 0)
            return requestJson.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    //删除cv语言能力
    private fun deleteCvLaunage() {
        // Deletes through the CV request. As with saving, only the response "1" shows the message
        // and closes the screen.
        mMyLoadingDialog!!.show()
        ApiRequest.deleteCvLaunage(
            requestCvDeleteParams(), object : OkHttpUtils.ResultCallback<String>() {
                override fun onSuccess(response: String) {
                    mMyLoadingDialog!!.dismiss()
                    if (response == "1") {
                        toast("删除成功")
                        finish()
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog!!.dismiss()
                    toast(msg)
                }
            })
    }

    private fun requestCvDeleteParams(): String {
        var requestJson: JSONObject? = null
        try {
            requestJson = JSONObject()
            // Only the bean's id and Type 1 are sent; the language, level and description are not
            // included in the delete.
            requestJson.put("ID", mLaunageBean.id)
            requestJson.put("Type", 1)
            return requestJson.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    //删除-申请语言能力
    private fun deleteApplyLaunage() {
        // The apply-form delete is parsed into a SuccessBean, and only result 1 counts as success.
        mMyLoadingDialog!!.show()
        ApiRequest.deleteApplyFormPart(
            requestDeleteParams(), object : OkHttpUtils.ResultCallback<SuccessBean>() {
                override fun onSuccess(response: SuccessBean) {
                    mMyLoadingDialog!!.dismiss()
                    if (response.result == 1) {
                        toast("删除成功")
                        finish()
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog!!.dismiss()
                    toast(msg)
                }
            })
    }

    private fun requestDeleteParams(): String {
        var requestJson: JSONObject? = null
        try {
            requestJson = JSONObject()
            // The apply-form delete sends only the main part ID, which the apply-form save body
            // also carries as applyFormMainPartID.
            requestJson.put("ID", mLaunageBean.getmApplyFormMainPartID())
            return requestJson.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    //保存-申请语言能力
    private fun saveApplyLaunage() {
        // Success again requires result 1; on failure the message from the request is shown and
        // the screen stays open.
        mMyLoadingDialog!!.show()
        ApiRequest.SaveApplyLaunage(
            requestSaveApplyParams(),
            object : OkHttpUtils.ResultCallback<SuccessBean>() {
                override fun onSuccess(response: SuccessBean) {
                    mMyLoadingDialog!!.dismiss()
                    if (response.result == 1) {
                        toast("保存成功")
                        finish()
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog!!.dismiss()
                    toast(msg)
                }
            })
    }

    private fun requestSaveApplyParams(): String {
        var requestJson: JSONObject? = null
        try {
            requestJson = JSONObject()
            // The body joins the apply-form identifiers carried on the bean with the chosen
            // language, level and description, all read at the moment confirm is tapped.
            requestJson.put("id", mLaunageBean.getmApplyFlagId())
            requestJson.put("applyFormLogID", mLaunageBean.getmApplyFormLogID())
            requestJson.put("applyFormMainPartID", mLaunageBean.getmApplyFormMainPartID())
            requestJson.put("applyFormPartSysID", mLaunageBean.getmApplyFormPartSysID())
            requestJson.put("paSuperCvPartID", mLaunageBean.getmPaSuperCvPartID())
            requestJson.put("DcLanguageID", mLaunageBean.dcLanguageID)
            requestJson.put("DcLanguageLevelID", mLaunageBean.dcLanguageLevelID)
            requestJson.put("Score", mLaunageBean.score)
            return requestJson.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }
}
