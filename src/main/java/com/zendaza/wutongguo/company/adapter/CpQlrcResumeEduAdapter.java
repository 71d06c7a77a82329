/*
 * Turns education beans into rows of item_cp_resume_edu. Each row shows the school name, a study
 * period derived from the graduation value and degree, and a summary line of degree, education
 * type and major. Views are recycled through a holder stored in the tag, so every field is
 * rewritten on each bind. The bean list is held by reference and read on every call, and the last
 * row drops its divider.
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
import com.zendaza.wutongguo.company.bean.CpQlrcEducationBean;
import com.zendaza.wutongguo.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CpQlrcResumeEduAdapter extends BaseAdapter {

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");

    private Context context;
    private ArrayList<CpQlrcEducationBean> list;   //数据

    /**
     * The list is stored by reference and must be non-null, since getCount and getView index it
     * directly.
     */
    public CpQlrcResumeEduAdapter(Context context, ArrayList<CpQlrcEducationBean> list) {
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
        // Ids are positions, not values taken from the beans.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CpResumeBaseInfoViewHolder holder = null;
        // A new row is inflated only when nothing is offered for reuse. Otherwise the holder saved
        // in the tag supplies the cached TextViews.
        if (convertView == null) {
            holder = new CpResumeBaseInfoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cp_resume_edu, null);
            holder.item_cp_resume_edu_schoolname_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_edu_schoolname_tv);
            holder.item_cp_resume_edu_time_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_edu_time_tv);
            holder.item_cp_resume_edu_info_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_edu_info_tv);
            holder.item_cp_resume_edu_course_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_edu_course_tv);
            holder.item_cp_resume_edu_line_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_edu_line_tv);
            convertView.setTag(holder);
        } else {
            holder = (CpResumeBaseInfoViewHolder) convertView.getTag();
        }

        holder.item_cp_resume_edu_schoolname_tv.setText(list.get(position).getGraduateCollage());
        // Graduation is read as yyyyMM and must have at least 6 characters, otherwise the period
        // text is cleared. The start is derived from the end year: 3 years earlier for 大专, 4
        // otherwise, always in month 07. For example, "201906" with 大专 gives "2016.07-2019.06",
        // and with any other degree "2015.07-2019.06".
        if(!TextUtils.isEmpty(list.get(position).getGraduation())&&list.get(position).getGraduation().length()>=6){
            // The first four characters go through AppUtils.toInt with 0 as its second argument.
            // Characters 4 and 5 stay text, so a month such as "06" keeps its leading zero.
            int endTimeY=AppUtils.toInt(list.get(position).getGraduation().substring(0,4),0);
            String endTimeM=list.get(position).getGraduation().substring(4,6);
            // Comparing from the literal side means a null degree value falls to the else branch
            // without error.
            if("大专".equals(list.get(position).getDegreeValue())){
                holder.item_cp_resume_edu_time_tv.setText(((endTimeY-3)+".07")+"-"+(endTimeY+"."+endTimeM));
            }else{
                holder.item_cp_resume_edu_time_tv.setText(((endTimeY-4)+".07")+"-"+(endTimeY+"."+endTimeM));
            }
        }else{
            // Clearing the text is needed because a recycled row could still show the previous
            // bean's period.
            holder.item_cp_resume_edu_time_tv.setText("");
        }

        // Builds the info line by joining the non-empty values of degree, education type and
        // major, in that order, with " | ". No separator can lead or repeat. For example, degree
        // 本科, an empty type and major 数学 give "本科 | 数学". When all three are empty the result is
        // "", which still overwrites a recycled row.
        String str="";
        if(!TextUtils.isEmpty(list.get(position).getDegreeValue())){
            str=list.get(position).getDegreeValue();
        }
        if(!TextUtils.isEmpty(list.get(position).getEduTypeValue())){
            if(TextUtils.isEmpty(str)){
                str=list.get(position).getEduTypeValue();
            }else{
                str+=" | "+list.get(position).getEduTypeValue();
            }
        }
        if(!TextUtils.isEmpty(list.get(position).getMajorName())){
            if(TextUtils.isEmpty(str)){
                str=list.get(position).getMajorName();
            }else{
                str+=" | "+list.get(position).getMajorName();
            }
        }

        holder.item_cp_resume_edu_info_tv.setText(str);
        // The course line is always hidden for these beans.
        holder.item_cp_resume_edu_course_tv.setVisibility(View.GONE);
        // The divider is hidden only at the final position and shown everywhere else. This
        // separates rows without leaving a line after the last one.
        if (list.size() - 1 == position) {
            holder.item_cp_resume_edu_line_tv.setVisibility(View.GONE);
        } else {
            holder.item_cp_resume_edu_line_tv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the five TextViews of one inflated row and lives in the row's tag.
     */
    class CpResumeBaseInfoViewHolder {
        TextView item_cp_resume_edu_schoolname_tv, item_cp_resume_edu_time_tv, item_cp_resume_edu_info_tv, item_cp_resume_edu_course_tv, item_cp_resume_edu_line_tv;
    }
}
