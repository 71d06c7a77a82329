/*
 * Holds one received offer as three text values (a name, a job name and a photo address), each
 * empty until set and read through plain getters and setters.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One offer another student received, for the scrolling "获得offer" line (RequestReceiveOffer).
 */
public class ReceiveOfferBean extends BaseBean {

    private String name = "";
    private String jobName = "";
    private String photo = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * The photo is an address string, not a loaded image.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
