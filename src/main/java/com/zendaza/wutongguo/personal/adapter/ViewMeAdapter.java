/*
 * Shows a RecyclerView list of company rows built from ViewMeBean records, with an optional header
 * view at position 0 and an optional footer view at the last position. getItemCount adds one slot
 * for each of header and footer that is set, and getItemViewType uses those slots to pick a type.
 * onCreateViewHolder then wraps the supplied header or footer view or inflates a row layout.
 * onBindViewHolder skips header and footer and fills a row from the list entry at the position
 * shifted for the header; tapping a row opens company details. The list is kept by reference, so
 * changes to it show only after a notify call.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.ViewMeBean;
import com.zendaza.wutongguo.personal.cporjob.CpDetailActivity;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ViewMeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //子项
    private static final int TYPE_NORMAL = 1;
    //底部布局
    private static final int TYPE_FOOTER = 2;
    //顶部布局
    private static final int TYPE_HEADER = 3;
    /**
     * A null view means that slot is absent; these two fields decide both the item count and the
     * view types, and a header also shifts every data row down by one.
     */
    private View footerView;
    private View headerView;

    private Context context;
    private List<ViewMeBean> list;
    private LayoutInflater inflater;

    /**
     * sdf0 only compares years; entries from the current year are shown with sdf2 (month and day),
     * older ones with sdf1 (full date).
     */
    private SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy");
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");

    public ViewMeAdapter(Context context, List<ViewMeBean> list) {
        this.context = context;
        this.list = list;

        inflater = LayoutInflater.from(context);
    }

    //设置底部布局
    public void setFooterView(View footerView) {

        // The field is set before notifying, so getItemCount already counts the footer; with 10
        // rows and no header the count is 11 and the insert is reported at index 10.
        this.footerView = footerView;
        //更新数据
        notifyItemInserted(getItemCount() - 1);
    }

    //返回底部view
    public View getFooterView() {
        return footerView;
    }

    //设置顶部View
    public void setHeaderView(View headerView) {
        // The header takes index 0, so every data row moves one position later.
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    //返回顶部View
    public View getHeaderView() {
        return headerView;
    }

    /**
     * A full refresh is used because the footer slot disappears and the item count drops by one.
     */
    public void setFooterViewHide() {
        footerView = null;
        notifyDataSetChanged();
    }

    //①设置布局类型
    @Override
    public int getItemViewType(int position) {
        //底部布局
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        //顶部布局
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    //③⑤根据类型设置布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        }
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        View view = inflater.inflate(R.layout.item_view_me_list_layout, null);
        return new MyViewHolder(view);
    }

    //④绑定布局，设置数据
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        MyViewHolder myHolder = (MyViewHolder) holder;
        // Bound position minus one when a header exists. A footer never shifts data rows.
        final int mPosition = headerView == null ? position : position - 1;

        // Logo choice: getLogoUrl first, then getCpBrandLogo, else the placeholder; Glide.clear
        // cancels any pending load so a recycled row does not later receive the previous row's
        // image.
        if (TextUtils.isEmpty(list.get(mPosition).getLogoUrl())) {
            if (TextUtils.isEmpty(list.get(mPosition).getCpBrandLogo())) {
                Glide.clear(myHolder.item_view_me_iv);
                myHolder.item_view_me_iv.setImageResource(R.mipmap.icon_zhanwei_white);
            } else {
                Glide.with(context).load(list.get(mPosition).getCpBrandLogo())
                        .placeholder(R.mipmap.icon_zhanwei_white).error(R.mipmap.icon_zhanwei_white)
                        .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 5)})
                        .into(myHolder.item_view_me_iv);
            }
        } else {
            Glide.with(context).load(list.get(mPosition).getLogoUrl())
                    .placeholder(R.mipmap.icon_zhanwei_white).error(R.mipmap.icon_zhanwei_white)
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 5)}).into(myHolder.item_view_me_iv);
        }

        myHolder.item_view_me_name_tv.setText(list.get(mPosition).getName());

        // Builds "full name | size | industry", skipping empty parts without leaving stray
        // separators; e.g. name "A", empty size and industry "B" give "A | B", and all empty give
        // "".
        String info = "";
        if (!TextUtils.isEmpty(list.get(mPosition).getFullName())) {
            info = list.get(mPosition).getFullName();
        }
        if (!TextUtils.isEmpty(list.get(mPosition).getDcCompanySizeName())) {
            if (info.isEmpty()) {
                info = list.get(mPosition).getDcCompanySizeName();
            } else {
                info = info + " | " + list.get(mPosition).getDcCompanySizeName();
            }
        }
        if (!TextUtils.isEmpty(list.get(mPosition).getCpIndustry())) {
            if (info.isEmpty()) {
                info = list.get(mPosition).getCpIndustry();
            } else {
                info = info + " | " + list.get(mPosition).getCpIndustry();
            }
        }
        myHolder.item_view_me_info_tv.setText(info);

        // Always reset here because recycled rows could otherwise keep a brand label or name icon
        // from an earlier bind.
        myHolder.item_view_me_brand_tv.setVisibility(View.GONE);
        myHolder.item_view_me_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // Rows without an add date hide the time text; otherwise the year of the date is compared
        // with the current year to pick the short or full format.
        if (!TextUtils.isEmpty(list.get(mPosition).getAddDate())) {
            myHolder.item_view_me_time_tv.setVisibility(View.VISIBLE);
            final String now_year = sdf0.format(new Date());
            if (now_year.equals(sdf0.format(AppUtils.toDate(list.get(mPosition).getAddDate())))) {
                myHolder.item_view_me_time_tv.setText(sdf2.format(AppUtils.toDate(list.get(mPosition).getAddDate())));
            } else {
                myHolder.item_view_me_time_tv.setText(sdf1.format(AppUtils.toDate(list.get(mPosition).getAddDate())));
            }
        } else {
            myHolder.item_view_me_time_tv.setVisibility(View.GONE);
        }

        // The divider is hidden only on the last data row; mPosition is used so the footer does
        // not count as a row.
        if (mPosition == list.size() - 1) {
            myHolder.item_view_me_line_tv.setVisibility(View.GONE);
        } else {
            myHolder.item_view_me_line_tv.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind and captures that bind's mPosition; with a
        // brochure id it opens CpDetailActivity with both ids, otherwise it passes the company id
        // and 0 to AppUtils.requestAndGoCp.
        myHolder.item_view_me_parent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(list.get(mPosition).getCpBrochureSecondID())) {
                    Intent toCpDetailActivity = new Intent(context, CpDetailActivity.class);
                    toCpDetailActivity.putExtra("mCompanySecondId", list.get(mPosition).getCpSecondID());
                    toCpDetailActivity.putExtra("mBrouchSecondId", list.get(mPosition).getCpBrochureSecondID());
                    context.startActivity(toCpDetailActivity);
                } else {
                    AppUtils.requestAndGoCp(context, list.get(mPosition).getCpSecondID(), 0);
                }
            }
        });
    }

    /**
     * Looks up the row's child views once, when the row is inflated, so binding does no view
     * searches.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_view_me_parent_rl;
        ImageView item_view_me_iv;
        TextView item_view_me_name_tv, item_view_me_brand_tv, item_view_me_info_tv, item_view_me_time_tv, item_view_me_line_tv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item_view_me_parent_rl = itemView.findViewById(R.id.item_view_me_parent_rl);
            item_view_me_iv = itemView.findViewById(R.id.item_view_me_iv);
            item_view_me_name_tv = itemView.findViewById(R.id.item_view_me_name_tv);
            item_view_me_brand_tv = itemView.findViewById(R.id.item_view_me_brand_tv);
            item_view_me_info_tv = itemView.findViewById(R.id.item_view_me_info_tv);
            item_view_me_time_tv = itemView.findViewById(R.id.item_view_me_time_tv);
            item_view_me_line_tv = itemView.findViewById(R.id.item_view_me_line_tv);
        }
    }

    /**
     * Maps a holder's layout position to a list index; of the four cases, the two with a header
     * subtract one, matching the shift used in onBindViewHolder.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int postion = holder.getLayoutPosition();
        return headerView == null && footerView == null ? postion :
                headerView == null && footerView != null ? postion :
                        headerView != null && footerView == null ? postion - 1 :
                                postion - 1;
    }

    //②获取数据数量
    @Override
    public int getItemCount() {
        // List size plus one per set header or footer; e.g. 10 rows with both set give 12.
        return headerView == null && footerView == null ? list.size() :
                headerView == null && footerView != null ? list.size() + 1 :
                        headerView != null && footerView == null ? list.size() + 1 :
                                list.size() + 2;
    }
}
