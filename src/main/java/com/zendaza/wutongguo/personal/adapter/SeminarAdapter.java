/*
 * Binds a list of SeminarBean entries into a RecyclerView, with an optional header view at adapter
 * position 0 and an optional footer view at the last position. getItemCount and getItemViewType
 * both read the headerView and footerView fields, and onBindViewHolder subtracts one from the
 * position whenever a header is set, so these two views shift every data index. Each normal row
 * shows a logo, the company name, a time label worded by how near the begin date is, an optional
 * location line and a join button. That button's state depends on getIsAttention and on whether
 * the end time has passed. Tapping join hands the list index to SeminarYYClickListener, and
 * tapping the row opens AirConferenceDetailActivity for type 1 entries.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.SeminarBean;
import com.zendaza.wutongguo.personal.cporjob.AirConferenceDetailActivity;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SeminarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Kept by reference as passed in, so the caller's later edits to the list show up here, but
     * only once the adapter is notified.
     */
    private List<SeminarBean> list;
    private LayoutInflater inflater;
    private SeminarYYClickListener mSeminarYYClickListener;

    /**
     * Read once in the constructor; the time label leaves out the year only when the begin date
     * falls in this year.
     */
    private int currentYear = 0;
    /**
     * sdf1 gives the full date, sdf2 month-day, sdf3 the year alone (only compared with
     * currentYear) and sdf4 hour:minute for the start and end times; all use the default locale
     * and time zone.
     */
    private SimpleDateFormat sdf1, sdf2, sdf3, sdf4;

    /**
     * Returned by getItemViewType and branched on in onCreateViewHolder.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;

    private View footerView;

    /**
     * getItemCount already counts the footer once the field is set, so getItemCount() - 1 is the
     * footer's own position: 4 entries and no header put it at 4.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    private View headerView;

    /**
     * The header takes position 0 and every data row moves down by one; the insert notice at 0
     * lets RecyclerView shift the rows already shown.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * The row count drops by one, so everything is rebound.
     */
    public void setFooterViewHide() {
        this.footerView = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test runs first: with both views set and an empty list the count is 2, so
        // position 1 is the footer and position 0 the header.
        if (footerView != null && position == getItemCount() - 1) {
            // 最后一个item设置为footerView
            return TYPE_FOOTER;
        }
        if (headerView != null && position == 0) {
            //第一个item设置为headerView
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Builds the four formatters and reads the year once; the listener is only called from the
     * join button's click handler.
     */
    public SeminarAdapter(Context context, List<SeminarBean> list, SeminarYYClickListener mSeminarYYClickListener) {
        this.context = context;
        this.list = list;
        this.mSeminarYYClickListener = mSeminarYYClickListener;
        sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        sdf2 = new SimpleDateFormat("MM-dd");
        sdf3 = new SimpleDateFormat("yyyy");
        sdf4 = new SimpleDateFormat("HH:mm");
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the stored view objects rather than inflating a layout.
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        }
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        // With no parent passed, the row root's layout_width and layout_height attributes are not
        // turned into LayoutParams at inflate time.
        View view = inflater.inflate(R.layout.item_seminar_layout, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position1) {
        // Header and footer content belongs to the caller's views, so nothing is bound for them.
        if (getItemViewType(position1) == TYPE_FOOTER) {
            return;
        }

        if (getItemViewType(position1) == TYPE_HEADER) {
            return;
        }

        MyViewHolder myHolder = (MyViewHolder) holder;

        // Turns the adapter position into a list index: with a header, position 3 is entry 2. The
        // footer returns earlier, so no upper bound needs adjusting.
        final int mPosition = headerView == null ? position1 : position1 - 1;

        // Holders are recycled, so each view's visibility, text and colour is set on every bind
        // rather than only when it changes.
        myHolder.item_seminar_cp_brand_tv.setVisibility(View.GONE);
        // The item logo is preferred, then the brand logo, then the placeholder. URLs are loaded
        // as given.
        if (TextUtils.isEmpty(list.get(mPosition).getLogo())) {
            if (TextUtils.isEmpty(list.get(mPosition).getCpBrandLogo())) {
                // Cancels any pending Glide load into this recycled ImageView, so an image from an
                // earlier row cannot land after the placeholder is set.
                Glide.clear(myHolder.item_seminar_photo_iv);
                myHolder.item_seminar_photo_iv.setImageResource(R.mipmap.icon_zhanwei_white);
            } else {
                // Same chain as the item logo branch: CenterCrop, then GlideRoundTransform with
                // radius 5, with the placeholder image as both placeholder and error image.
                Glide.with(context).load(list.get(mPosition).getCpBrandLogo()).placeholder(R.mipmap.icon_zhanwei_white).error(R.mipmap.icon_zhanwei_white).transform(new CenterCrop(context), new GlideRoundTransform(context, 5)).into(myHolder.item_seminar_photo_iv);
            }
        } else {
            Glide.with(context).load(list.get(mPosition).getLogo()).placeholder(R.mipmap.icon_zhanwei_white).error(R.mipmap.icon_zhanwei_white).transform(new CenterCrop(context), new GlideRoundTransform(context, 5)).into(myHolder.item_seminar_photo_iv);
        }

        myHolder.item_seminar_cp_name_tv.setText(list.get(mPosition).getCpName());

        // getTime is called on the results straight away, so both bean dates must convert to a
        // non-null Date here.
        Date conferenceBeginDate = AppUtils.toDate(list.get(mPosition).getBeginDate());

        long conferenceBeginLong = conferenceBeginDate.getTime();

        Date conferenceEndDate = AppUtils.toDate(list.get(mPosition).getEndDate());

        long conferenceEndLong = conferenceEndDate.getTime();

        // Taken once per bind; rows are not rebound as time passes, so the ended styling reflects
        // the moment of binding.
        long current = new Date().getTime();

        String mDate = AppUtils.getDayWeek(conferenceBeginLong);

        // For the two near-day labels the text reads label, two spaces, (weekday from
        // getDayOfWeekByDate on the yyyy-MM-dd string), two spaces, then HH:mm-HH:mm, shown in
        // red.
        if ("今天".equals(mDate) || "明天".equals(mDate)) {
            myHolder.item_seminar_cp_time_tv.setText(mDate + "  (" + AppUtils.getDayOfWeekByDate(sdf1.format(conferenceBeginDate)) + ")  " + sdf4.format(conferenceBeginDate) + "-" + sdf4.format(conferenceEndDate));
            myHolder.item_seminar_cp_time_tv.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            // A begin year equal to currentYear gives MM-dd followed by four spaces and
            // HH:mm-HH:mm; any other year gives the full yyyy-MM-dd form; both are shown in green.
            int year = AppUtils.toInt(sdf3.format(conferenceBeginDate), 0);
            if (currentYear == year) {
                myHolder.item_seminar_cp_time_tv.setText(sdf2.format(conferenceBeginDate) + "    " + sdf4.format(conferenceBeginDate) + "-" + sdf4.format(conferenceEndDate));
            } else {
                myHolder.item_seminar_cp_time_tv.setText(sdf1.format(conferenceBeginDate) + "    " + sdf4.format(conferenceBeginDate) + "-" + sdf4.format(conferenceEndDate));
            }
            myHolder.item_seminar_cp_time_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        // The location line appears only when getFullName is non-empty, as [fullName] schoolName
        // address, with the last two added as given.
        if (!TextUtils.isEmpty(list.get(mPosition).getFullName())) {
            myHolder.item_seminar_location_tv.setVisibility(View.VISIBLE);
            myHolder.item_seminar_location_tv.setText("[" + list.get(mPosition).getFullName() + "] " + list.get(mPosition).getSchoolName() + " " + list.get(mPosition).getAddress());
        } else {
            myHolder.item_seminar_location_tv.setVisibility(View.GONE);
        }

        myHolder.item_seminar_cp_kx_ll.setVisibility(View.GONE);

        myHolder.item_seminar_cp_join_tv.setVisibility(View.VISIBLE);

        // Registered and not yet ended shows 报名成功, registered and ended hides the button, and
        // unregistered shows 报名参加.
        if (list.get(mPosition).getIsAttention() == 1) {
            if (current > conferenceEndLong) {
                myHolder.item_seminar_cp_join_tv.setVisibility(View.GONE);
            } else {
                myHolder.item_seminar_cp_join_tv.setText("报名成功");
                myHolder.item_seminar_cp_join_tv.setVisibility(View.VISIBLE);
            }
        } else {
            myHolder.item_seminar_cp_join_tv.setText("报名参加");
            myHolder.item_seminar_cp_join_tv.setVisibility(View.VISIBLE);
        }

        // Ended rows are greyed out and lose the join button whatever their attention state. Open
        // rows get the dark colour back and the red or green time colour again, because a recycled
        // holder may still be grey from an ended row.
        if (current > conferenceEndLong) {
            myHolder.item_seminar_cp_join_tv.setVisibility(View.GONE);
            myHolder.item_seminar_cp_name_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
            myHolder.item_seminar_cp_time_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
            myHolder.item_seminar_location_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
        } else {
            myHolder.item_seminar_cp_name_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
            myHolder.item_seminar_location_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
            if ("今天".equals(mDate) || "明天".equals(mDate)) {
                myHolder.item_seminar_cp_time_tv.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                myHolder.item_seminar_cp_time_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
            }
        }

        // Cleared first so a badge from a recycled row never stays on.
        myHolder.item_seminar_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // The world badge wins over the china badge, and any one of getChina, getChina2 or
        // getChina3 being non-empty is enough for the latter.
        if (!TextUtils.isEmpty(list.get(mPosition).getWorld())) {
            myHolder.item_seminar_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_500_world_item), null);
        } else if (!TextUtils.isEmpty(list.get(mPosition).getChina()) || !TextUtils.isEmpty(list.get(mPosition).getChina2()) || !TextUtils.isEmpty(list.get(mPosition).getChina3())) {
            myHolder.item_seminar_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_500_china_item), null);
        } else {
            myHolder.item_seminar_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // mPosition is the list index captured at bind time. The handler fires only for entries
        // with getIsAttention 0, so a 报名成功 button does nothing when tapped.
        myHolder.item_seminar_cp_join_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(mPosition).getIsAttention() == 0) {
                    mSeminarYYClickListener.SeminarClick(mPosition);
                }
            }
        });

        // Only type 1 entries open the detail screen, passing getId under the key conferenceId;
        // taps on rows of other types do nothing.
        myHolder.item_seminar_parent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(mPosition).getType() == 1) {
                    Intent intent = new Intent(context, AirConferenceDetailActivity.class);
                    intent.putExtra("conferenceId", list.get(mPosition).getId());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * All four branches come down to subtracting one from the layout position when headerView is
     * set; a footer alone leaves positions unchanged.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null && footerView == null ? position
                : headerView == null && footerView != null ? position
                : headerView != null && footerView == null ? position - 1 : position - 1;
    }

    @Override
    public int getItemCount() {
        // list.size() plus one for each of header and footer: 5 entries with both views gives 7.
        return headerView == null && footerView == null ? list.size()
                : headerView == null && footerView != null ? list.size() + 1
                : headerView != null && footerView == null ? list.size() + 1 : list.size() + 2;
    }

    /**
     * Receives the list index, header already subtracted, when join is tapped on an entry whose
     * getIsAttention is 0.
     */
    public interface SeminarYYClickListener {
        void SeminarClick(int position);
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter; the views are
     * looked up once per inflated row so binding needs no further searches.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView item_seminar_photo_iv;
        TextView item_seminar_cp_name_tv, item_seminar_cp_time_tv, item_seminar_cp_join_tv, item_seminar_cp_kx_top_tv, item_seminar_cp_kx_bottom_tv, item_seminar_location_tv, item_seminar_line_tv;
        LinearLayout item_seminar_cp_kx_ll;
        TextView item_seminar_cp_brand_tv;

        RelativeLayout item_seminar_parent_rl;

        public MyViewHolder(View itemView) {
            super(itemView);

            item_seminar_photo_iv = itemView.findViewById(R.id.item_seminar_photo_iv);
            item_seminar_cp_name_tv = itemView.findViewById(R.id.item_seminar_cp_name_tv);
            item_seminar_cp_time_tv = itemView.findViewById(R.id.item_seminar_cp_time_tv);
            item_seminar_cp_join_tv = itemView.findViewById(R.id.item_seminar_cp_join_tv);
            item_seminar_cp_kx_top_tv = itemView.findViewById(R.id.item_seminar_cp_kx_top_tv);
            item_seminar_cp_kx_bottom_tv = itemView.findViewById(R.id.item_seminar_cp_kx_bottom_tv);
            item_seminar_location_tv = itemView.findViewById(R.id.item_seminar_location_tv);
            item_seminar_line_tv = itemView.findViewById(R.id.item_seminar_line_tv);
            item_seminar_cp_kx_ll = itemView.findViewById(R.id.item_seminar_cp_kx_ll);
            item_seminar_cp_brand_tv = itemView.findViewById(R.id.item_seminar_cp_brand_tv);
            item_seminar_parent_rl = itemView.findViewById(R.id.item_seminar_parent_rl);
        }
    }
}
