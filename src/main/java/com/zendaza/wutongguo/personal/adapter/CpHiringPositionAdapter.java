/*
 * Shows a company's job positions in a RecyclerView, with an optional header view at the top and
 * an optional footer view at the bottom around the list of CpHiringPositionBean rows. getItemCount
 * and getItemViewType reserve the first and last adapter positions for the header and footer when
 * they are set. onBindViewHolder shifts the adapter position back to a list index before filling a
 * row. Tapping a row opens JobDetailActivity for that position. Because setHeaderView and
 * setFooterView change positions, they notify the RecyclerView so it can re-layout.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.CpHiringPositionBean;
import com.zendaza.wutongguo.personal.cporjob.JobDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业招聘
 */
public class CpHiringPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;
    private LayoutInflater inflater;
    private Context context;
    private View footerView;
    private View headerView;
    private List<CpHiringPositionBean> list;
    private Drawable drawableRight1 = null;


    public CpHiringPositionAdapter(Context context, ArrayList<CpHiringPositionBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        drawableRight1 = ContextCompat.getDrawable(context, R.mipmap.icon_shixi);
    }


    /**
     * getItemCount already counts the new footer, so getItemCount() - 1 is the footer's adapter
     * position.
     */
    public void setFooterView(View view) {
        this.footerView = view;
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    public void setHeaderView(View view) {
        this.headerView = view;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Uses a full refresh because the removed footer's old position is no longer computed anywhere
     * once footerView is null.
     */
    public void setFooterViewHide(){
        this.footerView = null;
        notifyDataSetChanged();
    }

    /**
     * The footer is checked first, so with both views set and an empty list (count 2) position 1
     * is the footer and position 0 is the header.
     */
    public int getItemViewType(int position) {
        if (footerView != null && position == getItemCount() - 1)
            return TYPE_FOOTER;

        if (headerView != null && position == 0)
            return TYPE_HEADER;

        return TYPE_NORMAL;
    }

    /**
     * Header and footer holders wrap the single View instances stored on the adapter, not newly
     * inflated layouts.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER)
            return new FooterViewHolder(footerView);

        if (viewType == TYPE_HEADER)
            return new HeaderViewHolder(headerView);

        View view = inflater.inflate(R.layout.item_cp_hiring_position_layout, null);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_FOOTER)
            return;

        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        // Converts an adapter position to a list index: with a header, adapter position 3 is list
        // item 2; the footer never reaches here.
        final int mPosition = headerView == null ? position : position - 1;

        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.item_hiring_position_name_tv.setText(list.get(mPosition).getName());
        // isPerfect takes priority over isRecommend. The else branch clears the drawable so a
        // recycled holder does not keep an icon from an earlier row.
        if(list.get(mPosition).getIsPerfect() == 1){
            myHolder.item_hiring_position_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_interview), null);
        }else if(list.get(mPosition).getIsRecommend() == 1){
            myHolder.item_hiring_position_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_job_tj), null);
        }else{
            myHolder.item_hiring_position_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        myHolder.item_hiring_position_salary_tv.setText(list.get(mPosition).getSalary());
        // Visibility is reset on every bind before checking jobStatus, again because holders are
        // reused across rows.
        myHolder.item_hiring_position_stop_tv.setVisibility(View.GONE);
        myHolder.item_hiring_position_salary_tv.setVisibility(View.VISIBLE);
        if(list.get(mPosition).getJobStatus() == 1){
            myHolder.item_hiring_position_stop_tv.setVisibility(View.VISIBLE);
            myHolder.item_hiring_position_salary_tv.setVisibility(View.GONE);
        }

        // Builds an info line joined by " | ". A separator is added only when info is already
        // non-empty, so missing fields leave no leading bar. Example: needNumber "3", degreeName
        // "本科", jobMajor "Computer Science" and jobRegion "北京" give "3人 | 本科 | Comput... | 北京".
        String info = "";
        if(!TextUtils.isEmpty(list.get(mPosition).getNeedNumber())){
            // A needNumber of "0" is shown as the word 若干 instead of a head count.
            if("0".equals(list.get(mPosition).getNeedNumber())){
                info = "若干";
            }else{
                info = list.get(mPosition).getNeedNumber() + "人";
            }
        }
        if(TextUtils.isEmpty(info)){
            if(!TextUtils.isEmpty(list.get(mPosition).getDegreeName())){
                info = list.get(mPosition).getDegreeName();
            }
        }else{
            if(!TextUtils.isEmpty(list.get(mPosition).getDegreeName())){
                info += " | " + list.get(mPosition).getDegreeName();
            }
        }
        if(TextUtils.isEmpty(info)){
            if(!TextUtils.isEmpty(list.get(mPosition).getJobMajor())){
                // Majors longer than 6 characters are cut to their first 6 and suffixed with
                // "...". The region below follows the same rule.
                if(list.get(mPosition).getJobMajor().length() > 6){
                    info = list.get(mPosition).getJobMajor().substring(0, 6) + "...";
                }else{
                    info = list.get(mPosition).getJobMajor();
                }
            }
        }else{
            if(!TextUtils.isEmpty(list.get(mPosition).getJobMajor())){
                if(list.get(mPosition).getJobMajor().length() > 6){
                    info += " | " + list.get(mPosition).getJobMajor().substring(0, 6) + "...";
                }else{
                    info += " | " + list.get(mPosition).getJobMajor();
                }
            }
        }
        if(TextUtils.isEmpty(info)){
            if(!TextUtils.isEmpty(list.get(mPosition).getJobRegion())){
                if(list.get(mPosition).getJobRegion().length() > 6){
                    info = list.get(mPosition).getJobRegion().substring(0, 6) + "...";
                }else{
                    info = list.get(mPosition).getJobRegion();
                }
            }
        }else{
            if(!TextUtils.isEmpty(list.get(mPosition).getJobRegion())){
                if(list.get(mPosition).getJobRegion().length() > 6){
                    info += " | "+ list.get(mPosition).getJobRegion().substring(0, 6) + "...";
                }else{
                    info += " | "+list.get(mPosition).getJobRegion();
                }
            }
        }

        myHolder.item_hiring_position_info_tv.setText(info);

        // Hides the divider under the last list item only, based on the list index, not the
        // adapter position.
        if(mPosition == list.size() - 1){
            myHolder.item_hiring_position_line_tv.setVisibility(View.GONE);
        }else{
            myHolder.item_hiring_position_line_tv.setVisibility(View.VISIBLE);
        }

        // The listener looks up the bean by the list index captured at bind time. It passes that
        // bean's secondID to JobDetailActivity under the key "mJobSecondId".
        myHolder.item_hiring_position_parent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, JobDetailActivity.class);
                intent.putExtra("mJobSecondId", list.get(mPosition).getSecondID());
                context.startActivity(intent);
            }
        });

    }

    /**
     * Subtracts one whenever a header exists, whether or not a footer is set, and otherwise
     * returns the layout position unchanged.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null && footerView == null ? position : headerView == null && footerView !=null ? position : headerView != null && footerView == null ? position -1 :
                position -1;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for each of header and footer: 5 list items with both set give 7.
        return headerView == null && footerView == null ? list.size() : headerView == null && footerView !=null ? list.size() + 1 : headerView != null && footerView == null ? list.size() + 1 :
                list.size() + 2;
    }

    /**
     * Looks up each row's child views once by id, so binding does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout item_hiring_position_rl, item_hiring_position_parent_rl;
        TextView item_hiring_position_name_tv, item_hiring_position_salary_tv, item_hiring_position_info_tv, item_hiring_position_stop_tv, item_hiring_position_line_tv;

        public MyViewHolder(View view) {
            super(view);
            item_hiring_position_rl = (RelativeLayout) view.findViewById(R.id.item_hiring_position_rl);
            item_hiring_position_parent_rl = (RelativeLayout) view.findViewById(R.id.item_hiring_position_parent_rl);
            item_hiring_position_name_tv = (TextView) view.findViewById(R.id.item_hiring_position_name_tv);
            item_hiring_position_salary_tv = (TextView) view.findViewById(R.id.item_hiring_position_salary_tv);
            item_hiring_position_info_tv = (TextView) view.findViewById(R.id.item_hiring_position_info_tv);
            item_hiring_position_line_tv = (TextView) view.findViewById(R.id.item_hiring_position_line_tv);
            item_hiring_position_stop_tv = (TextView) view.findViewById(R.id.item_hiring_position_stop_tv);
        }
    }

 }
