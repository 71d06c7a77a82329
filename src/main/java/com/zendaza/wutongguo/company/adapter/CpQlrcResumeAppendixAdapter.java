/*
 * Binds a list of appendix beans into rows of the item_cp_resume_appendix layout. getView inflates
 * a row only when no recycled view is passed. It caches the row's five TextViews in a holder kept
 * as the view's tag, then fills every field on each call. The list is kept by reference, so the
 * row count and contents follow whatever the caller's list holds when the host next asks.
 */
package com.zendaza.wutongguo.company.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.company.bean.CpQlrcAppendixBean;

import java.util.ArrayList;

public class CpQlrcResumeAppendixAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CpQlrcAppendixBean> list;   //数据

    /**
     * Both arguments are stored as given. The context is used only to inflate rows, and the list
     * must be non-null because getCount reads its size.
     */
    public CpQlrcResumeAppendixAdapter(Context context, ArrayList<CpQlrcAppendixBean> list) {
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
        // Row ids are simply positions, so an id names a slot in the list, not a particular bean.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CpResumeBaseInfoViewHolder holder = null;
        // A recycled view already carries its holder in the tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            holder = new CpResumeBaseInfoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cp_resume_appendix, null);
            holder.item_cp_resume_appendix_cpname_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_appendix_cpname_tv);
            holder.item_cp_resume_appendix_time_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_appendix_time_tv);
            holder.item_cp_resume_appendix_desc_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_appendix_desc_tv);
            holder.item_cp_resume_appendix_fj_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_appendix_fj_tv);
            holder.item_cp_resume_appendix_line_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_appendix_line_tv);
            convertView.setTag(holder);
        } else {
            holder = (CpResumeBaseInfoViewHolder) convertView.getTag();
        }

        holder.item_cp_resume_appendix_cpname_tv.setText(list.get(position).getName());

        // Each optional field sets its visibility in both branches because a recycled row keeps
        // the state of the bean it showed before. The access date is shown exactly as stored, with
        // no formatting.
        if(!TextUtils.isEmpty(list.get(position).getAccessDate())){
            holder.item_cp_resume_appendix_time_tv.setVisibility(View.VISIBLE);
            holder.item_cp_resume_appendix_time_tv.setText(list.get(position).getAccessDate());
        }else{
            holder.item_cp_resume_appendix_time_tv.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(list.get(position).getDescription())){
            holder.item_cp_resume_appendix_desc_tv.setVisibility(View.VISIBLE);
            holder.item_cp_resume_appendix_desc_tv.setText("证书说明："+list.get(position).getDescription());
        }else{
            holder.item_cp_resume_appendix_desc_tv.setVisibility(View.GONE);
        }
        // The attachment line is always hidden for these beans.
        holder.item_cp_resume_appendix_fj_tv.setVisibility(View.GONE);
        // The divider is hidden only on the last row. For example, with three items, positions 0
        // and 1 show it and position 2 does not.
        if(position==list.size()-1){
            holder.item_cp_resume_appendix_line_tv.setVisibility(View.GONE);
        }else{
            holder.item_cp_resume_appendix_line_tv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the five TextViews of one inflated row and lives in that row's tag.
     */
    class CpResumeBaseInfoViewHolder {
        TextView item_cp_resume_appendix_cpname_tv, item_cp_resume_appendix_desc_tv, item_cp_resume_appendix_time_tv, item_cp_resume_appendix_fj_tv, item_cp_resume_appendix_line_tv;
    }
}
