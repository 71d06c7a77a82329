package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One bar of a job's applicant-competition chart (JobDetailBaseBean.applyCount1..3).
 */
public class JobPowerBean extends BaseBean {

    private String name = "";
    /**
     * A fraction between 0 and 1; 0.25 draws a quarter-width bar and shows "25%".
     */
    private double percent = 0;
    private double showPercent = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public double getShowPercent() {
        return showPercent;
    }

    public void setShowPercent(double showPercent) {
        this.showPercent = showPercent;
    }
}
