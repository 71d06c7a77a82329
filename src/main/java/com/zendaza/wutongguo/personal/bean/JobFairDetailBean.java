/*
 * Holds two lists for a fair's detail: JobFireDetailBaseInfo entries under rmInfo and
 * JobFairDetailEnvirBean entries under rmPhoto. Both are null until set, and the getters return
 * the same list objects they were given.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class JobFairDetailBean extends BaseBean
{
    /**
     * Although it is a list, rmInfo may hold a single entry. Readers should check that it is
     * non-null and non-empty before taking an element.
     */
    private ArrayList<JobFireDetailBaseInfo> rmInfo;
    private ArrayList<JobFairDetailEnvirBean> rmPhoto;

    public ArrayList<JobFireDetailBaseInfo> getRmInfo() {
        return rmInfo;
    }

    public void setRmInfo(ArrayList<JobFireDetailBaseInfo> rmInfo) {
        this.rmInfo = rmInfo;
    }

    public ArrayList<JobFairDetailEnvirBean> getRmPhoto() {
        return rmPhoto;
    }

    public void setRmPhoto(ArrayList<JobFairDetailEnvirBean> rmPhoto) {
        this.rmPhoto = rmPhoto;
    }
}
