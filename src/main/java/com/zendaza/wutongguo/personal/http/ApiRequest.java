/*
 * Wraps each backend call the app makes in a static method that joins the base address from
 * UrlUtils.INSTANCE with one endpoint path and hands the URL to OkHttpUtils along with the
 * caller's callback. Most wrappers post the caller's JSON string through OkHttpUtils.post.
 * GetVersionInfo, GetPaBaseInfo and GetServiceTelephone use OkHttpUtils.get instead. The class
 * keeps no state: both URL pieces are read again on every call, and no wrapper here needs another
 * to have run first. Every method returns void, so whatever the server sends back can reach the
 * caller only through the typed OkHttpUtils.ResultCallback.
 */
package com.zendaza.wutongguo.personal.http;

import com.zendaza.wutongguo.company.bean.CompanyInfoBean;
import com.zendaza.wutongguo.company.bean.HotPlaceBean;
import com.zendaza.wutongguo.personal.bean.AdDialogBean;
import com.zendaza.wutongguo.personal.bean.AirConferenceBean;
import com.zendaza.wutongguo.personal.bean.AirToPreachListBean;
import com.zendaza.wutongguo.personal.bean.ApplyEmailSendBean;
import com.zendaza.wutongguo.personal.bean.ApplyJobBean;
import com.zendaza.wutongguo.personal.bean.ApplyProgressBean;
import com.zendaza.wutongguo.personal.bean.ApplyStatusBean;
import com.zendaza.wutongguo.personal.bean.AttachmentBean;
import com.zendaza.wutongguo.personal.bean.AttentionCpBean;
import com.zendaza.wutongguo.personal.bean.AttentionJobBean;
import com.zendaza.wutongguo.personal.bean.BarrageData;
import com.zendaza.wutongguo.personal.bean.CallbackRecordBean;
import com.zendaza.wutongguo.personal.bean.ChatMessageListBean;
import com.zendaza.wutongguo.personal.bean.CheckApplyFormBean;
import com.zendaza.wutongguo.personal.bean.CheckLogoutStatus;
import com.zendaza.wutongguo.personal.bean.CheckOrderStatusBean;
import com.zendaza.wutongguo.personal.bean.CodeBean;
import com.zendaza.wutongguo.personal.bean.ColleageAdBean;
import com.zendaza.wutongguo.personal.bean.ColleageBean;
import com.zendaza.wutongguo.personal.bean.ColleageIndexBean;
import com.zendaza.wutongguo.personal.bean.CpBranchBean;
import com.zendaza.wutongguo.personal.bean.CpBranchIndexBean;
import com.zendaza.wutongguo.personal.bean.CpHiringPositionIndexBean;
import com.zendaza.wutongguo.personal.bean.CpIntroduceBean;
import com.zendaza.wutongguo.personal.bean.CpInviteBean;
import com.zendaza.wutongguo.personal.bean.CpSeminarIndexBean;
import com.zendaza.wutongguo.personal.bean.DiscountPriceBean;
import com.zendaza.wutongguo.personal.bean.EduExperienceBean;
import com.zendaza.wutongguo.personal.bean.EmailApplyBean;
import com.zendaza.wutongguo.personal.bean.EmialApplyBean;
import com.zendaza.wutongguo.personal.bean.FootPrintBean;
import com.zendaza.wutongguo.personal.bean.HellowWordBean;
import com.zendaza.wutongguo.personal.bean.HiringPostBean;
import com.zendaza.wutongguo.personal.bean.JobDetailBaseBean;
import com.zendaza.wutongguo.personal.bean.JobFairBaseBean;
import com.zendaza.wutongguo.personal.bean.JobFairDetailBean;
import com.zendaza.wutongguo.personal.bean.JobFairOnlineCpJobBean;
import com.zendaza.wutongguo.personal.bean.LikeSearchBean;
import com.zendaza.wutongguo.personal.bean.LoginBean;
import com.zendaza.wutongguo.personal.bean.LogoutCodeBean;
import com.zendaza.wutongguo.personal.bean.MessageDetailIndexBean;
import com.zendaza.wutongguo.personal.bean.MessageIndexBean;
import com.zendaza.wutongguo.personal.bean.MessageSendPhotoBean;
import com.zendaza.wutongguo.personal.bean.MessageUnReadBean;
import com.zendaza.wutongguo.personal.bean.MsgCYYBean;
import com.zendaza.wutongguo.personal.bean.MyCpTalentBean;
import com.zendaza.wutongguo.personal.bean.MyOrderBean;
import com.zendaza.wutongguo.personal.bean.MyResumeInfoBean;
import com.zendaza.wutongguo.personal.bean.MySelfTalentBean;
import com.zendaza.wutongguo.personal.bean.OfferListBean;
import com.zendaza.wutongguo.personal.bean.OperaRecordBean;
import com.zendaza.wutongguo.personal.bean.OrderInfoBaseBean;
import com.zendaza.wutongguo.personal.bean.PaBaseInfoBean;
import com.zendaza.wutongguo.personal.bean.PaMainBean;
import com.zendaza.wutongguo.personal.bean.PricesBean;
import com.zendaza.wutongguo.personal.bean.ReceiveOfferBean;
import com.zendaza.wutongguo.personal.bean.RegionByIpBean;
import com.zendaza.wutongguo.personal.bean.RegionIndexBean;
import com.zendaza.wutongguo.personal.bean.RewardsBean;
import com.zendaza.wutongguo.personal.bean.SearchLXBean;
import com.zendaza.wutongguo.personal.bean.SelectValueBean;
import com.zendaza.wutongguo.personal.bean.SeminarBean;
import com.zendaza.wutongguo.personal.bean.SkillsExperienceBean;
import com.zendaza.wutongguo.personal.bean.SuccessBean;
import com.zendaza.wutongguo.personal.bean.TalentAssessmentBean;
import com.zendaza.wutongguo.personal.bean.TeachInBean;
import com.zendaza.wutongguo.personal.bean.UpdateJobStatus;
import com.zendaza.wutongguo.personal.bean.VersionInfo;
import com.zendaza.wutongguo.personal.bean.VideoUrlBean;
import com.zendaza.wutongguo.personal.bean.ViewMeBean;
import com.zendaza.wutongguo.personal.bean.WorkExperienceBean;
import com.zendaza.wutongguo.personal.bean.applyform.ApplicationFormIndexBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member has the same shape: build the URL, choose GET or POST, and pass the callback
 * through with its generic type. Adding an endpoint therefore means adding a getter to UrlUtils
 * and one wrapper here, declaring the callback type the reply should be delivered as.
 */
public class ApiRequest {

    /**
     * Issues a GET with no body and no parameters, so the request is the same on every call. The
     * callback is declared for an ArrayList of VersionInfo, so the version data is handled as a
     * list rather than a single object.
     */
    public static void GetVersionInfo(final OkHttpUtils.ResultCallback<ArrayList<VersionInfo>> callback) {
        // Both pieces are trimmed before they are joined, and no separator is inserted. For a base
        // of "abc/ " and a path of " Api/V", the request goes to "abc/Api/V". The slash between
        // them must therefore be part of one of the two UrlUtils values.
        OkHttpUtils.get(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetVersionInfo().trim(), callback);
    }

    /**
     * The caller's JSON string is posted unchanged and the reply is typed as a LoginBean.
     * GetLoginContact, LoginMobileCheck and LoginEmailCheck use the same callback type, so one
     * login handler can serve all four.
     */
    public static void paPhoneLogin(String json, final OkHttpUtils.ResultCallback<LoginBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetPaPhoneLogin().trim(), callback, json);
    }

    /**
     * Fetches with OkHttpUtils.get rather than post and delivers the reply as a single
     * PaBaseInfoBean.
     */
    public static void GetPaBaseInfo(String json, final OkHttpUtils.ResultCallback<PaBaseInfoBean> callback) {
        OkHttpUtils.get(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetPaBaseInfo().trim(), callback);
    }

    /**
     * Posts to the GetTalentList path and expects an ArrayList of TalentAssessmentBean.
     * GetSelfTalentList and GetCpTalentList reach separate paths and use different bean types.
     */
    public static void GetTalentList(String json, final OkHttpUtils.ResultCallback<ArrayList<TalentAssessmentBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetTalentList().trim(), callback, json);
    }


    /**
     * Posts to the GetLoginContact path. Its LoginBean result type matches the other login
     * wrappers, so their callbacks are interchangeable.
     */
    public static void GetLoginContact(String json, final OkHttpUtils.ResultCallback<LoginBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetLoginContact().trim(), callback, json);
    }

    /**
     * The reply is typed as a CodeBean. GetMobileUpdateCode, GetCPMobileRegCode, GetPassword and
     * LogoutValidation share that type, so code-handling callbacks can be reused across them.
     */
    public static void GetMobileLoginCode(String json, final OkHttpUtils.ResultCallback<CodeBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetMobileLoginCode().trim(), callback, json);
    }

    /**
     * Nothing here ties this check to an earlier GetMobileLoginCode call. Whatever the check needs
     * must be placed in the JSON string by the caller.
     */
    public static void LoginMobileCheck(String json, final OkHttpUtils.ResultCallback<LoginBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getLoginMobileCheck().trim(), callback, json);
    }

    /**
     * The path comes from getPaIosBindDelete, not from a getter named after this method, so
     * searching UrlUtils for the method name will not find it. The reply is delivered as a String.
     */
    public static void PaDeleteJpush(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getPaIosBindDelete().trim(), callback, json);
    }

    /**
     * Posts to the LoginEmailCheck path and delivers a LoginBean, the same type as the phone login
     * wrappers.
     */
    public static void LoginEmailCheck(String json, final OkHttpUtils.ResultCallback<LoginBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getLoginEmailCheck().trim(), callback, json);
    }

    /**
     * The reply is typed as a String, so deciding whether the save succeeded is left to the
     * callback. GetPersonalInfo reads this data back through a separate path.
     */
    public static void SavePaMain(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSavePaMain().trim(), callback, json);
    }

    /**
     * The callback is declared with the List interface rather than ArrayList, as is the major list
     * below. Callers must supply a callback of exactly List<SelectValueBean>.
     */
    public static void GetRecommendSchoolList(String json, final OkHttpUtils.ResultCallback<List<SelectValueBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetRecommendSchoolList().trim(), callback, json);
    }

    /**
     * Same List<SelectValueBean> result type as the school suggestions, so one adapter callback
     * can handle both lists.
     */
    public static void GetRecommendMajorList(String json, final OkHttpUtils.ResultCallback<List<SelectValueBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetRecommendMajorList().trim(), callback, json);
    }


    /**
     * One wrapper and one path serve both operations named in SaveOrDeleteEducation. Nothing in
     * this method tells them apart, so the JSON body alone must say which is meant.
     */
    public static void SaveOrDeleteEducation(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSaveOrDeleteEducation().trim(), callback, json);
    }

    /**
     * Only a string body is passed to post, so any image content must already be encoded inside
     * the JSON by the caller.
     */
    public static void submitFacicon(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSubmitFacicon().trim(), callback, json);
    }

    /**
     * Posts the JSON to the SaveCareer path and hands the String reply to the callback untouched.
     */
    public static void saveCareer(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSaveCareer().trim(), callback, json);
    }

    /**
     * The reply is delivered as a single MyResumeInfoBean. The per-section getters below
     * (GetEducation, GetWorkExp, GetReward, GetCvAppendix) each return a list for one part
     * instead.
     */
    public static void GetCvDetailData(String json, final OkHttpUtils.ResultCallback<MyResumeInfoBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetCvDetailData().trim(), callback, json);
    }

    /**
     * Reads main personal data as a PaMainBean, while SavePaMain writes it through its own path.
     */
    public static void GetPersonalInfo(String json, final OkHttpUtils.ResultCallback<PaMainBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetPersonalInfo().trim(), callback, json);
    }

    /**
     * Result is an ArrayList of EduExperienceBean, the same type that requestColleageRegion
     * delivers.
     */
    public static void GetEducation(String json, final OkHttpUtils.ResultCallback<ArrayList<EduExperienceBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetEducation().trim(), callback, json);
    }

    /**
     * Language entries use separate paths for processing and deleting, unlike education and work,
     * which share one save-or-delete path each.
     */
    public static void ProcessCvLaunage(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getProcessCvLaunage().trim(), callback, json);
    }

    /**
     * Deletion has its own endpoint, getDeleteCvLaunage. The JSON only has to identify the entry,
     * not choose an operation.
     */
    public static void deleteCvLaunage(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getDeleteCvLaunage().trim(), callback, json);
    }

    /**
     * Returns work history as an ArrayList of WorkExperienceBean. Changes go back through
     * SaveOrDeleteWork.
     */
    public static void GetWorkExp(String json, final OkHttpUtils.ResultCallback<ArrayList<WorkExperienceBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetWorkExp().trim(), callback, json);
    }

    /**
     * As with SaveOrDeleteEducation, a single path covers both operations, and the JSON body must
     * tell them apart.
     */
    public static void SaveOrDeleteWork(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSaveOrDeleteWork().trim(), callback, json);
    }

    /**
     * Résumé tags go to getSavePaTags. Tags on an application form go through SaveApplyTags
     * instead, which reaches another path and replies as a SuccessBean.
     */
    public static void savePaTags(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSavePaTags().trim(), callback, json);
    }

    /**
     * The path getter is getGetCvReward, which differs from this method's name. Results arrive as
     * an ArrayList of RewardsBean.
     */
    public static void GetReward(String json, final OkHttpUtils.ResultCallback<ArrayList<RewardsBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetCvReward().trim(), callback, json);
    }

    /**
     * Writes reward entries through getProcessCvReward. GetReward reads them back.
     */
    public static void ProcessCvReward(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getProcessCvReward().trim(), callback, json);
    }

    /**
     * The endpoint is getProcessPaMainEvaluate, so this self-evaluation save is filed under the
     * PaMain paths in UrlUtils.
     */
    public static void ProcessSaveEvaluate(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getProcessPaMainEvaluate().trim(), callback, json);
    }

    /**
     * The appendix data is typed as an ArrayList of SkillsExperienceBean, so callers treat it as
     * skill entries.
     */
    public static void GetCvAppendix(String json, final OkHttpUtils.ResultCallback<ArrayList<SkillsExperienceBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetCvAppendix().trim(), callback, json);
    }

    /**
     * Writes appendix entries through getProcessCvAppendix. The reply is a String.
     */
    public static void ProcessCvAppendix(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getProcessCvAppendix().trim(), callback, json);
    }

    /**
     * The path getter is getUpdateMobileCode. The code comes back as a CodeBean for use by
     * UpdatePhone's JSON.
     */
    public static void GetMobileUpdateCode(String json, final OkHttpUtils.ResultCallback<CodeBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getUpdateMobileCode().trim(), callback, json);
    }

    /**
     * Posts to getUpdatePhone. The callback receives a String, leaving success detection to the
     * caller.
     */
    public static void UpdatePhone(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getUpdatePhone().trim(), callback, json);
    }

    /**
     * Changes the password through getUpdatePwd. ResetPassword uses a different path, reached
     * after GetPassword.
     */
    public static void UpdatePwd(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getUpdatePwd().trim(), callback, json);
    }

    /**
     * The path getter is getInsertPaLoginContact, so the URL in UrlUtils is listed under login
     * contacts rather than under the WeChat name used here.
     */
    public static void RegisterBindWeChat(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getInsertPaLoginContact().trim(), callback, json);
    }

    /**
     * The endpoint getter is getSubmitFile, and the reply is an AttachmentBean. submitAttachment
     * and saveAttachment reach other paths with String and SuccessBean replies.
     */
    public static void submitFJFile(String json, final OkHttpUtils.ResultCallback<AttachmentBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSubmitFile().trim(), callback, json);
    }

    /**
     * Footprint records arrive as an ArrayList of FootPrintBean. Any paging must be expressed in
     * the JSON string.
     */
    public static void GetFootPrint(String json, final OkHttpUtils.ResultCallback<ArrayList<FootPrintBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetFootPrint().trim(), callback, json);
    }

    /**
     * Posts to getGetMySeminarList and delivers an ArrayList of SeminarBean.
     */
    public static void GetMySeminarList(String json, final OkHttpUtils.ResultCallback<ArrayList<SeminarBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetMySeminarList().trim(), callback, json);
    }

    /**
     * Followed companies arrive as AttentionCpBean items. GetConsiderCp delivers the same type
     * from another path, so both lists can share one adapter.
     */
    public static void GetAttentionCp(String json, final OkHttpUtils.ResultCallback<ArrayList<AttentionCpBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetAttentionCp().trim(), callback, json);
    }

    /**
     * Followed jobs arrive as AttentionJobBean items, the type also used by GetConsiderJob.
     */
    public static void GetAttentionJob(String json, final OkHttpUtils.ResultCallback<ArrayList<AttentionJobBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetAttentionJob().trim(), callback, json);
    }

    /**
     * Separate from GetTalentList and GetCpTalentList. This one delivers MySelfTalentBean items.
     */
    public static void GetSelfTalentList(String json, final OkHttpUtils.ResultCallback<ArrayList<MySelfTalentBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetSelfTalentList().trim(), callback, json);
    }

    /**
     * Posts to getUpdateTDStatus. The String reply is passed straight to the callback.
     */
    public static void updateTDStatus(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getUpdateTDStatus().trim(), callback, json);
    }

    /**
     * Delivers MyCpTalentBean items from getGetCpTalentList.
     */
    public static void GetCpTalentList(String json, final OkHttpUtils.ResultCallback<ArrayList<MyCpTalentBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetCpTalentList().trim(), callback, json);
    }

    /**
     * Price entries arrive as an ArrayList of PricesBean. Discounts come separately through
     * GetPaDiscount.
     */
    public static void getPricesList(String json, final OkHttpUtils.ResultCallback<ArrayList<PricesBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetPricesList().trim(), callback, json);
    }

    /**
     * Discount data is typed as a list of DiscountPriceBean, delivered independently of the price
     * list.
     */
    public static void GetPaDiscount(String json, final OkHttpUtils.ResultCallback<ArrayList<DiscountPriceBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetPaDiscount().trim(), callback, json);
    }

    /**
     * The path getter is getGetOperaRecord, without the List suffix this method carries.
     */
    public static void GetOperaRecordList(String json, final OkHttpUtils.ResultCallback<ArrayList<OperaRecordBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetOperaRecord().trim(), callback, json);
    }


    /**
     * Reply is a list of CheckOrderStatusBean even when one order number is sent, so callers read
     * the entries from the list.
     */
    public static void GetPaOrderByPayOrderNum(String json, final OkHttpUtils.ResultCallback<ArrayList<CheckOrderStatusBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetPaOrderByPayOrderNum().trim(), callback, json);
    }


    /**
     * Creates payment data through getGoPay, delivered as one OrderInfoBaseBean.
     * GetPaOrderByPayOrderNum later reads the order state.
     */
    public static void goPay(String json, final OkHttpUtils.ResultCallback<OrderInfoBaseBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGoPay().trim(), callback, json);
    }


    /**
     * The callback is declared for a list of lists of ColleageBean, so each inner list is one
     * group of schools.
     */
    public static void GetCampusSchoolList(String json, final OkHttpUtils.ResultCallback<ArrayList<ArrayList<ColleageBean>>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetCampusSchoolList().trim(), callback, json);
    }


    /**
     * The path getter is named getGetGetCpPreachList, with a tripled Get. Results arrive as
     * TeachInBean items.
     */
    public static void GetCpPreachList(String json, final OkHttpUtils.ResultCallback<ArrayList<TeachInBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetGetCpPreachList().trim(), callback, json);
    }


    /**
     * Application checks like this one and the three below deliver a bare String, so the callback
     * must interpret the server's answer itself.
     */
    public static void CheckJobHasApplyed(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getCheckJobHasApplyed().trim(), callback, json);
    }

    /**
     * Job entries are typed as ApplyJobBean, the same type GetTuiJIanJobListData uses, so both
     * lists can share rendering code.
     */
    public static void GetJobListData(String json, final OkHttpUtils.ResultCallback<ArrayList<ApplyJobBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetJobListData().trim(), callback, json);
    }

    /**
     * Posts to getCheckApplyData with a String reply. Nothing here orders it relative to the other
     * check calls.
     */
    public static void CheckApplyData(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getCheckApplyData().trim(), callback, json);
    }

    /**
     * Posts to getCheckHasCvData. The callback receives the raw String answer.
     */
    public static void CheckHasCvData(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getCheckHasCvData().trim(), callback, json);
    }

    /**
     * Posts to getCheckThirdApply, again handing the String straight to the callback.
     */
    public static void CheckThirdApply(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getCheckThirdApply().trim(), callback, json);
    }

    /**
     * Adds a follow entry through getInsertPaAttention. DeletePaAttention reaches a separate path
     * to undo it.
     */
    public static void InsertPaAttention(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getInsertPaAttention().trim(), callback, json);
    }

    /**
     * Although named Get, this posts JSON and receives a String rather than a bean.
     */
    public static void GetApplyJobData(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetApplyJobData().trim(), callback, json);
    }

    /**
     * Email application details arrive as one ApplyEmailSendBean.
     */
    public static void GetEmailApplyInfo(String json, final OkHttpUtils.ResultCallback<ApplyEmailSendBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetEmailApplyInfo().trim(), callback, json);
    }

    /**
     * Uses the same endpoint getter, getEmailApplyProc, as emailApplyProc further down. The two
     * differ only in the callback type: String here, SuccessBean there.
     */
    public static void EmailApplyProc(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getEmailApplyProc().trim(), callback, json);
    }

    /**
     * Like GetCampusSchoolList, the callback expects a list of lists of ColleageBean, but the path
     * comes from getGetRecruitmentSchoolList.
     */
    public static void GetRecruitmentSchoolList(String json, final OkHttpUtils.ResultCallback<ArrayList<ArrayList<ColleageBean>>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetRecruitmentSchoolList().trim(), callback, json);
    }

    /**
     * Removes a ZanLog entry. SaveCpImageZanLog, directly below, adds one through its own path.
     */
    public static void DeleteCpImageZanLog(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getDeleteCpImageZanLog().trim(), callback, json);
    }

    /**
     * Posts to getSaveCpImageZanLog. The String reply goes unchanged to the callback.
     */
    public static void SaveCpImageZanLog(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSaveCpImageZanLog().trim(), callback, json);
    }

    /**
     * Detail of one fair arrives as a JobFairDetailBean. GetRecruitment below delivers the broader
     * JobFairBaseBean from another path.
     */
    public static void GetRectuitmentByID(String json, final OkHttpUtils.ResultCallback<JobFairDetailBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetRectuitmentByID().trim(), callback, json);
    }


    /**
     * Counterpart of InsertPaAttention. The JSON must identify the entry to remove.
     */
    public static void DeletePaAttention(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getDeletePaAttention().trim(), callback, json);
    }

    /**
     * Delivers a single JobFairBaseBean, not a list, so any list inside it lives in that bean.
     */
    public static void GetRecruitment(String json, final OkHttpUtils.ResultCallback<JobFairBaseBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetRecruitment().trim(), callback, json);
    }

    /**
     * Posts to getGetCpInvit and delivers an ArrayList of CpInviteBean.
     */
    public static void GetCpInvit(String json, final OkHttpUtils.ResultCallback<ArrayList<CpInviteBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetCpInvit().trim(), callback, json);
    }

    /**
     * The path getter is getViewMe, without the Get prefix this method has.
     */
    public static void GetViewMe(String json, final OkHttpUtils.ResultCallback<ArrayList<ViewMeBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getViewMe().trim(), callback, json);
    }

    /**
     * History is delivered as one MessageDetailIndexBean. requestNewMessageList returns new
     * messages as a plain list instead.
     */
    public static void requestHistoryMessageList(String json, final OkHttpUtils.ResultCallback<MessageDetailIndexBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getRequestHistoryMessageList().trim(), callback, json);
    }

    /**
     * Common words arrive as MsgCYYBean items. The three wrappers below save, pin and delete them
     * through their own paths.
     */
    public static void GetCommonWordList(String json, final OkHttpUtils.ResultCallback<ArrayList<MsgCYYBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetCommonWordList().trim(), callback, json);
    }

    /**
     * Saves a common word via getSaveCommonWord. The callback receives a String.
     */
    public static void SaveCommonWord(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSaveCommonWord().trim(), callback, json);
    }

    /**
     * Posts to getTopCommonWord. Which entry is affected is carried only in the JSON.
     */
    public static void topCommonWord(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getTopCommonWord().trim(), callback, json);
    }

    /**
     * Deletes through getDeleteCommonWord, with the same String reply shape as the save and pin
     * calls.
     */
    public static void deleteCommonWord(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getDeleteCommonWord().trim(), callback, json);
    }

    /**
     * Message text travels inside the JSON string. The reply is a String.
     */
    public static void SendMessage(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSendMessage().trim(), callback, json);
    }

    /**
     * Image messages go to getSubmitPhoto. The reply is typed as a MessageSendPhotoBean rather
     * than a String.
     */
    public static void submitPhoto(String json, final OkHttpUtils.ResultCallback<MessageSendPhotoBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSubmitPhoto().trim(), callback, json);
    }

    /**
     * Posts to getDeleteMessage. The String reply is handed on unchanged.
     */
    public static void deleteMessage(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getDeleteMessage().trim(), callback, json);
    }

    /**
     * New messages arrive as an ArrayList of ChatMessageListBean, a different type from the
     * history wrapper's MessageDetailIndexBean.
     */
    public static void requestNewMessageList(String json, final OkHttpUtils.ResultCallback<ArrayList<ChatMessageListBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getRequestNewMessageList().trim(), callback, json);


    }


    /**
     * The unread total is delivered as a String, so any number must be parsed by the callback.
     * requestMsgUnRead returns a typed list instead.
     */
    public static void RequestUnReadTotalNum(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getRequestUnReadTotalNum().trim(), callback, json);


    }


    /**
     * Both this and GetMessageTalkList deliver MessageIndexBean lists but reach different paths,
     * so one adapter can display either.
     */
    public static void GetMessageList(String json, final OkHttpUtils.ResultCallback<ArrayList<MessageIndexBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetMessageList().trim(), callback, json);


    }


    /**
     * Same result type as GetMessageList, taken from getGetMessageTalkList.
     */
    public static void GetMessageTalkList(String json, final OkHttpUtils.ResultCallback<ArrayList<MessageIndexBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetMessageTalkList().trim(), callback, json);


    }


    /**
     * Pins a conversation via getTopMessage. The target is named only in the JSON.
     */
    public static void topMessage(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getTopMessage().trim(), callback, json);


    }


    /**
     * The path getter is getApplyProgressList. RequestApplyByCpBrochureId delivers the same
     * ApplyProgressBean type from another path.
     */
    public static void GetApplyProgressList(String json, final OkHttpUtils.ResultCallback<ArrayList<ApplyProgressBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getApplyProgressList().trim(), callback, json);


    }

    /**
     * The path getter is getOfferList, and results are OfferListBean items. RequestReceiveOffer
     * uses its own type, ReceiveOfferBean.
     */
    public static void GetOfferList(String json, final OkHttpUtils.ResultCallback<ArrayList<OfferListBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getOfferList().trim(), callback, json);


    }


    /**
     * The path comes from getInsertPaFeedBack, so the feedback endpoint is found in UrlUtils under
     * that name.
     */
    public static void SubmitCallBack(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getInsertPaFeedBack().trim(), callback, json);


    }

    /**
     * Earlier feedback entries arrive as CallbackRecordBean items from getGetCallBackList.
     */
    public static void GetCallBackList(String json, final OkHttpUtils.ResultCallback<ArrayList<CallbackRecordBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetCallBackList().trim(), callback, json);


    }

    /**
     * The looked-up identifier comes back as a bare String for the callback to use.
     */
    public static void GetCpIDByBranchId(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetCpIDByBranchId().trim(), callback, json);
    }

    /**
     * Delivers a single CpBranchBean. GetCpBrochureByID returns the fuller CpBranchIndexBean.
     */
    public static void GetFirstCpBrochure(String json, final OkHttpUtils.ResultCallback<CpBranchBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetFirstCpBrochure().trim(), callback, json);
    }


    /**
     * Unlike RequestUnReadTotalNum, the unread data here is typed as an ArrayList of
     * MessageUnReadBean. The path getter is getGetMsgUnRead.
     */
    public static void requestMsgUnRead(String json, final OkHttpUtils.ResultCallback<ArrayList<MessageUnReadBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetMsgUnRead().trim(), callback, json);

    }


    /**
     * Region data arrives as one RegionIndexBean from getRequestWorkPlace.
     */
    public static void requestWorkPlace(String json, final OkHttpUtils.ResultCallback<RegionIndexBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getRequestWorkPlace().trim(), callback, json);
    }

    /**
     * Search results are wrapped in one HiringPostBean rather than a list. Query terms travel in
     * the JSON.
     */
    public static void GetSearchList(String json, final OkHttpUtils.ResultCallback<HiringPostBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetSearchList().trim(), callback, json);
    }

    /**
     * Keyword suggestions are typed as LikeSearchBean items. GetRecommendKaywordList below uses
     * SearchLXBean.
     */
    public static void GetSearchKaywordList(String json, final OkHttpUtils.ResultCallback<ArrayList<LikeSearchBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetSearchKaywordList().trim(), callback, json);
    }

    /**
     * Posts to getGetRecommendKaywordList, with a result type distinct from GetSearchKaywordList.
     */
    public static void GetRecommendKaywordList(String json, final OkHttpUtils.ResultCallback<ArrayList<SearchLXBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetRecommendKaywordList().trim(), callback, json);
    }

    /**
     * The path getter is getGetRecommendList, and the reply is one ColleageIndexBean.
     */
    public static void GetRecommendData(String json, final OkHttpUtils.ResultCallback<ColleageIndexBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetRecommendList().trim(), callback, json);
    }

    /**
     * Company details arrive as one CpIntroduceBean.
     */
    public static void GetCpInfo(String json, final OkHttpUtils.ResultCallback<CpIntroduceBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetCpInfo().trim(), callback, json);
    }

    /**
     * Fetches one brochure as a CpBranchIndexBean via getGetCpBrochureByID.
     */
    public static void GetCpBrochureByID(String json, final OkHttpUtils.ResultCallback<CpBranchIndexBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetCpBrochureByID().trim(), callback, json);
    }


    /**
     * Posts to getSendAttachmentEmail. The String reply goes unchanged to the callback.
     */
    public static void SendAttachmentEmail(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSendAttachmentEmail().trim(), callback, json);
    }


    /**
     * Positions for a brochure arrive wrapped in one CpHiringPositionIndexBean.
     */
    public static void GetJobByCpBrochureID(String json, final OkHttpUtils.ResultCallback<CpHiringPositionIndexBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetJobByCpBrochureID().trim(), callback, json);
    }


    /**
     * Received offers are ReceiveOfferBean items, a separate type from GetOfferList's
     * OfferListBean.
     */
    public static void RequestReceiveOffer(String json, final OkHttpUtils.ResultCallback<ArrayList<ReceiveOfferBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getRequestReceiveOffer().trim(), callback, json);
    }

    /**
     * Seminars for a company arrive as one CpSeminarIndexBean. GetCpPreachList delivers a flat
     * TeachInBean list from another path.
     */
    public static void GetCpPreachByCpMainID(String json, final OkHttpUtils.ResultCallback<CpSeminarIndexBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetCpPreachByCpMainID().trim(), callback, json);
    }


    /**
     * Like GetApplyJobData, this posts JSON and receives a String rather than a typed bean.
     */
    public static void GetBatchApplyData(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetBatchApplyData().trim(), callback, json);
    }

    /**
     * The path getter is getCheckJobApply, not a getter named after this method.
     */
    public static void checkEmailApply(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getCheckJobApply().trim(), callback, json);
    }


    /**
     * Shares the ApplyJobBean result type with GetJobListData but posts to
     * getGetTuiJIanJobListData.
     */
    public static void GetTuiJIanJobListData(String json, final OkHttpUtils.ResultCallback<ArrayList<ApplyJobBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetTuiJIanJobListData().trim(), callback, json);
    }


    /**
     * The path getter is getGetConferenceInfo. Results are AirConferenceBean items.
     */
    public static void requestConferenceInfo(String json, final OkHttpUtils.ResultCallback<ArrayList<AirConferenceBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetConferenceInfo().trim(), callback, json);
    }

    /**
     * One VideoUrlBean comes back, and the video is chosen by the identifier in the JSON.
     */
    public static void requestVideoById(String json, final OkHttpUtils.ResultCallback<VideoUrlBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetVideoById().trim(), callback, json);
    }


    /**
     * The path getter is getGetDmList. Items arrive as BarrageData. sendDmInfo posts new entries
     * to another path.
     */
    public static void requestDMList(String json, final OkHttpUtils.ResultCallback<ArrayList<BarrageData>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetDmList().trim(), callback, json);
    }


    /**
     * Posts one entry to getSendDmInfo. The String reply goes straight to the callback.
     */
    public static void sendDmInfo(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSendDmInfo().trim(), callback, json);
    }


    /**
     * Job detail arrives as one JobDetailBaseBean.
     */
    public static void GetJobByID(String json, final OkHttpUtils.ResultCallback<JobDetailBaseBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetJobByID().trim(), callback, json);
    }


    /**
     * Company login. Its reply type, CompanyInfoBean, comes from the company.bean package, as does
     * GetCPRegister's below.
     */
    public static void GetCPLogin(String json, final OkHttpUtils.ResultCallback<CompanyInfoBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetCPLogin().trim(), callback, json);
    }

    /**
     * Registration also replies with a CompanyInfoBean, so login and register can share one
     * callback.
     */
    public static void GetCPRegister(String json, final OkHttpUtils.ResultCallback<CompanyInfoBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetCPRegister().trim(), callback, json);
    }


    /**
     * Existence checks here and below return a bare String that the callback must interpret.
     */
    public static void CheckCpNameExit(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getCheckCpNameExit().trim(), callback, json);
    }

    /**
     * Posts to getCheckUserNameExit, with the same String reply shape as CheckCpNameExit.
     */
    public static void CheckUserNameExit(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getCheckUserNameExit().trim(), callback, json);
    }

    /**
     * The code comes back as a CodeBean, the same type as the other code requests.
     */
    public static void GetCPMobileRegCode(String json, final OkHttpUtils.ResultCallback<CodeBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetCPMobileRegCode().trim(), callback, json);
    }

    /**
     * Items are HotPlaceBean from the company.bean package, delivered as an ArrayList.
     */
    public static void GetHotRegion(String json, final OkHttpUtils.ResultCallback<ArrayList<HotPlaceBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetHotRegion().trim(), callback, json);
    }


    /**
     * Posts to getSubmitAttachment with a String reply, unlike saveAttachment's SuccessBean.
     */
    public static void submitAttachment(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSubmitAttachment().trim(), callback, json);
    }


    //获取我的订单信息
    public static void GetMyOrderList(String json, final OkHttpUtils.ResultCallback<ArrayList<MyOrderBean>> callback) {
        // Orders arrive as MyOrderBean items. The status of one payment is read through
        // GetPaOrderByPayOrderNum instead.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetMyOrderList().trim(), callback, json);
    }

    /**
     * The path getter is getRegionBtIp. The region comes back as one RegionByIpBean.
     */
    public static void requestlocationByIp(String json, final OkHttpUtils.ResultCallback<RegionByIpBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getRegionBtIp().trim(), callback, json);
    }

    /**
     * Dialog entries arrive as an ArrayList of AdDialogBean.
     */
    public static void requestBannerDialog(String json, final OkHttpUtils.ResultCallback<ArrayList<AdDialogBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getRequestBannerDialog().trim(), callback, json);
    }

  //获取优先申请中的职位申请状态

    public static void requestApplyStatus(String json, final OkHttpUtils.ResultCallback<ArrayList<ApplyStatusBean>> callback) {
        // Status entries are typed as ApplyStatusBean, delivered as a list.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getRequestApplyStatus().trim(), callback, json);
    }


    /**
     * Starts password recovery, receiving a CodeBean like the other code requests. ResetPassword
     * follows through its own path.
     */
    public static void GetPassword(String json, final OkHttpUtils.ResultCallback<CodeBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetPassword().trim(), callback, json);
    }

    /**
     * Posts to getResetPassword. The String reply is left for the callback to interpret.
     */
    public static void ResetPassword(String json, final OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getResetPassword().trim(), callback, json);
    }

    /**
     * The path getter is getColleageRegion. The reply reuses EduExperienceBean, the type
     * GetEducation also delivers.
     */
    public static void requestColleageRegion(String json, final OkHttpUtils.ResultCallback<ArrayList<EduExperienceBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getColleageRegion().trim(), callback, json);
    }

    /**
     * The path getter is getRequestFirstAppHD. Items arrive as ColleageAdBean.
     */
    public static void requestFirstAppHD(String json, final OkHttpUtils.ResultCallback<ArrayList<ColleageAdBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getRequestFirstAppHD().trim(), callback, json);
    }

    /**
     * Delivers an ArrayList of EmailApplyBean, while emailApply below uses the differently spelled
     * EmialApplyBean.
     */
    public static void CommitEmailApplyInfo(String json, final OkHttpUtils.ResultCallback<ArrayList<EmailApplyBean>> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getCommitEmailApplyInfo().trim(), callback, json);
    }

    /**
     * The path getter is getApplicationForm. The form arrives as one ApplicationFormIndexBean from
     * the applyform package.
     */
    public static void requestApplicationForm(String json, final OkHttpUtils.ResultCallback<ApplicationFormIndexBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getApplicationForm().trim(), callback, json);
    }

    /**
     * From here through commitApplyOther, each wrapper replies with a SuccessBean, so one callback
     * type covers every application-form save.
     */
    public static void saveAttachment(String json, final OkHttpUtils.ResultCallback<SuccessBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSaveAttachment().trim(), callback, json);
    }

    /**
     * Removes one part of the application form. Which part is named only in the JSON.
     */
    public static void deleteApplyFormPart(String json, final OkHttpUtils.ResultCallback<SuccessBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getDeleteApplyFormPart().trim(), callback, json);
    }

    /**
     * Application-form counterpart of SavePaMain, on its own path getSaveApplyPaMain.
     */
    public static void SaveApplyPaMain(String json, final OkHttpUtils.ResultCallback<SuccessBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSaveApplyPaMain().trim(), callback, json);
    }

    /**
     * Saves form education through getSaveApplyEducation, separate from the résumé's
     * SaveOrDeleteEducation.
     */
    public static void SaveApplyEducation(String json, final OkHttpUtils.ResultCallback<SuccessBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSaveApplyEducation().trim(), callback, json);
    }

    /**
     * Posts form language data to getSaveApplyLaunage. The reply is a SuccessBean.
     */
    public static void SaveApplyLaunage(String json, final OkHttpUtils.ResultCallback<SuccessBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSaveApplyLaunage().trim(), callback, json);
    }

    /**
     * Form work history goes to getSaveApplyWorkExp, separate from SaveOrDeleteWork.
     */
    public static void SaveApplyWorkExp(String json, final OkHttpUtils.ResultCallback<SuccessBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSaveApplyWorkExp().trim(), callback, json);
    }

    /**
     * Posts to getSaveApplySkills, with the SuccessBean reply shared by this group.
     */
    public static void SaveApplySkills(String json, final OkHttpUtils.ResultCallback<SuccessBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSaveApplySkills().trim(), callback, json);
    }

    /**
     * Form rewards go to getSaveApplyReward rather than ProcessCvReward.
     */
    public static void SaveApplyReward(String json, final OkHttpUtils.ResultCallback<SuccessBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSaveApplyReward().trim(), callback, json);
    }

    /**
     * Form tags use getSaveApplyTags, apart from the résumé's savePaTags.
     */
    public static void SaveApplyTags(String json, final OkHttpUtils.ResultCallback<SuccessBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getSaveApplyTags().trim(), callback, json);
    }

    /**
     * Posts remaining form data to getCommitApplyOther. The reply is a SuccessBean.
     */
    public static void commitApplyOther(String json, final OkHttpUtils.ResultCallback<SuccessBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getCommitApplyOther().trim(), callback, json);
    }


    /**
     * The reply type is EmialApplyBean, spelled as it stands in the bean package.
     */
    public static void emailApply(String json, final OkHttpUtils.ResultCallback<EmialApplyBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getEmailApply().trim(), callback, json);
    }

    /**
     * Reaches the same getEmailApplyProc path as EmailApplyProc above, but the callback is typed
     * as a SuccessBean instead of a String.
     */
    public static void emailApplyProc(String json, final OkHttpUtils.ResultCallback<SuccessBean> callback) {
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getEmailApplyProc().trim(), callback, json);
    }

    public static void GetLogoutCode(String json, OkHttpUtils.ResultCallback<LogoutCodeBean> callback) {
        // From this wrapper on, only the base URL is trimmed. The endpoint getter's value is
        // appended exactly as returned.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetLogoutCode(), callback, json);
    }

    public static void LogoutValidation(String json, OkHttpUtils.ResultCallback<CodeBean> callback) {
        // The reply is a CodeBean. Its path getter, getLogoutValidation, is appended without trim.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getLogoutValidation(), callback, json);
    }

    public static void CancelLogout(String json, OkHttpUtils.ResultCallback<SuccessBean> callback) {
        // Posts to getCancelLogout. The reply is typed as a SuccessBean.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getCancelLogout(), callback, json);
    }

    public static void UpdateJobStatus(String json, OkHttpUtils.ResultCallback<UpdateJobStatus> callback) {
        // The callback type is the UpdateJobStatus bean, which shares its name with this method.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getUpdateJobStatus(), callback, json);
    }


    public static void GetLogoutState(String json, OkHttpUtils.ResultCallback<ArrayList<CheckLogoutStatus>> callback) {
        // Status entries arrive as a list of CheckLogoutStatus.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetLogoutState(), callback, json);
    }


    public static void updateCopyApplyform(String json, OkHttpUtils.ResultCallback<SuccessBean> callback) {
        // Posts to getUpdateCopyApplyform. The callback receives a SuccessBean.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getUpdateCopyApplyform(), callback, json);

    }

    public static void ComplaintEenterprise(String json, OkHttpUtils.ResultCallback<SuccessBean> callback) {
        // Posts to getComplaintEenterprise, with a SuccessBean reply.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getComplaintEenterprise(), callback, json);
    }


    public static void UpdateMessagePushState(String json, OkHttpUtils.ResultCallback<SuccessBean> callback) {
        // Posts to getUpdateMessagePushState. The callback receives a SuccessBean.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getUpdateMessagePushState(), callback, json);
    }

    public static void GetConsiderCp(String json, OkHttpUtils.ResultCallback<ArrayList<AttentionCpBean>> callback) {
        // Delivers AttentionCpBean items, the same type as GetAttentionCp but from
        // getGetConsiderCp.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetConsiderCp(), callback, json);
    }


    public static void GetConsiderJob(String json, OkHttpUtils.ResultCallback<ArrayList<AttentionJobBean>> callback) {
        // Delivers AttentionJobBean items, matching GetAttentionJob's type.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetConsiderJob(), callback, json);
    }


    public static void InsertFavourite(String json, OkHttpUtils.ResultCallback<String> callback) {
        // Posts to getInsertFavourite. The reply is handed on as a String.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getInsertFavourite(), callback, json);
    }


    public static void GetApplyCompletedCheck(String json, OkHttpUtils.ResultCallback<CheckApplyFormBean> callback) {
        // The reply is a CheckApplyFormBean for the callback to inspect.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetApplyCompletedCheck(), callback, json);
    }


    public static void GetAirBriefing(String json, OkHttpUtils.ResultCallback<AirToPreachListBean> callback) {
        // Delivers one AirToPreachListBean from getGetAirBriefing.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetAirBriefing(), callback, json);
    }


    public static void GetRecruitmentSchoolOnlineCpJob(String json, OkHttpUtils.ResultCallback<JobFairOnlineCpJobBean> callback) {
        // Company and job data arrive wrapped in one JobFairOnlineCpJobBean.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetRecruitmentSchoolOnlineCpJob(), callback, json);
    }


    public static void GetRecruitmentSchoolOnlinepaSave(String json, OkHttpUtils.ResultCallback<SuccessBean> callback) {
        // The path getter is getRecruitmentSchoolOnlinepaSave, without the Get prefix this method
        // has. The reply is a SuccessBean.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getRecruitmentSchoolOnlinepaSave(), callback, json);
    }


    public static void GetHelloWord(String json, OkHttpUtils.ResultCallback<ArrayList<HellowWordBean>> callback) {
        // Greeting entries arrive as HellowWordBean items, spelled as in the bean package.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getGetHelloWord(), callback, json);
    }


    public static void UpdateIsOpenHelloWord(String json, OkHttpUtils.ResultCallback<SuccessBean> callback) {
        // Posts to getUpdateIsOpenHelloWord. The reply is a SuccessBean.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getUpdateIsOpenHelloWord(), callback, json);
    }

    public static void UpdateHelloWord(String json, OkHttpUtils.ResultCallback<String> callback) {
        // Unlike UpdateIsOpenHelloWord just above, the reply here is typed as a String.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getUpdateHelloWord(), callback, json);
    }

    public static void RequestApplyByCpBrochureId(String json, OkHttpUtils.ResultCallback<ArrayList<ApplyProgressBean>> callback) {
        // Delivers ApplyProgressBean items, the same type as GetApplyProgressList.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getRequestApplyByCpBrochureId(), callback, json);
    }


    public static void RequestSwitchedTel(String json, OkHttpUtils.ResultCallback<SuccessBean> callback) {
        // Posts to getRequestSwitchedTel. The callback receives a SuccessBean.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getRequestSwitchedTel(), callback, json);
    }


    public static void UpdateNoInterested(String json, OkHttpUtils.ResultCallback<SuccessBean> callback) {
        // Posts to getUpdateNoInterested, with a SuccessBean reply.
        OkHttpUtils.post(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getUpdateNoInterested(), callback, json);
    }
    /**
     * 客服电话
     */

    public static void GetServiceTelephone(OkHttpUtils.ResultCallback<String> callback){
        // Uses GET and takes no JSON at all, so the request is fixed. Both URL pieces are trimmed
        // here, unlike the wrappers just above.
        OkHttpUtils.get(UrlUtils.INSTANCE.getREQUEST_URL().trim() + UrlUtils.INSTANCE.getRequestServiceTelephone().trim(), callback);
    }
}
