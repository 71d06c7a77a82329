/*
 * Draws one coloured bar per JobPowerBean in a RecyclerView, with each bar's width scaled by the
 * item's percent. The constructor fixes the full bar width from the screen width minus 170dp. Each
 * bind applies the final width and colour inside a one-shot global layout listener. An optional
 * header at position 0 and footer at the last position are handled by getItemCount and
 * getItemViewType, and onBindViewHolder subtracts the header row to get the data index. mFlag
 * chooses which palette colours the bars.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.JobPowerBean;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.LogUtils;

import java.text.DecimalFormat;
import java.util.List;

public class JobDetailPowerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<JobPowerBean> list;
    /**
     * A value of 1 selects colorArray1 in onBindViewHolder; any other value selects colorArray3.
     */
    private int mFlag = 1;



    //三种布局类型
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;
    private View footerView;
    private View headerView;



    /**
     * Palettes indexed by data position modulo 10, so colours repeat every ten rows. The three
     * arrays hold the same ten colours in different orders.
     */
    private Integer[] colorArray1 = { R.color.powerColor1, R.color.powerColor2, R.color.powerColor3, R.color.powerColor4, R.color.powerColor5, R.color.powerColor6, R.color.powerColor7, R.color.powerColor8, R.color.powerColor9, R.color.powerColor10 };
    private Integer[] colorArray2 = { R.color.powerColor10, R.color.powerColor9, R.color.powerColor8, R.color.powerColor7, R.color.powerColor6, R.color.powerColor5, R.color.powerColor4, R.color.powerColor3, R.color.powerColor2, R.color.powerColor1 };
    private Integer[] colorArray3 = { R.color.powerColor5, R.color.powerColor10, R.color.powerColor1, R.color.powerColor2, R.color.powerColor8, R.color.powerColor3, R.color.powerColor6, R.color.powerColor4, R.color.powerColor7, R.color.powerColor9 };


    public JobDetailPowerAdapter(Context context, List<JobPowerBean> list,int mFlag) {
        this.context = context;
        this.list = list;
        this.mFlag = mFlag;
        this.inflater = LayoutInflater.from(context);
        // Example: if the screen is 1080 px wide and dip2px returns 510 for 170dp, the full bar
        // width is 570 px.
        mTotalWidth = AppUtils.getScreenWidth( context ) - AppUtils.dip2px( context, 170 );
        mTotalHeight = AppUtils.dip2px( context, 150 );
        LogUtils.INSTANCE.logE("######","mTotalWidth="+mTotalWidth);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // The footer field is already set here, so getItemCount() - 1 is the footer's new
        // position.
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
        // Removing the footer changes the row count, so the whole list is refreshed.
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        // The footer takes the last position, the header takes position 0, and every other
        // position is a data row. Example: 4 items with a header only give 5 rows, with rows 1 to
        // 4 mapping to data indexes 0 to 3.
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
            // Header and footer holders wrap the one stored View.
            return new FooterViewHolder(footerView);
        } else if (type == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        View view = inflater.inflate(R.layout.item_job_detail_power_layout,null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    /**
     * These are declared below the constructor, but the = 0 initializers run before the
     * constructor body, so the values set there are kept.
     */
    private int mTotalWidth = 0;
    private int mTotalHeight = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (getItemViewType(position) == TYPE_FOOTER) {  //如果是footerview，则不处理数据
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {  //如果是HeaderView，则不处理数据
            return;
        }
        // The data index is the bound position minus the header row, if there is one. The layout
        // listener below keeps this index from bind time.
        final MyViewHolder mHolder = (MyViewHolder) holder;
        //下面进行实际赋值
        final int mPosition = headerView == null ? position : position - 1;


        mHolder.item_job_detail_power_title_tv.setText( list.get( mPosition ).getName() );


        mHolder.item_job_detail_power_progress_tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {//这样就能在布局完成后获取到正常的高度和宽度
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the width and colour are
                // applied once for each bind.
                mHolder.item_job_detail_power_progress_tv.getViewTreeObserver().removeOnGlobalLayoutListener( this );
                // The cast truncates: 570 * 0.25 = 142.5 gives a 142 px bar.
                mHolder.item_job_detail_power_progress_tv.setWidth( (int) (mTotalWidth * list.get( mPosition ).getPercent() ) );

                // Logs values for three specific names only, and uses getShowPercent there, while
                // the bar itself is sized from getPercent.
                if( list.get( mPosition ).getName().equals( "本科" ) ) {
                    LogUtils.INSTANCE.logE( "######", "mTotalWidth=" + mTotalWidth + "," + (mTotalWidth * list.get( mPosition ).getShowPercent()) + "," + list.get( mPosition ).getShowPercent()  );
                }else if( list.get( mPosition ).getName().equals( "大专" ) ) {
                    LogUtils.INSTANCE.logE( "######", "mTotalWidth=" + mTotalWidth + "," + (mTotalWidth * list.get( mPosition ).getShowPercent()) + "," + list.get( mPosition ).getShowPercent()  );
                }else if( list.get( mPosition ).getName().equals( "硕士研究生" ) ) {
                    LogUtils.INSTANCE.logE( "######", "mTotalWidth=" + mTotalWidth + "," + (mTotalWidth * list.get( mPosition ).getShowPercent()) + "," + list.get( mPosition ).getShowPercent()  );
                }

                // Example: data index 12 uses slot 2, which is powerColor3 from colorArray1 or
                // powerColor1 from colorArray3.
                if( mFlag == 1 ) {
                    mHolder.item_job_detail_power_progress_tv.setBackgroundColor(ContextCompat.getColor( context, colorArray1[mPosition%10] ) );
                }else {
                    mHolder.item_job_detail_power_progress_tv.setBackgroundColor(ContextCompat.getColor( context, colorArray3[mPosition%10] ) );
                }
            }
        });

        // Formats percent times 100 to two decimals and drops ".00": 0.25 gives "25%", and 0.125
        // gives "12.50%".
        DecimalFormat df = new DecimalFormat("0.00");
        mHolder.item_job_detail_power_progress_num_tv.setText(df.format(list.get(mPosition).getPercent() * 100.0 ).replace(".00","") + "%" );

        //分割线
        if( (list.size() - 1) == mPosition ) {
            // Only the last data row hides its divider, even when a footer follows it.
            mHolder.item_job_detail_power_line_tv.setVisibility(View.GONE);
        }else {
            mHolder.item_job_detail_power_line_tv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Maps a holder's current layout position to a data index in the same way onBindViewHolder
     * does.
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
     * Looks up its child views once. onBindViewHolder fills only the title, number, line and
     * progress views.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {


        TextView item_job_detail_power_title_tv;
        TextView item_job_detail_power_progress_num_tv;
        TextView item_job_detail_power_line_tv;

        //纵向
        TextView item_job_detail_power_progress_tv;

        //水平向
        TextView item_job_detail_power_hor_title_tv;
        TextView item_job_detail_power_hor_progress_tv;
        TextView item_job_detail_power_hor_progress_num_tv;
        TextView item_job_detail_power_hor_line_tv;
        TextView item_job_detail_power_hor_top_tv;

        public MyViewHolder(View itemView) {
            super(itemView);


            item_job_detail_power_title_tv = itemView.findViewById( R.id.item_job_detail_power_title_tv );
            item_job_detail_power_progress_num_tv = itemView.findViewById( R.id.item_job_detail_power_progress_num_tv );
            item_job_detail_power_line_tv = itemView.findViewById( R.id.item_job_detail_power_line_tv );

            item_job_detail_power_progress_tv = itemView.findViewById( R.id.item_job_detail_power_progress_tv );

            //水平向
            item_job_detail_power_hor_title_tv = itemView.findViewById( R.id.item_job_detail_power_hor_title_tv );
            item_job_detail_power_hor_progress_tv = itemView.findViewById( R.id.item_job_detail_power_hor_progress_tv );
            item_job_detail_power_hor_progress_num_tv = itemView.findViewById( R.id.item_job_detail_power_hor_progress_num_tv );
            item_job_detail_power_hor_line_tv = itemView.findViewById( R.id.item_job_detail_power_hor_line_tv );
            item_job_detail_power_hor_top_tv = itemView.findViewById( R.id.item_job_detail_power_hor_top_tv );


        }
    }


}
