/*
 * Shows tags, each as a title text view with a close icon, in a display mode set through
 * setShowFlag. In mode 0 tags marked isZDY are blanked out and the rest are styled by their
 * isSelected flag with the close icon hidden; in any other mode every tag is shown, and mode 1
 * draws all of them in the selected style with the close icon visible. Views are recycled through
 * PaTagsViewHolder, and every bind sets both views' visibility.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.PaTagsBean;

import java.util.ArrayList;

public class PaTagsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PaTagsBean> list;
    /**
     * Display mode read by getView on each bind; starts at 0.
     */
    private int flag = 0;

    public PaTagsAdapter(Context context, ArrayList<PaTagsBean> list) {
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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        PaTagsViewHolder vh = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pa_tags_layout, null);
            vh = new PaTagsViewHolder();
            vh.item_pa_tags_title_tv = view.findViewById(R.id.item_pa_tags_title_tv);
            vh.item_pa_tags_close_iv = view.findViewById(R.id.item_pa_tags_close_iv);
            view.setTag(vh);
        } else {
            vh = (PaTagsViewHolder) view.getTag();
        }
        if (flag == 0) {
            // An isZDY tag keeps its cell in the list, but both its title and close icon are gone,
            // so the cell shows nothing.
            if (!list.get(position).isZDY()) {
                vh.item_pa_tags_title_tv.setVisibility(View.VISIBLE);
                vh.item_pa_tags_title_tv.setText(list.get(position).getTitle());
                // Inside this branch flag is 0, so the style depends on isSelected alone and the
                // close icon ends up hidden.
                if (list.get(position).isSelected() || flag == 1) {
                    vh.item_pa_tags_title_tv.setBackgroundResource(R.drawable.shape_tags_selected);
                    vh.item_pa_tags_title_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
                } else {
                    vh.item_pa_tags_title_tv.setBackgroundResource(R.drawable.shape_tags_unselected);
                    vh.item_pa_tags_title_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
                }
                if (flag == 1) {
                    vh.item_pa_tags_close_iv.setVisibility(View.VISIBLE);
                } else {
                    vh.item_pa_tags_close_iv.setVisibility(View.GONE);
                }
            } else {
                vh.item_pa_tags_title_tv.setVisibility(View.GONE);
                vh.item_pa_tags_close_iv.setVisibility(View.GONE);
            }
        } else {
            vh.item_pa_tags_title_tv.setVisibility(View.VISIBLE);
            vh.item_pa_tags_title_tv.setText(list.get(position).getTitle());
            // With flag 1 every tag gets the green selected style regardless of isSelected; with
            // another non-zero value such as 2 the style follows isSelected and the close icon
            // stays hidden.
            if (list.get(position).isSelected() || flag == 1) {
                vh.item_pa_tags_title_tv.setBackgroundResource(R.drawable.shape_tags_selected);
                vh.item_pa_tags_title_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
            } else {
                vh.item_pa_tags_title_tv.setBackgroundResource(R.drawable.shape_tags_unselected);
                vh.item_pa_tags_title_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
            }
            if (flag == 1) {
                vh.item_pa_tags_close_iv.setVisibility(View.VISIBLE);
            } else {
                vh.item_pa_tags_close_iv.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Only changes the field; rows already drawn keep their look until the list asks for views
     * again, for example after notifyDataSetChanged.
     */
    public void setShowFlag(int flag) {
        this.flag = flag;
    }

    class PaTagsViewHolder {
        TextView item_pa_tags_title_tv;
        ImageView item_pa_tags_close_iv;
    }
}
