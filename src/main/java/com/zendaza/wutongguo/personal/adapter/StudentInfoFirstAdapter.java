/*
 * Lists StudentInfoFirstBean groups in a ListView, each row showing a college name, a mobile
 * number and a nested MyListView of that group's StudentInfoSecondBean entries. For row i, getView
 * adds up the sub-entries of all earlier groups and passes that total to a new
 * StudentInfoSecondAdapter, which uses it so the row striping runs on across group boundaries.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.StudentInfoFirstBean;
import com.zendaza.wutongguo.view.MyListView;

import java.util.ArrayList;

public class StudentInfoFirstAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<StudentInfoFirstBean> list;

    public StudentInfoFirstAdapter(Context context, ArrayList<StudentInfoFirstBean> list) {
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        StudentInfoViewHolder holder;

        // A view is inflated and its child views looked up only when there is no recycled view;
        // otherwise the holder stored in the tag is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_student_info_first_layout, null);
            holder = new StudentInfoViewHolder();
            holder.item_student_info_first_title_tv = view.findViewById(R.id.item_student_info_first_title_tv);
            holder.item_student_info_first_mobile_tv = view.findViewById(R.id.item_student_info_first_mobile_tv);
            holder.item_student_info_first_lv = view.findViewById(R.id.item_student_info_first_lv);
            view.setTag(holder);
        } else {
            holder = (StudentInfoViewHolder) view.getTag();
        }

        holder.item_student_info_first_title_tv.setText(list.get(i).getColleangeName());
        holder.item_student_info_first_mobile_tv.setText(list.get(i).getMobile());

        // Running offset: with groups of sizes 3, 2 and 4, row 2 gets 3 + 2 = 5. Every earlier
        // group's getList must be non-null, and the loop redoes the sum on each call.
        int count = 0;

        for (int j = 0; j < i; j++) {
            count += list.get(j).getList().size();
        }

        // A fresh nested adapter is set on every bind, replacing whatever the recycled row's inner
        // list showed before.
        StudentInfoSecondAdapter adapter = new StudentInfoSecondAdapter(context, list.get(i).getList(), count);
        holder.item_student_info_first_lv.setAdapter(adapter);

        return view;
    }

    public class StudentInfoViewHolder {

        TextView item_student_info_first_title_tv;
        TextView item_student_info_first_mobile_tv;
        MyListView item_student_info_first_lv;

    }
}
