/*
 * Bare RecyclerView view holder that wraps a header view, adding no behaviour.
 */
package com.zendaza.wutongguo.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View view) {
        super(view);
    }
}
