/*
 * Shows company brochure cards in a RecyclerView, with an optional header placed before them and
 * an optional footer after them. getItemCount and getItemViewType treat the header as position 0
 * and the footer as the last position, and onBindViewHolder subtracts the header to find the list
 * index. Header and footer are supplied as ready-made views and are never bound. Each card shows a
 * logo, a badge, a company info line, job-name tags and region names. Region names that match the
 * places given by setWorkPlace are highlighted. Tapping a card opens the second brochure when it
 * has one, and otherwise hands the company id to AppUtils.requestAndGoCp.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.CpBrochureBean;
import com.zendaza.wutongguo.personal.cporjob.CpDetailActivity;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideRoundTransform;
import com.zendaza.wutongguo.view.flowlayout.FlowLayout;
import com.zendaza.wutongguo.view.flowlayout.TagAdapter;
import com.zendaza.wutongguo.view.flowlayout.TagFlowLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FamousCpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CpBrochureBean> list;
    private Drawable drawableRight1 = null;

    private LayoutInflater inflater;
    private View headerView;
    private View footerView;

    /**
     * View types that keep the header and footer holders apart from the normal cards.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;

    /**
     * Comma-separated place names that are compared with each card's regions; while this is empty,
     * regions are shown plainly.
     */
    private String workPlace = "";

    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
    private SimpleDateFormat sdf4 = new SimpleDateFormat("HH:mm");

    public FamousCpAdapter(Context context, List<CpBrochureBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The footer is assigned before notifying, so getItemCount already counts it; with 5 items and
     * no header, the insert is reported at position 5.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * The header always sits at position 0, so every card shifts down by one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Dropping the footer changes the count, and the full refresh makes the list re-read it.
     */
    public void setFooterViewHide() {
        footerView = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test runs first. With both views and an empty list the count is 2: position 0
        // is the header and position 1 is the footer.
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
            return new FooterViewHolder(footerView);
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        } else {
            // Normal cards are inflated from the item layout and wrapped in a MyViewHolder.
            View view = inflater.inflate(R.layout.item_famous_cp_layout, null);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mholder, final int position) {
        // Header and footer keep whatever content their owners put in them, so binding does
        // nothing for them.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        } else {
            final MyViewHolder holder = (MyViewHolder) mholder;
            // The list index is the bound position minus the header.
            final int mPosition = headerView == null ? position : position - 1;

            // The image loads with a placeholder and error image and is center-cropped before the
            // rounding transform. With no URL, the pending Glide request on this recycled view is
            // cleared first, so an old load cannot replace the placeholder later.
            if (!TextUtils.isEmpty(list.get(mPosition).getFileUrl())) {
                Glide.with(context).load(list.get(mPosition).getFileUrl()).placeholder(R.mipmap.icon_zhanwei_white).error(R.mipmap.icon_zhanwei_white).transform(new CenterCrop(context), new GlideRoundTransform(context, 7)).into(holder.item_famous_cp_iv);
            } else {
                Glide.clear(holder.item_famous_cp_iv);
                holder.item_famous_cp_iv.setImageResource(R.mipmap.icon_zhanwei_white);
            }
            holder.item_famous_cp_name_tv.setText(list.get(mPosition).getCpBrochureName());
            // The drawable is reset for recycled rows. A non-empty SalesOut then wins over
            // SalesIn, so only one badge ever appears.
            holder.item_famous_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (!TextUtils.isEmpty(list.get(mPosition).getSalesOut())) {
                holder.item_famous_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_500_world_item), null);
            } else {
                if (!TextUtils.isEmpty(list.get(mPosition).getSalesIn())) {
                    holder.item_famous_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_500_china_item), null);
                } else {
                    holder.item_famous_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            // Region, size and industry are joined with " | ", skipping empty ones: region "A", no
            // size and industry "B" give "A | B".
            String info = "";
            if (!TextUtils.isEmpty(list.get(mPosition).getCpRegionName())) {
                info = list.get(mPosition).getCpRegionName();
            }
            if (!TextUtils.isEmpty(list.get(mPosition).getCompanySize())) {
                if (info.isEmpty()) {
                    info = list.get(mPosition).getCompanySize();
                } else {
                    info = info + " | " + list.get(mPosition).getCompanySize();
                }
            }
            if (!TextUtils.isEmpty(list.get(mPosition).getIndustry())) {
                if (info.isEmpty()) {
                    info = list.get(mPosition).getIndustry();
                } else {
                    info = info + " | " + list.get(mPosition).getIndustry();
                }
            }
            holder.item_famous_cp_info_tv.setText(info);

            //职位名称标签
            List<String> flowList = new ArrayList<>();
            if (!TextUtils.isEmpty(list.get(mPosition).getJobName())) {
                // The pipe is escaped because split takes a regex, and each piece is trimmed: "X |
                // Y" becomes tags "X" and "Y".
                String[] spList = list.get(mPosition).getJobName().split("\\|");
                for (int i = 0; i < spList.length; i++) {
                    flowList.add(spList[i].trim());
                }
            }
            if (flowList.size() > 0) {
                holder.item_famous_cp_top_tfl.setVisibility(View.VISIBLE);
                // A new TagAdapter is built on each bind from this card's tags. Tags longer than 7
                // characters show their first 7 plus "...".
                TagAdapter tagAdapter = new TagAdapter<String>(flowList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tag = (TextView) LayoutInflater.from(context).inflate(R.layout.item_cp_branch_layout, holder.item_famous_cp_top_tfl, false);
                        if (s.length() > 7) {
                            tag.setText(s.substring(0, 7) + "...");
                        } else {
                            tag.setText(s);
                        }
                        return tag;
                    }
                };
                holder.item_famous_cp_top_tfl.setAdapter(tagAdapter);
            } else {
                holder.item_famous_cp_top_tfl.setVisibility(View.GONE);
            }

            //地区
            if (!TextUtils.isEmpty(list.get(mPosition).getRegionName())) {
                holder.item_famous_cp_top_place_tv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(workPlace)) {
                    String regionStr = "";
                    // Regions split on "、" and places on ",". A region matches when either string
                    // contains the other, and matched regions are wrapped in a colored font tag.
                    // Regions "A、B" with place "B" give "A、<font ...>B</font>".
                    String[] workPlaceRegionNames = list.get(mPosition).getRegionName().split("、");
                    //匹配到工作地点的地区高亮显示
                    String[] workPlaces = workPlace.split(",");
                    for (int i = 0; i < workPlaceRegionNames.length; i++) {
                        boolean contain = false;
                        for (int j = 0; j < workPlaces.length; j++) {
                            if (workPlaceRegionNames[i].contains(workPlaces[j]) || workPlaces[j].contains(workPlaceRegionNames[i])) {
                                contain = true;
                                break;
                            }
                        }
                        if (contain) {
                            if (TextUtils.isEmpty(regionStr)) {
                                regionStr = "<font color='#09C575'>" + workPlaceRegionNames[i] + "</font>";
                            } else {
                                regionStr += "、<font color='#09C575'>" + workPlaceRegionNames[i] + "</font>";
                            }
                        } else {
                            if (TextUtils.isEmpty(regionStr)) {
                                regionStr = workPlaceRegionNames[i];
                            } else {
                                regionStr += "、" + workPlaceRegionNames[i];
                            }
                        }

                    }
                    // From API 24 the flags overload of Html.fromHtml is used; older versions use
                    // the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        holder.item_famous_cp_top_place_tv.setText(Html.fromHtml(regionStr, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        holder.item_famous_cp_top_place_tv.setText(Html.fromHtml(regionStr));
                    }
                } else {
                    // With no work place set, the region string is shown as stored.
                    holder.item_famous_cp_top_place_tv.setText(list.get(mPosition).getRegionName());
                }
            } else {
                holder.item_famous_cp_top_place_tv.setVisibility(View.GONE);
            }

            holder.item_famous_cp_parent_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A non-empty second brochure id opens CpDetailActivity on tab 1 with both
                    // ids; otherwise only the company id is passed on.
                    if (!TextUtils.isEmpty(list.get(mPosition).getCpBrochureSecondID())) {
                        //二次手册不为空，去二次手册
                        Intent intent = new Intent(context, CpDetailActivity.class);
                        intent.putExtra("mTabPosition", 1);
                        intent.putExtra("mCompanySecondId", list.get(mPosition).getCpSecondID());
                        intent.putExtra("mBrouchSecondId", list.get(mPosition).getCpBrochureSecondID());
                        context.startActivity(intent);
                    } else {
                        AppUtils.requestAndGoCp(context, list.get(mPosition).getCpSecondID(), 0);
                    }
                }
            });

            // Compares the list index rather than the adapter position, so the footer does not
            // keep the last card's divider visible.
            if (mPosition == list.size() - 1) {
                holder.item_famous_cp_line_tv.setVisibility(View.GONE);
            } else {
                holder.item_famous_cp_line_tv.setVisibility(View.VISIBLE);
            }
        }
    }


    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null ? (footerView == null ? position : position) : (footerView == null ? position - 1 : position - 1);
    }


    @Override
    public int getItemCount() {
        // Adds one slot for each extra view: 10 cards with both a header and a footer give 12.
        return headerView == null ? (footerView == null ? list.size() : list.size() + 1) : (footerView == null ? list.size() + 1 : list.size() + 2);
    }


    /**
     * Looks up every card view once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView item_famous_cp_iv;
        TextView item_famous_cp_name_tv;
        TextView item_famous_cp_info_tv;
        TagFlowLayout item_famous_cp_top_tfl;
        TextView item_famous_cp_line_tv;
        RelativeLayout item_famous_cp_parent_rl;
        TextView item_famous_cp_top_place_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_famous_cp_iv = (ImageView) itemView.findViewById(R.id.item_famous_cp_iv);
            item_famous_cp_name_tv = (TextView) itemView.findViewById(R.id.item_famous_cp_name_tv);
            item_famous_cp_info_tv = (TextView) itemView.findViewById(R.id.item_famous_cp_info_tv);
            item_famous_cp_top_tfl = (TagFlowLayout) itemView.findViewById(R.id.item_famous_cp_top_tfl);
            item_famous_cp_line_tv = (TextView) itemView.findViewById(R.id.item_famous_cp_line_tv);
            item_famous_cp_parent_rl = (RelativeLayout) itemView.findViewById(R.id.item_famous_cp_parent_rl);
            item_famous_cp_top_place_tv = (TextView) itemView.findViewById(R.id.item_famous_cp_top_place_tv);
        }
    }

    /**
     * No refresh is triggered here, so the new places show only on cards bound afterwards.
     */
    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }
}
