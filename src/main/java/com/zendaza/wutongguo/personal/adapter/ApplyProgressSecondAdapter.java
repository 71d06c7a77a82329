/*
 * Feeds a GridView that draws one application's steps as a horizontal track; each cell shows a
 * node icon, left and right connector lines, and a "name\ndate" title. The node colour comes from
 * keywords in the step's own name, while the right connector is coloured by the next step's name.
 * The first cell hides its left connector and the last cell hides its right one, so the track has
 * clean ends. ApplyProgressAdapter sets the column count to the step count, which places all cells
 * in one row.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.ApplyRecordSecondBean;

import java.util.ArrayList;

public class ApplyProgressSecondAdapter extends BaseAdapter {


    private Context context;
    /**
     * Reads the step list passed in by the caller; the adapter keeps that same list and does not
     * change it.
     */
    private ArrayList<ApplyRecordSecondBean> list;

    public ApplyProgressSecondAdapter(Context context, ArrayList<ApplyRecordSecondBean> list) {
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
        // The position doubles as the item ID, so IDs are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ApplySecondViewHolder holder;

        // Standard view recycling: the holder is stored in the view's tag on first inflation and
        // reused when the GridView passes the view back.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_apply_progress_second_layout, null);
            holder = new ApplySecondViewHolder();

            holder.item_apply_second_left_line_ll = view.findViewById(R.id.item_apply_second_left_line_ll);
            holder.item_apply_second_left_line_tv = view.findViewById(R.id.item_apply_second_left_line_tv);
            holder.item_apply_second_center_left_line_tv = view.findViewById(R.id.item_apply_second_center_left_line_tv);
            holder.item_apply_center_line_iv = view.findViewById(R.id.item_apply_center_line_iv);
            holder.item_apply_second_center_rigth_line_tv = view.findViewById(R.id.item_apply_second_center_rigth_line_tv);
            holder.item_apply_second_right_line_ll = view.findViewById(R.id.item_apply_second_right_line_ll);
            holder.item_apply_second_right_line_tv = view.findViewById(R.id.item_apply_second_right_line_tv);
            holder.item_apply_second_title_tv = view.findViewById(R.id.item_apply_second_title_tv);
            view.setTag(holder);
        } else {
            holder = (ApplySecondViewHolder) view.getTag();
        }
        // Checks run in order. Exact "被查看" or "网申成功", or a name containing "通过" or "已发", gets the
        // selected icon; otherwise "等待" gets yellow, then "淘汰" gets red, and anything else gets
        // grey. The three coloured cases also mark both left connectors as selected. getName must
        // not be null, because contains would throw.
        if ("被查看".equals(list.get(position).getName()) || "网申成功".equals(list.get(position).getName()) || list.get(position).getName().contains("通过") || list.get(position).getName().contains("已发")) {
            holder.item_apply_center_line_iv.setImageResource(R.mipmap.icon_progress_selected);
            holder.item_apply_second_center_left_line_tv.setBackgroundResource(R.drawable.shape_progress_line_selected_layout);
            holder.item_apply_second_left_line_tv.setBackgroundResource(R.drawable.shape_progress_line_selected_layout);
        } else if (list.get(position).getName().contains("等待")) {
            holder.item_apply_center_line_iv.setImageResource(R.mipmap.icon_progress_yellow_select);
            holder.item_apply_second_center_left_line_tv.setBackgroundResource(R.drawable.shape_progress_line_selected_layout);
            holder.item_apply_second_left_line_tv.setBackgroundResource(R.drawable.shape_progress_line_selected_layout);
        } else if(list.get(position).getName().contains("淘汰")){
            holder.item_apply_center_line_iv.setImageResource(R.mipmap.icon_progress_red_select);
            holder.item_apply_second_center_left_line_tv.setBackgroundResource(R.drawable.shape_progress_line_selected_layout);
            holder.item_apply_second_left_line_tv.setBackgroundResource(R.drawable.shape_progress_line_selected_layout);
        }else {
            holder.item_apply_center_line_iv.setImageResource(R.mipmap.icon_progress_unselect);
            holder.item_apply_second_center_left_line_tv.setBackgroundResource(R.drawable.shape_progress_line_unselect_layout);
            holder.item_apply_second_left_line_tv.setBackgroundResource(R.drawable.shape_progress_line_unselect_layout);
        }
        // The right connector counts as reached if the next step matches any of the six keywords;
        // for example, ["网申成功", "等待笔试", "未开始"] gives cell 0 a selected right line (next step
        // contains 等待) and cell 1 an unselected one. The last cell skips this check because its
        // right side is hidden below.
        if ((position + 1) < list.size()) {
            if ("被查看".equals(list.get(position + 1).getName()) || "网申成功".equals(list.get(position + 1).getName()) || list.get(position + 1).getName().contains("通过") || list.get(position + 1).getName().contains("已发") || list.get(position + 1).getName().contains("等待") || list.get(position + 1).getName().contains("淘汰")) {
                holder.item_apply_second_center_rigth_line_tv.setBackgroundResource(R.drawable.shape_progress_line_selected_layout);
                holder.item_apply_second_right_line_tv.setBackgroundResource(R.drawable.shape_progress_line_selected_layout);
            } else {
                holder.item_apply_second_center_rigth_line_tv.setBackgroundResource(R.drawable.shape_progress_line_unselect_layout);
                holder.item_apply_second_right_line_tv.setBackgroundResource(R.drawable.shape_progress_line_unselect_layout);
            }
        }

        holder.item_apply_second_title_tv.setText(list.get(position).getName() + "\n" + list.get(position).getProcessDate());
        // The first cell drops its outer left line and keeps the inner one only as INVISIBLE
        // space, so the node stays centred; a one-step list hides both sides.
        if (position == 0) {
            holder.item_apply_second_left_line_ll.setVisibility(View.GONE);
            holder.item_apply_second_center_left_line_tv.setVisibility(View.INVISIBLE);
        } else {
            holder.item_apply_second_left_line_ll.setVisibility(View.VISIBLE);
            holder.item_apply_second_center_left_line_tv.setVisibility(View.VISIBLE);
        }
        if (position == (list.size() - 1)) {
            holder.item_apply_second_right_line_ll.setVisibility(View.GONE);
            holder.item_apply_second_center_rigth_line_tv.setVisibility(View.INVISIBLE);
        } else {
            holder.item_apply_second_right_line_ll.setVisibility(View.VISIBLE);
            holder.item_apply_second_center_rigth_line_tv.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Holds the child views of one cell, found once and reused through the view's tag.
     */
    class ApplySecondViewHolder {

        LinearLayout item_apply_second_left_line_ll, item_apply_second_right_line_ll;
        TextView item_apply_second_left_line_tv, item_apply_second_center_left_line_tv, item_apply_second_center_rigth_line_tv, item_apply_second_right_line_tv, item_apply_second_title_tv;
        ImageView item_apply_center_line_iv;
    }
}
