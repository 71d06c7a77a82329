/*
 * Renders work-experience beans as rows of item_cp_resume_work_exp. Each row shows the company
 * name, a period line that also carries the job name, an industry line and a description line.
 * getView reuses recycled rows through the holder kept in the view tag and rewrites text and
 * visibility for each field on every bind. The bean list is kept by reference and indexed per
 * call, and the final row hides its divider.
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
import com.zendaza.wutongguo.company.bean.CpQlrcWorkExpBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CpQlrcResumeWorkExpAdapter extends BaseAdapter {

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");

    private Context context;
    private ArrayList<CpQlrcWorkExpBean> list;   //数据

    /**
     * Stores the caller's list as is. Later changes to it show up once the host asks the adapter
     * again.
     */
    public CpQlrcResumeWorkExpAdapter(Context context, ArrayList<CpQlrcWorkExpBean> list) {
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
        // Ids are plain positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CpResumeBaseInfoViewHolder holder = null;
        // A row is inflated and its TextViews looked up only when no recycled view is given.
        // Reused rows get their holder back from the tag.
        if (convertView == null) {
            holder = new CpResumeBaseInfoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cp_resume_work_exp, null);
            holder.item_cp_resume_work_exp_cpname_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_work_exp_cpname_tv);
            holder.item_cp_resume_work_exp_time_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_work_exp_time_tv);
            holder.item_cp_resume_work_exp_size_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_work_exp_size_tv);
            holder.item_cp_resume_work_exp_industry_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_work_exp_industry_tv);
            holder.item_cp_resume_work_exp_desc_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_work_exp_desc_tv);
            holder.item_cp_resume_work_exp_line_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_work_exp_line_tv);
            convertView.setTag(holder);
        } else {
            holder = (CpResumeBaseInfoViewHolder) convertView.getTag();
        }

        holder.item_cp_resume_work_exp_cpname_tv.setText(list.get(position).getCompanyName());
        // The period line is shown only when both begin and end dates are non-empty. If either is
        // missing, the whole line is hidden, including the job name.
        if(!TextUtils.isEmpty(list.get(position).getBeginDate())&&!TextUtils.isEmpty(list.get(position).getEndDate())){
            holder.item_cp_resume_work_exp_time_tv.setVisibility(View.VISIBLE);
            // Dates are read as yyyyMM through fixed substrings, so every date that gets split
            // needs at least six characters. An end date of exactly "999999" is not split, and the
            // line ends with "至今" instead. For example, begin "201803", end "202006" and job
            // "Java" give "2018.03-2020.06      Java", while end "999999" gives "2018.03-至今
            // Java".
            if("999999".equals(list.get(position).getEndDate())){
                holder.item_cp_resume_work_exp_time_tv.setText((list.get(position).getBeginDate().substring(0,4)+"."+list.get(position).getBeginDate().substring(4,6))+"-至今"+"      "+list.get(position).getJobName());
            }else{
                holder.item_cp_resume_work_exp_time_tv.setText((list.get(position).getBeginDate().substring(0,4)+"."+list.get(position).getBeginDate().substring(4,6))+"-"+(list.get(position).getEndDate().substring(0,4)+"."+list.get(position).getEndDate().substring(4,6))+"      "+list.get(position).getJobName());
            }
        }else{
            holder.item_cp_resume_work_exp_time_tv.setVisibility(View.GONE);
        }

        // The size line is always hidden for these beans.
        holder.item_cp_resume_work_exp_size_tv.setVisibility(View.GONE);
        // The industry and description lines each get a fixed label prefix. Both set visibility in
        // both branches, since a recycled row may still show the previous bean's values.
        if(!TextUtils.isEmpty(list.get(position).getIndustry())){
            holder.item_cp_resume_work_exp_industry_tv.setVisibility(View.VISIBLE);
            holder.item_cp_resume_work_exp_industry_tv.setText("所属行业："+list.get(position).getIndustry());
        }else{
            holder.item_cp_resume_work_exp_industry_tv.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(list.get(position).getDescription())){
            holder.item_cp_resume_work_exp_desc_tv.setVisibility(View.VISIBLE);
            holder.item_cp_resume_work_exp_desc_tv.setText("工作描述："+list.get(position).getDescription());
        }else{
            holder.item_cp_resume_work_exp_desc_tv.setVisibility(View.GONE);
        }
        // Only the last row loses its divider. With two items, position 0 shows it and position 1
        // does not.
        if (position == list.size() - 1) {
            holder.item_cp_resume_work_exp_line_tv.setVisibility(View.GONE);
        } else {
            holder.item_cp_resume_work_exp_line_tv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the six TextViews of one inflated row and lives in the row's tag.
     */
    class CpResumeBaseInfoViewHolder {
        TextView item_cp_resume_work_exp_cpname_tv, item_cp_resume_work_exp_time_tv, item_cp_resume_work_exp_size_tv, item_cp_resume_work_exp_industry_tv, item_cp_resume_work_exp_desc_tv, item_cp_resume_work_exp_line_tv;
    }
}
