/*
 * Binds a list of TeachInBean entries into a RecyclerView, with an optional header view at
 * position 0 and an optional footer view after the last entry. getItemCount, getItemViewType and
 * onBindViewHolder all read the headerView and footerView fields. Whether they are set decides the
 * item count and the view type at each position, and a header shifts every list index by one. For
 * each normal row, onBindViewHolder loads a logo with Glide and formats the begin and end times.
 * It then compares the current time with those times to pick status labels, colours, and whether
 * the join button or the status block shows. Taps on the join button go back to the caller through
 * SeminarClickListener, and taps on a type 1 row open AirConferenceDetailActivity.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.zendaza.wutongguo.personal.bean.TeachInBean;
import com.zendaza.wutongguo.personal.cporjob.AirConferenceDetailActivity;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TeachInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing entries, kept as the reference the caller passed in, so the caller must send a
     * notify call before changes show in the rows.
     */
    private List<TeachInBean> list;
    private Context context;
    private LayoutInflater inflater;
    private Drawable drawableRight1 = null;
    /**
     * Read once when the adapter is built; onBindViewHolder compares each begin year against it to
     * decide whether the year is printed.
     */
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Formatters for the full date, month-day, year only and hour-minute; all use the device's
     * default time zone and locale.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
    private SimpleDateFormat sdf4 = new SimpleDateFormat("HH:mm");
    private SeminarClickListener mSeminarClickListener;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;
    //添加头部标识
    private static final int TYPE_HEADER = 3;

    private View headerView;
    private View footerView;

    /**
     * Builds the inflater from the given context; the list and listener are stored as given, and
     * the listener is invoked when the join button is tapped for an entry with isAttention 0.
     */
    public TeachInAdapter(Context mContext, List<TeachInBean> datas, SeminarClickListener seminarClickListener) {
        this.context = mContext;
        this.list = datas;
        this.mSeminarClickListener = seminarClickListener;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * 设置Footer(尾部)
     */
    public void setFooterView(View view) {
        footerView = view;
        // getItemCount already includes the new footer at this point, so getItemCount() - 1 is the
        // footer's own slot; with three entries and no header that is position 3.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * 获取Footer(尾部)的View
     */
    public View getFooterView() {
        return footerView;
    }

    /**
     * 设置Header(头部)
     */
    public void setHeaderView(View view) {
        headerView = view;
        // The header always takes adapter position 0, which pushes every entry down by one.
        notifyItemInserted(0);
    }

    /**
     * 获取Header(头部)的View
     */
    public View getHeaderView() {
        return headerView;
    }

    /**
     * 不显示Footer
     */
    public void setFooterViewHide() {
        footerView = null;
        // Uses a full refresh rather than a removal notice, because the footer slot no longer
        // exists once footerView is null.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is tested before the header; with both set and an empty list the count is 2,
        // so position 1 is the footer and position 0 the header.
        if ((footerView != null) && (position == (getItemCount() - 1))) {
            return TYPE_FOOTER;
        }
        if ((headerView != null) && (position == 0)) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        } else {
            // Normal rows inflate the seminar item layout, while the header and footer holders
            // wrap the single stored views.
            View view = inflater.inflate(R.layout.item_seminar_layout, null);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Header and footer holders need no binding, since their content comes from whoever
        // supplied the views.
        int viewType = getItemViewType(pos);
        if (viewType == TYPE_FOOTER) {
            return;
        } else if (viewType == TYPE_HEADER) {
            return;
        }
        MyViewHolder myHolder = (MyViewHolder) holder;
        // The header takes adapter position 0, so the list index is one less than the bound
        // position when a header is set.
        int position = headerView == null ? pos : pos - 1;
        // Image source order is logo, then brand logo, then the static placeholder. Glide.clear
        // cancels any load still pending on a recycled view, so an earlier row's image cannot
        // replace the placeholder afterwards.
        if (TextUtils.isEmpty(list.get(position).getLogo())) {
            if(TextUtils.isEmpty(list.get(position).getBrandLogo())){
                Glide.clear(myHolder.item_seminar_photo_iv);
                myHolder.item_seminar_photo_iv.setImageResource(R.mipmap.icon_zhanwei_white);
            }else{
                Glide.with(context).load(list.get(position).getBrandLogo())
                        .placeholder(R.mipmap.icon_zhanwei_white)
                        .error(R.mipmap.icon_zhanwei_white)
                        .transform(new CenterCrop(context), new GlideRoundTransform(context,5))
                        .into(myHolder.item_seminar_photo_iv);
            }
        }else{
            Glide.with(context).load(list.get(position).getLogo())
                    .placeholder(R.mipmap.icon_zhanwei_white)
                    .error(R.mipmap.icon_zhanwei_white)
                    .transform(new CenterCrop(context), new GlideRoundTransform(context,5))
                    .into(myHolder.item_seminar_photo_iv);
        }
        myHolder.item_seminar_cp_name_tv.setText(list.get(position).getCpMainName());
        // Begin and end timestamps in milliseconds feed both the time text and the status checks
        // further down.
        Date beginDate = AppUtils.toDate(list.get(position).getBeginDate());
        long beginTime = beginDate.getTime();
        Date endDate = AppUtils.toDate(list.get(position).getEndDate());
        long endTime = endDate.getTime();
        long nowTime = new Date().getTime();
        String dayWeek = AppUtils.getDayWeek(beginTime);
        // When getDayWeek labels the begin day as today or tomorrow, the row prints that label,
        // the weekday in brackets and the hour range, e.g. begin 09:30 and end 11:00 give the
        // label, the weekday, then 09:30-11:00.
        if ("今天".equals(dayWeek) || "明天".equals(dayWeek)) {
            myHolder.item_seminar_cp_time_tv.setText(dayWeek + "  (" + AppUtils.getDayOfWeekByDate(sdf1.format(beginDate)) + ")  " + sdf4.format(beginDate) + "-" + sdf4.format(endDate));
            myHolder.item_seminar_cp_time_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else {
            // Other days print month-day when the begin year equals currentYear and the full date
            // otherwise, each followed by four spaces and the hour range such as 14:00-16:00. The
            // year parse falls back to 0, which does not equal currentYear.
            int year = AppUtils.toInt(sdf3.format(beginDate), 0);
            if (currentYear == year) {
                myHolder.item_seminar_cp_time_tv.setText(sdf2.format(beginDate) + "    " + sdf4.format(beginDate) + "-" + sdf4.format(endDate));
            } else {
                myHolder.item_seminar_cp_time_tv.setText(sdf1.format(beginDate) + "    " + sdf4.format(beginDate) + "-" + sdf4.format(endDate));
            }
            myHolder.item_seminar_cp_time_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
        }
        // The location line shows only when a region name exists, in the form [region] school
        // address.
        if (!TextUtils.isEmpty(list.get(position).getRegionName())) {
            myHolder.item_seminar_location_tv.setVisibility(View.VISIBLE);
            myHolder.item_seminar_location_tv.setText("[" + list.get(position).getRegionName() + "] " + list.get(position).getSchoolName() + " " + list.get(position).getAddRess());
        } else {
            myHolder.item_seminar_location_tv.setVisibility(View.GONE);
        }
        // Type 1 rows replace the join button with a status block. Before begin it reads not
        // started, from begin up to but not including end it reads live, and from end onward it
        // reads watch replay.
        if(list.get(position).getType()==1){
            myHolder.item_seminar_cp_join_tv.setVisibility(View.GONE);
            myHolder.item_seminar_cp_kx_ll.setVisibility(View.VISIBLE);
            if(nowTime<beginTime){
                myHolder.item_seminar_cp_kx_top_tv.setTextColor(ContextCompat.getColor(context, R.color.color8282b4));
                myHolder.item_seminar_cp_kx_top_tv.setBackgroundResource(R.drawable.shape_kx_wks_top_layout);
                myHolder.item_seminar_cp_kx_bottom_tv.setBackgroundResource(R.drawable.shape_kx_wks_bottom_layout);
                myHolder.item_seminar_cp_kx_bottom_tv.setText("未开始");
            }else if(nowTime>=beginTime && nowTime<endTime){
                myHolder.item_seminar_cp_kx_top_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
                myHolder.item_seminar_cp_kx_top_tv.setBackgroundResource(R.drawable.shape_kx_yks_top_layout);
                myHolder.item_seminar_cp_kx_bottom_tv.setBackgroundResource(R.drawable.shape_kx_yks_bottom_layout);
                myHolder.item_seminar_cp_kx_bottom_tv.setText("直播中");
            }else{
                myHolder.item_seminar_cp_kx_top_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
                myHolder.item_seminar_cp_kx_top_tv.setBackgroundResource(R.drawable.shape_kx_yks_top_layout);
                myHolder.item_seminar_cp_kx_bottom_tv.setBackgroundResource(R.drawable.shape_kx_yks_bottom_layout);
                myHolder.item_seminar_cp_kx_bottom_tv.setText("看回放");
            }
        } else{
            // Other types show the join button. isAttention 1 shows registration succeeded in
            // green; otherwise the text is register now while the event is running, and book
            // registration both before and after it.
            if(list.get(position).getIsAttention()==1){
                myHolder.item_seminar_cp_join_tv.setVisibility(View.VISIBLE);
                myHolder.item_seminar_cp_join_tv.setText("报名成功");
                myHolder.item_seminar_cp_join_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
                myHolder.item_seminar_cp_kx_ll.setVisibility(View.GONE);
            }else{
                if (nowTime >= beginTime && nowTime < endTime) {
                    myHolder.item_seminar_cp_join_tv.setText("立即报名");
                } else {
                    myHolder.item_seminar_cp_join_tv.setText("预约报名");
                }
                myHolder.item_seminar_cp_join_tv.setTextColor(ContextCompat.getColor(context, R.color.live_place_province));
                myHolder.item_seminar_cp_join_tv.setVisibility(View.VISIBLE);
                myHolder.item_seminar_cp_kx_ll.setVisibility(View.GONE);
            }
        }

        // Text turns grey only strictly after the end time; at exactly endTime a type 1 row
        // already reads watch replay but keeps its normal colours.
        if (nowTime > endTime) {
            myHolder.item_seminar_cp_name_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
            myHolder.item_seminar_cp_time_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
            myHolder.item_seminar_location_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
        } else {
            myHolder.item_seminar_cp_name_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
            myHolder.item_seminar_location_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
            if ("今天".equals(dayWeek) || "明天".equals(dayWeek)) {
                myHolder.item_seminar_cp_time_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
            } else {
                myHolder.item_seminar_cp_time_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
            }
        }
        // Cleared first, because a recycled holder still carries the previous row's drawable.
        myHolder.item_seminar_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Badge order: a set world field gives the world icon; otherwise any of the three China
        // fields gives the China icon; otherwise the brand name decides the brand line.
        if (!TextUtils.isEmpty(list.get(position).getWorld())) {
            myHolder.item_seminar_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_500_world_item), null);
            myHolder.item_seminar_cp_brand_tv.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(list.get(position).getChina()) || !TextUtils.isEmpty(list.get(position).getChina2()) || !TextUtils.isEmpty(list.get(position).getChina3())) {
            myHolder.item_seminar_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_500_china_item), null);
            myHolder.item_seminar_cp_brand_tv.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(list.get(position).getCpBrandName())) {
                myHolder.item_seminar_cp_brand_tv.setVisibility(View.VISIBLE);
                myHolder.item_seminar_cp_brand_tv.setText(list.get(position).getCpBrandName());
            } else {
                myHolder.item_seminar_cp_brand_tv.setVisibility(View.GONE);
                myHolder.item_seminar_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        myHolder.item_seminar_cp_brand_tv.setVisibility(View.GONE);

        // position is captured when the row is bound; the callback fires only when isAttention is
        // 0, so taps on registered rows do nothing.
        myHolder.item_seminar_cp_join_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(list.get(position).getIsAttention()==0){
                    mSeminarClickListener.SeminarClick(position);
                }
            }
        });
        // Only type 1 rows open the detail screen, passing the entry id under conferenceId; taps
        // on other types do nothing.
        myHolder.item_seminar_top_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(list.get(position).getType()==1) {
                    Intent intent = new Intent(context, AirConferenceDetailActivity.class);
                    intent.putExtra("conferenceId", list.get(position).getId());
                    context.startActivity(intent);
                }
            }
        });
    }


    /**
     * Applies the same header offset as onBindViewHolder, but takes the position from the holder's
     * layout position.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Adds one slot each for a header and a footer; e.g. three entries with both set gives 5.
        if ((headerView == null) && (footerView == null)) {
            return list.size();
        } else if ((headerView == null) && (footerView != null)) {
            return list.size() + 1;
        } else if ((headerView != null) && (footerView == null)) {
            return list.size() + 1;
        }
        return list.size() + 2;
    }

    /**
     * Looks up each child view once per holder, so rebinding does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView item_seminar_photo_iv;
        TextView item_seminar_cp_name_tv;
        TextView item_seminar_cp_time_tv;
        TextView item_seminar_cp_join_tv;

        TextView item_seminar_cp_kx_top_tv;
        TextView item_seminar_cp_kx_bottom_tv;

        TextView item_seminar_location_tv;

        TextView item_seminar_cp_brand_tv;

        TextView item_seminar_line_tv;
        LinearLayout item_seminar_cp_kx_ll;
        LinearLayout item_seminar_top_ll;

        public MyViewHolder(View view) {
            super(view);
            item_seminar_photo_iv = view.findViewById(R.id.item_seminar_photo_iv);
            item_seminar_cp_name_tv = view.findViewById(R.id.item_seminar_cp_name_tv);
            item_seminar_cp_time_tv = view.findViewById(R.id.item_seminar_cp_time_tv);
            item_seminar_cp_join_tv = view.findViewById(R.id.item_seminar_cp_join_tv);
            item_seminar_cp_kx_top_tv = view.findViewById(R.id.item_seminar_cp_kx_top_tv);
            item_seminar_cp_kx_bottom_tv = view.findViewById(R.id.item_seminar_cp_kx_bottom_tv);
            item_seminar_location_tv = view.findViewById(R.id.item_seminar_location_tv);
            item_seminar_line_tv = view.findViewById(R.id.item_seminar_line_tv);
            item_seminar_cp_kx_ll = view.findViewById(R.id.item_seminar_cp_kx_ll);
            item_seminar_cp_brand_tv = view.findViewById(R.id.item_seminar_cp_brand_tv);
            item_seminar_top_ll = view.findViewById(R.id.item_seminar_top_ll);
        }
    }

    /**
     * The callback receives the header-adjusted list index, not the adapter position.
     */
    public interface SeminarClickListener {
        void SeminarClick(int position);
    }
}
