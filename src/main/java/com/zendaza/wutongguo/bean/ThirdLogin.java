/*
 * Holds one record as an ApiResponse: string IDs, a PaMainID that starts at zero, two integer type
 * codes and an AddDate, each passed through a plain getter and setter.
 */
package com.zendaza.wutongguo.bean;

import java.util.Date;
import com.zendaza.wutongguo.model.ApiResponse;

public class ThirdLogin implements ApiResponse {

    private String ID;

    /**
     * Set to zero explicitly while the other ints rely on Java's zero default, so all three read 0
     * until assigned; the strings and AddDate read null.
     */
    private int PaMainID = 0;

    private String OpeanID;

    private int ContactType;

    private int LoginType;

    private Date AddDate;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getPaMainID() {
        return PaMainID;
    }

    public void setPaMainID(int paMainID) {
        PaMainID = paMainID;
    }

    public String getOpeanID() {
        return OpeanID;
    }

    public void setOpeanID(String openID) {
        OpeanID = openID;
    }

    public int getContactType() {
        return ContactType;
    }

    public void setContactType(int contactType) {
        ContactType = contactType;
    }

    public int getLoginType() {
        return LoginType;
    }

    public void setLoginType(int loginType) {
        LoginType = loginType;
    }

    public Date getAddDate() {
        return AddDate;
    }

    public void setAddDate(Date addDate) {
        AddDate = addDate;
    }
}
