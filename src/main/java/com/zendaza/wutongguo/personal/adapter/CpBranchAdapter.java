/*
 * Shows applicant entries in a RecyclerView, each with a round photo, a name and one line built
 * from school, degree and major. An optional header sits at position 0 and an optional footer at
 * the end. Item count and view type follow from whether those views are set, and binding turns a
 * position back into a list index by subtracting one when a header exists. Header and footer rows
 * reuse the supplied views and are never bound; only normal rows read from the list.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.ApplyListBean;
import com.zendaza.wutongguo.utils.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CpBranchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;
    private static final int TYPE_NORMAL = 1;
    private View footerView;
    private View headerView;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ApplyListBean> list;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

    public CpBranchAdapter(Context context, ArrayList<ApplyListBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // The footer field is set first, so getItemCount() - 1 is already the footer's position.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // The header always takes position 0, shifting every other row down by one.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterViewHide() {
        // Removing the footer changes the count, so the whole list is refreshed.
        footerView = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is checked first. With an empty list and both views the count is 2: position
        // 0 is the header and 1 the footer.
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        }
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        View view = inflater.inflate(R.layout.item_online_apply_layout,null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows show their own supplied views and bind nothing.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        MyViewHolder myholder = (MyViewHolder)holder;
        // With a header, adapter position 1 maps to record index 0.
        int realPosition = headerView == null ? position : position - 1;
        // A true gender picks the woman icon as placeholder and error image, false picks the man
        // icon.
        if (list.get(realPosition).getGender()) {
            // The photo is center-cropped and then clipped by GlideCircleTransform; the chosen
            // icon shows while loading and also if the load fails.
            Glide.with(context).load(list.get(realPosition).getPhoto()).placeholder(R.mipmap.icon_pa_mine_woman).error(R.mipmap.icon_pa_mine_woman).transform(new CenterCrop(context), new GlideCircleTransform(context)).into(myholder.item_online_apply_photo_iv);
        } else {
            Glide.with(context).load(list.get(realPosition).getPhoto()).placeholder(R.mipmap.icon_pa_mine_man).error(R.mipmap.icon_pa_mine_man).transform(new CenterCrop(context), new GlideCircleTransform(context)).into(myholder.item_online_apply_photo_iv);
        }

        myholder.item_online_apply_name_tv.setText(list.get(realPosition).getName());
        // info starts empty, so each later part can tell whether a " | " separator is needed
        // before it.
        String info = "";
        if (!TextUtils.isEmpty(list.get(realPosition).getSchoolName())) {
            info = list.get(realPosition).getSchoolName();
        }
        if (!TextUtils.isEmpty(list.get(realPosition).getDegree())) {
            if (TextUtils.isEmpty(info)) {
                info = list.get(realPosition).getDegree();
            } else {
                info = info + " | " + list.get(realPosition).getDegree();
            }
        }
        // Example: school "A", no degree and major "M" yield "A | M"; if all three are empty the
        // line stays empty.
        if (!TextUtils.isEmpty(list.get(realPosition).getMajorName())) {
            if (TextUtils.isEmpty(info)) {
                info = list.get(realPosition).getMajorName();
            } else {
                info = info + " | " + list.get(realPosition).getMajorName();
            }
        }
        // Set on every bind, even when empty, so a recycled row does not keep the previous
        // applicant's details.
        myholder.item_online_apply_info_tv.setText(info);
    }

    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null && footerView == null ? position : headerView == null && footerView != null ? position : headerView != null && footerView == null ? position - 1 : position - 1;
    }
    @Override
    public int getItemCount() {
        // The count is the records plus one for each extra view: 4 records with header and footer
        // give 6.
        return headerView == null && footerView == null ? list.size() : headerView == null && footerView != null ? list.size() + 1 : headerView != null && footerView == null ? list.size() + 1 : list.size() + 2;
    }

    /**
     * Caches the row's views once per holder so binding does no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView item_online_apply_photo_iv;
        TextView item_online_apply_name_tv,item_online_apply_info_tv,item_online_apply_line_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_online_apply_photo_iv = itemView.findViewById(R.id.item_online_apply_photo_iv);
            item_online_apply_name_tv = itemView.findViewById(R.id.item_online_apply_name_tv);
            item_online_apply_info_tv = itemView.findViewById(R.id.item_online_apply_info_tv);
            item_online_apply_line_tv = itemView.findViewById(R.id.item_online_apply_line_tv);
        }
    }
}
