/*
 * Passes a ScrollView's scroll moves and touch phases to at most one ScrollListener. A host
 * registers it with setOnScrollListener; each position change then reaches onScrollChanged, and
 * each touch reaches onTouchEvent, which maps finger down and finger lift or cancel to the two
 * states.
 */
package com.zendaza.wutongguo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scrolling: the start of a touch, every change of the scroll
 * position, and the state (SCROLL_STATE_TOUCH while a finger is down, SCROLL_STATE_IDLE after).
 */
public class ListenedScrollView extends ScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH = 1;

    public interface ScrollListener {
        void onScrollStart();

        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollStateChanged(ListenedScrollView listenedScroll, int state);
    }

    /**
     * May stay null; then every event still goes to ScrollView unchanged and nothing is reported.
     */
    private ScrollListener listener;

    public ListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The ScrollView handling runs first, so the listener sees a position the view has already
        // taken.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only events that reach this view's onTouchEvent are reported. IDLE is sent when the
        // finger lifts, so a fling can still bring onScrollChanged calls after IDLE.
        if (listener != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                listener.onScrollStart();
                listener.onScrollStateChanged(this, SCROLL_STATE_TOUCH);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                listener.onScrollStateChanged(this, SCROLL_STATE_IDLE);
            }
        }
        // The event always goes on to ScrollView, so reporting never changes scrolling or what the
        // method returns.
        return super.onTouchEvent(ev);
    }
}
