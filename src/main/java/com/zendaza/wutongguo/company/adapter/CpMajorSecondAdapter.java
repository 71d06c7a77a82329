/*
 * Fills a list of second-level Dictionary entries with one title per row and reuses row views
 * through a holder kept in the view tag. The isSelect flag switches both the background shape and
 * the text color between a green selected look and a black unselected look.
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

public class CpMajorSecondAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Dictionary> list;

    public CpMajorSecondAdapter(Context context, ArrayList<Dictionary> list) {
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
        // A row view and holder are built only when no recycled view is offered; a recycled view
        // gives back its holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cp_major_second_layout, null);
            holder = new CpProvinceViewHolder();
            holder.item_cp_major_title_tv = (TextView) convertView.findViewById(R.id.item_cp_major_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (CpProvinceViewHolder) convertView.getTag();
        }

        holder.item_cp_major_title_tv.setText(list.get(position).getValue());

        // Both background and color are set in each branch, so a recycled view never keeps the
        // look of its earlier entry.
        if (list.get(position).isSelect()) {
            holder.item_cp_major_title_tv.setBackgroundResource(R.drawable.shape_place_selected);
            holder.item_cp_major_title_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else {
            holder.item_cp_major_title_tv.setBackgroundResource(R.drawable.shape_place_unselected);
            holder.item_cp_major_title_tv.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        return convertView;
    }

    class CpProvinceViewHolder {
        TextView item_cp_major_title_tv;
    }
}
