/*
 * Fills a ListView with WorkPlaceBean places grouped by type, reusing row views through a holder
 * stored in each view's tag. Each row shows the place name, a selected mark and a clicked state
 * with bold text. A section title appears above the first row and above any row whose type differs
 * from the row before it, with the text chosen for types 0, 1 and 2; rows of any other type get no
 * title. Titles appear at every type change, so rows of one type must be adjacent or their title
 * repeats.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.WorkPlaceBean;

import java.util.ArrayList;

public class WorkPlaceFirstAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<WorkPlaceBean> list;

    public WorkPlaceFirstAdapter(Context context, ArrayList<WorkPlaceBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // getItem returns the position itself as an Integer, not the bean, so callers get back
        // only the index.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkPlaceFirstViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered; its holder is kept in
            // the tag for later reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_work_place_first_layout, null);
            holder = new WorkPlaceFirstViewHolder();
            holder.item_work_place_first_title_parent_ll = convertView.findViewById(R.id.item_work_place_first_title_parent_ll);
            holder.item_work_place_first_title_tv = convertView.findViewById(R.id.item_work_place_first_title_tv);
            holder.item_work_place_first_tab_selected_tv = convertView.findViewById(R.id.item_work_place_first_tab_selected_tv);
            holder.item_work_place_first_province_tv = convertView.findViewById(R.id.item_work_place_first_province_tv);
            holder.item_work_place_first_selected_tv = convertView.findViewById(R.id.item_work_place_first_selected_tv);
            holder.item_work_place_first_click_tv = convertView.findViewById(R.id.item_work_place_first_click_tv);
            convertView.setTag(holder);
        } else {
            holder = (WorkPlaceFirstViewHolder) convertView.getTag();
        }

        // Hidden first because a recycled view may still show a title from an earlier row.
        holder.item_work_place_first_title_parent_ll.setVisibility(View.GONE);

        // The first row gets a title whenever its type is 0, 1 or 2.
        if (position == 0) {
            holder.item_work_place_first_title_parent_ll.setVisibility(View.VISIBLE);

            if (list.get(position).getType() == 0) {
                holder.item_work_place_first_title_tv.setText("意向工作地区");
            } else if (list.get(position).getType() == 1) {
                holder.item_work_place_first_title_tv.setText("当前所在地区");
            } else if (list.get(position).getType() == 2) {
                holder.item_work_place_first_title_tv.setText("学校所在地区");
            } else {
                holder.item_work_place_first_title_parent_ll.setVisibility(View.GONE);
            }
        } else {
            // Comparing with the previous row's type marks section starts; e.g. types 0, 0, 1 put
            // titles on rows 0 and 2.
            if (list.get(position).getType() != list.get(position - 1).getType()) {
                holder.item_work_place_first_title_parent_ll.setVisibility(View.VISIBLE);

                if (list.get(position).getType() == 0) {
                    holder.item_work_place_first_title_tv.setText("意向工作地区");
                } else if (list.get(position).getType() == 1) {
                    holder.item_work_place_first_title_tv.setText("当前所在地区");
                } else if (list.get(position).getType() == 2) {
                    holder.item_work_place_first_title_tv.setText("学校所在地区");
                } else {
                    holder.item_work_place_first_title_parent_ll.setVisibility(View.GONE);
                }
            }
        }

        // The tab-selected mark can show only on rows whose id is 998 or 999, and then only when
        // that row is selected.
        if (list.get(position).getId() == 998 || list.get(position).getId() == 999) {
            if (list.get(position).isSelected()) {
                holder.item_work_place_first_tab_selected_tv.setVisibility(View.VISIBLE);
            } else {
                holder.item_work_place_first_tab_selected_tv.setVisibility(View.GONE);
            }
        } else {
            holder.item_work_place_first_tab_selected_tv.setVisibility(View.GONE);
        }

        holder.item_work_place_first_province_tv.setText(list.get(position).getName());

        if (list.get(position).isSelected()) {
            holder.item_work_place_first_selected_tv.setVisibility(View.VISIBLE);
        } else {
            holder.item_work_place_first_selected_tv.setVisibility(View.GONE);
        }

        // A clicked row shows its indicator and bold name; otherwise the indicator is INVISIBLE,
        // so it keeps its space and the row width stays steady.
        if (list.get(position).isClicked()) {
            holder.item_work_place_first_click_tv.setVisibility(View.VISIBLE);
            holder.item_work_place_first_province_tv.getPaint().setFakeBoldText(true);
        } else {
            holder.item_work_place_first_click_tv.setVisibility(View.INVISIBLE);
            holder.item_work_place_first_province_tv.getPaint().setFakeBoldText(false);
        }

        return convertView;
    }

    class WorkPlaceFirstViewHolder {
        LinearLayout item_work_place_first_title_parent_ll;
        TextView item_work_place_first_title_tv, item_work_place_first_tab_selected_tv,
                item_work_place_first_province_tv, item_work_place_first_selected_tv, item_work_place_first_click_tv;
    }
}
