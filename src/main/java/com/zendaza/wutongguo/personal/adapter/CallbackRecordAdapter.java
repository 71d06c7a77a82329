/*
 * Binds a list of feedback records to a RecyclerView, with an optional header view at position 0
 * and an optional footer view at the last position. getItemCount and getItemViewType both depend
 * on whether those two views are set, and onCreateViewHolder and onBindViewHolder branch on the
 * resulting type, so the header and footer fields change only through setters that notify the
 * adapter. Normal rows map back to list indexes by subtracting one when a header exists. Each row
 * shows the feedback time, the message with a coloured prefix, the reply status and time, the
 * reply text, and a divider that is hidden under the last record.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.CallbackRecordBean;
import com.zendaza.wutongguo.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CallbackRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;
    private static final int TYPE_NORMAL = 1;
    private View footerView;
    private View headerView;
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private Context context;
    private LayoutInflater inflater;
    private List<CallbackRecordBean> list;

    public CallbackRecordAdapter(Context context, List<CallbackRecordBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // The field is set first, so getItemCount already counts the footer and getItemCount() - 1
        // is the footer's own position; with 4 records and no header that is position 4.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // The header always takes position 0, so every existing row shifts down by one.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterViewHide() {
        footerView = null;
        // Dropping the footer shrinks getItemCount, and the whole list is refreshed rather than
        // announcing a single removal.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is tested before the header. With both views and 3 records the count is 5:
        // position 4 is the footer, 0 the header and 1 to 3 the records. With no records and only
        // a footer, position 0 is the footer.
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
            // Header and footer holders wrap the single stored view instead of inflating a layout.
            return new FooterViewHolder(footerView);
        }
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView, which attaches the row itself.
        View view = inflater.inflate(R.layout.item_callback_record_layout,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer content comes from the supplied views, so they need no binding.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        MyViewHolder myholder = (MyViewHolder) holder;
        // Turns the bound position into a list index by removing the header offset.
        int realposition = headerView == null ? position : position - 1;

        // An empty add date skips formatting; otherwise AppUtils.toDate parses the string and sdf
        // prints it as year-month-day hour:minute.
        if (!TextUtils.isEmpty(list.get(realposition).getAddDate())) {
            myholder.item_callback_time_tv.setText(sdf.format(AppUtils.toDate(list.get(realposition).getAddDate())));
        }
        // The message gets a fixed prefix. Every occurrence of that prefix, including any inside
        // the message, is then wrapped in a font tag with colour #FF6868, and the message text is
        // parsed as HTML as well.
        String strQuestion = "反馈：" + list.get(realposition).getMessage();
        strQuestion = strQuestion.replace("反馈：", "<font color='#FF6868'>" + "反馈：" + "</font>");
        // The flagged fromHtml overload exists from API 24; older devices use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            myholder.item_callback_question_tv.setText(Html.fromHtml(strQuestion, Html.FROM_HTML_MODE_LEGACY));
        } else {
            myholder.item_callback_question_tv.setText(Html.fromHtml(strQuestion));
        }
        // An empty reply date means no answer yet. The title changes and the reply time view
        // is cleared.
        if (TextUtils.isEmpty(list.get(realposition).getReplyDate())) {
            myholder.item_callback_replytime_title_tv.setText("等待答复");
            myholder.item_callback_replytime_tv.setText("");
        } else {
            myholder.item_callback_replytime_title_tv.setText("答复");
            myholder.item_callback_replytime_tv.setText(sdf.format(new AppUtils().toDate(list.get(realposition).getReplyDate())));
        }
        // Both branches set visibility because a recycled holder keeps the state of the row it
        // last showed.
        if (TextUtils.isEmpty(list.get(realposition).getReplyMessage())) {
            myholder.item_callback_replyinfo_tv.setVisibility(View.GONE);
        } else {
            myholder.item_callback_replyinfo_tv.setVisibility(View.VISIBLE);
            myholder.item_callback_replyinfo_tv.setText(list.get(realposition).getReplyMessage());
        }
        // The divider is hidden only under the last record: with 3 records, index 2 hides it and
        // indexes 0 and 1 show it.
        if (list.size() - 1 == realposition) {
            myholder.item_callback_line_tv.setVisibility(View.GONE);
        } else {
            myholder.item_callback_line_tv.setVisibility(View.VISIBLE);
        }
    }

    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null && footerView == null ? position : headerView == null && footerView != null ? position : headerView != null && footerView == null ? position - 1 : position - 1;
    }

    @Override
    public int getItemCount() {
        // The count is the records plus one for each extra view: 5 records with header and footer
        // give 7, and with only one of them 6.
        return headerView == null && footerView == null ? list.size() : headerView == null && footerView != null ? list.size() + 1 : headerView != null && footerView == null ? list.size() + 1 : list.size() + 2;
    }

    /**
     * Looks up the row's text views once when the holder is created, so each bind reuses them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView item_callback_time_tv,item_callback_question_tv,item_callback_replytime_tv,item_callback_replyinfo_tv,item_callback_line_tv,item_callback_replytime_title_tv;
        public MyViewHolder(View itemView) {
            super(itemView);
            item_callback_time_tv = itemView.findViewById(R.id.item_callback_time_tv);
            item_callback_question_tv = itemView.findViewById(R.id.item_callback_question_tv);
            item_callback_replytime_tv = itemView.findViewById(R.id.item_callback_replytime_tv);
            item_callback_replyinfo_tv = itemView.findViewById(R.id.item_callback_replyinfo_tv);
            item_callback_line_tv = itemView.findViewById(R.id.item_callback_line_tv);
            item_callback_replytime_title_tv = itemView.findViewById(R.id.item_callback_replytime_title_tv);
        }
    }
}
