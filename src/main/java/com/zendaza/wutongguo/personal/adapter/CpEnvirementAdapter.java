/*
 * Displays a list of image entries in one of two layouts, chosen by a flag fixed at construction.
 * With flag 1 each card shows the image, an "n/total" counter and a title. With flag 2 each row
 * shows the image and a divider on every row except the first. In both modes, tapping the image
 * opens CaseImageSlideShowActivity with the whole list and the tapped index. Optional header and
 * footer views sit at position 0 and at the end, and binding subtracts one from the position when
 * a header is present.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.VisualUrlBean;
import com.zendaza.wutongguo.utils.GlideRoundTransform;
import com.zendaza.wutongguo.view.viewBigPic.CaseImageSlideShowActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.List;

public class CpEnvirementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;
    private static final int TYPE_NORMAL = 1;
    private View footerView;
    private View headerView;
    private Context context;
    private LayoutInflater inflater;
    private List<VisualUrlBean> list;
    /**
     * Read in both onCreateViewHolder and onBindViewHolder. It is set only in the constructor, so
     * every normal holder matches the layout that the bind branch expects.
     */
    private int mFlag = 1; //1-环境，2-荣誉

    public CpEnvirementAdapter(Context context, List<VisualUrlBean> list, int mFlag) {
        this.context = context;
        this.list = list;
        this.mFlag = mFlag;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // The field is set first, so getItemCount() - 1 already points at the footer.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // The header always takes position 0.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterViewHide() {
        footerView = null;
        // Removing the footer changes the count, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is checked first. With 2 records and both views the count is 4: position 0 is
        // the header, 3 the footer and 1 and 2 the records.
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
        View view = null;
        // Any flag other than 1 inflates the second layout.
        if (mFlag == 1) {
            view = inflater.inflate(R.layout.item_cp_envirement_layout,null);
        } else {
            view = inflater.inflate(R.layout.item_cp_honor_layout,null);
        }
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows show their supplied views and need no binding.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        MyViewHolder myholder = (MyViewHolder) holder;
        // Final so the click listeners below can capture it. It holds the index at bind time, and
        // a rebind replaces the listener with one holding the new index.
        final int realPosition = headerView == null ? position : position - 1;
        if (mFlag == 1) {
            // The image is center-cropped and given rounded corners by GlideRoundTransform;
            // icon_zwt shows while loading and on failure.
            Glide.with(context).load(list.get(realPosition).getVisualUrl()).transform(new CenterCrop(context), new GlideRoundTransform(context,10)).placeholder(R.mipmap.icon_zwt).error(R.mipmap.icon_zwt).into(myholder.item_cp_envir_bg_iv);
            // Left-to-right evaluation adds the ints before joining strings: index 2 of 8 records
            // gives 2 + 1 = 3 and the text "3/8".
            myholder.item_cp_envir_num_tv.setText(realPosition + 1+ "/" + list.size());
            myholder.item_cp_envir_info_tv.setText(list.get(realPosition).getTitle());
            myholder.item_cp_envir_bg_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CaseImageSlideShowActivity.class);
                    // The list travels as one Serializable extra; the cast throws
                    // ClassCastException if the list's class does not implement Serializable.
                    intent.putExtra("visualList", (Serializable) list);
                    intent.putExtra("position", realPosition);
                    context.startActivity(intent);
                }
            });
        } else if (mFlag == 2) {
            Glide.with(context).load(list.get(realPosition).getVisualUrl()).transform(new CenterCrop(context), new GlideRoundTransform(context,10)).placeholder(R.mipmap.icon_zwt).error(R.mipmap.icon_zwt).into(myholder.item_cp_honor_riv);
            // The divider is hidden only on the first record. It is set in both branches because
            // holders are recycled.
            if (realPosition == 0) {
                myholder.item_cp_honor_line_tv.setVisibility(View.GONE);
            } else {
                myholder.item_cp_honor_line_tv.setVisibility(View.VISIBLE);
            }
            myholder.item_cp_honor_riv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CaseImageSlideShowActivity.class);
                    intent.putExtra("visualList", (Serializable) list);
                    intent.putExtra("position", realPosition);
                    context.startActivity(intent);
                }
            });
        }
    }

    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null && footerView == null ? position : headerView == null && footerView != null ? position : headerView != null && footerView == null ? position - 1 : position - 1;
    }

    @Override
    public int getItemCount() {
        // The count is the records plus one for each extra view: 3 records with only a header give
        // 4.
        return headerView == null && footerView == null ? list.size() : headerView == null && footerView != null ? list.size() + 1 : headerView != null && footerView == null ? list.size() + 1 : list.size() + 2;
    }

    /**
     * Holds views from both layouts. findViewById returns null for ids absent from the inflated
     * layout, and each bind branch touches only the fields of its own layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView item_cp_envir_bg_iv,item_cp_honor_riv;
        TextView item_cp_envir_num_tv,item_cp_envir_info_tv,item_cp_honor_line_tv;
        public MyViewHolder(View itemView) {
            super(itemView);
            item_cp_envir_bg_iv = itemView.findViewById(R.id.item_cp_envir_bg_iv);
            item_cp_envir_num_tv = itemView.findViewById(R.id.item_cp_envir_num_tv);
            item_cp_envir_info_tv = itemView.findViewById(R.id.item_cp_envir_info_tv);
            item_cp_honor_riv = itemView.findViewById(R.id.item_cp_honor_riv);
            item_cp_honor_line_tv = itemView.findViewById(R.id.item_cp_honor_line_tv);
        }
    }
}
