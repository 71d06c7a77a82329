/*
 * Groups three lists of WorkPlaceBean entries, table, table1 and table2, each with a plain getter
 * and setter.
 */
package com.zendaza.wutongguo.personal.bean;

import java.util.ArrayList;

public class RegionIndexBean {
    /**
     * Unlike most beans here, these lists have no default, so each getter returns null until set;
     * the setters keep the caller's list itself, not a copy.
     */
    private ArrayList<WorkPlaceBean> table;
    private ArrayList<WorkPlaceBean> table1;
    private ArrayList<WorkPlaceBean> table2;

    public ArrayList<WorkPlaceBean> getTable() {
        return table;
    }

    public void setTable(ArrayList<WorkPlaceBean> table) {
        this.table = table;
    }

    public ArrayList<WorkPlaceBean> getTable1() {
        return table1;
    }

    public void setTable1(ArrayList<WorkPlaceBean> table1) {
        this.table1 = table1;
    }

    public ArrayList<WorkPlaceBean> getTable2() {
        return table2;
    }

    public void setTable2(ArrayList<WorkPlaceBean> table2) {
        this.table2 = table2;
    }
}
