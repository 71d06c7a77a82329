/*
 * Holds one form part of personal details: five linking IDs, fixed at construction, then the
 * person's own values (name, gender, birthday, registered place, political-status and nation
 * pairs, phone, photo) and a flag per field for whether it may be left blank. The only constructor
 * takes all five IDs, so no no-arg constructor exists and every instance starts with them set. The
 * values and flags are independent plain fields with defaults of "", false or 0, and no method
 * validates one against another.
 */
package com.zendaza.wutongguo.personal.bean.applyform;

import com.zendaza.wutongguo.base.BaseBean;

public class ApplyFormBaseInfoBean extends BaseBean {

    /**
     * Stores the five IDs exactly as passed, null included; there are no checks, so a caller that
     * needs a non-empty ID must ensure it.
     */
    public ApplyFormBaseInfoBean(String applyFlagId, String applyFormMainPartID, String applyFormPartSysID, String paSuperCvPartID, String applyFormLogID) {
        mApplyFlagId = applyFlagId;
        mApplyFormMainPartID = applyFormMainPartID;
        mApplyFormPartSysID = applyFormPartSysID;
        mPaSuperCvPartID = paSuperCvPartID;
        mApplyFormLogID = applyFormLogID;
    }

    /**
     * Even though these initializers appear after the constructor, Java runs field initializers
     * before the constructor body, so the constructor's arguments always replace the "" defaults.
     */
    private String mApplyFlagId = "";
    private String mApplyFormMainPartID = "";
    private String mApplyFormPartSysID = "";
    private String mPaSuperCvPartID = "";
    private String mApplyFormLogID = "";

    public String getmApplyFlagId() {
        return mApplyFlagId;
    }

    public void setmApplyFlagId(String mApplyFlagId) {
        this.mApplyFlagId = mApplyFlagId;
    }

    public String getmApplyFormMainPartID() {
        return mApplyFormMainPartID;
    }

    public void setmApplyFormMainPartID(String mApplyFormMainPartID) {
        this.mApplyFormMainPartID = mApplyFormMainPartID;
    }

    public String getmApplyFormPartSysID() {
        return mApplyFormPartSysID;
    }

    public void setmApplyFormPartSysID(String mApplyFormPartSysID) {
        this.mApplyFormPartSysID = mApplyFormPartSysID;
    }

    public String getmPaSuperCvPartID() {
        return mPaSuperCvPartID;
    }

    public void setmPaSuperCvPartID(String mPaSuperCvPartID) {
        this.mPaSuperCvPartID = mPaSuperCvPartID;
    }

    public String getmApplyFormLogID() {
        return mApplyFormLogID;
    }

    public void setmApplyFormLogID(String mApplyFormLogID) {
        this.mApplyFormLogID = mApplyFormLogID;
    }

    /**
     * Personal values start as "", so reading an unfilled field yields an empty string rather than
     * null.
     */
    private String name = "";
    private boolean isGender = false;//true 男  false 女
    private String birthday = "";
    private String accountPlace = "";
    /**
     * accountPlace and accountPlaceId form a text and ID pair with separate setters; changing one
     * leaves the other untouched, so callers must update both to keep them matching.
     */
    private String accountPlaceId = "";
    private String zzmmId = "";
    /**
     * zzmmId and zzmmValue are a pair like the nation pair below; each setter writes only its own
     * field, so an ID and its shown text can drift apart unless both are set together.
     */
    private String zzmmValue = "";

    private String nationId = "";
    private String nationValue = "";

    private String phone = "";
    private String paPhoto = "";

    /**
     * Each optional flag defaults to false, so any field whose flag is never set is treated as not
     * optional by code that reads these flags.
     */
    private boolean nameIsOptional = false;
    /**
     * nameMaxLength defaults to 0 and is only stored here; setName does not enforce it, so any
     * length check has to be done by the caller that reads this value.
     */
    private int nameMaxLength = 0;

    private boolean sexIsOptional = false;
    private boolean birthdayIsOptional = false;
    private boolean nationIsOptional = false;

    private boolean zzmmIsOptional = false;
    private boolean accountPlaceIsOptional = false;
    private boolean phoneIsOptional = false;




    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An instance whose gender was never set reports false, which the field's comment maps to one
     * specific gender; code cannot tell an unset gender from a chosen one.
     */
    public boolean isGender() {
        return isGender;
    }

    public void setGender(boolean gender) {
        isGender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAccountPlace() {
        return accountPlace;
    }

    public void setAccountPlace(String accountPlace) {
        this.accountPlace = accountPlace;
    }

    public String getZzmmId() {
        return zzmmId;
    }

    public void setZzmmId(String zzmmId) {
        this.zzmmId = zzmmId;
    }

    public String getZzmmValue() {
        return zzmmValue;
    }

    public void setZzmmValue(String zzmmValue) {
        this.zzmmValue = zzmmValue;
    }


    public String getNationId() {
        return nationId;
    }

    public void setNationId(String nationId) {
        this.nationId = nationId;
    }

    public String getNationValue() {
        return nationValue;
    }

    public void setNationValue(String nationValue) {
        this.nationValue = nationValue;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPaPhoto() {
        return paPhoto;
    }

    public void setPaPhoto(String paPhoto) {
        this.paPhoto = paPhoto;
    }

    public String getAccountPlaceId() {
        return accountPlaceId;
    }

    public void setAccountPlaceId(String accountPlaceId) {
        this.accountPlaceId = accountPlaceId;
    }

    public boolean isNameIsOptional() {
        return nameIsOptional;
    }

    public void setNameIsOptional(boolean nameIsOptional) {
        this.nameIsOptional = nameIsOptional;
    }

    public int getNameMaxLength() {
        return nameMaxLength;
    }

    public void setNameMaxLength(int nameMaxLength) {
        this.nameMaxLength = nameMaxLength;
    }

    public boolean isSexIsOptional() {
        return sexIsOptional;
    }

    public void setSexIsOptional(boolean sexIsOptional) {
        this.sexIsOptional = sexIsOptional;
    }

    public boolean isBirthdayIsOptional() {
        return birthdayIsOptional;
    }

    public void setBirthdayIsOptional(boolean birthdayIsOptional) {
        this.birthdayIsOptional = birthdayIsOptional;
    }

    public boolean isNationIsOptional() {
        return nationIsOptional;
    }

    public void setNationIsOptional(boolean nationIsOptional) {
        this.nationIsOptional = nationIsOptional;
    }

    public boolean isZzmmIsOptional() {
        return zzmmIsOptional;
    }

    public void setZzmmIsOptional(boolean zzmmIsOptional) {
        this.zzmmIsOptional = zzmmIsOptional;
    }

    public boolean isAccountPlaceIsOptional() {
        return accountPlaceIsOptional;
    }

    public void setAccountPlaceIsOptional(boolean accountPlaceIsOptional) {
        this.accountPlaceIsOptional = accountPlaceIsOptional;
    }

    public boolean isPhoneIsOptional() {
        return phoneIsOptional;
    }

    public void setPhoneIsOptional(boolean phoneIsOptional) {
        this.phoneIsOptional = phoneIsOptional;
    }
}
