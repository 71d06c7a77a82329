/*
 * Turns a list of seminar records into RecyclerView rows, with an optional header view before them
 * and an optional footer view after them. getItemCount and getItemViewType both derive the row
 * layout from whether headerView and footerView are set, and onBindViewHolder shifts adapter
 * positions back to list indexes when a header is present. Each row's text, colours and action
 * label are recomputed on every bind by comparing the current clock with the record's begin and
 * end times. Row and button taps either open a detail screen directly or pass the list index to
 * the SeminarClickListener supplied by the owner.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.CpSeminarBean;
import com.zendaza.wutongguo.personal.cporjob.AirConferenceDetailActivity;
import com.zendaza.wutongguo.personal.cporjob.CpDetailActivity;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Header and footer views are held as single instances, so each of them backs at most one row.
 */
public class CpSeminarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;

    private List<CpSeminarBean> list;
    private Context context;
    private LayoutInflater inflater;
    private SeminarClickListener mSeminarClickListener;
    /**
     * Read once when the adapter is built, so the year comparison in onBindViewHolder uses this
     * value for the adapter's whole lifetime.
     */
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * These four formatters use the default locale and time zone and are shared by every bind
     * call.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
    private SimpleDateFormat sdf4 = new SimpleDateFormat("HH:mm");


    private View headerView;

    private View footerView;


    public CpSeminarAdapter(Context context, List<CpSeminarBean> list, SeminarClickListener mSeminarClickListener) {
        this.context = context;
        this.list = list;
        this.mSeminarClickListener = mSeminarClickListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Set the view before notifying: getItemCount already includes the footer by then, so
     * getItemCount() - 1 is the new last row.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * The header always occupies adapter position 0, so every data row moves down by one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Removes the footer and redraws everything rather than signalling a single removal.
     */
    public void setFooterViewHide() {
        footerView = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is checked first, so with an empty list and only a footer, position 0 is the
        // footer; with both views and an empty list, position 0 is the header and position 1 the
        // footer.
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer holders wrap the stored view objects themselves; nothing is inflated
        // for them.
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        }
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        View view = inflater.inflate(R.layout.item_seminar_layout, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows carry no data, so nothing is bound to them.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        MyViewHolder myHolder = (MyViewHolder) holder;
        // Converts the adapter position into a list index, e.g. adapter position 3 with a header
        // set is list index 2.
        int mPosition = headerView == null ? position : position - 1;


        // Type 1 records take their name from the title, then the brochure name, then the company
        // name, using the first that is non-empty; every other type shows the school name.
        if (list.get(mPosition).getType() == 1) {

            if (!TextUtils.isEmpty(list.get(mPosition).getTitle())) {
                myHolder.item_seminar_cp_name_tv.setText(list.get(mPosition).getTitle());
            } else if (!TextUtils.isEmpty(list.get(mPosition).getCpBrochureName())) {
                myHolder.item_seminar_cp_name_tv.setText(list.get(mPosition).getCpBrochureName());
            } else {
                myHolder.item_seminar_cp_name_tv.setText(list.get(mPosition).getCpName());
            }

        } else {
            myHolder.item_seminar_cp_name_tv.setText(list.get(mPosition).getSchoolName());
        }

        Date begin = AppUtils.toDate(list.get(mPosition).getBeginDate());

        long beginTime = begin.getTime();

        Date end = AppUtils.toDate(list.get(mPosition).getEndDate());

        long endTime = end.getTime();

        long currentTime = new Date().getTime();

        // The result is compared with the today and tomorrow labels; those rows get a weekday and
        // red text, all others get a date and green text.
        String dayWeek = AppUtils.getDayWeek(beginTime);

        if ("今天".equals(dayWeek) || "明天".equals(dayWeek)) {
            myHolder.item_seminar_cp_time_tv.setText(dayWeek + "  (" + AppUtils.getDayOfWeekByDate(sdf1.format(begin)) + ")  " + sdf4.format(begin) + "-" + sdf4.format(end));
            myHolder.item_seminar_cp_time_tv.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            // Same-year rows drop the year: a begin at 14:00 and an end at 16:00 in the current
            // year show as month-day followed by 14:00-16:00, otherwise the full year-month-day is
            // shown.
            int year = AppUtils.toInt(sdf3.format(begin), 0);
            if (currentYear == year) {
                myHolder.item_seminar_cp_time_tv.setText(sdf2.format(begin) + "    " + sdf4.format(begin) + "-" + sdf4.format(end));
            } else {
                myHolder.item_seminar_cp_time_tv.setText(sdf1.format(begin) + "    " + sdf4.format(begin) + "-" + sdf4.format(end));
            }
            myHolder.item_seminar_cp_time_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        // The location line appears only when the full name is present, formatted as the bracketed
        // full name, then school name and address.
        if (!TextUtils.isEmpty(list.get(mPosition).getFullName())) {
            myHolder.item_seminar_location_tv.setVisibility(View.VISIBLE);
            myHolder.item_seminar_location_tv.setText("[" + list.get(mPosition).getFullName() + "] " + list.get(mPosition).getSchoolName() + " " + list.get(mPosition).getSchoolAddress());
        } else {
            myHolder.item_seminar_location_tv.setVisibility(View.GONE);
        }
        // Both visibilities are reset on every bind because recycled holders can carry state from
        // another row.
        myHolder.item_seminar_cp_kx_ll.setVisibility(View.GONE);
        myHolder.item_seminar_cp_join_tv.setVisibility(View.VISIBLE);

        // For type 1 the label depends only on time (before begin, between begin and end, after
        // end) and is the same whether or not the record is attended; other types depend on the
        // attention flag too.
        if (list.get(mPosition).getIsAttention() == 1) {

            if (list.get(mPosition).getType() == 1) {
                // The end bound is exclusive: at currentTime equal to endTime the replay label is
                // chosen, yet the greying check below uses a strict greater-than, so that row is
                // not greyed.
                if (currentTime < beginTime) {
                    myHolder.item_seminar_cp_join_tv.setText("查看详情");
                    myHolder.item_seminar_cp_join_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
                } else if (currentTime >= beginTime && currentTime < endTime) {
                    myHolder.item_seminar_cp_join_tv.setText("直播中");
                    myHolder.item_seminar_cp_join_tv.setTextColor(ContextCompat.getColor(context, R.color.coloreb250f));
                } else {
                    myHolder.item_seminar_cp_join_tv.setText("看回放");
                    myHolder.item_seminar_cp_join_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
                }
            } else {
                myHolder.item_seminar_cp_join_tv.setText("报名成功");
                myHolder.item_seminar_cp_join_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
            }
        } else {

            if (list.get(mPosition).getType() == 1) {
                if (currentTime < beginTime) {
                    myHolder.item_seminar_cp_join_tv.setText("查看详情");
                    myHolder.item_seminar_cp_join_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));

                } else if (currentTime >= beginTime && currentTime < endTime) {
                    myHolder.item_seminar_cp_join_tv.setText("直播中");
                    myHolder.item_seminar_cp_join_tv.setTextColor(ContextCompat.getColor(context, R.color.coloreb250f));

                } else {
                    myHolder.item_seminar_cp_join_tv.setText("看回放");
                    myHolder.item_seminar_cp_join_tv.setTextColor(ContextCompat.getColor(context, R.color.green));

                }
            } else {
                // Any attention value other than 1 reaches this branch, but the join click below
                // only acts when the value is exactly 0.
                if (currentTime < beginTime) {
                    myHolder.item_seminar_cp_join_tv.setText("预约报名");
                    myHolder.item_seminar_cp_join_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));

                } else {
                    myHolder.item_seminar_cp_join_tv.setText("");
                    myHolder.item_seminar_cp_join_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));

                }
            }
        }

        // Past rows are greyed; the else branch restores the normal colours so a recycled holder
        // does not keep grey text from an earlier row.
        if (currentTime > endTime) {

            // Type 1 past rows keep dark name and location and keep the join label's colour set
            // above; other types grey all four texts.
            if (list.get(mPosition).getType() == 1) {
                myHolder.item_seminar_cp_name_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
                myHolder.item_seminar_location_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
                myHolder.item_seminar_cp_time_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
            } else {
                myHolder.item_seminar_cp_name_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
                myHolder.item_seminar_cp_time_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
                myHolder.item_seminar_location_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
                myHolder.item_seminar_cp_join_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
            }

        } else {

            myHolder.item_seminar_cp_name_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
            myHolder.item_seminar_location_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));

            // Repeats the red or green choice made earlier because the colours above may have been
            // overwritten for a past row in a previous bind.
            if ("今天".equals(dayWeek) || "明天".equals(dayWeek)) {
                myHolder.item_seminar_cp_time_tv.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                myHolder.item_seminar_cp_time_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
            }
        }

        // Type 1 rows show a text badge instead of a photo; its background marks whether the event
        // has ended.
        if (list.get(mPosition).getType() == 1) {
            myHolder.item_seminar_air_tv.setVisibility(View.VISIBLE);
            myHolder.item_seminar_photo_iv.setVisibility(View.GONE);

            if (currentTime > endTime) {
                myHolder.item_seminar_air_tv.setBackgroundResource(R.drawable.shape_air_end_layout);
            } else {
                myHolder.item_seminar_air_tv.setBackgroundResource(R.drawable.shape_air_red_layout);
            }
        } else {
            myHolder.item_seminar_air_tv.setVisibility(View.GONE);
            myHolder.item_seminar_photo_iv.setVisibility(View.VISIBLE);
            // An empty logo uses the placeholder resource directly instead of starting a Glide
            // load.
            if (TextUtils.isEmpty(list.get(mPosition).getLogo())) {
                myHolder.item_seminar_photo_iv.setImageResource(R.mipmap.icon_zhanwei_white);
            } else {
                // The image is center-cropped and then rounded with a radius of 5.
                Glide.with(context).load(list.get(mPosition).getLogo())
                        .placeholder(R.mipmap.icon_zhanwei_white).error(R.mipmap.icon_zhanwei_white).
                        transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 5)}).into(myHolder.item_seminar_photo_iv);
            }
        }

        // The divider is hidden only under the last data row, compared by list index, so the
        // footer is not counted.
        if (mPosition == list.size() - 1) {
            myHolder.item_seminar_line_tv.setVisibility(View.GONE);
        } else {
            myHolder.item_seminar_line_tv.setVisibility(View.VISIBLE);
        }

        // The listener captures mPosition as it was at bind time, so it refers to the list index
        // of this bind, not to any later adapter position.
        myHolder.item_seminar_cp_join_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(mPosition).getType() == 1) {
                    // A non-empty brochure id opens the company detail screen on tab 1 with the
                    // company, brochure and record ids; otherwise the air-conference screen opens
                    // with only the record id.
                    if (!TextUtils.isEmpty(list.get(mPosition).getCpBrochureSecondId())) {
                        Intent intent = new Intent(context, CpDetailActivity.class);
                        intent.putExtra("mTabPosition", 1);
                        intent.putExtra("mCompanySecondId", list.get(mPosition).getCpMainSecondId());
                        intent.putExtra("mBrouchSecondId", list.get(mPosition).getCpBrochureSecondId());
                        intent.putExtra("mKxId", list.get(mPosition).getId());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, AirConferenceDetailActivity.class);
                        intent.putExtra("conferenceId", list.get(mPosition).getId());
                        context.startActivity(intent);
                    }
                } else {
                    // Non-type-1 rows report the list index (not the adapter position) to the
                    // owner, and only for records whose attention flag is 0.
                    if (list.get(mPosition).getIsAttention() == 0) {
                        mSeminarClickListener.SeminarClick(mPosition);
                    }
                }
            }
        });

        // Row taps mirror the type 1 branch of the join button; rows of other types do nothing
        // when tapped.
        myHolder.item_seminar_parent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(mPosition).getType() == 1) {
                    if (!TextUtils.isEmpty(list.get(mPosition).getCpBrochureSecondId())) {
                        Intent intent = new Intent(context, CpDetailActivity.class);
                        intent.putExtra("mTabPosition", 1);
                        intent.putExtra("mCompanySecondId", list.get(mPosition).getCpMainSecondId());
                        intent.putExtra("mBrouchSecondId", list.get(mPosition).getCpBrochureSecondId());
                        intent.putExtra("mKxId", list.get(mPosition).getId());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, AirConferenceDetailActivity.class);
                        intent.putExtra("conferenceId", list.get(mPosition).getId());
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    // Maps the layout position to the list index, skipping the header view if present
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Every branch reduces to subtracting one when a header is present; the footer never
        // changes the result, e.g. layout position 1 with a header gives index 0.
        return headerView == null && footerView == null ? position :
                headerView == null && footerView != null ? position :
                        headerView != null && footerView == null ? position - 1 : position - 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for each view that is set: 10 records with both a header and a footer give
        // 12 rows, with only one of them 11.
        return headerView == null && footerView == null ? list.size() :
                headerView == null && footerView != null ? list.size() + 1 :
                        headerView != null && footerView == null ? list.size() + 1 : list.size() + 2;
    }

    /**
     * Looks up every row view once at creation so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout item_seminar_parent_rl;

        TextView item_seminar_cp_name_tv;

        TextView item_seminar_cp_time_tv;

        TextView item_seminar_location_tv;

        TextView item_seminar_cp_join_tv;

        TextView item_seminar_line_tv;

        LinearLayout item_seminar_cp_kx_ll;

        TextView item_seminar_cp_kx_top_tv;

        TextView item_seminar_cp_kx_bottom_tv;

        TextView item_seminar_air_tv;

        TextView item_seminar_cp_brand_tv;

        ImageView item_seminar_photo_iv;

        /**
         * Each field is found by the id of the same name in the row layout inflated in
         * onCreateViewHolder.
         */
        public MyViewHolder(@NonNull View view) {
            super(view);

            item_seminar_air_tv = view.findViewById(R.id.item_seminar_air_tv);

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

            item_seminar_parent_rl = view.findViewById(R.id.item_seminar_parent_rl);

        }
    }

    /**
     * Implemented by the owner to handle a tap on the join button of a non-type-1 record whose
     * attention flag is 0; the argument is that record's index in the list.
     */
    public interface SeminarClickListener {
        void SeminarClick(int position);
    }
}
