/*
 * Feeds a RecyclerView with the companies the user follows, with an optional header view at the
 * top and an optional footer view at the bottom. getItemCount and getItemViewType agree on the
 * layout: the header sits at 0 when present, the footer at the last index when present, and data
 * rows lie between them. A data row's list index is therefore its adapter position minus one when
 * a header exists. Header and footer holders wrap the views the caller supplied and are never
 * bound. Each data row shows a logo, name, joined description, Top 500 badge, expired marker and
 * divider, and a tap opens the company's details.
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
import com.zendaza.wutongguo.personal.bean.AttentionCpBean;
import com.zendaza.wutongguo.personal.cporjob.CpDetailActivity;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.Date;
import java.util.List;

/**
 * 关注的cp列表
 */
public class AttentionCpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, used by reference; data rows index into it after the header offset is
     * removed.
     */
    private List<AttentionCpBean> list;
    private Context context;
    private LayoutInflater inflater;

    // view的不同种类
    private final static int TYPE_NORMAL = 1;
    private final static int TYPE_FOOTER = 2;
    private final static int TYPE_HEADER = 3;

    /**
     * Null means no footer or header; setting or clearing these changes both getItemCount and the
     * view types.
     */
    private View footerView;
    private View headerView;


    public AttentionCpAdapter(Context context, List<AttentionCpBean> list) {
        super();
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // Runs after the field is set, so getItemCount already counts the footer and its last
        // index is the footer's position; e.g. 4 items and no header give a count of 5 and an
        // insert at 4.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }


    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // The header always takes position 0, moving every data row down by one.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterViewHide() {
        footerView = null;
        // A full refresh rather than a removal notice; the footer row simply drops out of the
        // count.
        notifyDataSetChanged();
    }

    /****
     * 返回当前的View种类
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // The footer is tested before the header. With both present and an empty list (count 2),
        // position 1 is the footer and position 0 the header; with only a footer and an empty
        // list, position 0 is the footer.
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
            // Header and footer holders wrap the stored view instances directly instead of
            // inflating a layout.
            return new FooterViewHolder(footerView);
        }

        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        View view = inflater.inflate(R.layout.item_attention_cp_list_layout, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        /****
         * 底部View
         */
        if (getItemViewType(position) == TYPE_FOOTER) {
            // Header and footer rows carry no data, so binding stops here for them.
            return;
        }
        /****
         * 顶部View
         */
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        // Only data rows reach this cast, since header and footer positions return above; with a
        // header present, adapter position 1 maps to list index 0.
        final MyViewHolder holder = (MyViewHolder) viewholder;
        // This uses the bound position rather than the holder's layout position.
        final int mPosition = headerView == null ? position : position - 1;

        // logo
        if (TextUtils.isEmpty(list.get(mPosition).getLogoUrl())) {
            // Reached only when the logo URL is empty: it falls back to the brand logo, and to the
            // placeholder image set directly when that is empty too.
            if (TextUtils.isEmpty(list.get(mPosition).getCpBrandLogo())) {
                holder.item_attention_cp_iv.setImageResource(R.mipmap.icon_zhanwei_white);
            } else {
                Glide.with(context).load(list.get(mPosition).getCpBrandLogo())
                        .placeholder(R.mipmap.icon_zhanwei_white)
                        .error(R.mipmap.icon_zhanwei_white)
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                        .into(holder.item_attention_cp_iv);
            }
        } else {
            Glide.with(context).load(list.get(mPosition).getLogoUrl())
                    .placeholder(R.mipmap.icon_zhanwei_white)
                    .error(R.mipmap.icon_zhanwei_white)
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                    .into(holder.item_attention_cp_iv);
        }

        // 名字
        holder.item_attention_cp_name_tv.setText(list.get(mPosition).getName());

        // 描述信息
        String info = "";
        // Non-empty parts are joined with " | " in the order full name, company size, industry,
        // and empty ones are skipped; e.g. full name "Acme Ltd", no size and industry "IT" give
        // "Acme Ltd | IT".
        if (!TextUtils.isEmpty(list.get(mPosition).getFullName())) {
            info = list.get(mPosition).getFullName();
        }
        if (!TextUtils.isEmpty(list.get(mPosition).getDcCompanySizeName())) {
            if (info.isEmpty())
                info = list.get(mPosition).getDcCompanySizeName();
            else
                info = info + " | " + list.get(mPosition).getDcCompanySizeName();

        }
        if (!TextUtils.isEmpty(list.get(mPosition).getCpIndustry())) {
            if (info.isEmpty())
                info = list.get(mPosition).getCpIndustry();
            else
                info = info + " | " + list.get(mPosition).getCpIndustry();
        }
        holder.item_attention_cp_info_tv.setText(info);

        // 500强标志
        holder.item_attention_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The clearing just above matters because holders are reused. The world badge takes
        // precedence, and a non-empty value in any one of the three China fields shows the China
        // badge.
        if (!TextUtils.isEmpty(list.get(mPosition).getWorld())) {
            holder.item_attention_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(context, R.mipmap.icon_500_world_item), null);
        } else {
            if (!TextUtils.isEmpty(list.get(mPosition).getChina())
                    || !TextUtils.isEmpty(list.get(mPosition).getChina2())
                    || !TextUtils.isEmpty(list.get(mPosition).getChina3())) {
                holder.item_attention_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(context, R.mipmap.icon_500_china_item), null);
            } else {
                holder.item_attention_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

        }

        // 是否过期
        Date nowDate = new Date();
        // The end date defaults to now and the test below uses <=, so a company with no end date
        // is shown as expired, as is one whose end date has passed.
        Date dateEndDate = nowDate;
        if (!TextUtils.isEmpty(list.get(mPosition).getEndDate())) {
            dateEndDate = AppUtils.toDate(list.get(mPosition).getEndDate());
        }
        if (dateEndDate.getTime() <= nowDate.getTime()) {
            // Both branches set visibility and both text colors, so a reused holder never keeps
            // the previous row's state.
            holder.item_attention_cp_status_tv.setVisibility(View.VISIBLE);
            holder.item_attention_cp_name_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
            holder.item_attention_cp_info_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
        } else {
            holder.item_attention_cp_status_tv.setVisibility(View.GONE);
            holder.item_attention_cp_name_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
            holder.item_attention_cp_info_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
        }


        // 下划线
        if (mPosition == list.size() - 1) {
            // The divider is hidden only under the last data row; mPosition is a list index, so
            // the footer plays no part.
            holder.item_attention_cp_line_tv.setVisibility(View.GONE);
        } else {
            holder.item_attention_cp_line_tv.setVisibility(View.VISIBLE);
        }

        // The listener captures the list index computed during this bind.
        holder.item_attention_cp_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a brochure id, the detail screen opens directly with both ids as extras;
                // otherwise AppUtils.requestAndGoCp is given the company id.
                if(!TextUtils.isEmpty(list.get(mPosition).getCpBrochureSecondID())){
                    Intent intent=new Intent(context, CpDetailActivity.class);
                    intent.putExtra("mCompanySecondId",list.get(mPosition).getCpSecondID());
                    intent.putExtra("mBrouchSecondId",list.get(mPosition).getCpBrochureSecondID());
                    context.startActivity(intent);
                }else {
                    AppUtils.requestAndGoCp(context,list.get(mPosition).getCpSecondID(),0);
                }
            }
        });
    }

    /***
     * 获取真实的位置
     * @param holder
     * @return
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        // Layout position minus one whenever a header exists, and unchanged otherwise; the footer
        // never changes the result because it sits after all data rows.
        int position = holder.getLayoutPosition();
        return headerView == null && footerView == null ? position :
                headerView == null && footerView != null ? position :
                        headerView != null && footerView == null ? position-1 : position - 1;

    }


    @Override
    public int getItemCount() {
        // Data rows plus one for each header or footer that is present; e.g. 3 items with both
        // give 5.
        return headerView == null && footerView == null ? list.size() :
                headerView == null && footerView != null ? list.size() + 1 :
                        headerView != null && footerView == null ? list.size() + 1 : list.size() + 2;

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_attention_cp_parent_ll;
        ImageView item_attention_cp_iv;
        TextView item_attention_cp_name_tv;
        TextView item_attention_cp_info_tv;
        TextView item_attention_cp_status_tv;
        TextView item_attention_cp_line_tv;

        public MyViewHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused on every later bind.
            item_attention_cp_parent_ll = (LinearLayout) view.findViewById(R.id.item_attention_cp_parent_ll);
            item_attention_cp_iv = (ImageView) view.findViewById(R.id.item_attention_cp_iv);
            item_attention_cp_name_tv = (TextView) view.findViewById(R.id.item_attention_cp_name_tv);
            item_attention_cp_info_tv = (TextView) view.findViewById(R.id.item_attention_cp_info_tv);
            item_attention_cp_status_tv = (TextView) view.findViewById(R.id.item_attention_cp_status_tv);
            item_attention_cp_line_tv = (TextView) view.findViewById(R.id.item_attention_cp_line_tv);
        }
    }
}
