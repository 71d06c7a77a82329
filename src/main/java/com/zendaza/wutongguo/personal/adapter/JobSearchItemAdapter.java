/*
 * Shows a list of CpHiringPositionStringBean entries as text chips, each one drawing its name and
 * switching its background and text colour by its isSelected flag. The adapter reads the caller's
 * list directly, so changes to the list or to an item's selected flag appear only after the owning
 * view redraws, such as after notifyDataSetChanged.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.CpHiringPositionStringBean;

import java.util.ArrayList;

public class JobSearchItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; its size and order define the rows, and item ids are simply
     * positions.
     */
    private ArrayList<CpHiringPositionStringBean> list;

    public JobSearchItemAdapter(Context context, ArrayList<CpHiringPositionStringBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        XJTimeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cp_select_layout, null);
            holder = new XJTimeViewHolder();
            holder.item_cp_select_title_tv = (TextView) convertView.findViewById(R.id.item_cp_select_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (XJTimeViewHolder) convertView.getTag();
        }
        holder.item_cp_select_title_tv.setText(list.get(position).getName());
        if (list.get(position).isSelected()) {
            holder.item_cp_select_title_tv.setBackgroundResource(R.drawable.shape_job_search_selected_layout);
            holder.item_cp_select_title_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else {
            holder.item_cp_select_title_tv.setBackgroundResource(R.drawable.shape_job_search_unselected_layout);
            holder.item_cp_select_title_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
        }
        return convertView;
    }

    /**
     * Caches the title view so findViewById runs once per inflated row, not on every bind.
     */
    class XJTimeViewHolder {
        TextView item_cp_select_title_tv;
    }

}
