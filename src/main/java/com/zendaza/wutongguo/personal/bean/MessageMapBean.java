/*
 * Holds a location message's city and address as text, each empty until set, through plain getters
 * and setters; this class does no parsing.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * A location message, parsed from the chat message text.
 */
public class MessageMapBean extends BaseBean {

    private String city = "";
    private String address = "";

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
