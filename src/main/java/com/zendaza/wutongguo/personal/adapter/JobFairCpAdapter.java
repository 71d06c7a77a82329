/*
 * Feeds a RecyclerView with company cards for a job fair, with the same optional header at
 * position 0 and footer at the end as JobFairAdapter, and list indexes shifted by one when a
 * header exists. Each bind loads the logo through Glide, picks at most one ranking badge for the
 * name and builds a summary line. It also splits the bean's job names into a short list, which a
 * new JobFairCpJobsAdapter renders in the card's grid. A tap on the card opens the company's
 * brochure tab or passes the company id to AppUtils.requestAndGoCp.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.JobFairOnlineCpInfoBean;
import com.zendaza.wutongguo.personal.cporjob.CpDetailActivity;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class JobFairCpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; changes made by the caller show only after a notify call.
     */
    private List<JobFairOnlineCpInfoBean> list;
    private LayoutInflater inflater;

    // 普通布局
    private static final int TYPE_NORMAL = 1;
    // 脚布局
    private static final int TYPE_FOOTER = 2;
    // 头布局
    private static final int TYPE_HEADER = 3;
    // 脚布局 View
    private View footerView;
    // 头布局 View
    private View headerView;

    public JobFairCpAdapter(Context context, List<JobFairOnlineCpInfoBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Notifies the slot getItemCount() - 1, counted after the footer is set, which is where the
     * footer now sits.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * The header takes position 0, so every company card moves down one position.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Clearing the footer lowers the count by one; the whole list is then refreshed.
     */
    public void setFooterViewHide() {
        this.footerView = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is tested before the header, so with both present and no companies, position
        // 1 is the footer and position 0 the header.
        if (footerView != null && position == getItemCount() - 1) {
            // 最后一个，应该加载Footer
            return TYPE_FOOTER;
        } else if (headerView != null && position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer rows reuse the one View held in each field rather than inflating a new
        // layout.
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        } else {
            View view = inflater.inflate(R.layout.item_jobfair_cp_layout, null);
            return new MyViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows have no company bean to bind.
        if (getItemViewType(position) == TYPE_FOOTER) {
            // 最后一个item设置为FooterView
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        if (holder instanceof MyViewHolder) {
            // Index into list: the layout position, minus one when a header sits at position 0.
            final int mPosition = headerView == null ? position : position - 1;
            if (!TextUtils.isEmpty(list.get(mPosition).getLogo())) {
                // The image is center-cropped and then rounded with GlideRoundTransform. An empty
                // logo shows the placeholder without a request.
                Glide.with(context).load(list.get(mPosition).getLogo()).placeholder(R.mipmap.icon_zhanwei_white).error(R.mipmap.icon_zhanwei_white).transform(new CenterCrop(context), new GlideRoundTransform(context, 7)).into(((MyViewHolder) holder).item_jobfair_cp_iv);
            } else {
                ((MyViewHolder) holder).item_jobfair_cp_iv.setImageResource(R.mipmap.icon_zhanwei_white);
            }
            // An empty or null name clears the text so that a recycled card does not show the
            // previous company's name.
            if (!TextUtils.isEmpty(list.get(mPosition).getName())) {
                ((MyViewHolder) holder).item_jobfair_cp_name_tv.setText(list.get(mPosition).getName());
            } else {
                ((MyViewHolder) holder).item_jobfair_cp_name_tv.setText("");
            }

            // Badges are checked in a fixed order (salesout, salesin, salescm, salesh, salesz,
            // then salesd) and only the first positive value sets the right-side icon. For
            // example, salesin 1 with salesz 2 shows only the salesin icon. When none is positive,
            // any icon left from a recycled card is removed.
            if (list.get(mPosition).getSalesout() > 0) {
                ((MyViewHolder) holder).item_jobfair_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_world_500_item), null);
            } else {
                if (list.get(mPosition).getSalesin() > 0) {
                    ((MyViewHolder) holder).item_jobfair_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_china_500_item), null);
                } else {
                    if (list.get(mPosition).getSalescm() > 0) {
                        ((MyViewHolder) holder).item_jobfair_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_private_500_item), null);
                    } else {
                        if (list.get(mPosition).getSalesh() > 0) {
                            ((MyViewHolder) holder).item_jobfair_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_internet_500_item), null);
                        } else {
                            if (list.get(mPosition).getSalesz() > 0) {
                                ((MyViewHolder) holder).item_jobfair_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_manufacturing_100_item), null);
                            } else {
                                if (list.get(mPosition).getSalesd() > 0) {
                                    ((MyViewHolder) holder).item_jobfair_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_unicorn_item), null);
                                } else {
                                    ((MyViewHolder) holder).item_jobfair_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                }
                            }
                        }
                    }
                }
            }
            // The info line shows full name, kind and industry joined by " | " only when all are
            // non-empty; otherwise it is cleared.
            if (!TextUtils.isEmpty(list.get(mPosition).getFullName()) && !TextUtils.isEmpty(list.get(mPosition).getKindName()) && !TextUtils.isEmpty(list.get(mPosition).getIndustryName())) {
                ((MyViewHolder) holder).item_jobfair_cp_info_tv.setText(list.get(mPosition).getFullName() + " | " + list.get(mPosition).getKindName() + " | " + list.get(mPosition).getIndustryName());
            } else {
                ((MyViewHolder) holder).item_jobfair_cp_info_tv.setText("");
            }

            // Job names arrive as one string split on |, and each piece is trimmed, so A$$1 | B$$2
            // gives A$$1 and B$$2; the grid adapter splits each piece on $$ later.
            ArrayList<String> myList = new ArrayList<>();
            if (!TextUtils.isEmpty(list.get(mPosition).getJobName())) {
                String[] strs = list.get(mPosition).getJobName().split("\\|");
                for (int i = 0; i < strs.length; i++) {
                    myList.add(strs[i].trim());
                }
            }

            // An empty or null job name string leaves this list empty, and the grid is then
            // hidden.
            if (myList.size() > 0) {
                ((MyViewHolder) holder).item_jobfair_cp_top_gd.setVisibility(View.VISIBLE);
                ArrayList<String> myList1 = new ArrayList<>();
                // More than six jobs are cut to the first five plus one entry with the total in
                // green HTML, so 9 jobs give five names and a 9个职位 cell at index 5. Six or fewer
                // are all shown as they are.
                if (myList.size() > 6) {
                    myList1.addAll(myList.subList(0, 5));
                    myList1.add("<font color='#00C775'>" + myList.size() + "</font>个职位");
                } else {
                    myList1.addAll(myList);
                }
                // A new grid adapter is built on each bind and given both company ids, which it
                // uses to route taps.
                JobFairCpJobsAdapter jobsAdapter = new JobFairCpJobsAdapter(context, myList1, list.get(mPosition).getCpMainSecondID(), list.get(mPosition).getCpbrochureSecondID());
                ((MyViewHolder) holder).item_jobfair_cp_top_gd.setAdapter(jobsAdapter);
            } else {
                ((MyViewHolder) holder).item_jobfair_cp_top_gd.setVisibility(View.GONE);
            }

            ((MyViewHolder) holder).item_jobfair_cp_parent_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A non-empty brochure id opens CpDetailActivity on tab 1 with both ids.
                    // Otherwise only the main company id is passed to AppUtils.requestAndGoCp,
                    // with 0.
                    if (!TextUtils.isEmpty(list.get(mPosition).getCpbrochureSecondID())) {
                        Intent intent = new Intent(context, CpDetailActivity.class);
                        intent.putExtra("mTabPosition", 1);
                        intent.putExtra("mCompanySecondId", list.get(mPosition).getCpMainSecondID());
                        intent.putExtra("mBrouchSecondId", list.get(mPosition).getCpbrochureSecondID());
                        context.startActivity(intent);
                    } else {
                        AppUtils.requestAndGoCp(context, list.get(mPosition).getCpMainSecondID(), 0);
                    }
                }
            });
        }
    }

    /**
     * Turns the holder's layout position into a list index: one less whenever a header exists,
     * whatever the footer state, so layout position 4 with a header gives index 3.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null && footerView == null ? position : headerView == null && footerView != null ? position : headerView != null && footerView == null ? --position : --position;
    }

    @Override
    public int getItemCount() {
        // The list size plus one per non-null header or footer view: 4 companies with a header
        // only give 5, and with both give 6.
        return headerView == null && footerView == null ? list.size() : headerView == null && footerView != null ? list.size() + 1 : headerView != null && footerView == null ? list.size() + 1 : list.size() + 2;
    }

    /**
     * Looks up the card's views once per inflated layout so that each bind can set them directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView item_jobfair_cp_iv;
        TextView item_jobfair_cp_name_tv;
        TextView item_jobfair_cp_info_tv;
        GridView item_jobfair_cp_top_gd;
        TextView item_jobfair_cp_line_tv;
        RelativeLayout item_jobfair_cp_parent_rl;

        public MyViewHolder(View itemView) {
            super(itemView);

            item_jobfair_cp_iv = itemView.findViewById(R.id.item_jobfair_cp_iv);
            item_jobfair_cp_name_tv = itemView.findViewById(R.id.item_jobfair_cp_name_tv);
            item_jobfair_cp_info_tv = itemView.findViewById(R.id.item_jobfair_cp_info_tv);
            item_jobfair_cp_top_gd = itemView.findViewById(R.id.item_jobfair_cp_top_gd);
            item_jobfair_cp_line_tv = itemView.findViewById(R.id.item_jobfair_cp_line_tv);
            item_jobfair_cp_parent_rl = itemView.findViewById(R.id.item_jobfair_cp_parent_rl);
        }
    }
}
