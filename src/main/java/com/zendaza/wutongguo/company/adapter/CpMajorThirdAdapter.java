/*
 * Fills a list of third-level Dictionary entries with one title per row and reuses row views
 * through a holder kept in the view tag. The isSelect flag only switches the text color between
 * green and black.
 */
package com.zendaza.wutongguo.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.Dictionary;

import java.util.ArrayList;

public class CpMajorThirdAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Dictionary> list;

    public CpMajorThirdAdapter(Context context, ArrayList<Dictionary> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position within the current list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CpProvinceViewHolder holder = null;
        // A row view and holder are built only when no recycled view is offered; otherwise the
        // holder comes back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cp_major_third_layout, null);
            holder = new CpProvinceViewHolder();
            holder.item_cp_major_title_tv = (TextView) convertView.findViewById(R.id.item_cp_major_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (CpProvinceViewHolder) convertView.getTag();
        }

        holder.item_cp_major_title_tv.setText(list.get(position).getValue());

        // Color is set in both branches so recycled views are reset; unlike the other major lists,
        // neither background nor font weight changes here.
        if (list.get(position).isSelect()) {
            holder.item_cp_major_title_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else {
            holder.item_cp_major_title_tv.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        return convertView;
    }

    class CpProvinceViewHolder {
        TextView item_cp_major_title_tv;
    }
}
