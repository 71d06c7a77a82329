/*
 * Holds one company order record as plain mutable state. Each field is private and has a getter
 * and a setter that read or replace it directly, with no validation, conversion or cross-field
 * checks. String fields start as "", numbers as 0 and flags as false, so a fresh instance returns
 * no nulls; a setter passed null will store null. Codes such as status, payment method and type
 * are kept as strings, so callers compare them as text, e.g. "3".equals(getOrderStatus()).
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * 简历下载套餐订单
 */
public class CaOrderBean extends BaseBean {

    private String id = "";//订单编号
    private String cpMainID = "";//所属企业
    /**
     * The status is text, not an int, so a value outside 0 to 3, or the empty default, is stored
     * as given; code that reads it must handle unexpected values.
     */
    private String orderStatus = "";//订单状态 0-订单待处理,1-订单处理中,2-订单已驳回,3-订单已审核
    private String cpMemberMouldID = "";//使用的会员模板
    private String payMethod = "";//支付方式 0-未支付,1-微信,2-支付宝,3-银行转账,4-线下支付,5-其他
    private String orderType = "";//订单类别 0-模板升级,1-模板升级续费,2-充值(虚拟币),3-充值份数,4-扩展下载期限
    /**
     * The amount is text, so callers that do arithmetic must parse it first and handle the empty
     * default, which Integer.parseInt and new BigDecimal both reject with NumberFormatException.
     */
    private String accounts = "";//订单金额
    private String paid = "";
    private String linkMan = "";//联系人
    private String telephone = "";//联系电话
    private String linkRemark = "";//备注
    /**
     * needInvoice is independent of invoiceCompany and receiveMan; setting it to true does not
     * require either of them to be filled.
     */
    private boolean needInvoice = false;//是否需要发票
    private String companyName = "";//公司名称
    private String receiveMan = "";//收件人
    private String receiveDate = "";
    /**
     * This is a primitive int, so 0 is both the default and a real zero count; the bean cannot
     * tell an unset count from an empty one.
     */
    private int smsMobileNumber = 0;//短信条数
    private String invoiceCompany = "";//发票抬头
    private String manageruserid = "";//操作人
    /**
     * The field name starts with is, but the accessors are isDeleted() and setDeleted(), so bean
     * introspection sees a property named deleted.
     */
    private boolean isDeleted = false;//是否删除
    private String openMan = "";//处理人
    private String openDate = "";//处理时间
    /**
     * beginDate, endDate and addDate are free-form strings; nothing here keeps beginDate before
     * endDate, and ordering them needs parsing unless their format sorts correctly as text.
     */
    private String beginDate = "";//订单开始时间
    private String endDate = "";//订单结束时间
    private String addDate = "";//订单创建时间
    /**
     * Both counts are strings, so they must be parsed before they are compared; nothing here keeps
     * remainCount at or below detailCount.
     */
    private String detailCount = "";//模板置顶数量
    private String remainCount = "";//剩余置顶数量
    /**
     * Unlike isDeleted and isBackSubmit, this flag is a String, so its accessor is getIsHidden()
     * rather than isHidden().
     */
    private String isHidden = "";//是否隐藏
    private String name = "";//所属企业名称
    /**
     * This follows the same pattern as isDeleted: the accessors isBackSubmit() and setBackSubmit()
     * expose a bean property named backSubmit.
     */
    private boolean isBackSubmit = false;


    public String getId() {
        return id;
    }

    /**
     * Like every setter here, this stores the argument as given, with no trimming or checks;
     * passing null makes the matching getter return null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCpMainID() {
        return cpMainID;
    }

    public void setCpMainID(String cpMainID) {
        this.cpMainID = cpMainID;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCpMemberMouldID() {
        return cpMemberMouldID;
    }

    public void setCpMemberMouldID(String cpMemberMouldID) {
        this.cpMemberMouldID = cpMemberMouldID;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getAccounts() {
        return accounts;
    }

    public void setAccounts(String accounts) {
        this.accounts = accounts;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getLinkRemark() {
        return linkRemark;
    }

    public void setLinkRemark(String linkRemark) {
        this.linkRemark = linkRemark;
    }

    public boolean isNeedInvoice() {
        return needInvoice;
    }

    public void setNeedInvoice(boolean needInvoice) {
        this.needInvoice = needInvoice;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getReceiveMan() {
        return receiveMan;
    }

    public void setReceiveMan(String receiveMan) {
        this.receiveMan = receiveMan;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public int getSmsMobileNumber() {
        return smsMobileNumber;
    }

    public void setSmsMobileNumber(int smsMobileNumber) {
        this.smsMobileNumber = smsMobileNumber;
    }

    public String getInvoiceCompany() {
        return invoiceCompany;
    }

    public void setInvoiceCompany(String invoiceCompany) {
        this.invoiceCompany = invoiceCompany;
    }

    public String getManageruserid() {
        return manageruserid;
    }

    public void setManageruserid(String manageruserid) {
        this.manageruserid = manageruserid;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public String getOpenMan() {
        return openMan;
    }

    public void setOpenMan(String openMan) {
        this.openMan = openMan;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getDetailCount() {
        return detailCount;
    }

    public void setDetailCount(String detailCount) {
        this.detailCount = detailCount;
    }

    public String getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(String remainCount) {
        this.remainCount = remainCount;
    }

    public String getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(String isHidden) {
        this.isHidden = isHidden;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isBackSubmit() {
        return isBackSubmit;
    }

    public void setBackSubmit(boolean backSubmit) {
        isBackSubmit = backSubmit;
    }
}
