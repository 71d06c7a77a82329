/*
 * Holds one language entry as String fields with plain accessors, each starting as empty text so
 * unset fields read as "" rather than null.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class CpLaunageBean extends BaseBean {
    private String id = "";
    private String paMainID = "";
    /**
     * dcLanguageLevelID and dcLanguageID sit beside languageLevelName and languageName as
     * independent fields, so setting an ID does not update the matching name; callers must set
     * both.
     */
    private String dcLanguageLevelID = "";
    /**
     * score is a String, so no numeric range is enforced here, and comparisons or sums need
     * parsing by the caller.
     */
    private String score = "";
    private String addDate = "";
    private String dcLanguageID = "";
    private String languageLevelName = "";
    private String languageName = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaMainID() {
        return paMainID;
    }

    public void setPaMainID(String paMainID) {
        this.paMainID = paMainID;
    }

    public String getDcLanguageLevelID() {
        return dcLanguageLevelID;
    }

    public void setDcLanguageLevelID(String dcLanguageLevelID) {
        this.dcLanguageLevelID = dcLanguageLevelID;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getDcLanguageID() {
        return dcLanguageID;
    }

    public void setDcLanguageID(String dcLanguageID) {
        this.dcLanguageID = dcLanguageID;
    }

    public String getLanguageLevelName() {
        return languageLevelName;
    }

    public void setLanguageLevelName(String languageLevelName) {
        this.languageLevelName = languageLevelName;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }
}
