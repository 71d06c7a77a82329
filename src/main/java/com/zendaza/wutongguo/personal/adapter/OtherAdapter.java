/*
 * Shows question-and-answer pairs from OtherBean through a BaseAdapter, one text line per item,
 * and hides items whose answer is empty. getView reuses convertView and keeps the holder in the
 * view's tag.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.OtherBean;

import java.util.ArrayList;

public class OtherAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OtherBean> list;

    public OtherAdapter(Context context, ArrayList<OtherBean> list) {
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
        // The position also serves as the id, so an item's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OtherViewHolder holder;
        // A new row is inflated only when no recycled view is given; the holder is kept in the
        // view's tag for later reuse.
        if (convertView == null) {
            holder = new OtherViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_form_other_layout, null);
            holder.item_form_other_title_tv = convertView.findViewById(R.id.item_form_other_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (OtherViewHolder) convertView.getTag();
        }

        // Rows with an empty answer stay in the count but are hidden; the others show question, a
        // full-width colon, then the answer.
        if (!TextUtils.isEmpty(list.get(position).getAnswer())) {
            holder.item_form_other_title_tv.setVisibility(View.VISIBLE);
            holder.item_form_other_title_tv.setText(list.get(position).getQuestion() + "：" + list.get(position).getAnswer());
        } else {
            holder.item_form_other_title_tv.setVisibility(View.GONE);
        }
        return convertView;
    }

    class OtherViewHolder {
        TextView item_form_other_title_tv;
    }
}
