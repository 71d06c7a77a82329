// Stand-in for XMarqueeView (com.stx.xmarqueeview, not served): gives the marquee one view per data item.
package com.stx.xmarqueeview;

import android.view.View;

import java.util.List;

public abstract class XMarqueeViewAdapter<T> {
    protected List<T> mDatas;
    XMarqueeView marqueeView;

    public XMarqueeViewAdapter(List<T> datas) {
        mDatas = datas;
    }

    public abstract View onCreateView(XMarqueeView parent);

    /** Fills view with item position; parent is the marquee. */
    public abstract void onBindView(View parent, View view, int position);

    /** Rebuilds the marquee's views from mDatas. */
    public void notifyDataChanged() {
        if (marqueeView != null) marqueeView.showItems();
    }
}
