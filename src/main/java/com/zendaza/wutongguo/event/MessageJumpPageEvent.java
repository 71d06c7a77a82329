package com.zendaza.wutongguo.event;

/**
 * Asks the message tab to reopen the main page on a tab (firstPosition) and sub-page
 * (secondPosition).
 */
public class MessageJumpPageEvent {
    private int firstPosition;
    private int secondPosition;

    public MessageJumpPageEvent(int firstPosition, int secondPosition) {
        this.firstPosition = firstPosition;
        this.secondPosition = secondPosition;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public int getSecondPosition() {
        return secondPosition;
    }
}
