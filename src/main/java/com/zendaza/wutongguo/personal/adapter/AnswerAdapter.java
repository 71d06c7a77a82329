/*
 * Supplies a list adapter over FormAnswereBean entries, one row per entry, showing its title and a
 * checked or unchecked icon chosen by isSelected. getView inflates a row only when no recycled
 * view is passed in and otherwise reuses the AnswerViewHolder kept in the view's tag. The adapter
 * only reads the beans, so a changed isSelected shows up only when getView runs again for that
 * row.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.FormAnswereBean;

import java.util.ArrayList;

public class AnswerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FormAnswereBean> list;

    public AnswerAdapter(Context context, ArrayList<FormAnswereBean> list) {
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
        // The id is just the position, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnswerViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_answer_layout, null);
            holder = new AnswerViewHolder();
            holder.item_answer_iv = convertView.findViewById(R.id.item_answer_iv);
            holder.item_answer_title_tv = convertView.findViewById(R.id.item_answer_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (AnswerViewHolder) convertView.getTag();
        }

        // Both branches set the icon, so a recycled row never keeps the previous entry's checked
        // state.
        if (list.get(position).isSelected()) {
            holder.item_answer_iv.setImageResource(R.mipmap.icon_answer_checked);
        } else {
            holder.item_answer_iv.setImageResource(R.mipmap.icon_answer_uncheck);
        }
        holder.item_answer_title_tv.setText(list.get(position).getTitle());

        return convertView;
    }

    class AnswerViewHolder {
        ImageView item_answer_iv;
        TextView item_answer_title_tv;
    }
}
