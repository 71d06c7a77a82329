package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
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
import com.zendaza.wutongguo.personal.bean.JobOfferBean;
import com.zendaza.wutongguo.personal.bean.MessageIndexBean;
import com.zendaza.wutongguo.personal.bean.MessageSeminarBean;
import com.zendaza.wutongguo.personal.bean.MessageWSRecordBean;
import com.zendaza.wutongguo.personal.bean.MessageWebBean;
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 聊聊列表（消息列表、按申请状态分的列表、消息搜索）
 * One row per company chat, with an optional footer last. The company name highlights the search
 * keyword set with setKeyword. A tap opens the chat.
 */
public class MessageTalkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;
    private View footerView;

    private LayoutInflater inflater;
    private Context context;
    private List<MessageIndexBean> list;
    private String keyword = "";

    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);//当前年份
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
    private SimpleDateFormat sdf4 = new SimpleDateFormat("HH:mm");

    public MessageTalkListAdapter(Context context, List<MessageIndexBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // The footer is already counted, so count - 1 is its slot.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterViewHide() {
        this.footerView = null;
        this.notifyDataSetChanged();
    }

    /**
     * Only stores the keyword; call notifyDataSetChanged to redraw the rows.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemViewType(int position) {
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        }
        View view = inflater.inflate(R.layout.item_message_talk_list_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final MessageIndexBean bean = list.get(position);
        //LOGO
        if (TextUtils.isEmpty(bean.getLogo())) {
            Glide.clear(myViewHolder.item_message_talk_logo_iv);
            myViewHolder.item_message_talk_logo_iv.setImageResource(R.mipmap.icon_zhanwei_white);
        } else {
            Glide.with(context).load(bean.getLogo()).placeholder(R.mipmap.icon_zhanwei_white).error(R.mipmap.icon_zhanwei_white).transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 5)}).into(myViewHolder.item_message_talk_logo_iv);
        }
        //消息数：1..99 as is, 100 and more as "99+"
        if (bean.getNoViewMsgCount() > 0 && bean.getNoViewMsgCount() < 100) {
            myViewHolder.item_message_talk_unread_tv.setVisibility(View.VISIBLE);
            myViewHolder.item_message_talk_unread_tv.setText("" + bean.getNoViewMsgCount());
        } else if (bean.getNoViewMsgCount() >= 100) {
            myViewHolder.item_message_talk_unread_tv.setVisibility(View.VISIBLE);
            myViewHolder.item_message_talk_unread_tv.setText("99+");
        } else {
            myViewHolder.item_message_talk_unread_tv.setVisibility(View.GONE);
        }
        //标题（搜索关键字高亮）
        String title = TextUtils.isEmpty(bean.getCpMainID()) || "0".equals(bean.getCpMainID()) ? "求职导师" : bean.getCompanyName();
        if (!TextUtils.isEmpty(keyword) && title.contains(keyword)) {
            String text = title.replace(keyword, "<font color='#00C775'>" + keyword + "</font>");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                myViewHolder.item_message_talk_title_tv.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                myViewHolder.item_message_talk_title_tv.setText(Html.fromHtml(text));
            }
        } else {
            myViewHolder.item_message_talk_title_tv.setText(title);
        }
        //联系人及职位
        String nameStr = bean.getLinkMan();
        if (!TextUtils.isEmpty(bean.getJobName())) {
            nameStr = TextUtils.isEmpty(nameStr) ? bean.getJobName() : nameStr + " · " + bean.getJobName();
        }
        if (TextUtils.isEmpty(nameStr)) {
            myViewHolder.item_message_talk_name_tv.setVisibility(View.GONE);
        } else {
            myViewHolder.item_message_talk_name_tv.setVisibility(View.VISIBLE);
            myViewHolder.item_message_talk_name_tv.setText(nameStr);
        }
        //时间：today as HH:mm, yesterday as 昨天, this year as MM-dd, else yyyy-MM-dd
        if (!TextUtils.isEmpty(bean.getMsgDate())) {
            Date date = AppUtils.toDate(bean.getMsgDate());
            String s = AppUtils.getDayWeek(date.getTime());
            if (s.equals("今天")) {
                myViewHolder.item_message_talk_time_tv.setText(sdf4.format(date));
            } else if (s.equals("昨天")) {
                myViewHolder.item_message_talk_time_tv.setText("昨天");
            } else if (sdf3.format(date).equals(currentYear + "")) {
                myViewHolder.item_message_talk_time_tv.setText(sdf2.format(date));
            } else {
                myViewHolder.item_message_talk_time_tv.setText(sdf1.format(date));
            }
        } else {
            myViewHolder.item_message_talk_time_tv.setText("");
        }
        //消息：JSON messages (types 2, 3, 4, 6, 7, 10) show their msg field, as on the message tab.
        String msg = bean.getMsg() == null ? "" : bean.getMsg();
        switch (bean.getMsgType()) {
            case 1:
                myViewHolder.item_message_talk_info_tv.setText(msg.contains("[/f") ? "[表情]" : msg);
                break;
            case 9:
                myViewHolder.item_message_talk_info_tv.setText("[图片]");
                break;
            case 12:
                myViewHolder.item_message_talk_info_tv.setText("[位置]");
                break;
            case 3:
                myViewHolder.item_message_talk_info_tv.setText(new Gson().fromJson(msg.replace("\\", ""), MessageWSRecordBean.class).getMsg());
                break;
            case 6:
                myViewHolder.item_message_talk_info_tv.setText(new Gson().fromJson(msg.replace("\\", "").replace("\t", ""), MessageSeminarBean.class).getMsg());
                break;
            case 10:
                myViewHolder.item_message_talk_info_tv.setText(new Gson().fromJson(msg.replace("\\", ""), MessageWebBean.class).getMsg());
                break;
            case 2:
            case 4:
            case 7:
                myViewHolder.item_message_talk_info_tv.setText(new Gson().fromJson(msg.replace("\\", ""), JobOfferBean.class).getMsg());
                break;
            default:
                myViewHolder.item_message_talk_info_tv.setText(msg);
                break;
        }
        // The last row has no divider line.
        myViewHolder.item_message_talk_line_tv.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);

        myViewHolder.item_message_talk_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tutor chat uses CpMainID "0"; company chats are opened by their second ID.
                Intent intent = new Intent(context, PaMessageDetailActivity.class);
                if ("0".equals(bean.getCpMainID())) {
                    intent.putExtra("CpMainID", "0");
                    intent.putExtra("mCompanyName", "求职导师");
                } else {
                    intent.putExtra("CpMainID", bean.getCpSecondID());
                    intent.putExtra("mCompanyName", bean.getCompanyName());
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return footerView == null ? list.size() : list.size() + 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_message_talk_ll;
        ImageView item_message_talk_logo_iv;
        TextView item_message_talk_title_tv, item_message_talk_name_tv, item_message_talk_time_tv;
        TextView item_message_talk_info_tv, item_message_talk_unread_tv, item_message_talk_line_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_message_talk_ll = itemView.findViewById(R.id.item_message_talk_ll);
            item_message_talk_logo_iv = itemView.findViewById(R.id.item_message_talk_logo_iv);
            item_message_talk_title_tv = itemView.findViewById(R.id.item_message_talk_title_tv);
            item_message_talk_name_tv = itemView.findViewById(R.id.item_message_talk_name_tv);
            item_message_talk_time_tv = itemView.findViewById(R.id.item_message_talk_time_tv);
            item_message_talk_info_tv = itemView.findViewById(R.id.item_message_talk_info_tv);
            item_message_talk_unread_tv = itemView.findViewById(R.id.item_message_talk_unread_tv);
            item_message_talk_line_tv = itemView.findViewById(R.id.item_message_talk_line_tv);
        }
    }
}
