/*
 * Binds plain strings into rows of one of two layouts, chosen by an integer flag fixed at
 * construction. A flag of 1 gives plain base-info lines and 2 gives green tag chips. Because the
 * flag never changes, every recycled row already has the layout this adapter inflates, so the
 * holder read from the tag always matches.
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

import java.util.ArrayList;

public class CpResumeBaseInfoAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> list;   //数据
    private int flag;//1:基本信息适配器   2:标签适配器

    /**
     * The flag must be 1 or 2; these are the only values getView handles. The list is kept by
     * reference and must be non-null.
     */
    public CpResumeBaseInfoAdapter(Context context, ArrayList<String> list, int flag) {
        this.context = context;
        this.list = list;
        this.flag = flag;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        CpResumeBaseInfoViewHolder holder = null;
        // Only the TextView for the current flag is set in the holder. The other field stays null
        // and is never read for this adapter.
        if (convertView == null) {
            holder = new CpResumeBaseInfoViewHolder();
            if (flag == 1) {//基本信息适配器
                convertView = LayoutInflater.from(context).inflate(R.layout.item_cp_resume_baseinfo, null);
                holder.item_cp_resume_baseinfo_title_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_baseinfo_title_tv);
            } else if (flag == 2) {//标签适配器
                convertView = LayoutInflater.from(context).inflate(R.layout.item_cp_resume_tags, null);
                holder.item_cp_resume_tags_title_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_tags_title_tv);
            }
            convertView.setTag(holder);
        } else {
            holder = (CpResumeBaseInfoViewHolder) convertView.getTag();
        }

        // Text is rebound on every call because recycled rows still show the string from their
        // previous position.
        if (flag == 1) {//基本信息适配器
            holder.item_cp_resume_baseinfo_title_tv.setText(list.get(position));
        } else if (flag == 2) {//标签适配器
            holder.item_cp_resume_tags_title_tv.setText(list.get(position));
            // Tag rows always get the selected background and green text, so this adapter never
            // shows a tag in any other state.
            holder.item_cp_resume_tags_title_tv.setBackgroundResource(R.drawable.shape_tags_selected);
            holder.item_cp_resume_tags_title_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        return convertView;
    }

    /**
     * Holds the one TextView that the chosen layout provides and lives in the row's tag.
     */
    class CpResumeBaseInfoViewHolder {
        TextView item_cp_resume_baseinfo_title_tv, item_cp_resume_tags_title_tv;
    }
}
