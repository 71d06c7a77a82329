/*
 * Replaces a ViewPager's private scroller by reflection, so every page animation uses one fixed
 * duration. setScrollDuration sets the duration, attachTo installs this instance, and both
 * startScroll overloads ignore the duration the pager asks for.
 */
package com.zendaza.wutongguo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Makes a ViewPager turn its pages in the given time: attachTo puts this scroller in place of the
 * pager's own.
 */
public class ViewPagerScroller extends Scroller {

    /**
     * Defaults to 250 ms. It is read on every startScroll, so a change applies from the next page
     * turn.
     */
    private int scrollDuration = 250;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setScrollDuration(int duration) {
        scrollDuration = duration;
    }

    public void attachTo(ViewPager viewPager) {
        try {
            // If the field is missing or cannot be set, the error is only printed and the pager
            // keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
