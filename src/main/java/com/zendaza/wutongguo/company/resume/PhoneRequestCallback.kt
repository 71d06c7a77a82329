/*
 * Handles the reply to the consultant lookup in the 电话联系 flow. Either outcome first closes the
 * activity's loading dialog, then shows an info dialog with the 金果 shortfall and the consultant's
 * contact, or shows a toast with the error.
 */
package com.zendaza.wutongguo.company.resume

import com.zendaza.wutongguo.company.bean.CheckDownloadBean
import com.zendaza.wutongguo.company.bean.ConsultBean
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.utils.HintDialogUtil

/**
 * 电话联系：金果不足时显示招聘顾问的联系方式
 *
 * response is the download check whose remainQuota is below its price.
 */
class PhoneRequestCallback(private val activity: CpMyResumeActivity, private val response: CheckDownloadBean) : OkHttpUtils.ResultCallback<ConsultBean>() {

    override fun onSuccess(consult: ConsultBean) {
        // The loading dialog must already be shown, because the !! assertion throws if
        // mMyLoadingDialog is null.
        activity.mMyLoadingDialog!!.dismiss()
        // With price 3 and remainQuota 1 the text reads 需要消耗3个金果，可用金果1个; the font tags color both
        // numbers and the mobile.
        HintDialogUtil.showCpCommonDialog(activity, "电话联系", "电话联系需要消耗<font color='#09c575'>${response.price}</font>个金果，可用金果<font color='#ff9100'>${response.remainQuota}</font>个，金果不足，请联系招聘顾问${consult.consulantName}：<font color='#09c575'>${consult.consultantMobile}</font>", "", "我知道了", object : HintDialogUtil.DialogOnclickListener {
            // Every button does nothing, because this dialog only informs and spends no 金果.
            override fun DialogLeftButton() {}
            override fun DialogRightButton() {}
            override fun DialogCancel() {}
        })
    }

    override fun onFailure(msg: String) {
        activity.mMyLoadingDialog!!.dismiss()
        activity.toast(msg)
    }
}
