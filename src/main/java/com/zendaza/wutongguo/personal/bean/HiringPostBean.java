/*
 * Groups a list of ColleageAdBean items and a list of CpBrochureBean items. Neither list is
 * created here, so both start null and readers must check for null before iterating.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class HiringPostBean extends BaseBean{

    private ArrayList<ColleageAdBean> ad;
    private ArrayList<CpBrochureBean> cpBrochure;

    public ArrayList<CpBrochureBean> getCpBrochure() {
        return cpBrochure;
    }

    public void setCpBrochure(ArrayList<CpBrochureBean> cpBrochure) {
        this.cpBrochure = cpBrochure;
    }

    public ArrayList<ColleageAdBean> getAd() {
        return ad;
    }

    public void setAd(ArrayList<ColleageAdBean> ad) {
        this.ad = ad;
    }
}
