package com.zendaza.wutongguo.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout, one per item of the list it was built with. After
 * the list (or an item's state) changes, notifyDataChanged() rebuilds the tags.
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * Returns the view showing item t at position; the layout adds it itself, so it must not have
     * a parent yet.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
