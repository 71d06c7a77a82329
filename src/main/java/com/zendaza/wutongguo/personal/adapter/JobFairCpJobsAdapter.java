/*
 * Renders each string of a company's short job list as an HTML-formatted text cell for a GridView
 * and routes taps on it. An entry holds its display text before a $$ separator and a job id after
 * it. getView shows the first part; on API 24 and above a tap opens that job, or the company page
 * for later cells.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.cporjob.CpDetailActivity;
import com.zendaza.wutongguo.personal.cporjob.JobDetailActivity;

import java.util.ArrayList;

public class JobFairCpJobsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> list;
    private String mCompanySecondId;
    private String mBrouchSecondId;

    public JobFairCpJobsAdapter(Context context, ArrayList<String> list, String companySecondId, String brouchSecondId) {
        this.context = context;
        this.list = list;
        this.mCompanySecondId = companySecondId;
        this.mBrouchSecondId = brouchSecondId;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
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
        JobFairCpJobsHolder holder;
        // Each cell is inflated once and its holder kept in the view's tag, so recycled cells skip
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cp_jobfair_branch_layout, null);
            holder = new JobFairCpJobsHolder();
            holder.item_like_title_tv = convertView.findViewById(R.id.item_like_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (JobFairCpJobsHolder) convertView.getTag();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Only the text before $$ is shown; an entry with no $$, such as the job count cell,
            // is shown whole with its HTML colour.
            holder.item_like_title_tv.setText(Html.fromHtml(list.get(position).split("\\$\\$")[0].trim(), Html.FROM_HTML_MODE_LEGACY));
            holder.item_like_title_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cells 0 to 4 open JobDetailActivity with the trimmed id after $$. Any later
                    // cell opens CpDetailActivity on tab 2 with the stored company and brochure
                    // ids.
                    if (position < 5) {
                        Intent intent = new Intent(context, JobDetailActivity.class);
                        intent.putExtra("mJobSecondId", list.get(position).split("\\$\\$")[1].trim());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, CpDetailActivity.class);
                        intent.putExtra("mTabPosition", 2);
                        intent.putExtra("mCompanySecondId", mCompanySecondId);
                        intent.putExtra("mBrouchSecondId", mBrouchSecondId);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            // Below API 24 the one-argument fromHtml renders the text, and this branch sets no
            // click listener.
            holder.item_like_title_tv.setText(Html.fromHtml(list.get(position).split("\\$\\$")[0].trim()));
        }
        return convertView;
    }

    class JobFairCpJobsHolder {
        TextView item_like_title_tv;
    }
}
