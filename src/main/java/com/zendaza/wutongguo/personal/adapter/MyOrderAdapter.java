/*
 * Shows the user's purchase orders in a RecyclerView. Each entry row shows the order id, a product
 * label built from the order type and day count, the amount with any discount, the payment method
 * and the validity period. The end date, compared with the current time, decides whether the
 * status label reads as in progress or offers buying again. A tap on the buy-again label finishes
 * the hosting activity.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.MyOrderBean;
import com.zendaza.wutongguo.personal.mine.MyOrderActivity;
import com.zendaza.wutongguo.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists purchase orders with the same optional header and footer slots. List indexes are adapter
 * positions minus one when a header is set.
 */
public class MyOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<MyOrderBean> list;

    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    private SimpleDateFormat sdf1;//yyyy-MM-dd HH:mm

    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder routes on; binding skips
     * the header and footer types.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;
    private View footerView;
    private View headerView;

    public MyOrderAdapter(Context context, List<MyOrderBean> list) {
        sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The field is set first, so getItemCount() - 1 already points at the new footer slot.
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
     * Removing the footer shrinks the count by one and changes the last slot's type, so everything
     * is rebound.
     */
    public void setFooterViewHide() {
        this.footerView = null;
        notifyDataSetChanged();
    }

    /**
     * The footer check comes first: with an empty list and only a footer, position 0 is the footer
     * rather than a header.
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
        View view = inflater.inflate(R.layout.item_my_order_layout, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, int position) {
        // Header and footer slots carry no order data and keep the views supplied through the
        // setters.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        MyViewHolder holder = (MyViewHolder) holders;
        // With a header set, adapter position 1 binds list item 0.
        int mPosition = headerView == null ? position : position - 1;

        holder.item_my_order_num_tv.setText("订单号："+list.get(mPosition).getId());
        // Order types 1 and 2 put the day count in front of one of two product names, so 30 days
        // gives a label starting with 30. Any other type clears the label, so a recycled row shows
        // no earlier text.
        if (list.get(mPosition).getOrderType() == 1){
            holder.item_my_order_name1_tv.setText(list.get(mPosition).getDays()+"天智能网申");
        }else if (list.get(mPosition).getOrderType() == 2){
            holder.item_my_order_name1_tv.setText(list.get(mPosition).getDays()+"天应聘优先");
        }else {
            holder.item_my_order_name1_tv.setText("");
        }

        // An empty discount or the string "0" shows only the amount. Otherwise the discount is
        // appended: money 30 and discount 5 give 30元+5元 followed by the incentive suffix.
        if (TextUtils.isEmpty(list.get(mPosition).getDiscount()) || "0".equals(list.get(mPosition).getDiscount())){
            holder.item_my_order_name2_tv.setText(list.get(mPosition).getMoney()+"元");
        }else {
            holder.item_my_order_name2_tv.setText(list.get(mPosition).getMoney()+"元+"+list.get(mPosition).getDiscount()+"元求职鼓励金");
        }
        // Pay types 1 and 2 map to the two payment labels, and other values clear the label.
        if (list.get(mPosition).getPayType() == 1){
            holder.item_my_order_name3_tv.setText("(微信付款)");
        }else if (list.get(mPosition).getPayType() == 2){
            holder.item_my_order_name3_tv.setText("(支付宝付款)");
        }else {
            holder.item_my_order_name3_tv.setText("");
        }

        // Both dates are parsed with AppUtils.toDate and shown as one range in the sdf1 pattern,
        // with the end time also used for the status check.
        Date beginDate = AppUtils.toDate(list.get(mPosition).getBeginDate());
        Date endDate = AppUtils.toDate(list.get(mPosition).getEndDate());
        long endDate1 = endDate.getTime();
        long newDate = new Date().getTime();

        holder.item_my_order_time_tv.setText(sdf1.format(beginDate)+" 至 "+sdf1.format(endDate));
        // An end time strictly after now shows the in-progress label in green. An end time at or
        // before now shows the buy-again label in red.
        if (endDate1 > newDate){
            holder.item_my_order_zhixingzhong_tv.setText("执行中");
            holder.item_my_order_zhixingzhong_tv.setTextColor(ContextCompat.getColor(context,R.color.green));
        }else {
            holder.item_my_order_zhixingzhong_tv.setText("继续购买");
            holder.item_my_order_zhixingzhong_tv.setTextColor(ContextCompat.getColor(context,R.color.text_color_red));
        }
        // The divider is hidden only under the last order in the list.
        if (list.size()-1 == mPosition){
            holder.item_my_order_line_tv.setVisibility(View.GONE);
        }else {
            holder.item_my_order_line_tv.setVisibility(View.VISIBLE);
        }

        // The listener reads the label text at click time, so only a row showing the buy-again
        // label reacts. It then finishes the hosting screen, which requires the adapter's context
        // to be a MyOrderActivity.
        holder.item_my_order_zhixingzhong_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.item_my_order_zhixingzhong_tv.getText().toString().trim().equals("继续购买")){
                    ((MyOrderActivity)context).finish();
                }
            }
        });

    }

    /**
     * 由于添加了header或者footer导致的位置判断
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        // Subtracts one from the layout position exactly when a header is set; a footer never
        // shifts list indexes.
        int position = holder.getLayoutPosition();
        return headerView == null && footerView == null ? position : headerView == null && footerView != null ? position : headerView != null
                && footerView == null ? position - 1 : position - 1;
    }

    /**
     * One slot for each order plus one for each non-null header or footer: four orders with both
     * set give 6, and with neither set give 4.
     */
    @Override
    public int getItemCount() {
        return headerView == null && footerView == null ? list.size() : headerView == null && footerView != null ? list.size() + 1 : headerView != null
                && footerView == null ? list.size() + 1 : list.size() + 2;
    }

    /**
     * Builds a one-key JSON object holding the given id under CpMainID and returns its text, or an
     * empty string if a JSONException is thrown.
     */
    private String requestParams(String CpMainID) {
        JSONObject root = new JSONObject();
        try {
            root.put("CpMainID", CpMainID);
            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated, so binding only sets
     * text, colours and visibility.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_my_order_num_tv;
        TextView item_my_order_zhixingzhong_tv;
        TextView item_my_order_name1_tv;
        TextView item_my_order_name2_tv;
        TextView item_my_order_name3_tv;
        TextView item_my_order_time_tv;
        TextView item_my_order_line_tv;

        public MyViewHolder(@NonNull View view) {
            super(view);
            item_my_order_num_tv = view.findViewById(R.id.item_my_order_num_tv);
            item_my_order_zhixingzhong_tv = view.findViewById(R.id.item_my_order_zhixingzhong_tv);
            item_my_order_name1_tv = view.findViewById(R.id.item_my_order_name1_tv);
            item_my_order_name2_tv = view.findViewById(R.id.item_my_order_name2_tv);
            item_my_order_name3_tv = view.findViewById(R.id.item_my_order_name3_tv);
            item_my_order_time_tv = view.findViewById(R.id.item_my_order_time_tv);
            item_my_order_line_tv = view.findViewById(R.id.item_my_order_line_tv);
        }
    }
}
