/*
 * Turns a list of work-experience entries into CV list rows, reusing each row's views through a
 * tag-stored holder. The int flag chosen at construction selects the mode. Flags 1 and 3 show the
 * edit icon and clamp the description to two lines. Flags 3 and 4 build the date range by slicing
 * the raw date strings, while the other flags parse both dates and reformat them. Tapping the edit
 * icon opens CreateWorkExpActivity, passing either the whole entry or only its id, so the screen
 * can load it.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.WorkExperienceBean;
import com.zendaza.wutongguo.personal.cv.CreateWorkExpActivity;
import com.zendaza.wutongguo.utils.AppUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CvWorkExpAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<WorkExperienceBean> list;
    /**
     * Mode switch read in getView and the click listener: 1 and 3 add editing, 3 and 4 use
     * string-sliced dates, and 3 alone passes the full bean for editing.
     */
    private int flag = 1;
    /**
     * Used only by the flags other than 3 and 4, to print parsed dates as year and month separated
     * by a dot.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");

    public CvWorkExpAdapter(Context context, ArrayList<WorkExperienceBean> list, int flag) {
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
        // Row id is the position itself, because entries carry no stable numeric id here.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CvEduExpHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cv_work_exp_layout, null);
            holder = new CvEduExpHolder();
            holder.item_cv_work_exp_company_name_tv = (TextView) convertView.findViewById(R.id.item_cv_work_exp_company_name_tv);
            holder.item_cv_work_exp_edit_iv = (ImageView) convertView.findViewById(R.id.item_cv_work_exp_edit_iv);
            holder.item_cv_work_exp_industry_tv = (TextView) convertView.findViewById(R.id.item_cv_work_exp_industry_tv);
            holder.item_cv_work_exp_info_tv = (TextView) convertView.findViewById(R.id.item_cv_work_exp_info_tv);
            holder.item_cv_work_exp_desc_tv = (TextView) convertView.findViewById(R.id.item_cv_work_exp_desc_tv);
            holder.item_cv_work_exp_line_tv = (TextView) convertView.findViewById(R.id.item_cv_work_exp_line_tv);
            // Stores the holder on the row so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (CvEduExpHolder) convertView.getTag();
        }

        // Both branches set visibility and max lines, because a recycled row keeps whatever an
        // earlier bind left on it.
        if (flag == 1 || flag == 3) {
            holder.item_cv_work_exp_edit_iv.setVisibility(View.VISIBLE);
            holder.item_cv_work_exp_desc_tv.setMaxLines(2);
        } else {
            holder.item_cv_work_exp_edit_iv.setVisibility(View.GONE);
            holder.item_cv_work_exp_desc_tv.setMaxLines(100);
        }

        //公司名称
        holder.item_cv_work_exp_company_name_tv.setText(list.get(position).getCpName());

        //所属行业
        holder.item_cv_work_exp_industry_tv.setVisibility(View.VISIBLE);
        // Visibility is forced to VISIBLE just above, so a row that hid its industry earlier shows
        // it again when reused.
        if (TextUtils.isEmpty(list.get(position).getIndustry())) {
            holder.item_cv_work_exp_industry_tv.setVisibility(View.GONE);
        } else {
            holder.item_cv_work_exp_industry_tv.setText(list.get(position).getIndustry());
        }

        //日期和职位
        String dateStr = "";
        // Slices the first 7 characters and uses a dot as separator: "2019-03-15" has a dash and
        // length 10, giving "2019.03"; "2019.03" is kept as is; "2019" is too short and yields "".
        if (flag == 3 || flag == 4) {
            //开始日期
            String startDateStr = "";
            if (!TextUtils.isEmpty(list.get(position).getBeginDate())) {
                // The dot form is tested before the dash form, so a value holding both keeps its
                // dashes untouched.
                if (list.get(position).getBeginDate().contains(".") && list.get(position).getBeginDate().length() >= 7) {
                    startDateStr = list.get(position).getBeginDate().substring(0, 7);
                } else if (list.get(position).getBeginDate().contains("-") && list.get(position).getBeginDate().length() >= 7) {
                    startDateStr = list.get(position).getBeginDate().substring(0, 7).replace("-", ".");
                }
            }
            //结束日期
            String endDateStr = "";
            if (!TextUtils.isEmpty(list.get(position).getEndDate())) {
                if (list.get(position).getEndDate().contains(".") && list.get(position).getEndDate().length() >= 7) {
                    endDateStr = list.get(position).getEndDate().substring(0, 7);
                } else if (list.get(position).getEndDate().contains("-") && list.get(position).getEndDate().length() >= 7) {
                    endDateStr = list.get(position).getEndDate().substring(0, 7).replace("-", ".");
                }
            }
            // Joins whichever ends exist: both give "2019.03-2020.06", a single one stands alone,
            // and none leaves the date empty.
            if (!TextUtils.isEmpty(startDateStr)) {
                if (!TextUtils.isEmpty(endDateStr)) {
                    dateStr = startDateStr + "-" + endDateStr;
                } else {
                    dateStr = startDateStr;
                }
            } else {
                if (!TextUtils.isEmpty(endDateStr)) {
                    dateStr = endDateStr;
                } else {
                    dateStr = "";
                }
            }
        } else {
            // Only when both dates are present is anything shown; a missing end date leaves the
            // date text empty in this mode.
            if (!TextUtils.isEmpty(list.get(position).getBeginDate()) && !TextUtils.isEmpty(list.get(position).getEndDate())) {
                String startDate = sdf.format(AppUtils.toDate(list.get(position).getBeginDate()));
                String endDate = sdf.format(AppUtils.toDate(list.get(position).getEndDate()));
                dateStr = startDate + "-" + endDate;
            }
        }
        String emplyTypeStr = "";
        // Employment-type codes 1, 2 and 3 map to a label; any other code gives no label.
        if (list.get(position).getEmplyType() == 1) {
            emplyTypeStr = "全职";
        } else if (list.get(position).getEmplyType() == 2) {
            emplyTypeStr = "兼职";
        } else if (list.get(position).getEmplyType() == 3) {
            emplyTypeStr = "实习";
        }
        // With no label the job name is shown in full; with a label, names over 6 characters are
        // cut to 6 plus "..." before the "·" and the label.
        if (TextUtils.isEmpty(emplyTypeStr)) {
            holder.item_cv_work_exp_info_tv.setText(dateStr + "    " + list.get(position).getJobName());
        } else {
            if (list.get(position).getJobName().length() > 6) {
                holder.item_cv_work_exp_info_tv.setText(dateStr + "    " + list.get(position).getJobName().substring(0, 6) + "..." + "·" + emplyTypeStr);
            } else {
                holder.item_cv_work_exp_info_tv.setText(dateStr + "    " + list.get(position).getJobName() + "·" + emplyTypeStr);
            }
        }

        //工作内容
        if (TextUtils.isEmpty(list.get(position).getDetails())) {
            holder.item_cv_work_exp_desc_tv.setVisibility(View.GONE);
        } else {
            holder.item_cv_work_exp_desc_tv.setVisibility(View.VISIBLE);
            if (flag == 1 || flag == 3) {
                // In the two-line modes newlines become three spaces, so the clamp is not spent on
                // blank line breaks.
                holder.item_cv_work_exp_desc_tv.setText(list.get(position).getDetails().replace("\n", "   "));
            } else {
                holder.item_cv_work_exp_desc_tv.setText(list.get(position).getDetails());
            }
        }

        // The divider is hidden only under the last entry.
        if (position == list.size() - 1) {
            holder.item_cv_work_exp_line_tv.setVisibility(View.GONE);
        } else {
            holder.item_cv_work_exp_line_tv.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every bind so the captured position and flag belong to the
        // entry now in this row.
        holder.item_cv_work_exp_edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateWorkExpActivity.class);
                // Flag 3 sends the entry itself with source 4; every other flag sends only its id
                // with source 2.
                if (flag == 3) {
                    intent.putExtra("mSource", 4);
                    intent.putExtra("mWorkExperienceBean", (Serializable) list.get(position));
                } else {
                    intent.putExtra("mSource", 2);
                    intent.putExtra("mWorkExpId", list.get(position).getId());
                }
                // The current entry count goes along in every case.
                intent.putExtra("workExpSize", list.size());
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    /**
     * View references for one row, filled once at inflation and reused on every later bind.
     */
    class CvEduExpHolder {
        TextView item_cv_work_exp_company_name_tv;
        ImageView item_cv_work_exp_edit_iv;
        TextView item_cv_work_exp_industry_tv;
        TextView item_cv_work_exp_info_tv;
        TextView item_cv_work_exp_desc_tv;
        TextView item_cv_work_exp_line_tv;
    }
}
