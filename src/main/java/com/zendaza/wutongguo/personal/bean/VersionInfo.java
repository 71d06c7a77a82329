package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * The newest app version (GetVersionInfo).
 */
public class VersionInfo extends BaseBean {

    /**
     * Dotted version text such as "3.2.1"; callers compare it with the dots removed.
     */
    private String version = "";
    private String description = "";
    private String downloadURL = "";
    /**
     * true means the update cannot be skipped.
     */
    private boolean isMust = false;
    /**
     * Version of the privacy agreement; a higher one than the stored one shows it again.
     */
    private int agreementID = 0;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public boolean isMust() {
        return isMust;
    }

    public void setMust(boolean must) {
        isMust = must;
    }

    public int getAgreementID() {
        return agreementID;
    }

    public void setAgreementID(int agreementID) {
        this.agreementID = agreementID;
    }
}
