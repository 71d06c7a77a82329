/*
 * Binds a list of MySelfTalentBean records into RecyclerView rows, with an optional header view at
 * position 0 and an optional footer view at the last position. getItemCount adds one slot for each
 * of header and footer, and getItemViewType picks the slot type from those two fields.
 * onBindViewHolder shifts the adapter position down by one when a header exists, to reach the list
 * index. Each row shows a name, a formatted time with a completion label, and one of two action
 * areas chosen from the record's status and a retest deadline. Row clicks go to the
 * TalentClickListener given at construction, always with the list index rather than the adapter
 * position.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.MySelfTalentBean;
import com.zendaza.wutongguo.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MySelfTalentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Receives every row click; each callback is handed the list index captured when that row was
     * bound.
     */
    private TalentClickListener mTalentClickListener;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; header
     * and footer each use the single view stored in headerView or footerView.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;//底部FooterView
    private static final int TYPE_HEADER = 3;
    private View footerView, headerView;

    private LayoutInflater inflater;
    private Context context;
    private List<MySelfTalentBean> list;
    /**
     * Loaded once in the constructor and reused for every row. Both are set as the left compound
     * drawable of item_self_talent_opera_tv2: drawableRight1 with the report text, drawableRight2
     * with the continue text.
     */
    private Drawable drawableRight1 = null;
    private Drawable drawableRight2 = null;

    /**
     * Formats the parsed end time or add date for display; this one instance is shared by all
     * rows.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * The list is held by reference and read on every count and bind, so changes made by the
     * caller appear only after the caller notifies the adapter.
     */
    public MySelfTalentAdapter(Context context, List<MySelfTalentBean> list, TalentClickListener mTalentClickListener){
        this.context = context;
        this.list = list;
        this.mTalentClickListener = mTalentClickListener;
        inflater = LayoutInflater.from(context);
        drawableRight1 = ContextCompat.getDrawable(context, R.mipmap.icon_watch_report);
        drawableRight2 = ContextCompat.getDrawable(context, R.mipmap.icon_restart);
    }

    /**
     * The footer slot is counted as soon as the field is set, so getItemCount() - 1 is the new
     * footer position; for 10 records and no header, that is position 10.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * The header takes position 0 and pushes every list row down by one adapter position.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Clearing the field removes the footer slot from getItemCount, and the full refresh makes the
     * RecyclerView query counts and types again.
     */
    public void setFooterViewHide() {
        this.footerView = null;
        notifyDataSetChanged();
    }

    /**
     * The footer test runs before the header test. On an empty list with both views set, the count
     * is 2, so position 0 resolves to the header and position 1 to the footer. With only a footer
     * on an empty list, position 0 is the footer.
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
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        }
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        View view = inflater.inflate(R.layout.item_self_talent_list_layout, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }

        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        MyViewHolder myHolder = (MyViewHolder) holder;

        // This is the index into list. With a header present, position 1 maps to list index
        // 0.
        final int mPosition = headerView == null ? position : position - 1;

        myHolder.item_self_talent_name_tv.setText(list.get(mPosition).getAssessTypeName());

        // Status 2 gives "已完成". Every other value, including 3, gives "未完成".
        String statusStr = "";
        if (list.get(mPosition).getStatus() == 2) {
            statusStr = "已完成";
        } else {
            statusStr = "未完成";
        }
        // The end time takes precedence over the add date. If both are empty, setText is not
        // called for this row.
        if (!TextUtils.isEmpty(list.get(mPosition).getEndTime())) {
            myHolder.item_self_talent_time_tv.setText(sdf.format(AppUtils.toDate(list.get(mPosition).getEndTime())) + " " + statusStr);
        } else if (!TextUtils.isEmpty(list.get(mPosition).getAddDate())) {
            myHolder.item_self_talent_time_tv.setText(sdf.format(AppUtils.toDate(list.get(mPosition).getAddDate())) + " " + statusStr);
        }

        if (list.get(mPosition).isOpen()) {
            myHolder.item_self_talent_toudi_iv.setImageResource(R.mipmap.icon_talent_td);
        } else {
            myHolder.item_self_talent_toudi_iv.setImageResource(R.mipmap.icon_talent_untd);
        }

        // The retest deadline is the end time plus getReTestDay() whole days in milliseconds; 7
        // days adds 7 × 86,400,000 = 604,800,000 ms. With no end time, both values stay 0, so the
        // check below does not count the deadline as passed.
        long redeadDate = 0l;
        long nowDate = 0l;
        if (!TextUtils.isEmpty(list.get(mPosition).getEndTime())) {
            AppUtils appUtils = new AppUtils();
            redeadDate = appUtils.toDate(list.get(mPosition).getEndTime()).getTime() + (list.get(mPosition).getReTestDay()) * 24 * 3600 * 1000L;
            nowDate = new java.util.Date().getTime();
        }

        // For status 2 or 3, a passed deadline shows item_self_talent_opera_ll1 and hides ll2;
        // otherwise ll2 shows the green report text. Any other status shows ll2 with the red
        // continue text and hides both item_self_talent_toudi views.
        if (list.get(mPosition).getStatus() == 2 || list.get(mPosition).getStatus() == 3) {
            if (redeadDate < nowDate) {
                myHolder.item_self_talent_opera_ll1.setVisibility(View.VISIBLE);
                myHolder.item_self_talent_opera_ll2.setVisibility(View.GONE);
            } else {
                myHolder.item_self_talent_opera_ll1.setVisibility(View.GONE);
                myHolder.item_self_talent_opera_ll2.setVisibility(View.VISIBLE);
                myHolder.item_self_talent_opera_tv2.setText("查看测评报告");
                myHolder.item_self_talent_opera_tv2.setTextColor(ContextCompat.getColor(context, R.color.green));
                myHolder.item_self_talent_opera_tv2.setCompoundDrawablesWithIntrinsicBounds(drawableRight1, null, null, null);//左，上，右，下
            }
            myHolder.item_self_talent_toudi_ll.setVisibility(View.VISIBLE);
            myHolder.item_self_talent_toudi_info_tv.setVisibility(View.VISIBLE);
        } else {
            myHolder.item_self_talent_opera_ll1.setVisibility(View.GONE);
            myHolder.item_self_talent_opera_ll2.setVisibility(View.VISIBLE);
            myHolder.item_self_talent_opera_tv2.setText("继续测评");
            myHolder.item_self_talent_opera_tv2.setTextColor(ContextCompat.getColor(context, R.color.text_color_red));
            myHolder.item_self_talent_opera_tv2.setCompoundDrawablesWithIntrinsicBounds(drawableRight2, null, null, null);//左，上，右，下
            myHolder.item_self_talent_toudi_ll.setVisibility(View.GONE);
            myHolder.item_self_talent_toudi_info_tv.setVisibility(View.GONE);
        }

        // Each bind installs new listeners and replaces those from the holder's earlier row, so
        // the captured mPosition matches the row now on screen.
        myHolder.item_self_talent_toudi_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTalentClickListener.talentOpenStatus(mPosition);
            }
        });

        myHolder.item_self_talent_opera_watch_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTalentClickListener.watchReport(mPosition);
            }
        });

        myHolder.item_self_talent_opera_retest_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTalentClickListener.reStartTest(mPosition);
            }
        });

        // The deadline is recomputed at click time instead of reusing the bind-time value. A row
        // bound before its deadline therefore stops opening the report once the deadline has
        // passed. For status 2 or 3 past the deadline, the click does nothing.
        myHolder.item_self_talent_opera_ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(mPosition).getStatus() == 2 || list.get(mPosition).getStatus() == 3) {
                    long redeadDate = 0l;
                    long nowDate = 0l;
                    if (!TextUtils.isEmpty(list.get(mPosition).getEndTime())) {
                        AppUtils appUtils = new AppUtils();
                        redeadDate = appUtils.toDate(list.get(mPosition).getEndTime()).getTime() + (list.get(mPosition).getReTestDay()) * 24 * 3600 * 1000L;
                        nowDate = new java.util.Date().getTime();
                    }
                    if (redeadDate >= nowDate) {
                        mTalentClickListener.watchReport(mPosition);
                    }
                } else {
                    mTalentClickListener.startTest(mPosition);
                }
            }
        });

        // The separator is hidden only under the last list record; header and footer slots are not
        // counted here.
        if (mPosition == list.size() - 1) {
            myHolder.item_self_talent_opera_line_tv.setVisibility(View.GONE);
        } else {
            myHolder.item_self_talent_opera_line_tv.setVisibility(View.VISIBLE);
        }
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
     * Resolves every row subview once per inflated layout, so binding makes no findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView item_self_talent_toudi_iv;
        TextView item_self_talent_name_tv, item_self_talent_time_tv, item_self_talent_toudi_info_tv, item_self_talent_opera_tv2;
        LinearLayout item_self_talent_toudi_ll, item_self_talent_opera_ll1, item_self_talent_opera_ll2,
                item_self_talent_opera_watch_ll, item_self_talent_opera_retest_ll;
        TextView item_self_talent_opera_line_tv;

        public MyViewHolder(View view) {
            super(view);

            item_self_talent_toudi_iv                    = (ImageView) view.findViewById(R.id.item_self_talent_toudi_iv);
            item_self_talent_name_tv                     = (TextView) view.findViewById(R.id.item_self_talent_name_tv);
            item_self_talent_time_tv                     = (TextView) view.findViewById(R.id.item_self_talent_time_tv);
            item_self_talent_toudi_ll                    = (LinearLayout) view.findViewById(R.id.item_self_talent_toudi_ll);
            item_self_talent_toudi_info_tv               = (TextView) view.findViewById(R.id.item_self_talent_toudi_info_tv);
            item_self_talent_opera_ll1                   = (LinearLayout) view.findViewById(R.id.item_self_talent_opera_ll1);
            item_self_talent_opera_ll2                   = (LinearLayout) view.findViewById(R.id.item_self_talent_opera_ll2);
            item_self_talent_opera_watch_ll              = (LinearLayout) view.findViewById(R.id.item_self_talent_opera_watch_ll);
            item_self_talent_opera_retest_ll             = (LinearLayout) view.findViewById(R.id.item_self_talent_opera_retest_ll);
            item_self_talent_opera_tv2                   = (TextView) view.findViewById(R.id.item_self_talent_opera_tv2);
            item_self_talent_opera_line_tv               = (TextView) view.findViewById(R.id.item_self_talent_opera_line_tv);
        }
    }

    /**
     * All four callbacks take the list index, already corrected for the header.
     */
    public interface TalentClickListener{
        void talentOpenStatus(int position);
        void watchReport(int position);
        void reStartTest(int position);
        void startTest(int position);
    }
}
