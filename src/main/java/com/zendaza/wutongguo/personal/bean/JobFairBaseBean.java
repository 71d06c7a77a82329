/*
 * Pairs a list of JobFairBean entries with a list of SocialVenueBean entries. Both start as null
 * until their setters are called, and the getters return the stored lists directly rather than
 * copies.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class JobFairBaseBean extends BaseBean
{
    private ArrayList<JobFairBean> rmList;
    private ArrayList<SocialVenueBean> rmPlace;

    public ArrayList<JobFairBean> getRmList() {
        return rmList;
    }

    public void setRmList(ArrayList<JobFairBean> rmList) {
        this.rmList = rmList;
    }

    public ArrayList<SocialVenueBean> getRmPlace() {
        return rmPlace;
    }

    public void setRmPlace(ArrayList<SocialVenueBean> rmPlace) {
        this.rmPlace = rmPlace;
    }
}
