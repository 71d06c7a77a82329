// Stand-in for XMarqueeView (com.stx.xmarqueeview, not served): a ViewFlipper that scrolls its adapter's item views upward, one every 3 s.
package com.stx.xmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

public class XMarqueeView extends ViewFlipper {
    private static final int FLIP_INTERVAL_MS = 3000;
    private static final int SCROLL_MS = 500;
    private XMarqueeViewAdapter<?> adapter;

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL_MS);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    public XMarqueeViewAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(XMarqueeViewAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.marqueeView = this;
        showItems();
    }

    /** One child per item; flipping runs only when there is more than one. */
    void showItems() {
        stopFlipping();
        removeAllViews();
        int count = adapter.mDatas == null ? 0 : adapter.mDatas.size();
        for (int i = 0; i < count; i++) {
            View item = adapter.onCreateView(this);
            adapter.onBindView(this, item, i);
            addView(item);
        }
        if (count > 1) startFlipping();
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(SCROLL_MS);
        return animation;
    }
}
