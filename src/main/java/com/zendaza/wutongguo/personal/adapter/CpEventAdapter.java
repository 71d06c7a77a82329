/*
 * Feeds a ListView with a timeline of events in list order, grouping consecutive events under a
 * year label. getView reuses convert views through a holder stored as the view tag. For each row
 * it compares the formatted year of the event with that of the one before it to decide whether to
 * show the year block. The first row always shows its year; later rows show it, together with
 * item_cp_event_line_tv, only when the year changes.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.CpEventBean;
import com.zendaza.wutongguo.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CpEventAdapter extends BaseAdapter {
    /**
     * sdf1 keeps only the four-digit year, used both for display and for comparing neighbouring
     * rows; sdf2 gives the month and day shown on every row.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
    private Context context;
    private ArrayList<CpEventBean> list;

    public CpEventAdapter(Context context, ArrayList<CpEventBean> list) {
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
        // Positions double as item ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CpEventViewHolder holder = null;
        // A row is inflated and its views looked up only when no recycled view is offered;
        // otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cp_event_layout,null);
            holder = new CpEventViewHolder();
            holder.item_cp_event_year_tv = convertView.findViewById(R.id.item_cp_event_year_tv);
            holder.item_cp_event_bottom_ll = convertView.findViewById(R.id.item_cp_event_bottom_ll);
            holder.item_cp_event_info_tv = convertView.findViewById(R.id.item_cp_event_info_tv);
            holder.item_cp_event_monthday_tv = convertView.findViewById(R.id.item_cp_event_monthday_tv);
            holder.item_cp_event_line_tv = convertView.findViewById(R.id.item_cp_event_line_tv);
            holder.item_cp_event_year_parent_ll = convertView.findViewById(R.id.item_cp_event_year_parent_ll);
            holder.item_cp_event_info_line_tv = convertView.findViewById(R.id.item_cp_event_info_line_tv);
            convertView.setTag(holder);
        } else {
            holder = (CpEventViewHolder) convertView.getTag();
        }
        // The first row has no predecessor, so it always shows the year block and hides both line
        // views.
        if (position == 0) {
            String year = "";
            String daytime = "";
            // An empty event date leaves year and day as empty strings.
            if (!TextUtils.isEmpty(list.get(position).getEventDate())) {
                year = sdf1.format(AppUtils.toDate(list.get(position).getEventDate()));
                daytime = sdf2.format(AppUtils.toDate(list.get(position).getEventDate()));
            }
            holder.item_cp_event_year_parent_ll.setVisibility(View.VISIBLE);
            holder.item_cp_event_line_tv.setVisibility(View.GONE);
            holder.item_cp_event_info_line_tv.setVisibility(View.GONE);
            holder.item_cp_event_year_tv.setText(year);
            holder.item_cp_event_monthday_tv.setText(daytime);
            holder.item_cp_event_info_tv.setText(list.get(position).getContentText());
        } else {
            // The previous event's year is recomputed on every bind rather than stored.
            String oldyear = "";
            if (!TextUtils.isEmpty(list.get(position - 1).getEventDate())) {
                oldyear = sdf1.format(AppUtils.toDate(list.get(position - 1).getEventDate()));
            }
            String year = "";
            String daytime = "";
            if (!TextUtils.isEmpty(list.get(position).getEventDate())) {
                year = sdf1.format(AppUtils.toDate(list.get(position).getEventDate()));
                daytime = sdf2.format(AppUtils.toDate(list.get(position).getEventDate()));
            }
            // Matching years fold the row into the group above: the year block and the line hide
            // and the info line shows. Two adjacent undated events both give an empty year and
            // count as the same group. Example: if rows 1 and 2 share a year and row 3 falls in
            // the next one, row 2 hides the year and row 3 shows it.
            if (oldyear.equals(year)) {
                holder.item_cp_event_year_parent_ll.setVisibility(View.GONE);
                holder.item_cp_event_line_tv.setVisibility(View.GONE);
                holder.item_cp_event_info_line_tv.setVisibility(View.VISIBLE);
                holder.item_cp_event_monthday_tv.setText(daytime);
                holder.item_cp_event_info_tv.setText(list.get(position).getContentText());
            } else {
                // A new year starts a group: the year block and the line show and the info line
                // hides.
                holder.item_cp_event_year_parent_ll.setVisibility(View.VISIBLE);
                holder.item_cp_event_line_tv.setVisibility(View.VISIBLE);
                holder.item_cp_event_info_line_tv.setVisibility(View.GONE);
                holder.item_cp_event_year_tv.setText(year);
                holder.item_cp_event_monthday_tv.setText(daytime);
                holder.item_cp_event_info_tv.setText(list.get(position).getContentText());
            }
        }
        return convertView;
    }

    /**
     * Holds the row's views, stored as the convert view's tag, so recycled rows skip findViewById.
     */
    class CpEventViewHolder {
        TextView item_cp_event_year_tv,item_cp_event_info_tv,item_cp_event_monthday_tv,item_cp_event_line_tv,item_cp_event_info_line_tv;
        LinearLayout item_cp_event_bottom_ll,item_cp_event_year_parent_ll;
    }
}
