/*
 * Callback for an apply-elsewhere dialog on CpDetailActivity. Cancel and the right button share
 * one rule: types 1 and 4, or type 3 with an email, open PaMessageDetailActivity for the company
 * and the current job. Every other type re-requests profile and page data. The left button does
 * nothing.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.content.Intent
import android.text.TextUtils

import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.HintDialogUtil

class OtherApplyImageDialogListener(activity: CpDetailActivity) : HintDialogUtil.DialogOnclickListener {


  /**
   * The activity is assigned in init from the constructor parameter and read by both active
   * buttons.
   */
  private val activity: CpDetailActivity

  init {
    this.activity = activity
  }

  override fun DialogCancel() {
    // Because && binds tighter than ||, this reads as type 1, or type 3 with a non-empty email, or
    // type 4. For example, type 3 with "" falls to the reload branch. This test is the negation of
    // the one in CpDetailResumeDialogListener, so both send the same cases to the chat.
    if (activity.mCpDetailApplyBean!!.applyType == 1 || activity.mCpDetailApplyBean!!.applyType == 3 && activity.mCpDetailApplyBean!!.applyEmail.isNotEmpty() && !TextUtils.isEmpty(activity.mCpDetailApplyBean!!.applyEmail.toString()) || activity.mCpDetailApplyBean!!.applyType == 4) {
      val intent = Intent(activity, PaMessageDetailActivity::class.java)
      intent.putExtra("CpMainID", activity.mCompanySecondId)
      intent.putExtra("mCompanyName", activity.mCompanyName)
      intent.putExtra("mJobSecondId", activity.mJobSecondId)
      activity.startActivity(intent)

    } else {
      activity.requestPaInfo()
      activity.requestData()
    }
  }

  override fun DialogLeftButton() {

  }


  /**
   * This is a copy of DialogCancel and must stay identical to it.
   */
  override fun DialogRightButton() {
    if (activity.mCpDetailApplyBean!!.applyType == 1 || activity.mCpDetailApplyBean!!.applyType == 3 && activity.mCpDetailApplyBean!!.applyEmail.isNotEmpty() && !TextUtils.isEmpty(activity.mCpDetailApplyBean!!.applyEmail.toString()) || activity.mCpDetailApplyBean!!.applyType == 4) {
      val intent = Intent(activity, PaMessageDetailActivity::class.java)
      intent.putExtra("CpMainID", activity.mCompanySecondId)
      intent.putExtra("mCompanyName", activity.mCompanyName)
      intent.putExtra("mJobSecondId", activity.mJobSecondId)
      activity.startActivity(intent)

    } else {
      activity.requestPaInfo()
      activity.requestData()
    }
  }
}
