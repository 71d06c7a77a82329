/*
 * Holds one feedback message and its reply as four text fields with getters and setters. All start
 * as "", so a record whose reply was never set already counts as unanswered under the empty-reply
 * rule.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

/**
 * One feedback record with its reply (GetCallBackList). An empty replyDate or replyMessage means
 * no reply yet.
 */
public class CallbackRecordBean extends BaseBean {

    private String message = "";
    private String addDate = "";
    private String replyMessage = "";
    /**
     * Date text as it arrives; nothing in this bean parses or checks it.
     */
    private String replyDate = "";

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }
}
