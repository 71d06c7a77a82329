package com.zendaza.wutongguo.event;

/**
 * Asks the main page to switch to a tab (firstPosition) and one of its sub-pages (secondPosition).
 */
public class JumpPageEvent {
    private int firstPosition;
    private int secondPosition;

    public JumpPageEvent(int firstPosition, int secondPosition) {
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
