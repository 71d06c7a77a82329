package com.zendaza.wutongguo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A message row that slides left to show its buttons. Its single child is a horizontal layout
 * whose first child is the row content (as wide as the screen) and whose other children are the
 * buttons. On release the row snaps open when more than half the buttons show, and closed
 * otherwise. The listener hears every press or drag (so another open row can be closed) and every
 * opening.
 */
public class MessageLeftSlideView extends HorizontalScrollView {

    private int mMenuWidth = 0;
    private boolean mIsOpen = false;
    private IonSlidingButtonListener mIonSlidingButtonListener;

    public MessageLeftSlideView(Context context) {
        this(context, null);
    }

    public MessageLeftSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mIonSlidingButtonListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // The buttons are every child of the inner layout after the first one.
            mMenuWidth = 0;
            if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
                ViewGroup inner = (ViewGroup) getChildAt(0);
                for (int i = 1; i < inner.getChildCount(); i++) {
                    mMenuWidth += inner.getChildAt(i).getWidth();
                }
            }
            scrollTo(mIsOpen ? mMenuWidth : 0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mIonSlidingButtonListener != null) {
                    mIonSlidingButtonListener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                changeScrollx();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Snaps open or closed depending on how far the buttons have been pulled out.
     */
    private void changeScrollx() {
        if (getScrollX() >= mMenuWidth / 2 && mMenuWidth > 0) {
            smoothScrollTo(mMenuWidth, 0);
            mIsOpen = true;
            if (mIonSlidingButtonListener != null) {
                mIonSlidingButtonListener.onMenuIsOpen(this);
            }
        } else {
            smoothScrollTo(0, 0);
            mIsOpen = false;
        }
    }

    /**
     * Slides the row back over its buttons.
     */
    public void closeMenu() {
        if (!mIsOpen) {
            return;
        }
        smoothScrollTo(0, 0);
        mIsOpen = false;
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(MessageLeftSlideView leftSlideView);
    }
}
