/*
 * Renders a RecyclerView list of followed jobs, with an optional header view before the rows and
 * an optional footer view after them. getItemCount and getItemViewType both work out the layout
 * from whether mHeaderView and mFooterView are set. onBindViewHolder subtracts one from the
 * position when a header exists, so it can index the bean list. Each data row shows salary,
 * headcount, degree, major, region, company logo and company info, switches to a grey style when
 * the job does not pass the active test, and opens the job detail screen when tapped. The header
 * and footer setters notify the adapter themselves, so callers only need to hand over the views.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.zendaza.wutongguo.personal.bean.AttentionJobBean;
import com.zendaza.wutongguo.personal.cporjob.JobDetailActivity;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.Date;
import java.util.List;

public class AttentionJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AttentionJobBean> list;
    private LayoutInflater inflater;
    private View mHeaderView;
    private View mFooterView;
    /**
     * Set once when the adapter is built. Every row's end date is compared with this moment rather
     * than with the time of binding, so an adapter kept alive for a long time still compares
     * against its creation time.
     */
    private Date mCurrentDate = new Date();
    /**
     * View type codes returned by getItemViewType and used by both onCreateViewHolder and
     * onBindViewHolder to choose between header, footer and data rows.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;

    public AttentionJobAdapter(Context context, List<AttentionJobBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The view is assigned before notifying, so getItemCount already includes the footer and
     * getItemCount() - 1 is the footer's new last position.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * The header always takes position 0, so every data row moves down by one once it is set.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Removing the footer triggers a full refresh rather than a single removal notice.
     */
    public void setFooterViewHide() {
        mFooterView = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test runs first. With an empty list and both views set, the count is 2:
        // position 0 is the header and position 1 the footer. With only a footer and an empty
        // list, position 0 is the footer.
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the stored View instances themselves instead of inflating
        // new ones.
        if (viewType == TYPE_FOOTER) {
            //返回相应的footerviewholder
            return new FooterViewHolder(mFooterView);
        }
        if (viewType == TYPE_HEADER) {
            //返回相应的headerviewholder
            return new HeaderViewHolder(mHeaderView);
        }
        //如果不是以上两种布局，则是正常的布局
        View view = inflater.inflate(R.layout.item_attention_job_list_layout, null);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header and footer rows need no binding; they show whatever the caller put into the
        // stored views.
        if (getItemViewType(position) == TYPE_FOOTER) {

        } else if (getItemViewType(position) == TYPE_HEADER) {


        } else {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            // The row index is the bound position, shifted past the header.
            final int mPosition = mHeaderView == null ? position : position - 1;
            myHolder.item_attention_job_name_tv.setText(list.get(mPosition).getJobName());
            // Salary falls back in steps: min and max "10" and "20" give "10K-20K", only min gives
            // "10K", only max gives "20K", and neither gives an empty string.
            if (!TextUtils.isEmpty(list.get(mPosition).getSalaryMin())) {
                if (!TextUtils.isEmpty(list.get(mPosition).getSalaryMax())) {
                    myHolder.item_attention_job_salary_tv.setText(list.get(mPosition).getSalaryMin() + "K-" + list.get(mPosition).getSalaryMax() + "K");
                } else {
                    myHolder.item_attention_job_salary_tv.setText(list.get(mPosition).getSalaryMin() + "K");
                }
            } else {
                if (!TextUtils.isEmpty(list.get(mPosition).getSalaryMax())) {
                    myHolder.item_attention_job_salary_tv.setText(list.get(mPosition).getSalaryMax() + "K");
                } else {
                    myHolder.item_attention_job_salary_tv.setText("");
                }

            }

            // A headcount of "0" shows 若干. Otherwise 人 is appended, and text longer than 5
            // characters keeps its first 4 plus "...": "12345" becomes "12345人", 6 characters,
            // shown as "1234...".
            if (!TextUtils.isEmpty(list.get(mPosition).getNeedNumber())) {
                myHolder.item_attention_job_num_tv.setVisibility(View.VISIBLE);
                if (list.get(mPosition).getNeedNumber().equals("0")) {
                    myHolder.item_attention_job_num_tv.setText("若干");
                } else {
                    String _mNum = list.get(mPosition).getNeedNumber() + "人";
                    if (_mNum.length() > 5) {
                        myHolder.item_attention_job_num_tv.setText(_mNum.substring(0, 4) + "...");
                    } else {
                        myHolder.item_attention_job_num_tv.setText(_mNum);
                    }
                }
            } else {
                myHolder.item_attention_job_num_tv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(list.get(mPosition).getDegree())) {
                myHolder.item_attention_job_xl_tv.setVisibility(View.VISIBLE);
                // 研究生 is removed before the length check. The same 5-character limit as the
                // headcount then applies.
                String mDegreeStr = list.get(mPosition).getDegree().replace("研究生", "");
                if (mDegreeStr.length() > 5) {
                    myHolder.item_attention_job_xl_tv.setText(mDegreeStr.substring(0, 4) + "...");
                } else {
                    myHolder.item_attention_job_xl_tv.setText(mDegreeStr);
                }
            } else {
                myHolder.item_attention_job_xl_tv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(list.get(mPosition).getJobMajor())) {
                myHolder.item_attention_job_jobtype_tv.setVisibility(View.VISIBLE);
                String mJobType = list.get(mPosition).getJobMajor();
                // Major and region use a longer limit: more than 8 characters keeps the first 7
                // plus "...", so "ABCDEFGHI" shows as "ABCDEFG...".
                if (mJobType.length() > 8) {
                    myHolder.item_attention_job_jobtype_tv.setText(mJobType.substring(0, 7) + "...");
                } else {
                    myHolder.item_attention_job_jobtype_tv.setText(mJobType);
                }
            } else {
                myHolder.item_attention_job_jobtype_tv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(list.get(mPosition).getJobRegion())) {
                myHolder.item_attention_job_place_tv.setVisibility(View.VISIBLE);
                String mPlace = list.get(mPosition).getJobRegion();
                if (mPlace.length() > 8) {
                    myHolder.item_attention_job_place_tv.setText(mPlace.substring(0, 7) + "...");
                } else {
                    myHolder.item_attention_job_place_tv.setText(mPlace);
                }
            } else {
                myHolder.item_attention_job_place_tv.setVisibility(View.GONE);
            }

            // LogoUrl is preferred, then CpBrandLogo, then the placeholder image.
            if (TextUtils.isEmpty(list.get(mPosition).getLogoUrl())) {
                if (TextUtils.isEmpty(list.get(mPosition).getCpBrandLogo())) {
                    // Cancelling Glide's pending request on this recycled view keeps an earlier
                    // row's logo load from landing after the placeholder is set.
                    Glide.clear(myHolder.item_attention_job_cp_iv);
                    myHolder.item_attention_job_cp_iv.setImageResource(R.mipmap.icon_zhanwei_white);
                } else {
                    // CenterCrop runs before the rounding transform, so corners are rounded on the
                    // cropped image.
                    Glide.with(context)
                            .load(list.get(mPosition).getCpBrandLogo())
                            .placeholder(R.mipmap.icon_zhanwei_white)
                            .error(R.mipmap.icon_zhanwei_white)
                            .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                            .into(myHolder.item_attention_job_cp_iv);
                }

            } else {
                Glide.with(context)
                        .load(list.get(mPosition).getLogoUrl())
                        .placeholder(R.mipmap.icon_zhanwei_white)
                        .error(R.mipmap.icon_zhanwei_white)
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                        .into(myHolder.item_attention_job_cp_iv);
            }

            myHolder.item_attention_job_cp_name_tv.setText(list.get(mPosition).getCpName());
            // Full name, company size and industry are joined with " | ", and empty parts are
            // skipped. Name "A", no size and industry "B" give "A | B".
            String _mCpInfo = "";
            if (!TextUtils.isEmpty(list.get(mPosition).getFullName())) {
                _mCpInfo = list.get(mPosition).getFullName();
            }
            if (!TextUtils.isEmpty(list.get(mPosition).getDcCompanySizeName())) {
                if (_mCpInfo.isEmpty()) {
                    _mCpInfo = list.get(mPosition).getDcCompanySizeName();
                } else {
                    _mCpInfo += " | " + list.get(mPosition).getDcCompanySizeName();
                }

            }
            if (!TextUtils.isEmpty(list.get(mPosition).getCpIndustry())) {
                if (_mCpInfo.isEmpty()) {
                    _mCpInfo = list.get(mPosition).getCpIndustry();
                } else {
                    _mCpInfo += " | " + list.get(mPosition).getCpIndustry();
                }
            }

            myHolder.item_attention_job_cp_info_tv.setText(_mCpInfo);

            // The brand label is always hidden here. The name's icon is then chosen: the world
            // icon if getWorld is set, otherwise the China icon if any of the three China fields
            // is set, otherwise no icon.
            myHolder.item_attention_job_cp_brand_tv.setVisibility(View.GONE);
            myHolder.item_attention_job_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (!TextUtils.isEmpty(list.get(mPosition).getWorld())) {
                myHolder.item_attention_job_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_500_world_item), null);
            } else if (TextUtils.isEmpty(list.get(mPosition).getChina()) && TextUtils.isEmpty(list.get(mPosition).getChina2()) && TextUtils.isEmpty(list.get(mPosition).getChina3())) {
                myHolder.item_attention_job_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                myHolder.item_attention_job_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_500_china_item), null);
            }




            Date mEndDate;
            // An empty end date takes the clock at bind time, which is not earlier than
            // mCurrentDate.
            if (!TextUtils.isEmpty(list.get(mPosition).getEndDate())) {
                mEndDate = AppUtils.toDate(list.get(mPosition).getEndDate());
            } else {
                mEndDate = new Date();
            }
            // Because the outer test already needs the end date to be later than mCurrentDate, the
            // inner date test cannot hold. The active style therefore applies only when the end
            // date is after mCurrentDate and getJobStatus() is 0.
            if (mEndDate.getTime() > mCurrentDate.getTime() && (mEndDate.getTime() <= mCurrentDate.getTime() || list.get(mPosition).getJobStatus() == 0)) {
                myHolder.item_attention_job_salary_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                myHolder.item_attention_job_name_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
                myHolder.item_attention_job_salary_tv.setTextColor(ContextCompat.getColor(context, R.color.green));

                myHolder.item_attention_job_cp_name_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
                myHolder.item_attention_job_cp_brand_tv.setTextColor(ContextCompat.getColor(context, R.color.green));
                myHolder.item_attention_job_cp_info_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
            } else {
                // The inactive style greys every text, makes the salary normal weight at size 14,
                // and replaces the salary shown above with 招聘截止.
                myHolder.item_attention_job_name_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
                myHolder.item_attention_job_salary_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
                myHolder.item_attention_job_salary_tv.setText("招聘截止");
                myHolder.item_attention_job_salary_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                myHolder.item_attention_job_salary_tv.setTextSize(14);

                myHolder.item_attention_job_cp_name_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
                myHolder.item_attention_job_cp_brand_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
                myHolder.item_attention_job_cp_info_tv.setTextColor(ContextCompat.getColor(context, R.color.blackababab));
            }


            // The divider is hidden only under the last bean in the list. This is checked with the
            // list index, so the header offset does not matter.
            if (mPosition == list.size() - 1) {
                myHolder.item_attention_job_line_tv.setVisibility(View.GONE);
            } else {
                myHolder.item_attention_job_line_tv.setVisibility(View.VISIBLE);
            }

            // The listener captures the index from bind time, so a change to the list must be
            // followed by a notify call for taps to open the right job.
            myHolder.item_attention_job_parent_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(context, JobDetailActivity.class);
                    mIntent.putExtra("mJobSecondId", list.get(mPosition).getJobSecondID());
                    context.startActivity(mIntent);
                }
            });
        }
    }

    /**
     * Turns a holder's layout position into a list index. One is subtracted whenever a header
     * exists; a footer never changes the index.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null && mFooterView == null ? position : mHeaderView == null && mFooterView != null ? position : mHeaderView != null && mFooterView == null ? --position : --position;
    }


    @Override
    public int getItemCount() {
        // Counts the list plus one for each of header and footer that is set. For example, 10
        // beans with both views set give 12.
        return mHeaderView == null && mFooterView == null ? list.size() : mHeaderView == null && mFooterView != null ? list.size() + 1 : mHeaderView != null && mFooterView == null ? list.size() + 1 : list.size() + 2;
    }

    /**
     * Looks up every row view by id once per inflated row, so binding does not search the
     * hierarchy again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_attention_job_parent_rl;
        ImageView item_attention_job_cp_iv;
        LinearLayout item_attention_job_top_ll;
        RelativeLayout item_attention_job_bottom_rl;
        TextView item_attention_job_name_tv;
        TextView item_attention_job_salary_tv;
        TextView item_attention_job_num_tv;
        TextView item_attention_job_cp_brand_tv;
        TextView item_attention_job_xl_tv;
        TextView item_attention_job_jobtype_tv;
        TextView item_attention_job_place_tv;
        TextView item_attention_job_cp_name_tv;
        TextView item_attention_job_cp_info_tv;
        TextView item_attention_job_line_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_attention_job_parent_rl = itemView.findViewById(R.id.item_attention_job_parent_rl);
            item_attention_job_cp_iv = itemView.findViewById(R.id.item_attention_job_cp_iv);
            item_attention_job_top_ll = itemView.findViewById(R.id.item_attention_job_top_ll);
            item_attention_job_bottom_rl = itemView.findViewById(R.id.item_attention_job_bottom_rl);
            item_attention_job_name_tv = itemView.findViewById(R.id.item_attention_job_name_tv);
            item_attention_job_salary_tv = itemView.findViewById(R.id.item_attention_job_salary_tv);
            item_attention_job_num_tv = itemView.findViewById(R.id.item_attention_job_num_tv);
            item_attention_job_cp_brand_tv = itemView.findViewById(R.id.item_attention_job_cp_brand_tv);
            item_attention_job_xl_tv = itemView.findViewById(R.id.item_attention_job_xl_tv);
            item_attention_job_salary_tv = itemView.findViewById(R.id.item_attention_job_salary_tv);
            item_attention_job_jobtype_tv = itemView.findViewById(R.id.item_attention_job_jobtype_tv);
            item_attention_job_place_tv = itemView.findViewById(R.id.item_attention_job_place_tv);
            item_attention_job_cp_name_tv = itemView.findViewById(R.id.item_attention_job_cp_name_tv);
            item_attention_job_cp_info_tv = itemView.findViewById(R.id.item_attention_job_cp_info_tv);
            item_attention_job_line_tv = itemView.findViewById(R.id.item_attention_job_line_tv);
        }
    }
}
