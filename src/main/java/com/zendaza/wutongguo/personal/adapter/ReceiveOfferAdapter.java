/*
 * Shows offer records as an endlessly repeating list: the item count is reported as
 * Integer.MAX_VALUE and each adapter position maps onto the data list by modulo. An optional
 * header view takes position 0 and an optional footer takes the last position; setters swap them
 * in and notify the RecyclerView. onCreateViewHolder picks a holder from the type getItemViewType
 * reports, and onBindViewHolder fills only normal rows, loading the photo with Glide and building
 * a caption from the record's name and job name.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.ReceiveOfferBean;
import com.zendaza.wutongguo.utils.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class ReceiveOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<ReceiveOfferBean> list;
    private View headerView;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;
    private View footerView;
    private Drawable drawableRight1 = null;


    public ReceiveOfferAdapter(Context context, List<ReceiveOfferBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // With the fixed count, the position reported as inserted is Integer.MAX_VALUE - 1.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterViewHide() {
        //隐藏FooterView并刷新列表
        this.footerView = null;
        // Once the footer is cleared, the last position reports TYPE_NORMAL, so a full refresh
        // rebinds it as an ordinary row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is tested first, but header and footer can never share a position because the
        // count is so large.
        if (null != footerView && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else if (null != headerView && position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The holder wraps the same view instance given to setFooterView; no new view is
            // inflated.
            return new FooterViewHolder(footerView);
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        } else {
            View view = inflater.inflate(R.layout.item_receive_offer_layout, null);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer show caller-supplied views, so they need no binding.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }


        final MyViewHolder myHolder = (MyViewHolder) holder;

        // An empty list would make the modulo below divide by zero, so nothing is bound.
        if (list.size() == 0)
            return;

        int realPosition = 0;
        if (list.size() > 0)
            realPosition = (headerView == null ? position : position - 1) % list.size();

        // The same icon shows while loading and on failure, and CenterCrop runs before the
        // circular transform; the caption after this wraps the job name in 【】 brackets.
        Glide.with(context).
                load(list.get(realPosition).getPhoto()).
                placeholder(R.mipmap.icon_pa_mine_man).
                error(R.mipmap.icon_pa_mine_man).
                transform(new CenterCrop(context), new GlideCircleTransform(context)).into(((MyViewHolder) holder).item_jobs_dt_iv);

        ((MyViewHolder) holder).item_jobs_dt_title_tv.
                setText(list.get(realPosition).getName() + "获得【" + list.get(realPosition).getJobName() + "】" + "offer");
    }

    /**
     * The footer slot is taken from this same fixed count, so it sits at Integer.MAX_VALUE - 1.
     */
    @Override
    public int getItemCount() {
        //返回最大值，按数据条数取模实现循环滚动
        return Integer.MAX_VALUE;
    }

    /**
     * Caches the image and title views of the item layout so each bind skips the lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView item_jobs_dt_iv;
        TextView item_jobs_dt_title_tv;

        public MyViewHolder(View view) {
            super(view);
            item_jobs_dt_iv = view.findViewById(R.id.item_jobs_dt_iv);
            item_jobs_dt_title_tv = view.findViewById(R.id.item_jobs_dt_title_tv);
        }
    }

    /**
     * 获取真实的位置
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        // Subtracts one whenever a header is set and ignores the footer, so layout position 4 with
        // a header gives 3; unlike onBindViewHolder, no modulo is applied.
        int position = holder.getLayoutPosition();
        if (headerView == null && footerView == null) {
            return position;
        } else if (headerView == null && footerView != null) {
            return position;
        } else if (headerView != null && footerView == null) {
            return --position;
        } else {
            return --position;
        }
    }

}
