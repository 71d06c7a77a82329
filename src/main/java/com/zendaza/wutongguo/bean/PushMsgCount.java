/*
 * Carries the unread push counters as a PushInfo. The accessors only read and write fields, so
 * whoever builds an instance must fill each value, and nothing ties the counts to one another.
 */
package com.zendaza.wutongguo.bean;

import com.zendaza.wutongguo.model.PushInfo;

/**
 * 未读推送信息数量
 */
public class PushMsgCount implements PushInfo {
    /**
     * Applications the intelligent application made today, and a job whose company takes
     * applications on its own site (JobId "0" or empty for none) with the notice's text.
     */
    private int AutoApplyCount = 0;
    /**
     * These two are declared together with no default, so unlike the counts they read as null on a
     * fresh instance until their setters run.
     */
    private String JobId, JobContent;

    /**
     * Starts at zero like the other counters, so an instance whose setter never ran reports none
     * rather than failing.
     */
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
    public int getAutoApplyCount() {
        return AutoApplyCount;
    }

    public void setAutoApplyCount(int autoApplyCount) {
        AutoApplyCount = autoApplyCount;
    }

    public String getJobId() {
        return JobId;
    }

    public void setJobId(String jobId) {
        JobId = jobId;
    }

    public String getJobContent() {
        return JobContent;
    }

    public void setJobContent(String jobContent) {
        JobContent = jobContent;
    }
}
