/*
 * Lists city dictionary entries as selectable tags, recycling rows through a holder kept in the
 * view's tag and styling each row from the entry's selected flag.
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

public class CpCityAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Dictionary> list;

    public CpCityAdapter(Context context, ArrayList<Dictionary> list) {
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
        CpCityViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the title view is cached in the tag so recycled rows skip
            // the lookup.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cp_city_layout, null);
            holder = new CpCityViewHolder();
            holder.item_cp_city_title_tv = convertView.findViewById(R.id.item_cp_city_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (CpCityViewHolder) convertView.getTag();
        }
        // Every occurrence of the suffix character is removed, not only a trailing one, so a value
        // ending in it shows just the name before it.
        holder.item_cp_city_title_tv.setText(list.get(position).getValue().replace("市",""));
        // Both branches set the background and text color, so a recycled row never keeps the
        // previous entry's selection style.
        if(list.get(position).isSelect()){
            holder.item_cp_city_title_tv.setBackgroundResource(R.drawable.shape_place_selected);
            holder.item_cp_city_title_tv.setTextColor(ContextCompat.getColor(context,R.color.green));
        }else{
            holder.item_cp_city_title_tv.setBackgroundResource(R.drawable.shape_place_unselected);
            holder.item_cp_city_title_tv.setTextColor(ContextCompat.getColor(context,R.color.black));
        }

        return convertView;
    }

    class CpCityViewHolder {
        TextView item_cp_city_title_tv;
    }

}
