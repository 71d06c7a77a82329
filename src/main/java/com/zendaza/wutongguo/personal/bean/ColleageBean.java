package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * A school in the school picker, grouped by region (GetCampusSchoolList / GetRecruitmentSchoolList).
 * The pickers add one "全部高校" entry per region whose id is the negative region id.
 */
public class ColleageBean extends BaseBean {

    private int id = 0;
    private String name = "";
    private int dcRegionID = 0;
    /**
     * The region (city or province) name of the school's group.
     */
    private String description = "";
    /**
     * Local selection flag of the picker; isSelect() and getSelect() read the same field.
     */
    private boolean isSelect = false;

    public ColleageBean() {
    }

    public ColleageBean(int id, String name, int dcRegionID, String description, boolean select) {
        this.id = id;
        this.name = name;
        this.dcRegionID = dcRegionID;
        this.description = description;
        isSelect = select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDcRegionID() {
        return dcRegionID;
    }

    public void setDcRegionID(int dcRegionID) {
        this.dcRegionID = dcRegionID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
