/*
 * Feeds the slide-show pager with one ImageDetailFragment per VisualUrlBean, built on demand with
 * its list index. FragmentStatePagerAdapter keeps only saved state for off-screen pages. The list
 * is the caller's own object, so getCount reflects its current size.
 */
package com.zendaza.wutongguo.view.viewBigPic;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zendaza.wutongguo.personal.bean.VisualUrlBean;

import java.util.List;

public class MyPicShowAdapter extends FragmentStatePagerAdapter {

    private List<VisualUrlBean> list;

    public MyPicShowAdapter(FragmentManager fragmentManager, List<VisualUrlBean> fileList) {
        super(fragmentManager);
        list = fileList;
    }

    @Override
    public Fragment getItem(int position) {
          // The index is passed along so the fragment can report like changes for this position.
          return ImageDetailFragment.newInstance(list.get(position), position);
    }

    @Override
    public int getCount() {

        return list.size();
    }



}
