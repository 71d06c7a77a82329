/*
 * Fills a list of province Dictionary entries and reuses rows through a holder kept in the view
 * tag. Each row shows the name with "省" and "市" taken out, a separate "（n）" count view shown only
 * when dataId is positive, and a line view shown only for the tab-selected row. A tab-selected row
 * is black with a bold title; any other row is normal weight and turns both title and count green
 * when isSelect is set.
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

public class CpProvinceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Dictionary> list;

    public CpProvinceAdapter(Context context, ArrayList<Dictionary> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cp_province_layout, null);
            holder = new CpProvinceViewHolder();
            holder.item_cp_province_title_tv = (TextView) convertView.findViewById(R.id.item_cp_province_title_tv);
            holder.item_cp_province_selectnum_tv = (TextView) convertView.findViewById(R.id.item_cp_province_selectnum_tv);
            holder.item_cp_province_line_tv = (TextView) convertView.findViewById(R.id.item_cp_province_line_tv);
            convertView.setTag(holder);
        } else {
            holder = (CpProvinceViewHolder) convertView.getTag();
        }

        // replace removes every occurrence, not only a suffix, so "广东省" shows "广东" and a "市"
        // inside a name is removed as well.
        holder.item_cp_province_title_tv.setText(list.get(position).getValue().replace("省","").replace("市",""));

        // The count view starts hidden on every bind so a reused row does not keep an old count; a
        // dataId of 5 shows "（5）".
        holder.item_cp_province_selectnum_tv.setVisibility(View.GONE);
        if (list.get(position).getDataId()>0) {
            holder.item_cp_province_selectnum_tv.setVisibility(View.VISIBLE);
            holder.item_cp_province_selectnum_tv.setText("（"+list.get(position).getDataId()+"）");
        } else {
            holder.item_cp_province_selectnum_tv.setVisibility(View.GONE);
        }

        // Tab state wins over selection: the count turns black along with the title, but only the
        // title is made bold.
        if (list.get(position).isTabSelected()) {
            holder.item_cp_province_title_tv.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.item_cp_province_selectnum_tv.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.item_cp_province_title_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.item_cp_province_line_tv.setVisibility(View.VISIBLE);
        } else {
            holder.item_cp_province_title_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.item_cp_province_line_tv.setVisibility(View.GONE);

            // Title and count always get the same color, so the count matches the name.
            if (list.get(position).isSelect()) {
                holder.item_cp_province_title_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
                holder.item_cp_province_selectnum_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
            } else {
                holder.item_cp_province_title_tv.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder.item_cp_province_selectnum_tv.setTextColor(ContextCompat.getColor(context, R.color.black));

            }
        }

        return convertView;
    }

    class CpProvinceViewHolder {
        TextView item_cp_province_title_tv;
        TextView item_cp_province_selectnum_tv;
        TextView item_cp_province_line_tv;
    }
}
