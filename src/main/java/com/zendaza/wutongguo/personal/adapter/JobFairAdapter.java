/*
 * Feeds a RecyclerView with job fair rows, with an optional header view at position 0 and an
 * optional footer view at the last position. getItemCount and getItemViewType work out that layout
 * only from whether headerView and footerView are null, so each adapter position is either a
 * header or footer row or a list index, shifted down by one when a header exists. onBindViewHolder
 * turns each JobFairBean's begin and end dates into a day label or a date range. It then fills the
 * place, name and city/address text and sets a click that opens one of two detail activities with
 * the fair id.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.JobFairBean;
import com.zendaza.wutongguo.personal.colleage.JobFairDetailActivity;
import com.zendaza.wutongguo.personal.colleage.JobFairDetailsActivity;
import com.zendaza.wutongguo.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class JobFairAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; callers that change it must call the notify methods so the
     * item count and the bound rows stay in step.
     */
    private List<JobFairBean> list;
    private LayoutInflater inflater;
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Gives the clock range for one-day fairs: a 09:30 start and a 12:00 end show as 09:30-12:00.
     * Like the other formats, it uses the default locale and time zone.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
    /**
     * Used to test whether start and end fall on the same calendar day, and to feed the weekday
     * lookup.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf3 = new SimpleDateFormat("MM-dd");
    /**
     * Builds the span shown for fairs over more than one day, as MM.dd-MM.dd in the time3 view.
     */
    private SimpleDateFormat sdf4 = new SimpleDateFormat("MM.dd");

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

    public JobFairAdapter(Context context, List<JobFairBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The notified position is getItemCount() - 1, worked out after footerView is assigned, so it
     * is the footer's own slot: with 3 items and no header that is position 3.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * The header always takes position 0 and pushes every list row down by one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Dropping the footer shrinks the count by one, and the whole data set is refreshed rather
     * than one removal.
     */
    public void setFooterViewHide() {
        this.footerView = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test runs first. With a header, a footer and an empty list the count is 2, so
        // position 1 is the footer and position 0 reaches the header branch.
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
        // Header and footer holders wrap the single View instances kept in the fields, so each of
        // those views is shared by whatever holder shows it.
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        } else {
            View view = inflater.inflate(R.layout.item_job_fair_list_layout, null);
            return new MyViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows have no bean behind them, so binding stops here.
        if (getItemViewType(position) == TYPE_FOOTER) {
            // 最后一个item设置为FooterView
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        if (holder instanceof MyViewHolder) {
            // This is the index into list, taken from the bound position. It is final so the
            // click listener below reads this row's bean.
            final int mPosition = headerView == null ? position : position - 1;
            // getTime is called on each converted value at once, so each bean's begin and end
            // strings must convert to a Date.
            Date date = AppUtils.toDate(list.get(mPosition).getBeginDate());
            long startTime = date.getTime();
            Date date1 = AppUtils.toDate(list.get(mPosition).getEndDate());
            long endTime = date1.getTime();
            long nowTime = new Date().getTime();
            // Equal yyyy-MM-dd strings mean a one-day fair, shown as a day label, or MM-dd with
            // its weekday, plus an HH:mm-HH:mm line. Otherwise the label and time lines are hidden
            // and time3 shows an MM.dd-MM.dd span. Each branch sets visibility on the views it
            // uses because a recycled holder keeps the previous row's state.
            if (sdf2.format(date).equals(sdf2.format(date1))) {
                //当天
                String day = AppUtils.getDayWeek(startTime);
                // Only the exact labels 今天 and 明天 replace the date block with a single coloured
                // word, red and green; any other value returned for the start time shows the MM-dd
                // date and weekday instead.
                if (day.equals("今天")) {
                    ((MyViewHolder) holder).item_job_fair_time_ll.setVisibility(View.GONE);
                    ((MyViewHolder) holder).item_job_fair_time1_tv.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).item_job_fair_time1_tv.setText("今天");
                    ((MyViewHolder) holder).item_job_fair_time1_tv.setTextColor(ContextCompat.getColor(context, R.color.red));
                } else if (day.equals("明天")) {
                    ((MyViewHolder) holder).item_job_fair_time_ll.setVisibility(View.GONE);
                    ((MyViewHolder) holder).item_job_fair_time1_tv.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).item_job_fair_time1_tv.setText("明天");
                    ((MyViewHolder) holder).item_job_fair_time1_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
                } else {
                    ((MyViewHolder) holder).item_job_fair_time_ll.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).item_job_fair_time1_tv.setVisibility(View.GONE);
                    ((MyViewHolder) holder).item_job_fair_time3_tv.setText(sdf3.format(date));
                    ((MyViewHolder) holder).item_job_fair_time4_tv.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).item_job_fair_time4_tv.setText(AppUtils.getDayOfWeekByDate(sdf2.format(date)));
                    ((MyViewHolder) holder).item_job_fair_time3_tv.setTextSize(13);
                }
                ((MyViewHolder) holder).item_job_fair_time2_tv.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).item_job_fair_time2_tv.setText(sdf1.format(date) + "-" + sdf1.format(date1));
            } else {
                ((MyViewHolder) holder).item_job_fair_time_ll.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).item_job_fair_time1_tv.setVisibility(View.GONE);
                ((MyViewHolder) holder).item_job_fair_time2_tv.setVisibility(View.GONE);
                ((MyViewHolder) holder).item_job_fair_time3_tv.setText(sdf4.format(date) + "-" + sdf4.format(date1));
                ((MyViewHolder) holder).item_job_fair_time4_tv.setVisibility(View.GONE);
                ((MyViewHolder) holder).item_job_fair_time3_tv.setTextSize(13);
            }

            ((MyViewHolder) holder).item_job_fair_school_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // An address containing 线上 puts the online icon to the right of the place name. Any
            // other address sets no icon, so a recycled row does not keep a stale one.
            if (list.get(mPosition).getAddress().contains("线上")) {
                ((MyViewHolder) holder).item_job_fair_school_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_double_ele_online), null);
            } else {
                ((MyViewHolder) holder).item_job_fair_school_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            ((MyViewHolder) holder).item_job_fair_school_tv.setText(list.get(mPosition).getPlaceName());
            ((MyViewHolder) holder).item_job_fair_name_tv.setText(list.get(mPosition).getRecruitmentName());
            ((MyViewHolder) holder).item_job_fair_address_tv.setText("[" + list.get(mPosition).getCity() + "]" + list.get(mPosition).getAddress());
            // The divider is hidden only under the last bean. The check uses the list index, so a
            // header does not shift it.
            if (mPosition == list.size() - 1) {
                ((MyViewHolder) holder).item_job_fair_line_tv.setVisibility(View.GONE);
            } else {
                ((MyViewHolder) holder).item_job_fair_line_tv.setVisibility(View.VISIBLE);
            }
            ((MyViewHolder) holder).item_job_fair_top_ll.setOnClickListener(new View.OnClickListener() {
                // mPosition is fixed at bind time, but the bean is read from the list only when
                // the tap happens.
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // isUploadImage equal to 0 picks JobFairDetailsActivity and any other value
                    // picks JobFairDetailActivity; both get the bean id under jobFairId.
                    if (list.get(mPosition).getIsUploadImage() == 0) {
                        intent = new Intent(context, JobFairDetailsActivity.class);
                    } else {
                        intent = new Intent(context, JobFairDetailActivity.class);
                    }
                    intent.putExtra("jobFairId", list.get(mPosition).getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Maps a holder's layout position back to a list index: one less when a header exists,
     * unchanged otherwise, whatever the footer state. With a header and a footer, layout position
     * 3 gives index 2.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null && footerView == null ? position : headerView == null && footerView != null ? position : headerView != null && footerView == null ? --position : --position;
    }

    @Override
    public int getItemCount() {
        // The list size plus one for each non-null header or footer view: 3 beans with both give
        // 5, and 3 beans with only a footer give 4.
        return headerView == null && footerView == null ? list.size() : headerView == null && footerView != null ? list.size() + 1 : headerView != null && footerView == null ? list.size() + 1 : list.size() + 2;
    }

    /**
     * Looks up the row's views once per inflated layout so that binding does not search the view
     * tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout item_job_fair_top_ll;
        LinearLayout item_job_fair_time_ll;
        TextView item_job_fair_time1_tv;
        TextView item_job_fair_time2_tv;
        TextView item_job_fair_time3_tv;
        TextView item_job_fair_time4_tv;
        TextView item_job_fair_name_tv;
        TextView item_job_fair_school_tv;
        TextView item_job_fair_address_tv;
        TextView item_job_fair_line_tv;
        TextView item_job_fair_attention_tv;

        public MyViewHolder(View itemView) {
            super(itemView);

            item_job_fair_top_ll = itemView.findViewById(R.id.item_job_fair_top_ll);
            item_job_fair_time_ll = itemView.findViewById(R.id.item_job_fair_time_ll);
            item_job_fair_time1_tv = itemView.findViewById(R.id.item_job_fair_time1_tv);
            item_job_fair_time2_tv = itemView.findViewById(R.id.item_job_fair_time2_tv);
            item_job_fair_time3_tv = itemView.findViewById(R.id.item_job_fair_time3_tv);
            item_job_fair_time4_tv = itemView.findViewById(R.id.item_job_fair_time4_tv);
            item_job_fair_name_tv = itemView.findViewById(R.id.item_job_fair_name_tv);
            item_job_fair_school_tv = itemView.findViewById(R.id.item_job_fair_school_tv);
            item_job_fair_address_tv = itemView.findViewById(R.id.item_job_fair_address_tv);
            item_job_fair_line_tv = itemView.findViewById(R.id.item_job_fair_line_tv);
        }
    }
}
