/*
 * Holds one list of CpDownCollCvBean entries under dtFavorite, which stays null until
 * setDtFavorite stores the caller's list reference.
 */
package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class CpCollectCvIndexBean extends BaseBean {
    private ArrayList<CpDownCollCvBean> dtFavorite;

    public ArrayList<CpDownCollCvBean> getDtFavorite() {
        return dtFavorite;
    }

    public void setDtFavorite(ArrayList<CpDownCollCvBean> dtFavorite) {
        this.dtFavorite = dtFavorite;
    }
}
