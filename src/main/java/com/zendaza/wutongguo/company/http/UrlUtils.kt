/*
 * Keeps, in one singleton object, the two server hosts and the relative request paths of the
 * company-side API. Each path is a read-only string that starts with a slash, and callers take a
 * host and a path from here instead of writing literals. Several names share one path, so the
 * value, not the name, decides which endpoint a request reaches. Editing a shared value changes
 * every name that uses it.
 */
package com.zendaza.wutongguo.company.http

import com.zendaza.wutongguo.http.ServerHost

object UrlUtils {

    //域名地址
    val REQUEST_URL=ServerHost.of("https://api.jobsite.example")
    val REQUEST_M_URL=ServerHost.of("https://m.jobsite.example")


    //登录注册
    val GetMobileLOginCode="/Company/sys/GetLoginMobileCodeUnion"   //获取短信验证
    /**
     * Unlike the two login-code names around it, this one points to the separate bind-mobile code
     * path.
     */
    val GetUpdateMobileLOginCode="/Company/sys/GetBindMobileCode"    //获取绑定手机号短信验证
    /**
     * Holds exactly the same path as GetMobileLOginCode, so changing only one of the two splits
     * them.
     */
    val GetBindMobileLOginCode="/Company/sys/GetLoginMobileCodeUnion"  //获取短信验证


    val LoginMobileCheck="/Company/sys/CpMobileLogin"  //验证码登录
    /**
     * The first segment's casing varies between entries ("/company" here, "/Company" above). Each
     * literal is kept verbatim.
     */
    val GetCPLogin="/company/sys/login"            //登录
    val SmsRegister="/Company/sys/Register2020" //发送用户注册同时发送登录
    val TianYanChaData="/company/sys/GetTianyanchaCompany"  //获取天眼查获取企业信息

    val SaveCpMain="/Company/sys/SaveCpMain"   //注册接口
    val GetCpMain="/Company/sys/GetCpMainInfo"   //获取个人信息

    val GetWeChatLogin="/company/sys/GetLoginContact"              //获取登录联系人信息
    val CheckCpRegisterStatus="/company/sys/CheckCpNameExists"  //检测企业名称是否已存在
    val GetCaMainInfo="/Company/sys/GetCaSimpleInfo"  //获取账号简要信息

    val RequestNum="/company/sys/GetCpIndexCount"//首页数据源接口
    val RequestMobile="/Company/sys/GetContantInfo"    //获取企业联系方式
    val SubmitCpImage="/Company/sys/SaveImage"     //头像地址
    val UpdateMsgStatus="/company/sys/SaveIsReceiveWxMsg"    //修改推送通知状态
    val UpdateCpPwd="/company/sys/SavePassword"    //修改密码

    val UpdateCpUsername="/company/sys/SaveUserName"  //修改登录用户名

    val SetAccount="/Company/sys/SaveCpAccount"               //设置企业账号
    val UpdateMobile="/Company/sys/SaveCpAccountMobile"
    val SubmitCallBack="/Company/sys/SaveFeedback"    //意见反馈


    val CpDownloadCv="/company/cv/GetCvDownLogList"     //下载过的简历
    val CpCollectCv="/Company/Cv/GetFavoriteList"       //收藏的简历

    val CpApplicationList="/Company/ApplyForm/GetApplyFormList"      //投递的简历数量统计
    val CpApplicationTagsList="/Company/Brochure/GetProcess"      //简章投递流程
    val RequestBrouchList = "/Company/Brochure/GetCpBrochureValidList"   //招募简章列表
    val EffectiveBrouchList="/Company/Brochure/GetCpBrochureIssueList"   //已发布简章列表

    val ApplyFormResumeInfo = "/Company/ApplyForm/GetApplyFormMainInfo"//获取招聘简历信息
    val HandleApplyForm="/Company/ApplyForm/ChangeApplyFormStatus"   //应聘流程简历操作
    /**
     * This and CpQlrcResumeInfo differ only in their final segment, GetCvInfo or GetQlrcCvInfo.
     */
    val CpWtgResumeInfo="/Company/Cv/GetCvInfo"  ///获取简历信息，使用权限~
    val CpQlrcResumeInfo="/Company/Cv/GetQlrcCvInfo"  ///获取简历信息，使用权限~

    val LookForTalentTJ="/Company/CV/GetPaMainByRecommend"   ///为你推荐人才
    val LookForTalentNew = "/Company/cv/GetSearchList"   ///搜索人才
    val AddCollect = "/Company/Cv/SaveFavorite"   ///添加收藏
    val CancelCollect="/Company/Cv/DeleteFavorite"  ///取消收藏

    val CheckDownload = "/Company/cv/CheckCvDownLog"   ///检测是否下载
    val UseGolden = "/Company/cv/CpCvDownLogInsert"   ///下载简历

    /**
     * RequestCertStatus, WechatPay and CommitRLSBInfo all hold the bare "/Company/Cer" path, so
     * these three names reach one endpoint.
     */
    val RequestCertStatus="/Company/Cer"   ///获取企业认证状何类型
    val RequestEmailCode="/Company/Cer/ajaxNormalCerEmail"  //发送邮箱验证
    val submitEmail="/Company/cer/ajaxNormalCerEmailVerify"
    val SubmitLicence="/Company/Cer/UploadLicence"
    val WechatPay="/Company/Cer"  //微信支付
    val CheckWechatPay = "/company/cer/CheckWxPay"
    val CommitRLSBInfo="/Company/Cer"
    val CheckAliPay="/Company/Cer/CheckUserCert"  //检测支付宝状态


    val UpdateXNHMobile = "/company/cv/ResetGetPaContact"      //获取求职者联系方式

    //校园招聘提交报名表
    val RecruitmentSchoolOnlineCpSave= "/company/sys/RecruitmentSchoolOnlineCpSave"
}
