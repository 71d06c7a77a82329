/*
 * Shows a paged list of items the user follows, of a kind picked by requestType, with unfollow and
 * detail actions. loadList fixes the kind and starts page one. GetPreachRmListAsyncTask reads the
 * login from SharedPreferences and fetches a page, then on the main thread appends it to items,
 * reformats every item's labels and decides whether later pages remain. Scrolling to the last row
 * requests the next page. Unfollowing runs cancelFollowAsyncTask, which removes matching entries
 * from the same items list the adapter reads. Both tasks start a 10-second Timer that shows a
 * timeout toast if the task has not finished.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.activity.CompanyActivity;
import com.zendaza.wutongguo.activity.RmMainActivity;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.model.PreachItem;
import com.zendaza.wutongguo.widget.ConfirmDialog;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:用于加载已关注的宣讲会、招聘会列表的布局
 */
public class PreachRmAttentionLayout extends FrameLayout    {

    /**
     * 全局变量定义区
     */
    private Context context;
    private ListView listView;
    /**
     * Created on the first page request and reused for later ones.
     */
    private LoadingDialog loadingDialog;
    /**
     * Loading row added as a ListView footer; it is hidden once the last page is known and shown
     * again when a first page arrives.
     */
    private LinearLayout footerView;
    private AttentionAdapter adapter;

    /**
     * Backing list for the adapter; the page task appends to it and the unfollow task removes from
     * it, both from onPostExecute on the main thread.
     */
    private ArrayList<PreachItem> items;

    private Boolean noMoreData;
    /**
     * canLoadMore blocks a second page request while one is in flight. noMoreData stays true once
     * the last page is reached, until a first page comes in again.
     */
    private Boolean canLoadMore;

    private String keyword;
    private int requestType;
    /**
     * Derived in loadList, 4 for requestType 3 and 5 for requestType 4; the adapter uses it to
     * pick the confirm text and which detail screen to open.
     */
    private int followType;

    /**
     * One-based page number sent with each request; raised before a scroll-triggered request and
     * lowered again if that request fails.
     */
    private int pageIndex;
    /**
     * Total record count the server reports on each returned item, compared with pageIndex * 20 in
     * updatePaging.
     */
    private int totalCount;

    /**
     * 初始化
     */
    public PreachRmAttentionLayout(Context context)  {
        // The context field must be set before initViews, which inflates the footer with it, and
        // inflateLayout must run before initViews so the list view can be found.
        super(context);
        this.items = new ArrayList<>();
        this.noMoreData = false;
        this.canLoadMore = true;
        this.pageIndex = 1;
        this.totalCount = 0;
        this.context = context;
        inflateLayout();
        initViews();
    }

    /**
     * 根据传入的宣讲会开始时间对外输出格式化后的日期标签
     * 如果开始时间在今天，则为【今天】；如果是第二天，则为【明天】；否则为月-日
     * @param startDate 开始时间
     * @return 日期标签字符串
     */
    private String formatDayLabel(Date startDate)   {
        Date nowDate = new Date();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        String sNowDate = dayFormat.format(nowDate);
        Date compareNow = new Date();
        try {
            compareNow = dayFormat.parse(sNowDate);
        } catch (ParseException e)  {
            e.printStackTrace();
        }
        // compareNow is today's midnight, got by formatting now as yyyy-MM-dd and parsing it back.
        // A start more than 0 and up to 86,400,000 ms after it is today; more than that and up to
        // 172,800,000 ms is tomorrow. Example: a start at 19:00 today is 19 h past midnight, so
        // 今天; a start at exactly midnight gives 0, which fails the > 0 test and falls to MM-dd, as
        // does any earlier day.
        if (startDate.getTime() - compareNow.getTime() > 0 && (startDate.getTime() - compareNow.getTime()) <= (1000 * 60 * 60 *  24))   {
            return "今天";
        } else if ((startDate.getTime() - compareNow.getTime() > (1000 * 60 * 60 * 24)) && (startDate.getTime() - compareNow.getTime()) <= (1000 * 60 * 60 * 48)) {
            return "明天";
        } else {
            dayFormat = new SimpleDateFormat("MM-dd");
            return dayFormat.format(startDate);
        }
    }

    /**
     * 加载界面布局文件
     */
    private void inflateLayout()    {
        // Inflated with no parent, so the root's XML layout params are dropped and FrameLayout's
        // defaults apply when it is added.
        addView((RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_listview, null));
    }

    /**
     * 取消关注
     * 关键信息：关注id：attentionId
     */
    private void cancelFollow(String attentionId)    {
        AsyncTask<Void, Integer, Integer> task = new cancelFollowAsyncTask(attentionId).execute();
    }

    /**
     * Sends one unfollow request for attentionId and, once it returns, updates the list on the
     * main thread.
     */
    private class cancelFollowAsyncTask extends AsyncTask<Void, Integer, Integer> {

        String attentionId;
        boolean finished = false;
        Timer timer;

        private cancelFollowAsyncTask(String attentionId)   {
            this.attentionId = attentionId;
        }

        /**
         * The Timer's own thread runs the check 10,000 ms later; finished is set in onPostExecute,
         * so a task that has already returned shows nothing.
         */
        private void scheduleTimeout()  {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // 超时仍未完成则提示连接超时
                    if (!finished) {
                        // This cancels only the TimerTask; the request keeps running and
                        // onPostExecute still handles its result when it arrives.
                        this.cancel();
                        // Toast needs a Looper on the calling thread, and the Timer thread has
                        // none, so the toast is posted to the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }, 10000L);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground (Void...params){
            // The timeout counts from the start of the background work, not from execute().
            scheduleTimeout();
            // 获取用户的基本信息
            SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
            boolean isLogined = settings.getBoolean("BeLogined", false);
            int userId = settings.getInt("UserID", 0);
            String code = settings.getString("Code", "");
            return ApiClient.cancelFollow(userId, attentionId, code);
        }

        /**
         * Called from onPostExecute, so it runs on the main thread; it marks the task finished and
         * stops the Timer before looking at the result.
         */
        protected void onCancelResult (Integer result){
            super.onPostExecute(result);
            finished = true;
            if (timer != null) {
                timer.cancel();
            }
            // A result of -3 shows the network-failure toast and leaves items untouched; every
            // other value is taken as success.
            if (result == -3) {
                Toast.makeText(context, "网络连接失败，请稍候重试！", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, "取消关注成功！", Toast.LENGTH_SHORT).show();
            // Compares each item's attention id with the one sent and removes matches from the
            // list the adapter reads, then refreshes the list view.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getAttentionId().equals(attentionId)) {
                    items.remove(i);
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute (Integer result){
            onCancelResult(result);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews()    {
        listView = (ListView) findViewById(R.id.lv_listview_main);
        listView.setOnScrollListener(scrollListener);
        footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_loadmore, null);
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footerView);
        adapter = new AttentionAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * 滚动加载
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener()    {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Fires on every scroll-state change while the last row is visible. getCount includes
            // the footer, so with 20 items the test is last position 20 of count 21. canLoadMore
            // is cleared before the noMoreData test, and with noMoreData set no request is made.
            if (view.getLastVisiblePosition() == (view.getCount() - 1) && canLoadMore)    {
                canLoadMore = false;
                if (noMoreData)  return;
                pageIndex ++;
                getPreachRmList();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * 根据总记录数和当前页码判断是否为最后一页
     */
    private void updatePaging()  {
        // Pages hold 20 records. Example: with totalCount 45, page 2 gives 40 < 45, so more
        // remain, and page 3 gives 60 >= 45, which hides the footer. With totalCount 0, as after
        // an empty first page, page 1 already counts as the last.
        if (pageIndex * 20 >= totalCount)    {
            footerView.setVisibility(View.GONE);
            noMoreData = true;
        }
    }

    /**
     * 格式化宣讲会列表的星期和时间：根据传入的开始时间对外输出格式化后的星期
     */
    private void formatItemTimes()  {
        // Rebuilds the day label and time range of every item, not only the new page, so older
        // rows get labels relative to the current day.
        for (int i = 0; i < items.size(); i++) {
            PreachItem item = items.get(i);
            Date startDate = item.getStartDate();
            item.setDayLabel(formatDayLabel(startDate));
            SimpleDateFormat date = new SimpleDateFormat("HH:mm");
            // The time range is the AppUtils.formatWeekday result in full-width parentheses, then
            // the start and end as HH:mm, such as 14:00-16:00.
            item.setTimeRange("（" + AppUtils.formatWeekday(startDate) + "）" + date.format(startDate) + "-" + date.format(item.getEndDate()));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载宣讲会、招聘会列表项，请求数据时需要传入参数
     * 分页页码：pageIndex
     */
    private void getPreachRmList()  {
        AsyncTask<Void, Integer, ArrayList<PreachItem>> task = new GetPreachRmListAsyncTask().execute();
    }

    /**
     * Fetches one page of the chosen kind and merges it into items, with a loading dialog blocking
     * the screen while it runs.
     */
    private class GetPreachRmListAsyncTask extends AsyncTask<Void, Integer, ArrayList<PreachItem>>   {

        boolean finished = false;
        Timer timer;

        private void scheduleTimeout()  {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // 超时仍未完成则关闭对话框并提示连接超时
                    if (!finished) {
                        // Closes the loading dialog from the Timer thread; the request itself
                        // continues, and its onPostExecute still runs.
                        if (loadingDialog.isShowing())  loadingDialog.dismiss();
                        this.cancel();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }, 10000L);
        }

        @Override
        protected void onPreExecute() {
            // The dialog is created once and reused; it is not cancelable, so it stays until
            // onPostExecute or the timeout closes it.
            if (loadingDialog == null)  loadingDialog = LoadingDialog.create(context);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<PreachItem> doInBackground(Void... params) {
            scheduleTimeout();
            // 获取用户的基本信息
            SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
            boolean isLogined = settings.getBoolean("BeLogined", false);
            int userId = settings.getInt("UserID", 0);
            String code = settings.getString("Code", "");
            // 如果未登录则把参数置空，UserID置为0
            if (!isLogined) {
                code = "";
                userId = 0;
            }
            // 赋值
            ArrayList<PreachItem> itemArray = new ArrayList<>();
            // Any other requestType leaves the empty list, which onPostExecute treats as no data;
            // whatever a fetch returns, null included, is passed on as is.
            switch (requestType)    {
                case 4:
                    // 获取招聘会列表，传入参数：个人UserID，分页页码，登录Code
                    itemArray = ApiClient.fetchRmList(userId, pageIndex, code);
                    break;
                case 3:
                    // 获取宣讲会列表：个人UserID，分页页码，登录Code
                    itemArray = ApiClient.fetchPreachList(userId, pageIndex, code);
                    break;
            }
            return itemArray;
        }

        @Override
        protected void onPostExecute(ArrayList<PreachItem> result) {
            finished = true;
            if (timer != null) {
                timer.cancel();
            }
            // Reset on every outcome, failure included, so the next bottom scroll can request
            // again.
            canLoadMore = true;
            if (loadingDialog.isShowing())  loadingDialog.dismiss();
            // When a header is present, the list's first child view is passed to removeHeaderView;
            // the only header this class adds is the NoDataLayout below.
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(listView.getChildAt(0));
            }
            // A null result means the request failed. Items and totalCount are left as they were,
            // and pageIndex is lowered again so the next scroll asks for the failed page.
            if (result == null) {
                if (pageIndex > 1) pageIndex--;
                Toast.makeText(context, "网络连接失败，请稍后重试！", Toast.LENGTH_LONG).show();
            } else if (result.size() == 0)   {
                // An empty page shows a NoDataLayout header with a message for the chosen kind and
                // adds nothing to items; totalCount keeps its previous value.
                NoDataLayout layout = new NoDataLayout(context);
                switch (requestType)    {
                    case 3:
                        layout.showMessage(false, "同学，您尚未关注过任何宣讲会，去搜索并关注感兴趣的宣讲会，果儿会及时为您发送参会提醒！");
                        break;
                    case 4:
                        layout.showMessage(false, "同学，您尚未关注过任何招聘会，去搜索并关注感兴趣的招聘会，果儿会及时为您发送参会提醒！");
                        break;
                }
                listView.addHeaderView(layout);
            } else  {
                if (pageIndex == 1) {
                    // A first page that came in again decides anew whether later pages are left.
                    noMoreData = false;
                    footerView.setVisibility(View.VISIBLE);
                }
                // totalCount is overwritten by each item, so the page's last item decides the
                // value kept.
                for (int i = 0; i < result.size(); i++) {
                    totalCount = result.get(i).getTotalCount();
                    items.add(result.get(i));
                }
                formatItemTimes();
                adapter.notifyDataSetChanged();
            }
            // Runs after every outcome; after a failed first page totalCount is still 0, so the
            // footer is hidden and noMoreData is set.
            updatePaging();
            super.onPostExecute(result);
        }
    }

    /**
     * 根据传入的类型加载对应的默认参数
     */
    public void loadList(int requestType, String keyword)    {
        // Returns at once when items already has data, so later calls keep the current list and do
        // not change requestType, followType or keyword.
        if (items.size() > 0)   return;
        this.requestType = requestType;
        if (requestType == 3) {
            this.followType = 4;
        } else if (requestType == 4)  {
            this.followType = 5;
        }
        this.keyword = keyword;
        getPreachRmList();
    }

    /**
     * 已关注宣讲会、招聘会列表适配器
     */
    private class AttentionAdapter extends BaseAdapter   {

        @Override
        public int getCount() { return items.size(); }

        @Override
        public Object getItem(int position) { return items.get(position); }

        @Override
        public long getItemId(int position) { return position; }

        /**
         * 重写的getView方法
         * 需要根据不同的状态来开放不同的控件
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PreachItem item = items.get(position);
            ViewHolder viewHolder = null;
            // Recycled rows reuse the ViewHolder stored in their tag instead of looking the views
            // up again.
            if (convertView == null)    {
                convertView = LayoutInflater.from(context).inflate(R.layout.items_mainpreachrm_list, null);
                viewHolder = new ViewHolder();
                viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_items_preachlist_preach);
                viewHolder.statusContainer = (LinearLayout) convertView.findViewById(R.id.ll_items_preachlist_status);
                viewHolder.courseName = (TextView) convertView.findViewById(R.id.tv_items_preachlist_cpname);
                viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_items_preachlist_status);
                viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_items_preachlist_date);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_items_preachlist_time);
                viewHolder.schoolView = (TextView) convertView.findViewById(R.id.tv_items_preachlist_school);
                viewHolder.addressView = (TextView) convertView.findViewById(R.id.tv_items_preachlist_address);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.courseName.setText(item.getCourseName());
            viewHolder.timeView.setText(item.getTimeRange());
            // Today and tomorrow show in purple; other days show gray once the end date has passed
            // and green before that.
            if (item.getDayLabel().equals("今天") || item.getDayLabel().equals("明天")) {
                viewHolder.dateView.setTextColor(context.getResources().getColor(R.color.fontColorPurple));
            } else {
                if ((new Date().getTime() > item.getEndDate().getTime()))  {
                    viewHolder.dateView.setTextColor(context.getResources().getColor(R.color.fontColorGray2));
                } else {
                    viewHolder.dateView.setTextColor(context.getResources().getColor(R.color.fontColorGreen));
                }
            }
            viewHolder.dateView.setText(item.getDayLabel());
            viewHolder.schoolView.setText(item.getSchoolName());
            if (item.getAddress() != null) {
                viewHolder.addressView.setVisibility(View.VISIBLE);
                viewHolder.addressView.setText(item.getAddress());
            } else {
                viewHolder.addressView.setVisibility(View.GONE);
            }
            // The status line shows the follow date as yyyy-MM-dd followed by 关注, with a heart
            // icon above it.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            viewHolder.statusView.setText(dateFormat.format(item.getFollowDate()) + "关注");
            viewHolder.statusView.setTextColor(getResources().getColor(R.color.fontColorGray3));
            Drawable statusIco = getResources().getDrawable(R.drawable.ico_heart_purple);
            // setCompoundDrawables draws nothing without bounds, so they are set from the icon's
            // minimum size.
            statusIco.setBounds(0, 0, statusIco.getMinimumWidth(), statusIco.getMinimumHeight());
            viewHolder.statusView.setCompoundDrawables(null, statusIco, null,null);
            // A new listener is set on every bind, so a recycled row acts on the item it now
            // shows.
            viewHolder.statusContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String confirmMessage;
                    if (followType == 4)    {
                        confirmMessage = "同学，你确定要取消关注该宣讲会吗？";
                    } else {
                        confirmMessage = "同学，你确定要取消关注该招聘会吗？";
                    }
                    final ConfirmDialog dialog = new ConfirmDialog(context);
                    dialog.setTitle("提示");
                    dialog.setMessage(confirmMessage);
                    // Confirming dismisses the dialog and sends the unfollow request for this
                    // row's attention id; the negative button only dismisses.
                    dialog.setPositiveButton("确定", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            cancelFollow(item.getAttentionId());
                        }
                    });
                    dialog.setNegativeButton("点错啦", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
            viewHolder.rootLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent enterIntent;
                    // followType 4 opens CompanyActivity with the company id and SelectTab 2; any
                    // other value opens RmMainActivity with getRmId() and IsSchool as the string 1
                    // or 0.
                    if (followType == 4) {
                        enterIntent = new Intent(context, CompanyActivity.class);
                        enterIntent.putExtra("CpMainID", item.getCompanyId());
                        enterIntent.putExtra("SelectTab", 2);
                    } else {
                        enterIntent = new Intent(context, RmMainActivity.class);
                        enterIntent.putExtra("RmID", item.getRmId());
                        enterIntent.putExtra("IsSchool", item.isSchool() ? "1" : "0");
                    }
                    context.startActivity(enterIntent);
                }
            });
            return convertView;
        }

        /**
         * 列表项控件缓存
         */
        private class ViewHolder    {
            public RelativeLayout rootLayout;
            public LinearLayout statusContainer;
            public TextView courseName;
            public TextView statusView;
            public TextView dateView;
            public TextView timeView;
            public TextView schoolView;
            public TextView addressView;
        }

    }

}
