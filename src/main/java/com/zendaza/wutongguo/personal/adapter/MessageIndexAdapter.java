/*
 * Binds a list of MessageIndexBean rows into a RecyclerView, with an optional header view and an
 * optional footer view that each take one extra adapter position around the list. For each normal
 * row it fills the logo, unread badge, title, contact name, a relative timestamp and a one-line
 * preview whose source depends on the message type, parsing JSON payloads with Gson for several
 * types. Row taps, pin, unpin and delete are passed to the MessageClickListener as a type code
 * plus the list index. The adapter is also the sliding-button listener for every row's
 * MessageLeftSlideView, and keeps the single open swipe menu in mMenu so that touching another row
 * closes it first.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.JobOfferBean;
import com.zendaza.wutongguo.personal.bean.MessageIndexBean;
import com.zendaza.wutongguo.personal.bean.MessageSeminarBean;
import com.zendaza.wutongguo.personal.bean.MessageWSRecordBean;
import com.zendaza.wutongguo.personal.bean.MessageWebBean;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideRoundTransform;
import com.zendaza.wutongguo.view.MessageLeftSlideView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MessageIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MessageLeftSlideView.IonSlidingButtonListener {

    /**
     * The row whose swipe menu is open, set by onMenuIsOpen and cleared by closeMenu; null means
     * no menu is recorded. It is shared by all rows, so only one menu is tracked at a time.
     */
    private MessageLeftSlideView mMenu = null;
    private LayoutInflater inflater;
    private Context context;
    private List<MessageIndexBean> list;
    private MessageClickListener mMessageClickListener;
    /**
     * Read once at construction, so the same-year test in onBindViewHolder compares against the
     * year the adapter was created in.
     */
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);//当前年份
    /**
     * sdf1 to sdf4 give the timestamp styles chosen in onBindViewHolder: full date for other
     * years, month-day within this year, the bare year for the year comparison, and hour-minute
     * for today.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
    private SimpleDateFormat sdf4 = new SimpleDateFormat("HH:mm");

    /**
     * Click handlers call the listener without a null check, so it must be non-null.
     */
    public MessageIndexAdapter(Context context, List<MessageIndexBean> list, MessageClickListener messageClickListener) {
        this.context = context;
        this.list = list;
        mMessageClickListener = messageClickListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;
    private View headerView;
    private View footerView;

    /**
     * getItemCount already counts the footer once footerView is set, so the insert is reported at
     * the new last position; with 10 items and no header that is position 10.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * The header is reported at position 0, which shifts every list row down by one adapter
     * position.
     */
    public void setHeaderView(View hv) {
        this.headerView = hv;
        this.notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * A full refresh is used because the count drops by one and the old footer position no longer
     * exists.
     */
    public void setFooterViewHide() {
        this.footerView = null;
        this.notifyDataSetChanged();
    }

    /**
     * The footer test runs first, so with both views and an empty list the count is 2, position 1
     * is the footer and position 0 the header.
     */
    @Override
    public int getItemViewType(int position) {
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }

        return TYPE_NORMAL;
    }

    /**
     * Header and footer holders wrap the single stored views, so each can appear at one position
     * only.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        } else {
            View view = inflater.inflate(R.layout.item_message_list_layout, null);
            return new MyViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows need no binding; their content is whatever the caller put in the
        // views.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Converts the adapter position to a list index. With a header, adapter position 3 maps to
        // list index 2.
        final int mPosition = headerView != null ? position - 1 : position;
        //设置内容布局的宽为屏幕宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        ((RelativeLayout.LayoutParams) myViewHolder.layout_content_ll.getLayoutParams()).width = dm.widthPixels;
        // An isTop of 1 shows the unpin label, any other value the pin label; the click handler
        // below uses the same test to report code 4 or 1.
        if (list.get(mPosition).getIsTop() == 1) {
            myViewHolder.item_message_list_top_tv.setText("取消置顶");
        } else {
            myViewHolder.item_message_list_top_tv.setText("置顶");
        }
        //LOGO
        if (TextUtils.isEmpty(list.get(mPosition).getLogo())) {
            myViewHolder.my_message_logo_iv.setImageResource(R.mipmap.icon_zhanwei_white);
        } else {
            // Loads the logo, then center-crops it and rounds the corners with radius 5.
            Glide.with(context).load(list.get(mPosition).getLogo()).placeholder(R.mipmap.icon_zhanwei_white).error(R.mipmap.icon_zhanwei_white).transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 5)}).into(myViewHolder.my_message_logo_iv);
        }
        //消息数
        if (list.get(mPosition).getNoViewMsgCount() > 0 && list.get(mPosition).getNoViewMsgCount() < 100) {
            myViewHolder.my_message_unread_msg_tv.setVisibility(View.VISIBLE);
            myViewHolder.my_message_unread_msg_tv.setText("" + list.get(mPosition).getNoViewMsgCount());
        } else if (list.get(mPosition).getNoViewMsgCount() >= 100) {
            myViewHolder.my_message_unread_msg_tv.setVisibility(View.VISIBLE);
            myViewHolder.my_message_unread_msg_tv.setText("99+");
        } else {
            myViewHolder.my_message_unread_msg_tv.setVisibility(View.GONE);
        }
        //标题
        if (TextUtils.isEmpty(list.get(mPosition).getCpMainID()) || "0".equals(list.get(mPosition).getCpMainID())) {
            myViewHolder.my_message_title_tv.setText("求职导师");
        } else {
            myViewHolder.my_message_title_tv.setText(list.get(mPosition).getCompanyName());
        }
        //名称
        if (!TextUtils.isEmpty(list.get(mPosition).getLinkMan())) {
            myViewHolder.my_message_name_tv.setVisibility(View.VISIBLE);
            myViewHolder.my_message_name_tv.setText(list.get(mPosition).getLinkMan());
        } else {
            myViewHolder.my_message_name_tv.setVisibility(View.GONE);
        }
        //时间
        if (!TextUtils.isEmpty(list.get(mPosition).getMsgDate())) {
            // Today shows hour and minute, yesterday a fixed label, other dates in the current
            // year month-day, and older ones the full date; the year test compares sdf3's
            // four-digit year with currentYear as text.
            Date date = AppUtils.toDate(list.get(mPosition).getMsgDate());
            String s = AppUtils.getDayWeek(date.getTime());
            if (s.equals("今天")) {
                myViewHolder.my_message_time_tv.setText(sdf4.format(date));
            } else if (s.equals("昨天")) {
                myViewHolder.my_message_time_tv.setText("昨天");
            } else {
                if (sdf3.format(date).equals(currentYear + "")) {
                    myViewHolder.my_message_time_tv.setText(sdf2.format(date));
                } else {
                    myViewHolder.my_message_time_tv.setText(sdf1.format(date));
                }
            }
        } else {
            myViewHolder.my_message_time_tv.setText("");
        }
        //消息
        myViewHolder.my_message_operate_tv.setVisibility(View.GONE);
        // Types 2, 3, 4, 6, 7 and 10 carry JSON in msg: backslashes are stripped before parsing,
        // type 6 also drops tabs, and only the parsed object's msg field is shown. Types 1, 9 and
        // 12 and any other code use the raw text or a fixed placeholder.
        switch (list.get(mPosition).getMsgType()) {
            case 3:
                String msg3 = list.get(mPosition).getMsg().replace("\\", "");
                MessageWSRecordBean messageWSRecordBean = new Gson().fromJson(msg3, MessageWSRecordBean.class);
                myViewHolder.my_message_info_tv.setText(messageWSRecordBean.getMsg());
                myViewHolder.my_message_operate_tv.setVisibility(View.VISIBLE);
                myViewHolder.my_message_operate_tv.setText("反馈通知");
                break;
            case 6:
                String msg6 = list.get(mPosition).getMsg().replace("\\", "");
                msg6 = msg6.replace("\t", "");
                MessageSeminarBean messageSeminarBean = new Gson().fromJson(msg6, MessageSeminarBean.class);
                myViewHolder.my_message_info_tv.setText(messageSeminarBean.getMsg());
                break;
            case 10:
                String msg10 = list.get(mPosition).getMsg().replace("\\", "");
                MessageWebBean messageWebBean = new Gson().fromJson(msg10, MessageWebBean.class);
                myViewHolder.my_message_info_tv.setText(messageWebBean.getMsg());
                break;
            case 1:
                // Type 1 text containing "[/f" is replaced by a placeholder label rather than
                // shown raw.
                if(list.get(mPosition).getMsg().contains("[/f")){
                    myViewHolder.my_message_info_tv.setText("[表情]");
                }else {
                    myViewHolder.my_message_info_tv.setText(list.get(mPosition).getMsg());
                }
                break;
            case 9:
                myViewHolder.my_message_info_tv.setText("[图片]");
                break;
            case 12:
                myViewHolder.my_message_info_tv.setText("[位置]");
                break;
            case 4:
                String msg4 = list.get(mPosition).getMsg().replace("\\", "");
                JobOfferBean jobOfferBean = new Gson().fromJson(msg4, JobOfferBean.class);
                myViewHolder.my_message_info_tv.setText(jobOfferBean.getMsg());
                myViewHolder.my_message_operate_tv.setVisibility(View.VISIBLE);
                myViewHolder.my_message_operate_tv.setText("应聘邀约");
                break;
            case 2:
                String msg2 = list.get(mPosition).getMsg().replace("\\", "");
                JobOfferBean jobOfferBean2 = new Gson().fromJson(msg2, JobOfferBean.class);
                myViewHolder.my_message_info_tv.setText(jobOfferBean2.getMsg());
                break;
            case 7:
                String msg7 = list.get(mPosition).getMsg().replace("\\", "");
                JobOfferBean jobOfferBean7 = new Gson().fromJson(msg7, JobOfferBean.class);
                myViewHolder.my_message_info_tv.setText(jobOfferBean7.getMsg());
                break;
            default:
                myViewHolder.my_message_info_tv.setText(list.get(mPosition).getMsg());
                break;
        }
        // The separator is hidden under the last list row only.
        if (mPosition == list.size() - 1) {
            myViewHolder.my_message_line_tv.setVisibility(View.GONE);
        } else {
            myViewHolder.my_message_line_tv.setVisibility(View.VISIBLE);
        }

        // mPosition is fixed at bind time, so after the list changes the rows must be rebound
        // through a notify call before clicks report the right index. Codes 4 and 1 follow the
        // interface comment, and the menu closed afterwards is the one onMenuIsOpen recorded when
        // this row slid open.
        myViewHolder.item_message_list_top_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(mPosition).getIsTop() == 1) {
                    mMessageClickListener.MessageClick(4, mPosition);
                } else {
                    mMessageClickListener.MessageClick(1, mPosition);
                }
                mMenu.closeMenu();
            }
        });
        // The menu is closed before code 2 is reported, so it is already shut when the listener
        // removes the row.
        myViewHolder.item_message_list_delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMenu.closeMenu();
                mMessageClickListener.MessageClick(2, mPosition);
            }
        });
        myViewHolder.my_message_operate_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A tap on the row content reports code 3 for the detail view.
        myViewHolder.layout_content_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMessageClickListener.MessageClick(3, mPosition);
            }
        });
    }

    /**
     * Holds the views of one normal row; registering the adapter on the row's slide view routes
     * every row's menu events into the shared mMenu.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_content_ll;
        ImageView my_message_logo_iv;
        TextView item_message_list_top_tv, item_message_list_delete_tv;
        TextView my_message_unread_msg_tv, my_message_title_tv, my_message_time_tv;
        TextView my_message_name_tv;
        TextView my_message_info_tv;
        TextView my_message_operate_tv;
        TextView my_message_line_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            layout_content_ll = itemView.findViewById(R.id.layout_content_ll);
            my_message_logo_iv = itemView.findViewById(R.id.my_message_logo_iv);
            item_message_list_top_tv = itemView.findViewById(R.id.item_message_list_top_tv);
            item_message_list_delete_tv = itemView.findViewById(R.id.item_message_list_delete_tv);
            my_message_unread_msg_tv = itemView.findViewById(R.id.my_message_unread_msg_tv);
            my_message_title_tv = itemView.findViewById(R.id.my_message_title_tv);
            my_message_name_tv = itemView.findViewById(R.id.my_message_name_tv);
            my_message_time_tv = itemView.findViewById(R.id.my_message_time_tv);
            my_message_info_tv = itemView.findViewById(R.id.my_message_info_tv);
            my_message_operate_tv = itemView.findViewById(R.id.my_message_operate_tv);
            my_message_line_tv = itemView.findViewById(R.id.my_message_line_tv);
            MessageLeftSlideView item_my_message_list_lsv = itemView.findViewById(R.id.item_my_message_list_lsv);
            item_my_message_list_lsv.setSlidingButtonListener(MessageIndexAdapter.this);
        }
    }

    /**
     * Adds one position for a header and one for a footer: 10 items with both gives 12, with only
     * one of them 11.
     */
    @Override
    public int getItemCount() {
        return headerView == null && footerView == null ? list.size() : headerView == null && footerView != null ? list.size() + 1 : (headerView != null && footerView == null ? list.size() + 1 : list.size() + 2);
    }

    /**
     * Works from the layout position and subtracts 1 exactly when a header is present; a footer
     * alone leaves the position unchanged.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null && footerView == null ? position : headerView == null && footerView != null ? position : (headerView != null && footerView == null ? position - 1 : position - 1);
    }

    /**
     * Called by a row's slide view when its menu opens; it replaces any menu recorded before.
     */
    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (MessageLeftSlideView) view;
    }

    /**
     * On touch down or move in any row, an open menu that belongs to a different row is closed, so
     * at most one stays open; touching the open row itself leaves its menu alone.
     */
    @Override
    public void onDownOrMove(MessageLeftSlideView leftSlideView) {
        if (menuIsOpen()) {
            if (mMenu != leftSlideView) {
                closeMenu();
            }
        }
    }

    /**
     * A menu must be recorded, since mMenu is used without a null check; clearing it afterwards
     * makes menuIsOpen return false.
     */
    public void closeMenu() {
        mMenu.closeMenu();
        mMenu = null;
    }

    /**
     * True exactly when mMenu is non-null, returned as a boxed Boolean.
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    /**
     * Implemented by the host screen; position is the list index, already corrected for the
     * header, not the adapter position.
     */
    public interface MessageClickListener {
        //1置顶2删除3详情4取消置顶
        void MessageClick(int type, int position);
    }
}
