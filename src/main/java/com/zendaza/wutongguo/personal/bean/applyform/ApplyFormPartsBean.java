/*
 * Groups the entries of one form part under an ID and a linked part ID; the entry list stays null
 * until setApplyFormEntries is called.
 */
package com.zendaza.wutongguo.personal.bean.applyform;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class ApplyFormPartsBean extends BaseBean {

    /**
     * The list is null by default, so callers must check for null before looping over a group's
     * entries.
     */
    private ArrayList<ApplyFormEntriesBean> applyFormEntries;
    private String id = "";
    private String paSuperCvPartID = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaSuperCvPartID() {
        return paSuperCvPartID;
    }

    public void setPaSuperCvPartID(String paSuperCvPartID) {
        this.paSuperCvPartID = paSuperCvPartID;
    }

    public ArrayList<ApplyFormEntriesBean> getApplyFormEntries() {
        return applyFormEntries;
    }

    public void setApplyFormEntries(ArrayList<ApplyFormEntriesBean> applyFormEntries) {
        this.applyFormEntries = applyFormEntries;
    }
}
