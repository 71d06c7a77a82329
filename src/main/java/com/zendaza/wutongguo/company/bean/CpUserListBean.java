package com.zendaza.wutongguo.company.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One account under a mobile number, to choose from at login (CpLoginBean.userList). It is passed
 * between screens as Serializable.
 */
public class CpUserListBean extends BaseBean {

    private String id = "";
    /**
     * The company name; userName is the account's own name.
     */
    private String name = "";
    private String userName = "";
    private boolean isSelected = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
