/*
 * Displays a chat-style message list in a RecyclerView, with an optional header view at the top
 * and an optional footer view at the bottom; a set header shifts every list index down by one.
 * getItemViewType turns each row's msgType, and for types 1 and 9 also its sendFrom, into a
 * view-type id. onCreateViewHolder inflates the matching layout into the single MyViewHolder
 * class, and onBindViewHolder branches on the same id to fill it. Many rows carry a JSON payload
 * in the message text, which is stripped of backslashes and parsed with Gson into a bean before
 * binding. setShowTimeAndPhoto, shared by most branches, decides whether a row shows its timestamp
 * and which avatar it shows. Click handlers start activities, send requests through ApiRequest, or
 * call back to the ApplyJobClickListener the owner passes in.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.FooterViewHolder;
import com.zendaza.wutongguo.base.HeaderViewHolder;
import com.zendaza.wutongguo.personal.bean.ChatMessageListBean;
import com.zendaza.wutongguo.personal.bean.CpBranchBean;
import com.zendaza.wutongguo.personal.bean.CpTelCardBean;
import com.zendaza.wutongguo.personal.bean.JobCardBean;
import com.zendaza.wutongguo.personal.bean.JobOfferBean;
import com.zendaza.wutongguo.personal.bean.MessageMapBean;
import com.zendaza.wutongguo.personal.bean.MessageSeminarBean;
import com.zendaza.wutongguo.personal.bean.MessageWSRecordBean;
import com.zendaza.wutongguo.personal.bean.MessageWebBean;
import com.zendaza.wutongguo.personal.bean.PaInfoCardBean;
import com.zendaza.wutongguo.personal.bean.SuccessBean;
import com.zendaza.wutongguo.personal.bean.SysJobCardBean;
import com.zendaza.wutongguo.personal.colleage.JobFairDetailActivity;
import com.zendaza.wutongguo.personal.cporjob.CpDetailActivity;
import com.zendaza.wutongguo.personal.cporjob.JobDetailActivity;
import com.zendaza.wutongguo.personal.cv.ApplicationFormActivity;
import com.zendaza.wutongguo.personal.http.ApiRequest;
import com.zendaza.wutongguo.personal.http.OkHttpUtils;
import com.zendaza.wutongguo.personal.message.MessageH5DetailActivity;
import com.zendaza.wutongguo.personal.mine.PaMyResumeInfoActivity;
import com.zendaza.wutongguo.personal.offer.OfferActivity;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.BitmapManagerUtils;
import com.zendaza.wutongguo.utils.GlideCircleTransform;
import com.zendaza.wutongguo.utils.GlideColorCircleTransform;
import com.zendaza.wutongguo.utils.GlideRoundTransform;
import com.zendaza.wutongguo.view.MyListView;
import com.zendaza.wutongguo.view.viewBigPic.ImageBigActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Adapter over the caller's list of ChatMessageListBean rows. The field holds the same list
 * reference the constructor received, so changes the owner makes to that list appear only when
 * RecyclerView rebinds, after the owner calls a notify method. Rows are addressed by list index,
 * which is the adapter position minus one when a header view is set.
 */
public class PaMessageDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<ChatMessageListBean> list;
    /**
     * Logo URL drawn as the avatar of every row whose sendFrom is 1. It starts empty, which makes
     * setShowTimeAndPhoto show the white placeholder icon instead of loading anything. It changes
     * only through setCpLogo.
     */
    private String cpLogo = "";
    /**
     * Loading animations most recently started for an outgoing text row (1) and an outgoing image
     * row (2). Each bind of such a row that is still loading replaces the reference with the
     * drawable of that row's loading view.
     */
    private AnimationDrawable mAnimationDrawable1 = null;
    private AnimationDrawable mAnimationDrawable2 = null;
    private String mCompanyName = "";
    /**
     * Calendar year captured once, when the adapter is built. setShowTimeAndPhoto compares each
     * message's year, formatted with sdf1, against it to choose between the short and the full
     * date label.
     */
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Formatters shared by every bind. sdf1 extracts the year for comparison, sdf2 is the full
     * label for other years, sdf3 the label within the current year, sdf4 parses addDate strings
     * that contain no 'T', sdf6 gives the clock time for today and yesterday, and sdf7 formats the
     * viewDate shown in job-card hints.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    private SimpleDateFormat sdf3 = new SimpleDateFormat("MM月dd日 HH:mm");
    private SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat sdf5 = new SimpleDateFormat("yyy-MM-dd");
    private SimpleDateFormat sdf6 = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat sdf7 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Owner-supplied callback used by the job-card rows (apply, and reloading after a
     * not-interested update) and by the clickable greeting phrase in notice rows. The code calls
     * it without a null check, so the constructor must receive a non-null listener.
     */
    private ApplyJobClickListener mApplyJobClickListener;

    /**
     * View-type ids returned by getItemViewType. onCreateViewHolder matches them to pick a layout
     * and onBindViewHolder to pick the binding branch. RecyclerView pools recycled holders by this
     * id, so each value must stay distinct from every other id here, including TYPE_HEADER and
     * TYPE_FOOTER. Types that share a layout still keep separate ids.
     */
    private static final int TYPE_NORMAL = 100;
    private static final int TYPE_NORMAL99 = 99;
    private static final int TYPE_NORMAL2 = 102;
    private static final int TYPE_NORMAL3 = 103;
    private static final int TYPE_NORMAL4 = 104;
    private static final int TYPE_NORMAL5 = 105;
    private static final int TYPE_NORMAL6 = 106;
    private static final int TYPE_NORMAL7 = 107;
    private static final int TYPE_NORMAL8 = 108;
    private static final int TYPE_NORMAL11 = 111;
    private static final int TYPE_NORMAL901 = 1091;
    private static final int TYPE_NORMAL902 = 1092;
    private static final int TYPE_NORMAL1001 = 1001;
    private static final int TYPE_NORMAL1002 = 1002;
    private static final int TYPE_NORMAL101 = 1011;
    private static final int TYPE_NORMAL102 = 1012;

    private static final int TYPE_NORMAL12 = 112;
    private static final int TYPE_NORMAL13 = 113;
    private static final int TYPE_NORMAL15 = 115;
    private static final int TYPE_NORMAL16 = 116;
    private static final int TYPE_NORMAL17 = 117;
    private static final int TYPE_NORMAL18 = 118;
    private static final int TYPE_NORMAL19 = 119;
    private static final int TYPE_NORMAL20 = 120;
    private static final int TYPE_NORMAL21 = 121;
    private static final int TYPE_NORMAL22 = 122;
    private static final int TYPE_NORMAL23 = 123;
    private static final int TYPE_NORMAL24 = 124;

    /**
     * Ids for the optional header and footer rows; they only need to differ from the message view
     * types.
     */
    private static final int TYPE_HEADER = 300;
    private static final int TYPE_FOOTER = 200;
    //HeaderView和FooterView
    private View headerView;
    private View footerView;

    /**
     * Stores the shared list and the listener and creates the inflater from the given context. The
     * same context is later used for Glide loads, colors, system services and every startActivity
     * call, so row clicks depend on it being able to start activities.
     */
    public PaMessageDetailAdapter(Context context, List<ChatMessageListBean> list, String mCompanyName, ApplyJobClickListener mApplyJobClickListener) {
        this.context = context;
        this.list = list;
        this.mCompanyName = mCompanyName;
        inflater = LayoutInflater.from(context);
        this.mApplyJobClickListener = mApplyJobClickListener;
    }

    /**
     * Adds the footer as the last row. When notifyItemInserted runs, getItemCount already counts
     * the new footer, so getItemCount() - 1 is the footer's own position. With 10 messages and a
     * header, the footer is announced at position 11.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * Adds the header as row 0, which pushes every message one position down. RecyclerView learns
     * of the shift only through this single insertion notice at 0.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }


    /**
     * Removing the header shifts every message back by one position, so the whole data set is
     * reported as changed rather than as a single removal.
     */
    public void setHeaderViewHide() {
        this.headerView = null;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }


    /**
     * Clears the footer and rebinds everything; afterwards getItemCount drops by one and no
     * position maps to TYPE_FOOTER.
     */
    public void setFooterViewHide() {
        this.footerView = null;
        notifyDataSetChanged();
    }

    /**
     * Decides the view type for an adapter position. The footer and the header take precedence;
     * after that, the row's msgType is tested in order, and sendFrom further splits types 1 and 9
     * so that sender 1 and all other senders get different layouts. Example: with a header,
     * position 4 reads list index 3; if that row has msgType 9 and sendFrom 2, the result is
     * TYPE_NORMAL902.
     */
    @Override
    public int getItemViewType(int position) {
        // The footer is checked before the header so that a footer-only adapter with an empty list
        // resolves position 0 as the footer instead of reading list index 0. With both a header
        // and a footer and an empty list, the count is 2: position 1 is the footer and position 0
        // the header.
        if (footerView != null && position == getItemCount() - 1)
            return TYPE_FOOTER;

        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        // List index for this row, with the header offset removed as in onBindViewHolder.
        position = headerView == null ? position : position - 1;
        // msgType -1 gets its own id and layout. onBindViewHolder has no branch for it, so these
        // rows show the inflated layout without bound data.
        if (list.get(position).getMsgType() == -1) {
            return TYPE_NORMAL99;
        }
        // Text messages. sendFrom 1 uses the list10 layout, whose bind branch shows only the text
        // and the avatar. Any other sender uses list11, whose branch also shows the send progress
        // and links the avatar to PaMyResumeInfoActivity.
        if (list.get(position).getMsgType() == 1) {
            if (list.get(position).getSendFrom() == 1) {
                return TYPE_NORMAL101;
            } else {
                return TYPE_NORMAL102;
            }
        }
        if (list.get(position).getMsgType() == 2) {
            return TYPE_NORMAL2;
        }
        // msgType 3 and msgType 14 share one id and one layout; onBindViewHolder reads msgType
        // again to tell them apart.
        if (list.get(position).getMsgType() == 3 || list.get(position).getMsgType() == 14) {
            return TYPE_NORMAL3;
        }
        if (list.get(position).getMsgType() == 4) {
            return TYPE_NORMAL4;
        }
        if (list.get(position).getMsgType() == 5) {
            return TYPE_NORMAL5;
        }
        if (list.get(position).getMsgType() == 6) {
            return TYPE_NORMAL6;
        }
        if (list.get(position).getMsgType() == 7) {
            return TYPE_NORMAL7;
        }
        if (list.get(position).getMsgType() == 8) {
            return TYPE_NORMAL8;
        }
        // Image messages are split like text. sendFrom 1 uses list13; other senders use list14,
        // whose branch also handles local file paths and the send progress.
        if (list.get(position).getMsgType() == 9) {
            if (list.get(position).getSendFrom() == 1) {
                return TYPE_NORMAL901;
            } else {
                return TYPE_NORMAL902;
            }
        }
        if (list.get(position).getMsgType() == 10) {
            return TYPE_NORMAL1001;
        }
        if (list.get(position).getMsgType() == 11) {
            return TYPE_NORMAL11;
        }
        if (list.get(position).getMsgType() == 12) {
            return TYPE_NORMAL12;
        }
        if (list.get(position).getMsgType() == 13) {
            return TYPE_NORMAL13;
        }
        if (list.get(position).getMsgType() == 15) {
            return TYPE_NORMAL15;
        }
        if (list.get(position).getMsgType() == 16) {
            return TYPE_NORMAL16;
        }
        if (list.get(position).getMsgType() == 17) {
            return TYPE_NORMAL17;
        }
        if (list.get(position).getMsgType() == 18) {
            return TYPE_NORMAL18;
        }
        if (list.get(position).getMsgType() == 19) {
            return TYPE_NORMAL19;
        }
        if (list.get(position).getMsgType() == 20) {
            return TYPE_NORMAL20;
        }
        if (list.get(position).getMsgType() == 21) {
            return TYPE_NORMAL21;
        }
        if (list.get(position).getMsgType() == 22) {
            return TYPE_NORMAL22;
        }
        if (list.get(position).getMsgType() == 23) {
            return TYPE_NORMAL23;
        }
        if (list.get(position).getMsgType() == 24) {
            return TYPE_NORMAL24;
        }
        // Any msgType not listed here becomes TYPE_NORMAL. It and TYPE_NORMAL15 are inflated with
        // the null layout.
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the views stored by the setters instead of inflating a
        // layout. onBindViewHolder leaves both untouched, so their content is managed by whoever
        // supplied them.
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        }
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        if (viewType == TYPE_NORMAL99) {
            View view = inflater.inflate(R.layout.item_message_list0_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL101) {
            View view = inflater.inflate(R.layout.item_message_list10_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL102) {
            View view = inflater.inflate(R.layout.item_message_list11_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL2) {
            View view = inflater.inflate(R.layout.item_message_list4_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL3) {
            View view = inflater.inflate(R.layout.item_message_list5_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL4) {
            View view = inflater.inflate(R.layout.item_message_list7_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL5) {
            View view = inflater.inflate(R.layout.item_message_list8_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL6) {
            View view = inflater.inflate(R.layout.item_message_list9_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL7) {
            View view = inflater.inflate(R.layout.item_message_list12_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL8) {
            View view = inflater.inflate(R.layout.item_message_list6_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL901) {
            View view = inflater.inflate(R.layout.item_message_list13_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL902) {
            View view = inflater.inflate(R.layout.item_message_list14_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL1001) {
            View view = inflater.inflate(R.layout.item_message_list3_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL1002) {
            View view = inflater.inflate(R.layout.item_message_list2_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL11) {
            View view = inflater.inflate(R.layout.item_message_list1_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL12) {
            View view = inflater.inflate(R.layout.item_message_list15_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL13) {
            View view = inflater.inflate(R.layout.item_message_list16_layout, parent, false);
            return new MyViewHolder(view);
        }
        // Notice types 16, 17, 20, 21 and 23 all inflate the list17 layout. One shared bind branch
        // fills them with centered text and a time label.
        if (viewType == TYPE_NORMAL16) {
            View view = inflater.inflate(R.layout.item_message_list17_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL17) {
            View view = inflater.inflate(R.layout.item_message_list17_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL18) {
            View view = inflater.inflate(R.layout.item_message_list19_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL19) {
            View view = inflater.inflate(R.layout.item_message_list20_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL20) {
            View view = inflater.inflate(R.layout.item_message_list17_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL21) {
            View view = inflater.inflate(R.layout.item_message_list17_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL22) {
            View view = inflater.inflate(R.layout.item_message_list23_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL23) {
            View view = inflater.inflate(R.layout.item_message_list17_layout, parent, false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_NORMAL24) {
            View view = inflater.inflate(R.layout.item_message_list25_layout, parent, false);
            return new MyViewHolder(view);
        }

        // Fallback for any view type without its own case above; onBindViewHolder binds nothing
        // for rows that end here.
        View view = inflater.inflate(R.layout.item_message_list_null_layout, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Message count plus one row for each of the header and footer that is set. Example: 10
     * messages with both set gives 12. Position 0 is the header, positions 1 to 10 map to list
     * indexes 0 to 9, and position 11 is the footer.
     */
    @Override
    public int getItemCount() {
        if (headerView == null && footerView == null) {
            return list.size();
        } else if (headerView == null && footerView != null) {
            return list.size() + 1;
        } else if (headerView != null && footerView == null) {
            return list.size() + 1;
        } else {
            return list.size() + 2;
        }
    }

    //普通布局
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * One holder type serves every message layout. It declares fields for all of them, and
         * only the fields whose ids exist in the inflated layout end up non-null. Each bind branch
         * must touch only the fields of its own layout.
         */
        TextView message_list1_time_tv, message_list1_title_tv, message_list1_view_tv;
        RoundedImageView message_list1_riv;

        TextView message_list2_time_tv, message_list2_info_tv, message_list2_cp_tv;
        RoundedImageView message_list2_riv;

        TextView message_list3_time_tv, message_list3_title_tv, message_list3_info_tv;
        ImageView message_list3_iv;
        RoundedImageView message_list3_riv;
        LinearLayout message_list3_ll;

        TextView message_list4_time_tv, message_list4_title_tv, message_list4_name_tv, message_list4_salary_tv, message_list4_info_tv;
        RoundedImageView message_list4_riv;
        LinearLayout message_list4_ll;

        TextView message_list5_time_tv, message_list5_title_tv, message_list5_view_tv;
        RoundedImageView message_list5_riv;

        TextView message_list6_time_tv, message_list6_title_tv;
        RoundedImageView message_list6_riv;

        TextView message_list7_time_tv, message_list7_title_tv, message_list7_apply_tv, message_list7_not_interested_tv, message_list7_hint_tv;
        RoundedImageView message_list7_riv;
        LinearLayout message_list7_button_ll;

        TextView message_list8_time_tv, message_list8_title_tv;
        RoundedImageView message_list8_riv;
        TextView message_list8_apply_tv;

        TextView message_list9_time_tv, message_list9_title_tv, message_list9_more_tv;
        MyListView message_list9_seminar_lv;
        RoundedImageView message_list9_riv;

        TextView message_list10_time_tv, message_list10_title_tv;
        GifImageView message_list10_gif_iv;
        RoundedImageView message_list10_riv;

        TextView message_list11_time_tv, message_list11_title_tv;
        ImageView message_list11_loading_iv;
        GifImageView message_list11_gif_iv;
        LinearLayout message_list11_title_ll;
        RoundedImageView message_list11_riv;

        TextView message_list12_time_tv, message_list12_title_tv, message_list12_name_tv, message_list12_salary_tv, message_list12_info_tv;
        RoundedImageView message_list12_riv;
        LinearLayout message_list12_ll;
        TextView message_list12_apply_tv;

        TextView message_list13_time_tv;
        RoundedImageView message_list13_riv;
        ImageView message_list13_img_iv;

        TextView message_list14_time_tv;
        RoundedImageView message_list14_riv;
        ImageView message_list14_img_iv, message_list14_loading_iv;

        TextView message_list15_time_tv, message_list15_title_tv, message_list15_view_tv;
        RoundedImageView message_list15_riv;

        TextView message_list16_time_tv, message_list16_title_tv, message_list16_view_tv;
        RoundedImageView message_list16_riv;
        LinearLayout message_list16_title_ll;

        TextView item_message_list17_tv, message_list17_time_tv;

        TextView item_message_list19_name_tv, item_message_list19_num_tv, item_message_list19_salary_tv,
                item_message_list19_xl_tv, item_message_list19_jobtype_tv, item_message_list19_place_tv,
                item_message_list19_cp_name_tv, item_message_list19_cp_brand_tv, item_message_list19_cp_info_tv;
        ImageView item_message_list19_cp_iv;
        RelativeLayout item_message_list19_parent_rl;

        ImageView item_message_list20_photo_riv;
        TextView item_message_list20_name_tv, item_message_list20_info_tv, item_message_list20_apply_tv,
                item_message_list20_major_tv, item_message_list21_helloword_tv;

        TextView message_list25_text_tv, message_list25_not_interested_tv, message_list25_apply_tv, message_list25_result_tv;
        LinearLayout message_list25_button_ll;
        TextView message_list25_hint_tv;

        TextView message_list23_name_tv, message_list23_tel_tv, message_list23_msg_tv, message_list23_time_tv;
        RoundedImageView message_list23_riv;
        LinearLayout message_list23_call_ll;


        TextView message_list7_name_tv, message_list7_info_tv, message_list7_salary_tv;

        /**
         * Looks up every known id in whatever layout was inflated. findViewById returns null for
         * ids the layout lacks, so most fields of any one holder stay null. The group numbers in
         * the comments below follow the layout and id names, not the view-type constants.
         */
        public MyViewHolder(View view) {
            super(view);
            //1
            message_list1_time_tv = (TextView) view.findViewById(R.id.message_list1_time_tv);
            message_list1_riv = (RoundedImageView) view.findViewById(R.id.message_list1_riv);
            message_list1_title_tv = (TextView) view.findViewById(R.id.message_list1_title_tv);
            message_list1_view_tv = (TextView) view.findViewById(R.id.message_list1_view_tv);
            //2
            message_list2_time_tv = (TextView) view.findViewById(R.id.message_list2_time_tv);
            message_list2_riv = (RoundedImageView) view.findViewById(R.id.message_list2_riv);
            message_list2_info_tv = (TextView) view.findViewById(R.id.message_list2_info_tv);
            message_list2_cp_tv = (TextView) view.findViewById(R.id.message_list2_cp_tv);
            //3
            message_list3_time_tv = (TextView) view.findViewById(R.id.message_list3_time_tv);
            message_list3_riv = (RoundedImageView) view.findViewById(R.id.message_list3_riv);
            message_list3_title_tv = (TextView) view.findViewById(R.id.message_list3_title_tv);
            message_list3_iv = (ImageView) view.findViewById(R.id.message_list3_iv);
            message_list3_info_tv = (TextView) view.findViewById(R.id.message_list3_info_tv);
            message_list3_ll = (LinearLayout) view.findViewById(R.id.message_list3_ll);
            //4
            message_list4_time_tv = (TextView) view.findViewById(R.id.message_list4_time_tv);
            message_list4_riv = (RoundedImageView) view.findViewById(R.id.message_list4_riv);
            message_list4_title_tv = (TextView) view.findViewById(R.id.message_list4_title_tv);
            message_list4_name_tv = (TextView) view.findViewById(R.id.message_list4_name_tv);
            message_list4_salary_tv = (TextView) view.findViewById(R.id.message_list4_salary_tv);
            message_list4_info_tv = (TextView) view.findViewById(R.id.message_list4_info_tv);
            message_list4_ll = (LinearLayout) view.findViewById(R.id.message_list4_ll);
            //5
            message_list5_time_tv = (TextView) view.findViewById(R.id.message_list5_time_tv);
            message_list5_riv = (RoundedImageView) view.findViewById(R.id.message_list5_riv);
            message_list5_title_tv = (TextView) view.findViewById(R.id.message_list5_title_tv);
            message_list5_view_tv = (TextView) view.findViewById(R.id.message_list5_view_tv);
            //6
            message_list6_time_tv = (TextView) view.findViewById(R.id.message_list6_time_tv);
            message_list6_riv = (RoundedImageView) view.findViewById(R.id.message_list6_riv);
            message_list6_title_tv = (TextView) view.findViewById(R.id.message_list6_title_tv);
            //7
            message_list7_time_tv = (TextView) view.findViewById(R.id.message_list7_time_tv);
            message_list7_riv = (RoundedImageView) view.findViewById(R.id.message_list7_riv);
            message_list7_title_tv = (TextView) view.findViewById(R.id.message_list7_title_tv);
            message_list7_apply_tv = (TextView) view.findViewById(R.id.message_list7_apply_tv);
            message_list7_not_interested_tv = (TextView) view.findViewById(R.id.message_list7_not_interested_tv);
            message_list7_button_ll = (LinearLayout) view.findViewById(R.id.message_list7_button_ll);
            message_list7_hint_tv = (TextView) view.findViewById(R.id.message_list7_hint_tv);
            //8
            message_list8_time_tv = (TextView) view.findViewById(R.id.message_list8_time_tv);
            message_list8_riv = (RoundedImageView) view.findViewById(R.id.message_list8_riv);
            message_list8_title_tv = (TextView) view.findViewById(R.id.message_list8_title_tv);
            message_list8_apply_tv = (TextView) view.findViewById(R.id.message_list8_apply_tv);
            //9
            message_list9_time_tv = (TextView) view.findViewById(R.id.message_list9_time_tv);
            message_list9_riv = (RoundedImageView) view.findViewById(R.id.message_list9_riv);
            message_list9_title_tv = (TextView) view.findViewById(R.id.message_list9_title_tv);
            message_list9_seminar_lv = (MyListView) view.findViewById(R.id.message_list9_seminar_lv);
            message_list9_more_tv = (TextView) view.findViewById(R.id.message_list9_more_tv);
            //10
            message_list10_time_tv = (TextView) view.findViewById(R.id.message_list10_time_tv);
            message_list10_riv = (RoundedImageView) view.findViewById(R.id.message_list10_riv);
            message_list10_title_tv = (TextView) view.findViewById(R.id.message_list10_title_tv);

            message_list10_gif_iv = (GifImageView) view.findViewById(R.id.message_list10_gif_iv);

            //11
            message_list11_time_tv = (TextView) view.findViewById(R.id.message_list11_time_tv);
            message_list11_riv = (RoundedImageView) view.findViewById(R.id.message_list11_riv);
            message_list11_title_tv = (TextView) view.findViewById(R.id.message_list11_title_tv);

            message_list11_loading_iv = (ImageView) view.findViewById(R.id.message_list11_loading_iv);
            message_list11_gif_iv = (GifImageView) view.findViewById(R.id.message_list11_gif_iv);
            message_list11_title_ll = (LinearLayout) view.findViewById(R.id.message_list11_title_ll);
            //12
            message_list12_time_tv = (TextView) view.findViewById(R.id.message_list12_time_tv);
            message_list12_riv = (RoundedImageView) view.findViewById(R.id.message_list12_riv);
            message_list12_title_tv = (TextView) view.findViewById(R.id.message_list12_title_tv);
            message_list12_name_tv = (TextView) view.findViewById(R.id.message_list12_name_tv);
            message_list12_salary_tv = (TextView) view.findViewById(R.id.message_list12_salary_tv);
            message_list12_info_tv = (TextView) view.findViewById(R.id.message_list12_info_tv);
            message_list12_ll = (LinearLayout) view.findViewById(R.id.message_list12_ll);
            message_list12_apply_tv = (TextView) view.findViewById(R.id.message_list12_apply_tv);
            //13
            message_list13_time_tv = (TextView) view.findViewById(R.id.message_list13_time_tv);
            message_list13_riv = (RoundedImageView) view.findViewById(R.id.message_list13_riv);
            message_list13_img_iv = (ImageView) view.findViewById(R.id.message_list13_img_iv);

            //14
            message_list14_time_tv = (TextView) view.findViewById(R.id.message_list14_time_tv);
            message_list14_riv = (RoundedImageView) view.findViewById(R.id.message_list14_riv);
            message_list14_img_iv = (ImageView) view.findViewById(R.id.message_list14_img_iv);

            message_list14_loading_iv = (ImageView) view.findViewById(R.id.message_list14_loading_iv);

            //15
            message_list15_time_tv = (TextView) view.findViewById(R.id.message_list15_time_tv);
            message_list15_riv = (RoundedImageView) view.findViewById(R.id.message_list15_riv);
            message_list15_title_tv = (TextView) view.findViewById(R.id.message_list15_title_tv);
            message_list15_view_tv = (TextView) view.findViewById(R.id.message_list15_view_tv);

            //16
            message_list16_time_tv = (TextView) view.findViewById(R.id.message_list16_time_tv);
            message_list16_riv = (RoundedImageView) view.findViewById(R.id.message_list16_riv);
            message_list16_title_ll = (LinearLayout) view.findViewById(R.id.message_list16_title_ll);
            message_list16_title_tv = (TextView) view.findViewById(R.id.message_list16_title_tv);
            message_list16_view_tv = (TextView) view.findViewById(R.id.message_list16_view_tv);
            //17
            item_message_list17_tv = (TextView) view.findViewById(R.id.item_message_list17_tv);
            message_list17_time_tv = (TextView) view.findViewById(R.id.message_list17_time_tv);

            //19
            item_message_list19_parent_rl = (RelativeLayout) view.findViewById(R.id.item_message_list19_parent_rl);
            item_message_list19_name_tv = (TextView) view.findViewById(R.id.item_message_list19_name_tv);
            item_message_list19_num_tv = (TextView) view.findViewById(R.id.item_message_list19_num_tv);
            item_message_list19_salary_tv = (TextView) view.findViewById(R.id.item_message_list19_salary_tv);
            item_message_list19_xl_tv = (TextView) view.findViewById(R.id.item_message_list19_xl_tv);
            item_message_list19_jobtype_tv = (TextView) view.findViewById(R.id.item_message_list19_jobtype_tv);
            item_message_list19_place_tv = (TextView) view.findViewById(R.id.item_message_list19_place_tv);
            item_message_list19_cp_name_tv = (TextView) view.findViewById(R.id.item_message_list19_cp_name_tv);
            item_message_list19_cp_brand_tv = (TextView) view.findViewById(R.id.item_message_list19_cp_brand_tv);
            item_message_list19_cp_info_tv = (TextView) view.findViewById(R.id.item_message_list19_cp_info_tv);
            item_message_list19_cp_iv = (ImageView) view.findViewById(R.id.item_message_list19_cp_iv);

            //20
            item_message_list20_photo_riv = (ImageView) view.findViewById(R.id.item_message_list20_photo_riv);
            item_message_list20_name_tv = (TextView) view.findViewById(R.id.item_message_list20_name_tv);
            item_message_list20_info_tv = (TextView) view.findViewById(R.id.item_message_list20_info_tv);
            item_message_list20_apply_tv = (TextView) view.findViewById(R.id.item_message_list20_apply_tv);

            //24
            message_list25_text_tv = (TextView) view.findViewById(R.id.message_list25_text_tv);
            message_list25_not_interested_tv = (TextView) view.findViewById(R.id.message_list25_not_interested_tv);
            message_list25_apply_tv = (TextView) view.findViewById(R.id.message_list25_apply_tv);
            message_list25_result_tv = (TextView) view.findViewById(R.id.message_list25_result_tv);
            message_list25_button_ll = (LinearLayout) view.findViewById(R.id.message_list25_button_ll);
            message_list25_hint_tv = (TextView) view.findViewById(R.id.message_list25_hint_tv);

            //22
            message_list23_name_tv = (TextView) view.findViewById(R.id.message_list23_name_tv);
            message_list23_tel_tv = (TextView) view.findViewById(R.id.message_list23_tel_tv);
            message_list23_msg_tv = (TextView) view.findViewById(R.id.message_list23_msg_tv);
            message_list23_time_tv = (TextView) view.findViewById(R.id.message_list23_time_tv);
            message_list23_riv = (RoundedImageView) view.findViewById(R.id.message_list23_riv);
            message_list23_call_ll = (LinearLayout) view.findViewById(R.id.message_list23_call_ll);

        }
    }

    /**
     * Fills a recycled holder for one row. Header and footer return at once. Otherwise the row's
     * view type picks one branch, which reads the list row at mPosition and sets the text, images,
     * visibility and click listeners of its own layout. Types 99 and 15 and the TYPE_NORMAL
     * fallback match no branch and keep whatever the inflated layout shows.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        //HeaderView和FooterView不需要填充
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        // onCreateViewHolder builds a MyViewHolder for every id other than header and footer, so
        // the cast holds once those two have returned.
        final MyViewHolder mHolder = (MyViewHolder) holder;
        // List index for this row, with the header offset removed as getRealPosition does.
        final int mPosition = headerView == null ? position : position - 1;
        // Text from sendFrom 1. A message containing the marker "[/f" is treated as a sticker:
        // showEmoij draws it as a GIF and the text view is hidden. Otherwise the GIF view is
        // hidden and the text shown. Both views are toggled on every bind, so a recycled holder
        // does not keep the other mode visible.
        if (getItemViewType(position) == TYPE_NORMAL101) {
            setShowTimeAndPhoto(mPosition, mHolder.message_list10_time_tv, mHolder.message_list10_riv);
            if (list.get(mPosition).getMsg().contains("[/f")) {
                mHolder.message_list10_title_tv.setVisibility(View.GONE);
                mHolder.message_list10_gif_iv.setVisibility(View.VISIBLE);
                showEmoij(list.get(mPosition).getMsg(), mHolder.message_list10_gif_iv);
            } else {
                mHolder.message_list10_title_tv.setVisibility(View.VISIBLE);
                mHolder.message_list10_gif_iv.setVisibility(View.GONE);
                mHolder.message_list10_title_tv.setText(list.get(mPosition).getMsg());
            }
        } else if (getItemViewType(position) == TYPE_NORMAL102) {
            // Text from any sender other than 1 uses the same sticker test but hides the whole
            // title container, then shows the row's send state in message_list11_loading_iv.
            setShowTimeAndPhoto(mPosition, mHolder.message_list11_time_tv, mHolder.message_list11_riv);
            if (list.get(mPosition).getMsg().contains("[/f")) {
                mHolder.message_list11_title_ll.setVisibility(View.GONE);
                mHolder.message_list11_gif_iv.setVisibility(View.VISIBLE);
                showEmoij(list.get(mPosition).getMsg(), mHolder.message_list11_gif_iv);
            } else {
                mHolder.message_list11_title_ll.setVisibility(View.VISIBLE);
                mHolder.message_list11_gif_iv.setVisibility(View.GONE);
                mHolder.message_list11_title_tv.setText(list.get(mPosition).getMsg());
            }
            // Three send states. While isLoading, the loading view gets the animated send
            // drawable, the animation is started, and a reference is kept in mAnimationDrawable1.
            // After a failure, the view shows the failure icon. Otherwise the indicator is hidden.
            // isLoading is tested first, so a row flagged both loading and failed shows the
            // animation.
            if (list.get(mPosition).isLoading()) {
                mHolder.message_list11_loading_iv.setImageResource(R.drawable.animation_send_loading);
                mAnimationDrawable1 = (AnimationDrawable) mHolder.message_list11_loading_iv.getDrawable();
                mAnimationDrawable1.start();
            } else if (list.get(mPosition).isSendFailure()) {
                mHolder.message_list11_loading_iv.setVisibility(View.VISIBLE);
                mHolder.message_list11_loading_iv.setImageResource(R.drawable.icon_send_falure);
            } else {
                mHolder.message_list11_loading_iv.setVisibility(View.GONE);
            }
            // Tapping this row's avatar opens PaMyResumeInfoActivity without extras.
            mHolder.message_list11_riv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, PaMyResumeInfoActivity.class));
                }
            });

        } else if (getItemViewType(position) == TYPE_NORMAL2) {
            // Job offer card. The message text is a JSON document decoded into JobOfferBean: its
            // msg fills the title, and its jsonData supplies the job name, the salary and the info
            // line.
            setShowTimeAndPhoto(mPosition, mHolder.message_list4_time_tv, mHolder.message_list4_riv);
            // Every backslash is removed before parsing, so escaped quotes in the stored text
            // become plain quotes that Gson can read. This also drops any backslash that belonged
            // to a field value.
            String mMsg = list.get(mPosition).getMsg().replace("\\", "");
            final JobOfferBean mJobOfferBean = new Gson().fromJson(mMsg, JobOfferBean.class);
            mHolder.message_list4_title_tv.setText(mJobOfferBean.getMsg());
            mHolder.message_list4_name_tv.setText(mJobOfferBean.getJsonData().getJobName());
            mHolder.message_list4_salary_tv.setText(mJobOfferBean.getJsonData().getSalary());
            // The info line is built from up to three parts joined by " | ". The head count shows
            // "N人", stays "若干" when the count is "0", and is left out when empty; education and
            // region follow when present. Example: count "5", education E and region R give "5人 |
            // E | R"; count "0" gives "若干 | E | R"; an empty count gives "E | R".
            String jobInfo = "若干";
            if (!TextUtils.isEmpty(mJobOfferBean.getJsonData().getNeedNumber())) {
                if (!mJobOfferBean.getJsonData().getNeedNumber().equals("0")) {
                    jobInfo = mJobOfferBean.getJsonData().getNeedNumber() + "人";
                }
            } else {
                jobInfo = "";
            }
            if (!TextUtils.isEmpty(mJobOfferBean.getJsonData().getEducation())) {
                if (TextUtils.isEmpty(jobInfo)) {
                    jobInfo = mJobOfferBean.getJsonData().getEducation();
                } else {
                    jobInfo += " | " + mJobOfferBean.getJsonData().getEducation();
                }
            }
            if (!TextUtils.isEmpty(mJobOfferBean.getJsonData().getRegionName())) {
                if (TextUtils.isEmpty(jobInfo)) {
                    jobInfo = mJobOfferBean.getJsonData().getRegionName();
                } else {
                    jobInfo += " | " + mJobOfferBean.getJsonData().getRegionName();
                }
            }
            mHolder.message_list4_info_tv.setText(jobInfo);
            // The card links to JobDetailActivity only when the row carries a jobSecondID. The id
            // is read from the list again at click time rather than captured.
            if (!TextUtils.isEmpty(list.get(mPosition).getJobSecondID())) {
                mHolder.message_list4_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, JobDetailActivity.class);
                        intent.putExtra("mJobSecondId", list.get(mPosition).getJobSecondID());
                        context.startActivity(intent);
                    }
                });
            }
        } else if (getItemViewType(position) == TYPE_NORMAL3) {
            setShowTimeAndPhoto(mPosition, mHolder.message_list5_time_tv, mHolder.message_list5_riv);
            // msgType 3 carries a JSON payload decoded into MessageWSRecordBean for the title. Its
            // button opens OfferActivity with no extras.
            if (list.get(mPosition).getMsgType() == 3) {
                String mMsg = list.get(mPosition).getMsg().replace("\\", "");
                final MessageWSRecordBean mMessageWSRecordBean = new Gson().fromJson(mMsg, MessageWSRecordBean.class);
                mHolder.message_list5_title_tv.setText(mMessageWSRecordBean.getMsg());
                mHolder.message_list5_view_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, OfferActivity.class);
                        context.startActivity(intent);
                    }
                });
            } else if (list.get(mPosition).getMsgType() == 14) {
                // msgType 14 shows the raw message text. Its button label is set explicitly here,
                // while the msgType 3 path keeps the layout's own label.
                mHolder.message_list5_title_tv.setText(list.get(mPosition).getMsg());
                mHolder.message_list5_view_tv.setText("查看详情");
                // The listener is attached only when the row has both a company id and a brochure
                // id. At click time the brochure id is read from the list again, and
                // CpDetailActivity receives both ids under mCompanySecondId and mBrouchSecondId.
                if (!TextUtils.isEmpty(list.get(mPosition).getCpSecondID()) &&
                        !TextUtils.isEmpty(list.get(mPosition).getCpBrochureSecondID())) {
                    mHolder.message_list5_view_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(list.get(mPosition).getCpBrochureSecondID())) {
                                Intent intent = new Intent(context, CpDetailActivity.class);
                                intent.putExtra("mCompanySecondId", list.get(mPosition).getCpSecondID());
                                intent.putExtra("mBrouchSecondId", list.get(mPosition).getCpBrochureSecondID());
                                context.startActivity(intent);
                            } else {
                                AppUtils.requestAndGoCp(context, list.get(mPosition).getCpSecondID(), 0);
                            }
                        }
                    });
                }
            }
        } else if (getItemViewType(position) == TYPE_NORMAL4) {
            // System job card with an interest state. The payload is parsed into SysJobCardBean,
            // and its jsonData.interested decides which controls show.
            setShowTimeAndPhoto(mPosition, mHolder.message_list7_time_tv, mHolder.message_list7_riv);
            // Index captured for the click listeners below. They run after this bind returns and
            // read the list row again by this index.
            final int pos = mPosition;
            String mMsg = list.get(mPosition).getMsg().replace("\\", "");
            final SysJobCardBean mSysJobCardBean = new Gson().fromJson(mMsg, SysJobCardBean.class);
            mHolder.message_list7_title_tv.setText(mSysJobCardBean.getMsg());
            String mTime = "";
            // viewDate is converted with AppUtils.toDate and printed with sdf7 as "yyyy-MM-dd
            // HH:mm" after the hint text. An empty viewDate leaves the time part empty.
            if (!TextUtils.isEmpty(list.get(mPosition).getViewDate())) {
                mTime = sdf7.format(AppUtils.toDate(list.get(mPosition).getViewDate()));
            }
            // interested 0 hides the buttons and shows a gray not-interested hint with the time.
            // Value 1 shows the apply and not-interested buttons. Any other value is treated as
            // applied and shows a green hint with the time.
            if (mSysJobCardBean.getJsonData().getInterested() == 0) {
                mHolder.message_list7_button_ll.setVisibility(View.GONE);
                mHolder.message_list7_hint_tv.setVisibility(View.VISIBLE);
                mHolder.message_list7_hint_tv.setText("已标记为不感兴趣  " + mTime);
                mHolder.message_list7_hint_tv.setTextColor(ContextCompat.getColor(context, R.color.gray939797));
            } else if (mSysJobCardBean.getJsonData().getInterested() == 1) {
                mHolder.message_list7_button_ll.setVisibility(View.VISIBLE);
                mHolder.message_list7_hint_tv.setVisibility(View.GONE);
            } else {
                mHolder.message_list7_button_ll.setVisibility(View.GONE);
                mHolder.message_list7_hint_tv.setVisibility(View.VISIBLE);
                mHolder.message_list7_hint_tv.setText("已申请  " + mTime);
                mHolder.message_list7_hint_tv.setTextColor(ContextCompat.getColor(context, R.color.green0FCF9B));
            }

            // Not interested sends UpdateNoInterested with the body {"MsgID": row id}. Only a
            // response with result 1 makes the owner reload the messages through getNewMsg.
            // onFailure does nothing, so the card stays as it is.
            mHolder.message_list7_not_interested_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApiRequest.UpdateNoInterested(noInterestedParams(list.get(pos).getId()), new OkHttpUtils.ResultCallback<SuccessBean>() {
                        @Override
                        public void onSuccess(SuccessBean response) {
                            if (response.getResult() == 1) {
                                mApplyJobClickListener.getNewMsg();
                            }
                        }

                        @Override
                        public void onFailure(String info) {

                        }
                    });
                }
            });
            // Applying is handed to the owner with the row's jobSecondID; this adapter does not
            // change the card itself.
            mHolder.message_list7_apply_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mApplyJobClickListener.ApplyJobClick(list.get(pos).getJobSecondID());
                }
            });
        } else if (getItemViewType(position) == TYPE_NORMAL5) {
            // Text notice whose apply button opens CpDetailActivity on a given tab with the
            // company and brochure ids. The button is wired only when both ids are non-empty.
            setShowTimeAndPhoto(mPosition, mHolder.message_list8_time_tv, mHolder.message_list8_riv);
            mHolder.message_list8_title_tv.setText(list.get(mPosition).getMsg());
            if (!TextUtils.isEmpty(list.get(mPosition).getCpSecondID()) &&
                    !TextUtils.isEmpty(list.get(mPosition).getCpBrochureSecondID())) {
                mHolder.message_list8_apply_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CpDetailActivity.class);
                        // mTabPosition chooses the tab that CpDetailActivity opens on. This row
                        // passes 1, the seminar card passes 3, and the other company links pass
                        // none.
                        intent.putExtra("mTabPosition", 1);
                        intent.putExtra("mCompanySecondId", list.get(mPosition).getCpSecondID());
                        intent.putExtra("mBrouchSecondId", list.get(mPosition).getCpBrochureSecondID());
                        context.startActivity(intent);
                    }
                });
            }

        } else if (getItemViewType(position) == TYPE_NORMAL6) {
            // Seminar list card. The payload is parsed into MessageSeminarBean, and its entries
            // are shown through a nested MessageSeminarAdapter on the MyListView.
            setShowTimeAndPhoto(mPosition, mHolder.message_list9_time_tv, mHolder.message_list9_riv);
            // Tabs are removed together with backslashes before parsing, so tab characters inside
            // field values are dropped as well.
            String mMsg = list.get(mPosition).getMsg().replace("\\", "").replace("\t", "");
            MessageSeminarBean mMessageSeminarBean = new Gson().fromJson(mMsg, MessageSeminarBean.class);
            mHolder.message_list9_title_tv.setText(mMessageSeminarBean.getMsg());
            if (mMessageSeminarBean.getJsonData() != null && mMessageSeminarBean.getJsonData().size() > 0) {
                MessageSeminarAdapter mMessageSeminarAdapter = new MessageSeminarAdapter(context, mMessageSeminarBean.getJsonData());
                mHolder.message_list9_seminar_lv.setAdapter(mMessageSeminarAdapter);
                // The more link appears only when the payload holds more than 4 entries: 5 entries
                // show it and 4 hide it. With a null or empty entry list, no nested adapter is set
                // here and the link is hidden.
                if (mMessageSeminarBean.getJsonData().size() > 4) {
                    mHolder.message_list9_more_tv.setVisibility(View.VISIBLE);
                } else {
                    mHolder.message_list9_more_tv.setVisibility(View.GONE);
                }
            } else {
                mHolder.message_list9_more_tv.setVisibility(View.GONE);
            }
            final int pos = mPosition;
            mHolder.message_list9_more_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The more link first calls GetFirstCpBrochure with {"CpMainID": the row's
                    // cpSecondID}. On success, whatever the response holds, CpDetailActivity opens
                    // on tab 3 with the row's company and brochure ids. A failure does nothing.
                    ApiRequest.GetFirstCpBrochure(requestParams(list.get(pos).getCpSecondID()), new OkHttpUtils.ResultCallback<CpBranchBean>() {
                        @Override
                        public void onSuccess(CpBranchBean response) {
                            Intent intent = new Intent(context, CpDetailActivity.class);
                            intent.putExtra("mTabPosition", 3);
                            intent.putExtra("mCompanySecondId", list.get(mPosition).getCpSecondID());
                            intent.putExtra("mBrouchSecondId", list.get(mPosition).getCpBrochureSecondID());
                            context.startActivity(intent);
                        }

                        @Override
                        public void onFailure(String info) {

                        }
                    });
                }
            });
        } else if (getItemViewType(position) == TYPE_NORMAL7) {
            // Second job-offer layout, decoded the same way as TYPE_NORMAL2 and built with the
            // same info-line rules. Here only the apply text view, not the whole card, opens
            // JobDetailActivity.
            setShowTimeAndPhoto(mPosition, mHolder.message_list12_time_tv, mHolder.message_list12_riv);
            String mMsg = list.get(mPosition).getMsg().replace("\\", "");
            JobOfferBean mJobOfferBean = new Gson().fromJson(mMsg, JobOfferBean.class);
            mHolder.message_list12_title_tv.setText(mJobOfferBean.getMsg());
            mHolder.message_list12_name_tv.setText(mJobOfferBean.getJsonData().getJobName());
            mHolder.message_list12_salary_tv.setText(mJobOfferBean.getJsonData().getSalary());
            String jobInfo = "若干";
            if (!TextUtils.isEmpty(mJobOfferBean.getJsonData().getNeedNumber())) {
                if (!"0".equals(mJobOfferBean.getJsonData().getNeedNumber())) {
                    jobInfo = mJobOfferBean.getJsonData().getNeedNumber() + "人";
                }
            } else {
                jobInfo = "";
            }

            if (!TextUtils.isEmpty(mJobOfferBean.getJsonData().getEducation())) {
                if (TextUtils.isEmpty(jobInfo)) {
                    jobInfo = mJobOfferBean.getJsonData().getEducation();
                } else {
                    jobInfo += " | " + mJobOfferBean.getJsonData().getEducation();
                }
            }

            if (!TextUtils.isEmpty(mJobOfferBean.getJsonData().getRegionName())) {
                if (TextUtils.isEmpty(jobInfo)) {
                    jobInfo = mJobOfferBean.getJsonData().getRegionName();
                } else {
                    jobInfo += " | " + mJobOfferBean.getJsonData().getRegionName();
                }
            }
            mHolder.message_list12_info_tv.setText(jobInfo);
            if (!TextUtils.isEmpty(list.get(mPosition).getJobSecondID())) {
                mHolder.message_list12_apply_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, JobDetailActivity.class);
                        intent.putExtra("mJobSecondId", list.get(mPosition).getJobSecondID());
                        context.startActivity(intent);
                    }
                });
            }

        } else if (getItemViewType(position) == TYPE_NORMAL8) {
            // Plain text row: the message is shown as it is, together with the time label and the
            // avatar.
            setShowTimeAndPhoto(mPosition, mHolder.message_list6_time_tv, mHolder.message_list6_riv);
            mHolder.message_list6_title_tv.setText(list.get(mPosition).getMsg());

        } else if (getItemViewType(position) == TYPE_NORMAL901) {
            // Image from sendFrom 1, where the message text is the image URL. The null check
            // covers a holder whose layout lacks the image view.
            if (mHolder.message_list13_img_iv != null) {
                // Two-stage load. The first Glide request decodes the bitmap only to learn its
                // size; the view is then resized, and a second request draws the image with center
                // crop and rounded corners. The icon_loading_failure image serves as both
                // placeholder and error image.
                Glide.with(context).load(list.get(mPosition).getMsg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mHolder.message_list13_img_iv.getLayoutParams();
                        int maxWidth = AppUtils.dip2px(context, 150);
                        if (maxWidth < resource.getWidth()) {
                            mLayoutParams.width = maxWidth;
                        } else {
                            mLayoutParams.width = resource.getWidth();
                        }
                        // Width is capped at 150 dp converted to pixels, and height keeps the
                        // aspect ratio; the multiplication comes before the integer division.
                        // Example: with a cap of 450 px, a 600 x 400 bitmap becomes 450 x 300,
                        // while a 200 x 400 bitmap keeps 200 x 400.
                        mLayoutParams.height = mLayoutParams.width * resource.getHeight() / resource.getWidth();
                        mHolder.message_list13_img_iv.setLayoutParams(mLayoutParams);
                        Glide.with(context).load(list.get(mPosition).getMsg())
                                .placeholder(R.mipmap.icon_loading_failure)
                                .error(R.mipmap.icon_loading_failure)
                                .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                                .into(mHolder.message_list13_img_iv);
                    }
                });
                setShowTimeAndPhoto(mPosition, mHolder.message_list13_time_tv, mHolder.message_list13_riv);
                if (!TextUtils.isEmpty(list.get(mPosition).getMsg())) {
                    mHolder.message_list13_img_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ImageBigActivity.class);
                            // The full-screen viewer receives the message text as it is.
                            intent.putExtra("mPhotoUrl", list.get(mPosition).getMsg());
                            context.startActivity(intent);
                        }
                    });
                }
            }

        } else if (getItemViewType(position) == TYPE_NORMAL902) {
            // Images from other senders. A message containing "http" is treated as a URL and sized
            // with the same two-stage load; anything else is taken as a local file path.
            if (list.get(mPosition).getMsg().contains("http")) {
                Glide.with(context).load(list.get(mPosition).getMsg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mHolder.message_list14_img_iv.getLayoutParams();
                        int maxWidth = AppUtils.dip2px(context, 150);
                        if (maxWidth < resource.getWidth()) {
                            mLayoutParams.width = maxWidth;
                        } else {
                            mLayoutParams.width = resource.getWidth();
                        }
                        mLayoutParams.height = mLayoutParams.width * resource.getHeight() / resource.getWidth();
                        mHolder.message_list14_img_iv.setLayoutParams(mLayoutParams);
                        Glide.with(context).load(list.get(mPosition).getMsg())
                                .placeholder(R.mipmap.icon_loading_failure)
                                .error(R.mipmap.icon_loading_failure)
                                .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                                .into(mHolder.message_list14_img_iv);
                    }
                });
            } else {
                // Local path: the bitmap comes from BitmapManagerUtils.getSmallBitmap, is sized
                // with the same 150 dp cap, and is set directly without Glide. Its width is read
                // without a null check, so the path must point to a decodable image.
                Bitmap mBitmap = BitmapManagerUtils.getSmallBitmap(list.get(mPosition).getMsg());
                LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mHolder.message_list14_img_iv.getLayoutParams();
                WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int maxWidth = AppUtils.dip2px(context, 150);
                if (maxWidth < mBitmap.getWidth()) {
                    mLayoutParams.width = maxWidth;
                } else {
                    mLayoutParams.width = mBitmap.getWidth();
                }
                mLayoutParams.height = mLayoutParams.width * mBitmap.getHeight() / mBitmap.getWidth();
                mHolder.message_list14_img_iv.setLayoutParams(mLayoutParams);
                mHolder.message_list14_img_iv.setImageBitmap(mBitmap);
            }

            setShowTimeAndPhoto(mPosition, mHolder.message_list14_time_tv, mHolder.message_list14_riv);

            // Send state for the image, following the same three rules as the text rows, with the
            // running drawable kept in mAnimationDrawable2.
            if (list.get(mPosition).isLoading()) {
                mHolder.message_list14_loading_iv.setImageResource(R.drawable.animation_send_loading);
                mAnimationDrawable2 = (AnimationDrawable) mHolder.message_list14_loading_iv.getDrawable();
                mAnimationDrawable2.start();
            } else if (list.get(mPosition).isSendFailure()) {
                mHolder.message_list14_loading_iv.setVisibility(View.VISIBLE);
                mHolder.message_list14_loading_iv.setImageResource(R.drawable.icon_send_falure);
            } else {
                mHolder.message_list14_loading_iv.setVisibility(View.GONE);
            }

            // Tapping opens ImageBigActivity with the message text, which is a URL or a local path
            // depending on the branch taken above.
            if (!TextUtils.isEmpty(list.get(mPosition).getMsg())) {
                mHolder.message_list14_img_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ImageBigActivity.class);
                        intent.putExtra("mPhotoUrl", list.get(mPosition).getMsg());
                        context.startActivity(intent);
                    }
                });
            }
            mHolder.message_list14_riv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, PaMyResumeInfoActivity.class));
                }
            });

        } else if (getItemViewType(position) == TYPE_NORMAL1001) {
            // Web link card. The payload is parsed into MessageWebBean, whose jsonData gives the
            // image, the description and the target URL.
            setShowTimeAndPhoto(mPosition, mHolder.message_list3_time_tv, mHolder.message_list3_riv);

            String mMsg = list.get(mPosition).getMsg().replace("\\", "");
            final MessageWebBean mMessageWebBean = new Gson().fromJson(mMsg, MessageWebBean.class);
            mHolder.message_list3_title_tv.setText(mMessageWebBean.getMsg());

            // The card image uses bg_resume_view both while loading and when loading fails, so an
            // empty or unreachable image URL still fills the view.
            Glide.with(context).load(mMessageWebBean.getJsonData().getImage()).placeholder(R.mipmap.bg_resume_view).error(R.mipmap.bg_resume_view).into(mHolder.message_list3_iv);
            mHolder.message_list3_info_tv.setText(mMessageWebBean.getJsonData().getDescription());
            // Only a non-empty URL makes the card open MessageH5DetailActivity, which receives it
            // as mUrl.
            if (!TextUtils.isEmpty(mMessageWebBean.getJsonData().getUrl())) {
                mHolder.message_list3_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, MessageH5DetailActivity.class);
                        intent.putExtra("mUrl", mMessageWebBean.getJsonData().getUrl());
                        context.startActivity(intent);
                    }
                });
            }
        } else if (getItemViewType(position) == TYPE_NORMAL1002) {
            setShowTimeAndPhoto(mPosition, mHolder.message_list3_time_tv, mHolder.message_list3_riv);

        } else if (getItemViewType(position) == TYPE_NORMAL11) {
            // Job fair notice: the message text is the title. When the row has a recruitmentID,
            // the view button opens JobFairDetailActivity with it as jobFairId.
            setShowTimeAndPhoto(mPosition, mHolder.message_list1_time_tv, mHolder.message_list1_riv);
            mHolder.message_list1_title_tv.setText(list.get(mPosition).getMsg());
            if (!TextUtils.isEmpty(list.get(mPosition).getRecruitmentID())) {
                mHolder.message_list1_view_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, JobFairDetailActivity.class);
                        intent.putExtra("jobFairId", list.get(mPosition).getRecruitmentID());
                        context.startActivity(intent);

                    }
                });
            }
        } else if (getItemViewType(position) == TYPE_NORMAL12) {
            // Location card. The payload is parsed into MessageMapBean and its address becomes the
            // title. On tap, the map is shown for the city followed directly by the address (city
            // C and address A give "CA"), but only when both are non-empty. The time text view is
            // passed to showMapLocation as its view argument.
            setShowTimeAndPhoto(mPosition, mHolder.message_list15_time_tv, mHolder.message_list15_riv);

            String mMsg = list.get(mPosition).getMsg().replace("\\", "");
            final MessageMapBean mMessageMapBean = new Gson().fromJson(mMsg, MessageMapBean.class);
            mHolder.message_list15_title_tv.setText(mMessageMapBean.getAddress());
            mHolder.message_list15_view_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(mMessageMapBean.getCity()) && !TextUtils.isEmpty(mMessageMapBean.getAddress())) {
                        AppUtils.showMapLocation(context, mHolder.message_list15_time_tv, mMessageMapBean.getCity() + mMessageMapBean.getAddress());
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_NORMAL13) {
            // Same handling as the msgType 14 path of TYPE_NORMAL3, on its own layout.
            setShowTimeAndPhoto(mPosition, mHolder.message_list16_time_tv, mHolder.message_list16_riv);
            mHolder.message_list16_title_tv.setText(list.get(mPosition).getMsg());
            mHolder.message_list16_view_tv.setText("查看详情");
            if (!TextUtils.isEmpty(list.get(mPosition).getCpSecondID()) &&
                    !TextUtils.isEmpty(list.get(mPosition).getCpBrochureSecondID())) {
                mHolder.message_list16_view_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(list.get(mPosition).getCpBrochureSecondID())) {
                            Intent intent = new Intent(context, CpDetailActivity.class);
                            intent.putExtra("mCompanySecondId", list.get(mPosition).getCpSecondID());
                            intent.putExtra("mBrouchSecondId", list.get(mPosition).getCpBrochureSecondID());
                            context.startActivity(intent);
                        } else {
                            AppUtils.requestAndGoCp(context, list.get(mPosition).getCpSecondID(), 0);
                        }

                    }
                });
            }
        } else if (getItemViewType(position) == TYPE_NORMAL16 ||
                getItemViewType(position) == TYPE_NORMAL17 ||
                getItemViewType(position) == TYPE_NORMAL20 ||
                getItemViewType(position) == TYPE_NORMAL21 ||
                getItemViewType(position) == TYPE_NORMAL23) {
            // Notice rows carry no avatar, so null is passed and setShowTimeAndPhoto only handles
            // the time label.
            setShowTimeAndPhoto(mPosition, mHolder.message_list17_time_tv, null);
            // Cleared first because the text below is built with append, which would otherwise add
            // to the previous row's text in a recycled holder.
            mHolder.item_message_list17_tv.setText("");
            if (list.get(mPosition).getMsg().contains("设置打招呼语")) {
                // The message is split around the phrase "设置打招呼语" with limit -1, so a phrase at
                // the very end still yields an empty second piece rather than a missing one.
                // Example: "abc设置打招呼语xyz" gives "abc", then the clickable phrase, then "xyz".
                final SpannableString mSpannableString1 = new SpannableString(list.get(mPosition).getMsg().split("设置打招呼语", -1)[0]);
                SpannableString mSpannableString2 = new SpannableString("设置打招呼语");
                SpannableString mSpannableString3 = new SpannableString(list.get(mPosition).getMsg().split("设置打招呼语", -1)[1]);

                // Only the phrase itself is clickable. A tap calls setHelloWord on the owner, and
                // updateDrawState colors the phrase green without the default link underline.
                mSpannableString2.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        mApplyJobClickListener.setHelloWord();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(context, R.color.green));
                        ds.setUnderlineText(false);
                    }
                }, 0, mSpannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mHolder.item_message_list17_tv.append(mSpannableString1);
                mHolder.item_message_list17_tv.append(mSpannableString2);
                mHolder.item_message_list17_tv.append(mSpannableString3);
                // LinkMovementMethod routes touches to the ClickableSpan; without it the phrase
                // would be drawn but would not respond to taps.
                mHolder.item_message_list17_tv.setMovementMethod(LinkMovementMethod.getInstance());
                mHolder.item_message_list17_tv.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                mHolder.item_message_list17_tv.setText(list.get(mPosition).getMsg());
            }
        } else if (getItemViewType(position) == TYPE_NORMAL18) {
            // Job card without a time label or avatar. The payload is parsed into JobCardBean,
            // whose jsonData fills the name, salary, count, education, industry, region and the
            // company block.
            String mMsg = list.get(mPosition).getMsg().replace("\\", "");
            final JobCardBean mJobCardBean = new Gson().fromJson(mMsg, JobCardBean.class);
            mHolder.item_message_list19_name_tv.setText(mJobCardBean.getJsonData().getJobName());
            mHolder.item_message_list19_salary_tv.setText(mJobCardBean.getJsonData().getSalary());
            // The count is printed as given with "人" appended, without the empty or zero checks of
            // the offer cards, so "0" shows as "0人".
            mHolder.item_message_list19_num_tv.setText(mJobCardBean.getJsonData().getNeedNumber() + "人");
            mHolder.item_message_list19_xl_tv.setText(mJobCardBean.getJsonData().getEducation());
            mHolder.item_message_list19_jobtype_tv.setText(mJobCardBean.getJsonData().getCpIndustryName());
            mHolder.item_message_list19_place_tv.setText(mJobCardBean.getJsonData().getRegionName());
            // An empty logo first clears any pending Glide request on the view and then sets the
            // placeholder, so an earlier load for a recycled holder cannot replace it later.
            if (TextUtils.isEmpty(mJobCardBean.getJsonData().getCpLogo())) {
                Glide.clear(mHolder.item_message_list19_cp_iv);
                mHolder.item_message_list19_cp_iv.setImageResource(R.mipmap.icon_zhanwei_white);
            } else {
                Glide.with(context).load(mJobCardBean.getJsonData().getCpLogo())
                        .placeholder(R.mipmap.icon_zhanwei_white)
                        .error(R.mipmap.icon_zhanwei_white)
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
                        .into(mHolder.item_message_list19_cp_iv);
            }
            mHolder.item_message_list19_cp_name_tv.setText(mJobCardBean.getJsonData().getCpBrochureName());

            // Badge on the brochure name: world "1" takes precedence over the three china flags.
            // When none of them is "1", the drawable is cleared so a recycled view drops an old
            // badge.
            if ("1".equals(mJobCardBean.getJsonData().getWorld())) {
                mHolder.item_message_list19_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_world_500), null);
            } else if ("1".equals(mJobCardBean.getJsonData().getChina()) ||
                    "1".equals(mJobCardBean.getJsonData().getChina2()) ||
                    "1".equals(mJobCardBean.getJsonData().getChina3())) {
                mHolder.item_message_list19_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_china_500), null);
            } else {
                mHolder.item_message_list19_cp_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            String mBranchInfo = "";
            if (!TextUtils.isEmpty(mJobCardBean.getJsonData().getCpRegionName())) {
                mBranchInfo = mJobCardBean.getJsonData().getCpRegionName();
            }
            if (!TextUtils.isEmpty(mJobCardBean.getJsonData().getDcCompanySize())) {
                if (mBranchInfo.isEmpty()) {
                    mBranchInfo = mJobCardBean.getJsonData().getDcCompanySize();
                } else {
                    mBranchInfo += " | " + mJobCardBean.getJsonData().getDcCompanySize();
                }
            }

            if (!TextUtils.isEmpty(mJobCardBean.getJsonData().getCpIndustryName())) {
                if (mBranchInfo.isEmpty()) {
                    mBranchInfo = mJobCardBean.getJsonData().getCpIndustryName();
                } else {
                    mBranchInfo += " | " + mJobCardBean.getJsonData().getCpIndustryName();
                }
            }

            mHolder.item_message_list19_cp_info_tv.setText(mBranchInfo);
            // The whole card opens JobDetailActivity with the row's jobSecondID, read at click
            // time.
            mHolder.item_message_list19_parent_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, JobDetailActivity.class);
                    intent.putExtra("mJobSecondId", list.get(mPosition).getJobSecondID());
                    context.startActivity(intent);
                }
            });
        } else if (getItemViewType(position) == TYPE_NORMAL19) {
            String mMsg = list.get(mPosition).getMsg().replace("\\", "");
            // Person card: the payload is parsed into PaInfoCardBean. Gender "1" selects the woman
            // placeholder and name icon; any other value, including an empty one, selects the man
            // versions. The photo is cropped to a circle.
            final PaInfoCardBean mPaInfoCardBean = new Gson().fromJson(mMsg, PaInfoCardBean.class);
            //pa图片
            if ("1".equals(mPaInfoCardBean.getJsonData().getGender())) {
                Glide.with(context).load(mPaInfoCardBean.getJsonData().getPaphoto())
                        .placeholder(R.mipmap.icon_pa_mine_woman)
                        .error(R.mipmap.icon_pa_mine_woman)
                        .transform(new CenterCrop(context), new GlideCircleTransform(context))
                        .into(mHolder.item_message_list20_photo_riv);
                mHolder.item_message_list20_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_sex_woman), null);
            } else {
                Glide.with(context).load(mPaInfoCardBean.getJsonData().getPaphoto())
                        .placeholder(R.mipmap.icon_pa_mine_man)
                        .error(R.mipmap.icon_pa_mine_man)
                        .transform(new CenterCrop(context), new GlideCircleTransform(context))
                        .into(mHolder.item_message_list20_photo_riv);
                mHolder.item_message_list20_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_sex_man), null);
            }
            mHolder.item_message_list20_name_tv.setText(mPaInfoCardBean.getJsonData().getPaMainName());
            int mCurrentYear = Calendar.getInstance().get(Calendar.YEAR);
            // Info line: the age with "岁" comes first, then each non-empty field is added with a "
            // | " prefix. Example: age 22, region R and school S give "22岁 | R | S".
            String mPaInfo = "";
            if (!TextUtils.isEmpty(mPaInfoCardBean.getJsonData().getAge())) {
                mPaInfo += mPaInfoCardBean.getJsonData().getAge() + "岁";
            }

            if (!TextUtils.isEmpty(mPaInfoCardBean.getJsonData().getRegionName())) {
                mPaInfo += " | " + mPaInfoCardBean.getJsonData().getRegionName();
            }

            if (!TextUtils.isEmpty(mPaInfoCardBean.getJsonData().getSchoolName())) {
                mPaInfo += " | " + mPaInfoCardBean.getJsonData().getSchoolName();
            }

            // Education is added only together with a degree, as "E·D"; with an education but no
            // degree, neither is shown.
            if (!TextUtils.isEmpty(mPaInfoCardBean.getJsonData().getEducation())) {
                if (!TextUtils.isEmpty(mPaInfoCardBean.getJsonData().getDegree())) {
                    mPaInfo += " | " + mPaInfoCardBean.getJsonData().getEducation() + "·" + mPaInfoCardBean.getJsonData().getDegree();
                }
            }

            if (!TextUtils.isEmpty(mPaInfoCardBean.getJsonData().getMajorName())) {
                mPaInfo += " | " + mPaInfoCardBean.getJsonData().getMajorName();
            }

            mHolder.item_message_list20_info_tv.setText(mPaInfo);

            // Apply opens ApplicationFormActivity with mFlag 2, mCurrentIsChat false, and the
            // row's jobSecondID as mJobID.
            mHolder.item_message_list20_apply_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ApplicationFormActivity.class);
                    intent.putExtra("mCurrentIsChat", false);
                    intent.putExtra("mFlag", 2);
                    intent.putExtra("mJobID", list.get(mPosition).getJobSecondID());
                    context.startActivity(intent);
                }
            });
        } else if (getItemViewType(position) == TYPE_NORMAL22) {
            // Contact card: the payload is parsed into CpTelCardBean, and the name and phone get
            // fixed label prefixes.
            setShowTimeAndPhoto(mPosition, mHolder.message_list23_time_tv, mHolder.message_list23_riv);
            String mMsg = list.get(mPosition).getMsg().replace("\\", "");
            final CpTelCardBean mCpTelCardBean = new Gson().fromJson(mMsg, CpTelCardBean.class);
            mHolder.message_list23_name_tv.setText("姓名：" + mCpTelCardBean.getJsonData().getLinkName());
            mHolder.message_list23_tel_tv.setText("联系方式：" + mCpTelCardBean.getJsonData().getLinkMobile());
            mHolder.message_list23_msg_tv.setText(mCpTelCardBean.getMsg());

            mHolder.message_list23_call_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCpTelCardBean.getJsonData().getLinkMobile())));
                }
            });
        } else if (getItemViewType(position) == TYPE_NORMAL24) {
            // Job card with an interest state. It follows the same rules and sends the same
            // request as TYPE_NORMAL4, but uses the list25 layout and has no time label or avatar.
            String mMsg = list.get(mPosition).getMsg().replace("\\", "");
            final SysJobCardBean mSysJobCardBean = new Gson().fromJson(mMsg, SysJobCardBean.class);
            mHolder.message_list25_text_tv.setText(mSysJobCardBean.getMsg());
            // Index captured for the listeners below, in the same way as pos in the TYPE_NORMAL4
            // branch.
            final int tag = mPosition;
            String mTime = "";
            if (!TextUtils.isEmpty(list.get(mPosition).getViewDate())) {
                mTime = sdf7.format(AppUtils.toDate(list.get(mPosition).getViewDate()));
            }
            if (mSysJobCardBean.getJsonData().getInterested() == 0) {
                mHolder.message_list25_button_ll.setVisibility(View.GONE);
                mHolder.message_list25_hint_tv.setVisibility(View.VISIBLE);
                mHolder.message_list25_hint_tv.setText("已标记为不感兴趣  " + mTime);
                mHolder.message_list25_hint_tv.setTextColor(ContextCompat.getColor(context, R.color.gray939797));
            } else if (mSysJobCardBean.getJsonData().getInterested() == 1) {
                mHolder.message_list25_button_ll.setVisibility(View.VISIBLE);
                mHolder.message_list25_hint_tv.setVisibility(View.GONE);
            } else {
                mHolder.message_list25_button_ll.setVisibility(View.GONE);
                mHolder.message_list25_hint_tv.setVisibility(View.VISIBLE);
                mHolder.message_list25_hint_tv.setText("已申请  " + mTime);
                mHolder.message_list25_hint_tv.setTextColor(ContextCompat.getColor(context, R.color.green0FCF9B));
            }

            // A successful not-interested update reaches the screen only through the owner's
            // getNewMsg reload, which rebinds the card with its new interest state.
            mHolder.message_list25_not_interested_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApiRequest.UpdateNoInterested(noInterestedParams(list.get(tag).getId()), new OkHttpUtils.ResultCallback<SuccessBean>() {
                        @Override
                        public void onSuccess(SuccessBean response) {
                            if (response.getResult() == 1) {
                                mApplyJobClickListener.getNewMsg();
                            }
                        }

                        @Override
                        public void onFailure(String info) {

                        }
                    });
                }
            });
            mHolder.message_list25_apply_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mApplyJobClickListener.ApplyJobClick(list.get(tag).getJobSecondID());
                }
            });
        }
    }

    //获取位置
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        // Reads the holder's layout position, which can differ from its adapter position while
        // layout changes are still pending.
        int position = holder.getLayoutPosition();
        // Returns the layout position unchanged when no header is set; the footer comes after the
        // list and shifts nothing. Example: with a header set, layout position 3 maps to list
        // index 2.
        return headerView == null && footerView == null ? position :
                headerView != null && footerView == null ? --position :
                        headerView == null && footerView != null ? position : --position;
    }

    /**
     * Shows or hides a row's time label and loads its avatar. The label appears for the first
     * message, and for any later message that is at least 5 minutes after the previous list entry.
     * Today shows only the time, yesterday adds a "昨天 " prefix, the current year shows month, day
     * and time, and other years show the full date. A null image view skips the avatar part.
     */
    private void setShowTimeAndPhoto(int position, TextView mTv, RoundedImageView mIv) {
        // The time handling is skipped entirely for a row without an addDate; only the avatar part
        // below runs.
        if (!TextUtils.isEmpty(list.get(position).getAddDate())) {
            Date mDate = new Date();
            if (!TextUtils.isEmpty(list.get(position).getAddDate())) {
                // Dates containing "T" go through AppUtils.toDate. Others must match sdf4,
                // "yyyy-MM-dd HH:mm:ss"; a string that fails to parse is treated as the current
                // moment.
                if (list.get(position).getAddDate().contains("T")) {
                    mDate = AppUtils.toDate(list.get(position).getAddDate());
                } else {
                    try {
                        mDate = sdf4.parse(list.get(position).getAddDate());
                    } catch (ParseException e) {
                        mDate = new Date();
                    }
                }
            }

            // The first list entry has no predecessor, so its label is shown whenever it has an
            // addDate.
            if (position == 0) {
                mTv.setVisibility(View.VISIBLE);
                String mDay = AppUtils.getDayWeek(mDate.getTime());
                // The day label from AppUtils.getDayWeek is compared against "今天" and "昨天"; any
                // other value falls through to the date formats.
                if (mDay.equals("今天")) {
                    mTv.setText(sdf6.format(mDate));
                } else if (mDay.equals("昨天")) {
                    mTv.setText("昨天 " + sdf6.format(mDate));
                } else {
                    // sdf1 gives the four-digit year, which toInt converts to a number, with 0
                    // when it cannot be read, before it is matched against currentYear.
                    int msgYear = AppUtils.toInt(sdf1.format(mDate), 0);
                    if (currentYear == msgYear) {
                        mTv.setText(sdf3.format(mDate));
                    } else {
                        mTv.setText(sdf2.format(mDate));
                    }
                }
            } else {
                // The previous entry's date is parsed by the same rules. When that entry has no
                // addDate it counts as now, which makes the difference negative for any past
                // message, so the label stays hidden.
                Date mDate1 = new Date();
                if (!TextUtils.isEmpty(list.get(position - 1).getAddDate())) {
                    if (list.get(position - 1).getAddDate().contains("T")) {
                        mDate1 = AppUtils.toDate(list.get(position - 1).getAddDate());
                    } else {
                        try {
                            mDate1 = sdf4.parse(list.get(position - 1).getAddDate());
                        } catch (ParseException e) {
                            mDate1 = new Date();
                        }
                    }
                }
                //与上一条消息相隔5分钟以上才显示时间
                if (mDate.getTime() - mDate1.getTime() >= (60 * 1000 * 5)) {
                    // Example: the previous message at 10:00 and this one at 10:04 give 240000 ms,
                    // below the 300000 ms threshold, so the label is hidden. At 10:05 with the
                    // same seconds, the difference equals the threshold and the label shows.
                    mTv.setVisibility(View.VISIBLE);
                    String mDay = AppUtils.getDayWeek(mDate.getTime());
                    if (mDay.equals("今天")) {
                        mTv.setText(sdf6.format(mDate));
                    } else if (mDay.equals("昨天")) {
                        mTv.setText("昨天 " + sdf6.format(mDate));
                    } else {
                        int msgYear = AppUtils.toInt(sdf1.format(mDate), 0);
                        if (currentYear == msgYear) {
                            mTv.setText(sdf3.format(mDate));
                        } else {
                            mTv.setText(sdf2.format(mDate));
                        }
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the label's space, so the row's height does
                    // not change whether or not the time is shown.
                    mTv.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Avatar: rows with sendFrom 1 use cpLogo; other rows use their own photo, with the
        // placeholder chosen by isGender. Remote images are center-cropped and passed through
        // GlideColorCircleTransform with message_circle_color.
        if (mIv != null) {
            // All sendFrom 1 rows share the single cpLogo, so changing it affects every such row
            // once the row is rebound.
            if (list.get(position).getSendFrom() == 1) {
                if (TextUtils.isEmpty(cpLogo)) {
                    Glide.clear(mIv);
                    mIv.setImageResource(R.mipmap.icon_zhanwei_white);
                } else {
                    Glide.with(context).load(cpLogo)
                            .placeholder(R.mipmap.icon_zhanwei_white)
                            .error(R.mipmap.icon_zhanwei_white)
                            .transform(new CenterCrop(context), new GlideColorCircleTransform(context, 1, ContextCompat.getColor(context, R.color.message_circle_color)))
                            .into(mIv);
                }

            } else {
                // isGender true selects the woman placeholder and false the man one. An empty
                // photo sets that placeholder directly instead of loading anything.
                if (list.get(position).isGender()) {
                    if (TextUtils.isEmpty(list.get(position).getPhoto())) {
                        mIv.setImageResource(R.mipmap.icon_pa_mine_woman);
                    } else {
                        Glide.with(context).load(list.get(position).getPhoto())
                                .placeholder(R.mipmap.icon_pa_mine_woman)
                                .error(R.mipmap.icon_pa_mine_woman)
                                .transform(new CenterCrop(context), new GlideColorCircleTransform(context, 1, ContextCompat.getColor(context, R.color.message_circle_color)))
                                .into(mIv);
                    }
                } else {
                    if (TextUtils.isEmpty(list.get(position).getPhoto())) {
                        mIv.setImageResource(R.mipmap.icon_pa_mine_man);
                    } else {
                        Glide.with(context).load(list.get(position).getPhoto())
                                .placeholder(R.mipmap.icon_pa_mine_man)
                                .error(R.mipmap.icon_pa_mine_man)
                                .transform(new CenterCrop(context), new GlideColorCircleTransform(context, 1, ContextCompat.getColor(context, R.color.message_circle_color)))
                                .into(mIv);
                    }
                }
            }
        }
    }

    /**
     * Picks a bundled GIF for a sticker message from its code. Example: "[/f105]" yields the code
     * "105"; its first digit 1 selects the first group, so emo_wtg_5 is shown. The text must be at
     * least 6 characters long or substring throws, and a code that matches no case leaves the
     * view's current image in place.
     */
    private void showEmoij(String gifUrl, GifImageView gifImageView) {
        //表情代码为消息中第4到第6位字符，首位区分表情组
        String code = gifUrl.substring(3, 6);
        if (gifUrl.substring(3, 4).equals("1")) {
            switch (code) {
                case "101":
                    gifImageView.setImageResource(R.drawable.emo_wtg_1);
                    break;
                case "102":
                    gifImageView.setImageResource(R.drawable.emo_wtg_2);
                    break;
                case "103":
                    gifImageView.setImageResource(R.drawable.emo_wtg_3);
                    break;
                case "104":
                    gifImageView.setImageResource(R.drawable.emo_wtg_4);
                    break;
                case "105":
                    gifImageView.setImageResource(R.drawable.emo_wtg_5);
                    break;
                case "106":
                    gifImageView.setImageResource(R.drawable.emo_wtg_6);
                    break;
                case "107":
                    gifImageView.setImageResource(R.drawable.emo_wtg_7);
                    break;
                case "108":
                    gifImageView.setImageResource(R.drawable.emo_wtg_8);
                    break;
                case "109":
                    gifImageView.setImageResource(R.drawable.emo_wtg_9);
                    break;
                case "110":
                    gifImageView.setImageResource(R.drawable.emo_wtg_10);
                    break;
                case "111":
                    gifImageView.setImageResource(R.drawable.emo_wtg_11);
                    break;
                case "112":
                    gifImageView.setImageResource(R.drawable.emo_wtg_12);
                    break;
                case "113":
                    gifImageView.setImageResource(R.drawable.emo_wtg_13);
                    break;
                case "114":
                    gifImageView.setImageResource(R.drawable.emo_wtg_14);
                    break;
                case "115":
                    gifImageView.setImageResource(R.drawable.emo_wtg_15);
                    break;
                case "116":
                    gifImageView.setImageResource(R.drawable.emo_wtg_16);
                    break;
                case "117":
                    gifImageView.setImageResource(R.drawable.emo_wtg_17);
                    break;
                case "118":
                    gifImageView.setImageResource(R.drawable.emo_wtg_18);
                    break;
                case "119":
                    gifImageView.setImageResource(R.drawable.emo_wtg_19);
                    break;
                case "120":
                    gifImageView.setImageResource(R.drawable.emo_wtg_20);
                    break;
                case "121":
                    gifImageView.setImageResource(R.drawable.emo_wtg_21);
                    break;
                case "122":
                    gifImageView.setImageResource(R.drawable.emo_wtg_22);
                    break;
                case "123":
                    gifImageView.setImageResource(R.drawable.emo_wtg_23);
                    break;
                case "124":
                    gifImageView.setImageResource(R.drawable.emo_wtg_24);
                    break;
            }
        } else {
            // Any first digit other than 1 uses this second group, whose cases run from 201 to
            // 224; a code outside them, such as "305", matches nothing.
            switch (code) {
                case "201":
                    gifImageView.setImageResource(R.drawable.emo_frog_1);
                    break;
                case "202":
                    gifImageView.setImageResource(R.drawable.emo_frog_2);
                    break;
                case "203":
                    gifImageView.setImageResource(R.drawable.emo_frog_3);
                    break;
                case "204":
                    gifImageView.setImageResource(R.drawable.emo_frog_4);
                    break;
                case "205":
                    gifImageView.setImageResource(R.drawable.emo_frog_5);
                    break;
                case "206":
                    gifImageView.setImageResource(R.drawable.emo_frog_6);
                    break;
                case "207":
                    gifImageView.setImageResource(R.drawable.emo_frog_7);
                    break;
                case "208":
                    gifImageView.setImageResource(R.drawable.emo_frog_8);
                    break;
                case "209":
                    gifImageView.setImageResource(R.drawable.emo_frog_9);
                    break;
                case "210":
                    gifImageView.setImageResource(R.drawable.emo_frog_10);
                    break;
                case "211":
                    gifImageView.setImageResource(R.drawable.emo_frog_11);
                    break;
                case "212":
                    gifImageView.setImageResource(R.drawable.emo_frog_12);
                    break;
                case "213":
                    gifImageView.setImageResource(R.drawable.emo_frog_13);
                    break;
                case "214":
                    gifImageView.setImageResource(R.drawable.emo_frog_14);
                    break;
                case "215":
                    gifImageView.setImageResource(R.drawable.emo_frog_15);
                    break;
                case "216":
                    gifImageView.setImageResource(R.drawable.emo_frog_16);
                    break;
                case "217":
                    gifImageView.setImageResource(R.drawable.emo_frog_17);
                    break;
                case "218":
                    gifImageView.setImageResource(R.drawable.emo_frog_18);
                    break;
                case "219":
                    gifImageView.setImageResource(R.drawable.emo_frog_19);
                    break;
                case "220":
                    gifImageView.setImageResource(R.drawable.emo_frog_20);
                    break;
                case "221":
                    gifImageView.setImageResource(R.drawable.emo_frog_21);
                    break;
                case "222":
                    gifImageView.setImageResource(R.drawable.emo_frog_22);
                    break;
                case "223":
                    gifImageView.setImageResource(R.drawable.emo_frog_23);
                    break;
                case "224":
                    gifImageView.setImageResource(R.drawable.emo_wtg_24);
                    break;
            }
        }
    }

    /**
     * Builds the JSON body {"CpMainID": id} for GetFirstCpBrochure; the caller passes the row's
     * cpSecondID. If put throws, the error is printed and an empty string is returned instead.
     */
    private String requestParams(String mCpMainId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("CpMainID", mCpMainId);
            return mJsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the JSON body {"MsgID": id} for UpdateNoInterested, returning an empty string on
     * JSONException in the same way.
     */
    private String noInterestedParams(String mMsgId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("MsgID", mMsgId);
            return mJsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sets the logo used for sendFrom 1 avatars. No notify call is made, so rows already on screen
     * keep the old avatar until they are rebound.
     */
    public void setCpLogo(String cpLogo) {
        this.cpLogo = cpLogo;
    }

    /**
     * Actions the adapter hands back to its owner instead of handling itself.
     */
    public interface ApplyJobClickListener {
        /**
         * Called with the row's jobSecondID when apply is tapped on a job card with an interest
         * state (TYPE_NORMAL4 or TYPE_NORMAL24).
         */
        void ApplyJobClick(String mJobSecondId);

        /**
         * Called when the clickable greeting phrase in a notice row is tapped.
         */
        void setHelloWord();

        /**
         * Called after a not-interested update returns result 1, so the owner can reload the
         * messages and the card is rebound with its new state.
         */
        void getNewMsg();
    }
}
