package com.zendaza.wutongguo.company.resume

import android.view.View
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.adapter.CpResumeAppendixAdapter
import com.zendaza.wutongguo.company.bean.CpWtgResumeIndexBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.view.MyLoadingDialog
import org.json.JSONException
import org.json.JSONObject

class CpMyResumeActivity : BaseActivity(),
    View.OnClickListener, CpResumeAppendixAdapter.CpResumeAppendixClickListener {

    /**
     * The same id is sent as ApplyFormLogID, paMainID or logIds, depending on which request uses
     * it.
     */
    private var mRequestId = ""
    private var mCpWtgResumeIndexBean: CpWtgResumeIndexBean? = null
    private var mMyLoadingDialog: MyLoadingDialog? = null

    /**
     * 当前流程为倒数第二个流程时弹出发offer确认框；否则弹出转入下一阶段确认框
     */
    private fun goNextProcess() {
        var nextProcessNum = 0
        // The bean must already be loaded by one of the detail requests, or this throws.
        val processSize = mCpWtgResumeIndexBean!!.applyFormProcess.size
        if (processSize > 0) {
            for (index in 0 until processSize) {
                if (mCpWtgResumeIndexBean!!.applyFormProcess[index].isRecent == 1) {
                    nextProcessNum = index
                    break
                }
            }
        }
        // With no stage marked recent, nextProcessNum stays 0. The offer dialog shows when the
        // recent stage is second to last. For example, with 5 stages and the recent one at index
        // 3, 3 == 5 - 2. With only 2 stages and none marked recent, index 0 also matches.
        if (nextProcessNum == mCpWtgResumeIndexBean!!.applyFormProcess.size - 2) {
            HintDialogUtil.showApplyFormDialog(this, true, "发offer", "<font color='#09c575'>" + mCpWtgResumeIndexBean!!.paMain.name + "</font>" + "的申请表已经通过了所有的招聘流程，现在发送offer", "取消", "确定", object : HintDialogUtil.DoalogApplyJobListener() {
                override fun DialogOneConfirm(strs: String) {
                    // Both dialogs send the same status "11" with the first applyFormInfo entry.
                    // Only the dialog wording differs between the branches.
                    handleApplyForm(mRequestId, mCpWtgResumeIndexBean!!.applyFormInfo[0].cpProcessID, mCpWtgResumeIndexBean!!.applyFormInfo[0].cpBrochureID, "11", strs)
                }

                override fun DialogOneCancel() {}
            })
        } else {
            HintDialogUtil.showApplyFormDialog(this, true, "转入下一阶段", "<font color='#09c575'>" + mCpWtgResumeIndexBean!!.paMain.name + "</font>"
                    + "的申请表符合要求，"
                    + "<font color='#09c575'>" + "转入下一阶段" + "</font>"
                    + "（" + mCpWtgResumeIndexBean!!.applyFormProcess[nextProcessNum + 1].name + ")", "取消", "确定", object : HintDialogUtil.DoalogApplyJobListener() {
                override fun DialogOneConfirm(strs: String) {
                    handleApplyForm(mRequestId, mCpWtgResumeIndexBean!!.applyFormInfo[0].cpProcessID, mCpWtgResumeIndexBean!!.applyFormInfo[0].cpBrochureID, "11", strs)
                }

                override fun DialogOneCancel() {}
            })
        }
    }

    private fun requestApplyFormDetail() {
        // mMyLoadingDialog must be created before any request runs. Every callback dismisses it.
        mMyLoadingDialog!!.show()
        ApiRequest.getApplyFormResumeInfo(requestApplyFormParams(), object : OkHttpUtils.ResultCallback<CpWtgResumeIndexBean>() {
            override fun onSuccess(response: CpWtgResumeIndexBean) {
                mMyLoadingDialog!!.dismiss()
                // goNextProcess reads this cached bean.
                mCpWtgResumeIndexBean = response
                setShowBaseInfo(response)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestApplyFormParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("ApplyFormLogID", mRequestId)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // If building the JSON fails, an empty body is sent.
        return ""
    }

    private fun handleApplyForm(logIds: String, processId: String, brochureId: String, status: String, remark: String) {
        mMyLoadingDialog!!.show()
        ApiRequest.handleApplyForm(handleApplyFormParams(logIds,
                processId, brochureId, status, remark), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                mMyLoadingDialog!!.dismiss()
                // Only a response of "1" reloads the detail. Any other successful response just
                // closes the loading dialog.
                if (response == "1") {
                    requestApplyFormDetail()
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun handleApplyFormParams(logIds: String, processId: String, brochureId: String, status: String, remark: String): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("logIds", logIds)
            jsonObject.put("ProcessId", processId)
            jsonObject.put("BrochureID", brochureId)
            jsonObject.put("Status", status)
            jsonObject.put("Remark", remark)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    private fun requestWtgCvDetail() {
        mMyLoadingDialog!!.show()
        ApiRequest.getCpWtgResumeInfo(requestWtgParams(), object : OkHttpUtils.ResultCallback<CpWtgResumeIndexBean>() {
            override fun onSuccess(response: CpWtgResumeIndexBean) {
                mMyLoadingDialog!!.dismiss()
                mCpWtgResumeIndexBean = response
                setShowBaseInfo(response)
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
                toast(msg)
            }
        })
    }

    private fun requestWtgParams(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("paMainID", mRequestId)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }
}
