/*
 * Collects the network addresses the app talks to: two hosts built through ServerHost.of and a
 * long list of relative endpoint paths, grouped loosely by feature under Chinese labels. Nothing
 * here joins a path to a host or sends a request; each path is a bare string starting with a
 * slash, and joining is left to the code that reads these values. Every member is a read-only val
 * on a singleton, so there is no mutable state and no required call order. None is declared const,
 * so none is a compile-time constant and none can be used as an annotation argument.
 */
package com.zendaza.wutongguo.personal.http

import com.zendaza.wutongguo.http.ServerHost

/**
 * The object is initialised once, on first access, so ServerHost.of runs a single time for each
 * host per process; all other members are fixed string literals.
 */
object UrlUtils {
    /** 根网址  */
    val REQUEST_URL = ServerHost.of("https://api.wutongguo.com")
    /**
     * A second host built the same way as REQUEST_URL; no path in this object is tied to either
     * host.
     */
    val REQUEST_M_URL = ServerHost.of("https://m.wutongguo.com")

    /** 版本信息  */
    val GetVersionInfo = "/json/GetVersionInfo"

    /** 沉浸式登录  */
    val GetPaPhoneLogin = "/personal/account/LoginMobileCheckJg"


    /** 获取首页的基本信息  */
    val GetPaBaseInfo = "/Personal/Account/GetMyIndexData"

    /** 登录联系方式  */
    val GetLoginContact = "/Personal/Account/GetLoginContact"

    /** 获取手机号码验证码  */
    val GetMobileLoginCode = "/Personal/Account/GetMobileLoginCode"

    /** 手机号登录  */
    val LoginMobileCheck = "/Personal/Account/LoginMobileCheck"

    /**
     * Like every path here, this string must match the server route exactly; letter case differs
     * between neighbouring entries, and each is kept as written.
     */
    val PaIosBindDelete = "/personal/account/PaIosBindDelete"

    /** 邮箱登录  */
    val LoginEmailCheck = "/Personal/Account/LoginEmailCheck"

    /** 保存用户主页的基本信息  */
    val SavePaMain = "/Personal/Cv/SavePaMain"

    /** 学校请求  */
    val GetRecommendSchoolList = "/Personal/Job/GetRecommendSchoolList"

    /** 专业请求  */
    val GetRecommendMajorList = "/Personal/Job/GetRecommendMajorList"

    /** 保存或删除教育经历  */
    val SaveOrDeleteEducation = "/Personal/Cv/ProcessCvEducation"

    /** 上传头像  */
    val SubmitFacicon = "/personal/account/UploadPhoto"

    /** 保存求职意向  */
    val SaveCareer = "/Personal/Cv/ProcessJobIntention"

    /** 获取个人简历信息  */
    val GetCvDetailData = "/Personal/Cv/GetCvDetailData"

    /** 获取个人基本信息  */
    val GetPersonalInfo = "/Personal/Cv/GetPersonalInfo"

    /** 教育经历  */
    val GetEducation = "/Personal/Cv/GetEducation"

    /** 增加语言能力  */
    val ProcessCvLaunage = "/Personal/Cv/ProcessCvLanguage"

    /** 删除语言能力 */
    val DeleteCvLaunage = "/personal/cv/ProcessCvLanguage"

    /** 获取工作经历  */
    val GetWorkExp = "/Personal/Cv/GetExperience"

    /** 保存或删除工作经历  */
    val SaveOrDeleteWork = "/Personal/Cv/ProcessCvExperience"

    /** 增加标签  */
    val SavePaTags = "/personal/cv/ProcessPaMainEvaluateTags"

    /** 获取荣誉、技能、证书  */
    val GetCvReward = "/Personal/Cv/GetCvReward"

    /** 增加荣誉、技能、证书  */
    val ProcessCvReward = "/Personal/Cv/ProcessCvReward"

    /** 增加自我评价  */
    val ProcessPaMainEvaluate = "/Personal/Cv/ProcessPaMainEvaluate"

    /** 获取附件信息  */
    val GetCvAppendix = "/Personal/Cv/GetCvAppendix"

    /** 简历附件  */
    val ProcessCvAppendix = "/Personal/Cv/ProcessCvAppendix"

    /** 获取短信验证码 更换绑定手机  */
    val UpdateMobileCode = "/Personal/Account/GetVerifyLog"

    /** 更换手机 */
    val UpdatePhone = "/Personal/Account/UpdatePamainByMobile"

    /** 修改登陆密码  */
    val UpdatePwd = "/Personal/Account/SaveUserNamePassword"

    /** 插入联系方式  */
    val InsertPaLoginContact = "/Personal/Account/InsertPaLoginContact"

    /** 更换附件简历  */
    val SubmitFile = "/personal/cv/ProcessCvAttachment"

    // 职位
    /** 足迹  */
    val GetFootPrint = "/personal/attention/GetPaViewLog"

    /** 宣讲会职位列表  */
    val GetMySeminarList = "/Personal/Attention/CpPreachInvitLog"

    /** 关注的企业  */
    val GetAttentionCp = "/Personal/Attention/Company"

    /** 关注的企业对应的职位  */
    val GetAttentionJob = "/Personal/Attention/Job"

    // 评测
    /** 人才测评测试的列表  */
    val GetTalentList = "/Personal/assess/AssessType"

    /** 自己参测的具体情况列表  */
    val GetSelfTalentList = "/Personal/assess/MyTest"

    /** 更改测试状态  */
    val updateTDStatus = "/Personal/assess/AjaxChangeAssessStatus"

    /** 企业参与性格测试  */
    val GetCpTalentList = "/Personal/assess/CpInvitTest"

    // 购买详情
    /** 获取会员价格列表  */
    val GetPricesList = "/Personal/Account/GetPaOrderPrice"

    /** 获取优惠券列表  */
    val GetPaDiscount = "/Personal/Account/GetPaDiscount"

    /** 获取操作记录  */
    val GetOperaRecord = "/Personal/Account/GetPaSpreadLog"

    /** 根据订单号获取支付信息  */
    val GetPaOrderByPayOrderNum = "/Personal/Account/GetPaOrderByPayOrderNum"

    /** 第三方支付 创建订单  */
    val GoPay = "/Personal/PaOrder"

    /** 获取校招学校  */
    val GetCampusSchoolList = "/personal/job/GetCampusSchoolList"

    /** 获取宣讲会列表  */
    val GetGetCpPreachList = "/Personal/Job/GetCpPreach"

    /** 判断当前职位是否已经申请过*/
    val CheckJobHasApplyed = "/personal/applyform/ApplyCpCheck"
    /**
     * The job and application paths from here on carry no doc comments, so their purpose rests on
     * the path text alone.
     */
    val GetJobListData = "/Personal/Job/GetApplyJob"
    val CheckApplyData = "/personal/applyform/ApplyCheck"
    val CheckHasCvData = "/personal/cv/GetHasValidCv"
    val CheckThirdApply = "/personal/applyform/InsertPaApplyLog"
    /**
     * Paired with DeletePaAttention below; both sit under /Personal/Job/.
     */
    val InsertPaAttention = "/Personal/Job/InsertPaAttention"
    val GetApplyJobData = "/personal/applyform/ApplyJob"
    /**
     * Holds the same string as EmailApply further down, so both names reach one route; editing one
     * does not change the other.
     */
    val GetEmailApplyInfo = "/personal/applyform/GetEmailApplyInfo"
    val GetRecruitmentSchoolList = "/personal/job/GetRecruitmentSchoolList"
    /**
     * Removal counterpart of SaveCpImageZanLog; the two differ only in the verb at the start of
     * the last segment.
     */
    val DeleteCpImageZanLog = "/Personal/Job/DeleteCpImageZanLog"
    val SaveCpImageZanLog = "/Personal/Job/SaveCpImageZanLog"
    val GetRectuitmentByID = "/Personal/Job/GetRectuitmentByID"
    /**
     * Undo counterpart of InsertPaAttention above.
     */
    val DeletePaAttention = "/Personal/Job/DeletePaAttention"
    /**
     * Distinct from GetRectuitmentByID two lines up, which fetches by ID on its own route.
     */
    val GetRecruitment = "/Personal/Job/GetRecruitment"
    //投递箱
    val GetCpInvit = "/personal/Application/GetCvIntention"
    /**
     * Shares the /personal/Application/ prefix with GetCpInvit; each is a separate route.
     */
    val ViewMe = "/personal/Application/GetCvViewLog"
    //聊天室
    val RequestHistoryMessageList = "/Personal/Msg/GetMsgHistory"
    /**
     * The common-word paths (get, save, top, delete) form one set; TopCommonWord is the one
     * spelled in lower case.
     */
    val GetCommonWordList = "/Personal/Msg/GetCommonWordList"
    val SaveCommonWord = "/Personal/Msg/SaveCommonWord"
    val TopCommonWord = "/personal/msg/UpdateCommonWordTop"
    val DeleteCommonWord = "/Personal/Msg/DeleteCommonWord"
    val SendMessage = "/Personal/Msg/SendMsg"
    val SubmitPhoto = "/Personal/Msg/UploadImage"
    /**
     * ClearMsg is a separate route from DeleteCommonWord; one clears messages, the other removes a
     * saved common word.
     */
    val DeleteMessage = "/Personal/Msg/ClearMsg"
    val RequestNewMessageList = "/Personal/Msg/GetNewMsgCp"
    val RequestUnReadTotalNum = "/Personal/Msg/GetNoViewMsgCount"
    /**
     * GetMessageList and GetMessageTalkList are separate routes whose last segments differ only by
     * a numeric suffix; they are not interchangeable.
     */
    val GetMessageList = "/Personal/Msg/GetMsgList"
    val GetMessageTalkList = "/Personal/Msg/GetMsgList2022"
    /**
     * SetMsg is a generic route name, so the action is decided by whatever the request carries,
     * not by this string.
     */
    val TopMessage = "/Personal/Msg/SetMsg"
    //进度
    val ApplyProgressList = "/Personal/Application/ApplicationList"
    /**
     * Differs from RequestReceiveOffer only by the Top suffix, so the two names reach different
     * routes.
     */
    val OfferList = "/personal/job/GetOfferLogTop"
    //意见反馈
    val InsertPaFeedBack = "/Personal/Account/InsertPaFeedBack"
    /**
     * The read side of InsertPaFeedBack, with the path in lower case.
     */
    val GetCallBackList = "/personal/account/GetPaFeedback"
    /**
     * Maps a brochure ID to a company ID; the route's last segment spells out that direction.
     */
    val GetCpIDByBranchId = "/personal/job/GetCpSecondIDByCpBrochureID"
    val GetFirstCpBrochure = "/Personal/Job/GetFirstCpBrochure"
    val GetMsgUnRead = "/personal/Application/GetNoViewLogCount"
    val RequestWorkPlace = "/personal/job/GetPaMainLocation"
    //推荐职位
    val GetSearchList = "/Personal/Job/GetSearchList"
    /**
     * Kaywords is spelled this way in the route itself and must stay so, or requests would miss
     * the route.
     */
    val GetSearchKaywordList = "/Personal/Job/GetSearchKaywordList"
    val GetRecommendKaywordList = "/Personal/Job/GetRecommendKaywordList"
    /**
     * Points at GetSearchJobList, not at the GetSearchList path above, despite the name.
     */
    val GetRecommendList = "/personal/job/GetSearchJobList"
    val GetCpInfo = "/Personal/Job/GetCpInfo"
    val GetCpBrochureByID = "/Personal/Job/GetCpBrochureByID"
    val SendAttachmentEmail = "/Personal/Job/SendAttachmentEmail"
    val GetJobByCpBrochureID = "/Personal/Job/GetJobByCpBrochureID"
    /**
     * The full offer route; OfferList uses the GetOfferLogTop variant.
     */
    val RequestReceiveOffer = "/personal/job/GetOfferLog"

    val GetCpPreachByCpMainID = "/Personal/Job/GetCpPreachByCpMainID"
    /**
     * Batch variant of GetApplyJobData's single ApplyJob route.
     */
    val GetBatchApplyData = "/personal/applyform/ApplyBatch"
    /**
     * Lives under applyform, unlike CheckJobHasApplyed's ApplyCpCheck route.
     */
    val CheckJobApply = "/personal/applyform/CheckHasEmailApply"
    /** 获取推荐职位  */
    val GetTuiJIanJobListData = "/personal/job/GetJobRecommend"

    /**
     * Fetches a single preach record; GetGetCpPreachList and GetCpPreachByCpMainID return lists.
     */
    val GetConferenceInfo = "/personal/job/GetCpPreachOne"
    /**通过id获取视频地址*/
    val GetVideoById = "/personal/job/PlayVideoUrlJson"
    /**弹幕列表*/
    val GetDmList = "/personal/job/GetCpPreachMsg"
    /**
     * Writes to the same CpPreachMsg resource that GetDmList reads.
     */
    val SendDmInfo = "/personal/job/InsertCpPreachMsg"

    /**
     * 获取第三方职位详情
     */
    val GetJobByID = "/Personal/Job/GetJobByID"
    /**
     * HR端登陆地址
     */
    val GetCPLogin = "/company/sys/login"
    /**
     * HR端注册
     */
    val GetCPRegister = "/company/sys/Register"

    /**检查企业名称是否存在*/
    val CheckCpNameExit = "/company/sys/ajaxCheckCpExist"

    /**检查用户名是否存在*/
    val CheckUserNameExit = "/company/sys/CheckCpAccountUserNameExists"

    /**
     * HR端获取注册的手机验证码
     */
    val GetCPMobileRegCode = "/company/sys/GetMobileCode"
    /**
     * 热门城市
     */
    val GetHotRegion = "/Personal/job/GetHotRegion"
    /**
     * 提交简历附件
     */
    val SubmitAttachment = "/personal/cv"
    /**
     * 订单列表
     */
    val GetMyOrderList = "/Personal/Account/OrderList"
    /**
     * 获取IP所在地对应的城市ID
     */
    val RegionBtIp = "/personal/job/GetIPRegionID"
    /**
     * 获取Banner Dialog的数据
     */
    val RequestBannerDialog = "/personal/job/GetAdverProjectPop"
    /**
     * 获取申请校招的状态
     */
    val RequestApplyStatus = "/personal/application/GetApplyFormLogStatus"
    /**
     * 根据手机号码找回密码
     */
    val GetPassword = "/Personal/Account/GetPassword"
    /**
     * 重置密码
     */
    val ResetPassword = "/Personal/Account/ResetPassword"
    /**
     * 申请逻辑 获取申请简历的教育情况 大学名称和专业名称情况
     */
    val ColleageRegion = "/Personal/Cv/GetPaEducation"

    /**
     * Routes under GetAdverProject share a prefix with RequestBannerDialog's pop route but differ
     * in suffix.
     */
    val RequestFirstAppHD = "/personal/job/GetAdverProjectAppFirstPage"

    /**
     * The route segment is GetJobContact, under /personal/application/.
     */
    val CommitEmailApplyInfo = "/personal/application/GetJobContact"



    /**
     * Starting point of the application-form routes; the save routes that follow live under
     * applyformsave.
     */
    val ApplicationForm = "/personal/applyform/Module"

    /**
     * Applyformsave routes write into the application form, not the CV; the CV has its own routes
     * under /Personal/Cv/.
     */
    val SaveAttachment = "/personal/applyformsave/ApplyFormMainByCvAttachmentSave"

    /**
     * Stays under applyform, not applyformsave, even though it changes data.
     */
    val DeleteApplyFormPart = "/personal/applyform/DeleteApplyFormPart"

    /**
     * Each applyformsave route ends in ApplyFormMainBy plus a source name plus Save; keep that
     * shape when matching new sections.
     */
    val SaveApplyPaMain = "/personal/applyformsave/ApplyFormMainByPaMainSave"


    /**
     * Separate from SaveOrDeleteEducation's CV route, so this save does not reach that route.
     */
    val SaveApplyEducation = "/personal/applyformsave/ApplyFormMainByCvEducationSave"
    /**
     * The name keeps the Launage spelling, but the route spells CvLanguage; only the string
     * reaches the server.
     */
    val SaveApplyLaunage = "/personal/applyformsave/ApplyFormMainByCvLanguageSave"
    /**
     * Application-form copy of the work experience section; SaveOrDeleteWork handles the CV
     * version.
     */
    val SaveApplyWorkExp = "/personal/applyformsave/ApplyFormMainByCvExperienceSave"
    /**
     * 保存技能说明
     */
    val SaveApplySkills = "/personal/applyformsave/ApplyFormMainByCvAppendixSave"
    /**
     * 保存技能证书
     */
    val SaveApplyReward= "/personal/applyformsave/ApplyFormMainByCvRewardSave"
    /**
     * 保存标签
     */
    val SaveApplyTags= "/personal/applyformsave/ApplyFormMainByEvaluateSave"

    /**
     * 提交申请
     */
    val CommitApplyOther = "/personal/ApplyFormSave/ProcessApplyForm"

    /**
     * 获取邮申的联系人，邮箱数据
     */
    val EmailApply = "/personal/applyform/GetEmailApplyInfo"

    /**
     * 邮申申请
     */
    val EmailApplyProc = "/personal/applyform/EmailApplyProc"

    /**
     * 账户注销 获取注销验证码
     *
     */
    val GetLogoutCode = "/Personal/Account/GetMobileVerifyLog"
    /**
     * 账户注销 验证资料正确后注销
     *
     */
    val LogoutValidation = "/personal/account/PaDeleteLogInsert"

    /**
     * 账户注销 取消注销
     *
     */
    val CancelLogout = "/personal/account/PaDeleteLogUpdate"

    /**
     * 更新求职状态
     *
     */
    val UpdateJobStatus = "/personal/cv/ProcessPaJobStatus"

    /**
     * 账户注销 获取注销状态
     *
     */
    val GetLogoutState = "/personal/account/PaDeleteLogSelect"

    /**
     * 是北森职位 个人修改简历后同步
     *
     */
    val UpdateCopyApplyform = "/personal/account/UpdateIsSendBeisen"

    /**
     * 劣迹投诉提交
     */
    val ComplaintEenterprise = "/personal/account/InsertPaPlant"


    /**
     * 消息推送设置更新
     */
    val UpdateMessagePushState = "/personal/account/UpdateIsAppNotice"

    /**
     * 获取关注的企业
     */
    val GetConsiderCp = "/personal/attention/GetFavourite"

    /**
     * 获取关注的企业的职位数据
     */
    val GetConsiderJob = "/personal/attention/GetFavourite"



    /**关注公司及关注职位的接口*/
    val InsertFavourite = "/personal/job/InsertPaFavourite"



    /**
     * 获取进度详情中 操作栏中的按钮状态
     */
    val GetApplyCompletedCheck = "/personal/ApplyForm/ApplyCompletedCheck"



    /**
     * 获取直播宣讲会等
     */
    val GetAirBriefing = "/Personal/Job/GetAirCpPreach"


    /**
     * 获取北森简历详情提交状态
     */
    val GetRecruitmentSchoolOnlineCpJob = "/personal/job/GetRecruitmentSchoolOnlineCpJob"

    /**
     * 北森简历详情保存接口
     */
    val RecruitmentSchoolOnlinepaSave = "/Personal/Job/RecruitmentSchoolOnlinepaSave"

    /**
     * 获取自定义打招呼语
     */
    val GetHelloWord = "/Personal/Msg/GetHelloWord"

    /**
     * 更新自定义打招呼语的显示状态
     */
    val UpdateIsOpenHelloWord = "/Personal/Msg/UpdateIsOpenHelloWord"
    /**
     * 更新自定义打招呼语
     */
    val UpdateHelloWord = "/Personal/Msg/UpdateHelloWord"

    /**
     * 按招聘简章获取申请列表
     */
    val RequestApplyByCpBrochureId = "/Personal/Application/ApplicationListByCpBrochureSecondId"


    /**
     * 申请切换电话和微信
     */
    val RequestSwitchedTel = "/Personal/Msg/ExchangeTelephoneRequest"

    /**
     * 设置更新不感兴趣
     */
    val UpdateNoInterested = "/Personal/Msg/UpdateNoInterested"


    /**
     * 获取客服电话
     */
    val RequestServiceTelephone = "/json/servicetelephone"
}
