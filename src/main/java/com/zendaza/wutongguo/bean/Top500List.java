/*
 * Holds one company entry as a CompanyItem: text and number fields passed through plain getters
 * and setters, with no checks and no derived values.
 */
package com.zendaza.wutongguo.bean;

import com.zendaza.wutongguo.model.CompanyItem;

public class Top500List implements CompanyItem {

    private String ID;

    private String SecondID;

    private String Name;

    private String Logo;

    private String IndustryName;

    /**
     * Typed as the Boolean wrapper, so it reads null until set, and unboxing it into a boolean
     * before then throws a NullPointerException.
     */
    private Boolean IsShen;

    /**
     * Count and No are primitive ints, so unlike IsShen they read 0 when never set and cannot tell
     * an unset value from a real zero.
     */
    private int Count;

    private int No;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSecondID() {
        return SecondID;
    }

    public void setSecondID(String secondID) {
        SecondID = secondID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getIndustryName() {
        return IndustryName;
    }

    public void setIndustryName(String industryName) {
        IndustryName = industryName;
    }

    public Boolean getIsShen() {
        return IsShen;
    }

    public void setIsShen(Boolean isShen) {
        IsShen = isShen;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public int getNo() {
        return No;
    }

    public void setNo(int no) {
        No = no;
    }
}
