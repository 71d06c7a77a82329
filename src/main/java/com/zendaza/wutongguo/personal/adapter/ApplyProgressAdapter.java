/*
 * Shows one card per job application in a RecyclerView, with an optional header view at position 0
 * and an optional footer view at the last position. getItemViewType, getItemCount and the index
 * shift in onBindViewHolder all depend on whether headerView and footerView are null, so these
 * three must change together. Each card shows the job title, a dial button for the first phone
 * number found in the contact text, a " | "-joined summary line, the company name and logo, and a
 * grid of process steps drawn by ApplyProgressSecondAdapter. A remark panel opens and closes
 * through the showSecond flag stored on each bean, and taps on the card open the job detail or the
 * application form screens.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.ApplyProgressBean;
import com.zendaza.wutongguo.personal.cporjob.JobDetailActivity;
import com.zendaza.wutongguo.personal.cv.ApplicationFormActivity;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApplyProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, load logos with Glide and start the dial, job detail and application
     * form activities.
     */
    private Context context;

    //普通布局
    private final int TYPE_NORMAL = 1;
    //脚布局
    private final int TYPE_FOOTER = 2;
    //头布局
    private static final int TYPE_HEADER = 3;

    //头布局对象
    private View headerView;
    //脚布局对象
    private View footerView;
    //布局填充器
    private LayoutInflater inflater;

    /**
     * The caller's list is held as is; the adapter reads rows from it and also writes each bean's
     * showSecond flag when the remark panel is toggled.
     */
    private List<ApplyProgressBean> list;
    private ApplyProgressClickListener mApplyProgressClickListener;

    private Drawable drawableRight1 = null;

    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
    private SimpleDateFormat sdf4 = new SimpleDateFormat("HH:mm");

    /**
     * The inflater is made once here and reused for every normal row.
     */
    public ApplyProgressAdapter(Context context, List<ApplyProgressBean> list, ApplyProgressClickListener mApplyPo) {
        this.context = context;
        this.list = list;
        this.mApplyProgressClickListener = mApplyPo;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Callback contract passed in through the constructor.
     */
    public interface ApplyProgressClickListener {
        void viewMoreclick(int type, boolean more);
    }

    //添加脚布局,刷新列表，正式开始显示脚布局
    public void setFooterView(View view) {
        this.footerView = view;
        // By the time this runs, getItemCount already counts the new footer, so getItemCount() - 1
        // is the footer's slot; for example, 5 items plus a header gives a count of 7 and an
        // insert at index 6.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return this.footerView;
    }

    //添加头布局
    public void setHeaderView(View view) {
        this.headerView = view;
        // The header takes adapter position 0, so every data row moves down by one.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return this.headerView;
    }

    /**
     * 除去脚布局
     */
    public void setFooterViewHide() {
        this.footerView = null;
        // A full refresh is used because dropping the footer changes the item count and the last
        // position.
        notifyDataSetChanged();
    }


    //头布局和尾布局的约束
    @Override
    public int getItemViewType(int position) {
        // The footer is checked before the header so the last slot is always the footer; with an
        // empty list and both views set, the count is 2, giving a header at 0 and a footer at 1.
        if (footerView == null) {
            if (headerView == null) {
                return TYPE_NORMAL;
            }
            if (position == 0) {
                return TYPE_HEADER;
            }
            return TYPE_NORMAL;
        } else {
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            if (headerView == null) {
                return TYPE_NORMAL;
            }
            if (position == 0) {
                return TYPE_HEADER;
            }
            return TYPE_NORMAL;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;

        if (type == TYPE_FOOTER) {
            // Header and footer holders wrap the single stored View, so each one appears at most
            // once in the list.
            holder = new FooterViewHolder(footerView);
        } else if (type == TYPE_HEADER) {
            holder = new HeaderViewHolder(headerView);
        } else {
            View view = inflater.inflate(R.layout.item_apply_progress_layout, null);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    /**
     * adapter中如果尾部不需要其余视图需要处理的，直接return
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        // Header and footer rows carry no data, so binding stops here and the cast below only ever
        // sees normal rows.
        if (getItemViewType(pos) == TYPE_FOOTER) {
            return;
        }
        if (getItemViewType(pos) == TYPE_HEADER) {
            return;
        }

        final MyViewHolder myHolder;
        myHolder = (MyViewHolder) holder;

        // This is the list index, not the adapter position. For example, with a header, adapter
        // position 3 maps to list index 2.
        final int mPosition = headerView == null ? pos : pos - 1;
        myHolder.item_apply_progress_job_tv.setText(list.get(mPosition).getJobName());

        // Removes ASCII and full-width question marks and turns "||" separators into spaces; for
        // example, "A||0571-88886666?" becomes "A 0571-88886666".
        final String contact = list.get(mPosition).getContact().replace("?", "").replace("？", "").replace("||", " ").trim();
        if (TextUtils.isEmpty(contact)) {
            myHolder.item_apply_progress_call_tv.setVisibility(View.GONE);
        } else {
            List<String> phoneList = new ArrayList<>();
            // Matches a mobile number (1 followed by 10 digits), a landline (0, a 2–3 digit area
            // code, an optional hyphen, then 7–8 digits), or a 400 number with or without hyphens;
            // find() collects every match from left to right.
            String regMobile = "1\\d{10}|0\\d{2,3}-?\\d{7,8}|400[016789]\\d{6}|400-[016789]\\d{2}-\\d{4}";
            Pattern patternMobile = Pattern.compile(regMobile);
            Matcher matcherMobile = patternMobile.matcher(contact);
            while (matcherMobile.find()) {
                phoneList.add(matcherMobile.group());
            }
            // Non-empty contact text that holds no recognisable number still hides the call
            // button.
            if (phoneList.isEmpty() || phoneList.size() <= 0) {
                myHolder.item_apply_progress_call_tv.setVisibility(View.GONE);

            } else {
                myHolder.item_apply_progress_call_tv.setVisibility(View.VISIBLE);
                myHolder.item_apply_progress_call_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the first number found is used; ACTION_DIAL opens the dialer with
                        // the number filled in and does not place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneList.get(0).trim()));
                        context.startActivity(intent);
                    }
                });
            }
        }

        // The summary joins need count, degree, major and region with " | " and skips empty
        // fields; for example, need "0", degree "本科", an empty major and a 12-character region
        // give "若干 | 本科 | " plus the region's first 10 characters and "...".
        String info = "";

        if (!TextUtils.isEmpty(list.get(mPosition).getNeedNumber())) {
            // A need count of "0" is shown as 若干 (no fixed number); any other value is shown as
            // the value followed by 人.
            if ("0".equals(list.get(mPosition).getNeedNumber())) {
                info += "若干";
            } else {
                info += (list.get(mPosition).getNeedNumber() + "人");
            }
        }

        if (!TextUtils.isEmpty(list.get(mPosition).getDegree())) {
            if (TextUtils.isEmpty(info)) {
                info += (list.get(mPosition).getDegree());
            } else {
                info += (" | " + list.get(mPosition).getDegree());
            }
        }

        if (!TextUtils.isEmpty(list.get(mPosition).getMajorName())) {
            if (TextUtils.isEmpty(info)) {
                // Major and region names longer than 10 characters are cut to their first 10
                // characters plus "...".
                if (list.get(mPosition).getMajorName().length() > 10) {
                    info += (list.get(mPosition).getMajorName().substring(0, 10) + "...");
                } else {
                    info += (list.get(mPosition).getMajorName());
                }
            } else {
                if (list.get(mPosition).getMajorName().length() > 10) {
                    info += (" | " + list.get(mPosition).getMajorName().substring(0, 10) + "...");
                } else {
                    info += (" | " + list.get(mPosition).getMajorName());
                }
            }
        }

        if (!TextUtils.isEmpty(list.get(mPosition).getRegionName())) {
            if (TextUtils.isEmpty(info)) {
                if (list.get(mPosition).getRegionName().length() > 10) {
                    info += (list.get(mPosition).getRegionName().substring(0, 10) + "...");
                } else {
                    info += (list.get(mPosition).getRegionName());
                }
            } else {
                if (list.get(mPosition).getRegionName().length() > 10) {
                    info += (" | " + list.get(mPosition).getRegionName().substring(0, 10) + "...");
                } else {
                    info += (" | " + list.get(mPosition).getRegionName());
                }
            }
        }

        myHolder.item_apply_progress_info_tv.setText(info);

        myHolder.item_apply_progress_company_tv.setText(list.get(mPosition).getCpBrochureName());

        // The placeholder is shown both while loading and on error.
        Glide.with(context).load(list.get(mPosition).getLogoUrl())
                .placeholder(R.mipmap.icon_zhanwei_white).error(R.mipmap.icon_zhanwei_white)
                .into(myHolder.item_apply_progress_company_logo_iv);

        // The column count equals the number of steps so every step sits in one row, and a new
        // child adapter is built on each bind; getLsApplyFormProcesses must not return null here.
        if (list.get(mPosition).getLsApplyFormProcesses().size() > 0) {
            myHolder.item_apply_progress_gv.setVisibility(View.VISIBLE);
            myHolder.item_apply_progress_gv.setNumColumns(list.get(mPosition).getLsApplyFormProcesses().size());
            ApplyProgressSecondAdapter adapter = new ApplyProgressSecondAdapter(context, list.get(mPosition).getLsApplyFormProcesses());
            myHolder.item_apply_progress_gv.setAdapter(adapter);
        } else {
            myHolder.item_apply_progress_gv.setVisibility(View.GONE);
        }

        // With no remark, the expand icon is INVISIBLE rather than GONE, so it keeps its space and
        // the row layout stays aligned.
        if (TextUtils.isEmpty(list.get(mPosition).getRemark())) {
            myHolder.item_apply_progress_more_iv.setVisibility(View.INVISIBLE);
            myHolder.item_apply_progress_more_info_ll.setVisibility(View.GONE);
        } else {
            myHolder.item_apply_progress_more_iv.setVisibility(View.VISIBLE);
            myHolder.item_apply_progress_more_info_ll.setVisibility(View.GONE);

            // The open or closed state lives on the bean, not the view, so it survives view
            // recycling and is restored on every bind.
            if (list.get(mPosition).isShowSecond()) {
                myHolder.item_apply_progress_more_iv.setVisibility(View.GONE);
                myHolder.item_apply_progress_more_info_ll.setVisibility(View.VISIBLE);
                myHolder.item_apply_progress_more_tag_tv.setText("【" + list.get(mPosition).getProcessName() + "】" + "通知");
                // The two-argument fromHtml exists from Android N onward; older versions fall back
                // to the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    myHolder.item_apply_progress_more_info_tv.setText(Html.fromHtml(list.get(mPosition).getRemark(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    myHolder.item_apply_progress_more_info_tv.setText(Html.fromHtml(list.get(mPosition).getRemark()));
                }
            } else {
                myHolder.item_apply_progress_more_iv.setVisibility(View.VISIBLE);
                myHolder.item_apply_progress_more_info_ll.setVisibility(View.GONE);
            }

            myHolder.item_apply_progress_more_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mPosition is captured when the row is bound; the full refresh rebinds every
                    // row, so the icon and panel visibility follow the new flag.
                    list.get(mPosition).setShowSecond(true);
                    notifyDataSetChanged();
                }
            });
            myHolder.item_apply_progress_close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.get(mPosition).setShowSecond(false);
                    notifyDataSetChanged();
                }
            });
        }

        // Tapping the job-info area opens the job detail screen for this row's job second ID.
        myHolder.item_apply_progress_jobinfo_parent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, JobDetailActivity.class);
                mIntent.putExtra("mJobSecondId", list.get(mPosition).getJobSecondID());
                context.startActivity(mIntent);
            }
        });

        // Tapping the job title opens the application form for the same job ID, with mFlag set to
        // 2 and mCurrentIsChat set to false.
        myHolder.item_apply_progress_job_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, ApplicationFormActivity.class);
                mIntent.putExtra("mCurrentIsChat", false);
                mIntent.putExtra("mFlag", 2);
                mIntent.putExtra("mJobID", list.get(mPosition).getJobSecondID());
                context.startActivity(mIntent);
            }
        });
    }

    /**
     * 由于每个item有头布局和脚布局，所以真实数据需要通过下面方法获取
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // The nested conditional reduces to position - 1 whenever a header exists and to position
        // otherwise; the footer never shifts the data index.
        return headerView == null && footerView == null ? position : headerView == null && footerView != null ? position : headerView != null && footerView == null ? position - 1 : position - 1;
    }

    @Override
    public int getItemCount() {
        // Counts the list size plus one for each non-null header and footer; for example, 4 items
        // with both views set gives 6.
        return headerView == null && footerView == null ? list.size() : headerView == null && footerView != null ? list.size() + 1 : headerView != null && footerView == null ? list.size() + 1 : list.size() + 2;
    }

    /**
     * Looks up every child view once per inflated row, so binding does not repeat findViewById
     * calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView item_apply_progress_job_tv, item_apply_progress_call_tv, item_apply_progress_info_tv, item_apply_progress_company_tv, item_apply_progress_more_info_tv, item_apply_progress_more_tag_tv;
        ImageView item_apply_progress_company_logo_iv, item_apply_progress_more_iv, item_apply_progress_close_iv;
        TextView item_apply_progress_line_tv;
        LinearLayout item_apply_progress_more_info_ll;
        RelativeLayout item_apply_progress_jobinfo_parent_rl;
        GridView item_apply_progress_gv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            item_apply_progress_job_tv = itemView.findViewById(R.id.item_apply_progress_job_tv);
            item_apply_progress_call_tv = itemView.findViewById(R.id.item_apply_progress_call_tv);
            item_apply_progress_info_tv = itemView.findViewById(R.id.item_apply_progress_info_tv);
            item_apply_progress_company_logo_iv = itemView.findViewById(R.id.item_apply_progress_company_logo_iv);
            item_apply_progress_company_tv = itemView.findViewById(R.id.item_apply_progress_company_tv);
            item_apply_progress_more_iv = itemView.findViewById(R.id.item_apply_progress_more_iv);
            item_apply_progress_line_tv = itemView.findViewById(R.id.item_apply_progress_line_tv);
            item_apply_progress_more_info_ll = itemView.findViewById(R.id.item_apply_progress_more_info_ll);
            item_apply_progress_more_info_tv = itemView.findViewById(R.id.item_apply_progress_more_info_tv);
            item_apply_progress_close_iv = itemView.findViewById(R.id.item_apply_progress_close_iv);
            item_apply_progress_jobinfo_parent_rl = itemView.findViewById(R.id.item_apply_progress_jobinfo_parent_rl);
            item_apply_progress_gv = itemView.findViewById(R.id.item_apply_progress_gv);
            item_apply_progress_more_tag_tv = itemView.findViewById(R.id.item_apply_progress_more_tag_tv);

        }
    }

}
