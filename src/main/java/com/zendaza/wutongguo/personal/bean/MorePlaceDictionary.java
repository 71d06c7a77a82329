/*
 * Models one selectable node of a tree of options: an int ID with up to two parent IDs, a display
 * value, selection and shrink flags, and an optional child list in LowerDic. The many constructors
 * each fill a different subset of these fields and leave the rest at their defaults. No method
 * walks the tree or keeps selectedChildNum in step with LowerDic; callers update those themselves.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

/**
 * 职位筛选-“更多”-地区 Entity
 */

public class MorePlaceDictionary extends BaseBean {

    private int ID = 0;
    private int ParentID = 0;
    private int ParentID2 = 0;
    private int workYears = 0; // 工作年限
    private String Value = "";
    private String HotPlaceID = "";
    /**
     * Boolean wrappers start false, but their setters accept null and the getters return it, so
     * unboxing the result from a node set to null throws NullPointerException.
     */
    private Boolean IsSelect = false;
    private Boolean IsTextSelect = false; // 用于判断标签内容是否被选中
    private Boolean IsShrink = false;
    private int selectedChildNum = 0;
    private int flag = 0;

    /**
     * Null until setLowerDic is called, so a leaf node has no list at all rather than an empty
     * one.
     */
    private ArrayList<MorePlaceDictionary> LowerDic;

    public MorePlaceDictionary() {
    }

    public MorePlaceDictionary(int ID, int parentID, int parentID2, String value) {
        this.ID = ID;
        ParentID = parentID;
        ParentID2 = parentID2;
        Value = value;
    }

    public MorePlaceDictionary(int ID, String value) {
        this.ID = ID;
        Value = value;
    }

    /**
     * Overload resolution picks this one for an int third argument and the Boolean overload below
     * for true or false: (5, "A", 2) sets ParentID to 2, while (5, "A", true) sets IsSelect.
     */
    public MorePlaceDictionary(int ID, String value, int parentID) {
        this.ID = ID;
        Value = value;
        ParentID = parentID;
    }

    /**
     * Differs from the Boolean-and-flag overload only in the third parameter's type; here the
     * fourth int goes to workYears, there to flag.
     */
    public MorePlaceDictionary(int ID, String value, int parentID, int workYears) {
        this.ID = ID;
        Value = value;
        ParentID = parentID;
        this.workYears = workYears;
    }

    public MorePlaceDictionary(int ID, String value, Boolean IsSelect) {
        this.ID = ID;
        Value = value;
        this.IsSelect = IsSelect;
    }

    public MorePlaceDictionary(int ID, String value, Boolean IsSelect, int flag) {
        this.ID = ID;
        Value = value;
        this.IsSelect = IsSelect;
        this.flag = flag;
    }

    /**
     * Passing null as the third argument with a Boolean fourth matches both this and the
     * HotPlaceID overload below, so such a call does not compile without a cast.
     */
    public MorePlaceDictionary(int ID, String value, Boolean IsSelect, Boolean IsTextSelect) {
        this.ID = ID;
        Value = value;
        this.IsSelect = IsSelect;
        this.IsTextSelect = IsTextSelect;
    }

    public MorePlaceDictionary(int ID, String value, String HotPlaceID, Boolean IsSelect) {
        this.ID = ID;
        Value = value;
        this.HotPlaceID = HotPlaceID;
        this.IsSelect = IsSelect;
    }

    public MorePlaceDictionary(int ID, String value, String HotPlaceID, Boolean IsSelect, int flag) {
        this.ID = ID;
        Value = value;
        this.HotPlaceID = HotPlaceID;
        this.IsSelect = IsSelect;
        this.flag = flag;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getParentID() {
        return ParentID;
    }

    public void setParentID(int parentID) {
        ParentID = parentID;
    }

    public int getParentID2() {
        return ParentID2;
    }

    public void setParentID2(int parentID2) {
        ParentID2 = parentID2;
    }

    public int getWorkYears() {
        return workYears;
    }

    public void setWorkYears(int workYears) {
        this.workYears = workYears;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getHotPlaceID() {
        return HotPlaceID;
    }

    public void setHotPlaceID(String hotPlaceID) {
        HotPlaceID = hotPlaceID;
    }

    public Boolean getSelect() {
        return IsSelect;
    }

    public void setSelect(Boolean select) {
        IsSelect = select;
    }

    public Boolean getShrink() {
        return IsShrink;
    }

    public void setShrink(Boolean shrink) {
        IsShrink = shrink;
    }

    public ArrayList<MorePlaceDictionary> getLowerDic() {
        return LowerDic;
    }

    public void setLowerDic(ArrayList<MorePlaceDictionary> lowerDic) {
        LowerDic = lowerDic;
    }

    public int getSelectedChildNum() {
        return selectedChildNum;
    }

    public void setSelectedChildNum(int selectedChildNum) {
        this.selectedChildNum = selectedChildNum;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Boolean getTextSelect() {
        return IsTextSelect;
    }

    public void setTextSelect(Boolean textSelect) {
        IsTextSelect = textSelect;
    }

}
