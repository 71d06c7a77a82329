/*
 * Holds one int source; the field's default of 1 never survives, since the sole constructor
 * overwrites it.
 */
package com.zendaza.wutongguo.event;

public class MessageReceivedEvent {
    private int mSource = 1;

    public MessageReceivedEvent(int source) {
        this.mSource = source;
    }

    public int getmSource() {
        return mSource;
    }

    public void setmSource(int mSource) {
        this.mSource = mSource;
    }
}
