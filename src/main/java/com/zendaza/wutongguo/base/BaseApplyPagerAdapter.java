package com.zendaza.wutongguo.base;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * TabLayout pager adapter whose pages are rebuilt on every reload: the owner fills titles and
 * fragments again with new instances, calls removeAllFragment() to drop the pages shown so far
 * from the fragment manager, then notifyDataSetChanged().
 */
public class BaseApplyPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fm;
    private List<String> titles;
    private List<Fragment> fragments;
    /**
     * Fragments handed to the pager, kept here because the owner clears its own list before
     * removeAllFragment() runs.
     */
    private List<Fragment> shownFragments = new ArrayList<>();

    public BaseApplyPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (!shownFragments.contains(fragment)) {
            shownFragments.add(fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    /**
     * A page already removed by removeAllFragment() has nothing left to detach.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (((Fragment) object).isAdded()) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Removes every page shown so far from the fragment manager.
     */
    public void removeAllFragment() {
        if (shownFragments.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : shownFragments) {
            transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        shownFragments.clear();
    }
}
