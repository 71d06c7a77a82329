/*
 * Wraps the list of recruitment brochures. dtCpBrochure is null until it is set, and the getter
 * returns the stored list itself, not a copy.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

/**
 * 简章列表
 */
public class CpBrouchIndexBean extends BaseBean{

    private ArrayList<CpBrouchListBean> dtCpBrochure;

    public ArrayList<CpBrouchListBean> getDtCpBrochure() {
        return dtCpBrochure;
    }

    public void setDtCpBrochure(ArrayList<CpBrouchListBean> dtCpBrochure) {
        this.dtCpBrochure = dtCpBrochure;
    }
}
