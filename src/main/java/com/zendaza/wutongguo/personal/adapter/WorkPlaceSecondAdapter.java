/*
 * Fills a ListView with Dictionary entries, each shown as a single text chip holding the entry's
 * value, and reuses row views through a holder kept in the view tag. Selected entries get the
 * selected background and green text, others the unselected background and dark text. Both
 * branches set background and color, so a recycled view never keeps the look of the row it showed
 * before.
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
import com.zendaza.wutongguo.base.Dictionary;

import java.util.ArrayList;

public class WorkPlaceSecondAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Dictionary> list;

    public WorkPlaceSecondAdapter(Context context, ArrayList<Dictionary> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the first-level adapter, this returns the Dictionary entry itself.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WorkPlaceSecondViewHolder holder;
        // Inflates only when no recycled view is offered; later calls reuse the holder from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_work_place_second_layout, null);
            holder = new WorkPlaceSecondViewHolder();
            holder.item_work_place_second_title_tv = convertView.findViewById(R.id.item_work_place_second_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (WorkPlaceSecondViewHolder) convertView.getTag();
        }

        holder.item_work_place_second_title_tv.setText(list.get(position).getValue());

        // isSelect alone decides the style, so a change shows only after the list is redrawn.
        if (list.get(position).isSelect()) {
            holder.item_work_place_second_title_tv.setBackgroundResource(R.drawable.shape_colleage_selected);
            holder.item_work_place_second_title_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else {
            holder.item_work_place_second_title_tv.setBackgroundResource(R.drawable.shape_colleage_unselect);
            holder.item_work_place_second_title_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
        }

        return convertView;
    }

    class WorkPlaceSecondViewHolder {
        TextView item_work_place_second_title_tv;
    }
}
