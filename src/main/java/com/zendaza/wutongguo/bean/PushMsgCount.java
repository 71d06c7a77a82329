package com.zendaza.wutongguo.bean;

/**
 * 未读推送信息数量
 */
public class PushMsgCount {

    private int ApplyLogCount = 0;
    private int LogNoticeCount = 0;// 投递进度
    private int AttentionCount = 0;// 被关注

    private int InfoCount = 0;// 信息数量

    public int getApplyLogCount() {
        return ApplyLogCount;
    }

    public void setApplyLogCount(int applyLogCount) {
        ApplyLogCount = applyLogCount;
    }

    public int getLogNoticeCount() {
        return LogNoticeCount;
    }

    public void setLogNoticeCount(int logNoticeCount) {
        LogNoticeCount = logNoticeCount;
    }

    public int getAttentionCount() {
        return AttentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        AttentionCount = attentionCount;
    }

    public int getInfoCount() {
        return InfoCount;
    }

    public void setInfoCount(int infoCount) {
        InfoCount = infoCount;
    }
}
