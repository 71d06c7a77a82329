/*
 * Lists Dictionary entries in a row style chosen by the constructor's flag: 2 gives grey rows with
 * bold text and a tag mark for selected entries, 1 a plain list with green selected text and
 * dividers, 3 boxed cells. The flag also picks the inflated layout, and since it never changes
 * after construction, each recycled view matches the layout getView expects. One XJTimeViewHolder
 * class holds fields for both layouts, and only the half for the current flag is filled.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.Dictionary;

import java.util.ArrayList;

public class SelectItemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Dictionary> list;
    /**
     * Set once in the constructor; getView uses it both to choose the layout and to pick the
     * styling branch.
     */
    private int flag;

    public SelectItemAdapter(Context context, ArrayList<Dictionary> list, int flag) {
        this.context = context;
        this.list = list;
        this.flag = flag;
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
        XJTimeViewHolder vh = null;

        if (view == null) {
            // Only the fields of the inflated layout are looked up and the other set stays null,
            // so the binding below must use the fields matching the same flag.
            if (flag == 2) {
                view = LayoutInflater.from(context).inflate(R.layout.item_xj_time_layout, null);
                vh = new XJTimeViewHolder();
                vh.item_xj_time_parent_ll = view.findViewById(R.id.item_xj_time_parent_ll);
                vh.item_xj_time_title_tv = view.findViewById(R.id.item_xj_time_title_tv);
                vh.item_xj_time_line_tv = view.findViewById(R.id.item_xj_time_line_tv);
                vh.item_xj_tag_tv = view.findViewById(R.id.item_xj_tag_tv);
                vh.item_xj_time_selected_tv = view.findViewById(R.id.item_xj_time_selected_tv);

            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_select_layout, null);
                vh = new XJTimeViewHolder();
                vh.item_select_parent_ll = view.findViewById(R.id.item_select_parent_ll);
                vh.item_select_title_tv = view.findViewById(R.id.item_select_title_tv);
                vh.item_select_line_tv = view.findViewById(R.id.item_select_line_tv);
                vh.item_select_tag_tv = view.findViewById(R.id.item_select_tag_tv);
            }
            view.setTag(vh);
        } else {
            vh = (XJTimeViewHolder) view.getTag();
        }
        if (flag == 2) {
            vh.item_xj_time_title_tv.setText(list.get(position).getValue());
            vh.item_xj_tag_tv.setVisibility(View.GONE);
            vh.item_xj_time_title_tv.setGravity(Gravity.LEFT);
            vh.item_xj_time_line_tv.setVisibility(View.GONE);
            vh.item_xj_time_parent_ll.setBackgroundColor(ContextCompat.getColor(context, R.color.colorf1f2f5));
            // Text colour is the same in both cases; selection shows only through the bold face
            // and the visible tag mark.
            if (list.get(position).isSelect()) {
                vh.item_xj_time_title_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
                vh.item_xj_tag_tv.setVisibility(View.VISIBLE);
                vh.item_xj_time_title_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                vh.item_xj_time_title_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
                vh.item_xj_tag_tv.setVisibility(View.GONE);
                vh.item_xj_time_title_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // isTabSelected drives a separate marker, independent of isSelect, so an entry can
            // show both, either or neither.
            if (list.get(position).isTabSelected()) {
                vh.item_xj_time_selected_tv.setVisibility(View.VISIBLE);
            } else {
                vh.item_xj_time_selected_tv.setVisibility(View.GONE);
            }
        } else {
            vh.item_select_title_tv.setText(list.get(position).getValue());
            vh.item_select_tag_tv.setVisibility(View.GONE);
            // Flag values other than 1, 2 and 3 reach here with only the title set and the tag
            // hidden, leaving colours and divider as the layout or the recycled view had them.
            if (flag == 1) {
                vh.item_select_parent_ll.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                if (list.get(position).isSelect()) {
                    vh.item_select_title_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
                } else {
                    vh.item_select_title_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
                }
                // Hides the divider under the last row only; with 5 entries, position 4 has none
                // and positions 0 to 3 show it.
                if (position == list.size() - 1) {
                    vh.item_select_line_tv.setVisibility(View.GONE);
                } else {
                    vh.item_select_line_tv.setVisibility(View.VISIBLE);
                }
            } else if (flag == 3)  {
                // Boxed cells carry no divider; the selected box appears when isSelect or
                // isTabSelected is true, so a tab-selected entry looks selected even if isSelect
                // is false.
                vh.item_select_line_tv.setVisibility(View.GONE);
                vh.item_select_parent_ll.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                if (list.get(position).isSelect() || list.get(position).isTabSelected()) {
                    vh.item_select_title_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
                    vh.item_select_title_tv.setBackgroundResource(R.drawable.shape_colleage_selected);
                } else {
                    vh.item_select_title_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
                    vh.item_select_title_tv.setBackgroundResource(R.drawable.shape_colleage_unselect);
                }
            }
        }
        return view;
    }

    class XJTimeViewHolder {
        LinearLayout item_xj_time_parent_ll, item_select_parent_ll;
        TextView item_xj_time_title_tv, item_select_title_tv;
        TextView item_xj_time_line_tv, item_select_line_tv;
        TextView item_xj_tag_tv, item_select_tag_tv;
        TextView item_xj_time_selected_tv;
    }
}
