package com.zendaza.wutongguo.company.resume

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.adapter.CpResumeAppendixAdapter
import com.zendaza.wutongguo.company.bean.CheckDownloadBean
import com.zendaza.wutongguo.company.bean.CpQlrcPaMainBean
import com.zendaza.wutongguo.company.bean.CpQlrcResumeIndexBean
import com.zendaza.wutongguo.company.bean.CpWtgResumeIndexBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.viewBigPic.ImageBigActivity

/**
 * Shows one resume. mSource picks the backing bean: 1 and 2 read mCpWtgResumeIndexBean, and any
 * other value reads mCpQlrcResumeIndexBean. The chosen bean must be loaded before any click
 * arrives, or the !! calls throw.
 */
class CpMyResumeActivity : BaseActivity(), View.OnClickListener,
        CpResumeAppendixAdapter.CpResumeAppendixClickListener {

    /**
     * 1 and 2 use the Wtg bean and 3 uses the Qlrc bean. Collecting is offered only for 2 and 3.
     */
    var mSource = 1
    var mCpWtgResumeIndexBean: CpWtgResumeIndexBean? = null
    var mCpQlrcResumeIndexBean: CpQlrcResumeIndexBean? = null
    var mMyLoadingDialog: MyLoadingDialog? = null
    private var sharePopupWindown: PopupWindow? = null

    private var mRequestId = ""

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.cp_my_resume_head_photo -> {
                if (mSource == 1 || mSource == 2) {
                    // With an empty photo URL the tap does nothing.
                    if (!TextUtils.isEmpty(mCpWtgResumeIndexBean!!.paMain.paPhotoUrl)) {
                        var intent = Intent(this, ImageBigActivity::class.java)
                        intent.putExtra("mPhotoUrl", mCpWtgResumeIndexBean!!.paMain.paPhotoUrl)
                        startActivity(intent)
                    }
                } else {
                    // paMain is a list here. Its first entry must exist and be a CpQlrcPaMainBean,
                    // or the cast and index throw.
                    if (!TextUtils.isEmpty((mCpQlrcResumeIndexBean!!.paMain[0] as CpQlrcPaMainBean).photoUrl)) {
                        var intent = Intent(this, ImageBigActivity::class.java)
                        intent.putExtra("mPhotoUrl", (mCpQlrcResumeIndexBean!!.paMain[0] as CpQlrcPaMainBean).photoUrl)
                        startActivity(intent)
                    }
                }
            }
            R.id.cp_my_resume_back_iv -> {
                finish()
            }
            R.id.cp_my_resume_share_iv -> {
                // The page is dimmed to 0.7 alpha while the share popup sits at the bottom of the
                // window.
                sharePopupWindown!!.showAtLocation(findViewById<ImageView>(R.id.cp_my_resume_back_iv), Gravity.BOTTOM, 0, 0)
                backgroundAlpha(0.7f)
            }
            R.id.cp_my_resume_collect_iv -> {
                if (mSource == 2) {
                    // hasFavorite == 1 means already collected, so the same button toggles between
                    // cancel and add.
                    if (mCpWtgResumeIndexBean!!.hasFavorite == 1) {
                        cancelCollect()
                    } else {
                        addCollect()
                    }
                } else if (mSource == 3) {
                    if (mCpQlrcResumeIndexBean!!.hasFavorite == 1) {
                        cancelCollect()
                    } else {
                        addCollect()
                    }
                }
            }
            R.id.cp_my_resume_phone_tv_1, R.id.cp_my_resume_phone_tv_2 -> {
                // These phone buttons always read the Wtg bean, whatever mSource is. -1 means the
                // application form is still unhandled, so the user must advance or eliminate it
                // first. -2 does nothing, 0 goes through the paid check, and any other value dials
                // at once.
                if (mCpWtgResumeIndexBean!!.showContact == -1) {
                    HintDialogUtil.showApplyFormDialog(this, false, "电话联系", "申请表未处理，请做出答复后再电话联系", "待定（淘汰）", "转入下阶段", object : HintDialogUtil.DoalogApplyJobListener {
                        override fun DialogOneConfirm(strs: String) {
                            goNextProcess()
                        }

                        override fun DialogOneCancel() {
                            eliminateApplyForm()
                        }
                    })
                } else if (mCpWtgResumeIndexBean!!.showContact == -2) {
                    //不处理
                } else if (mCpWtgResumeIndexBean!!.showContact == 0) {
                    mMyLoadingDialog!!.show()
                    ApiRequest.checkDownload(checkDownloadParams(), object : OkHttpUtils.ResultCallback<CheckDownloadBean>() {
                        override fun onSuccess(response: CheckDownloadBean) {
                            mMyLoadingDialog!!.dismiss()
                            // A non-empty result means the contact is already unlocked, so the
                            // number is dialled with no charge.
                            if (!TextUtils.isEmpty(response.result)) {
                                // ACTION_DIAL only fills in the dialer and does not place the
                                // call.
                                var intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCpWtgResumeIndexBean!!.paMain.mobile))
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                startActivity(intent)
                            } else {
                                // The charge is confirmed only when the quota covers the price.
                                // For example, 10 remaining against a price of 5 shows the dialog,
                                // while 3 against 5 sends the mobile request with no dialog.
                                if (response.remainQuota >= response.price) {
                                    HintDialogUtil.showCpCommonDialog(this@CpMyResumeActivity, "电话联系", "电话联系 <font color='#09c575'>${mCpWtgResumeIndexBean!!.paMain.name}</font> 需要消耗<font color='#09c575'>${response.price}</font>个金果，可用金果<font color='#ff9100'>${response.remainQuota}</font>个，确定要电话联系吗？", "取消", "确定", PhoneDialogListener(this@CpMyResumeActivity, response))
                                } else {
                                    // The first dialog was dismissed above, so it is shown again
                                    // for this second request.
                                    mMyLoadingDialog!!.show()
                                    ApiRequest.requestMobile("", PhoneRequestCallback(this@CpMyResumeActivity, response))
                                }
                            }
                        }

                        override fun onFailure(msg: String) {
                            mMyLoadingDialog!!.dismiss()
                            toast(msg)
                        }
                    })
                } else {
                    var intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCpWtgResumeIndexBean!!.paMain.mobile))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }
            R.id.cp_my_resume_download_instead_tv -> {  //消除申请表
                eliminateApplyForm()
            }
            R.id.cp_my_resume_download_tv -> {  //下载简历
                mMyLoadingDialog!!.show()
                ApiRequest.checkDownload(checkDownloadParams(), object : OkHttpUtils.ResultCallback<CheckDownloadBean>() {
                    override fun onSuccess(response: CheckDownloadBean) {
                        mMyLoadingDialog!!.dismiss()
                        // A non-empty result means it is already unlocked, so the number is shown
                        // without the charge dialog.
                        if (!TextUtils.isEmpty(response.result)) {
                            setShowXNHMobile(response)
                        } else {
                            if (response.remainQuota >= response.price) {
                                var messageStr = ""
                                if (mSource == 2) {
                                    messageStr = "电话联系 <font color='#09c575'>${mCpWtgResumeIndexBean!!.paMain.name}</font> 需要消耗<font color='#09c575'>${response.price}</font>个金果，可用金果<font color='#ff9100'>${response.remainQuota}</font>个，确定要电话联系吗？"
                                } else if (mSource == 3) {
                                    messageStr = "电话联系 <font color='#09c575'>${(mCpQlrcResumeIndexBean!!.paMain[0] as CpQlrcPaMainBean).name}</font> 需要消耗<font color='#09c575'>${response.price}</font>个金果，可用金果<font color='#ff9100'>${response.remainQuota}</font>个，确定要电话联系吗？"
                                }
                                HintDialogUtil.showCpCommonDialog(this@CpMyResumeActivity, "电话联系", messageStr, "取消", "确定", XnhDialogListener(this@CpMyResumeActivity, response))
                            } else {
                                mMyLoadingDialog!!.show()
                                ApiRequest.requestMobile("", XnhRequestCallback(this@CpMyResumeActivity, response))
                            }
                        }
                    }

                    override fun onFailure(msg: String) {
                        mMyLoadingDialog!!.dismiss()
                        toast(msg)
                    }
                })
            }
            R.id.cp_my_resume_open_rl -> {
                goNextProcess()
            }
        }
    }

    private fun eliminateApplyForm() {
        HintDialogUtil.showApplyFormDialog(this, true, "转入下一阶段", "<font color='#09c575'>${mCpWtgResumeIndexBean!!.paMain.name}</font>的申请表不符合要求，处理为<font color='#f5212d'>待定（淘汰）状态</font>", "取消", "确定", object : HintDialogUtil.DoalogApplyJobListener {
            override fun DialogOneConfirm(strs: String) {
                // Only the first application form entry is handled. It is sent with status "7" for
                // the 待定（淘汰） outcome, plus the text returned by the dialog.
                handleApplyForm(mRequestId, mCpWtgResumeIndexBean!!.applyFormInfo[0].cpProcessID, mCpWtgResumeIndexBean!!.applyFormInfo[0].cpBrochureID, "7", strs)
            }

            override fun DialogOneCancel() {
            }
        })
    }
}
