/*
 * Describes one job posting as flat fields: identifiers, name, employment type, degree, head
 * count, body text, salary bounds, add date, and several int flags. Strings start as "" and ints
 * as 0, so an unset bean reads as empty text and zero flags. Accessors only store and return
 * values, with no parsing or validation.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class JobInfoBean extends BaseBean
{

    private String id = "";
    private String secondID = "";
    private String name = "";
    private String employTypeName = "";
    private String degreeName = "";
    /**
     * needNumber is kept as a String, so it is never parsed into a number here. Any arithmetic on
     * it is up to the caller.
     */
    private String needNumber = "";
    private String contentText = "";
    /**
     * These int fields all start at 0. The bean does not restrict them to 0 or 1, and the setters
     * accept any int.
     */
    private int isAttention = 0;
    private int isFavourite = 0;
    /**
     * hasApply and hasCpApply are separate fields with separate setters. Setting one leaves the
     * other unchanged.
     */
    private int hasApply = 0;
    private int hasCpApply = 0;
    /**
     * Salary bounds are Strings, so comparing them here would be textual, not numeric. For
     * example, "9" sorts after "10".
     */
    private String salaryMax2 = "";
    private String salaryMin2 = "";
    private int isPerfect = 0;
    private int jobStatus = 0;
    private int isRecommend = 0;
	/**
	 * addDate is kept as text and never parsed, so its format is whatever the caller stored.
	 */
	private String addDate = "";
    public String getId()
    {
        return id;
    }
	public String getAddDate()
	{
		return addDate;
	}

	public void setAddDate(String addDate)
	{
		this.addDate = addDate;
	}

	public void setId(String id)
    {
        this.id = id;
    }

    public String getSecondID() {
        return secondID;
    }

    public void setSecondID(String secondID) {
        this.secondID = secondID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmployTypeName() {
        return employTypeName;
    }

    public void setEmployTypeName(String employTypeName) {
        this.employTypeName = employTypeName;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public String getNeedNumber() {
        return needNumber;
    }

    public void setNeedNumber(String needNumber) {
        this.needNumber = needNumber;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public int getHasApply() {
        return hasApply;
    }

    public void setHasApply(int hasApply) {
        this.hasApply = hasApply;
    }

    public String getSalaryMax2() {
        return salaryMax2;
    }

    public void setSalaryMax2(String salaryMax2) {
        this.salaryMax2 = salaryMax2;
    }

    public String getSalaryMin2() {
        return salaryMin2;
    }

    public void setSalaryMin2(String salaryMin2) {
        this.salaryMin2 = salaryMin2;
    }

    public int getHasCpApply() {
        return hasCpApply;
    }

    public void setHasCpApply(int hasCpApply) {
        this.hasCpApply = hasCpApply;
    }

    public int getIsPerfect() {
        return isPerfect;
    }

    public void setIsPerfect(int isPerfect) {
        this.isPerfect = isPerfect;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }
}
