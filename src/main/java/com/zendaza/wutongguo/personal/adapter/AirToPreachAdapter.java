/*
 * Feeds a RecyclerView with one card per AirToPreachBean, optionally framed by a header view at
 * the top and a footer view at the bottom. getItemCount, getItemViewType and onBindViewHolder all
 * work out the layout from whether headerView and footerView are null, so those two fields decide
 * both the row count and the offset between adapter positions and list indexes. Normal rows show a
 * picture, a company name and a kind and size line. Tapping a row opens CpDetailActivity with that
 * bean's ids as extras.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.AirToPreachBean;
import com.zendaza.wutongguo.personal.cporjob.CpDetailActivity;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideRoundTopTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

/**
 * 空中宣讲会
 */

public class AirToPreachAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AirToPreachBean> list;
    private LayoutInflater inflater;
    /**
     * The three view-type codes only need to differ from each other; getItemViewType returns them
     * and onCreateViewHolder and onBindViewHolder branch on them.
     */
    private static final int TYPE_FOOTER = 2;

    private static final int TYPE_HEADER = 3; // 说明是带有Header的

    private static final int TYPE_NORMAL = 1;

    /**
     * Both start null; each one that is set adds a row to getItemCount and changes which positions
     * are data rows.
     */
    private View footerView;
    private View headerView;

    private Drawable drawableRight1 = null;

    public AirToPreachAdapter(Context context, List<AirToPreachBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The footer is assigned before notifying, so getItemCount already counts it and
     * getItemCount() - 1 is the footer's new index.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * The header takes index 0, pushing every data row down by one, which matches the minus one
     * applied to the position in onBindViewHolder.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * The whole list is rebound because the count shrinks by one and the last position stops being
     * the footer.
     */
    public void setFooterViewHide() {
        footerView = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is tested first; with a header, a footer and an empty list the count is 2, so
        // position 0 is the header and position 1 the footer.
        if (footerView != null && position == getItemCount() - 1)
            return TYPE_FOOTER;
        if (headerView != null && position == 0)
            return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the single stored views instead of inflating new layouts.
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        }

        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }

        View view = inflater.inflate(R.layout.item_airpreach_layout, null);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows are left as they were supplied; only normal rows read bean data.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        MyViewHolder myHolder = (MyViewHolder) holder;

        // Data index is the bound position, minus one when a header is shown.
        final int mPosition = headerView == null ? position : position - 1;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myHolder.item_airpreach_photo_iv.getLayoutParams();
        // Height is half of the screen width less 45 dp, scaled by 188/340 in integer steps: if
        // the width were 1080 px and dip2px returned 135, then 945 / 2 = 472, times 188 is 88736,
        // and divided by 340 gives 260 px.
        layoutParams.height = (AppUtils.getScreenWidth(context)
                - AppUtils.dip2px(context, 45))
                / 2 * 188 / 340;
        myHolder.item_airpreach_photo_iv.setLayoutParams(layoutParams);

        //图片
        if (!TextUtils.isEmpty(list.get(mPosition).getFileName())) {
            // A failed load shows one placeholder and an empty name shows another icon.
            Glide.with(context).load(list.get(mPosition).getFileName())
                    .error(R.mipmap.icon_zhanwei_white)
                    .transform(new CenterCrop(context), new GlideRoundTopTransform(context, 5))
                    .into(myHolder.item_airpreach_photo_iv);
        } else {
            myHolder.item_airpreach_photo_iv.setImageResource(R.mipmap.icon_pa_kx_list);
        }
        //标题
        if (!TextUtils.isEmpty(list.get(mPosition).getCompanyName())) {
            myHolder.item_airpreach_name_tv.setText(list.get(mPosition).getCompanyName());
        } else {
            myHolder.item_airpreach_name_tv.setText("");
        }
        // Info line is filled only when both kind and size are non-empty, else cleared.
        if (!TextUtils.isEmpty(list.get(mPosition).getDcCompanyKindName())
                && !TextUtils.isEmpty(list.get(mPosition).getCompanySize())) {
            myHolder.item_airpreach_info_tv.setText(list.get(mPosition).getDcCompanyKindName() + " | " + list.get(mPosition).getCompanySize());
        } else {
            myHolder.item_airpreach_info_tv.setText("");
        }

        // The listener captures mPosition at bind time but reads the list only when tapped, so the
        // list must still hold that index at that point.
        myHolder.item_airpreach_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CpDetailActivity.class);
                intent.putExtra("mTabPosition", 1);
                intent.putExtra("mCompanySecondId", list.get(mPosition).getCpSecondID());
                intent.putExtra("mBrouchSecondId", list.get(mPosition).getCpBrochureSecondID());
                intent.putExtra("mKxId", list.get(mPosition).getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * The nested conditions reduce to the layout position when headerView is null and that
     * position minus one otherwise; the footer never changes the result.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null && footerView == null ? position : (headerView == null && footerView != null ? position : (headerView != null && footerView == null ? position - 1 : position - 1));
    }

    @Override
    public int getItemCount() {
        // Adds one row for each of header and footer that is present; for example 10 beans with
        // both views give 12 rows, and an empty list with neither gives 0.
        return headerView == null && footerView == null ? list.size() : (headerView == null && footerView != null ? list.size() + 1 : (headerView != null && footerView == null ? list.size() + 1 : list.size() + 2));
    }

    /**
     * Looks up the card's views once per created holder, so each later bind reuses them without
     * searching the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView item_airpreach_photo_iv;
        ImageView item_airpreach_top_iv;
        TextView item_airpreach_name_tv;
        TextView item_airpreach_info_tv;
        LinearLayout item_airpreach_ll;

        public MyViewHolder(View itemView) {
            super(itemView);

            item_airpreach_ll = itemView.findViewById(R.id.item_airpreach_ll);
            item_airpreach_photo_iv = itemView.findViewById(R.id.item_airpreach_photo_iv);
            item_airpreach_top_iv = itemView.findViewById(R.id.item_airpreach_top_iv);
            item_airpreach_name_tv = itemView.findViewById(R.id.item_airpreach_name_tv);
            item_airpreach_info_tv = itemView.findViewById(R.id.item_airpreach_info_tv);
        }
    }
}
