/*
 * Shows a list of CpInviteBean job entries as RecyclerView rows, with an optional header view at
 * the first adapter position and an optional footer view at the last. getItemCount and
 * getItemViewType decide which positions are header, footer or row, and onCreateViewHolder and
 * onBindViewHolder act on that choice. onBindViewHolder turns each bean into display text: salary
 * range, headcount, degree, major, region, company logo and info, closing-date styling and added
 * date. The top part of a row opens the job detail screen, and the bottom part opens the company.
 * Header and footer presence is shared state that every position calculation depends on.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.CpInviteBean;
import com.zendaza.wutongguo.personal.cporjob.CpDetailActivity;
import com.zendaza.wutongguo.personal.cporjob.JobDetailActivity;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CpInviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing data held by reference; row indexes are adapter positions shifted by the header, and
     * the adapter is only told about header and footer changes.
     */
    private List<CpInviteBean> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER  = 2;
    private static final int TYPE_HEADER  = 3;
    /**
     * A null footerView or headerView means that slot is absent; getItemCount adds one position
     * for each non-null view.
     */
    private View footerView;
    private View headerView;

    //尾部视图
    public void setFooterView(View footerView){
        this.footerView = footerView;
        // getItemCount already counts the new footer when this runs, so getItemCount() - 1 is the
        // footer's own position; with 3 rows and no header that is position 3.
        notifyItemInserted(getItemCount() - 1);
    }
    public View getFooterView() {
        return footerView;
    }
    //头部视图
    public void setHeaderView(View headerView){
        this.headerView = headerView;
        // The header always takes position 0 and pushes every row down by one.
        notifyItemInserted(0);
    }
    public View getHeaderView() {
        return headerView;
    }
    //尾部视图隐藏
    public void setFooterViewHide() {
        // Clearing the footer shrinks getItemCount by one, so a full refresh rebinds everything
        // instead of removing one position.
        footerView = null;
        notifyDataSetChanged();
    }


    public CpInviteAdapter (Context context, List<CpInviteBean> list) {

        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is checked before the header, so with an empty list, a footer and no header,
        // position 0 is the footer.
        if (footerView != null && position == getItemCount() - 1)
            return TYPE_FOOTER;
        if (headerView != null && position == 0){
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer holders wrap the one stored view instance rather than inflating a
        // layout.
        if (viewType == TYPE_FOOTER)
            return new FooterViewHolder(footerView);
        if (viewType == TYPE_HEADER)
            return new HeaderViewHolder(headerView);
        // Each ordinary row inflates its own copy of the item layout, with no parent passed.
        View view = inflater.inflate(R.layout.item_cp_invite_list_layout, null);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Header and footer have nothing to bind, so they return before the MyViewHolder cast
        // below.
        if(getItemViewType(position) == TYPE_FOOTER){
            return;
        }
        if(getItemViewType(position) == TYPE_HEADER){
            return;
        }
        final MyViewHolder myHolder = (MyViewHolder)holder;
        // Uses the bound position and converts it to a list index by skipping the header.
        final int mPosition = headerView == null ? position : position - 1;
        myHolder.item_cp_invite_name_tv.setText(list.get(mPosition).getJobName());
        // Salary text depends on which bounds are set: min 8 and max 12 give "8K-12K", only min 8
        // gives "8K", only max 12 gives "12K", and neither clears the text so a recycled row keeps
        // no old value.
        if (!TextUtils.isEmpty(list.get(mPosition).getSalaryMin())) {
            if (!TextUtils.isEmpty(list.get(mPosition).getSalaryMax())) {
                myHolder.item_cp_invite_salary_tv.setText(list.get(mPosition).getSalaryMin() + "K-" +
                        list.get(mPosition).getSalaryMax() + "K");
            } else {
                myHolder.item_cp_invite_salary_tv.setText(list.get(mPosition).getSalaryMin() + "K");
            }
        } else {
            if (!TextUtils.isEmpty(list.get(mPosition).getSalaryMax())) {
                myHolder.item_cp_invite_salary_tv.setText(list.get(mPosition).getSalaryMax() + "K");
            } else {
                myHolder.item_cp_invite_salary_tv.setText("");
            }
        }
        if (!TextUtils.isEmpty(list.get(mPosition).getNeedNumber())) {
            myHolder.item_cp_invite_num_tv.setVisibility(View.VISIBLE);
            // A headcount of "0" shows "若干". Other values get "人" appended and are cut when longer
            // than 5 characters: "12345" becomes "12345人" (6 chars) and shows as "1234...", while
            // "1234人" (5 chars) is shown whole.
            if (list.get(mPosition).getNeedNumber().equals("0")) {
                myHolder.item_cp_invite_num_tv.setText("若干");
            } else {
                String num = list.get(mPosition).getNeedNumber() + "人";
                if (num.length() > 5) {
                    myHolder.item_cp_invite_num_tv.setText(num.substring(0, 4) + "...");
                } else {
                    myHolder.item_cp_invite_num_tv.setText(num);
                }
            }
        } else {
            myHolder.item_cp_invite_num_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(list.get(mPosition).getDegree())) {
            myHolder.item_cp_invite_xl_tv.setVisibility(View.VISIBLE);
            String degree = list.get(mPosition).getDegree();
            // "研究生" is removed from the degree first, so the 5-character limit and the 4-character
            // cut apply to what is left.
            degree = degree.replace("研究生", "");
            if (degree.length() > 5) {
                myHolder.item_cp_invite_xl_tv.setText(degree.substring(0, 4) + "...");
            } else {
                myHolder.item_cp_invite_xl_tv.setText(degree);
            }
        } else {
            myHolder.item_cp_invite_xl_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(list.get(mPosition).getJobMajor())) {
            myHolder.item_cp_invite_jobtype_tv.setVisibility(View.VISIBLE);
            String jobtype = list.get(mPosition).getJobMajor();
            // Major and region allow up to 8 characters; longer text keeps the first 7 and appends
            // "...".
            if (jobtype.length() > 8) {
                myHolder.item_cp_invite_jobtype_tv.setText(jobtype.substring(0, 7) + "...");
            } else {
                myHolder.item_cp_invite_jobtype_tv.setText(jobtype);
            }
        } else {
            myHolder.item_cp_invite_jobtype_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(list.get(mPosition).getJobRegion())) {
            myHolder.item_cp_invite_place_tv.setVisibility(View.VISIBLE);
            String place = list.get(mPosition).getJobRegion();
            if (place.length() > 8) {
                myHolder.item_cp_invite_place_tv.setText(place.substring(0, 7) + "...");
            } else {
                myHolder.item_cp_invite_place_tv.setText(place);
            }
        } else {
            myHolder.item_cp_invite_place_tv.setVisibility(View.GONE);
        }
        // LogoUrl is preferred, then CpBrandLogo, then the placeholder.
        if (TextUtils.isEmpty(list.get(mPosition).getLogoUrl())) {
            if (TextUtils.isEmpty(list.get(mPosition).getCpBrandLogo())) {
                // Glide.clear drops any pending load for this recycled ImageView, so an earlier
                // row's logo request cannot overwrite the placeholder set next.
                Glide.clear(myHolder.item_cp_invite_cp_iv);
                myHolder.item_cp_invite_cp_iv.setImageResource(R.mipmap.icon_zhanwei_white);
            } else {
                Glide.with(context)
                        .load(list.get(mPosition).getCpBrandLogo())
                        .placeholder(R.mipmap.icon_zhanwei_white)
                        .error(R.mipmap.icon_zhanwei_white)
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                        .into(myHolder.item_cp_invite_cp_iv);
            }
        } else {
            Glide.with(context)
                    .load(list.get(mPosition).getLogoUrl())
                    .placeholder(R.mipmap.icon_zhanwei_white)
                    .error(R.mipmap.icon_zhanwei_white)
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                    .into(myHolder.item_cp_invite_cp_iv);
        }
        myHolder.item_cp_invite_cp_name_tv.setText(list.get(mPosition).getCpName());
        // Company info joins the non-empty parts among full name, size and industry with " | " and
        // puts no separator before the first part: empty name, size "50-99人" and industry "IT"
        // give "50-99人 | IT".
        String cpInfo = "";
        if (!TextUtils.isEmpty(list.get(mPosition).getFullName())) {
            cpInfo = list.get(mPosition).getFullName();
        }
        if (!TextUtils.isEmpty(list.get(mPosition).getDcCompanySizeName())) {
            if (cpInfo.isEmpty()) {
                cpInfo = list.get(mPosition).getDcCompanySizeName();
            } else {
                cpInfo += " | " + list.get(mPosition).getDcCompanySizeName();
            }
        }
        if (!TextUtils.isEmpty(list.get(mPosition).getCpIndustry())) {
            if (cpInfo.isEmpty()) {
                cpInfo = list.get(mPosition).getCpIndustry();
            } else {
                cpInfo += " | " + list.get(mPosition).getCpIndustry();
            }
        }
        myHolder.item_cp_invite_cp_info_tv.setText(cpInfo);
        // The brand label is hidden and the name icon cleared on every bind, so icons from a
        // recycled row's earlier bean do not remain.
        myHolder.item_cp_invite_cp_brand_tv.setVisibility(View.GONE);
        myHolder.item_cp_invite_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The world icon takes priority; the china icon shows only when World is empty and at
        // least one of China, China2 or China3 is set.
        if (!TextUtils.isEmpty(list.get(mPosition).getWorld())) {
            myHolder.item_cp_invite_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_500_world_item), null);
        } else {
            if (TextUtils.isEmpty(list.get(mPosition).getChina()) && TextUtils.isEmpty(list.get(mPosition).getChina2()) && TextUtils.isEmpty(list.get(mPosition).getChina3())) {
                myHolder.item_cp_invite_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                myHolder.item_cp_invite_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_500_china_item), null);
            }
        }

        Date curDate = new Date();

        // A missing end date falls back to the current time, and that value passes the <= test, so
        // a job with no end date is shown as closed.
        Date theDate = (!TextUtils.isEmpty(list.get(mPosition).getEndDate())) ? AppUtils.toDate(list.get(mPosition).getEndDate()) : curDate;
        //判断时间
        if (theDate.getTime() <= curDate.getTime()) {
            myHolder.item_cp_invite_name_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
            myHolder.item_cp_invite_salary_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
            myHolder.item_cp_invite_salary_tv.setText("招聘截止");
            myHolder.item_cp_invite_salary_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 常规体
            myHolder.item_cp_invite_cp_name_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
            myHolder.item_cp_invite_cp_brand_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
            myHolder.item_cp_invite_cp_info_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
        } else {
            myHolder.item_cp_invite_salary_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); // 粗体
            myHolder.item_cp_invite_name_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
            myHolder.item_cp_invite_salary_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
            myHolder.item_cp_invite_cp_name_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
            myHolder.item_cp_invite_cp_brand_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
            myHolder.item_cp_invite_cp_info_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
        }
        if (!TextUtils.isEmpty(list.get(mPosition).getAddDate())) {
            myHolder.item_cp_invite_time_tv.setVisibility(View.VISIBLE);
            // The added date is compared by year only: a date in the current year shows as MM-dd,
            // and an earlier year shows as yyyy-MM-dd.
            if (sdf0.format(new Date()).equals(sdf0.format(AppUtils.toDate(list.get(mPosition).getAddDate())))) {
                myHolder.item_cp_invite_time_tv.setText(sdf2.format(AppUtils.toDate(list.get(mPosition).getAddDate())));
            } else {
                myHolder.item_cp_invite_time_tv.setText(sdf1.format(AppUtils.toDate(list.get(mPosition).getAddDate())));
            }
        } else {
            myHolder.item_cp_invite_time_tv.setVisibility(View.GONE);
        }
        // The divider is hidden under the last list entry, judged by list index, so a following
        // footer does not change this.
        if (mPosition == list.size() - 1) {
            myHolder.item_cp_invite_line_tv.setVisibility(View.GONE);
        } else {
            myHolder.item_cp_invite_line_tv.setVisibility(View.VISIBLE);
        }
        // Both listeners capture mPosition at bind time and read the list when clicked, so they
        // open whatever bean sits at that index at click time.
        myHolder.item_cp_invite_top_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JobDetailActivity.class);
                // The job detail screen gets the job's second ID under the key "mJobSecondId".
                intent.putExtra("mJobSecondId", list.get(mPosition).getJobSecondID());
                context.startActivity(intent);
            }
        });
        myHolder.item_cp_invite_bottom_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a brochure ID exists, CpDetailActivity gets both the company and brochure
                // IDs. Otherwise AppUtils.requestAndGoCp is called with only the company ID and 0.
                if (!TextUtils.isEmpty(list.get(mPosition).getCpBrochureSecondID())) {
                    Intent intent = new Intent(context, CpDetailActivity.class);
                    intent.putExtra("mCompanySecondId", list.get(mPosition).getCpSecondID());//企业ID
                    intent.putExtra("mBrouchSecondId", list.get(mPosition).getCpBrochureSecondID());
                    context.startActivity(intent);
                } else {
                    AppUtils.requestAndGoCp(context, list.get(mPosition).getCpSecondID(), 0);
                }
            }
        });

    }

    /**
     * These formatters are field initialisers, so they exist once per adapter and are ready before
     * any bind runs. sdf0 gives the year used for comparison, sdf1 the full date and sdf2
     * month-day.
     */
    private SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy");
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");

    /**
     * The layout position is reduced by one whenever a header is present; the footer never changes
     * the result, because it comes after every row.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return  headerView == null && footerView == null ? position : headerView == null && footerView != null ? position : headerView != null && footerView == null ? --position : --position;
    }
    @Override
    public int getItemCount() {
        // Counts the list size plus one slot for each non-null header and footer: 5 beans with
        // both set gives 7, and with only a footer gives 6.
        return headerView == null && footerView == null ? list.size() : headerView == null && footerView != null ? list.size() + 1 : headerView != null && footerView == null ? list.size() + 1 :list.size()+2;
    }

    /**
     * Caches the row's views once at creation, so each bind only sets text, visibility, colours
     * and listeners on them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView item_cp_invite_cp_iv;
        LinearLayout item_cp_invite_top_ll;
        RelativeLayout item_cp_invite_bottom_rl;
        TextView item_cp_invite_name_tv, item_cp_invite_jobtype_tv, item_cp_invite_place_tv;
        TextView item_cp_invite_salary_tv, item_cp_invite_num_tv, item_cp_invite_xl_tv, item_cp_invite_cp_brand_tv;
        TextView item_cp_invite_time_tv, item_cp_invite_line_tv;
        TextView item_cp_invite_cp_name_tv, item_cp_invite_cp_info_tv;

        /**
         * Looks up every view id in the item layout and stores it in the matching field.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            item_cp_invite_cp_iv = itemView.findViewById(R.id.item_cp_invite_cp_iv);
            item_cp_invite_top_ll = itemView.findViewById(R.id.item_cp_invite_top_ll);
            item_cp_invite_bottom_rl = itemView.findViewById(R.id.item_cp_invite_bottom_rl);
            item_cp_invite_name_tv = itemView.findViewById(R.id.item_cp_invite_name_tv);
            item_cp_invite_salary_tv = itemView.findViewById(R.id.item_cp_invite_salary_tv);
            item_cp_invite_num_tv = itemView.findViewById(R.id.item_cp_invite_num_tv);
            item_cp_invite_cp_brand_tv = itemView.findViewById(R.id.item_cp_invite_cp_brand_tv);
            item_cp_invite_xl_tv = itemView.findViewById(R.id.item_cp_invite_xl_tv);
            item_cp_invite_salary_tv = itemView.findViewById(R.id.item_cp_invite_salary_tv);
            item_cp_invite_jobtype_tv = itemView.findViewById(R.id.item_cp_invite_jobtype_tv);
            item_cp_invite_place_tv = itemView.findViewById(R.id.item_cp_invite_place_tv);
            item_cp_invite_cp_name_tv = itemView.findViewById(R.id.item_cp_invite_cp_name_tv);
            item_cp_invite_cp_info_tv = itemView.findViewById(R.id.item_cp_invite_cp_info_tv);
            item_cp_invite_line_tv = itemView.findViewById(R.id.item_cp_invite_line_tv);
            item_cp_invite_time_tv = itemView.findViewById(R.id.item_cp_invite_time_tv);
        }
    }
}
