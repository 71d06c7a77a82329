/*
 * Shows the user's application notices as a paged ListView, with one row per company and that
 * company's notices listed inside it. refresh loads the page at pageIndex and starts a stats task.
 * getPreachRmList fetches that page on a background thread, sending the stored user id and code
 * only when the saved login flag is set, and appends the returned groups to notices. Scrolling to
 * the end raises pageIndex and loads the next page; canLoadMore keeps one load in flight, and
 * noMoreData, set by updateFooterState, stops paging. An empty result shows a no-data header
 * instead of rows.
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
import com.zendaza.wutongguo.activity.ApplyNoticeMainActivity;
import com.zendaza.wutongguo.activity.CompanyActivity;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.model.NoticeGroup;
import com.zendaza.wutongguo.model.NoticeInfo;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 单位通知列表页面
 *
 */
public class CompanyNoticeLayout extends FrameLayout {
    private Context context;
    private ListView listView;
    private LinearLayout footerView;
    /**
     * One-based page number sent to the server. It is raised before each scroll-triggered load and
     * lowered again when a later page fails.
     */
    private int pageIndex = 1;

    private LoadingDialog loadingDialog;

    private NoticeAdapter adapter;

    /**
     * Total notice count reported by the server, taken from the last group of the latest non-empty
     * page. It is compared with pageIndex * 20 to decide whether more pages exist.
     */
    private int totalCount;
    private Boolean noMoreData = false;
    /**
     * True while no load is running. It is cleared when a scroll load starts and reset when the
     * load finishes, so repeated scroll events do not start overlapping requests.
     */
    private Boolean canLoadMore = true;
    private ArrayList<NoticeGroup> notices = new ArrayList<NoticeGroup>();


    public CompanyNoticeLayout(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
        // initViews uses scrollListener, which is already set because field initializers run
        // before the constructor body.
        initViews();
    }

    /**
     * 加载布局
     */
    private void inflateLayout() {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_listview, null));
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_listview_main);
        listView.setOnScrollListener(scrollListener);
        footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_loadmore, null);
        // addFooterView is called before setAdapter, which is the order ListView on older Android
        // releases requires for footers.
        listView.addFooterView(footerView);

        adapter = new NoticeAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * ListView滚动监听器
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // getCount includes the footer, so this matches when the last adapter position is
            // visible as the scroll state changes. canLoadMore is cleared before noMoreData is
            // checked, so once every page is loaded it stays false and later scrolls do nothing.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                if (canLoadMore) {
                    canLoadMore = false;
                    if (noMoreData) {
                        return;
                    }
                    pageIndex++;
                    getPreachRmList();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * 更新FooterView状态
     */
    private void updateFooterState() {
        // Assumes 20 notices per page. With totalCount 45, pages 1 and 2 give 20 and 40, both
        // below 45; page 3 gives 60, so the footer hides after the third page. A totalCount of 0
        // hides it after the first page.
        if (pageIndex * 20 >= totalCount) {
            footerView.setVisibility(GONE);
            noMoreData = true;
        }
    }

    /**
     * 从服务器获取数据
     */
    private void getPreachRmList() {
        new AsyncTask<Void, Void, ArrayList<NoticeGroup>>() {

            boolean finished = false;
            Timer timer;

            /**
             * 设置超时检查定时器
             */
            private void scheduleTimeout() {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!finished) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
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
            protected ArrayList<NoticeGroup> doInBackground(Void... params) {
                scheduleTimeout();
                // Reads the saved login state. When BeLogined is false, the stored id and code are
                // replaced by 0 and an empty code, so a signed-out user sends the request without
                // them.
                SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                Boolean beLogined = settings.getBoolean("BeLogined", false);
                int UserID = settings.getInt("UserID", 0);
                String Code = settings.getString("Code", "");
                if (!beLogined) {
                    UserID = 0;
                    Code = "";
                }
                return ApiClient.getApplyNoticeList(UserID, pageIndex, Code);
            }

            @Override
            protected void onPostExecute(ArrayList<NoticeGroup> noticeGroups) {
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                // Allows the next scroll to load again, whether this load succeeded or failed.
                canLoadMore = true;
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Takes off the first child when a header is attached. Headers here come only from
                // the no-data branch below, so a later result does not keep or stack them.
                int headerCount = listView.getHeaderViewsCount();
                if (headerCount > 0) {
                    View view = listView.getChildAt(0);
                    listView.removeHeaderView(view);
                }
                if (noticeGroups == null) {
                    // A failed later page is asked for again by the next scroll. A first page that
                    // fails leaves totalCount 0, so the footer goes instead of a scroll asking for
                    // page 2.
                    if (pageIndex > 1) pageIndex--;
                    Toast.makeText(context, "网络连接失败，请稍后重试！", Toast.LENGTH_LONG).show();
                    updateFooterState();
                } else {
                    if (noticeGroups.size() == 0) {
                        // With totalCount 0, updateFooterState hides the footer and sets
                        // noMoreData, which ends paging.
                        totalCount = 0;
                        NoDataLayout noDataLayout = new NoDataLayout(context);
                        noDataLayout.showMessage(false, "同学，您暂无网申通知。<br/>果儿邀请您现在就去网申吧！");
                        listView.addHeaderView(noDataLayout);
                    } else {
                        for (int i = 0; i < noticeGroups.size(); i++) {
                            // Every group carries the total, and the last one assigned wins.
                            totalCount = noticeGroups.get(i).getTotalCount();
                            notices.add(noticeGroups.get(i));
                        }
                        // Groups are appended, not replaced, so each page extends the list the
                        // adapter shows.
                        adapter.notifyDataSetChanged();
                    }
                    updateFooterState();
                }

                super.onPostExecute(noticeGroups);
            }

            @Override
            protected void onPreExecute() {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.createDialog(context);
                }
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }
        }.execute();
    }

    /**
     * 加载通知列表
     */
    public void refresh() {
        // Loads the page at the current pageIndex and appends it. pageIndex and notices are not
        // reset here.
        getPreachRmList();
        new AppUtils.AppStatTask(context, 2).start();
    }

    /**
     * NoticeList Adapter
     */
    private class NoticeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return notices.size();
        }

        @Override
        public Object getItem(int position) {
            return notices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final NoticeGroup notice = notices.get(position);
            NoticeHolder holder;
            // Rows are recycled through the holder kept in the view's tag. noticeList is cleared
            // below because a recycled row still holds the notice views of the group it showed
            // before.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.items_applynoticelist, null);
                holder = new NoticeHolder();
                holder.noticeList = (LinearLayout) convertView.findViewById(R.id.ll_items_applynoticelist_noticelist);
                holder.companyName = (TextView) convertView.findViewById(R.id.tv_items_applynoticelist_cpname);
                holder.moreView = (LinearLayout) convertView.findViewById(R.id.ll_items_applynoticelist_more);
                convertView.setTag(holder);
            } else {
                holder = (NoticeHolder) convertView.getTag();
            }

            holder.companyName.setText(notice.getCpName());
            ArrayList<NoticeInfo> infos = notice.getNotices();

            LayoutInflater layoutInflater = LayoutInflater.from(context);

            holder.noticeList.removeAllViews();

            holder.companyName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CompanyActivity.class);
                    intent.putExtra("CpMainID", notice.getCpMainId());
                    intent.putExtra("SelectTab", 0);
                    context.startActivity(intent);
                }
            });

            for (int i = 0; i < infos.size(); i++) {
                final NoticeInfo info = infos.get(i);
                RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.items_applynotice_noticelist, null);
                TextView titleText = (TextView) relativeLayout.findViewById(R.id.tv_items_applynotice_noticelist_title);
                TextView typeText = (TextView) relativeLayout.findViewById(R.id.tv_items_applynotice_noticelist_type);
                TextView dateText = (TextView) relativeLayout.findViewById(R.id.tv_items_applynotice_noticelist_senddate);

                // Notice types 1 and 2 get their own labels, and any other value falls back to the
                // generic label.
                typeText.setText(info.getNoticeType() == 1 ? "正式通知" : (info.getNoticeType() == 2 ? "结果通知" : "其他通知"));
                Drawable leftDrawable;
                String title = "";
                // Send type 1 uses the email icon and the email title. Any other value uses the
                // mobile icon and the mobile title.
                if (info.getSendType() == 1) {
                    leftDrawable = getResources().getDrawable(R.drawable.ico_applynotice_email);
                    title = info.getEmailTitle();
                } else {
                    leftDrawable = getResources().getDrawable(R.drawable.ico_applynotice_mobile);
                    title = info.getMobileTitle();
                }
                titleText.setText(title);
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its intrinsic size first; otherwise the icon would not show.
                leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
                typeText.setCompoundDrawables(leftDrawable, null, null, null);

                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
                dateText.setText(dateFormat.format(info.getSendDate()));

                // info and notice are final within each iteration, so each notice opens its own
                // detail screen with its company name.
                relativeLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ApplyNoticeMainActivity.class);
                        intent.putExtra("NoticeID", info.getNoticeId());
                        intent.putExtra("CpName", notice.getCpName());
                        context.startActivity(intent);
                    }
                });

                //最后一条通知隐藏分隔线
                if (i == infos.size() - 1) {
                    View view = relativeLayout.findViewById(R.id.view_applynotice_noticelist_hr);
                    view.setVisibility(GONE);
                }
                holder.noticeList.addView(relativeLayout);
            }

            return convertView;
        }

        private class NoticeHolder {
            public TextView companyName;
            public LinearLayout noticeList;
            public LinearLayout moreView;
        }
    }
}
