/*
 * Shows a RecyclerView list of CpDownCollCvBean résumé rows. A caller-supplied header view can sit
 * at position 0 and a footer view at the last position. getItemCount, getItemViewType and
 * onBindViewHolder all work out positions from whether headerView and footerView are non-null, so
 * the three must stay in step. Each data row shows name, household register, age, degree, avatar,
 * school, school tag and major, and hides its divider on the last entry. Tapping a row checks the
 * stored certification status, then either asks the user to certify or opens the résumé screen
 * with an id and a source code.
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

import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.company.bean.CpDownCollCvBean;
import com.zendaza.wutongguo.company.cert.CpCertActivity;
import com.zendaza.wutongguo.company.resume.CpMyResumeActivity;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideCircleTransform;
import com.zendaza.wutongguo.utils.HintDialogUtil;
import com.zendaza.wutongguo.utils.SharePreferenceManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 说明：人才库-收藏夹里的简历列表
 */
public class CpDownCollCvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Formats only the year part. The constructor uses it for the current year and
     * onBindViewHolder uses it for each birthday year, so both sides of the age subtraction come
     * from the same pattern.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
    /**
     * Captured once in the constructor and reused for every row's age.
     */
    private int mCurrentYear=0;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference and not copied, so a caller that changes the list must notify the adapter
     * itself.
     */
    private List<CpDownCollCvBean> list;

    public CpDownCollCvAdapter(Context context, List<CpDownCollCvBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        // Parses the formatted year text into an int, passing 0 as the fallback argument.
        this.mCurrentYear = AppUtils.toInt(sdf.format(new Date()), 0);
    }

    private View footerView;
    private View headerView;
    /**
     * These type codes only need to be distinct, because onCreateViewHolder and onBindViewHolder
     * branch on them.
     */
    private static final int TYPE_FOOTER = 2;//最后一项
    private static final int TYPE_HEADER = 3;//第一项
    private static final int TYPE_NORMAL = 1;//中间项

    //设置底部布局
    public void setFooterView(View view) {
        // The footer is assigned before the notify call, so getItemCount already counts it and
        // getItemCount() - 1 is the footer's new position.
        footerView = view;
        //通知底部布局更新
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    //设置头部布局
    public void setHeaderView(View view) {
        // The header always takes position 0, which shifts every data row down by one.
        headerView = view;
        //通知头部布局更新
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    //隐藏底部布局
    public void setFooterViewHide() {
        // Clears the footer and redraws everything, since the item count drops by one.
        footerView = null;
        //通知刷新布局
        notifyDataSetChanged();
    }

    //不同type返回不同布局
    @Override
    public int getItemViewType(int position) {
        // Footer is tested before header. With an empty list and both views set, the count is 2,
        // giving the header at 0 and the footer at 1. With only a footer, the single position 0 is
        // the footer.
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else if (headerView != null && position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Header and footer holders wrap the one stored view instead of inflating a layout, so
            // only one header row and one footer row can exist.
            return new FooterViewHolder(footerView);
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        // Passing the parent with false gives the row its layout params without attaching it;
        // RecyclerView attaches it later.
        View view = inflater.inflate(R.layout.item_cp_download_cv_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows have nothing to bind.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Any other position was created as MyViewHolder in onCreateViewHolder, so the cast
        // matches.
        final MyViewHolder cvHolder = (MyViewHolder) holder;
        // The index comes from the position argument, corrected for the header.
        final int mPosition = headerView == null ? position : position - 1;
        //name
        cvHolder.item_cp_download_name_tv.setText(list.get(mPosition).getPaName());
        //户口
        if (!TextUtils.isEmpty(list.get(mPosition).getAccountPlace())) {
            // Every field sets visibility in both branches because holders are recycled and may
            // still show a previous row's state.
            cvHolder.item_cp_download_hj_tv.setVisibility(View.VISIBLE);
            cvHolder.item_cp_download_hj_tv.setText("户籍" + list.get(mPosition).getAccountPlace());
        } else {
            cvHolder.item_cp_download_hj_tv.setVisibility(View.GONE);
        }
        //age
        if (!TextUtils.isEmpty(list.get(mPosition).getBirthDay())) {
            cvHolder.item_cp_download_age_tv.setVisibility(View.VISIBLE);
            // Age is the difference of calendar years only, ignoring month and day. A birthday
            // eight years before the current year shows 8岁 whether or not that birthday has passed
            // yet.
            int toInt = AppUtils.toInt(sdf.format(AppUtils.toDate(list.get(mPosition).getBirthDay())), 0);
            cvHolder.item_cp_download_age_tv.setText((mCurrentYear - toInt) + "岁");
        } else {
            cvHolder.item_cp_download_age_tv.setVisibility(View.GONE);
        }
        //学历
        if (!TextUtils.isEmpty(list.get(mPosition).getDegree())) {
            cvHolder.item_cp_download_xl_tv.setVisibility(View.VISIBLE);
            cvHolder.item_cp_download_xl_tv.setText(list.get(mPosition).getDegree());
        } else {
            cvHolder.item_cp_download_xl_tv.setVisibility(View.GONE);
        }
        //face icon
        if (TextUtils.isEmpty(list.get(mPosition).getPhoto())) {
            // isGender() true selects the woman icon and false the man icon, both here and as the
            // Glide placeholder and error images.
            if (list.get(mPosition).isGender()) {
                cvHolder.item_cp_download_faicon_iv.setImageResource(R.mipmap.icon_pa_mine_woman);
            } else {
                cvHolder.item_cp_download_faicon_iv.setImageResource(R.mipmap.icon_pa_mine_man);
            }
        } else {
            if (list.get(mPosition).isGender()) {
                // Center-crops first, then applies the circle transform, so the avatar fills a
                // circle.
                Glide.with(context)
                        .load(list.get(mPosition).getPhoto())
                        .placeholder(R.mipmap.icon_pa_mine_woman)
                        .error(R.mipmap.icon_pa_mine_woman)
                        .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)})
                        .into(cvHolder.item_cp_download_faicon_iv);
            } else {
                Glide.with(context)
                        .load(list.get(mPosition).getPhoto())
                        .placeholder(R.mipmap.icon_pa_mine_man)
                        .error(R.mipmap.icon_pa_mine_man)
                        .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)})
                        .into(cvHolder.item_cp_download_faicon_iv);
            }
        }
        //学校
        if (!TextUtils.isEmpty(list.get(mPosition).getSchoolName())) {
            cvHolder.item_cp_download_school_tv.setVisibility(View.VISIBLE);
            // Names longer than 12 characters are cut. A 15-character name shows its first 12 plus
            // "...", while a 12-character name shows unchanged.
            if (list.get(mPosition).getSchoolName().length() > 12) {
                cvHolder.item_cp_download_school_tv.setText(list.get(mPosition).getSchoolName().substring(0, 12) + "...");
            } else {
                cvHolder.item_cp_download_school_tv.setText(list.get(mPosition).getSchoolName());
            }
        } else {
            cvHolder.item_cp_download_school_tv.setVisibility(View.GONE);
        }
        //icon
        cvHolder.item_cp_download_school_tag_iv.setVisibility(View.GONE);
        // Only the exact strings "985" and "211" show a tag image; any other value leaves the tag
        // hidden.
        if (list.get(mPosition).getSchoolType().equals("985")) {
            cvHolder.item_cp_download_school_tag_iv.setVisibility(View.VISIBLE);
            cvHolder.item_cp_download_school_tag_iv.setImageResource(R.mipmap.icon_985);
        } else if (list.get(mPosition).getSchoolType().equals("211")) {
            cvHolder.item_cp_download_school_tag_iv.setVisibility(View.VISIBLE);
            cvHolder.item_cp_download_school_tag_iv.setImageResource(R.mipmap.icon_211);
        } else {
            cvHolder.item_cp_download_school_tag_iv.setVisibility(View.GONE);
        }
        //专业
        if (!TextUtils.isEmpty(list.get(mPosition).getMajorName())) {
            cvHolder.item_cp_download_major_tv.setVisibility(View.VISIBLE);
            cvHolder.item_cp_download_major_tv.setText(list.get(mPosition).getMajorName());
        } else {
            cvHolder.item_cp_download_major_tv.setVisibility(View.GONE);
        }
        //line
        if (mPosition == list.size() - 1) {
            // Uses the list index rather than the adapter position, so a header or footer does not
            // change which row loses its divider.
            cvHolder.item_cp_download_line_tv.setVisibility(View.GONE);
        }else{
            cvHolder.item_cp_download_line_tv.setVisibility(View.VISIBLE);
        }
        //事件
        cvHolder.item_cp_download_cv_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only certification status "2" lets the tap through. Any other value, null
                // included, shows a dialog whose right button opens CpCertActivity and whose other
                // callbacks do nothing.
                if (!"2".equals(SharePreferenceManager.getInstance().getCpMain().getCpMain().getCertificationStatus())) {
                    HintDialogUtil.showCommonImageDialog(context, R.mipmap.icon_null_data,
                            "贵企业信息暂未认证\n认证后可免费查看简历及联系方式", "", "去认证", new HintDialogUtil.DialogOnclickListener() {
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
                    Intent intent = new Intent(context, CpMyResumeActivity.class);
                    // A non-empty CvMainID takes precedence: "123" is sent as mRequestId "-123"
                    // with mSource 3. Otherwise PaMainID is sent unchanged with mSource 2.
                    if (!TextUtils.isEmpty(list.get(mPosition).getCvMainID())) {
                        intent.putExtra("mSource", 3);
                        intent.putExtra("mRequestId", "-" + list.get(mPosition).getCvMainID());
                    } else {
                        intent.putExtra("mSource", 2);
                        intent.putExtra("mRequestId", list.get(mPosition).getPaMainID());
                    }
                    context.startActivity(intent);
                }
            }
        });
    }

    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null && footerView == null ? position : headerView == null && footerView != null ? position : headerView != null && footerView == null ? position - 1 : position - 1;
    }

    @Override
    public int getItemCount() {
        // With 5 entries: no header or footer gives 5, exactly one of them gives 6, and both give
        // 7.
        return headerView == null && footerView == null ? list.size() : headerView == null && footerView != null ? list.size() + 1 : headerView != null && footerView == null ? list.size() + 1 : list.size() + 2;
    }

    /**
     * Looks up a row's views once per inflated layout, so binding does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout item_cp_download_cv_parent_ll;
        ImageView item_cp_download_faicon_iv, item_cp_download_school_tag_iv;
        TextView item_cp_download_name_tv, item_cp_download_hj_tv, item_cp_download_age_tv, item_cp_download_school_tv,
                item_cp_download_xl_tv, item_cp_download_major_tv, item_cp_download_line_tv;

        public MyViewHolder(View v) {
            super(v);
            item_cp_download_cv_parent_ll = (LinearLayout) v.findViewById(R.id.item_cp_download_cv_parent_ll);
            item_cp_download_faicon_iv = (ImageView) v.findViewById(R.id.item_cp_download_faicon_iv);
            item_cp_download_school_tag_iv = (ImageView) v.findViewById(R.id.item_cp_download_school_tag_iv);

            item_cp_download_name_tv = (TextView) v.findViewById(R.id.item_cp_download_name_tv);
            item_cp_download_hj_tv = (TextView) v.findViewById(R.id.item_cp_download_hj_tv);
            item_cp_download_age_tv = (TextView) v.findViewById(R.id.item_cp_download_age_tv);
            item_cp_download_xl_tv = (TextView) v.findViewById(R.id.item_cp_download_xl_tv);
            item_cp_download_school_tv = (TextView) v.findViewById(R.id.item_cp_download_school_tv);
            item_cp_download_major_tv = (TextView) v.findViewById(R.id.item_cp_download_major_tv);
            item_cp_download_line_tv = (TextView) v.findViewById(R.id.item_cp_download_line_tv);
        }
    }
}
