/*
 * Binds OfferListBean records into RecyclerView rows. Each row pairs a person's photo, name,
 * school line and process status with a company's logo, name, rank badge and info line. It uses
 * the same optional header and footer slots as MySelfTalentAdapter: getItemCount adds a slot for
 * each attached view, getItemViewType resolves header and footer, and onBindViewHolder shifts the
 * position by one when a header exists. Tapping a row's bottom section either opens
 * CpDetailActivity directly or hands off to AppUtils.requestAndGoCp, depending on whether the
 * record has a brochure second ID.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.OfferListBean;
import com.zendaza.wutongguo.personal.cporjob.CpDetailActivity;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

public class OfferListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;//底部FooterView
    private static final int TYPE_HEADER = 3;
    /**
     * Each is a single view shown in its own slot; null means that slot is absent from
     * getItemCount.
     */
    private View footerView, headerView;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Read on every count, bind and click, so any change to it must be followed by a notify call
     * to keep counts in step.
     */
    private ArrayList<OfferListBean> list;

    public OfferListAdapter(Context context, ArrayList<OfferListBean> list){
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * getItemCount already includes the new footer when the notify runs, so the inserted position
     * is the last one.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return this.footerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return this.headerView;
    }

    /**
     * Removes the footer slot and refreshes everything, because no separate footer position is
     * kept.
     */
    public void setFooterViewHide() {
        this.footerView = null;
        notifyDataSetChanged();
    }

    /**
     * The footer is tested first. On an empty list with both views set, position 0 is the header
     * and position 1 the footer.
     */
    public int getItemViewType(int position) {
        if (this.footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        if (this.headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the one stored view each; every normal row inflates
        // item_offer_list_layout.
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        }
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        View view = inflater.inflate(R.layout.item_offer_list_layout, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Returns early for header and footer, so only MyViewHolder instances reach the cast.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }

        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        MyViewHolder myHolder = (MyViewHolder) holder;

        // This is the index into list. With a header, adapter position 1 maps to index 0.
        final int mPosition = headerView == null ? position : position - 1;

        // The URL is loaded as given. The image is
        // centre-cropped and then cut into a circle.
        Glide.with(context).load(list.get(mPosition).getPhoto())
                .placeholder(R.mipmap.icon_pa_mine_man)
                .error(R.mipmap.icon_pa_mine_man)
                .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)})
                .into(myHolder.offer_list_pa_iv);

        myHolder.offer_list_pa_name_tv.setText(list.get(mPosition).getName());

        // The fields are joined with " | ", and "研究生" is removed from the degree, so "硕士研究生"
        // becomes "硕士". The degree must be non-null, because replace is called on it directly.
        myHolder.offer_list_pa_info_tv.setText(list.get(mPosition).getSchoolName() + " | " + list.get(mPosition).getDegree().replace("研究生", "") + " | " + list.get(mPosition).getMajorName());
        myHolder.offer_list_pa_status_tv.setText(list.get(mPosition).getProcessName());
        // Any process name containing "面试" is shown in green, and all others in offer_red. The
        // process name must be non-null for contains.
        if (list.get(mPosition).getProcessName().contains("面试")) {
            myHolder.offer_list_pa_status_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else {
            myHolder.offer_list_pa_status_tv.setTextColor(ContextCompat.getColor(context, R.color.offer_red));
        }

        // The company logo uses the same crop-then-circle chain as the photo, with
        // icon_zhanwei_white as both placeholder and error image.
        Glide.with(context).load(list.get(mPosition).getLogoUrl())
                .placeholder(R.mipmap.icon_zhanwei_white)
                .error(R.mipmap.icon_zhanwei_white)
                .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)})
                .into(myHolder.offer_list_cp_iv);

        myHolder.offer_list_cp_name_tv.setText(list.get(mPosition).getCpName());
        myHolder.offer_list_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);//左，上，右，下
        // A non-empty World value shows the world badge on the right. Otherwise, any non-empty
        // China, China2 or China3 value shows the china badge. With none of these, the name has no
        // badge.
        if (!TextUtils.isEmpty(list.get(mPosition).getWorld())) {
            myHolder.offer_list_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_500_world_item), null);//左，上，右，下
        } else if (!TextUtils.isEmpty(list.get(mPosition).getChina())
                ||!TextUtils.isEmpty(list.get(mPosition).getChina2())
                ||!TextUtils.isEmpty(list.get(mPosition).getChina3())) {
            myHolder.offer_list_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_500_china_item), null);//左，上，右，下
        } else {
            myHolder.offer_list_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);//左，上，右，下
        }

        // Builds the company info line from up to three parts and adds " | " only between
        // non-empty ones. Full name "A", an empty kind and industry "B" give "A | B"; if all three
        // are empty, the line is blank.
        String info = "";
        if (!TextUtils.isEmpty(list.get(mPosition).getFullName())) {
            info = list.get(mPosition).getFullName();
        }

        if (!TextUtils.isEmpty(list.get(mPosition).getDcCompanyKindName())) {
            if (info.isEmpty()) {
                info = list.get(mPosition).getDcCompanyKindName();
            } else {
                info = info + " | " + list.get(mPosition).getDcCompanyKindName();
            }
        }

        if (!TextUtils.isEmpty(list.get(mPosition).getCpIndustry())) {
            if (info.isEmpty()) {
                info = list.get(mPosition).getCpIndustry();
            } else {
                info = info + " | " + list.get(mPosition).getCpIndustry();
            }
        }
        myHolder.offer_list_cp_info_tv.setText(info);

        // The click reads the record at click time through the index captured at bind. With a
        // brochure second ID, it opens CpDetailActivity with mTabPosition 1 and both IDs; without
        // one, it passes only the company ID to AppUtils.requestAndGoCp with 0.
        myHolder.offer_list_bottom_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(list.get(mPosition).getCpBrochureSecondID())) {
                    Intent mIntent = new Intent(context, CpDetailActivity.class);
                    mIntent.putExtra("mTabPosition", 1);
                    mIntent.putExtra("mCompanySecondId", list.get(mPosition).getCpSecondID());
                    mIntent.putExtra("mBrouchSecondId", list.get(mPosition).getCpBrochureSecondID());
                    context.startActivity(mIntent);
                } else {
                    AppUtils.requestAndGoCp(context, list.get(mPosition).getCpSecondID(), 0);
                }
            }
        });
    }

    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null ? position : (position - 1);
    }

    @Override
    public int getItemCount() {
        return headerView == null && footerView == null ? list.size() : (headerView == null && footerView != null || headerView != null && footerView == null) ? (list.size() + 1) : (list.size() + 2);
    }

    /**
     * Resolves every subview once per inflated row, so binding needs no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView offer_list_pa_iv;
        TextView offer_list_pa_name_tv, offer_list_pa_xueli_tv, offer_list_pa_info_tv, offer_list_pa_status_tv;
        ImageView offer_list_cp_iv;
        TextView offer_list_cp_name_tv, offer_list_cp_brand_tv, offer_list_cp_info_tv;
        TextView offer_list_line_tv;
        LinearLayout offer_list_bottom_parent_ll;

        public MyViewHolder(View view) {
            super(view);
            offer_list_pa_iv                    = (ImageView) view.findViewById(R.id.offer_list_pa_iv);
            offer_list_pa_name_tv               = (TextView) view.findViewById(R.id.offer_list_pa_name_tv);
            offer_list_pa_xueli_tv              = (TextView) view.findViewById(R.id.offer_list_pa_xueli_tv);
            offer_list_pa_info_tv               = (TextView) view.findViewById(R.id.offer_list_pa_info_tv);
            offer_list_pa_status_tv             = (TextView) view.findViewById(R.id.offer_list_pa_status_tv);
            offer_list_cp_iv                    = (ImageView) view.findViewById(R.id.offer_list_cp_iv);
            offer_list_cp_name_tv               = (TextView) view.findViewById(R.id.offer_list_cp_name_tv);
            offer_list_cp_brand_tv              = (TextView) view.findViewById(R.id.offer_list_cp_brand_tv);
            offer_list_cp_info_tv               = (TextView) view.findViewById(R.id.offer_list_cp_info_tv);
            offer_list_line_tv                  = (TextView) view.findViewById(R.id.offer_list_line_tv);
            offer_list_bottom_parent_ll         = (LinearLayout) view.findViewById(R.id.offer_list_bottom_parent_ll);
        }
    }
}
