/*
 * Shows a list of candidate résumés in a RecyclerView, with an optional header view in front and
 * an optional footer view at the end, each taking one extra position. getItemCount and
 * getItemViewType both read the header and footer fields, so position 0 is the header when one is
 * set and the last position is the footer when one is set. onBindViewHolder moves the position
 * back by one when a header exists, then indexes the shared list. Each bound row fills in name,
 * household place, age, degree, avatar, school and major. A tap either asks an uncertified company
 * to get certified or opens the résumé screen.
 */
package com.zendaza.wutongguo.company.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.company.bean.CpLookForTalentBean;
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

public class CpLookingForTalentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CpLookForTalentBean> list;
    private View headerView;
    private View footerView;
    private LayoutInflater inflater;
    /**
     * Formats only the year, so both today's date and a parsed birthday become a four-digit year
     * string for the age calculation.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
    /**
     * Year at construction time, worked out once and reused by every bind.
     */
    private int mCurrentYear = 0;

    //ITEM的类型：普通的条目、底部类型和头部类型
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_HEADER = 3;

    /**
     * Keeps a reference to the caller's list, so later changes to that list show once a notify
     * method is called.
     */
    public CpLookingForTalentAdapter(Context context, List<CpLookForTalentBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.mCurrentYear = AppUtils.toInt(sdf.format(new Date()),0);
    }

    /**
     * 设置脚布局View
     *
     * @param footerView
     */

    public void setFooterView(View footerView) {
        // Once the field is set, getItemCount already counts the footer, so getItemCount() - 1 is
        // the footer's own slot.
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    //获取脚布局view
    public View getFooterView() {
        return footerView;
    }

    //设置头布局view
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // The header always goes in at position 0, which moves every list row down by one
        // position.
        notifyItemInserted(0);
    }

    //获取头布局view
    public View getHeaderView() {
        return headerView;
    }

    //去除脚布局的视图
    public void setFooterViewHide() {
        // Clearing the field takes the footer out of getItemCount; the whole list is refreshed
        // instead of a single removal being reported.
        footerView = null;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Footer is tested before header. With an empty list and both views set (count 2),
        // position 1 is the footer and position 0 the header; with only a footer and an empty
        // list, position 0 is the footer.
        if (footerView != null && position == getItemCount() - 1) {
            //最后一个item设置为footerView
            return TYPE_FOOTER;
        }

        if (headerView != null && position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }


        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Header and footer holders wrap the one stored view instead of inflating a layout, so
        // each of these types has a single view instance.
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        // The parent is passed for layout params but the view is not attached; RecyclerView
        // attaches it.
        View view = inflater.inflate(R.layout.item_cp_download_cv_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Header and footer rows carry their own content, so nothing is bound for them.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Turns the adapter position into a list index; with a header, position 1 maps to index 0
        // and position 5 to index 4.
        int mPosition = headerView == null ? position : position - 1;


        //名字
        myViewHolder.item_cp_download_name_tv.setText(list.get(mPosition).getPaName());

        //处理户籍省份
        if (!TextUtils.isEmpty(list.get(mPosition).getAccountPlace())) {
            myViewHolder.item_cp_download_hj_tv.setVisibility(View.VISIBLE);
            myViewHolder.item_cp_download_hj_tv.setText("户籍" + list.get(mPosition).getAccountPlace());
        } else {
            myViewHolder.item_cp_download_hj_tv.setVisibility(View.GONE);
        }

        //处理年龄
        if (!TextUtils.isEmpty(list.get(mPosition).getBirthDay())) {
            myViewHolder.item_cp_download_age_tv.setVisibility(View.VISIBLE);
            // The birthday string is parsed by AppUtils.toDate and reformatted to just its year.
            int birthYear = AppUtils.toInt(sdf.format(AppUtils.toDate(list.get(mPosition).getBirthDay())),0);
            // Only calendar years are subtracted, so month and day are ignored and someone whose
            // birthday has not yet come this year is shown one year older.
            int age = mCurrentYear - birthYear;
            myViewHolder.item_cp_download_age_tv.setText(age+"岁");
        } else {
            myViewHolder.item_cp_download_age_tv.setVisibility(View.GONE);
        }

        //处理学历
        if (!TextUtils.isEmpty(list.get(mPosition).getDegree())) {
            myViewHolder.item_cp_download_xl_tv.setVisibility(View.VISIBLE);
            myViewHolder.item_cp_download_xl_tv.setText(list.get(mPosition).getDegree());
        } else {
            myViewHolder.item_cp_download_xl_tv.setVisibility(View.GONE);
        }

        // With no photo URL a built-in avatar is picked by gender: isGender true gives the woman
        // icon, false the man icon.
        if (TextUtils.isEmpty(list.get(mPosition).getPhoto())) {
            if (list.get(mPosition).isGender()) {
                myViewHolder.item_cp_download_faicon_iv.setImageResource(R.mipmap.icon_pa_mine_woman);
            } else {
                myViewHolder.item_cp_download_faicon_iv.setImageResource(R.mipmap.icon_pa_mine_man);
            }
        } else {
            // The same gender icon is used as the placeholder while loading and as the fallback if
            // loading fails.
            if (list.get(mPosition).isGender()) {
                // The photo URL is loaded as given. The image
                // is center-cropped, then made round.
                Glide.with(context).load(list.get(mPosition).getPhoto()).placeholder(R.mipmap.icon_pa_mine_woman).error(R.mipmap.icon_pa_mine_woman)
                        .transform(new CenterCrop(context), new GlideCircleTransform(context)).into(myViewHolder.item_cp_download_faicon_iv);
            } else {
                Glide.with(context).load(list.get(mPosition).getPhoto()).placeholder(R.mipmap.icon_pa_mine_man).error(R.mipmap.icon_pa_mine_man)
                        .transform(new CenterCrop(context), new GlideCircleTransform(context)).into(myViewHolder.item_cp_download_faicon_iv);
            }
        }


        //学校名称
        if (!TextUtils.isEmpty(list.get(mPosition).getSchoolName())) {
            myViewHolder.item_cp_download_school_tv.setVisibility(View.VISIBLE);
            // Names longer than 12 characters are cut to their first 12 plus "...", so a
            // 15-character name shows 12 characters and the ellipsis; a name of exactly 12 is
            // shown whole.
            if (list.get(mPosition).getSchoolName().length()>12) {
                myViewHolder.item_cp_download_school_tv.setText(list.get(mPosition).getSchoolName().substring(0,12)+"...");
            } else {
                myViewHolder.item_cp_download_school_tv.setText(list.get(mPosition).getSchoolName());
            }

        } else {
            myViewHolder.item_cp_download_school_tv.setVisibility(View.GONE);
        }

        //学校类型
        myViewHolder.item_cp_download_school_tag_iv.setVisibility(View.GONE);
        // Only the exact strings "985" and "211" show a tag image. The tag was set to GONE just
        // before, so a recycled row never keeps the tag of an earlier row.
        if (list.get(mPosition).getSchoolType().equals("985")) {
            myViewHolder.item_cp_download_school_tag_iv.setVisibility(View.VISIBLE);
            myViewHolder.item_cp_download_school_tag_iv.setImageResource(R.mipmap.icon_985);
        } else if (list.get(mPosition).getSchoolType().equals("211")) {
            myViewHolder.item_cp_download_school_tag_iv.setVisibility(View.VISIBLE);
            myViewHolder.item_cp_download_school_tag_iv.setImageResource(R.mipmap.icon_211);
        }else {
            myViewHolder.item_cp_download_school_tag_iv.setVisibility(View.GONE);
        }

        //专业名称
        if (!TextUtils.isEmpty(list.get(mPosition).getMajorName())) {
            myViewHolder.item_cp_download_major_tv.setVisibility(View.VISIBLE);
            myViewHolder.item_cp_download_major_tv.setText(list.get(mPosition).getMajorName());
        } else {
            myViewHolder.item_cp_download_major_tv.setVisibility(View.GONE);
        }

        // The divider is hidden only for the last list entry, so the final row has no trailing
        // line.
        if (mPosition==list.size()-1) {
            myViewHolder.item_cp_download_line_tv.setVisibility(View.GONE);
        } else {
            myViewHolder.item_cp_download_line_tv.setVisibility(View.VISIBLE);
        }


        //查看简历
        myViewHolder.item_cp_download_cv_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Certification status is read from the stored company profile at tap time; only
                // "2" counts as certified.
                if (!"2".equals(SharePreferenceManager.getInstance().getCpMain().getCpMain().getCertificationStatus())) {
                    // The dialog's right button opens the certification screen; the cancel and
                    // left-button callbacks do nothing.
                    HintDialogUtil.showCommonImageDialog(context, R.mipmap.icon_null_data, "贵企业信息暂未认证\n认证后可免费查看简历及联系方式", "", "去认证", new HintDialogUtil.DialogOnclickListener() {
                        @Override
                        public void DialogRightButton() {
                            context.startActivity(new Intent(context, CpCertActivity.class));
                        }

                        @Override
                        public void DialogCancel() {

                        }

                        @Override
                        public void DialogLeftButton() {

                        }
                    });
                } else {
                    //已经认证
                    Intent intent = new Intent(context, CpMyResumeActivity.class);
                    // When a résumé id is present, the screen gets source 3 and that id with a
                    // leading minus, so "57" becomes "-57"; otherwise it gets source 2 and the
                    // candidate's own id.
                    if (!TextUtils.isEmpty(list.get(mPosition).getCvMainID())) {
                        intent.putExtra("mSource", 3);
                        intent.putExtra("mRequestId", "-"+list.get(mPosition).getCvMainID());
                    } else {
                        intent.putExtra("mSource", 2);
                        intent.putExtra("mRequestId", list.get(mPosition).getPaMainID());
                    }

                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Turns a holder's layout position into a list index: one less whenever a header is set,
     * unchanged otherwise, since the footer comes after every row and moves none of them.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null && footerView == null ? position : headerView == null && footerView != null ? position : headerView != null && footerView == null ? position - 1 : position - 1;
    }

    @Override
    public int getItemCount() {
        // Adds one position for each extra view: 10 entries with header and footer give 12, with
        // only one of them 11, and with neither 10.
        return headerView == null && footerView == null ? list.size() : headerView == null && footerView != null ? list.size() + 1 : headerView != null && footerView == null ? list.size() + 1 : list.size() + 2;
    }

    /**
     * Holds the row's child views, looked up once from item_cp_download_cv_layout so that binds
     * skip repeated findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_cp_download_cv_parent_ll;
        TextView item_cp_download_name_tv;
        TextView item_cp_download_hj_tv;
        TextView item_cp_download_age_tv;
        TextView item_cp_download_xl_tv;
        ImageView item_cp_download_faicon_iv;
        ImageView item_cp_download_school_tag_iv;
        TextView item_cp_download_school_tv;
        TextView item_cp_download_major_tv;
        TextView item_cp_download_line_tv;


        public MyViewHolder(View itemView) {
            super(itemView);

            // This parent layout is the tap target for the whole row.
            item_cp_download_cv_parent_ll = (LinearLayout) itemView.findViewById(R.id.item_cp_download_cv_parent_ll);

            item_cp_download_faicon_iv = (ImageView) itemView.findViewById(R.id.item_cp_download_faicon_iv);
            item_cp_download_school_tag_iv = (ImageView) itemView.findViewById(R.id.item_cp_download_school_tag_iv);

            item_cp_download_name_tv = (TextView) itemView.findViewById(R.id.item_cp_download_name_tv);
            item_cp_download_hj_tv = (TextView) itemView.findViewById(R.id.item_cp_download_hj_tv);
            item_cp_download_age_tv = (TextView) itemView.findViewById(R.id.item_cp_download_age_tv);
            item_cp_download_xl_tv = (TextView) itemView.findViewById(R.id.item_cp_download_xl_tv);

            item_cp_download_school_tv = (TextView) itemView.findViewById(R.id.item_cp_download_school_tv);
            item_cp_download_major_tv = (TextView) itemView.findViewById(R.id.item_cp_download_major_tv);
            item_cp_download_line_tv = (TextView) itemView.findViewById(R.id.item_cp_download_line_tv);

        }
    }

}
