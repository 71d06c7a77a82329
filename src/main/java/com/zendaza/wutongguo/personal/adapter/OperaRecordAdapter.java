/*
 * Lists operation records in a RecyclerView, one title line and one time line per row, with an
 * optional header at slot 0 and an optional footer at the last slot counted into getItemCount.
 * Records of type 1 describe an invite reward and show the invitee's name in green through HTML;
 * other types describe a purchase deduction. The time is the record's add date turned into a Date
 * by AppUtils.toDate and printed with one formatter built in the constructor.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.OperaRecordBean;
import com.zendaza.wutongguo.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class OperaRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;
    private LayoutInflater inflater;
    private Context context;
    private List<OperaRecordBean> list;
    private View footerView;
    private View headerView;
    private int currentYear;
    /**
     * Built once in the constructor with the pattern yyyy-MM-dd HH:mm and reused for each bound
     * row.
     */
    private SimpleDateFormat sdf;

    public OperaRecordAdapter(Context context, List<OperaRecordBean> list) {
        this.currentYear = Calendar.getInstance().get(Calendar.YEAR);
        this.sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setFooterView(View footerView) {
        // Assigned before notifying so getItemCount - 1 already counts the new footer as the last
        // slot.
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

    public void setFooterViewHide() {
        footerView = null;
        notifyDataSetChanged();
    }

    //进行判断是显示条目还是显示加载更多
    @Override
    public int getItemViewType(int position) {
        // The footer test comes first, so an empty list with only a footer shows the footer at
        // position 0.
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
        //进行判断显示类型，来创建返回不同的View
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        View view = inflater.inflate(R.layout.item_opera_record_list_layout, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        MyViewHolder myHolder = ((MyViewHolder) holder);
        // Reassigns the parameter to the list index, so the rest of the method works in list
        // positions; with a header, position 1 becomes index 0.
        position = headerView == null ? position : position - 1;

        if (list.get(position).getType() == 1) {
            String title = "成功邀请 " + list.get(position).getName() + " 注册 获得" + list.get(position).getMoney() + "元求职鼓励金";
            // Wraps the name in a font tag so Html.fromHtml colours it green; String.replace
            // changes every match, so the same text elsewhere in the title is coloured too.
            String infoTxt = title.replace(list.get(position).getName(), "<font color='#00C775'>" + list.get(position).getName() + "</font>");
            // From API 24 the overload taking a mode is used with legacy mode; older versions use
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                myHolder.item_opera_record_title_tv.setText(Html.fromHtml(infoTxt, Html.FROM_HTML_MODE_LEGACY));
            } else {
                myHolder.item_opera_record_title_tv.setText(Html.fromHtml(infoTxt));
            }
        } else {
            // Other types show a purchase line with nothing highlighted, still passed through
            // fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                myHolder.item_opera_record_title_tv.setText(Html.fromHtml("购买" + list.get(position).getName() + "抵扣" + list.get(position).getMoney() + "元求职鼓励金", Html.FROM_HTML_MODE_LEGACY));
            } else {
                myHolder.item_opera_record_title_tv.setText(Html.fromHtml("购买" + list.get(position).getName() + "抵扣" + list.get(position).getMoney() + "元求职鼓励金"));
            }
        }

        myHolder.item_opera_record_time_tv.setText(sdf.format(AppUtils.toDate(list.get(position).getAddDate())));

        // The divider is hidden only under the last record, judged by list index.
        if (position == list.size() - 1) {
            myHolder.item_opera_record_line_tv.setVisibility(View.GONE);
        } else {
            myHolder.item_opera_record_line_tv.setVisibility(View.VISIBLE);
        }
    }


    //根据布局位置获取数据在list中真实的位置
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null ? position : position - 1;
    }


    @Override
    public int getItemCount() {
        // One extra slot for each non-null header or footer: 5 records give 5, 6 or 7 slots.
        return headerView == null && footerView == null ? list.size() : headerView == null && footerView != null ? list.size() + 1
                : headerView != null && footerView == null ? list.size() + 1 : list.size() + 2;
    }

    /**
     * Holds the row's three text views, found once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_opera_record_title_tv, item_opera_record_time_tv, item_opera_record_line_tv;

        public MyViewHolder(View view) {
            super(view);
            item_opera_record_title_tv = view.findViewById(R.id.item_opera_record_title_tv);
            item_opera_record_time_tv = view.findViewById(R.id.item_opera_record_time_tv);
            item_opera_record_line_tv = view.findViewById(R.id.item_opera_record_line_tv);
        }
    }
}
