/*
 * Fills the nested list of one group with major, education, college type and number, and gives the
 * rows two alternating backgrounds. The count passed in by StudentInfoFirstAdapter is the number
 * of entries in earlier groups, so the alternation runs over the whole flattened sequence rather
 * than restarting in each group.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.StudentInfoSecondBean;

import java.util.ArrayList;

public class StudentInfoSecondAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<StudentInfoSecondBean> list;
    /**
     * Index of this group's first row in the overall sequence; only whether it is even or odd
     * affects the output.
     */
    private int count = 0;

    public StudentInfoSecondAdapter(Context context, ArrayList<StudentInfoSecondBean> list, int count) {
        this.context = context;
        this.list = list;
        this.count = count;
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        StudentInfoViewHolder holder;

        // Inflates and caches the child views once per new view; recycled views get their holder
        // back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_student_info_second_layout, null);
            holder = new StudentInfoViewHolder();
            holder.item_student_info_second_major_tv = view.findViewById(R.id.item_student_info_second_major_tv);
            holder.item_student_info_second_edu_tv = view.findViewById(R.id.item_student_info_second_edu_tv);
            holder.item_student_info_second_colleage_type_tv = view.findViewById(R.id.item_student_info_second_colleage_type_tv);
            holder.item_student_info_second_num_tv = view.findViewById(R.id.item_student_info_second_num_tv);
            holder.item_student_info_second_ll = view.findViewById(R.id.item_student_info_second_ll);
            view.setTag(holder);
        } else {
            holder = (StudentInfoViewHolder) view.getTag();
        }

        // Only the parity of count + i matters: count 5 and i 0 gives 5, odd, so the second
        // colour. Without the offset every group would start with the first colour. Both branches
        // set a background, so a recycled row is always repainted.
        if ((count + i) % 2 == 0) {
            holder.item_student_info_second_ll.setBackgroundColor(Color.parseColor("#F1FFE3"));
        } else {
            holder.item_student_info_second_ll.setBackgroundColor(Color.parseColor("#FFFCDD"));
        }

        holder.item_student_info_second_major_tv.setText(list.get(i).getMajorName());
        holder.item_student_info_second_edu_tv.setText(list.get(i).getEducation());
        holder.item_student_info_second_colleage_type_tv.setText(list.get(i).getColleageType());
        // Appending "" makes the number a String, so setText takes it as text; an int would be
        // read as a string resource id.
        holder.item_student_info_second_num_tv.setText(list.get(i).getNumber() + "");

        return view;
    }

    /**
     * A separate class from the holder of the same name in StudentInfoFirstAdapter, holding this
     * row layout's views.
     */
    public class StudentInfoViewHolder {

        TextView item_student_info_second_major_tv;
        TextView item_student_info_second_edu_tv;
        TextView item_student_info_second_colleage_type_tv;
        TextView item_student_info_second_num_tv;
        LinearLayout item_student_info_second_ll;

    }
}
