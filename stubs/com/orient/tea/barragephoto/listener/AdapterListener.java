// Stand-in for Muti-Barrage (com.orient.tea.barragephoto, not served): told when a barrage item is tapped.
package com.orient.tea.barragephoto.listener;

import com.orient.tea.barragephoto.adapter.BarrageAdapter;

public interface AdapterListener<T> {
    void onItemClick(BarrageAdapter.BarrageViewHolder<T> holder, T item);
}
