/*
 * Bare RecyclerView view holder that wraps a footer view, adding no behaviour.
 */
package com.zendaza.wutongguo.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View view) {
        super(view);
    }
}
