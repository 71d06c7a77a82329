/*
 * Holds four mutable fields for a socket payload: a target user string, a send-type int, a message
 * string and a push-type int; the strings start empty, the ints start at zero, and each setter
 * stores its argument unchanged, null included.
 */
package com.zendaza.wutongguo.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class SocketBean extends BaseBean {


    private String ToUser = "";//用户标识
    private int SendType = 0;

    private String Message = "";
    private int pushType = 0;

    public String getToUser() {
        return ToUser;
    }

    public void setToUser(String toUser) {
        ToUser = toUser;
    }

    public int getSendType() {
        return SendType;
    }

    public void setSendType(int sendType) {
        SendType = sendType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }


}
