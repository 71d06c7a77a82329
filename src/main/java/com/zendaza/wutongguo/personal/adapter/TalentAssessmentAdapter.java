/*
 * Feeds a RecyclerView with a list of talent assessment items, optionally wrapped by one header
 * view at position 0 and one footer view at the last position. Adapter positions are shifted by
 * one when a header is present, so the bind code converts them to list indexes before reading
 * TalentAssessmentBean entries. Each row shows an icon picked by item id, the name, the summary,
 * the question count and duration, and an action label whose text, color and icon depend on the
 * last test log, the status and the retest window. Clicks on the action and share areas go to the
 * TalentClickListener given to the constructor, with the list index and a start code.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.TalentAssessmentBean;
import com.zendaza.wutongguo.utils.AppUtils;

import java.util.Date;
import java.util.List;

public class TalentAssessmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private TalentClickListener mTalentClickListener;
    /**
     * Callbacks receive the list index, not the adapter position. startStute is 4 for a first
     * test, 1 to continue, 2 once the retest window has passed and 3 while it is still open. day
     * carries reTestDay for code 4, the whole days left for code 3, and 0 otherwise.
     */
    public interface TalentClickListener{
        void startTest(int position,int startStute,int day);
        void shareTalent(int position);
    }

    /**
     * The start and restart icons are loaded once in the constructor and shared by every row's
     * action label.
     */
    private Drawable drawableRight1 = null;
    private Drawable drawableRight2 = null;
    private static final int TYPE_FOOTER=2;
    private static final int TYPE_NORMAL=1;
    private static final int TYPE_HEADER=3;

    private LayoutInflater inflater;
    private Context context;
    private List<TalentAssessmentBean> list;
    private View footerView;
    private View headerView;

    public TalentAssessmentAdapter(Context context, List<TalentAssessmentBean> list, TalentClickListener talentClickListener) {
        this.context = context;
        this.list = list;
        mTalentClickListener = talentClickListener;
        inflater=LayoutInflater.from(context);
        drawableRight1 = ContextCompat.getDrawable(context, R.mipmap.icon_start);
        drawableRight2 = ContextCompat.getDrawable(context, R.mipmap.icon_restart);
    }

    /**
     * The footer is assigned before notifying, so getItemCount already includes it and
     * getItemCount() - 1 is the footer's new position.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Dropping the footer shrinks getItemCount by one, and a full refresh is sent rather than a
     * single removal.
     */
    public void setFooterViewHide(){
        footerView = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test runs first. With an empty list and only a footer, position 0 is the
        // footer. With both views and an empty list, position 0 is the header and position 1 is
        // the footer.
        if (footerView != null&&position==getItemCount()-1) {
            return TYPE_FOOTER;  //最后一个,应该加载Footer
        }else if (headerView != null&&position==0){
            return TYPE_HEADER; //头布局
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the single stored views instead of inflating a layout.
        if (viewType==TYPE_FOOTER){
            return new FooterViewHolder(footerView);
        }else if (viewType==TYPE_HEADER){
            return new HeaderViewHolder(headerView);
        }
        View view=inflater.inflate(R.layout.item_talent_list_layout,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position)==TYPE_FOOTER){
            return;
        }else if (getItemViewType(position)==TYPE_HEADER){
            return;
        }
        MyViewHolder myHolder = (MyViewHolder) holder;
        // Removes the header offset, so with a header adapter position 3 reads list index 2. The
        // value is final so that the click listeners below can capture it.
        final int mPosition = headerView == null ? position : position - 1;
        // Ids outside 1 to 4 set no image here.
        if ("1".equals(list.get(mPosition).getId())){
            myHolder.item_talent_list_iv.setImageResource(R.mipmap.icon_mbti);
        }else if ("2".equals(list.get(mPosition).getId())){
            myHolder.item_talent_list_iv.setImageResource(R.mipmap.icon_hld);
        }else if ("3".equals(list.get(mPosition).getId())){
            myHolder.item_talent_list_iv.setImageResource(R.mipmap.icon_disc);
        }else if ("4".equals(list.get(mPosition).getId())){
            myHolder.item_talent_list_iv.setImageResource(R.mipmap.icon_kte);
        }

        myHolder.talent_name_tv.setText(list.get(mPosition).getName());
        myHolder.talent_info_tv.setText(list.get(mPosition).getSummary());
        // Shows the question count and the duration in minutes. For example, 20 questions and 15
        // minutes give a label with 20 questions followed by 15min.
        myHolder.item_talent_list_time_tv.setText(list.get(mPosition).getQuestionCount()+"道题"+"    "+list.get(mPosition).getNeedTime()+"min");

        // Both values stay 0 when endTime is empty, so expireTime < nowTime is false and the
        // status 2/3 branch below takes its else path.
        long expireTime = 0;
        long nowTime = 0;
        if (!TextUtils.isEmpty(list.get(mPosition).getEndTime())){
            // The retest deadline is the end time plus reTestDay whole days in milliseconds. With
            // reTestDay 7, the deadline is 604,800,000 ms after the end time.
            expireTime = AppUtils.toDate(list.get(mPosition).getEndTime()).getTime()+list.get(mPosition).getReTestDay()*24*3600*1000L;
            nowTime = new Date().getTime();
        }

        // No earlier test log means a fresh start, shown in green with the start icon. If no
        // branch matches, such as a positive log id with a status outside 0 to 3, the label keeps
        // whatever it showed before.
        if (list.get(mPosition).getLastTestLogID()<=0){
            myHolder.talent_start_tv.setText("我要测评");
            myHolder.talent_start_tv.setTextColor(ContextCompat.getColor(context,R.color.green));
            myHolder.talent_start_tv.setCompoundDrawablesWithIntrinsicBounds(drawableRight1, null, null, null);
        }else if (list.get(mPosition).getLastTestLogID()>0&&TextUtils.isEmpty(list.get(mPosition).getEndTime())&&(list.get(mPosition).getStatus()==0||list.get(mPosition).getStatus()==1)){
            myHolder.talent_start_tv.setText("继续测评");
            // Restores the color captured when the holder was created, since a recycled holder may
            // still carry the green set for another row.
            myHolder.talent_start_tv.setTextColor(myHolder.talent_start_default_colors);
            myHolder.talent_start_tv.setCompoundDrawablesWithIntrinsicBounds(drawableRight2, null, null, null);
        }else if (list.get(mPosition).getStatus()==2||list.get(mPosition).getStatus()==3){
            if (expireTime<nowTime){
                myHolder.talent_start_tv.setText("重新测评");
                myHolder.talent_start_tv.setTextColor(myHolder.talent_start_default_colors);
                myHolder.talent_start_tv.setCompoundDrawablesWithIntrinsicBounds(drawableRight2, null, null, null);
            }else {
                myHolder.talent_start_tv.setText("我要测评");
                myHolder.talent_start_tv.setTextColor(ContextCompat.getColor(context,R.color.green));
                myHolder.talent_start_tv.setCompoundDrawablesWithIntrinsicBounds(drawableRight1, null, null, null);
            }
        }

        myHolder.talent_start_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the bind-time conditions when the click happens, reading the bean again,
                // so the code sent matches the item's state at click time.
                if (list.get(mPosition).getLastTestLogID()<=0){
                    mTalentClickListener.startTest(mPosition,4,list.get(mPosition).getReTestDay());
                }else if (list.get(mPosition).getLastTestLogID()>0&&TextUtils.isEmpty(list.get(mPosition).getEndTime())&&(list.get(mPosition).getStatus()==0||list.get(mPosition).getStatus()==1)){
                    mTalentClickListener.startTest(mPosition,1,0);
                }else if (list.get(mPosition).getStatus()==2||list.get(mPosition).getStatus()==3){
                    long expireTime = 0;
                    long nowTime = 0;
                    if (!TextUtils.isEmpty(list.get(mPosition).getEndTime())){
                        AppUtils appUtils = new AppUtils();
                        expireTime = appUtils.toDate(list.get(mPosition).getEndTime()).getTime()+list.get(mPosition).getReTestDay()*24*3600*1000L;
                        nowTime = new Date().getTime();
                    }
                    if (expireTime<nowTime){
                        mTalentClickListener.startTest(mPosition,2,0);
                    }else {
                        // Integer division truncates, so 2.5 days remaining reports day = 2.
                        int day = (int) ((expireTime-nowTime)/(24*3600*1000));
                        mTalentClickListener.startTest(mPosition,3,day);
                    }

                }
            }
        });
        myHolder.talent_share_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTalentClickListener.shareTalent(mPosition);
            }
        });
    }

    /**
     * Maps a holder's layout position to a list index the same way onBindViewHolder does.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null?position:position-1;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for each of the header and footer that is set, so 10 items with both give
        // 12.
        return headerView==null&&footerView==null?list.size():(headerView==null&&footerView!=null)?list.size()+1:(headerView!=null&&footerView==null)?list.size()+1:list.size()+2;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView item_talent_list_iv;
        TextView talent_name_tv,talent_info_tv,talent_start_tv,talent_line_tv,item_talent_list_time_tv;
        LinearLayout talent_start_ll,talent_share_ll;
        /**
         * Text colors from the inflated layout, kept so that non-green labels can be restored on
         * rebinding.
         */
        ColorStateList talent_start_default_colors;
        public MyViewHolder(View view){
            super(view);
            item_talent_list_iv=view.findViewById(R.id.item_talent_list_iv);
            talent_name_tv=view.findViewById(R.id.talent_name_tv);
            talent_info_tv=view.findViewById(R.id.talent_info_tv);
            talent_start_ll=view.findViewById(R.id.talent_start_ll);
            talent_start_tv=view.findViewById(R.id.talent_start_tv);
            talent_start_default_colors=talent_start_tv.getTextColors();
            talent_share_ll=view.findViewById(R.id.talent_share_ll);
            talent_line_tv=view.findViewById(R.id.talent_line_tv);
            item_talent_list_time_tv=view.findViewById(R.id.item_talent_list_time_tv);
        }
    }
}
