/*
 * Renders one titled row per group of filter options, each with a grid of option cells filled by
 * PaMoreAdapter, and sends taps on any cell to the listener given to the constructor as a (group
 * position, option index) pair. For the group whose title equals 企业性质, the last option is taken
 * out of the grid and shown in a separate text view styled by its isSelect flag. Row views are
 * recycled through PaFmCpMoreViewHolder, so each bind resets visibility, adapter and listeners
 * instead of relying on the recycled state.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.Dictionary;
import com.zendaza.wutongguo.personal.bean.PaFmCpMoreIndexBean;
import com.zendaza.wutongguo.view.MyGridView;

import java.util.ArrayList;

public class PaFmCpMoreAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference, not copied, so changes the caller makes to groups or
     * selections show once the adapter redraws.
     */
    private ArrayList<PaFmCpMoreIndexBean> list;

    public interface PaFmCpMoreClickListener {
        void PaFmCpMoreClick(int i, int j);
    }

    private PaFmCpMoreClickListener mPaFmCpMoreClickListener;

    public PaFmCpMoreAdapter(Context context, ArrayList<PaFmCpMoreIndexBean> list, PaFmCpMoreClickListener paFmCpMoreClickListener) {
        this.context = context;
        this.list = list;
        this.mPaFmCpMoreClickListener = paFmCpMoreClickListener;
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
        PaFmCpMoreViewHolder vh = null;
        if (view == null) {
            vh = new PaFmCpMoreViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_pa_fm_cp_more_layout, null);
            vh.item_pa_fm_cp_more_title_tv = view.findViewById(R.id.item_pa_fm_cp_more_title_tv);
            vh.item_pa_fm_cp_type_tv = view.findViewById(R.id.item_pa_fm_cp_type_tv);
            vh.item_pa_fm_cp_more_title_gv = view.findViewById(R.id.item_pa_fm_cp_more_title_gv);
            view.setTag(vh);
        } else {
            vh = (PaFmCpMoreViewHolder) view.getTag();
        }

        vh.item_pa_fm_cp_more_title_tv.setText(list.get(position).getTitle());

        // Hidden first because a recycled view may come from the special row; only that row turns
        // it back on.
        vh.item_pa_fm_cp_type_tv.setVisibility(View.GONE);
        if ("企业性质".equals(list.get(position).getTitle())) {
            vh.item_pa_fm_cp_type_tv.setVisibility(View.VISIBLE);
            // The group's option list must be non-empty here, since get(size - 1) on an empty list
            // throws. With five options, the fifth is shown here and the first four go to the grid
            // below.
            vh.item_pa_fm_cp_type_tv.setText(list.get(position).getList().get(list.get(position).getList().size() - 1).getValue());
            if (list.get(position).getList().get(list.get(position).getList().size() - 1).isSelect()) {
                vh.item_pa_fm_cp_type_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
                vh.item_pa_fm_cp_type_tv.setBackgroundResource(R.drawable.shape_colleage_selected);
            } else {
                vh.item_pa_fm_cp_type_tv.setTextColor(ContextCompat.getColor(context, R.color.black));
                vh.item_pa_fm_cp_type_tv.setBackgroundResource(R.drawable.shape_colleage_unselect);
            }
            ArrayList<Dictionary> newList = new ArrayList<>();
            // Copies every option except the last, so grid indices stay equal to indices in the
            // original list and a tap on cell i maps straight back to getList().get(i).
            for (int i = 0; i < list.get(position).getList().size() - 1; i++) {
                newList.add(list.get(position).getList().get(i));
            }
            // A fresh PaMoreAdapter is built on every bind, including binds of recycled views.
            PaMoreAdapter adapter = new PaMoreAdapter(context, newList);
            vh.item_pa_fm_cp_more_title_gv.setAdapter(adapter);
        } else {
            PaMoreAdapter adapter = new PaMoreAdapter(context, list.get(position).getList());
            vh.item_pa_fm_cp_more_title_gv.setAdapter(adapter);
        }
        vh.item_pa_fm_cp_more_title_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // position is final and captured per bind, so the listener reports the row being
                // bound now, not the row the view was first created for.
                mPaFmCpMoreClickListener.PaFmCpMoreClick(position, i);
            }
        });
        vh.item_pa_fm_cp_type_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports group 2 with the last option index, whatever this row's position is;
                // with five options this sends (2, 4). The view is only visible on the special
                // row, so taps come only from there.
                mPaFmCpMoreClickListener.PaFmCpMoreClick(2, list.get(position).getList().size() - 1);
            }
        });
        return view;
    }

    class PaFmCpMoreViewHolder {
        TextView item_pa_fm_cp_more_title_tv;
        TextView item_pa_fm_cp_type_tv;
        MyGridView item_pa_fm_cp_more_title_gv;
    }
}
