/*
 * Binds job applications to rows showing job name, salary range, head count, degree, shortened
 * industry and place labels, and a one-row grid of process steps filled by
 * ApplyProgressSecondAdapter. Each field is read from the ApplyProgressBean at the row position
 * through a recycled MessageApplyViewHolder, and every visibility is set on each bind so a
 * recycled row never keeps another item's state. The divider under the last row is hidden.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.ApplyProgressBean;

import java.util.ArrayList;

public class PaMessageApplyAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference from the caller; its changes appear after the adapter redraws.
     */
    private ArrayList<ApplyProgressBean> list;

    public PaMessageApplyAdapter(Context context, ArrayList<ApplyProgressBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MessageApplyViewHolder vh = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pa_message_apply_layout, null);
            vh = new MessageApplyViewHolder();
            vh.item_pa_message_apply_top_ll = view.findViewById(R.id.item_pa_message_apply_top_ll);
            vh.item_pa_message_apply_job_name_tv = view.findViewById(R.id.item_pa_message_apply_job_name_tv);
            vh.item_pa_message_apply_job_salary_tv = view.findViewById(R.id.item_pa_message_apply_job_salary_tv);
            vh.item_pa_message_apply_job_num_tv = view.findViewById(R.id.item_pa_message_apply_job_num_tv);
            vh.item_pa_message_apply_job_xl_tv = view.findViewById(R.id.item_pa_message_apply_job_xl_tv);
            vh.item_pa_message_apply_job_jobtype_tv = view.findViewById(R.id.item_pa_message_apply_job_jobtype_tv);
            vh.item_pa_message_apply_job_place_tv = view.findViewById(R.id.item_pa_message_apply_job_place_tv);
            vh.item_pa_message_apply_progress_gv = view.findViewById(R.id.item_pa_message_apply_progress_gv);
            vh.item_pa_message_apply_line_tv = view.findViewById(R.id.item_pa_message_apply_line_tv);
            view.setTag(vh);
        } else {
            vh = (MessageApplyViewHolder) view.getTag();
        }

        vh.item_pa_message_apply_job_name_tv.setText(list.get(position).getJobName());
        // Salary is hidden only when both bounds are the string "0"; min "8" and max "12" show as
        // 8K-12K, while min "0" with max "10" still shows 0K-10K.
        if ("0".equals(list.get(position).getSalaryMin()) && "0".equals(list.get(position).getSalaryMax())) {
            vh.item_pa_message_apply_job_salary_tv.setVisibility(View.GONE);
        } else {
            vh.item_pa_message_apply_job_salary_tv.setVisibility(View.VISIBLE);
            vh.item_pa_message_apply_job_salary_tv.setText(list.get(position).getSalaryMin() + "K-" + list.get(position).getSalaryMax() + "K");
        }
        // A head count of "0" shows 不限; any other value is shown with 人 appended, so "3" becomes
        // 3人.
        if ("0".equals(list.get(position).getNeedNumber())) {
            vh.item_pa_message_apply_job_num_tv.setText("不限");
        } else {
            vh.item_pa_message_apply_job_num_tv.setText(list.get(position).getNeedNumber() + "人");
        }
        vh.item_pa_message_apply_job_xl_tv.setText(list.get(position).getDegree());
        // getCpIndustry must not return null, since length() is called on it. Text longer than 7
        // characters is cut to its first 6 plus "...": an 8-character value keeps 6 and gains the
        // dots, while a 7-character value shows in full.
        if (list.get(position).getCpIndustry().length() > 7) {
            vh.item_pa_message_apply_job_jobtype_tv.setText(list.get(position).getCpIndustry().substring(0, 6) + "...");
        } else {
            vh.item_pa_message_apply_job_jobtype_tv.setText(list.get(position).getCpIndustry());
        }
        // Same rule as the industry label: over 7 characters shows the first 6 plus "...";
        // getFullName must not be null.
        if (list.get(position).getFullName().length() > 7) {
            vh.item_pa_message_apply_job_place_tv.setText(list.get(position).getFullName().substring(0, 6) + "...");
        } else {
            vh.item_pa_message_apply_job_place_tv.setText(list.get(position).getFullName());
        }
        if (list.get(position).getLsApplyFormProcesses().size() > 0) {
            vh.item_pa_message_apply_progress_gv.setVisibility(View.VISIBLE);
            // The column count equals the number of steps so all steps sit side by side on one
            // row; with 4 steps the grid gets 4 columns.
            vh.item_pa_message_apply_progress_gv.setNumColumns(list.get(position).getLsApplyFormProcesses().size());
            // A new adapter is built on each bind for this row's own steps.
            ApplyProgressSecondAdapter adapter = new ApplyProgressSecondAdapter(context, list.get(position).getLsApplyFormProcesses());
            vh.item_pa_message_apply_progress_gv.setAdapter(adapter);
        } else {
            // With no steps the grid is hidden, and any adapter left from a recycled view stays
            // attached but unseen.
            vh.item_pa_message_apply_progress_gv.setVisibility(View.GONE);
        }

        // The divider is turned back on for every other row because a recycled view may come from
        // the last row.
        if (position == list.size() - 1) {
            vh.item_pa_message_apply_line_tv.setVisibility(View.GONE);
        } else {
            vh.item_pa_message_apply_line_tv.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class MessageApplyViewHolder {
        /**
         * Looked up when the row is created but not written to in getView.
         */
        LinearLayout item_pa_message_apply_top_ll;
        TextView item_pa_message_apply_job_name_tv;
        TextView item_pa_message_apply_job_salary_tv;
        TextView item_pa_message_apply_job_num_tv;
        TextView item_pa_message_apply_job_xl_tv;
        TextView item_pa_message_apply_job_jobtype_tv;
        TextView item_pa_message_apply_job_place_tv;
        GridView item_pa_message_apply_progress_gv;
        TextView item_pa_message_apply_line_tv;
    }
}
