/*
 * Lists company talks held at schools in a paged ListView, with four filters (region, school,
 * industry, date) and follow and unfollow actions for signed-in users. A tap on a filter header
 * opens a PopupWindow holding a selection layout. Its callback stores the chosen id, clears the
 * rows and calls getPreachRmList from page one. getPreachRmList runs ApiClient.getPreachRmList in
 * an AsyncTask, appends the rows to preachList, replaces the school choices and formats the labels
 * that PreachListAdapter shows. Scrolling to the footer loads the next page, and the follow and
 * unfollow tasks change a row's status in the same preachList. A host calls initFilters to load
 * the first page, and calls setKeyWord for the keyword-search variant.
 */
package com.zendaza.wutongguo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.IndustryItem;
import com.zendaza.wutongguo.model.SearchType;
import com.zendaza.wutongguo.model.PreachItem;
import com.zendaza.wutongguo.model.RegionItem;
import com.zendaza.wutongguo.model.FilterItem;
import com.zendaza.wutongguo.activity.CompanyActivity;
import com.zendaza.wutongguo.activity.KeyWordSearchActivity;
import com.zendaza.wutongguo.activity.LoginActivity;
import com.zendaza.wutongguo.activity.VideoViewActivity;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.ShareHelper;
import com.zendaza.wutongguo.widget.ActionDialog;
import com.zendaza.wutongguo.widget.AttentionDialog;
import com.zendaza.wutongguo.widget.LoadingDialog;
import com.zendaza.wutongguo.widget.TipDialog2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Its three selection callbacks (region, industry, and school or date) all end the same way: they
 * close the popup, reset paging and reload from page one.
 */
public class MainPreachLayout extends FrameLayout
        implements CommonPopupSelectLayout.OnItemSelectListener,  //学校、时间选择
            IndustryPopupSelectLayout.ItemSelectListener,  //行业选择
                RegionPopupSelectLayout.OnItemSelectListener{  //地区选择

    private LinearLayout mainLayout,industrySelectLayout,schoolSelectLayout,regionSelectLayout, dateSelectLayout;
    private TextView regionText,industryText,schoolText,dateText;
    private ListView preachListView;
    private LoadingDialog loadingDialog;
    private ActionDialog actionDialog;
    private TitleNormalLayout titleLayout;
    private PreachListAdapter preachAdapter;
    private LinearLayout loadMoreView;
    private PopupWindow popupWindow;
    /**
     * Shared by the adapter, the page loader and the follow tasks. Each response appends one page,
     * and each filter change clears it.
     */
    private ArrayList<PreachItem> preachList = new ArrayList<>();
    /**
     * Replaced by the SchoolList of every list response and cleared on a region change. When it is
     * non-empty, index 0 holds the "不限" entry with id "0".
     */
    private ArrayList<FilterItem> schoolList = new ArrayList<>();
    private ArrayList<FilterItem> dateList = new ArrayList<>();
    /**
     * One-based page number sent with each list request. updateLoadMoreState treats every page as
     * 20 rows.
     */
    private int pageIndex = 1;
    /**
     * "0" (or "" for keyWord) means no filter. These values go to the list request and to the
     * share key, and the school popup opens only when regionId is not "0".
     */
    private String regionId = "0",industryId="0",schoolId="0",dateId="0",keyWord = "";
    /**
     * canLoadMore blocks a second page request while one is pending. allLoaded is set once the
     * pages requested cover totalCount.
     */
    private Boolean allLoaded = false,canLoadMore = true;
    /**
     * Taken from the last row of each response; it is 0 when the list is empty.
     */
    private int totalCount=0;
    /**
     * Counts the list requests started; a response is shown only if no later request (a filter
     * change) was started after it.
     */
    private int listRequests = 0;
    private int selectedFilter = 0; //0:未选择 1:地区 2:学校 3:行业 4:时间
    private Context context;

    /**
     * The layout is inflated before initViews, because initViews finds every child view inside the
     * inflated layout.
     */
    public MainPreachLayout(Context context) {
        super(context);
        this.context = context;
        inflateMainLayout();
        initViews();
    }

    /**
     * Shows preachList row by row, reading the date label and time text that formatPreachItems
     * sets before each notifyDataSetChanged.
     */
    private class PreachListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return preachList.size();
        }

        @Override
        public Object getItem(int i) {
            return preachList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id; the adapter defines no stable ids.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final PreachItem item = preachList.get(i);
            ViewHolder holder;
            // Rows are recycled: the holder caches the child views, so every branch below must set
            // each field again, or the row keeps another talk's values.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.items_mainpreachrm_list,null);
                holder = new ViewHolder();
                holder.itemLayout = (RelativeLayout)view.findViewById(R.id.rl_items_preachlist_preach);
                holder.statusButton = (LinearLayout)view.findViewById(R.id.ll_items_preachlist_status);
                holder.companyNameText = (TextView)view.findViewById(R.id.tv_items_preachlist_cpname);
                holder.statusText = (TextView)view.findViewById(R.id.tv_items_preachlist_status);
                holder.dateText = (TextView)view.findViewById(R.id.tv_items_preachlist_date);
                holder.videoText = (TextView)view.findViewById(R.id.tv_items_preachlist_video);
                holder.timeText = (TextView)view.findViewById(R.id.tv_items_preachlist_time);
                holder.schoolText = (TextView)view.findViewById(R.id.tv_items_preachlist_school);
                holder.addressText = (TextView) view.findViewById(R.id.tv_items_preachlist_address);
                view.setTag(holder);
            }else {
                holder = (ViewHolder)view.getTag();
            }
            holder.companyNameText.setText(item.getCompanyName());
            holder.timeText.setText(item.getTimeText());
            // The date colour is purple for the today and tomorrow labels whatever the status;
            // otherwise it is grey for status 2 and green for any other status.
            if (item.getDateLabel().equals("今天") || item.getDateLabel().equals("明天")){
                holder.dateText.setTextColor(context.getResources().getColor(R.color.fontColorPurple));
            }else{
                switch (item.getStatus()){
                    case  2: //已举办
                        holder.dateText.setTextColor(context.getResources().getColor(R.color.fontColorGray2));
                        break;
                    default:
                        holder.dateText.setTextColor(context.getResources().getColor(R.color.fontColorGreen));
                        break;
                }
            }
            holder.dateText.setText(item.getDateLabel());
            holder.schoolText.setText(item.getSchoolName());
            // A null address hides the line, so the rows collapse instead of showing an empty
            // text.
            if (item.getAddress()!=null){
                holder.addressText.setVisibility(VISIBLE);
                holder.addressText.setText(item.getAddress());
            }else {
                holder.addressText.setVisibility(GONE);
            }
            // The video link shows only for a held talk with a video (case 2 below); hidden first
            // because the row may be reused from such a talk.
            holder.videoText.setVisibility(GONE);
            // A talk whose begin and end times bracket the present moment shows as running. This
            // overrides the stored status and leaves no click action; at exactly the begin or end
            // millisecond it falls to the status switch.
            Date now = new Date();
            if (now.getTime()>item.getBeginDate().getTime() && now.getTime()<item.getEndDate().getTime()){
                holder.statusText.setText("进行中");
                holder.statusText.setTextColor(getResources().getColor(R.color.fontColorGreen));
                holder.statusText.setCompoundDrawables(null,null,null,null);
                holder.statusButton.setOnClickListener(null);
            }else{
                // Status 0 offers a follow and status 1 offers an unfollow, while status 2 is a
                // past talk, which may offer a video.
                switch (item.getStatus()){
                    case  0: //未关注
                        holder.statusText.setText("关注");
                        holder.statusText.setTextColor(getResources().getColor(R.color.fontColorGreen));
                        Drawable dr = getResources().getDrawable(R.drawable.ico_heart_green);
                        dr.setBounds(0,0,dr.getMinimumWidth(),dr.getMinimumHeight());
                        holder.statusText.setCompoundDrawables(null,dr,null,null);
                        holder.statusButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The login flag is read at tap time, not at bind time, so a login
                                // finished after the row was drawn still counts.
                                SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                                Boolean beLogined = preferences.getBoolean("BeLogined",false);
                                if (beLogined) {
                                    followPreach(item);
                                }else{
                                    Toast.makeText(context,"您还没有登录，请先登录！",Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        });
                        break;
                    case 1: //已关注
                        holder.statusText.setText("已关注");
                        holder.statusText.setTextColor(getResources().getColor(R.color.fontColorPurple));
                        Drawable dr2 = getResources().getDrawable(R.drawable.ico_heart_purple);
                        dr2.setBounds(0,0,dr2.getMinimumWidth(),dr2.getMinimumHeight());
                        holder.statusText.setCompoundDrawables(null,dr2,null,null);
                        holder.statusButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                unfollowPreach(item);
                            }
                        });
                        break;
                    case  2: //已举办
                        holder.statusText.setText("已举办");
                        holder.statusText.setTextColor(getResources().getColor(R.color.fontColorGray3));
                        holder.statusText.setCompoundDrawables(null,null,null,null);
                        holder.statusButton.setOnClickListener(null);
                        // getVideo must be non-null here. Only a non-empty value shows the video
                        // link.
                        if (item.getVideo().length()>0){
                            holder.videoText.setVisibility(VISIBLE);
                            holder.videoText.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //播放视频
                                    Intent intent = new Intent(context,VideoViewActivity.class);
                                    // The player receives a page address built from the talk id.
                                    intent.putExtra("VideoUrl","http://m.campus.example/cpfront/Video/"+ item.getId() +"_1?fromApp=1");
                                    context.startActivity(intent);
                                }
                            });
                        }else{
                            holder.videoText.setVisibility(GONE);
                        }
                        break;
                }
            }
            // A tap on a row body opens the company screen with the row's CpMainID and a SelectTab
            // of 2, whatever the status.
            holder.itemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //进入企业详细页面
                    Intent intent = new Intent(context, CompanyActivity.class);
                    intent.putExtra("CpMainID",item.getCpMainId());
                    intent.putExtra("SelectTab",2);
                    context.startActivity(intent);
                }
            });

            return view;
        }

        private class ViewHolder{
            public RelativeLayout itemLayout;
            public TextView companyNameText,statusText,dateText,timeText,schoolText,videoText,addressText;
            public LinearLayout statusButton;
        }
    }

    /**
     * Fires on each change of scroll state, not on each scroll step. The check compares against
     * getCount, which includes the footer, so a load starts only when the footer row is the last
     * one visible.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            //如果停在最后项并且可以继续加载
            if (absListView.getLastVisiblePosition() == absListView.getCount() - 1 && canLoadMore == true) {
                //手动关闭允许继续加载
                canLoadMore = false;
                //如果已经加载完毕，则不再加载
                if (allLoaded){
                    // canLoadMore stays false here. Once all rows are loaded, further scrolling
                    // starts nothing until a filter change sets it true again.
                    return;
                }
                //加载下一页内容
                pageIndex ++;
                getPreachRmList();
            }

        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        }
    };

    //关注宣讲会
    private void followPreach(PreachItem preach){
        // Sends a follow for one talk. On success it marks every row with that talk's id as
        // followed and redraws the list.
        new AsyncTask<Void, Integer, Integer>() {
            boolean finished = false;
            Timer timer;
            @Override
            protected void onPreExecute() {
                // A new ActionDialog is shown each time, attached to this layout;
                // dismissActionDialog closes it.
                actionDialog = new ActionDialog(context);
                actionDialog.show(MainPreachLayout.this);
                super.onPreExecute();
            }

            @Override
            protected Integer doInBackground(Void... params) {
                startTimeout();
                SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                Boolean beLogined = preferences.getBoolean("BeLogined",false);
                // With no stored login the call gets user 0 and an empty code; the tap handler
                // already sends users who are not signed in to the login screen.
                int userId = preferences.getInt("UserID",0);
                String code = preferences.getString("Code","");
                return ApiClient.addAttention(userId,4,preach.getId(),code);
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                // finished stops a timeout that has not fired yet from showing its message, and
                // timer.cancel drops it entirely.
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                // Result 1 means followed, 0 shows a generic failure and -3 a network failure; any
                // other value shows nothing.
                if (result == 1){
                    AttentionDialog attentionDialog = new AttentionDialog(context);
                    attentionDialog.show(preach.getCompanyName(),preach.getAddress(),preach.getBeginDate(),preach.getEndDate() );
                    // The whole list is scanned rather than one position, so every row carrying
                    // the same id becomes followed.
                    for (int i=0; i<preachList.size(); i++){
                        if (preachList.get(i).getId().equals(preach.getId())){
                            PreachItem newItem = preachList.get(i);
                            newItem.setStatus(1);
                            preachList.set(i,newItem);
                        }
                    }
                    SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Stores the same 4 that was passed to addAttention, under LastAttention.
                    editor.putInt("LastAttention",4);
                    editor.commit();
                    preachAdapter.notifyDataSetChanged();
                }else if (result == 0 || result == -3){
                    String message = "关注失败！";
                    if (result == -3){
                        message = "网络连接失败，请稍候重试！";
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
            // Runs on a Timer thread, which has no Looper, so the Toast is posted to the main
            // thread. cancel() stops this TimerTask, not the request: the call keeps running and
            // onPostExecute still applies its result later.
            private void startTimeout(){
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!finished){
                            cancel();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }, 10000);
            }
        }.execute();
    }

    /**
     * Closes the dialog opened by the last follow request, if there was one. A second call goes to
     * the same dialog.
     */
    public void dismissActionDialog(){
        if (actionDialog!= null){
            actionDialog.close();
        }
    }
    /**
     * Unlike followPreach, no progress dialog is shown; the row changes only when the server
     * answers.
     */
    private void unfollowPreach(PreachItem preach){
        //取消关注宣讲会
        new AsyncTask<Void, Integer, Integer>() {
            boolean finished = false;
            Timer timer;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Integer doInBackground(Void... params) {
                // The timer is armed from the background thread, so the 10-second timeout counts
                // from when the request really starts.
                startTimeout();
                SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                int userId = preferences.getInt("UserID",0);
                String code = preferences.getString("Code","");
                return ApiClient.cancelAttention(userId,4,preach.getId(),code);
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                // Only 1 (an accepted unfollow) sets the status to 0; any other result leaves the
                // rows followed, without a message.
                for (int i=0; i<preachList.size(); i++){
                    if (result == 1 && preachList.get(i).getId().equals(preach.getId())){
                        PreachItem newItem = preachList.get(i);
                        newItem.setStatus(0);
                        preachList.set(i,newItem);
                    }
                }
                // The list is redrawn whatever the result, even when nothing changed.
                preachAdapter.notifyDataSetChanged();
            }
            private void startTimeout(){
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!finished){
                            cancel();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }, 10000);
            }
        }.execute();
    }

    /**
     * Links the filter headers and title buttons to clickListener, which tells them apart by view
     * id, then attaches the footer and adapter.
     */
    private void initViews(){
        preachListView = (ListView) findViewById(R.id.lv_mainpreach_preachlist);

        regionSelectLayout = (LinearLayout) findViewById(R.id.ll_mainpreach_regionselect);
        regionSelectLayout.setOnClickListener(clickListener);

        industrySelectLayout = (LinearLayout)findViewById(R.id.ll_mainpreach_industryselect);
        industrySelectLayout.setOnClickListener(clickListener);

        schoolSelectLayout = (LinearLayout) findViewById(R.id.ll_mainpreach_schoolselect);
        schoolSelectLayout.setOnClickListener(clickListener);

        dateSelectLayout = (LinearLayout) findViewById(R.id.ll_mainpreach_dateselect);
        dateSelectLayout.setOnClickListener(clickListener);

        regionText = (TextView) findViewById(R.id.tv_mainpreach_regionselect);
        industryText = (TextView) findViewById(R.id.tv_mainpreach_industryselect);
        schoolText = (TextView) findViewById(R.id.tv_mainpreach_schoolselect);
        dateText = (TextView) findViewById(R.id.tv_mainpreach_dateselect);

        titleLayout = (TitleNormalLayout) findViewById(R.id.titlenormal_mainpreach) ;
        titleLayout.setTitle("宣讲会");
        // options2 serves as the search button and options as the share button; clickListener
        // switches on their ids.
        titleLayout.showOptions2Button(clickListener,R.drawable.ico_title_search);
        titleLayout.showOptionsButton(clickListener,R.drawable.ico_title_share);
        titleLayout.hideReturnButton();

        preachListView.setOnScrollListener(scrollListener);
        // The footer also marks the list's end for the scroll listener. updateLoadMoreState hides
        // it once allLoaded is set.
        loadMoreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_loadmore,null);
        preachListView.addFooterView(loadMoreView);
        preachAdapter = new PreachListAdapter();
        preachListView.setAdapter(preachAdapter);
        // An empty window is created here so that clickListener and dismissPopupIfShowing can call
        // isShowing before any filter popup exists.
        popupWindow = new PopupWindow(context);
    }

    /**
     * Inflated with a null parent and then added, so the layout takes this FrameLayout's default
     * LayoutParams.
     */
    private void inflateMainLayout(){
        mainLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_main_preach,null);
        addView(mainLayout);
    }

    /**
     * Builds a new popup for filter type 1 to 4 each time: arrow, selection layout for that type,
     * then a new PopupWindow anchored under the filter bar.
     */
    private void showFilterPopup(int filterType){
        selectedFilter = filterType;
        switch (filterType){
            case 1: //地区
                ((ImageView)findViewById(R.id.iv_mainpreach_regionselect)).setImageResource(R.drawable.ico_pointer_up_gray);
                break;
            case 2: //学校
                ((ImageView)findViewById(R.id.iv_mainpreach_schoolselect)).setImageResource(R.drawable.ico_pointer_up_gray);
                break;
            case 3: //行业
                ((ImageView)findViewById(R.id.iv_mainpreach_industryselect)).setImageResource(R.drawable.ico_pointer_up_gray);
                break;
            case 4: //时间
                ((ImageView)findViewById(R.id.iv_mainpreach_dateselect)).setImageResource(R.drawable.ico_pointer_up_gray);
                break;
        }
        //获取弹出窗口布局的视图
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout popupView = (RelativeLayout) inflater.inflate(R.layout.layout_popup_window, null);

        RelativeLayout mainLayout = popupView;
        mainLayout.findViewById(R.id.ll_popupwindow_hide).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ImageView arrowImageView = (ImageView) popupView.findViewById(R.id.iv_popupwindow_top);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Integer division comes first, so each step is an eighth of the screen. On a 1080-pixel
        // screen, type 2 gives 135 * 3 = 405, the centre of the second of four equal columns.
        lp.setMargins((AppUtils.getScreenWidth(context)/8) * (filterType*2 -1),0,0,0);
        arrowImageView.setLayoutParams(lp);

        final LinearLayout selectUserDefinedView = (LinearLayout) mainLayout.findViewById(R.id.ll_popupwindow_main);

        // Regions and industries load their choices themselves. Schools and dates take the lists
        // held here, marked with the current id.
        FrameLayout layout ;
        if (filterType == 1) { //地区
            layout = new RegionPopupSelectLayout(context);
            ((RegionPopupSelectLayout)layout).loadRegions(regionId, true);
            ((RegionPopupSelectLayout) layout).setItemsSelect(this);
            selectUserDefinedView.addView(layout);
        }else if (filterType ==3){ //行业
            layout = new IndustryPopupSelectLayout(context);
            ((IndustryPopupSelectLayout)layout).loadIndustries(industryId);
            ((IndustryPopupSelectLayout) layout).setItemsSelect(this);
            selectUserDefinedView.addView(layout);
        }else if(filterType == 2){ //学校
            // The method returns before any popup is created, after selectedFilter and the up
            // arrow were already set.
            if (schoolList.size()==0){
                Toast.makeText(context,"该地区没有学校记录",Toast.LENGTH_SHORT).show();
                return;
            }else{
                layout = new CommonPopupSelectLayout(context);
                ((CommonPopupSelectLayout) layout).setData(schoolList,schoolId);
                ((CommonPopupSelectLayout) layout).setItemsSelect(this);
                selectUserDefinedView.addView(layout);
            }
        }else if (filterType == 4){ //时间
            layout = new CommonPopupSelectLayout(context);
            ((CommonPopupSelectLayout) layout).setData(dateList,dateId);
            ((CommonPopupSelectLayout) layout).setItemsSelect(this);
            selectUserDefinedView.addView(layout);
        }

        // Replaces the placeholder or earlier window. Its dismiss listener turns all four arrows
        // down again, however the window closes.
        popupWindow = new PopupWindow(mainLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetFilterArrows();
            }
        });

        // The anchor is the first child of the region header. From API 24 the height is set to the
        // screen height minus the anchor's bottom, so the popup fills the space below the bar;
        // e.g. 1920 - 300 gives 1620.
        View parent = regionSelectLayout.getChildAt(0);
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(h);
        }
        popupWindow.showAsDropDown(parent, 0, 0);
    }

    /**
     * Returns true only when a popup was open and has now been closed, so the caller can tell
     * whether the press was used.
     */
    public Boolean dismissPopupIfShowing(){
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
            return true;
        }else{
            return false;
        }
    }

    /**
     * All four arrows are reset, since the dismiss listener cannot tell which filter was open.
     */
    private void resetFilterArrows(){
        ((ImageView)findViewById(R.id.iv_mainpreach_regionselect)).setImageResource(R.drawable.ico_pointer_down_gray);
        ((ImageView)findViewById(R.id.iv_mainpreach_schoolselect)).setImageResource(R.drawable.ico_pointer_down_gray);
        ((ImageView)findViewById(R.id.iv_mainpreach_industryselect)).setImageResource(R.drawable.ico_pointer_down_gray);
        ((ImageView)findViewById(R.id.iv_mainpreach_dateselect)).setImageResource(R.drawable.ico_pointer_down_gray);
    }

    /**
     * Schools depend on the region, so the school choice and its list are cleared. The reload's
     * response supplies the new region's schools.
     */
    @Override
    public void onItemSelect(RegionItem region) {
        regionId = region.getRegionId();
        schoolList.clear();
        schoolId = "0";
        schoolText.setText("宣讲高校");
        regionText.setText(region.getRegionName());
        popupWindow.dismiss();
        //清空然后
        //1.重新获取数据
        //2.恢复到第一页
        //3.置canLoadMore为true
        //4.置allLoaded为false
        //5.滚动至顶部

        preachList.clear();
        // Together these let the scroll listener page again from the start of the new result.
        pageIndex =1;
        canLoadMore = true;
        allLoaded = false;
        loadMoreView.setVisibility(VISIBLE);
        // The loading dialog appears because pageIndex is 1 when the task starts.
        getPreachRmList();
        // Scrolls the now-empty list back to the top before the new rows arrive.
        preachListView.setSelection(0);
    }

    /**
     * Only the industry changes; the region, school and date choices stay in the request.
     */
    @Override
    public void onItemSelected(IndustryItem industry) {
        industryId = industry.getId();
        industryText.setText(industry.getName());
        popupWindow.dismiss();
        //清空然后
        //1.重新获取数据
        //2.恢复到第一页
        //3.置canLoadMore为true
        //4.置allLoaded为false
        //5.滚动至顶部
        preachList.clear();
        pageIndex =1;
        canLoadMore = true;
        allLoaded = false;
        loadMoreView.setVisibility(VISIBLE);
        getPreachRmList();
        preachListView.setSelection(0);
    }

    /**
     * School and date popups share this callback, so the item's type picks which filter it sets.
     * Types other than 2 and 4 change no filter but still reload.
     */
    @Override
    public void onItemSelect(FilterItem selectItem){
        Log.e("======","高效和时间选择回调：" + selectItem.toString());

        if (selectItem.getType() == 2){
            schoolId = selectItem.getId();
            // The "不限" entry puts back the header's placeholder text instead of showing its own
            // name.
            if (!selectItem.getName().equals("不限")) {
                schoolText.setText(selectItem.getName());
            }else {
                schoolText.setText("宣讲高校");
            }
        }else if (selectItem.getType() == 4){
            dateId = selectItem.getId();
            if (!selectItem.getName().equals("不限")) {
                dateText.setText(selectItem.getName());
            }else {
                dateText.setText("宣讲时间");
            }
        }

        popupWindow.dismiss();
        //清空然后
        //1.重新获取数据
        //2.恢复到第一页
        //3.置canLoadMore为true
        //4.置allLoaded为false
        //5.滚动至顶部
        preachList.clear();
        pageIndex =1;
        canLoadMore = true;
        allLoaded = false;
        loadMoreView.setVisibility(VISIBLE);
        getPreachRmList();
        preachListView.setSelection(0);
    }

    /**
     * Puts "0" or "" back into any null filter value, loads page one and rebuilds the date
     * choices.
     */
    public void initFilters(){
        if (regionId == null){
            regionId = "0";
        }if (industryId == null){
            industryId = "0";
        }if (schoolId == null){
            schoolId = "0";
        }if (dateId == null){
            dateId = "0";
        }if (keyWord == null){
            keyWord = "";
        }
        // The list is cleared before the request, so the first page replaces any rows shown
        // before.
        preachList.clear();
        pageIndex = 1;
        preachListView.setSelection(0);
        getPreachRmList();
        // Eight date choices with ids "0" to "7", all of type 4; id "0" is the "不限" entry.
        dateList.clear();
        dateList.add(new FilterItem("0", "不限", 4));
        dateList.add(new FilterItem("1", "今天", 4));
        dateList.add(new FilterItem("2", "明天", 4));
        dateList.add(new FilterItem("3", "后天", 4));
        dateList.add(new FilterItem("4", "本周", 4));
        dateList.add(new FilterItem("5", "下周", 4));
        dateList.add(new FilterItem("6", "本月", 4));
        dateList.add(new FilterItem("7", "下个月", 4));
    }

    /**
     * Sets the title bar background from a colour resource.
     */
    public void applyTitleColor(){
        titleLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.greenDark));
    }

    /**
     * Loads one page for the current filters, keyword and pageIndex. Rows are added only when no
     * newer list request has started since.
     */
    public void getPreachRmList(){
        new AsyncTask<Void,Void,HashMap<String, Object>>(){
            // Runs when the task object is built on the calling thread, so each task keeps its own
            // number and the field holds the newest one.
            int request = ++listRequests;

            boolean finished = false;
            Timer timer;

            @Override
            protected void onPreExecute() {
                // One dialog is made on first use and reused. It is shown only for page 1, so
                // paging loads with the footer alone.
                if (loadingDialog ==null)
                {
                    loadingDialog = LoadingDialog.create(context);
                }
                loadingDialog.setCancelable(false);
                if (pageIndex == 1) {
                    loadingDialog.show();
                }
                super.onPreExecute();
            }

            @Override
            protected HashMap<String, Object> doInBackground(Void... paras) {
                startTimeout();
                SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                Boolean beLogined = preferences.getBoolean("BeLogined",false);
                int userId = preferences.getInt("UserID",0);
                String code = preferences.getString("Code","");
                // Without the login flag, user and code are blanked even if stale values remain
                // stored.
                if (!beLogined){
                    code = "";
                    userId = 0;
                }
                HashMap<String, Object> result = new HashMap<>();
                result = ApiClient.getPreachRmList(userId,regionId,industryId,schoolId,dateId,keyWord,pageIndex,code);
                return result;
            }

            @Override
            protected void onPostExecute(HashMap<String, Object> resultMap) {
                super.onPostExecute(resultMap);
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                // Set before the stale-request check, so even a response that is dropped lets the
                // scroll listener page again.
                canLoadMore = true;
                // A later request's filters replace this one's: its rows are not shown.
                if (request != listRequests) {
                    return;
                }
                // A dropped stale response leaves the dialog open for the newest request to close.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A header can only be the no-data view added below for an empty result, and it is
                // removed before new rows are judged.
                if (preachListView.getHeaderViewsCount()>0){
                    preachListView.removeHeaderView(preachListView.getChildAt(0));
                }
                // A null map means the call failed: a message appears and the list stays as it
                // was.
                if (resultMap == null){
                    Toast.makeText(context, "网络连接失败，请稍后重试！", Toast.LENGTH_LONG).show();
                    return;
                }
                // Appends this page. totalCount ends as the last row's value and stays unchanged
                // when the page is empty.
                ArrayList<PreachItem> items = (ArrayList<PreachItem>)resultMap.get("PreachRmList");
                for (int i=0; i< items.size(); i++){
                    preachList.add(items.get(i));
                    totalCount = items.get(i).getTotalCount();
                }

                // The school list is taken from every page's response, and "不限" is added at the
                // front only when there are schools.
                schoolList = (ArrayList<FilterItem>) resultMap.get("SchoolList");
                if (schoolList.size()>0) {
                    schoolList.add(0, new FilterItem("0", "不限", 2));
                }

                // An empty list after the append means nothing matched. totalCount becomes 0, so
                // updateLoadMoreState marks everything loaded and a no-data header is shown.
                if (preachList.size() ==0){
                    totalCount = 0;
                    NoDataLayout noDataLayout = new NoDataLayout(context);
                    noDataLayout.showMessage(true,"当前搜索条件下没有找到您想要的信息");
                    preachListView.addHeaderView(noDataLayout);
                }

                updateLoadMoreState();
                formatPreachItems();
            }

            // After 10 seconds without a response the loading dialog closes and a timeout message
            // is posted to the main thread; a late response is still applied.
            private void startTimeout(){
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!finished){
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            cancel();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }, 10000);
            }
        }.execute();
    }

    /**
     * Shared by the four filter headers and the two title buttons, and it tells them apart by view
     * id.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.ll_mainpreach_regionselect: //筛选地区
                    // If a popup is open it closes, and selectedFilter still names it. If none is
                    // open, selectedFilter resets to 0. A second tap on the header that opened the
                    // popup therefore closes it, and a tap on another header switches popups.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }else{
                        selectedFilter = 0;
                    }
                    if (selectedFilter != 1){
                        showFilterPopup(1);
                    }else{
                        selectedFilter = 0;
                    }
                    break;
                case R.id.ll_mainpreach_industryselect: //筛选行业
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }else{
                        selectedFilter = 0;
                    }
                    if (selectedFilter != 3){
                        showFilterPopup(3);
                    }else{
                        selectedFilter = 0;
                    }
                    break;
                case R.id.ll_mainpreach_schoolselect: //筛选学校
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }else{
                        selectedFilter = 0;
                    }
                    if (selectedFilter != 2){
                        // The school popup opens only when regionId is not "0"; otherwise a
                        // TipDialog2 is built.
                        if(!regionId.equals("0")) //判断是否有地区
                            showFilterPopup(2);
                        else {
                            TipDialog2 tipDialog2 = new TipDialog2(context);
                        }
                    }else{
                        selectedFilter = 0;
                    }
                    break;
                case R.id.ll_mainpreach_dateselect: //筛选时间
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }else{
                        selectedFilter = 0;
                    }
                    if (selectedFilter != 4){
                        showFilterPopup(4);
                    }else{
                        selectedFilter = 0;
                    }
                    break;
                // Opens keyword search set to the talk search type.
                case R.id.btn_titlenormal_options2: //搜索
                    Intent intent = new Intent(context, KeyWordSearchActivity.class);
                    intent.putExtra("SearchType", SearchType.PREACH);
                    context.startActivity(intent);
                    break;
                case R.id.btn_titlenormal_options: //分享
                    // The share key joins the four filter ids; e.g. region 12 with nothing else
                    // chosen gives "r12_s0_i0_d0". It is sent with a share address and the code
                    // 102.
                    String jsonString = "r"+regionId+"_s"+schoolId+"_i"+industryId +"_d"+dateId;
                    new ShareHelper().share(context,"http://m.campus.example/xuanjianghui/"+jsonString,102,jsonString);
                    break;
            }
        }
    };

    /**
     * Sets the date label and time text on every row, old pages included, then checks the footer
     * state and redraws.
     */
    private void formatPreachItems(){
        for (int i=0; i< preachList.size(); i++){
            PreachItem tempItem = preachList.get(i);
            Date begin = tempItem.getBeginDate();
            Date end = tempItem.getEndDate();
            tempItem.setDateLabel(AppUtils.formatDateLabel(begin,end));
            // Both times use the device time zone. For example, begin 14:00 and end 16:00 give "（"
            // + day + "）14:00-16:00".
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String bString = sdf.format(begin);
            String eString = sdf.format(end);
            tempItem.setTimeText("（" + AppUtils.formatDay(begin) + "）" + bString + "-" + eString);
        }
        updateLoadMoreState();
        preachAdapter.notifyDataSetChanged();
    }

    private void updateLoadMoreState(){
        // Each page is taken as 20 rows. With totalCount 45, page 2 gives 40 < 45, so more can
        // load; page 3 gives 60 >= 45, so the footer hides and allLoaded is set.
        if (pageIndex*20>=totalCount){
            loadMoreView.setVisibility(GONE);
            allLoaded = true;
        }

    }

    /**
     * Turns the layout into a keyword-result view. key must be non-null, and getPreachRmList sends
     * keyWord with the next request.
     */
    public void setKeyWord(String key){
        keyWord = key;
        if (key.length()>0){
            titleLayout.setTitle("宣讲会-" + key);
        }else{
            titleLayout.setTitle("宣讲会");
        }
        // The filter bar is hidden, so keyword results cannot be filtered further.
        findViewById(R.id.ll_mainpreach_top).setVisibility(GONE);
        titleLayout.showReturnButton();
        // In this mode the search button finishes the host, so context must be an Activity.
        titleLayout.showOptions2Button(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)context).finish();
            }
        }, R.drawable.ico_title_search);
        titleLayout.showOptionsButton(clickListener,R.drawable.ico_title_share);
    }
}
