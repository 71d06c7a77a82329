/*
 * Binds a list of CpBranchOthersBean to one title line per row through a BaseAdapter, inflating a
 * row only when no recycled view is given and keeping its holder in the view's tag.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.CpBranchOthersBean;

import java.util.ArrayList;

public class OtherBrochureAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CpBranchOthersBean> list;

    public OtherBrochureAdapter(Context context, ArrayList<CpBranchOthersBean> list) {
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
        // The position also serves as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OtherViewHolder holder;
        // On reuse the holder comes back from the tag instead of repeating the findViewById
        // lookup.
        if (convertView == null) {
            holder = new OtherViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_other_brochure_layout, null);
            holder.item_other_title_tv = convertView.findViewById(R.id.item_other_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (OtherViewHolder) convertView.getTag();
        }
        // Every item is shown, with no check for an empty title.
        holder.item_other_title_tv.setText(list.get(position).getTitle());
        return convertView;
    }

    class OtherViewHolder {
        TextView item_other_title_tv;
    }
}
