/*
 * Holds two server host values and a flat table of relative endpoint paths, all read from this one
 * shared singleton. Each path property is assigned twice: first by its own initializer, then again
 * by the init block at the end. Kotlin runs initializers and init blocks in the order they appear,
 * so the init block's value is the one readers get. Setters are private, so once initialization
 * finishes nothing outside the object can change a value. Paths start with a slash and carry no
 * host, and this object never joins a path to a host.
 */
package com.zendaza.wutongguo.http

/**
 * A Kotlin object is initialized once, on first access to any of its members; that is when both
 * ServerHost.of calls and all assignments below run. An exception thrown from ServerHost.of at
 * that point makes the first access fail, and the object stays unusable afterwards.
 */
object UrlUtils {
    /**
     * The init block sets this again from its own ServerHost.of call, and that later value
     * replaces this one. Changing the host here alone therefore has no effect; the init block's
     * string must change too.
     */
    var REQUEST_URL = ServerHost.of("https://test.api.campus-jobs.example")
        private set
    /**
     * A second host, built by a separate ServerHost.of call and reassigned in the init block.
     * Nothing here ties it to REQUEST_URL, so switching one host leaves the other as it was.
     */
    var REQUEST_M_URL = ServerHost.of("https://m.campus-jobs.example")
        private set
    /**
     * The only path under "/json"; every other entry begins with "/Personal", "/personal" or
     * "/company".
     */
    var GetVersionInfo = "/json/GetVersionInfo"
        private set
    /**
     * Same account path as LoginMobileCheck below, except for the trailing "Jg" and the lower-case
     * "personal/account" prefix. Both strings are kept exactly as written, and this object changes
     * no case.
     */
    var GetPaPhoneLogin = "/personal/account/LoginMobileCheckJg"
        private set
    var GetPaBaseInfo = "/Personal/Account/GetMyIndexData"
        private set
    var GetLoginContact = "/Personal/Account/GetLoginContact"
        private set
    var GetMobileLoginCode = "/Personal/Account/GetMobileLoginCode"
        private set
    var LoginMobileCheck = "/Personal/Account/LoginMobileCheck"
        private set
    /**
     * Lower-case "/personal/account" sits beside upper-case "/Personal/Account" entries. Each
     * string is stored verbatim, so a casing edit here changes the exact text readers get.
     */
    var PaIosBindDelete = "/personal/account/PaIosBindDelete"
        private set
    var LoginEmailCheck = "/Personal/Account/LoginEmailCheck"
        private set
    var SavePaMain = "/Personal/Cv/SavePaMain"
        private set
    var GetRecommendSchoolList = "/Personal/Job/GetRecommendSchoolList"
        private set
    var GetRecommendMajorList = "/Personal/Job/GetRecommendMajorList"
        private set
    /**
     * The property name and the last path segment differ here, as with SaveCareer,
     * SaveOrDeleteWork and ProcessCvLaunage. When matching an entry against the server, search by
     * the path string rather than the name.
     */
    var SaveOrDeleteEducation = "/Personal/Cv/ProcessCvEducation"
        private set
    var SubmitFacicon = "/personal/account/UploadPhoto"
        private set
    var SaveCareer = "/Personal/Cv/ProcessJobIntention"
        private set
    var GetCvDetailData = "/Personal/Cv/GetCvDetailData"
        private set
    var GetPersonalInfo = "/Personal/Cv/GetPersonalInfo"
        private set
    var GetEducation = "/Personal/Cv/GetEducation"
        private set
    /**
     * The name ProcessCvLaunage maps to a path ending in ProcessPaMainEnglish; keep the name as it
     * stands, since callers refer to it.
     */
    var ProcessCvLaunage = "/Personal/Cv/ProcessPaMainEnglish"
        private set
    var GetWorkExp = "/Personal/Cv/GetExperience"
        private set
    var SaveOrDeleteWork = "/Personal/Cv/ProcessCvExperience"
        private set
    var SavePaTags = "/personal/cv/ProcessPaTags"
        private set
    var GetCvReward = "/Personal/Cv/GetCvReward"
        private set
    var ProcessCvReward = "/Personal/Cv/ProcessCvReward"
        private set
    var ProcessPaMainEvaluate = "/Personal/Cv/ProcessPaMainEvaluate"
        private set
    var GetCvAppendix = "/Personal/Cv/GetCvAppendix"
        private set
    var ProcessCvAppendix = "/Personal/Cv/ProcessCvAppendix"
        private set
    /**
     * UpdateMobileCode points at a GetVerifyLog path, not at anything named for a code.
     * UpdatePhone and UpdatePwd below likewise end in segments unrelated to their names.
     */
    var UpdateMobileCode = "/Personal/Account/GetVerifyLog"
        private set
    var UpdatePhone = "/Personal/Account/UpdatePamainByMobile"
        private set
    var UpdatePwd = "/Personal/Account/SaveUserNamePassword"
        private set
    var InsertPaLoginContact = "/Personal/Account/InsertPaLoginContact"
        private set
    /**
     * SubmitAttachment further down is the bare "/personal/cv", which is a prefix of this path.
     * The two are separate entries, and editing one does not change the other.
     */
    var SubmitFile = "/personal/cv/ProcessCvAttachment"
        private set
    var GetFootPrint = "/personal/attention/GetPaViewLog"
        private set
    /**
     * Start of the "/Personal/Attention" and "/personal/attention" group; GetFootPrint above uses
     * the lower-case spelling and these use the upper-case one.
     */
    var GetMySeminarList = "/Personal/Attention/CpPreachInvitLog"
        private set
    var GetAttentionCp = "/Personal/Attention/Company"
        private set
    var GetAttentionJob = "/Personal/Attention/Job"
        private set
    /**
     * The "/Personal/assess" group has four entries. updateTDStatus is the one lower-camel-case
     * property name in the object.
     */
    var GetTalentList = "/Personal/assess/AssessType"
        private set
    var GetSelfTalentList = "/Personal/assess/MyTest"
        private set
    var updateTDStatus = "/Personal/assess/AjaxChangeAssessStatus"
        private set
    var GetCpTalentList = "/Personal/assess/CpInvitTest"
        private set
    var GetPricesList = "/Personal/Account/GetPaOrderPrice"
        private set
    var GetPaDiscount = "/Personal/Account/GetPaDiscount"
        private set
    var GetOperaRecord = "/Personal/Account/GetPaSpreadLog"
        private set
    var GetPaOrderByPayOrderNum = "/Personal/Account/GetPaOrderByPayOrderNum"
        private set
    /**
     * One of the few paths with only two segments; it has no action name after "PaOrder", unlike
     * its neighbours.
     */
    var GoPay = "/Personal/PaOrder"
        private set
    var GetCampusSchoolList = "/personal/job/GetCampusSchoolList"
        private set
    /**
     * GetGetCpPreachList resolves to a path ending in GetCpPreach. GetConferenceInfo and
     * GetCpPreachByCpMainID further down use other CpPreach paths.
     */
    var GetGetCpPreachList = "/Personal/Job/GetCpPreach"
        private set
    /**
     * The "/personal/applyform" entries are spread through the list rather than grouped. They
     * include CheckJobHasApplyed, CheckApplyData, CheckThirdApply, GetApplyJobData,
     * GetEmailApplyInfo, EmailApplyProc, GetBatchApplyData and CheckJobApply.
     */
    var CheckJobHasApplyed = "/personal/applyform/ApplyCpCheck"
        private set
    var GetJobListData = "/Personal/Job/GetApplyJob"
        private set
    var CheckApplyData = "/personal/applyform/ApplyCheck"
        private set
    var CheckHasCvData = "/personal/cv/GetHasValidCv"
        private set
    var CheckThirdApply = "/personal/applyform/InsertPaApplyLog"
        private set
    var InsertPaAttention = "/Personal/Job/InsertPaAttention"
        private set
    var GetApplyJobData = "/personal/applyform/ApplyJob"
        private set
    var GetEmailApplyInfo = "/personal/applyform/GetEmailApplyInfo"
        private set
    var EmailApplyProc = "/personal/applyform/EmailApplyProc"
        private set
    var GetRecruitmentSchoolList = "/personal/job/GetRecruitmentSchoolList"
        private set
    var DeleteCpImageZanLog = "/Personal/Job/DeleteCpImageZanLog"
        private set
    var SaveCpImageZanLog = "/Personal/Job/SaveCpImageZanLog"
        private set
    var GetRectuitmentByID = "/Personal/Job/GetRectuitmentByID"
        private set
    var DeletePaAttention = "/Personal/Job/DeletePaAttention"
        private set
    var GetRecruitment = "/Personal/Job/GetRecruitment"
        private set
    var GetCpInvit = "/personal/Application/GetCvIntention"
        private set
    var ViewMe = "/personal/Application/GetCvViewLog"
        private set
    /**
     * Start of the "/Personal/Msg" group. TopCommonWord inside it is the one message path written
     * in lower case.
     */
    var RequestHistoryMessageList = "/Personal/Msg/GetMsgHistory"
        private set
    var GetCommonWordList = "/Personal/Msg/GetCommonWordList"
        private set
    var SaveCommonWord = "/Personal/Msg/SaveCommonWord"
        private set
    var TopCommonWord = "/personal/msg/UpdateCommonWordTop"
        private set
    var DeleteCommonWord = "/Personal/Msg/DeleteCommonWord"
        private set
    var SendMessage = "/Personal/Msg/SendMsg"
        private set
    var SubmitPhoto = "/Personal/Msg/UploadImage"
        private set
    var DeleteMessage = "/Personal/Msg/ClearMsg"
        private set
    var RequestNewMessageList = "/Personal/Msg/GetNewMsgCp"
        private set
    var RequestUnReadTotalNum = "/Personal/Msg/GetNoViewMsgCount"
        private set
    var GetMessageList = "/Personal/Msg/GetMsgList"
        private set
    var TopMessage = "/Personal/Msg/SetMsg"
        private set
    /**
     * The "/Personal/Application" and "/personal/Application" paths mix case within the same
     * prefix, and each is kept as written.
     */
    var ApplyProgressList = "/Personal/Application/ApplicationList"
        private set
    var OfferList = "/personal/job/GetOfferLogTop"
        private set
    var InsertPaFeedBack = "/Personal/Account/InsertPaFeedBack"
        private set
    var GetCallBackList = "/personal/account/GetPaFeedback"
        private set
    var GetCpIDByBranchId = "/personal/job/GetCpSecondIDByCpBrochureID"
        private set
    var GetFirstCpBrochure = "/Personal/Job/GetFirstCpBrochure"
        private set
    var GetMsgUnRead = "/personal/Application/GetNoViewLogCount"
        private set
    var RequestWorkPlace = "/personal/job/GetPaMainLocation"
        private set
    var GetSearchList = "/Personal/Job/GetSearchList"
        private set
    var GetSearchKaywordList = "/Personal/Job/GetSearchKaywordList"
        private set
    var GetRecommendKaywordList = "/Personal/Job/GetRecommendKaywordList"
        private set
    var GetRecommendList = "/personal/job/GetSearchJobList"
        private set
    var GetCpInfo = "/Personal/Job/GetCpInfo"
        private set
    var GetCpBrochureByID = "/Personal/Job/GetCpBrochureByID"
        private set
    var SendAttachmentEmail = "/Personal/Job/SendAttachmentEmail"
        private set
    var GetJobByCpBrochureID = "/Personal/Job/GetJobByCpBrochureID"
        private set
    var RequestReceiveOffer = "/personal/job/GetOfferLog"
        private set
    var GetCpPreachByCpMainID = "/Personal/Job/GetCpPreachByCpMainID"
        private set
    var GetBatchApplyData = "/personal/applyform/ApplyBatch"
        private set
    var CheckJobApply = "/personal/applyform/CheckHasEmailApply"
        private set
    var GetTuiJIanJobListData = "/personal/job/GetJobRecommend"
        private set
    var GetConferenceInfo = "/personal/job/GetCpPreachOne"
        private set
    var GetVideoById = "/personal/job/PlayVideoUrlJson"
        private set
    var GetDmList = "/personal/job/GetCpPreachMsg"
        private set
    var SendDmInfo = "/personal/job/InsertCpPreachMsg"
        private set
    var GetJobByID = "/Personal/Job/GetJobByID"
        private set
    /**
     * The entries from here to GetCPMobileRegCode are the only ones under "/company/sys".
     */
    var GetCPLogin = "/company/sys/login"
        private set
    var GetCPRegister = "/company/sys/Register"
        private set
    var CheckCpNameExit = "/company/sys/ajaxCheckCpExist"
        private set
    var CheckUserNameExit = "/company/sys/CheckCpAccountUserNameExists"
        private set
    var GetCPMobileRegCode = "/company/sys/GetMobileCode"
        private set
    var GetHotRegion = "/Personal/job/GetHotRegion"
        private set
    /**
     * This path has no action segment and is a prefix of SubmitFile's path above.
     */
    var SubmitAttachment = "/personal/cv"
        private set
    var GetMyOrderList = "/Personal/Account/OrderList"
        private set
    var RegionBtIp = "/personal/job/GetIPRegionID"
        private set
    var RequestBannerDialog = "/personal/job/GetAdverProjectPop"
        private set
    var RequestApplyStatus = "/personal/application/GetApplyFormLogStatus"
        private set
    var GetPassword = "/Personal/Account/GetPassword"
        private set
    var ResetPassword = "/Personal/Account/ResetPassword"
        private set
    var ColleageRegion = "/Personal/Cv/GetPaEducation"
        private set
    var RequestFirstAppHD = "/personal/job/GetAdverProjectAppFirstPage"
        private set
/**
 * Runs after every property initializer above and assigns the properties again, here with the same
 * strings as their initializers. A changed path must be edited both in its declaration and here,
 * or the value in this block wins. A new entry needs a declaration above, because an assignment
 * here alone creates no property.
 */
init {
  // This call's result is what REQUEST_URL holds once the object is ready, because it replaces the
  // host from the declaration.
  REQUEST_URL = ServerHost.of("https://test.api.campus-jobs.example")//测试地址
   // Replaces the declared value of REQUEST_M_URL with the result of a fresh ServerHost.of call.
   REQUEST_M_URL = ServerHost.of("https://m.campus-jobs.example")//webView的地址
    GetVersionInfo = "/json/GetVersionInfo"//版本信息
    // From here on each assignment repeats its declaration's string. The lines here follow the
    // same order as the declarations, which makes the two lists easy to compare line by line.
    GetPaPhoneLogin = "/personal/account/LoginMobileCheckJg"//手机号一键登录
    GetPaBaseInfo = "/Personal/Account/GetMyIndexData"//首页数据
    GetLoginContact = "/Personal/Account/GetLoginContact"
    GetMobileLoginCode = "/Personal/Account/GetMobileLoginCode"
    LoginMobileCheck = "/Personal/Account/LoginMobileCheck"
    PaIosBindDelete = "/personal/account/PaIosBindDelete"    //解除绑定
    LoginEmailCheck = "/Personal/Account/LoginEmailCheck"          //登录请求
    SavePaMain = "/Personal/Cv/SavePaMain"
    GetRecommendSchoolList = "/Personal/Job/GetRecommendSchoolList"
    GetRecommendMajorList = "/Personal/Job/GetRecommendMajorList"
    SaveOrDeleteEducation = "/Personal/Cv/ProcessCvEducation"
    SubmitFacicon = "/personal/account/UploadPhoto"
    SaveCareer = "/Personal/Cv/ProcessJobIntention"
    GetCvDetailData = "/Personal/Cv/GetCvDetailData"
    GetPersonalInfo = "/Personal/Cv/GetPersonalInfo"
    GetEducation = "/Personal/Cv/GetEducation"
    ProcessCvLaunage = "/Personal/Cv/ProcessPaMainEnglish"
    GetWorkExp = "/Personal/Cv/GetExperience"
    SaveOrDeleteWork = "/Personal/Cv/ProcessCvExperience"
    SavePaTags = "/personal/cv/ProcessPaTags"
    GetCvReward = "/Personal/Cv/GetCvReward"
    ProcessCvReward = "/Personal/Cv/ProcessCvReward"
    ProcessPaMainEvaluate = "/Personal/Cv/ProcessPaMainEvaluate"
    GetCvAppendix = "/Personal/Cv/GetCvAppendix"
    ProcessCvAppendix = "/Personal/Cv/ProcessCvAppendix"
    UpdateMobileCode = "/Personal/Account/GetVerifyLog"
    UpdatePhone  = "/Personal/Account/UpdatePamainByMobile"
    UpdatePwd  = "/Personal/Account/SaveUserNamePassword"       //变更登录密码
    InsertPaLoginContact = "/Personal/Account/InsertPaLoginContact"
    // Keep this value and SubmitAttachment's value together in mind when editing, since one is a
    // prefix of the other.
    SubmitFile = "/personal/cv/ProcessCvAttachment"
    GetFootPrint = "/personal/attention/GetPaViewLog"
    GetMySeminarList = "/Personal/Attention/CpPreachInvitLog"
    GetAttentionCp =  "/Personal/Attention/Company"
    GetAttentionJob = "/Personal/Attention/Job"
    GetTalentList = "/Personal/assess/AssessType"
    GetSelfTalentList = "/Personal/assess/MyTest"
    updateTDStatus = "/Personal/assess/AjaxChangeAssessStatus"
    GetCpTalentList = "/Personal/assess/CpInvitTest"
    GetPricesList = "/Personal/Account/GetPaOrderPrice"
    GetPaDiscount = "/Personal/Account/GetPaDiscount"
    GetOperaRecord = "/Personal/Account/GetPaSpreadLog"
    GetPaOrderByPayOrderNum =  "/Personal/Account/GetPaOrderByPayOrderNum"
    // Reassigns the two-segment order path; it keeps the same string as its declaration.
    GoPay =  "/Personal/PaOrder"
    GetCampusSchoolList =  "/personal/job/GetCampusSchoolList"
    GetGetCpPreachList =  "/Personal/Job/GetCpPreach"
    CheckJobHasApplyed ="/personal/applyform/ApplyCpCheck"
    GetJobListData = "/Personal/Job/GetApplyJob"
    CheckApplyData = "/personal/applyform/ApplyCheck"
    CheckHasCvData = "/personal/cv/GetHasValidCv"
    CheckThirdApply = "/personal/applyform/InsertPaApplyLog"
    InsertPaAttention = "/Personal/Job/InsertPaAttention"
    GetApplyJobData = "/personal/applyform/ApplyJob"
    GetEmailApplyInfo = "/personal/applyform/GetEmailApplyInfo"
    EmailApplyProc = "/personal/applyform/EmailApplyProc"
    GetRecruitmentSchoolList = "/personal/job/GetRecruitmentSchoolList"
    DeleteCpImageZanLog =  "/Personal/Job/DeleteCpImageZanLog"
    SaveCpImageZanLog =  "/Personal/Job/SaveCpImageZanLog"
    GetRectuitmentByID =  "/Personal/Job/GetRectuitmentByID"
    DeletePaAttention =  "/Personal/Job/DeletePaAttention"
    GetRecruitment =  "/Personal/Job/GetRecruitment"
    // GetCpInvit and ViewMe use the "/personal/Application" spelling, while ApplyProgressList uses
    // "/Personal/Application". Both spellings are reassigned unchanged.
    GetCpInvit = "/personal/Application/GetCvIntention"
    ViewMe = "/personal/Application/GetCvViewLog"
    RequestHistoryMessageList = "/Personal/Msg/GetMsgHistory"
    GetCommonWordList = "/Personal/Msg/GetCommonWordList"
    SaveCommonWord = "/Personal/Msg/SaveCommonWord"
    TopCommonWord ="/personal/msg/UpdateCommonWordTop"
    DeleteCommonWord = "/Personal/Msg/DeleteCommonWord"
    SendMessage = "/Personal/Msg/SendMsg"
    SubmitPhoto = "/Personal/Msg/UploadImage"
    DeleteMessage = "/Personal/Msg/ClearMsg"
    RequestNewMessageList = "/Personal/Msg/GetNewMsgCp"
    RequestUnReadTotalNum = "/Personal/Msg/GetNoViewMsgCount"
    GetMessageList = "/Personal/Msg/GetMsgList"
    TopMessage = "/Personal/Msg/SetMsg"
    ApplyProgressList = "/Personal/Application/ApplicationList"
    OfferList = "/personal/job/GetOfferLogTop"
    InsertPaFeedBack = "/Personal/Account/InsertPaFeedBack"
    GetCallBackList = "/personal/account/GetPaFeedback"
    GetCpIDByBranchId = "/personal/job/GetCpSecondIDByCpBrochureID"
    GetFirstCpBrochure =  "/Personal/Job/GetFirstCpBrochure"
    GetMsgUnRead = "/personal/Application/GetNoViewLogCount"
    RequestWorkPlace =  "/personal/job/GetPaMainLocation"
    GetSearchList =  "/Personal/Job/GetSearchList"
    GetSearchKaywordList =  "/Personal/Job/GetSearchKaywordList"
    GetRecommendKaywordList =  "/Personal/Job/GetRecommendKaywordList"
    // GetRecommendList resolves to a GetSearchJobList path, while GetSearchList above uses a
    // different path, GetSearchList.
    GetRecommendList =  "/personal/job/GetSearchJobList"
    GetCpInfo =  "/Personal/Job/GetCpInfo"
    GetCpBrochureByID = "/Personal/Job/GetCpBrochureByID"
    SendAttachmentEmail =  "/Personal/Job/SendAttachmentEmail"
    GetJobByCpBrochureID = "/Personal/Job/GetJobByCpBrochureID"
    RequestReceiveOffer = "/personal/job/GetOfferLog"
    GetCpPreachByCpMainID = "/Personal/Job/GetCpPreachByCpMainID"
    GetBatchApplyData = "/personal/applyform/ApplyBatch"
    CheckJobApply = "/personal/applyform/CheckHasEmailApply"
    GetTuiJIanJobListData = "/personal/job/GetJobRecommend"
    GetConferenceInfo = "/personal/job/GetCpPreachOne"
    GetVideoById = "/personal/job/PlayVideoUrlJson"
    GetDmList = "/personal/job/GetCpPreachMsg"
    SendDmInfo = "/personal/job/InsertCpPreachMsg"
    GetJobByID = "/Personal/Job/GetJobByID"
    // Company-side paths are reassigned here in the same order as their declarations.
    GetCPLogin =  "/company/sys/login"
    GetCPRegister =  "/company/sys/Register"
    CheckCpNameExit =  "/company/sys/ajaxCheckCpExist"
    CheckUserNameExit =  "/company/sys/CheckCpAccountUserNameExists"
    GetCPMobileRegCode =  "/company/sys/GetMobileCode"
    GetHotRegion =  "/Personal/job/GetHotRegion"
    // Keeps the bare "/personal/cv" value; it is the shortest path in the object.
    SubmitAttachment =  "/personal/cv"
    GetMyOrderList =  "/Personal/Account/OrderList"
    RegionBtIp =  "/personal/job/GetIPRegionID"
    RequestBannerDialog =  "/personal/job/GetAdverProjectPop"
    RequestApplyStatus =  "/personal/application/GetApplyFormLogStatus"
    GetPassword =  "/Personal/Account/GetPassword"     //忘记密码
    ResetPassword =  "/Personal/Account/ResetPassword"   //重置密码
    // ColleageRegion points at GetPaEducation, a different path from GetEducation, which sits in
    // the same "/Personal/Cv" group.
    ColleageRegion =  "/Personal/Cv/GetPaEducation"
    // Last assignment; once this line runs, the object is fully initialized and every value is
    // fixed for the rest of the process.
    RequestFirstAppHD =  "/personal/job/GetAdverProjectAppFirstPage"   //首页活动弹窗
}
}
