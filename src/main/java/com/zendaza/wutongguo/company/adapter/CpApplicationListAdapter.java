/*
 * Fills a RecyclerView with job-application rows, optionally framed by one header view and one
 * footer view that the caller supplies. getItemViewType and getItemCount map positions: the header
 * takes position 0, the footer takes the last position, and when a header exists every other
 * position is shifted back by one to index the data list. Each bound row shows the applicant's
 * name, a status label, the submission date, personal and school details and an avatar. A tap
 * either prompts for company certification or opens the resume screen. The list is kept by
 * reference, so changes the caller makes to it show up only after a notify call.
 */
package com.zendaza.wutongguo.company.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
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
import com.zendaza.wutongguo.application.MyApplication;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.company.bean.CpApplicationListBean;
import com.zendaza.wutongguo.company.cert.CpCertActivity;
import com.zendaza.wutongguo.company.resume.CpMyResumeActivity;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideCircleTransform;
import com.zendaza.wutongguo.utils.HintDialogUtil;
import com.zendaza.wutongguo.utils.SharePreferenceManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CpApplicationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CpApplicationListBean> list;
    private LayoutInflater inflater;
    /**
     * Year-only pattern, used both to capture the current year at construction and to read an
     * application's year for comparison.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
    /**
     * Short month-day form, shown for dates in the current year.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd");
    /**
     * Full date form, shown for dates in any other year.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Set once in the constructor, so rows are compared against the year in which the adapter was
     * created.
     */
    private int mCurrentYear = 0;

    /**
     * Header and footer are optional; a null field means that slot takes no position, which both
     * getItemCount and getItemViewType rely on.
     */
    private View headerView;
    private View footerView;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;

    public CpApplicationListAdapter(Context context, List<CpApplicationListBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        // The year is parsed from the formatted text, with 0 passed as the fallback value.
        mCurrentYear = AppUtils.toInt(sdf.format(new Date()), 0);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // The field is set before notifying so getItemCount already includes the footer and
        // getItemCount() - 1 is its new index; with 5 data items and no header that is position 5.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // The header always takes position 0, and the field is set first so the count already
        // includes it when the insertion is announced.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterViewHide() {
        this.footerView = null;
        // Dropping the footer shrinks getItemCount by one; a full refresh is issued rather than a
        // single removal notice.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check runs first; with both views present there are at least two positions,
        // so position 0 and the last position never coincide.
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
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        } else {
            // Data rows are inflated against the parent without attaching, so the RecyclerView
            // adds them itself while layout params still come from the parent.
            View view = inflater.inflate(R.layout.item_cp_application_list_layout, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Header and footer views arrive already filled by the caller, so nothing is bound for
        // them.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        MyViewHolder myHolder = (MyViewHolder) holder;
        //数据下标，已去掉头部的偏移
        int mPosition = headerView == null ? position : position - 1;

        // With a header, adapter position 3 reads list item 2; without one it reads item 3.
        myHolder.cp_cpplication_list_name_tv.setText(list.get(mPosition).getName());
        // The status label starts hidden and is shown only in the branches below, so a recycled
        // row never keeps a label from its previous item.
        myHolder.cp_cpplication_list_status_tv.setVisibility(View.GONE);
        // While the global end-step flag is set, no status label is shown at all.
        if (MyApplication.mIsEndStep){
            myHolder.cp_cpplication_list_status_tv.setVisibility(View.GONE);
        }else{
            // Status 7 gets the grey label on its own background, and this check comes before the
            // process-name check.
            if (list.get(mPosition).getApplyFormStatus() == 7) {
                myHolder.cp_cpplication_list_status_tv.setVisibility(View.VISIBLE);
                myHolder.cp_cpplication_list_status_tv.setText("淘汰（待定）");
                myHolder.cp_cpplication_list_status_tv.setTextColor(ContextCompat.getColor(context, R.color.color999999));
                myHolder.cp_cpplication_list_status_tv.setBackgroundResource(R.drawable.shape_cp_application_dd);
            } else {
                // Applications whose process name is either of these two stages show no label;
                // every other stage shows the orange label.
                if ("发offer".equals(list.get(mPosition).getProcessName()) || "录用".equals(list.get(mPosition).getProcessName())) {
                    myHolder.cp_cpplication_list_status_tv.setVisibility(View.GONE);
                } else {
                    myHolder.cp_cpplication_list_status_tv.setVisibility(View.VISIBLE);
                    myHolder.cp_cpplication_list_status_tv.setText("待处理");
                    myHolder.cp_cpplication_list_status_tv.setTextColor(ContextCompat.getColor(context, R.color.colorff7400));
                    myHolder.cp_cpplication_list_status_tv.setBackgroundResource(R.drawable.shape_cp_application_dcl);
                }
            }
        }

        if (!TextUtils.isEmpty(list.get(mPosition).getAddDate())) {
            // Dates in the current year show as month-day and dates in any other year as
            // year-month-day; the years are compared as numbers after the parsed date is formatted
            // with the year-only pattern.
            if (AppUtils.toInt(sdf.format(AppUtils.toDate(list.get(mPosition).getAddDate())), 0) == mCurrentYear) {
                myHolder.cp_cpplication_list_time_tv.setText(sdf1.format(AppUtils.toDate(list.get(mPosition).getAddDate())));
            } else {
                myHolder.cp_cpplication_list_time_tv.setText(sdf2.format(AppUtils.toDate(list.get(mPosition).getAddDate())));
            }
        }

        // Each optional detail below is shown only when non-empty, and its visibility is set in
        // both branches so recycled rows do not inherit the previous item's state.
        if (!TextUtils.isEmpty(list.get(mPosition).getLivePlace())) {
            myHolder.cp_cpplication_list_hj_tv.setVisibility(View.VISIBLE);
            // The place gets a fixed text prefix; the age below gets a fixed unit suffix.
            myHolder.cp_cpplication_list_hj_tv.setText("户籍" + list.get(mPosition).getLivePlace());
        } else {
            myHolder.cp_cpplication_list_hj_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(list.get(mPosition).getAge())) {
            myHolder.cp_cpplication_list_age_tv.setVisibility(View.VISIBLE);
            myHolder.cp_cpplication_list_age_tv.setText(list.get(mPosition).getAge() + "岁");
        } else {
            myHolder.cp_cpplication_list_age_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(list.get(mPosition).getDegree())) {
            myHolder.cp_cpplication_list_xl_tv.setVisibility(View.VISIBLE);
            myHolder.cp_cpplication_list_xl_tv.setText(list.get(mPosition).getDegree());
        } else {
            myHolder.cp_cpplication_list_xl_tv.setVisibility(View.GONE);
        }
        // Gender 1 selects the female default icon and any other value the male one; without a
        // photo that icon is set directly.
        if (TextUtils.isEmpty(list.get(mPosition).getPhoto())) {
            if (list.get(mPosition).getGender() == 1) {
                myHolder.item_cp_application_list_faicon_iv.setImageResource(R.mipmap.icon_pa_mine_woman);
            } else {
                myHolder.item_cp_application_list_faicon_iv.setImageResource(R.mipmap.icon_pa_mine_man);
            }
        } else {
            // With a photo, Glide loads it with the gender-matched icon as placeholder and error
            // image, center-cropping before the circular transform.
            if (list.get(mPosition).getGender() == 1) {
                // The photo URL is loaded exactly as given.
                Glide.with(context).load(list.get(mPosition).getPhoto()).placeholder(R.mipmap.icon_pa_mine_woman).error(R.mipmap.icon_pa_mine_woman)
                        .transform(new CenterCrop(context), new GlideCircleTransform(context)).into(myHolder.item_cp_application_list_faicon_iv);
            } else {
                Glide.with(context).load(list.get(mPosition).getPhoto()).placeholder(R.mipmap.icon_pa_mine_man).error(R.mipmap.icon_pa_mine_man)
                        .transform(new CenterCrop(context), new GlideCircleTransform(context)).into(myHolder.item_cp_application_list_faicon_iv);
            }
        }

        if (!TextUtils.isEmpty(list.get(mPosition).getSchoolName())) {
            myHolder.cp_cpplication_list_school_tv.setVisibility(View.VISIBLE);
            // Names longer than 12 characters are cut to their first 12 plus an ellipsis: a
            // 15-character name shows 12 characters and "...", while a 12-character name is shown
            // whole.
            if (list.get(mPosition).getSchoolName().length()>12){
                myHolder.cp_cpplication_list_school_tv.setText(list.get(mPosition).getSchoolName().substring(0,12)+"...");
            }else{
                myHolder.cp_cpplication_list_school_tv.setText(list.get(mPosition).getSchoolName());
            }
        } else {
            myHolder.cp_cpplication_list_school_tv.setVisibility(View.GONE);
        }

        // The tag starts hidden; only the exact strings "985" and "211" show an icon.
        myHolder.cp_cpplication_list_school_tag_tv.setVisibility(View.GONE);
        if (list.get(mPosition).getSchoolType().equals("985")) {
            myHolder.cp_cpplication_list_school_tag_tv.setVisibility(View.VISIBLE);
            myHolder.cp_cpplication_list_school_tag_tv.setImageResource(R.mipmap.icon_985);
        } else if (list.get(mPosition).getSchoolType().equals("211")) {
            myHolder.cp_cpplication_list_school_tag_tv.setVisibility(View.VISIBLE);
            myHolder.cp_cpplication_list_school_tag_tv.setImageResource(R.mipmap.icon_211);
        } else {
            myHolder.cp_cpplication_list_school_tag_tv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(list.get(mPosition).getMajorName())) {
            myHolder.cp_cpplication_list_major_tv.setVisibility(View.VISIBLE);
            myHolder.cp_cpplication_list_major_tv.setText(list.get(mPosition).getMajorName());
        } else {
            myHolder.cp_cpplication_list_major_tv.setVisibility(View.GONE);
        }

        myHolder.item_cp_application_list_info_tv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(list.get(mPosition).getJobName())) {
            myHolder.item_cp_application_list_info_tv.setVisibility(View.VISIBLE);
            // The label is wrapped in a grey font tag, the job name is appended after it, and the
            // whole string is then parsed as HTML.
            String info = "<font color='#999999'>职位：</font>" + list.get(mPosition).getJobName();
            // From API 24 the overload that takes a mode flag is used; earlier versions only have
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                myHolder.item_cp_application_list_info_tv.setText(Html.fromHtml(info, Html.FROM_HTML_MODE_LEGACY));
            } else {
                myHolder.item_cp_application_list_info_tv.setText(Html.fromHtml(info));
            }
        } else {
            myHolder.item_cp_application_list_info_tv.setVisibility(View.GONE);
        }

        // The divider is hidden under the last data item only, for example item 9 of a 10-item
        // list.
        if (mPosition == list.size() - 1) {
            myHolder.item_cp_application_list_line_tv.setVisibility(View.GONE);
        } else {
            myHolder.item_cp_application_list_line_tv.setVisibility(View.VISIBLE);
        }

        // The listener captures mPosition at bind time, so after the list changes the row must be
        // rebound for a tap to read the right item.
        myHolder.cp_cpplication_list_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a stored certification status of "2" opens the resume; any other value,
                // null included, shows the certification dialog.
                if (!"2".equals(SharePreferenceManager.getInstance().getCpMain().getCpMain().getCertificationStatus())) {
                    // The dialog's right button opens the certification screen; its left button
                    // and cancel do nothing.
                    HintDialogUtil.showCommonImageDialog(context, R.mipmap.icon_null_data, "贵企业信息暂未认证\n认证后可免费查看简历及联系方式", "", "去认证", new HintDialogUtil.DialogOnclickListener() {
                        @Override
                        public void DialogLeftButton() {
                        }

                        @Override
                        public void DialogRightButton() {
                            context.startActivity(new Intent(context, CpCertActivity.class));
                        }

                        @Override
                        public void DialogCancel() {
                        }
                    });
                } else {
                    // The resume screen receives source 1 and the application log id of the tapped
                    // row.
                    Intent intent = new Intent(context, CpMyResumeActivity.class);
                    intent.putExtra("mSource", 1);
                    intent.putExtra("mRequestId", list.get(mPosition).getApplyFormLogID());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Looks up each row view once at inflation, so binding only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView cp_cpplication_list_name_tv, cp_cpplication_list_status_tv
                , cp_cpplication_list_time_tv, cp_cpplication_list_hj_tv, cp_cpplication_list_age_tv, cp_cpplication_list_xl_tv, cp_cpplication_list_school_tv, cp_cpplication_list_major_tv
                , item_cp_application_list_info_tv, item_cp_application_list_line_tv;
        ImageView item_cp_application_list_faicon_iv, cp_cpplication_list_school_tag_tv;
        LinearLayout cp_cpplication_list_parent_ll;

        public MyViewHolder(View view) {
            super(view);

            cp_cpplication_list_name_tv = view.findViewById(R.id.cp_cpplication_list_name_tv);
            cp_cpplication_list_status_tv = view.findViewById(R.id.cp_cpplication_list_status_tv);
            cp_cpplication_list_time_tv = view.findViewById(R.id.cp_cpplication_list_time_tv);
            cp_cpplication_list_hj_tv = view.findViewById(R.id.cp_cpplication_list_hj_tv);
            cp_cpplication_list_age_tv = view.findViewById(R.id.cp_cpplication_list_age_tv);
            cp_cpplication_list_xl_tv = view.findViewById(R.id.cp_cpplication_list_xl_tv);
            cp_cpplication_list_school_tv = view.findViewById(R.id.cp_cpplication_list_school_tv);
            cp_cpplication_list_school_tag_tv = view.findViewById(R.id.cp_cpplication_list_school_tag_tv);
            cp_cpplication_list_major_tv = view.findViewById(R.id.cp_cpplication_list_major_tv);
            item_cp_application_list_faicon_iv = view.findViewById(R.id.item_cp_application_list_faicon_iv);
            item_cp_application_list_info_tv = view.findViewById(R.id.item_cp_application_list_info_tv);
            item_cp_application_list_line_tv = view.findViewById(R.id.item_cp_application_list_line_tv);
            cp_cpplication_list_parent_ll = view.findViewById(R.id.cp_cpplication_list_parent_ll);
        }
    }

    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null && footerView == null ? position : (headerView == null && footerView != null ? position : (headerView != null && footerView == null ? position - 1 : position - 1));
    }

    /**
     * The count is the list size plus one for each header or footer present: 10 items with both
     * give 12, and with only one of them give 11.
     */
    @Override
    public int getItemCount() {
        return headerView == null && footerView == null ? list.size() : (headerView == null && footerView != null ? list.size() + 1 : (headerView != null && footerView == null ? list.size() + 1 : list.size() + 2));
    }

}
