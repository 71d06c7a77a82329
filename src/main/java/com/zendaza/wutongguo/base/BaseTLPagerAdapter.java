/*
 * Serves ViewPager pages and tab titles from two lists held by reference, so the owner's later
 * edits to either list show up at the next call.
 */
package com.zendaza.wutongguo.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter for a TabLayout: titles.get(i) is the tab title of fragments.get(i).
 */
public class BaseTLPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must be at least as long as fragments, because getPageTitle indexes it by page position and
     * a shorter list throws IndexOutOfBoundsException for the later tabs.
     */
    private List<String> titles;
    private List<Fragment> fragments;

    public BaseTLPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, and titles is never checked against it.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
