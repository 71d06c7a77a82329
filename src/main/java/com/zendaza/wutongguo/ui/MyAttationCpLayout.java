/*
 * Shows a paged list of the companies the signed-in user follows, with each row also listing that
 * company's brochures and preach sessions, all fetched through ApiClient. loadIfEmpty starts the
 * first fetch, and scrolling to the footer raises pageIndex and fetches the next page;
 * onPostExecute appends the page, takes totalCount from the items and lets hideLoadMoreIfEnd
 * decide whether the footer stays. The fields attentionList, pageIndex, totalCount, noMoreData and
 * canLoadMore are shared by the scroll listener, both background tasks and the adapter. Each
 * network call runs a 10-second timer that toasts if no answer has arrived, and unfollowing goes
 * through cancelAttention, which drops matching entries and refreshes the adapter.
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
import com.zendaza.wutongguo.model.BrochureListItem;
import com.zendaza.wutongguo.model.CpItem;
import com.zendaza.wutongguo.model.PreachItem;
import com.zendaza.wutongguo.activity.CompanyActivity;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.widget.ConfirmDialog;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MyAttationCpLayout extends FrameLayout {
    /**
     * Backing data for the adapter: pages are appended in arrival order, and cancelAttention
     * removes entries whose attentionId matches.
     */
    private ArrayList<CpItem> attentionList = new ArrayList<CpItem>();

    private ListView listView;
    private LinearLayout loadMoreView;

    private CompanyAdapter adapter;

    private Context context;

    /**
     * Set once pageIndex * 10 reaches totalCount, so the scroll listener stops asking for pages;
     * only a page-1 result clears it again.
     */
    private Boolean noMoreData = false;
    /**
     * Lets only one scroll-triggered request run at a time: the scroll listener clears it and
     * onPostExecute sets it again.
     */
    private Boolean canLoadMore = true;

    /**
     * 1-based number of the last page requested; the same value is sent to the server and used in
     * the page-size-10 end check.
     */
    private int pageIndex = 1;
    /**
     * Total number of followed companies as reported on each returned item; it stays 0 until a
     * non-empty page arrives.
     */
    private int totalCount = 0;

    /**
     * Created lazily on the first fetch and reused by later fetches; the timeout timer may dismiss
     * it from its own thread.
     */
    private LoadingDialog loadingDialog;

    public MyAttationCpLayout(Context applicationContext) {
        super(applicationContext);
        this.context = applicationContext;

        // initLayout must run first, because initListView finds the ListView inside the layout it
        // attaches.
        initLayout();
        initListView();
    }

    private class CompanyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return attentionList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;

            // Rows are built straight from attentionList by position, since getItem does not
            // supply the item.
            final CpItem cpItem = attentionList.get(position);

            ViewHolder viewHolder;
            // A recycled row reuses the holder stored in its tag, so the findViewById lookups run
            // only once per inflated row.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.items_attation_cplist, null);

                viewHolder = new ViewHolder();
                viewHolder.brochureList = (LinearLayout) view.findViewById(R.id.ll_items_attationcplist_broachurelist);
                viewHolder.brochureMain = (LinearLayout) view.findViewById(R.id.ll_items_attationcplist_broachuremain);
                viewHolder.preachList = (LinearLayout) view.findViewById(R.id.ll_items_attationcplist_preachlist);
                viewHolder.preachMain = (LinearLayout) view.findViewById(R.id.ll_items_attationcplist_preachmain);
                viewHolder.preachMore = (RelativeLayout) view.findViewById(R.id.rl_items_attationcplist_preachmore);
                viewHolder.cpLayout = (RelativeLayout) view.findViewById(R.id.rl_items_attationcplist_cp);
                viewHolder.moreLayout = (LinearLayout) view.findViewById(R.id.ll_items_attationcplist_more);
                viewHolder.attentionText = (TextView) view.findViewById(R.id.tv_items_attationcplist_attation);
                viewHolder.deptNameText = (TextView) view.findViewById(R.id.tv_items_attationcplist_deptname);
                viewHolder.hrLine = view.findViewById(R.id.view_items_attationcplist_hrline);
                viewHolder.briefText = (TextView) view.findViewById(R.id.tv_items_attationcplist_brief);

                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            String productName = cpItem.getBrief();
            // The suffix loses its first character before it is joined; for example, brief "X" and
            // suffix ",Y" give "X | Y", while an empty suffix leaves the brief alone.
            if (cpItem.getBriefSuffix().length() > 0) {
                productName = productName + " | " + cpItem.getBriefSuffix().substring(1);
            }
            viewHolder.briefText.setText(productName);
            viewHolder.deptNameText.setText(cpItem.getDeptName());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            viewHolder.attentionText.setText(sdf.format(cpItem.getAttentionDate()) + "关注");

            Drawable heart = getResources().getDrawable(R.drawable.ico_heart_purple);
            // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            heart.setBounds(0, 0, heart.getMinimumWidth(), heart.getMinimumHeight());
            viewHolder.attentionText.setCompoundDrawables(null, heart, null, null);

            // Tapping the date opens a confirm dialog whose positive button dismisses it and
            // unfollows by the item's attentionId; the negative button only dismisses.
            viewHolder.attentionText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final ConfirmDialog dialog = new ConfirmDialog(context);
                    dialog.setTitle("提示");
                    dialog.setMessage("同学，你确定要取消关注该企业吗？");
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                            cancelAttention(cpItem.getAttentionId());
                        }
                    });
                    dialog.setNegativeButton("点错啦", new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });

            // Tapping the company header opens CompanyActivity on tab 0 for this company.
            viewHolder.cpLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(context, CompanyActivity.class);
                    intent.putExtra("CpMainID", cpItem.getCpMainId());
                    intent.putExtra("SelectTab", 0);
                    context.startActivity(intent);
                }
            });

            // The brochure container is cleared before refilling, so a recycled row does not keep
            // rows from the company it showed before; with no brochures the whole section is
            // hidden.
            if (cpItem.getBrochureList().size() > 0) {
                viewHolder.moreLayout.setVisibility(View.VISIBLE);
                viewHolder.brochureList.removeAllViews();

                LayoutInflater inflater = LayoutInflater.from(context);
                for (int i = 0; i < cpItem.getBrochureList().size(); i++) {
                    final BrochureListItem brochureItem = cpItem.getBrochureList().get(i);

                    RelativeLayout broLayout = (RelativeLayout) inflater.inflate(R.layout.items_attation_brochurelist,
                            null);
                    TextView tv_name = (TextView) broLayout.findViewById(R.id.tv_items_attationbrochurelist_name);
                    TextView tv_date = (TextView) broLayout.findViewById(R.id.tv_items_attationbrochurelist_date);
                    tv_name.setText(brochureItem.getName());
                    SimpleDateFormat ssdf = new SimpleDateFormat("yyyy-MM-dd");
                    tv_date.setText(ssdf.format(brochureItem.getDate()) + "发布");

                    // A brochure tap opens the same company tab as the header, but also passes
                    // BrochureID so that brochure can be picked out.
                    broLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent(context, CompanyActivity.class);
                            intent.putExtra("CpMainID", cpItem.getCpMainId());
                            intent.putExtra("SelectTab", 0);
                            intent.putExtra("BrochureID", brochureItem.getBrochureId());
                            context.startActivity(intent);
                        }
                    });

                    viewHolder.brochureList.addView(broLayout);
                }

                viewHolder.brochureMain.setVisibility(View.VISIBLE);
            } else {
                viewHolder.brochureMain.setVisibility(View.GONE);
            }

            // The divider is shown only when both the brochure and preach sections are visible, so
            // it never sits above or below an empty section.
            if (cpItem.getBrochureList().size() > 0 && cpItem.getPreachList().size() > 0) {
                viewHolder.hrLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.hrLine.setVisibility(View.GONE);
            }

            // Preach rows are rebuilt the same way as brochures, with the container cleared first
            // for recycled rows.
            if (cpItem.getPreachList().size() > 0) {
                viewHolder.moreLayout.setVisibility(View.VISIBLE);
                viewHolder.preachList.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(context);
                for (int i = 0; i < cpItem.getPreachList().size(); i++) {
                    final PreachItem preachItem = cpItem.getPreachList().get(i);
                    RelativeLayout preLayout = (RelativeLayout) inflater.inflate(R.layout.items_brandmain_preachlist,
                            null);

                    TextView tv_Day = (TextView) preLayout.findViewById(R.id.tv_items_brandmain_preachlist_date);
                    TextView tv_Time = (TextView) preLayout.findViewById(R.id.tv_items_brandmain_preachlist_time);
                    TextView tv_School = (TextView) preLayout.findViewById(R.id.tv_items_brandmain_preachlist_school);
                    TextView tv_Address = (TextView) preLayout.findViewById(R.id.tv_items_brandmain_preachlist_address);

                    Date day = preachItem.getBeginDate();
                    // The day label and time text are written back onto the model item on every
                    // bind, and the row is then read from those fields.
                    preachItem.setDayLabel(getDayLabel(day));

                    SimpleDateFormat hhmmSdf = new SimpleDateFormat("HH:mm");
                    // Builds text such as "（weekday）09:00-11:00" from the weekday given by
                    // AppUtils plus the begin and end hours and minutes.
                    String dt = "（" + AppUtils.getWeekDay(day) + "）" + hhmmSdf.format(day) + "-"
                            + hhmmSdf.format(preachItem.getEndDate());
                    preachItem.setTimeText(dt);

                    tv_Day.setText(preachItem.getDayLabel());
                    // Colour rule: today or tomorrow is purple, any other session that has already
                    // ended is gray, and the rest are green; an ended session labelled today still
                    // stays purple.
                    if (preachItem.getDayLabel().equals("今天") || preachItem.getDayLabel().equals("明天")) {
                        tv_Day.setTextColor(getResources().getColor(R.color.fontColorPurple));
                    } else if (new Date().getTime() > preachItem.getEndDate().getTime()) {
                        tv_Day.setTextColor(context.getResources().getColor(R.color.fontColorGray2));
                    } else {
                        tv_Day.setTextColor(context.getResources().getColor(R.color.fontColorGreen));
                    }

                    tv_Time.setText(preachItem.getTimeText());
                    tv_School.setText(preachItem.getSchool());
                    tv_Address.setText(preachItem.getAddress());

                    // A preach row tap opens the company on tab 2 rather than the tab 0 used by
                    // the header and brochures.
                    preLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent(context, CompanyActivity.class);
                            intent.putExtra("CpMainID", cpItem.getCpMainId());
                            intent.putExtra("SelectTab", 2);
                            context.startActivity(intent);
                        }
                    });

                    viewHolder.preachList.addView(preLayout);
                }

                viewHolder.preachMain.setVisibility(View.VISIBLE);
            } else {
                viewHolder.preachMain.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Labels a date relative to midnight today: times in (0, 24h] after midnight are today,
         * times in (24h, 48h] are tomorrow, and all others use MM-dd.
         */
        private String getDayLabel(Date day) {
            Date now = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String nowDate = sdf.format(now);
            try {
                // Formatting and parsing back the date drops the time of day, so now becomes
                // today's midnight in the default time zone.
                now = sdf.parse(nowDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // For example, 09:00 today is 9 hours past midnight and is labelled today, and 09:00
            // tomorrow is 33 hours past and is labelled tomorrow; exactly midnight today gives 0
            // and falls through to MM-dd.
            if (day.getTime() - now.getTime() > 0 && day.getTime() - now.getTime() <= 24 * 60 * 60 * 1000) {
                return "今天";
            } else if (day.getTime() - now.getTime() > 24 * 60 * 60 * 1000
                    && day.getTime() - now.getTime() <= 2 * 24 * 60 * 60 * 1000) {
                return "明天";
            } else {
                SimpleDateFormat ssdf = new SimpleDateFormat("MM-dd");
                return ssdf.format(day);
            }
        }

        /**
         * Caches a row's child views so getView can rebind a recycled row without searching the
         * view tree again.
         */
        private class ViewHolder {
            public TextView deptNameText;
            public TextView attentionText;
            public TextView briefText;
            public LinearLayout brochureMain;
            public LinearLayout brochureList;
            public LinearLayout preachMain;
            public LinearLayout moreLayout;
            public LinearLayout preachList;
            public RelativeLayout preachMore;
            public RelativeLayout cpLayout;
            public View hrLine;
        }

    }

    private void initLayout() {

        // The inflated layout must contain lv_listview_main, which initListView looks up right
        // after this.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_listview, null);
        this.addView(layout);
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.lv_listview_main);
        listView.setOnScrollListener(scrollListener);

        loadMoreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_loadmore, null);
        // The footer is added before setAdapter, which older Android versions require for footers
        // to appear.
        listView.addFooterView(loadMoreView);

        adapter = new CompanyAdapter();
        listView.setAdapter(adapter);
    }

    private void hideLoadMoreIfEnd() {
        // Assumes 10 items per page; for example, with totalCount 25, page 2 gives 20 and the
        // footer stays, while page 3 gives 30 and the footer is hidden.
        if (pageIndex * 10 >= totalCount) {
            loadMoreView.setVisibility(View.GONE);
            noMoreData = true;
        }
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // getCount includes the footer and any header, so this fires when the footer row is
            // the last one visible at a scroll state change.
            if (view.getLastVisiblePosition() == (view.getCount() - 1) && canLoadMore) {
                canLoadMore = false;

                // When no pages are left, canLoadMore stays false, so later scrolls do nothing
                // until some other request completes and resets it.
                if (noMoreData) {
                    return;
                }

                // The index is raised before the request so the background task sends the next
                // page; a failed request lowers it again.
                pageIndex++;
                getPaAttentionList();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    private void getPaAttentionList() {
        new AsyncTask<Void, Void, ArrayList<CpItem>>() {
            boolean finished = false;
            Timer timer;

            // The timer does not stop the task: it only hides the dialog and toasts, and
            // onPostExecute can still run and apply the result afterwards.
            private void startTimeout() {
                timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        // finished is set in onPostExecute, so a result that came back before 10
                        // seconds suppresses the timeout message.
                        if (finished) {
                            return;
                        }

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        this.cancel();

                        // Toast needs a Looper on the calling thread, and the timer thread has
                        // none of its own, so the toast is posted to the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }, 10 * 1000);
            }

            @Override
            protected void onPreExecute() {
                // Runs on the main thread before doInBackground, so the dialog is shown before the
                // request starts.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.createDialog(context);
                }
                loadingDialog.setCancelable(false);
                loadingDialog.show();

                super.onPreExecute();
            }

            @Override
            protected ArrayList<CpItem> doInBackground(Void... params) {
                // The 10-second timeout is counted from the start of the background work, not from
                // onPreExecute.
                startTimeout();

                int userId = 0;
                String userCode = "";

                SharedPreferences setting = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                Boolean beLogined = setting.getBoolean("BeLogined", false);
                // When the user is not signed in, user id 0 and an empty code are sent, and the
                // server decides what that returns.
                if (beLogined) {
                    userId = setting.getInt("UserID", 0);
                    userCode = setting.getString("Code", "");
                }

                ArrayList<CpItem> returnValue = ApiClient.getAttentionCpList(userId, pageIndex, userCode);

                return returnValue;
            }

            protected void onPostExecute(ArrayList<CpItem> result) {
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }

                // Re-enabled for every outcome, success or failure, so the next scroll to the
                // footer can request again.
                canLoadMore = true;

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // Removes the empty-state header that an earlier empty result added, taking the
                // first visible child as that header, so a reload does not stack a second message.
                if (listView.getHeaderViewsCount() > 0) {
                    listView.removeHeaderView(listView.getChildAt(0));
                }

                if (result == null) {
                    // On a null result the list and totals are left unchanged, and the page index
                    // is lowered again so the next scroll asks for the failed page. A first page
                    // that fails as the list opens leaves totalCount 0, so the footer goes and the
                    // next loadIfEmpty asks for page 1 again.
                    if (pageIndex > 1) pageIndex--;
                    Toast.makeText(context, "网络连接失败，请稍后重试！", Toast.LENGTH_LONG).show();
                    hideLoadMoreIfEnd();
                } else {
                    // An empty page shows the no-data message as a list header; totalCount is left
                    // as it was, so with 0 the end check hides the footer.
                    if (result.size() == 0) {
                        NoDataLayout noDataLayout = new NoDataLayout(context);
                        noDataLayout.showMessage(false, "同学，您尚未关注过任何企业，去搜索并关注感兴趣的企业，果儿会为您推送企业最新校招动态！");

                        listView.addHeaderView(noDataLayout);
                    } else {
                        if (pageIndex == 1) {
                            // A first page that came in again decides anew whether later
                            // pages are left.
                            noMoreData = false;
                            loadMoreView.setVisibility(View.VISIBLE);
                        }
                        // Every item carries the same total, so the last one read sets totalCount
                        // before the footer check below.
                        for (int i = 0; i < result.size(); i++) {
                            totalCount = result.get(i).getTotalCount();
                            attentionList.add(result.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // Runs after a good result whether or not it was empty, so the footer and
                    // noMoreData always match the current page and total.
                    hideLoadMoreIfEnd();
                }
                super.onPostExecute(result);
            }
        }.execute();
    }

    /**
     * Public entry point for the first load: it does nothing once any company is listed, and after
     * an empty or failed first page it asks for page 1 again.
     */
    public void loadIfEmpty() {
        if (attentionList.size() > 0) {
            return;
        }

        getPaAttentionList();
    }

    /**
     * Unfollows one company on a background thread, with its own 10-second timeout message; it
     * does not show the loading dialog.
     */
    private void cancelAttention(final String cpId) {
        new AsyncTask<Void, Void, Integer>() {
            boolean finished = false;
            Timer timer;

            private void startTimeout() {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (finished) {
                            return;
                        }
                        this.cancel();

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }, 10 * 1000);
            }

            @Override
            protected Integer doInBackground(Void... params) {
                startTimeout();

                SharedPreferences setting = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                setting.getBoolean("BeLogined", false);
                // The user id and code are read whether or not the sign-in flag is set, with 0 and
                // empty as defaults.
                int userId = setting.getInt("UserID", 0);
                String userCode = setting.getString("Code", "");
                int returnValue = ApiClient.cancelAttentionCp(userId, cpId, userCode);

                return returnValue;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }

                // Only -3 counts as a network failure; any other return value is treated as
                // success and removes the entry on the device.
                if (result == -3) {
                    Toast.makeText(context, "网络连接失败，请稍候重试！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "取消关注成功！", Toast.LENGTH_SHORT).show();
                    // Entries are matched by attentionId against the id that was passed in, which
                    // getView takes from the item's attentionId.
                    for (int i = 0; i < attentionList.size(); i++) {
                        if (attentionList.get(i).getAttentionId().equals(cpId)) {
                            attentionList.remove(i);
                        }
                    }
                    // The list refreshes only after a successful unfollow, so a failure leaves the
                    // row in place.
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }
}
