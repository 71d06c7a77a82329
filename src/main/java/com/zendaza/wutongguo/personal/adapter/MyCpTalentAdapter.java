/*
 * Shows the user's assessment entries in a RecyclerView, with an optional header view at position
 * 0 and an optional footer view after the last entry. getItemCount and getItemViewType work out
 * the layout from which of headerView and footerView are set. onCreateViewHolder wraps the
 * supplied header or footer view or inflates an entry row, and onBindViewHolder fills entry rows
 * after shifting the position past the header. Each entry's end date, compared with the current
 * time, and its status fields pick the action label and icon. Taps on that action go to the
 * TalentClickListener as a list index.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.MyCpTalentBean;
import com.zendaza.wutongguo.utils.AppUtils;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyCpTalentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<MyCpTalentBean> list;
    private TalentClickListener mTalentClickListener;

    /**
     * Icons loaded once in the constructor and reused by every bind: the first marks an expired
     * end time, the second goes with the start and continue labels, and the third goes with the
     * report label.
     */
    private Drawable drawableRight1 = null;
    private Drawable drawableRight2 = null;
    private Drawable drawableRight3 = null;

    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    private SimpleDateFormat sdf1;//yyyy-MM-dd HH:mm:ss
    private SimpleDateFormat sdf2;//MM-dd
    private SimpleDateFormat sdf3;//yyyy
    private SimpleDateFormat sdf4;//HH:mm
    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder routes on;
     * onBindViewHolder also checks them to skip header and footer slots.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;
    private View footerView;
    private View headerView;

    public MyCpTalentAdapter(Context context, List<MyCpTalentBean> list, TalentClickListener mTalentClickListener) {
        sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf2 = new SimpleDateFormat("MM-dd");
        sdf3 = new SimpleDateFormat("yyyy");
        sdf4 = new SimpleDateFormat("HH:mm");

        this.context = context;
        this.list = list;
        this.mTalentClickListener = mTalentClickListener;
        inflater = LayoutInflater.from(context);

        drawableRight1 = ContextCompat.getDrawable(context, R.mipmap.icon_talent_yjz);
        drawableRight2 = ContextCompat.getDrawable(context, R.mipmap.icon_start);
        drawableRight3 = ContextCompat.getDrawable(context, R.mipmap.icon_watch_report);

    }

    /**
     * The field is set before notifying, so getItemCount already counts the footer and
     * getItemCount() - 1 is its new slot: with three entries and no header, that is position 3.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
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

    /**
     * Dropping the footer shrinks the count by one and changes the last slot's type, so the whole
     * list is rebound.
     */
    public void setFooterViewHide() {
        this.footerView = null;
        notifyDataSetChanged();
    }

    /**
     * The footer test runs first, so with an empty list and only a footer, position 0 is the
     * footer. With both views set and an empty list, the count is 2: position 0 is the header and
     * position 1 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        View view = inflater.inflate(R.layout.item_cp_talent_list_layout, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, final int position) {
        // Header and footer slots carry no entry data, so binding stops here and only entry rows
        // reach the cast below.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        MyViewHolder holder = (MyViewHolder) holders;

        // Converts the adapter position to a list index: with a header set, position 1 binds list
        // item 0. The final value is captured by the click listener below.
        final int mPosition = headerView == null ? position : position - 1;

        Glide.with(context).load(list.get(mPosition).getCpLogoUrl())
                .placeholder(R.mipmap.icon_zhanwei_white)
                .error(R.mipmap.icon_zhanwei_white).into(holder.cp_talent_logo_iv);
        holder.cp_talent_name_tv.setText(list.get(mPosition).getCpName());
        holder.cp_talent_test_name_tv.setText(list.get(mPosition).getAssessTypeName());

        if (!TextUtils.isEmpty(list.get(mPosition).getAddDate())) {
            holder.cp_talent_start_time_tv.setText(sdf1.format(new AppUtils().toDate(list.get(mPosition).getAddDate())));
        }

        // The action row is made visible first because a recycled holder may have been hidden by
        // an earlier bind; the branches below then choose its label or hide it again.
        if (!TextUtils.isEmpty(list.get(mPosition).getEndDate())) {
            holder.cp_talent_watch_report_ll.setVisibility(View.VISIBLE);
            holder.cp_talent_end_time_tv.setText(sdf1.format(new AppUtils().toDate(list.get(mPosition).getEndDate())));

            //判断到期的测评要在测评报告上加一个限制
            if (AppUtils.toDate(list.get(mPosition).getEndDate()).getTime() < new Date().getTime()) {
                // An end time earlier than now counts as expired. The end time gets the right-side
                // icon, and only status 2 keeps the action row, showing the view-report label.
                holder.cp_talent_end_time_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight1, null);
                if (list.get(mPosition).getAssessTestLogStatus() == 2) {
                    holder.cp_talent_watch_report_tv.setText("查看测评报告");
                    holder.cp_talent_watch_report_tv.setCompoundDrawablesWithIntrinsicBounds(drawableRight3, null, null, null);
                }else {
                    //隐藏
                    holder.cp_talent_watch_report_ll.setVisibility(View.GONE);
                }
            } else {
                // Not yet expired: the end-time icon is cleared. Status 0 or 1 shows the continue
                // label when a test log ID above 0 exists and the start label otherwise, and any
                // other status shows the report label.
                holder.cp_talent_end_time_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                if (list.get(mPosition).getAssessTestLogStatus() == 0 || list.get(mPosition).getAssessTestLogStatus() == 1) {
                    if (list.get(mPosition).getAssessTestLogID() > 0) {
                        holder.cp_talent_watch_report_tv.setText("继续测评");
                        holder.cp_talent_watch_report_tv.setCompoundDrawablesWithIntrinsicBounds(drawableRight2, null, null, null);
                    }else {
                        holder.cp_talent_watch_report_tv.setText("开始测评");
                        holder.cp_talent_watch_report_tv.setCompoundDrawablesWithIntrinsicBounds(drawableRight2, null, null, null);
                    }
                }else {
                    holder.cp_talent_watch_report_tv.setText("查看测评报告");
                    holder.cp_talent_watch_report_tv.setCompoundDrawablesWithIntrinsicBounds(drawableRight3, null, null, null);
                }
            }
        } else {
            // Without an end date the end time text and icon are cleared as well, so nothing
            // carries over from the entry this holder showed before.
            holder.cp_talent_watch_report_ll.setVisibility(View.GONE);
            holder.cp_talent_end_time_tv.setText("");
            holder.cp_talent_end_time_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Passes the list index, not the adapter position, so the listener can index straight into
        // the same list.
        holder.cp_talent_watch_report_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTalentClickListener.tablentClick(mPosition);
            }
        });

        // The divider is hidden only under the last entry of the list.
        if (mPosition == list.size() - 1) {
            holder.cp_talent_line_tv.setVisibility(View.GONE);
        } else {
            holder.cp_talent_line_tv.setVisibility(View.VISIBLE);
        }
    }

    public interface TalentClickListener {
        void tablentClick(int position);
    }

    /**
     * 由于添加了header或者footer导致的位置判断
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        // Every branch subtracts one exactly when a header is set, and the footer never shifts
        // indexes: with a header, layout position 3 gives list index 2.
        int position = holder.getLayoutPosition();
        return headerView == null && footerView == null ? position : headerView == null && footerView != null ? position : headerView != null
                && footerView == null ? position - 1 : position - 1;
    }

    /**
     * The nested conditions add one slot for each non-null header or footer: five entries with
     * both set give 7, and with only one set they give 6.
     */
    @Override
    public int getItemCount() {
        return headerView == null && footerView == null ? list.size() : headerView == null && footerView != null ? list.size() + 1 : headerView != null
                && footerView == null ? list.size() + 1 : list.size() + 2;
    }


    /**
     * Looks up each row's child views once when the row is inflated, so binding only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cp_talent_logo_ll;
        ImageView cp_talent_logo_iv;
        TextView cp_talent_name_tv;
        TextView cp_talent_test_name_tv;
        TextView cp_talent_start_time_tv;
        TextView cp_talent_end_time_tv;
        LinearLayout cp_talent_watch_report_ll;
        TextView cp_talent_watch_report_tv;
        TextView cp_talent_line_tv;

        public MyViewHolder(@NonNull View view) {
            super(view);
            cp_talent_logo_ll = view.findViewById(R.id.cp_talent_logo_ll);
            cp_talent_logo_iv = view.findViewById(R.id.cp_talent_logo_iv);
            cp_talent_name_tv = view.findViewById(R.id.cp_talent_name_tv);
            cp_talent_test_name_tv = view.findViewById(R.id.cp_talent_test_name_tv);
            cp_talent_start_time_tv = view.findViewById(R.id.cp_talent_start_time_tv);
            cp_talent_end_time_tv = view.findViewById(R.id.cp_talent_end_time_tv);
            cp_talent_watch_report_ll = view.findViewById(R.id.cp_talent_watch_report_ll);
            cp_talent_watch_report_tv = view.findViewById(R.id.cp_talent_watch_report_tv);
            cp_talent_line_tv = view.findViewById(R.id.cp_talent_line_tv);
        }
    }
}
