/*
 * ViewPager used as the big-picture container that tolerates two exceptions during touch
 * interception.
 */
package com.zendaza.wutongguo.view.viewBigPic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
* 大图容器
 */
public class MyPicViewPager extends ViewPager {
    public MyPicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPicViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
        } catch (IndexOutOfBoundsException ex) {
        }
        // If the base class throws IllegalArgumentException or IndexOutOfBoundsException, the
        // pager does not intercept, so the child view receives the event.
        return false;
    }
    
}
