/*
 * Fills a list of first-level Dictionary entries and reuses each row view through a holder kept in
 * its tag. A row's title adds the entry's dataId in full-width parentheses when it is positive.
 * Its look follows two flags: a tab-selected row is bold and black with an indicator line, and any
 * other row is normal weight and turns green when selected.
 */
package com.zendaza.wutongguo.company.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.Dictionary;

import java.util.ArrayList;

public class CpMajorFirstAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Dictionary> list;

    public CpMajorFirstAdapter(Context context, ArrayList<Dictionary> list) {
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
        // The row id is just the position, so ids do not stay fixed across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CpProvinceViewHolder holder = null;
        // A new row view and holder are made only when no recycled view is offered; otherwise the
        // holder comes back from the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cp_major_first_layout, null);
            holder = new CpProvinceViewHolder();
            holder.item_cp_major_title_tv = (TextView) convertView.findViewById(R.id.item_cp_major_title_tv);
            holder.item_cp_major_line_tv = (TextView) convertView.findViewById(R.id.item_cp_major_line_tv);
            convertView.setTag(holder);
        } else {
            holder = (CpProvinceViewHolder) convertView.getTag();
        }

        // A positive dataId is appended, so value "X" with dataId 3 reads "X（3）"; zero or a
        // negative value shows the value alone.
        if (list.get(position).getDataId()>0) {
            holder.item_cp_major_title_tv.setText(list.get(position).getValue()+"（"+list.get(position).getDataId()+"）");
        } else {
            holder.item_cp_major_title_tv.setText(list.get(position).getValue());
        }

        // Tab state wins over selection: a tab-selected entry stays black and bold even if it is
        // also selected, and only that row shows the line view.
        if (list.get(position).isTabSelected()) {
            holder.item_cp_major_title_tv.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.item_cp_major_title_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.item_cp_major_line_tv.setVisibility(View.VISIBLE);
        } else {
            holder.item_cp_major_title_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.item_cp_major_line_tv.setVisibility(View.GONE);

            if (list.get(position).isSelect()) {
                holder.item_cp_major_title_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
            } else {
                holder.item_cp_major_title_tv.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        }

        return convertView;
    }

    class CpProvinceViewHolder {
        TextView item_cp_major_title_tv;
        TextView item_cp_major_line_tv;
    }
}
