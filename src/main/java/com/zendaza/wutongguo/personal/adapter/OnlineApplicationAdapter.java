/*
 * Feeds a RecyclerView with job rows built from a list of ColleageJobBean, plus an optional header
 * view at slot 0 and an optional footer view at the last slot. getItemCount adds one slot for each
 * non-null extra view, getItemViewType picks header, footer or normal by position, and
 * onCreateViewHolder either wraps the supplied extra view or inflates a job row. onBindViewHolder
 * shifts the position past the header, fills salary, headcount, degree, major, region, logo and
 * company text, and on tap opens JobDetailActivity with the job's second id. The list is held by
 * reference, so the caller edits it and then notifies the adapter.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.ColleageJobBean;
import com.zendaza.wutongguo.personal.cporjob.JobDetailActivity;
import com.zendaza.wutongguo.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class OnlineApplicationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and tested again in onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;
    private LayoutInflater inflater;
    private Context context;
    private List<ColleageJobBean> list;
    /**
     * Footer and header are null when absent; each non-null one adds a slot to getItemCount, so
     * setting or clearing either one shifts the position mapping.
     */
    private View footerView;
    private View headerView;

    public OnlineApplicationAdapter(Context context, List<ColleageJobBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The footer is assigned before notifying, so getItemCount - 1 already counts it and names the
     * new last slot: 10 jobs and no header give a count of 11 and an insert at 10.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * The header always takes slot 0, so after this insert every job row sits one position lower
     * than its list index.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterViewHide() {
        // Clears the footer and rebinds everything rather than removing one item, so all positions
        // are worked out again.
        footerView = null;
        notifyDataSetChanged();
    }

    //进行判断是显示条目还是显示加载更多
    @Override
    public int getItemViewType(int position) {
        // The footer test runs first, so with an empty list and only a footer, position 0 is the
        // footer; with both extra views and an empty list the count is 2, slot 0 is the header and
        // slot 1 the footer.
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
            // Header and footer holders wrap the single views passed in through the setters; they
            // are not inflated here.
            return new FooterViewHolder(footerView);
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        // Inflated with a null parent, so layout params on the root of the item layout are not
        // applied against the RecyclerView.
        View view = inflater.inflate(R.layout.item_attention_job_list_layout, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer slots carry no job data, so nothing is bound for them.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        MyViewHolder myHolder = ((MyViewHolder) holder);
        // Maps the bind position back to the list index. For example, position 3
        // with a header is list index 2.
        int mPosition = headerView == null ? position : position - 1;
        // A positive pushNum shows a date bar above the row with the recommended count; otherwise
        // the bar is hidden, which also resets it when a holder is recycled.
        if (list.get(mPosition).getPushNum() > 0) {
            myHolder.item_attention_job_top_time_ll.setVisibility(View.VISIBLE);
            myHolder.item_attention_job_top_time_tv.setText(list.get(mPosition).getPushDate() + "      为你推荐" + list.get(mPosition).getPushNum() + "个职位");
        } else {
            myHolder.item_attention_job_top_time_ll.setVisibility(View.GONE);
        }
        myHolder.item_attention_job_name_tv.setText(list.get(mPosition).getJobName());
        // An isPerfect of 1 puts an icon at the right end of the job title; the else branch
        // removes it so a recycled row does not keep the icon.
        if (list.get(mPosition).getIsPerfect() == 1) {
            //标题右侧图标
            Drawable drawable_share = ContextCompat.getDrawable(context, R.mipmap.icon_interview);
            myHolder.item_attention_job_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_share, null);
        } else {
            myHolder.item_attention_job_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // Salary text depends on which bounds are set, with empty or "0" counting as unset: min 5
        // and max 8 give 5K-8K, only min 5 gives 5K, only max 8 gives 8K, and neither gives empty
        // text.
        if (TextUtils.isEmpty(list.get(mPosition).getSalaryMin()) || list.get(mPosition).getSalaryMin().equals("0")) {
            if (TextUtils.isEmpty(list.get(mPosition).getSalaryMax()) || list.get(mPosition).getSalaryMax().equals("0")) {
                myHolder.item_attention_job_salary_tv.setText("");
            } else {
                myHolder.item_attention_job_salary_tv.setText(list.get(mPosition).getSalaryMax() + "K");
            }
        } else {
            if (TextUtils.isEmpty(list.get(mPosition).getSalaryMax()) || list.get(mPosition).getSalaryMax().equals("0")) {
                myHolder.item_attention_job_salary_tv.setText(list.get(mPosition).getSalaryMin() + "K");
            } else {
                myHolder.item_attention_job_salary_tv.setText(list.get(mPosition).getSalaryMin() + "K-" + list.get(mPosition).getSalaryMax() + "K");
            }
        }
        // Headcount: empty hides the label, "0" shows 若干, and other values get 人 appended and are
        // cut to four characters plus an ellipsis when longer than five; 12345 becomes 12345人, six
        // characters, shown as 1234...
        if (!TextUtils.isEmpty(list.get(mPosition).getNeedNumber())) {
            myHolder.item_attention_job_num_tv.setVisibility(View.VISIBLE);
            if (list.get(mPosition).getNeedNumber().equals("0")) {
                myHolder.item_attention_job_num_tv.setText("若干");
            } else {
                String num = list.get(mPosition).getNeedNumber() + "人";
                if (num.length() > 5) {
                    myHolder.item_attention_job_num_tv.setText(num.substring(0, 4) + "...");
                } else {
                    myHolder.item_attention_job_num_tv.setText(num);
                }
            }
        } else {
            myHolder.item_attention_job_num_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(list.get(mPosition).getDegree())) {
            myHolder.item_attention_job_xl_tv.setVisibility(View.VISIBLE);
            // Every occurrence of 研究生 is removed from the degree before the same cut of text
            // longer than five characters to four plus an ellipsis.
            String degree = list.get(mPosition).getDegree().replace("研究生", "");
            if (degree.length() > 5) {
                myHolder.item_attention_job_xl_tv.setText(degree.substring(0, 4) + "...");
            } else {
                myHolder.item_attention_job_xl_tv.setText(degree);
            }

        } else {
            myHolder.item_attention_job_xl_tv.setVisibility(View.GONE);
        }

        // Major and region use a longer limit: text over eight characters is cut to its first
        // seven plus an ellipsis, and empty text hides the label.
        if (!TextUtils.isEmpty(list.get(mPosition).getMajorName1())) {
            myHolder.item_attention_job_jobtype_tv.setVisibility(View.VISIBLE);
            String posName = list.get(mPosition).getMajorName1();
            if (posName.length() > 8) {
                myHolder.item_attention_job_jobtype_tv.setText(posName.substring(0, 7) + "...");
            } else {
                myHolder.item_attention_job_jobtype_tv.setText(posName);
            }
        } else {
            myHolder.item_attention_job_jobtype_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(list.get(mPosition).getRegionName())) {
            myHolder.item_attention_job_place_tv.setVisibility(View.VISIBLE);
            String cityName = list.get(mPosition).getRegionName();
            if (cityName.length() > 8) {
                myHolder.item_attention_job_place_tv.setText(cityName.substring(0, 7) + "...");
            } else {
                myHolder.item_attention_job_place_tv.setText(cityName);
            }
        } else {
            myHolder.item_attention_job_place_tv.setVisibility(View.GONE);
        }

        // With no logo URL, Glide's request on this ImageView is cleared before the placeholder is
        // set, so a load started for the row's earlier item cannot replace it later.
        if (TextUtils.isEmpty(list.get(mPosition).getFileUrl())) {
            Glide.clear(myHolder.item_attention_job_cp_iv);
            myHolder.item_attention_job_cp_iv.setImageResource(R.mipmap.icon_zhanwei_white);
        } else {
            // Loads the logo with a center crop followed by GlideRoundTransform with argument 5,
            // showing the same placeholder while loading and on error.
            Glide.
                    with(context).
                    load(list.get(mPosition).getFileUrl()).
                    placeholder(R.mipmap.icon_zhanwei_white).
                    error(R.mipmap.icon_zhanwei_white).
                    transform(new CenterCrop(context), new GlideRoundTransform(context, 5)).
                    into(myHolder.item_attention_job_cp_iv);
        }

        myHolder.item_attention_job_cp_name_tv.setText(list.get(mPosition).getCpBrochureName());
        // Joins company region, size and industry with " | ", skipping empty parts so no separator
        // leads or doubles; an empty region with size and industry set gives size | industry.
        String cpInfo = "";
        if (!TextUtils.isEmpty(list.get(mPosition).getCpRegionName())) {
            cpInfo = list.get(mPosition).getCpRegionName();
        }
        if (!TextUtils.isEmpty(list.get(mPosition).getCompanySize())) {
            if (cpInfo.isEmpty()) {
                cpInfo = list.get(mPosition).getCompanySize();
            } else {
                cpInfo = cpInfo + " | " + list.get(mPosition).getCompanySize();
            }
        }
        if (!TextUtils.isEmpty(list.get(mPosition).getIndustry())) {
            if (cpInfo.isEmpty()) {
                cpInfo = list.get(mPosition).getIndustry();
            } else {
                cpInfo = cpInfo + " | " + list.get(mPosition).getIndustry();
            }
        }
        myHolder.item_attention_job_cp_info_tv.setText(cpInfo);
        // The brand label is always hidden for these rows.
        myHolder.item_attention_job_cp_brand_tv.setVisibility(View.GONE);
        myHolder.item_attention_job_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // salesOut is checked first, so when both sales fields are non-empty only its icon is
        // shown.
        if (!TextUtils.isEmpty(list.get(mPosition).getSalesOut())) {
            Drawable drawable_share = ContextCompat.getDrawable(context, R.mipmap.icon_500_world_item);
            myHolder.item_attention_job_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_share, null);
        } else if (!TextUtils.isEmpty(list.get(mPosition).getSalesIn())) {
            Drawable drawable_share = ContextCompat.getDrawable(context, R.mipmap.icon_500_china_item);
            myHolder.item_attention_job_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_share, null);
        } else {
            myHolder.item_attention_job_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // The divider is hidden only under the last job, judged by list index so the header offset
        // does not matter.
        if (mPosition == list.size() - 1) {
            myHolder.item_attention_job_line_tv.setVisibility(View.GONE);
        } else {
            myHolder.item_attention_job_line_tv.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind; it reads the list entry at mPosition when tapped
        // and passes its second id under the key mJobSecondId.
        myHolder.item_attention_job_parent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JobDetailActivity.class);
                intent.putExtra("mJobSecondId", list.get(mPosition).getJobSecondID());
                context.startActivity(intent);
            }
        });
    }

    //根据布局位置获取数据在list中真实的位置
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        // Takes the holder's layout position and subtracts one when a header is present, the same
        // mapping onBindViewHolder applies.
        int position = holder.getLayoutPosition();
        return headerView == null ? position : position - 1;
    }


    @Override
    public int getItemCount() {
        // One extra slot for each non-null header or footer: 10 jobs give 10, 11 or 12 slots.
        return headerView == null && footerView == null ? list.size() : headerView == null && footerView != null ? list.size() + 1
                : headerView != null && footerView == null ? list.size() + 1 : list.size() + 2;
    }



    /**
     * Holds the row's views, looked up by id once when the holder is created so each bind can use
     * them directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView item_attention_job_cp_iv;
        LinearLayout item_attention_job_top_ll;
        RelativeLayout item_attention_job_bottom_rl, item_attention_job_parent_rl;
        LinearLayout item_attention_job_top_time_ll;
        TextView item_attention_job_top_time_tv, item_attention_job_name_tv, item_attention_job_salary_tv, item_attention_job_num_tv, item_attention_job_jobtype_tv, item_attention_job_place_tv;
        TextView item_attention_job_cp_name_tv, item_attention_job_cp_info_tv, item_attention_job_cp_brand_tv, item_attention_job_xl_tv, item_attention_job_line_tv;

        public MyViewHolder(View view) {
            super(view);
            item_attention_job_cp_iv = view.findViewById(R.id.item_attention_job_cp_iv);
            item_attention_job_top_ll = view.findViewById(R.id.item_attention_job_top_ll);
            item_attention_job_bottom_rl = view.findViewById(R.id.item_attention_job_bottom_rl);
            item_attention_job_top_time_tv = view.findViewById(R.id.item_attention_job_top_time_tv);
            item_attention_job_name_tv = view.findViewById(R.id.item_attention_job_name_tv);
            item_attention_job_salary_tv = view.findViewById(R.id.item_attention_job_salary_tv);
            item_attention_job_num_tv = view.findViewById(R.id.item_attention_job_num_tv);
            item_attention_job_cp_brand_tv = view.findViewById(R.id.item_attention_job_cp_brand_tv);
            item_attention_job_xl_tv = view.findViewById(R.id.item_attention_job_xl_tv);
            item_attention_job_salary_tv = view.findViewById(R.id.item_attention_job_salary_tv);
            item_attention_job_jobtype_tv = view.findViewById(R.id.item_attention_job_jobtype_tv);
            item_attention_job_place_tv = view.findViewById(R.id.item_attention_job_place_tv);
            item_attention_job_cp_name_tv = view.findViewById(R.id.item_attention_job_cp_name_tv);
            item_attention_job_cp_info_tv = view.findViewById(R.id.item_attention_job_cp_info_tv);
            item_attention_job_line_tv = view.findViewById(R.id.item_attention_job_line_tv);
            item_attention_job_parent_rl = view.findViewById(R.id.item_attention_job_parent_rl);
            item_attention_job_top_time_ll = view.findViewById(R.id.item_attention_job_top_time_ll);
        }
    }
}
