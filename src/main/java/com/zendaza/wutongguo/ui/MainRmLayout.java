/*
 * Shows a filterable, paged list of job fairs inside a FrameLayout, with four drop-down filters
 * (type, region, venue, date), follow and unfollow actions on each row, a keyword search entry and
 * sharing. A filter choice or resetFilters stores the filter ids, clears rmList, sets pageNo to 1
 * and calls getPreachRmList. Scrolling to the footer raises pageNo and calls it again. Each
 * response appends rows, stamps their date and time labels in refreshItems and redraws
 * PreachRmAdapter. The state shared by the scroll listener and the request callbacks is rmList
 * plus pageNo, totalCount, noMoreData and canLoadMore. Venue options arrive with each list
 * response, and the venue tab opens only once a region other than "0" is set.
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
import com.zendaza.wutongguo.model.SearchType;
import com.zendaza.wutongguo.model.PreachItem;
import com.zendaza.wutongguo.model.RegionItem;
import com.zendaza.wutongguo.model.FilterItem;
import com.zendaza.wutongguo.activity.KeyWordSearchActivity;
import com.zendaza.wutongguo.activity.LoginActivity;
import com.zendaza.wutongguo.activity.RmMainActivity;
import com.zendaza.wutongguo.base.ShareHelper;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.SchoolApi;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.widget.ActionDialog;
import com.zendaza.wutongguo.widget.AttentionDialog;
import com.zendaza.wutongguo.widget.LoadingDialog;
import com.zendaza.wutongguo.widget.TipDialog2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 主界面下提供招聘会功能的视图
 * 用于显示最新的招聘会信息，提供更详细的招聘会筛选功能
 * 需要用户登录后才有权限进行“关注”操作
 */

public class MainRmLayout extends FrameLayout implements CommonPopupSelectLayout.OnItemSelectListener
        , RegionPopupSelectLayout.OnItemSelectListener {

    //界面列表所需变量
    private ArrayList<PreachItem> rmList = new ArrayList<>();

    //筛选项所需变量
    private ArrayList<FilterItem> rmTypeOptions = new ArrayList<>();
    /**
     * Venue choices. Each successful list response replaces this list with its "PlaceList", and a
     * region change clears it, so it is empty until the first response.
     */
    private ArrayList<FilterItem> placeOptions = new ArrayList<>();
    /**
     * Date choices, built in resetFilters with ids "0" to "7". The list is empty until
     * resetFilters runs, so the date popup has no rows before that.
     */
    private ArrayList<FilterItem> dateOptions = new ArrayList<>();

    //请求服务器所需变量
    private String rmTypeId = "0";
    /**
     * Filter ids sent with every list request. "0" is the "不限" choice (see the option lists in
     * resetFilters), and the venue tab stays closed while regionId is "0".
     */
    private String regionId = "0";
    private String placeId = "0";
    private String dateId = "0";

    /**
     * 1-based page of the latest request. checkLoadComplete assumes 20 rows per page, and a failed
     * response for a page above 1 lowers it back by one.
     */
    private int pageNo = 1;
    /**
     * Counts the list requests started; a response is shown only if no later request (a filter
     * change) was started after it.
     */
    private int listRequests = 0;
    /**
     * Used for inflating, preferences, toasts, dialogs and starting activities. setKeyWord casts
     * it to Activity, so in keyword mode it must be one.
     */
    private Context context;

    /**
     * Null until setKeyWord runs. It is passed to SchoolApi.getPreachRmList as is on every
     * request.
     */
    private String keyWord;

    //控件变量
    private ListView rmListView;
    private LinearLayout regionSelectLayout;
    private LinearLayout rmTypeSelectLayout;
    private LinearLayout placeSelectLayout;
    private LinearLayout dateSelectLayout;
    private TextView regionSelectText;
    private TextView rmTypeSelectText;
    private TextView placeSelectText;
    private TextView dateSelectText;
    private LinearLayout rootLayout;
    private TitleNormalLayout titleLayout;

    /**
     * Footer row of the list. It starts INVISIBLE, becomes VISIBLE after each response and on a
     * filter change, and goes GONE once checkLoadComplete finds every row loaded.
     */
    private LinearLayout loadMoreLayout;
    private PreachRmAdapter adapter;
    /**
     * Created by the first request's onPreExecute and reused by all later ones. Only page-1
     * requests show it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Holds the dialog of the latest follow request, which dismissAttentionDialog closes. The
     * dialog also gets this layout through setMainLayout.
     */
    private ActionDialog attentionDialog;

    /**
     * Replaced by a new PopupWindow on every showFilterPopup call. The instance made in initViews
     * only gives isShowing and dismiss an object to act on before the first popup is shown.
     */
    private PopupWindow filterPopup;

    /**
     * Total match count, taken from the rows of the latest page. It keeps its last value when a
     * page comes back empty while earlier rows exist.
     */
    private int totalCount;
    /**
     * Set by checkLoadComplete and cleared only by a filter change or resetFilters. While it is
     * true, the scroll listener starts no request.
     */
    private Boolean noMoreData = false;
    /**
     * Cleared when the scroll listener starts a page request and set again by every response,
     * including a dropped one. This limits the scroll listener to one next-page request per
     * response.
     */
    private Boolean canLoadMore = true;

    /**
     * 0 when no popup is tracked; otherwise the flag of the popup last shown (1 type, 2 region, 3
     * venue, 4 date). clickListener uses it so a second tap on the same tab closes the popup
     * instead of reopening it.
     */
    private int selectedIndex = 0;

    public MainRmLayout(Context context) {
        super(context);
        this.context = context;

        //初始化布局及控件
        initRootLayout();
        // Must follow initRootLayout, because every findViewById in initViews searches the
        // inflated tree that addView attached. The filter option lists stay empty until
        // resetFilters is called.
        initViews();
    }

    //日期标签格式化方法，今天、明天显示为文字，其余显示为 MM-dd 的格式
    private String formatDateLabel(Date date) {
        Date nowDate = new Date();
        Date datetwo;
        // Formatting the current time as yyyy-MM-dd and parsing it back yields today's local
        // midnight. If parsing fails, datestrnew keeps the current instant instead.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String datestr = simpleDateFormat.format(nowDate);
        Date datestrnew = new Date();
        try {
            datetwo = simpleDateFormat.parse(datestr);
            datestrnew = datetwo;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The offset from midnight picks the label, using fixed 24-hour days. A start at 14:00
        // today is 14 h after midnight, which falls in (0, 24 h], so the label is "今天". A start at
        // 09:00 tomorrow is 33 h, which falls in (24 h, 48 h], so the label is "明天". A start
        // exactly at midnight today (offset 0), and any earlier or later start, falls through to
        // MM-dd.
        if (date.getTime() - datestrnew.getTime() > 0 && date.getTime() - datestrnew.getTime() <= (1 * 24 * 60 * 60 * 1000)) {
            return "今天";
        } else if (date.getTime() - datestrnew.getTime() > 1 * 24 * 60 * 60 * 1000 && date.getTime() - datestrnew.getTime() <= (2 * 24 * 60 * 60 * 1000)) {
            return "明天";
        }
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd");
        return simpleDateFormat2.format(date);
    }

    /**
     * Opens the drop-down for one filter tab: flag 1 is type, 2 region, 3 venue, 4 date. It turns
     * that tab's arrow up, builds a new popup holding the matching selector and registers this
     * layout as the selector's listener. A choice therefore returns through one of the
     * onItemSelect methods. The previous filterPopup object is replaced, not reused.
     */
    private void showFilterPopup(int flag) {
        selectedIndex = flag;
        // A flag outside 1 to 4 changes no arrow and adds no selector, so the popup body stays
        // empty.
        switch (flag) {
            case 1:
                ImageView arrow1 = (ImageView) findViewById(R.id.iv_mainrm_rmtypeselect);
                arrow1.setImageResource(R.drawable.ico_pointer_up_gray);

                break;
            case 2:
                ImageView arrow2 = (ImageView) findViewById(R.id.iv_mainrm_regionselect);
                arrow2.setImageResource(R.drawable.ico_pointer_up_gray);

                break;
            case 3:
                ImageView arrow3 = (ImageView) findViewById(R.id.iv_mainrm_placeselect);
                arrow3.setImageResource(R.drawable.ico_pointer_up_gray);

                break;
            case 4:
                ImageView arrow4 = (ImageView) findViewById(R.id.iv_mainrm_dateselect);
                arrow4.setImageResource(R.drawable.ico_pointer_up_gray);

                break;
        }
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout popupLayout = (RelativeLayout) layoutInflater.inflate(R.layout.layout_popup_window, null);
        // A tap on the hide area dismisses the popup and fires the dismiss listener below.
        // selectedIndex is left unchanged, which is why clickListener clears it when it finds the
        // popup closed.
        popupLayout.findViewById(R.id.ll_popupwindow_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.dismiss();
            }
        });

        ImageView topArrow = (ImageView) popupLayout.findViewById(R.id.iv_popupwindow_top);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int screenWidth = AppUtils.getScreenWidth(context);
        // The integer division runs first; the odd multiplier then puts the pointer under the
        // middle of the flag-th of four equal widths. On a 1080 px screen, 1080 / 8 = 135, so
        // flags 1 to 4 give margins 135, 405, 675 and 945.
        params.setMargins(screenWidth / 8 * (flag * 2 - 1), 0, 0, 0);
        topArrow.setLayoutParams(params);

        LinearLayout mainPopupLayout = (LinearLayout) popupLayout.findViewById(R.id.ll_popupwindow_main);
        FrameLayout mainPopupView = null;
        if (flag == 1) {
            CommonPopupSelectLayout selectLayout = new CommonPopupSelectLayout(context);
            selectLayout.setData(rmTypeOptions, rmTypeId);
            selectLayout.setItemsSelect(this);
            mainPopupView = selectLayout;
            mainPopupLayout.addView(mainPopupView);
        } else if (flag == 2) {
            RegionPopupSelectLayout selectLayout = new RegionPopupSelectLayout(context);
            // Unlike the other tabs, this selector gets no option list from this class, only the
            // current regionId.
            selectLayout.loadRegions(regionId, true);
            selectLayout.setItemsSelect(this);
            mainPopupView = selectLayout;
            mainPopupLayout.addView(mainPopupView);
        } else if (flag == 3) {
            CommonPopupSelectLayout selectLayout = new CommonPopupSelectLayout(context);
            selectLayout.setData(placeOptions, placeId);
            selectLayout.setItemsSelect(this);
            mainPopupView = selectLayout;
            mainPopupLayout.addView(mainPopupView);
        } else if (flag == 4) {
            CommonPopupSelectLayout selectLayout = new CommonPopupSelectLayout(context);
            selectLayout.setData(dateOptions, dateId);
            selectLayout.setItemsSelect(this);
            mainPopupView = selectLayout;
            mainPopupLayout.addView(mainPopupView);
        }

        filterPopup = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //绑定PopupWindow弹窗取消时的事件
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Only the arrows are reset here. selectedIndex keeps the flag, so clickListener
                // can tell a second tap on the same tab from a tap on another tab.
                resetArrows();
            }
        });

        // All four flags anchor to the same view, the first child of the region tab, so every
        // popup drops from the same position.
        View anchorView = regionSelectLayout.getChildAt(0);
        //判断如果Android7.0或以上版本
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();

            anchorView.getGlobalVisibleRect(rect);

            int h = anchorView.getResources().getDisplayMetrics().heightPixels - rect.bottom;

            filterPopup.setHeight(h);
        }


        filterPopup.showAsDropDown(anchorView, 0, 0);

    }

    //初始化视图控件并绑定相关事件
    private void initViews() {
        //取得列表对象并绑定滚动事件
        rmListView = (ListView) findViewById(R.id.lv_mainrm_rmlist);

        //取得各个筛选布局并绑定弹出显示事件
        regionSelectLayout = (LinearLayout) findViewById(R.id.ll_mainrm_regionselect);
        // All four tabs and both title buttons share clickListener, which tells them apart by view
        // id.
        regionSelectLayout.setOnClickListener(clickListener);
        rmTypeSelectLayout = (LinearLayout) findViewById(R.id.ll_mainrm_rmtypeselect);
        rmTypeSelectLayout.setOnClickListener(clickListener);
        placeSelectLayout = (LinearLayout) findViewById(R.id.ll_mainrm_placeselect);
        placeSelectLayout.setOnClickListener(clickListener);
        dateSelectLayout = (LinearLayout) findViewById(R.id.ll_mainrm_dateselect);
        dateSelectLayout.setOnClickListener(clickListener);

        //取得筛选布局中的文本对象
        regionSelectText = (TextView) findViewById(R.id.tv_mainrm_regionselect);
        rmTypeSelectText = (TextView) findViewById(R.id.tv_mainrm_rmtypeselect);
        placeSelectText = (TextView) findViewById(R.id.tv_mainrm_placeselect);
        dateSelectText = (TextView) findViewById(R.id.tv_mainrm_dateselect);

        //取得标题视图对象并设置相关标题及图片
        titleLayout = (TitleNormalLayout) findViewById(R.id.titlenormal_mainrm);
        titleLayout.setTitle("招聘会");
        titleLayout.showOptions2Button(clickListener, R.drawable.ico_title_search);
        titleLayout.showOptionsButton(clickListener, R.drawable.ico_title_share);
        titleLayout.hideReturnButton();

        rmListView.setOnScrollListener(scrollListener);

        loadMoreLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_loadmore, null);
        // The footer is added before setAdapter and counts in ListView.getCount. The scroll
        // listener's last-position check therefore fires when the footer row is in view. INVISIBLE
        // keeps the footer's space, unlike the GONE set in checkLoadComplete.
        rmListView.addFooterView(loadMoreLayout);
        loadMoreLayout.setVisibility(View.INVISIBLE);

        adapter = new PreachRmAdapter();
        rmListView.setAdapter(adapter);

        // Gives isShowing and dismiss, in clickListener and dismissFilterPopupIfShowing, an object
        // to act on before any popup has been shown.
        filterPopup = new PopupWindow(context);
    }

    //初始化根布局
    private void initRootLayout() {
        // Inflated with a null parent and then added to this FrameLayout. Every view looked up
        // later by id lives in this tree.
        rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_main_rm, null);
        this.addView(rootLayout);
    }

    //恢复查询筛选条件的箭头图片
    private void resetArrows() {
        // Turns all four arrows down, not just the one that was up, so this method does not need
        // to know which popup closed.
        ImageView arrow1 = (ImageView) findViewById(R.id.iv_mainrm_rmtypeselect);
        arrow1.setImageResource(R.drawable.ico_pointer_down_gray);
        ImageView arrow2 = (ImageView) findViewById(R.id.iv_mainrm_regionselect);
        arrow2.setImageResource(R.drawable.ico_pointer_down_gray);
        ImageView arrow3 = (ImageView) findViewById(R.id.iv_mainrm_placeselect);
        arrow3.setImageResource(R.drawable.ico_pointer_down_gray);
        ImageView arrow4 = (ImageView) findViewById(R.id.iv_mainrm_dateselect);
        arrow4.setImageResource(R.drawable.ico_pointer_down_gray);
    }

    /**
     * Prepares rows for display: every row in rmList gets its date label and a time text shaped
     * "（weekday）HH:mm-HH:mm", then the paging state is checked and the adapter redrawn. A fair
     * from 14:00 to 16:00 gets "（" + AppUtils.getDayOfWeek(begin) + "）14:00-16:00". getView reads
     * getDateLabel, so rows must pass through here before the adapter shows them.
     */
    private void refreshItems() {
        //格式化招聘会列表的日期标签和时间标签
        for (int i = 0; i < rmList.size(); i++) {
            PreachItem item = rmList.get(i);

            Date date = item.getBeginDate();

            String dateStr = formatDateLabel(date);
            item.setDateLabel(dateStr);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            String timeStartStr = simpleDateFormat.format(date);
            String timeEndStr = simpleDateFormat.format(item.getEndDate());

            String dayOfWeek = AppUtils.getDayOfWeek(date);

            item.setTimeText("（" + dayOfWeek + "）" + timeStartStr + "-" + timeEndStr);
        }

        // Runs before notifyDataSetChanged, so the footer visibility and noMoreData are already
        // current when the list redraws.
        checkLoadComplete();

        adapter.notifyDataSetChanged();
    }

    /**
     * Loads page pageNo for the current filters and keyword and appends it to rmList. Callers that
     * start over clear rmList and set pageNo to 1 first. Each task takes a sequence number from
     * listRequests, and its response is dropped if another request was started after it.
     */
    private void getPreachRmList() {

        //当前类的实例对象
        final MainRmLayout self = this;

        AsyncTask asyncTask = new AsyncTask<Void, Void, HashMap<String, Object>>() {
            // Taken when the task object is built, on the caller's thread before execute, and
            // compared with listRequests in onPostExecute.
            int request = ++listRequests;
            boolean finished = false;
            Timer timer;

            private void startTimeout() {
                timer = new Timer();

                // Ten seconds after the request starts, if onPostExecute has not set finished, the
                // dialog is closed and a timeout toast is shown. The timer is cancelled when the
                // response arrives.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        boolean temp = finished;

                        // A timeout only closes the dialog and shows the toast. The background
                        // call keeps running, and its onPostExecute still handles the response if
                        // one arrives later.
                        if (!temp) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            this.cancel();
                            // This timer thread has no message queue, which Toast needs, so the
                            // toast is posted to the main thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(self.context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }, 1000 * 10);
            }

            @Override
            protected HashMap<String, Object> doInBackground(Void... params) {
                //启动超时定时器
                startTimeout();
                //获取默认的共享参数对象
                SharedPreferences sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);

                HashMap<String, Object> res = new HashMap<>();

                //读取是否曾经登录过和用户ID
                Boolean beLogined = sharedPreferences.getBoolean("BeLogined", false);
                // Both values are read even when BeLogined is false and then overridden below. A
                // logged-out request therefore sends uid 0 and an empty code.
                int uid = sharedPreferences.getInt("UserID", 0);
                String code = sharedPreferences.getString("Code", "");

                if (beLogined == false) {
                    uid = 0;
                    code = "";
                }

                // A blocking call on the background thread. onPostExecute treats a null result as
                // a network failure and reads "PreachRmList" and "PlaceList" from a non-null one.
                res = SchoolApi.getPreachRmList(uid, rmTypeId, regionId, placeId, dateId, pageNo, code, keyWord);

                return res;
            }

            @Override
            protected void onPreExecute() {
                // Created once and reused by all later requests.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.create(context);
                }
                // Not cancelable, so only a current response or the timeout timer closes it.
                loadingDialog.setCancelable(false);

                // Later pages load behind the visible footer instead of the blocking dialog.
                if (pageNo == 1) {
                    loadingDialog.show();
                }

                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(HashMap<String, Object> res) {
                // Marks the request as answered, so a timer that has not yet fired shows no
                // timeout toast.
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }

                // Runs after every response, including a failed one. refreshItems, or the failure
                // branch, then calls checkLoadComplete, which may hide the footer again.
                loadMoreLayout.setVisibility(View.VISIBLE);
                canLoadMore = true;
                // A later request's filters replace this one's: its rows are not shown.
                if (request != listRequests) {
                    return;
                }

                //等待效果窗口
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // Removes the no-data header left by an earlier empty result before new rows or a
                // new header are added. getChildAt(0) is the list's first visible child.
                if (rmListView.getHeaderViewsCount() > 0) {
                    rmListView.removeHeaderView(rmListView.getChildAt(0));
                }

                if (res == null) {
                    // A failed later page is asked for again by the next scroll. A first page that
                    // fails as the list opens leaves totalCount 0, so paging stops until a filter
                    // change or resetFilters loads page 1 again.
                    if (pageNo > 1) pageNo--;
                    Toast.makeText(context, "网络连接失败，请稍后重试！", Toast.LENGTH_LONG).show();
                    checkLoadComplete();
                } else {
                    // Appends rather than replaces; callers that start over have already cleared
                    // rmList.
                    ArrayList<PreachItem> newData = (ArrayList<PreachItem>) res.get("PreachRmList");

                    //向列表项中添加当前页的数据
                    for (int i = 0; i < newData.size(); i++) {
                        rmList.add(newData.get(i));

                        // Every row carries the server's total match count, and the value from the
                        // page's last row is kept.
                        totalCount = newData.get(i).getTotalCount();
                    }

                    //获取举办场馆选择列表中的数据
                    placeOptions = (ArrayList<FilterItem>) res.get("PlaceList");
                    if (placeOptions.size() > 0) {
                        placeOptions.add(0, new FilterItem("0", "不限"));
                    }

                    // With no rows at all, totalCount 0 makes checkLoadComplete hide the footer
                    // (pageNo * 20 >= 0) and set noMoreData.
                    if (rmList.size() == 0) {
                        totalCount = 0;
                        NoDataLayout noDataLayout = new NoDataLayout(context);
                        noDataLayout.showMessage(true, "当前搜索条件下没有找到您想要的信息");
                        rmListView.addHeaderView(noDataLayout);
                    }

                    refreshItems();
                }

                super.onPostExecute(res);
            }
        };
        asyncTask.execute(new Void[0]);
    }

    //加载完毕检查是否还可以加载更多
    private void checkLoadComplete() {
        // Assumes 20 rows per page. With totalCount 45, page 2 gives 40 < 45 and more can load;
        // page 3 gives 60 >= 45, so the footer is hidden and noMoreData is set. Nothing here sets
        // noMoreData back to false.
        if (pageNo * 20 >= totalCount) {
            loadMoreLayout.setVisibility(GONE);
            noMoreData = true;
        }
    }

    /**
     * Closes the dialog of the latest follow request. It does nothing if no follow has been made
     * yet.
     */
    public void dismissAttentionDialog() {
        if (attentionDialog != null) {
            attentionDialog.close();
        }
    }

    /**
     * Binds the rows of rmList. Each row shows company, date label, time text, school, an optional
     * address and a status button. The button's text follows the item's status and the current
     * time; tapping it follows or unfollows, and tapping the rest of the row opens the fair's
     * detail page.
     */
    private class PreachRmAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rmList.size();
        }

        @Override
        public Object getItem(int position) {
            return rmList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PreachRmViewHolder viewHolder;

            final PreachItem preachItem = rmList.get(position);

            // Inflates a row only when the ListView offers none to recycle. The holder kept in the
            // view's tag avoids repeating the findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.items_mainpreachrm_list, null);

                viewHolder = new PreachRmViewHolder();
                viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_items_preachlist_preach);
                viewHolder.statusLayout = (LinearLayout) convertView.findViewById(R.id.ll_items_preachlist_status);
                viewHolder.companyNameText = (TextView) convertView.findViewById(R.id.tv_items_preachlist_cpname);
                viewHolder.statusText = (TextView) convertView.findViewById(R.id.tv_items_preachlist_status);
                viewHolder.dateText = (TextView) convertView.findViewById(R.id.tv_items_preachlist_date);
                viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_items_preachlist_time);
                viewHolder.schoolText = (TextView) convertView.findViewById(R.id.tv_items_preachlist_school);
                viewHolder.addressText = (TextView) convertView.findViewById(R.id.tv_items_preachlist_address);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PreachRmViewHolder) convertView.getTag();
            }

            viewHolder.companyNameText.setText(preachItem.getCompanyName());

            // The compound drawable is set or cleared in both branches, because a recycled row
            // keeps whatever the previous row set.
            if (preachItem.isSchool()) {
                Drawable schoolDraw = getResources().getDrawable(R.drawable.ico_preach_school);
                schoolDraw.setBounds(0, 0, schoolDraw.getMinimumWidth(), schoolDraw.getMinimumHeight());
                viewHolder.companyNameText.setCompoundDrawables(null, null, schoolDraw, null);
            } else {
                viewHolder.companyNameText.setCompoundDrawables(null, null, null, null);
            }

            viewHolder.timeText.setText(preachItem.getTimeText());

            // The color rule checks in order: "今天" or "明天" is purple even for a fair already held;
            // otherwise status 2 is gray; everything else is green.
            if (preachItem.getDateLabel().equals("今天") || preachItem.getDateLabel().equals("明天")) {
                viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.fontColorPurple));
            } else if (preachItem.getStatus() == 2) {
                viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.fontColorGray2));
            } else {
                viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.fontColorGreen));
            }
            viewHolder.dateText.setText(preachItem.getDateLabel());

            viewHolder.schoolText.setText(preachItem.getSchoolName());

            // A null address hides the line; an empty string still shows it.
            if (preachItem.getAddress() != null) {
                viewHolder.addressText.setVisibility(View.VISIBLE);
                viewHolder.addressText.setText(preachItem.getAddress());
            } else {
                viewHolder.addressText.setVisibility(View.GONE);
            }

            Date now = new Date();

            // A fair with start < now < end shows "进行中" whatever its status. Outside that window,
            // status 0, 1 or 2 picks the follow, followed or held look.
            if (now.getTime() > preachItem.getBeginDate().getTime()
                    && now.getTime() < preachItem.getEndDate().getTime()) {
                viewHolder.statusText.setText("进行中");
                viewHolder.statusText.setTextColor(getResources().getColor(R.color.fontColorGreen));
                viewHolder.statusText.setCompoundDrawables(null, null, null, null);
                viewHolder.statusText.setOnClickListener(null);
            } else {
                switch (preachItem.getStatus()) {
                    case 0:
                        viewHolder.statusText.setText("关注");
                        viewHolder.statusText.setTextColor(getResources().getColor(R.color.fontColorGreen));

                        Drawable heartDraw = getResources().getDrawable(R.drawable.ico_heart_green);
                        heartDraw.setBounds(0, 0, heartDraw.getMinimumWidth(), heartDraw.getMinimumHeight());
                        viewHolder.statusText.setCompoundDrawables(null, heartDraw, null, null);

                        break;
                    case 1:
                        viewHolder.statusText.setText("已关注");
                        viewHolder.statusText.setTextColor(getResources().getColor(R.color.fontColorPurple));
                        Drawable heartDraw1 = getResources().getDrawable(R.drawable.ico_heart_purple);
                        heartDraw1.setBounds(0, 0, heartDraw1.getMinimumWidth(), heartDraw1.getMinimumHeight());
                        viewHolder.statusText.setCompoundDrawables(null, heartDraw1, null, null);

                        break;
                    case 2:
                        viewHolder.statusText.setText("已举办");
                        viewHolder.statusText.setTextColor(getResources().getColor(R.color.fontColorGray3));
                        viewHolder.statusText.setCompoundDrawables(null, null, null, null);

                        break;
                }
            }

            // Assigned for every row after the status branch, running fairs included. A tap acts
            // on status alone: 0 follows after a login check, 1 unfollows, and any other value
            // does nothing.
            viewHolder.statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //未关注状态，登录后可关注
                    if (preachItem.getStatus() == 0) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                        Boolean isLogined = sharedPreferences.getBoolean("BeLogined", false);

                        // When not logged in, a toast shows and LoginActivity opens. The row keeps
                        // status 0, so the user taps again after logging in.
                        if (isLogined == true) {
                            attention(preachItem);
                        } else {
                            Toast.makeText(context, "您还没有登录，请先登录！", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    } else if (preachItem.getStatus() == 1) {
                        //已关注状态，取消关注
                        cancelAttention(preachItem);
                    }
                }
            });

            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail page receives the fair id and IsSchool as the string "1" or "0",
                    // not a boolean.
                    Intent intent = new Intent(context, RmMainActivity.class);
                    intent.putExtra("RmID", preachItem.getRmId());
                    if (preachItem.isSchool()) {
                        intent.putExtra("IsSchool", "1");
                    } else {
                        intent.putExtra("IsSchool", "0");
                    }
                    context.startActivity(intent);
                }
            });

            return convertView;
        }

        private class PreachRmViewHolder {
            public RelativeLayout itemLayout;
            public LinearLayout statusLayout;
            public TextView companyNameText;
            public TextView statusText;
            public TextView dateText;
            public TextView timeText;
            public TextView schoolText;
            public TextView addressText;
        }

        /**
         * Follows one fair for the stored user. The result code picks the feedback: 0 gives a
         * failure toast, -3 a network toast and 1 a confirmation dialog; other values change
         * nothing. On success, the matching row in rmList becomes status 1, "LastAttention" is
         * saved and the list redraws.
         */
        private void attention(final PreachItem preachItem) {
            AsyncTask asyncTask = new AsyncTask<Void, Void, Integer>() {
                boolean finished = false;
                Timer timer;

                private void startTimeout() {
                    timer = new Timer();

                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            boolean temp = finished;

                            if (!temp) {
                                this.cancel();
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }, 1000 * 10);
                }

                @Override
                protected void onPreExecute() {
                    // A new dialog is created for each follow; the field keeps the latest one so
                    // that dismissAttentionDialog can close it.
                    attentionDialog = new ActionDialog(context);
                    attentionDialog.setMainLayout(MainRmLayout.this);

                    super.onPreExecute();
                }

                @Override
                protected Integer doInBackground(Void... params) {
                    startTimeout();

                    //获取默认的共享参数对象
                    SharedPreferences sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);

                    //读取用户ID和验证码
                    int uid = sharedPreferences.getInt("UserID", 0);
                    String code = sharedPreferences.getString("Code", "");

                    //关注事件类型：校园招聘会为6，否则为5
                    int happenType;
                    if (preachItem.isSchool()) {
                        happenType = 6;
                    } else {
                        happenType = 5;
                    }

                    // BeLogined is not read here, since the tap handler checked it before calling;
                    // uid and code are sent as stored.
                    int res = ApiClient.addAttention(uid, happenType, preachItem.getRmId(), code);

                    return res;
                }

                @Override
                protected void onPostExecute(Integer res) {
                    super.onPostExecute(res);

                    // finished is set for every result, so any reply within ten seconds suppresses
                    // the timeout toast.
                    finished = true;
                    if (timer != null) {
                        timer.cancel();
                    }

                    if (res == 0) {
                        Toast.makeText(context, "关注失败！", Toast.LENGTH_SHORT).show();
                    } else if (res == -3) {
                        Toast.makeText(context, "网络连接失败，请稍候重试！", Toast.LENGTH_SHORT).show();
                    } else if (res == 1) {
                        //关注成功后弹窗提示
                        AttentionDialog dialog = new AttentionDialog(context);
                        dialog.show(preachItem.getCompanyName(), preachItem.getSchoolName(), preachItem.getBeginDate(), preachItem.getEndDate());

                        //更新关注状态
                        for (int i = 0; i < rmList.size(); i++) {
                            // Rows are matched by RmId and only the first match changes. The item
                            // is changed in place, so set stores the same object back.
                            if (rmList.get(i).getRmId().equals(preachItem.getRmId())) {
                                PreachItem thisItem = rmList.get(i);
                                thisItem.setStatus(1);
                                rmList.set(i, thisItem);
                                break;
                            }
                        }

                        //保存当前的关注类型
                        SharedPreferences sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // 5 is stored for school and non-school fairs alike.
                        editor.putInt("LastAttention", 5);
                        editor.commit();

                        notifyDataSetChanged();
                    }
                }
            };
            asyncTask.execute(new Void[0]);
        }

        /**
         * Unfollows a fair; only status-1 rows call this. A result of 1 sets the first row with
         * the same RmId back to status 0 and redraws. Any other result shows nothing at once, and
         * the timeout toast follows after ten seconds.
         */
        private void cancelAttention(final PreachItem preachItem) {
            AsyncTask asyncTask = new AsyncTask<Void, Void, Integer>() {
                boolean finished = false;
                Timer timer;

                private void startTimeout() {
                    timer = new Timer();

                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            boolean temp = finished;

                            if (!temp) {
                                this.cancel();
                                // finished stays false unless the unfollow succeeds, so the timer
                                // is stopped here once it has fired.
                                timer.cancel();
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }, 1000 * 10);
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Integer doInBackground(Void... params) {
                    startTimeout();

                    //获取默认的共享参数对象
                    SharedPreferences sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);

                    //读取用户ID和验证码
                    int uid = sharedPreferences.getInt("UserID", 0);
                    String code = sharedPreferences.getString("Code", "");

                    //关注事件类型：校园招聘会为6，否则为5
                    int happenType;
                    if (preachItem.isSchool()) {
                        happenType = 6;
                    } else {
                        happenType = 5;
                    }

                    int res = ApiClient.cancelAttention(uid, happenType, preachItem.getRmId(), code);

                    return res;
                }

                @Override
                protected void onPostExecute(Integer res) {
                    super.onPostExecute(res);

                    // cancelAttention gives 1 for an accepted unfollow. finished is set only here,
                    // so other results still let the timeout toast appear.
                    if (res == 1) {
                        finished = true;
                        if (timer != null) {
                            timer.cancel();
                        }

                        for (int i = 0; i < rmList.size(); i++) {
                            if (rmList.get(i).getRmId().equals(preachItem.getRmId())) {
                                PreachItem thisItem = rmList.get(i);
                                thisItem.setStatus(0);
                                rmList.set(i, thisItem);
                                break;
                            }
                        }

                        notifyDataSetChanged();
                    }
                }
            };
            asyncTask.execute(new Void[0]);
        }
    }

    /**
     * Paging runs on scroll-state changes only, not in onScroll. The check needs the last visible
     * position to equal the last adapter position, and that count includes any header and the
     * footer. With 20 rows plus the footer, getCount is 21, so position 20 coming into view asks
     * for page 2.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // canLoadMore is cleared before the noMoreData check, and only a response sets it back
            // to true.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && canLoadMore) {
                canLoadMore = false;

                // Runs after canLoadMore has been cleared, so once all data is loaded the list
                // stops asking until a filter change (or resetFilters) loads page 1 again.
                if (noMoreData) {
                    return;
                }

                //当列表滚动到底部时，获取下一页的数据
                pageNo++;

                // pageNo is raised before the request reads it; a failed response lowers it again.
                getPreachRmList();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Handles the four filter tabs, search and share. Each tab toggles: an open popup is
     * dismissed, otherwise selectedIndex is cleared, and then the tab's popup opens unless it was
     * the one just shown. Tapping type twice: the first tap shows flag 1 and sets selectedIndex to
     * 1; the second dismisses the popup, sees 1 and resets it to 0 instead of reopening. Tapping
     * region while type is open dismisses type and opens region.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //招聘会类型筛选
                case R.id.ll_mainrm_rmtypeselect:
                    if (filterPopup.isShowing()) {
                        filterPopup.dismiss();
                    } else {
                        // The popup may have closed through its hide area, which leaves
                        // selectedIndex at the old flag. Clearing it here lets the same tab open
                        // again.
                        selectedIndex = 0;
                    }

                    if (selectedIndex != 1) {
                        showFilterPopup(1);
                    } else {
                        selectedIndex = 0;
                    }

                    break;
                //举办地区筛选
                case R.id.ll_mainrm_regionselect:
                    if (filterPopup.isShowing()) {
                        filterPopup.dismiss();
                    } else {
                        selectedIndex = 0;
                    }

                    if (selectedIndex != 2) {
                        showFilterPopup(2);
                    } else {
                        selectedIndex = 0;
                    }

                    break;
                //举办场馆筛选
                case R.id.ll_mainrm_placeselect:
                    if (filterPopup.isShowing()) {
                        filterPopup.dismiss();
                    } else {
                        selectedIndex = 0;
                    }

                    if (selectedIndex != 3 ){
                        // The venue tab stays closed until a region is chosen; a tip dialog tells
                        // the user instead.
                        if (MainRmLayout.this.regionId.equals("0")) {
                            TipDialog2 tipDialog = new TipDialog2(context);
                            tipDialog.show("同学，请先选择招聘会举办地区");
                            return;
                        }

                        showFilterPopup(3);
                    } else {
                        selectedIndex = 0;
                    }

                    break;
                //举办时间筛选
                case R.id.ll_mainrm_dateselect:
                    if (filterPopup.isShowing()) {
                        filterPopup.dismiss();
                    } else {
                        selectedIndex = 0;
                    }

                    if (selectedIndex != 4) {
                        showFilterPopup(4);
                    } else {
                        selectedIndex = 0;
                    }

                    break;
                case R.id.btn_titlenormal_options2:
                    // Opens the keyword search activity and tells it which kind of search this is.
                    Intent intent = new Intent(context, KeyWordSearchActivity.class);
                    intent.putExtra("SearchType", SearchType.RM);
                    context.startActivity(intent);

                    break;
                case R.id.btn_titlenormal_options:
                    ShareHelper shareHelper = new ShareHelper();
                    // Encodes the current filters. For example, region "3", type "1", venue "0"
                    // and date "2" give "r3_t1_p0_d2", which is both appended to the share address
                    // and passed as its own argument.
                    String shareID = "r" + regionId + "_t" + rmTypeId + "_p" + placeId + "_d" + dateId;
                    shareHelper.share(context, "http://m.jobfair.example/zhaopinhui/" + shareID, 104, shareID);

                    break;
            }
        }
    };

    /**
     * Handles a region choice. It also drops the venue choice and venue options; the next response
     * supplies new venue options. Then paging restarts at page 1 and the list scrolls to the top.
     */
    @Override
    public void onItemSelect(RegionItem item) {
        regionId = item.getId();

        placeOptions.clear();
        placeId = "0";

        placeSelectText.setText("举办场馆");

        // For "不限", the tab shows its default caption instead of that word.
        if (item.getName().equals("不限")) {
            regionSelectText.setText("举办地区");
        } else {
            regionSelectText.setText(item.getName());
        }

        filterPopup.dismiss();

        // Same restart sequence as onItemSelect(FilterItem): clear rows, go to page 1, reset both
        // paging flags, show the footer, then load.
        rmList.clear();
        pageNo = 1;
        canLoadMore = true;
        noMoreData = false;
        loadMoreLayout.setVisibility(View.VISIBLE);

        getPreachRmList();

        rmListView.setSelection(0);
    }

    /**
     * Types 1, 3 and 4 set the type, venue and date ids, matching the type codes used in the
     * option lists. An item of any other type changes no id but still dismisses the popup and
     * reloads.
     */
    @Override
    public void onItemSelect(FilterItem item) {
        if (item.getType() == 1) {
            rmTypeId = item.getId();

            if (!item.getName().equals("不限")) {
                rmTypeSelectText.setText(item.getName());
            } else {
                rmTypeSelectText.setText("招聘会类型");
            }
        } else if (item.getType() == 3) {
            placeId = item.getId();

            if (!item.getName().equals("不限")) {
                placeSelectText.setText(item.getName());
            } else {
                placeSelectText.setText("举办场馆");
            }
        } else if (item.getType() == 4) {
            dateId = item.getId();

            if (!item.getName().equals("不限")) {
                dateSelectText.setText(item.getName());
            } else {
                dateSelectText.setText("举办时间");
            }
        }

        filterPopup.dismiss();

        rmList.clear();
        pageNo = 1;
        canLoadMore = true;
        noMoreData = false;
        loadMoreLayout.setVisibility(View.VISIBLE);

        getPreachRmList();

        rmListView.setSelection(0);
    }

    /**
     * Reloads page 1 with the current filters, turning only null ids back to "0", and rebuilds the
     * type and date option lists. Building the lists after the request starts is fine, because
     * they are read only when a popup opens. canLoadMore and the footer are left as they are.
     */
    public void resetFilters() {
        if (rmTypeId == null) {
            rmTypeId = "0";
        }

        if (regionId == null) {
            regionId = "0";
        }

        if (placeId == null) {
            placeId = "0";
        }

        if (dateId == null) {
            dateId = "0";
        }

        rmList.clear();
        pageNo = 1;
        noMoreData = false;

        //滚动到列表顶部
        rmListView.setSelection(0);

        getPreachRmList();

        rmTypeOptions.clear();
        rmTypeOptions.add(new FilterItem("0", "不限", 1));
        rmTypeOptions.add(new FilterItem("1", "校园招聘会", 1));
        rmTypeOptions.add(new FilterItem("2", "社会招聘会", 1));

        dateOptions.clear();
        dateOptions.add(new FilterItem("0", "不限", 4));
        dateOptions.add(new FilterItem("1", "今天", 4));
        dateOptions.add(new FilterItem("2", "明天", 4));
        dateOptions.add(new FilterItem("3", "后天", 4));
        dateOptions.add(new FilterItem("4", "本周", 4));
        dateOptions.add(new FilterItem("5", "下周", 4));
        dateOptions.add(new FilterItem("6", "本月", 4));
        dateOptions.add(new FilterItem("7", "下个月", 4));
    }

    /**
     * Tells the caller whether this call closed a popup: true means one was open and is now
     * dismissed, which also resets the arrows through the dismiss listener.
     */
    public Boolean dismissFilterPopupIfShowing() {
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Switches to keyword-result mode. The title shows the keyword, the filter bar is hidden, the
     * return button is shown, and the search button now finishes the host Activity. keyWord must
     * be non-null, since its length is read. The load below neither clears rmList nor resets
     * pageNo.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;

        if (keyWord.length() > 0) {
            titleLayout.setTitle("招聘会-" + keyWord);
        } else {
            titleLayout.setTitle("招聘会");
        }

        View topFilterLayout = findViewById(R.id.ll_mainrm_top);
        // With the filter bar hidden, results depend on the keyword and whatever filter ids are
        // set at this moment.
        topFilterLayout.setVisibility(GONE);

        titleLayout.showReturnButton();
        titleLayout.showOptions2Button(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        }, R.drawable.ico_title_search);
        titleLayout.showOptionsButton(clickListener, R.drawable.ico_title_share);

        getPreachRmList();
    }
}
