/*
 * Lists LaunageBean entries, showing the language name, the level name and an optional
 * description, and opens CreateLaunageActivity with the entry when its edit icon is tapped. The
 * flag passed to the constructor picks the mode: 1 or 3 show the edit icon and clamp the
 * description to two lines with newlines turned into spaces, while any other value hides the icon
 * and lets the description run to 100 lines unchanged. The list is held by reference, so each
 * position indexes the caller's current list.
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
import com.zendaza.wutongguo.personal.bean.LaunageBean;
import com.zendaza.wutongguo.personal.cv.CreateLaunageActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class LaunageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<LaunageBean> list;
    /**
     * Set by the constructor; the code tests only for 1 and 3, and every other value takes the
     * display-only branch.
     */
    private int flag = 1;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");

    public LaunageAdapter(Context context, ArrayList<LaunageBean> list, int flag) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CvEduExpHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cv_launage_layout, null);
            holder = new CvEduExpHolder();
            holder.item_cv_launage_name_tv = (TextView) convertView.findViewById(R.id.item_cv_launage_name_tv);
            holder.item_cv_launage_edit_iv = (ImageView) convertView.findViewById(R.id.item_cv_launage_edit_iv);
            holder.item_cv_launage_dj_tv = (TextView) convertView.findViewById(R.id.item_cv_launage_dj_tv);
            holder.item_cv_launage_desc_tv = (TextView) convertView.findViewById(R.id.item_cv_launage_desc_tv);
            holder.item_cv_launage_line_tv = (TextView) convertView.findViewById(R.id.item_cv_launage_line_tv);
            convertView.setTag(holder);
        } else {
            holder = (CvEduExpHolder) convertView.getTag();
        }

        if (flag == 1 || flag == 3) {
            holder.item_cv_launage_edit_iv.setVisibility(View.VISIBLE);
            holder.item_cv_launage_desc_tv.setMaxLines(2);
        } else {
            holder.item_cv_launage_edit_iv.setVisibility(View.GONE);
            holder.item_cv_launage_desc_tv.setMaxLines(100);
        }
        holder.item_cv_launage_name_tv.setText(list.get(position).getLanguageName());
        holder.item_cv_launage_dj_tv.setText(list.get(position).getLanguageLevelName());
        // TextUtils.isEmpty treats null and "" alike, so either value hides the description view
        // entirely.
        if (!TextUtils.isEmpty(list.get(position).getScore())) {
            if (flag == 1 || flag == 3) {
                // In modes 1 and 3 each newline becomes three spaces so the two-line clamp shows
                // running text; for example "A\nB" is shown as "A   B".
                holder.item_cv_launage_desc_tv.setText("语言能力描述：" + list.get(position).getScore().replace("\n", "   "));
            } else {
                holder.item_cv_launage_desc_tv.setText("语言能力描述：" + list.get(position).getScore());
            }
            holder.item_cv_launage_desc_tv.setVisibility(View.VISIBLE);
        } else {
            holder.item_cv_launage_desc_tv.setVisibility(View.GONE);
        }
        // The divider is hidden under the last row only; with three items, positions 0 and 1 show
        // it and position 2 does not.
        if (position == list.size() - 1)
            holder.item_cv_launage_line_tv.setVisibility(View.GONE);
        else
            holder.item_cv_launage_line_tv.setVisibility(View.VISIBLE);
        // A new listener is attached on each bind and replaces the earlier one, so a tap always
        // uses the position captured for the item now shown. A view set to GONE receives no taps,
        // so the listener has no effect in the display-only mode.
        holder.item_cv_launage_edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateLaunageActivity.class);
                // Flag 3 sends mSource 4, and every other flag sends 2.
                if (flag == 3)
                    intent.putExtra("mSource", 4);
                else
                    intent.putExtra("mSource", 2);
                // The entry is sent as a Serializable extra, and mLaunageSize carries the current
                // list length.
                intent.putExtra("mLaunageBean", (Serializable) list.get(position));
                intent.putExtra("mLaunageSize", list.size());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class CvEduExpHolder {
        TextView item_cv_launage_name_tv, item_cv_launage_dj_tv, item_cv_launage_desc_tv;
        TextView item_cv_launage_line_tv;
        ImageView item_cv_launage_edit_iv;
    }

}
