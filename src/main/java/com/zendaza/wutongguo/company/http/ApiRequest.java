/*
 * Wraps each company-side endpoint in one static method that builds the full URL and hands it, the
 * caller's callback and usually a param string to OkHttpUtils. Every method builds the URL as
 * UrlUtils.INSTANCE.getREQUEST_URL() trimmed, joined to one endpoint-specific path, also trimmed;
 * no method inspects or changes param. Most methods use post, while a few use get, put or delete.
 * The callback's type argument fixes the type in which each endpoint's result is delivered. The
 * class holds no fields and every method returns void, so results arrive only through the
 * callback, and calls need no particular order on this class's side.
 */
package com.zendaza.wutongguo.company.http;

import com.zendaza.wutongguo.base.RequestSuccessBean;
import com.zendaza.wutongguo.company.bean.CaMainInfoBean;
import com.zendaza.wutongguo.company.bean.CheckDownloadBean;
import com.zendaza.wutongguo.company.bean.CodeBean;
import com.zendaza.wutongguo.company.bean.ConsultBean;
import com.zendaza.wutongguo.company.bean.CpApplicationIndexBean;
import com.zendaza.wutongguo.company.bean.CpApplyTagBean;
import com.zendaza.wutongguo.company.bean.CpBrouchIndexBean;
import com.zendaza.wutongguo.company.bean.CpCerStatusBean;
import com.zendaza.wutongguo.company.bean.CpCertEmailCodeBean;
import com.zendaza.wutongguo.company.bean.CpCheckBean;
import com.zendaza.wutongguo.company.bean.CpCollectCvIndexBean;
import com.zendaza.wutongguo.company.bean.CpDownloadCvIndexBean;
import com.zendaza.wutongguo.company.bean.CpLoginBean;
import com.zendaza.wutongguo.company.bean.CpLookForTalentIndexBean;
import com.zendaza.wutongguo.company.bean.CpLookForTalentNewIndexBean;
import com.zendaza.wutongguo.company.bean.CpMainInfoIndexBean;
import com.zendaza.wutongguo.company.bean.CpQlrcResumeIndexBean;
import com.zendaza.wutongguo.company.bean.CpSearchLXBean;
import com.zendaza.wutongguo.company.bean.CpThirdBean;
import com.zendaza.wutongguo.company.bean.CpWtgResumeIndexBean;
import com.zendaza.wutongguo.company.bean.RequestNumBean;
import com.zendaza.wutongguo.personal.bean.SuccessBean;

import java.util.ArrayList;

/**
 * 请求接口
 */

public class ApiRequest {
    /**
     * trim() strips leading and trailing whitespace from both the base and the path, so stray
     * spaces never end up inside the URL. The two parts are joined with no separator, so one of
     * them must supply the slash: a base "B " and a path " /p" become "B/p". Both getters are
     * called on every request, so if getREQUEST_URL() returns a different value, the next call
     * uses it.
     */
    public static void GetMobileLoginCode(String param, OkHttpUtils.ResultCallback<CodeBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetMobileLOginCode().trim(), callback, param);
    }

    /**
     * Same shape as GetMobileLoginCode; only the endpoint accessor (getGetUpdateMobileLOginCode,
     * spelled as it stands) decides which code request is sent, and the result type is again
     * CodeBean.
     */
    public static void GetUpdateMobileLoginCode(String param, OkHttpUtils.ResultCallback<CodeBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetUpdateMobileLOginCode().trim(), callback, param);
    }

    /**
     * The three code methods share the ResultCallback<CodeBean> type, so a single callback
     * implementation can handle any of them.
     */
    public static void GetBindMobileLoginCode(String param, OkHttpUtils.ResultCallback<CodeBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetBindMobileLOginCode().trim(), callback, param);
    }

    /**
     * LoginMobileCheck, GetCPLogin and SmsRegisterCheck all deliver a CpLoginBean.
     * SmsRegisterCheck takes its path from getSmsRegister, so search for that name when changing
     * its endpoint.
     */
    public static void LoginMobileCheck(String param, OkHttpUtils.ResultCallback<CpLoginBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getLoginMobileCheck().trim(), callback, param);
    }

    public static void GetCPLogin(String param, OkHttpUtils.ResultCallback<CpLoginBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetCPLogin().trim(), callback, param);
    }

    public static void SmsRegisterCheck(String param, OkHttpUtils.ResultCallback<CpLoginBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSmsRegister().trim(), callback, param);
    }

    /**
     * Unlike most methods here, the callback type is a list, ArrayList<CpSearchLXBean>, so the
     * caller receives every match rather than a single bean; the path comes from
     * getTianYanChaData.
     */
    public static void GetTianYanChaCpName(String param, OkHttpUtils.ResultCallback<ArrayList<CpSearchLXBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getTianYanChaData().trim(), callback, param);
    }

    /**
     * Methods typed ResultCallback<String>, such as saveCpMain, submitCpImage and the account
     * updates below, receive the result as a String instead of a parsed bean.
     */
    public static void saveCpMain(String param, OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSaveCpMain().trim(), callback, param);
    }

    public static void requestCpMain(String param, OkHttpUtils.ResultCallback<CpMainInfoIndexBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetCpMain().trim(), callback, param);
    }

    /**
     * Delivers a CpThirdBean rather than the CpLoginBean used by the other login methods, so it
     * needs its own callback type.
     */
    public static void GetWeChatLogin(String param, OkHttpUtils.ResultCallback<CpThirdBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetWeChatLogin().trim(), callback, param);
    }

    public static void checkCpRegisterStatus(String param, OkHttpUtils.ResultCallback<CpCheckBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getCheckCpRegisterStatus().trim(), callback, param);
    }

    public static void requestCaMainInfo(String param, OkHttpUtils.ResultCallback<CaMainInfoBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetCaMainInfo().trim(), callback, param);
    }

    /**
     * The callback receives an ArrayList<RequestNumBean>, so a caller wanting one set of counts
     * has to pick an element and handle an empty list itself.
     */
    public static void requestNum(String param, OkHttpUtils.ResultCallback<ArrayList<RequestNumBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getRequestNum().trim(), callback, param);
    }

    public static void requestMobile(String param, OkHttpUtils.ResultCallback<ConsultBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getRequestMobile().trim(), callback, param);
    }

    public static void submitCpImage(String param, OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSubmitCpImage().trim(), callback, param);
    }

    public static void updateMsgStatus(String param, OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getUpdateMsgStatus().trim(), callback, param);
    }

    public static void UpdateCpPwd(String param, OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getUpdateCpPwd().trim(), callback, param);
    }

    public static void UpdateCpUsername(String param, OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getUpdateCpUsername().trim(), callback, param);
    }

    public static void setAccount(String param, OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSetAccount().trim(), callback, param);
    }

    public static void updateMobile(String param, OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getUpdateMobile().trim(), callback, param);
    }

    public static void submitCallBack(String param, OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSubmitCallBack().trim(), callback, param);
    }

    /**
     * getCpDownloadCv, getCpCollectCv and getApplicationList each pair one path with its own index
     * bean; changing a response shape means changing the bean named in the callback type.
     */
    public static void getCpDownloadCv(String param, OkHttpUtils.ResultCallback<CpDownloadCvIndexBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getCpDownloadCv().trim(), callback, param);
    }

    public static void getCpCollectCv(String param, OkHttpUtils.ResultCallback<CpCollectCvIndexBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getCpCollectCv().trim(), callback, param);
    }

    public static void getApplicationList(String param, OkHttpUtils.ResultCallback<CpApplicationIndexBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getCpApplicationList().trim(), callback, param);
    }

    /**
     * Like the company-name search, this delivers a list (ArrayList<CpApplyTagBean>) rather than a
     * single index bean.
     */
    public static void requestApplicationTagList(String param, OkHttpUtils.ResultCallback<ArrayList<CpApplyTagBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getCpApplicationTagsList().trim(), callback, param);
    }

    /**
     * requestBrouchList and requestEffectiveBrouchList share the CpBrouchIndexBean result type and
     * differ only in the path accessor.
     */
    public static void requestBrouchList(String param, OkHttpUtils.ResultCallback<CpBrouchIndexBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getRequestBrouchList().trim(), callback, param);
    }
    public static void requestEffectiveBrouchList(String param, OkHttpUtils.ResultCallback<CpBrouchIndexBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getEffectiveBrouchList().trim(), callback, param);
    }

    /**
     * getApplyFormResumeInfo and getCpWtgResumeInfo read different paths but both deliver
     * CpWtgResumeIndexBean, so the same display code can consume either result.
     */
    public static void getApplyFormResumeInfo(String param, OkHttpUtils.ResultCallback<CpWtgResumeIndexBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getApplyFormResumeInfo().trim(), callback, param);
    }

    public static void handleApplyForm(String param, OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getHandleApplyForm().trim(), callback, param);
    }

    public static void getCpWtgResumeInfo(String param, OkHttpUtils.ResultCallback<CpWtgResumeIndexBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getCpWtgResumeInfo().trim(), callback, param);
    }

    /**
     * The Qlrc resume uses its own CpQlrcResumeIndexBean, so it cannot share a callback with the
     * two CpWtgResumeIndexBean methods above.
     */
    public static void getCpQlrcResumeInfo(String param, OkHttpUtils.ResultCallback<CpQlrcResumeIndexBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getCpQlrcResumeInfo().trim(), callback, param);
    }

    public static void getLookForTalentTJ(String param, OkHttpUtils.ResultCallback<CpLookForTalentIndexBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getLookForTalentTJ().trim(), callback, param);
    }

    public static void getLookForTalentNew(String param, OkHttpUtils.ResultCallback<CpLookForTalentNewIndexBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getLookForTalentNew().trim(), callback, param);
    }

    /**
     * addCollect and cancelCollect are paired calls on separate paths, each reporting its result
     * as a String.
     */
    public static void addCollect(String param, OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getAddCollect().trim(), callback, param);
    }

    public static void cancelCollect(String param, OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getCancelCollect().trim(), callback, param);
    }

    /**
     * Delivers a CheckDownloadBean from getCheckDownload, while useGoldenFruit below posts to
     * getUseGolden and receives a String.
     */
    public static void checkDownload(String param,OkHttpUtils.ResultCallback<CheckDownloadBean> callback){
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim()+UrlUtils.INSTANCE.getCheckDownload().trim(),callback,param);
    }

    public static void useGoldenFruit(String param,OkHttpUtils.ResultCallback<String> callback){
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim()+UrlUtils.INSTANCE.getUseGolden().trim(),callback,param);
    }

    /**
     * The only method with no param argument: it calls OkHttpUtils.get with just the URL and the
     * callback.
     */
    public static void requestCertStatus(OkHttpUtils.ResultCallback<CpCerStatusBean> callback){
        OkHttpUtils.get(UrlUtils.INSTANCE.getREQUEST_URL().trim()+UrlUtils.INSTANCE.getRequestCertStatus().trim(),callback);
    }

    public static void requestEmailCode(String param,OkHttpUtils.ResultCallback<CpCertEmailCodeBean> callback){
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim()+UrlUtils.INSTANCE.getRequestEmailCode().trim(),callback,param);
    }

    public static void submitEmail(String param,OkHttpUtils.ResultCallback<String> callback){
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim()+UrlUtils.INSTANCE.getSubmitEmail().trim(),callback,param);
    }

    public static void submitCpLicence(String param,OkHttpUtils.ResultCallback<String> callback){
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim()+UrlUtils.INSTANCE.getSubmitLicence().trim(),callback,param);
    }

    /**
     * Uses OkHttpUtils.put instead of post, passing param as the third argument in the same
     * position the post methods use.
     */
    public static void requestWechatPay(String param,OkHttpUtils.ResultCallback<RequestSuccessBean> callback){
        OkHttpUtils.put(UrlUtils.INSTANCE.getREQUEST_URL().trim()+UrlUtils.INSTANCE.getWechatPay().trim(),callback,param);
    }

    /**
     * Calls OkHttpUtils.get with only the URL and the callback, on the getCheckWechatPay path.
     */
    public static void checkWXPay(String param,OkHttpUtils.ResultCallback<RequestSuccessBean> callback){
        OkHttpUtils.get(UrlUtils.INSTANCE.getREQUEST_URL().trim()+UrlUtils.INSTANCE.getCheckWechatPay().trim(),callback);
    }

    /**
     * Reuses the getRequestCertStatus path from requestCertStatus but sends it through
     * OkHttpUtils.delete with param, so the HTTP method alone tells the two calls apart on the
     * same URL.
     */
    public static void cancelCert(String param,OkHttpUtils.ResultCallback<RequestSuccessBean> callback){
        OkHttpUtils.delete(UrlUtils.INSTANCE.getREQUEST_URL().trim()+UrlUtils.INSTANCE.getRequestCertStatus().trim(),callback,param);
    }

    /**
     * Sent with put, like requestWechatPay, and delivers a RequestSuccessBean.
     */
    public static void commitInfo(String param,OkHttpUtils.ResultCallback<RequestSuccessBean> callback){
        OkHttpUtils.put(UrlUtils.INSTANCE.getREQUEST_URL().trim()+UrlUtils.INSTANCE.getCommitRLSBInfo().trim(),callback,param);
    }

    /**
     * Like checkWXPay, calls OkHttpUtils.get with only the URL and the callback, here on the
     * getCheckAliPay path.
     */
    public static void checkAlipay(String param,OkHttpUtils.ResultCallback<RequestSuccessBean> callback){
        OkHttpUtils.get(UrlUtils.INSTANCE.getREQUEST_URL().trim()+UrlUtils.INSTANCE.getCheckAliPay().trim(),callback);
    }

    public static void updateXNHMobile(String param, OkHttpUtils.ResultCallback<String> callback){
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim()+UrlUtils.INSTANCE.getUpdateXNHMobile().trim(),callback,param);
    }

    /**
     * The only method whose callback is typed with personal.bean.SuccessBean; the payment and
     * certification calls above that use put, get or delete (other than requestCertStatus) use
     * base.RequestSuccessBean instead.
     */
    public static void recruitmentSchoolOnlineCpSave(String param, OkHttpUtils.ResultCallback<SuccessBean> callback){
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim()+UrlUtils.INSTANCE.getRecruitmentSchoolOnlineCpSave().trim(),callback,param);
    }
}
