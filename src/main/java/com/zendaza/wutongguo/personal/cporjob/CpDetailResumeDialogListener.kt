/*
 * Handles all three actions of this dialog on CpDetailActivity, and each action runs the same
 * steps. When mIsBaoMing is set, submitBaoMing is called. Otherwise the apply type decides between
 * re-requesting profile and page data and opening PaMessageDetailActivity for the company and the
 * current job. Because the three bodies are copies, a change to one branch must be made in all
 * three.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.text.TextUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.HintDialogUtil

class CpDetailResumeDialogListener(private val activity: CpDetailActivity) : HintDialogUtil.DialogOnclickListener {

    override fun DialogLeftButton() {
        // mIsBaoMing takes precedence, and the apply type is not read on this path, so
        // mCpDetailApplyBean is never dereferenced when it is set.
        if (activity.mIsBaoMing) {
            activity.submitBaoMing()
        } else {
            // The reload branch is taken when the type is none of 1, 3 or 4, or is 3 with an empty
            // email. For example, type 2, or type 3 with "", reloads, while type 1, type 4, or
            // type 3 with an address opens the chat. A null mCpDetailApplyBean throws here.
            if (activity.mCpDetailApplyBean!!.applyType != 1
                    && (activity.mCpDetailApplyBean!!.applyType != 3 || (activity.mCpDetailApplyBean!!.applyEmail.isEmpty()
                            || TextUtils.isEmpty(activity.mCpDetailApplyBean!!.applyEmail.toString())))
                    && activity.mCpDetailApplyBean!!.applyType != 4) {
                activity.requestPaInfo()
                activity.requestData()
            } else {
                // The chat screen receives mCompanySecondId under the extra name CpMainID,
                // together with the company name and the job id.
                val intent = Intent(activity, PaMessageDetailActivity::class.java)
                intent.putExtra("CpMainID", activity.mCompanySecondId)
                intent.putExtra("mCompanyName", activity.mCompanyName)
                intent.putExtra("mJobSecondId", activity.mJobSecondId)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Closing the dialog does not abandon the apply; it runs exactly the same branches as
     * DialogLeftButton.
     */
    override fun DialogCancel() {
        if (activity.mIsBaoMing) {
            activity.submitBaoMing()
        } else {
            if (activity.mCpDetailApplyBean!!.applyType != 1
                    && (activity.mCpDetailApplyBean!!.applyType != 3 || (activity.mCpDetailApplyBean!!.applyEmail.isEmpty()
                            || TextUtils.isEmpty(activity.mCpDetailApplyBean!!.applyEmail.toString())))
                    && activity.mCpDetailApplyBean!!.applyType != 4) {
                activity.requestPaInfo()
                activity.requestData()
            } else {
                val intent = Intent(activity, PaMessageDetailActivity::class.java)
                intent.putExtra("CpMainID", activity.mCompanySecondId)
                intent.putExtra("mCompanyName", activity.mCompanyName)
                intent.putExtra("mJobSecondId", activity.mJobSecondId)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * This is the same logic again; keep it in step with the other two methods.
     */
    override fun DialogRightButton() {
        if (activity.mIsBaoMing) {
            activity.submitBaoMing()
        } else {
            if (activity.mCpDetailApplyBean!!.applyType != 1
                    && (activity.mCpDetailApplyBean!!.applyType != 3 || (activity.mCpDetailApplyBean!!.applyEmail.isEmpty()
                            || TextUtils.isEmpty(activity.mCpDetailApplyBean!!.applyEmail.toString())))
                    && activity.mCpDetailApplyBean!!.applyType != 4) {
                activity.requestPaInfo()
                activity.requestData()
            } else {
                val intent = Intent(activity, PaMessageDetailActivity::class.java)
                intent.putExtra("CpMainID", activity.mCompanySecondId)
                intent.putExtra("mCompanyName", activity.mCompanyName)
                intent.putExtra("mJobSecondId", activity.mJobSecondId)
                activity.startActivity(intent)
            }
        }
    }


}
