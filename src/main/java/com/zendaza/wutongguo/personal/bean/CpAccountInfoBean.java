package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * The HR account shown on company and job pages (CpIntroduceBean.cpAccountInfo).
 */
public class CpAccountInfoBean extends BaseBean {

    private String name = "";
    private String photo = "";
    /**
     * 0 picks the man placeholder photo; any other value the woman one.
     */
    private int gender = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
