/*
 * A form screen for adding, editing or deleting a single award entry, which holds a name, the
 * month it was received and a description. The int extra mSource picks the backend: values up to 2
 * use ApiRequest.ProcessCvReward keyed by mWinExpId, and source 2 loads that record first. Higher
 * values work on a RewardsBean passed in the intent and use SaveApplyReward or
 * deleteApplyFormPart. The month is picked in DatePopupWindown from lists built in initView, and
 * the description comes back from MulitInputDescActivity into rewardDesc. Each request shows the
 * loading dialog and dismisses it in both callbacks.
 */
package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.bean.RewardsBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.popup.DatePopupWindown
import com.zendaza.wutongguo.view.selectpage.MulitInputDescActivity

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_create_reward_exp.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Implementing OnDateDismissListener lets DatePopupWindown hand the picked year and month back
 * through DateConfirmClick.
 */
class CreateRewardExpActivity : BaseActivity(), View.OnClickListener, DatePopupWindown.OnDateDismissListener {

    /**
     * Defaults to 1 when the extra is absent; every later branch compares against this value,
     * either for equality or with the 2 boundary.
     */
    private var mSource = 1//来源 1~4，决定数据加载与保存方式
    private var mWinExpId = ""//来源2 编辑进入获取数据用上传用
    /**
     * Only read in sources 2 and 4, where the delete button is shown only when this is greater
     * than 1.
     */
    private var mWinExpSize = 0//判断是否显示删除用

    /**
     * Sources above 2 dereference this with !!, both when the screen opens in source 4 and when
     * the user confirms or deletes, so those sources expect the extra to be present.
     */
    private var mRewardsBean : RewardsBean? = null//来源4获取申请表中获奖经历数据进行编辑用

    private var mYearList : ArrayList<String>? = null
    private var mMonthList : ArrayList<String>? = null

    /**
     * Kept apart from the TextView because validation and every request builder read the
     * description from here.
     */
    private var rewardDesc = ""

    private var mMyLoadingDialog: MyLoadingDialog? = null


    /**
     * Produces the same "年/月" display form that the request builders later strip back into dotted
     * numbers.
     */
    private val sdf1 = SimpleDateFormat("yyyy年MM月")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_reward_exp)

        // Must be created before initView, because source 2 calls getReward from there and shows
        // this dialog straight away.
        mMyLoadingDialog = MyLoadingDialog(this)

        initView()
        viewListener()
    }

    override fun initView() {
        common_top_title_tv.text = "获奖经历"
        common_top_right_tv.text = "删除"

        if (intent.hasExtra("mSource")) {
            mSource = intent.getIntExtra("mSource", 1)
        }

        if (intent.hasExtra("mWinExpId")) {
            // The string template guarantees a non-null String even though getStringExtra is
            // nullable.
            mWinExpId = "${intent.getStringExtra("mWinExpId")}"
        }

        if (intent.hasExtra("mWinExpSize")) {
            mWinExpSize = intent.getIntExtra("mWinExpSize", 0)
        }

        if (intent.hasExtra("mRewardsBean")) {
            mRewardsBean = intent.getSerializableExtra("mRewardsBean") as RewardsBean?
        }

        if (mSource == 1) {
            common_top_right_tv.visibility = View.GONE
        } else if (mSource == 2) {
            if (mWinExpSize > 1) {
                common_top_right_tv.visibility = View.VISIBLE
            } else {
                common_top_right_tv.visibility = View.GONE
            }

            // Fields stay blank when no id was passed, so source 2 then behaves like a new entry
            // that still sends an empty ID.
            if (!TextUtils.isEmpty(mWinExpId)) {
                getReward()
            }
        } else if (mSource == 3) {
            //新增
            common_top_right_tv.visibility = View.GONE
        } else if (mSource == 4) {
            if (mWinExpSize > 1) {
                common_top_right_tv.visibility = View.VISIBLE
            } else {
                common_top_right_tv.visibility = View.GONE
            }


            // Source 4 fills the form directly from the passed bean without a network call.
            create_reward_exp_title_et.setText(mRewardsBean!!.name)
            create_reward_exp_title_et.setSelection(mRewardsBean!!.name.length)

            // Accepts either "." or "-" as the separator and keeps only the first two parts, so a
            // value like "<year>-06-15" shows as "<year>年06月" and the day is dropped; any other
            // format leaves the field empty.
            if (!TextUtils.isEmpty(mRewardsBean!!.receiveDate)) {
                if (mRewardsBean!!.receiveDate.contains(".")) {
                    val receiveDateList = mRewardsBean!!.receiveDate.split(".")
                    if (receiveDateList.size >= 2) {
                        create_reward_exp_time_tv.setText("${receiveDateList[0]}年${receiveDateList[1]}月")
                    }
                } else if (mRewardsBean!!.receiveDate.contains("-")) {
                    val receiveDateList = mRewardsBean!!.receiveDate.split("-")
                    if (receiveDateList.size >= 2) {
                        create_reward_exp_time_tv.setText("${receiveDateList[0]}年${receiveDateList[1]}月")
                    }
                }
            }

            rewardDesc = mRewardsBean!!.rewardContent
            create_reward_exp_desc_tv.setText(rewardDesc)
        }

        // The year list runs newest first from the current year Y down to Y−60, which gives 61
        // entries.
        mYearList = ArrayList()
        mMonthList = ArrayList()
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val minYear = calendar.get(Calendar.YEAR) - 60
        if (minYear <= year) {
            for (i in year downTo minYear) {
                mYearList!!.add("$i" + "年")
            }
        }

        // Months are zero-padded, "01月" through "12月", so they match sdf1's "MM" output and the
        // popup's default "01月".
        for (i in 1..12) {
            if (i < 10) {
                mMonthList!!.add("0" + i + "月")
            } else {
                mMonthList!!.add("$i" + "月")
            }
        }
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        common_top_right_tv.setOnClickListener(this)
        create_reward_exp_time_tv.setOnClickListener(this)
        create_reward_exp_desc_tv.setOnClickListener(this)
        create_reward_exp_confirm_tv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.common_top_back_iv -> {
                finish()
            }

            R.id.common_top_right_tv -> {
                HintDialogUtil.showCommonDialog(this, "", "确定要删除此奖励吗", "取消", "确定", object : HintDialogUtil.DialogOnclickListener {
                    override fun DialogLeftButton() {

                    }

                    override fun DialogRightButton() {
                        // Sources up to 2 delete through the CV endpoint with Type 1 and
                        // mWinExpId; the others delete the application-form part by its main part
                        // id.
                        if (mSource <= 2) {
                            ProcessCvReward(1)
                        } else {
                            deleteApplyReward()
                        }
                    }

                    override fun DialogCancel() {

                    }
                })
            }

            R.id.create_reward_exp_time_tv -> {
                // Splitting existing text such as "<year>年06月" on "年" gives ["<year>", "06月"], so
                // the popup opens on the current selection; an empty field defaults to the current
                // year and "01月".
                val timeStr = create_reward_exp_time_tv.text.toString()
                if (timeStr.trim().isNotEmpty()) {
                    val timeStrList = create_reward_exp_time_tv.text.toString().trim().split("年")

                    DatePopupWindown(this, this, mYearList, mMonthList, "选择奖项获得时间", 2, "${timeStrList[0]}年", "${timeStrList[1]}").showPupopW(R.id.common_top_back_iv)
                } else {
                    DatePopupWindown(this, this, mYearList, mMonthList, "选择奖项获得时间",
                            2, "${Calendar.getInstance().get(Calendar.YEAR)}年", "01月").showPupopW(R.id.common_top_back_iv)
                }


            }

            R.id.create_reward_exp_desc_tv -> {
                // Request code 105 must match the branch in onActivityResult, or the edited
                // description is lost.
                val intent = Intent(this@CreateRewardExpActivity, MulitInputDescActivity::class.java)
                intent.putExtra("mTitle", "奖项说明")
                intent.putExtra("mDescStr", rewardDesc)
                startActivityForResult(intent, 105)
            }

            R.id.create_reward_exp_confirm_tv -> {
                // Sources up to 2 require all three fields. The other sources check a field only
                // when its isXxxOptional flag on the bean is true.
                if (mSource <= 2) {
                    //保存
                    if (TextUtils.isEmpty(create_reward_exp_title_et.text.toString().trim())) {
                        toast("请输入奖项名称")
                        return
                    }

                    if (TextUtils.isEmpty(create_reward_exp_time_tv.text.toString().trim())) {
                        toast("请选择获得时间")
                        return
                    }

                    if (TextUtils.isEmpty(rewardDesc)) {
                        toast("请输入奖项说明")
                        return
                    }

                    ProcessCvReward(0)
                } else {
                    if (mRewardsBean!!.isNameOptional) {
                        if (TextUtils.isEmpty(create_reward_exp_title_et.text.toString().trim())) {
                            toast("请输入奖项名称")
                            return
                        }
                    }

                    if (mRewardsBean!!.isReceiveDateOptional) {
                        if (TextUtils.isEmpty(create_reward_exp_time_tv.text.toString().trim())) {
                            toast("请选择获得时间")
                            return
                        }
                    }

                    if (mRewardsBean!!.isContentOptional) {
                        if (TextUtils.isEmpty(rewardDesc)) {
                            toast("请输入奖项说明")
                            return
                        }
                    }

                    saveApplyReward()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            105 -> {
                if (data != null && data.hasExtra("mDescStr")) {
                    // Only replaced when the result carries the extra, so backing out of the
                    // editor keeps the previous description.
                    rewardDesc = "${data.getStringExtra("mDescStr")}"

                    create_reward_exp_desc_tv.setText(rewardDesc)
                }
            }
        }
    }

    override fun DateConfirmClick(flag: Int, mYearStr: String?, mMonthStr: String?) {
        // Joins list entries like "<year>年" and "06月" into the same format that the request
        // builders parse.
        create_reward_exp_time_tv.setText(mYearStr + mMonthStr)
    }

    /**
     * Fetches the record by mWinExpId; only the first element of the returned list is used, and an
     * empty list leaves the form untouched.
     */
    private fun getReward() {
        mMyLoadingDialog!!.show()

        ApiRequest.GetReward(requestParams(), object : OkHttpUtils.ResultCallback<ArrayList<RewardsBean>>() {
            override fun onSuccess(response: ArrayList<RewardsBean>) {
                mMyLoadingDialog!!.dismiss()
                if (response.size > 0) {
                    create_reward_exp_title_et.setText(response[0].name)
                    create_reward_exp_title_et.setSelection(response[0].name.length)

                    if (!TextUtils.isEmpty(response[0].receiveDate)) {
                        // The server date is parsed by AppUtils.toDate and reformatted with sdf1
                        // into "yyyy年MM月".
                        create_reward_exp_time_tv.setText(sdf1.format(AppUtils.toDate(response[0].receiveDate)))
                    }

                    rewardDesc = response[0].rewardContent
                    create_reward_exp_desc_tv.setText(rewardDesc)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()

                toast(msg)
            }
        })
    }

    /**
     * If building the JSON throws, the request is sent with an empty string as its body.
     */
    private fun requestParams(): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("ID", mWinExpId)

            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * type 0 saves and type 1 deletes through the same endpoint. Success means the response body
     * is exactly "1"; any other body just dismisses the dialog and keeps the screen open with no
     * message.
     */
    private fun ProcessCvReward(type : Int) {
        mMyLoadingDialog!!.show()

        ApiRequest.ProcessCvReward(requestSaveParams(type), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()

                if (response == "1") {
                    if (type == 0) {
                        toast("保存成功")
                    } else {
                        toast("删除成功")
                    }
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
     * Delete requests carry only Type and ID. A save also converts "<year>年06月" to "<year>.06",
     * with no day part.
     */
    private fun requestSaveParams(type : Int): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("Type", type)
            jsonObject.put("ID", mWinExpId)
            if (type == 0) {
                jsonObject.put("Name", create_reward_exp_title_et.text.toString().trim())
                jsonObject.put("ReceiveDate", create_reward_exp_time_tv.text.toString().trim().replace("年", ".").replace("月", ""))
                jsonObject.put("RewardContent", rewardDesc)
            }

            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    private fun deleteApplyReward() {
        mMyLoadingDialog!!.show()

        // The screen finishes only when result equals 1; other results leave it open silently.
        ApiRequest.deleteApplyFormPart(requestDeleteParams(), object : OkHttpUtils.ResultCallback<SuccessBean>() {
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

    /**
     * Deletion is keyed by the application-form main part id, not by mWinExpId.
     */
    private fun requestDeleteParams(): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("ID", mRewardsBean!!.getmApplyFormMainPartID())

            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Mirrors deleteApplyReward: the loading dialog is dismissed in both callbacks, and the screen
     * closes only when result equals 1.
     */
    private fun saveApplyReward() {
        mMyLoadingDialog!!.show()

        ApiRequest.SaveApplyReward(requestSaveApplyParams(), object : OkHttpUtils.ResultCallback<SuccessBean>() {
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

    /**
     * Identifiers are copied from the passed bean so that the server can locate the form part
     * being edited.
     */
    private fun requestSaveApplyParams(): String {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("id", mRewardsBean!!.getmApplyFlagId())
            jsonObject.put("applyFormLogID", mRewardsBean!!.getmApplyFormLogID())
            jsonObject.put("applyFormMainPartID", mRewardsBean!!.getmApplyFormMainPartID())
            jsonObject.put("applyFormPartSysID", mRewardsBean!!.getmApplyFormPartSysID())
            jsonObject.put("paSuperCvPartID", mRewardsBean!!.getmPaSuperCvPartID())
            jsonObject.put("Name", create_reward_exp_title_et.text.toString().trim())
            // Appends a fixed day, so "<year>年06月" becomes "<year>.06.01"; an empty field stays
            // empty, because the date may not be required here.
            jsonObject.put("ReceiveDate", create_reward_exp_time_tv.text.toString().trim().let { if (it.isEmpty()) "" else it.replace("年", ".").replace("月", "") + ".01" })
            jsonObject.put("RewardContent", rewardDesc)

            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }
}
