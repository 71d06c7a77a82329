/*
 * Shows a fixed list of ready-made views as ViewPager pages. Each page's object is its view, so
 * instantiateItem adds it, isViewFromObject compares identity and destroyItem removes it.
 */
package com.zendaza.wutongguo.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of views, one page per view in list order.
 */
public class AdapterViewPager extends PagerAdapter {

    private final List<? extends View> views;

    public AdapterViewPager(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so this relies on destroyItem having removed the view
        // before its page is built again.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
