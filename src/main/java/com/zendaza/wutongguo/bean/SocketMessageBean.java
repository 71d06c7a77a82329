/*
 * Mutable holder of a chat id, a nonce and a send flag; the strings start empty while the flag
 * starts at 1 rather than 0, and each setter stores its argument unchanged.
 */
package com.zendaza.wutongguo.bean;

import com.zendaza.wutongguo.base.BaseBean;

public class SocketMessageBean extends BaseBean {

    private String chatId = "";
    private int SendFlag = 1;
    private String nonce = "";

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getSendFlag() {
        return SendFlag;
    }

    public void setSendFlag(int sendFlag) {
        SendFlag = sendFlag;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}
