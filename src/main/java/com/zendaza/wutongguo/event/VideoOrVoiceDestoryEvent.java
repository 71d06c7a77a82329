package com.zendaza.wutongguo.event;

/**
 * Posted when the socket reports a video or voice call change: 1 video accepted, 2 video refused,
 * 3 voice accepted, 4 voice refused, 5 hung up.
 */
public class VideoOrVoiceDestoryEvent {
    private int flag = 0;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
