/*
 * Holds a company's certification state as one response: status codes, dates, membership type, the
 * current account's phone number and manager flag, an assigned consultant, a result and message
 * pair, a list of certification entries and payment parameters. Each field is private and sits
 * behind a plain getter and setter with no checks. String fields default to "", while the
 * certification list and the payment bean are null until their setters run.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class CpCerStatusBean extends BaseBean{

    /**
     * gotoM is text, and per its comment only "1" leads to the consultant page, so a reader should
     * test "1".equals(getGotoM()).
     */
    private String gotoM = "";//为1时，跳转到招聘顾问详情页面
    private String consultantID = "";
    private String consultantName = "";
    private String consultantMobile = "";
    /**
     * Per their comments, cpCertificationStatus and progressing use different numberings:
     * certified is "2" here but "3" in progressing, and the expired case is "4" here but "5"
     * there, so values must not be copied between them.
     */
    private String cpCertificationStatus = "";//未认证状态: 客户状态,0-表示未认证,1-表示审核中,2-表示已认证,3-被驳回,4-已认证但证件已到期
    private String cerDate = "";//认证审核日期
    private String cerDateT = "";//企业营业执照失效日期
    private String memberType = "";//会员类型
    private String cerType = "";
    private String mobile = "";//注册手机号
    private String isManager = "";//是否为管理员
    private String companyName = "";//当前企业名称
    /**
     * result and message are separate strings, and nothing here ties one to the other.
     */
    private String result = "";
    private String message = "";
    /**
     * Per its comment, progressing adds "6" for offline review, a state that cpCertificationStatus
     * has no code for in its own comment.
     */
    private String progressing = "";//跳转状态 (1-待认证,2-审核中,3-已认证,4-被驳回,5-已认证，已过期，6-线下待审核)
    private String certifyUrl = "";
    private String idCard = "";
    /**
     * dtCertification has no initializer, so getDtCertification() returns null, not an empty list,
     * until it is set; the getter then returns the stored list itself.
     */
    private ArrayList<CpCertCertificationBean> dtCertification;
    /**
     * doneCerType and cerType are stored independently, and neither setter updates the other.
     */
    private String doneCerType = "";

    /**
     * appParam stays null until setAppParam is called; nothing in this class fills it from the
     * other fields.
     */
    private WechatPayBean appParam;

    public String getGotoM() {
        return gotoM;
    }

    public void setGotoM(String gotoM) {
        this.gotoM = gotoM;
    }

    public String getConsultantID() {
        return consultantID;
    }

    public void setConsultantID(String consultantID) {
        this.consultantID = consultantID;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public String getConsultantMobile() {
        return consultantMobile;
    }

    public void setConsultantMobile(String consultantMobile) {
        this.consultantMobile = consultantMobile;
    }

    public String getCpCertificationStatus() {
        return cpCertificationStatus;
    }

    public void setCpCertificationStatus(String cpCertificationStatus) {
        this.cpCertificationStatus = cpCertificationStatus;
    }

    public String getCerDate() {
        return cerDate;
    }

    public void setCerDate(String cerDate) {
        this.cerDate = cerDate;
    }

    public String getCerDateT() {
        return cerDateT;
    }

    public void setCerDateT(String cerDateT) {
        this.cerDateT = cerDateT;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getCerType() {
        return cerType;
    }

    public void setCerType(String cerType) {
        this.cerType = cerType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIsManager() {
        return isManager;
    }

    public void setIsManager(String isManager) {
        this.isManager = isManager;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public WechatPayBean getAppParam() {
        return appParam;
    }

    public void setAppParam(WechatPayBean appParam) {
        this.appParam = appParam;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getProgressing() {
        return progressing;
    }

    public void setProgressing(String progressing) {
        this.progressing = progressing;
    }

    public String getCertifyUrl() {
        return certifyUrl;
    }

    public void setCertifyUrl(String certifyUrl) {
        this.certifyUrl = certifyUrl;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public ArrayList<CpCertCertificationBean> getDtCertification() {
        return dtCertification;
    }

    /**
     * This stores the caller's list as is, so later changes to that list are visible through the
     * bean.
     */
    public void setDtCertification(ArrayList<CpCertCertificationBean> dtCertification) {
        this.dtCertification = dtCertification;
    }

    public String getDoneCerType() {
        return doneCerType;
    }

    public void setDoneCerType(String doneCerType) {
        this.doneCerType = doneCerType;
    }
}
