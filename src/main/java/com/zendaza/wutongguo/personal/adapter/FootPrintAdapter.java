/*
 * Shows a list of FootPrintBean records as rows in a RecyclerView, with an optional header view at
 * position 0 and an optional footer view at the last position. getItemCount and getItemViewType
 * both work out the row layout from whether headerView and footerView are null. onBindViewHolder
 * subtracts the header row to find the data index. Each data row shows a logo, a name, a joined
 * info line and a badge icon, and a tap opens a company detail screen or passes the company id to
 * AppUtils. The adapter keeps the caller's list itself, so changes to it appear only after a
 * notify call.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.FootPrintBean;
import com.zendaza.wutongguo.personal.cporjob.CpDetailActivity;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class FootPrintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<FootPrintBean> list;


    private Drawable drawableRight1 = null;

    // 当前年份
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);


    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");




    //三种布局类型
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;
    /**
     * Single shared views for the header and footer rows; null means that row is absent, and each
     * one set adds one to getItemCount.
     */
    private View footerView;
    private View headerView;

    /**
     * Keeps the caller's list rather than a copy and builds the inflater used for data rows.
     */
    public FootPrintAdapter(Context context, List<FootPrintBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // The footer field is already set here, so getItemCount() - 1 is the position of the newly
        // added footer.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // The header always takes position 0, which moves every data row down by one.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }
    public void setFooterViewHide(){
        this.footerView = null;
        // Removing the footer changes the row count, so the whole list is refreshed instead of a
        // single removal being notified.
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        // The footer takes the last position, the header takes position 0, and every other
        // position is a data row. Example: 3 items with both views give 5 rows: 0 header, 1 to 3
        // data, 4 footer. With an empty list and both views, 0 is the header and 1 the footer.
        if (footerView == null) {
            if (headerView == null) {
                return TYPE_NORMAL;
            }
            if (position == 0) {
                return TYPE_HEADER;
            }
            return TYPE_NORMAL;
        }else {
            // 有 footerView 并且到了最后一位
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }else {
                if (headerView == null) {
                    return TYPE_NORMAL;
                }
                if (position == 0) {
                    return TYPE_HEADER;
                }
                return TYPE_NORMAL;
            }

        }
    }
    //根据类型创建不同的View
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        //根据类型创建不同的View
        if (type == TYPE_FOOTER) {
            // Header and footer holders wrap the one stored View, so each is built from that same
            // instance.
            return new FooterViewHolder(footerView);
        } else if (type == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        // Inflated with no parent, so the layout_ attributes on the row's root element in the XML
        // are not applied.
        View view = inflater.inflate(R.layout.item_foot_print_layout,null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (getItemViewType(position) == TYPE_FOOTER) {  //如果是footerview，则不处理数据
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {  //如果是HeaderView，则不处理数据
            return;
        }
        // The data index is the bound position minus the header row. The click listener below
        // keeps the index from bind time.
        final MyViewHolder myHolder = (MyViewHolder) holder;
        //下面进行实际赋值
        final int mPosition = headerView == null ? position : position - 1;


        // Image order is getLogoUrl, then getCpBrandLogo, else the placeholder.
        if( TextUtils.isEmpty( list.get( mPosition ).getLogoUrl() ) ) {  //如果Logo不存在
            if (TextUtils.isEmpty(list.get(mPosition).getCpBrandLogo())) {
                // Clearing cancels any Glide load still pending for this recycled ImageView, so
                // that load cannot replace the placeholder later.
                Glide.clear(myHolder.item_foot_print_iv);
                myHolder.item_foot_print_iv.setImageResource(R.mipmap.icon_zhanwei_white);
            }else {
                // The brand logo is center-cropped, then passed through GlideRoundTransform with
                // 5. The placeholder shows while it loads and if it fails.
                Glide.with( context )
                        .load( list.get( mPosition ).getCpBrandLogo() )
                        .placeholder(R.mipmap.icon_zhanwei_white)
                        .error(R.mipmap.icon_zhanwei_white)
                        .transform(new CenterCrop( context ), new GlideRoundTransform(context, 5))
                        .into( myHolder.item_foot_print_iv );
            }
        }else {
            Glide.with( context )
                    .load( list.get( mPosition ).getLogoUrl() )
                    .placeholder(R.mipmap.icon_zhanwei_white)
                    .error(R.mipmap.icon_zhanwei_white)
                    .transform(new CenterCrop( context ), new GlideRoundTransform(context, 5))
                    .into( myHolder.item_foot_print_iv );
        }
        myHolder.item_foot_print_title_tv.setText( list.get( mPosition ).getName() );

        // Joins the non-empty values of full name, company size and industry with " | ", in that
        // order. Example: full name "A", empty size and industry "B" give "A | B". If all three
        // are empty, the line is empty.
        String info = "";
        if( !TextUtils.isEmpty( list.get( mPosition ).getFullName() ) ) {
            info = list.get( mPosition ).getFullName();
        }
        if( !TextUtils.isEmpty( list.get( mPosition ).getDcCompanySizeName() ) ) {
            if( info.isEmpty() ) {
                info = list.get( mPosition ).getDcCompanySizeName();
            }else {
                info += " | " + list.get( mPosition ).getDcCompanySizeName();
            }

        }
        if( !TextUtils.isEmpty( list.get( mPosition ).getCpIndustry() ) ) {
            if( info.isEmpty() ) {
                info = list.get( mPosition ).getCpIndustry();
            }else {
                info += " | " + list.get( mPosition ).getCpIndustry();
            }

        }
        myHolder.item_foot_print_info_tv.setText( info );

        // Cleared first because the holder may be recycled from a row that showed a badge.
        myHolder.item_foot_print_title_tv.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null );
        // The world badge takes priority over the china badge. The china badge needs at least one
        // of the three china fields to be non-empty.
        if( !TextUtils.isEmpty( list.get( mPosition ).getWorld() ) ) {
            myHolder.item_foot_print_title_tv.setCompoundDrawablesWithIntrinsicBounds( null, null, ContextCompat.getDrawable(context, R.mipmap.icon_500_world_item), null );
        }else if( !TextUtils.isEmpty( list.get( mPosition ).getChina() ) || !TextUtils.isEmpty( list.get( mPosition ).getChina2() ) || !TextUtils.isEmpty( list.get( mPosition ).getChina3() ) ) {
            myHolder.item_foot_print_title_tv.setCompoundDrawablesWithIntrinsicBounds( null, null, ContextCompat.getDrawable(context, R.mipmap.icon_500_china_item), null );
        }else {
            myHolder.item_foot_print_title_tv.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null );
        }


        // Each bind replaces the holder's previous listener. A non-empty second id opens
        // CpDetailActivity on tab 1 with both the company id and the second id. Otherwise only the
        // company id goes to AppUtils.requestAndGoCp, with 0.
        myHolder.item_foot_print_parent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( !TextUtils.isEmpty( list.get( mPosition ).getSecondID() ) ) {
                    Intent intent = new Intent( context, CpDetailActivity.class );
                    intent.putExtra( "mTabPosition", 1 );
                    intent.putExtra( "mCompanySecondId", list.get( mPosition ).getCpSecondID() );
                    intent.putExtra( "mBrouchSecondId", list.get( mPosition ).getSecondID() );
                    context.startActivity( intent );
                }else {
                    AppUtils.requestAndGoCp(context,list.get(mPosition).getCpSecondID(),0);
                }
            }
        });


        //分割线
        if( (list.size() - 1) == mPosition ) {
            // Only the last data row hides its divider, even when a footer follows it.
            myHolder.item_foot_print_line_tv.setVisibility(View.GONE);
        }else {
            myHolder.item_foot_print_line_tv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Maps a holder's current layout position to a data index in the same way onBindViewHolder
     * maps its position.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // One row per list item, plus one each for the header and footer when they are set.
        if (headerView == null && footerView == null){
            return list.size();
        }else if (headerView == null && footerView != null){
            return list.size() + 1;
        }else if (headerView != null && footerView == null){
            return list.size() + 1;
        }else {
            return list.size()+2;
        }
    }

    /**
     * Holds the row's child views, looked up once when the holder is created so that each bind
     * skips findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView item_foot_print_iv;
        RelativeLayout item_foot_print_parent_rl;
        TextView item_foot_print_title_tv;
        TextView item_foot_print_info_tv;
        TextView item_foot_print_line_tv;

        public MyViewHolder(View itemView) {
            super(itemView);

            item_foot_print_iv = itemView.findViewById(R.id.item_foot_print_iv);
            item_foot_print_parent_rl = itemView.findViewById(R.id.item_foot_print_parent_rl);
            item_foot_print_title_tv = itemView.findViewById(R.id.item_foot_print_title_tv);
            item_foot_print_info_tv = itemView.findViewById(R.id.item_foot_print_info_tv);
            item_foot_print_line_tv = itemView.findViewById(R.id.item_foot_print_line_tv);


        }
    }


}
