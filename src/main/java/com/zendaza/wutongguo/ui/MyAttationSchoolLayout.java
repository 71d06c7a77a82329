/*
 * Shows the signed-in user's followed schools as a paged ListView inside a FrameLayout, each row
 * listing the school plus its brochure and preach items. The constructor inflates the list and
 * wires the scroll listener, footer and adapter; loadIfEmpty starts the first request, and
 * scrolling to the last row asks for the next page. Both background tasks read the user ID and
 * code from the "settings" preferences and call WebService. On the main thread they then update
 * the shared schools list, paging counters and flags before calling notifyDataSetChanged. Row
 * logos go through one bitmap LruCache that every row uses.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.activity.CompanyActivity;
import com.zendaza.wutongguo.activity.RmMainActivity;
import com.zendaza.wutongguo.activity.SchoolMainActivity;
import com.zendaza.wutongguo.base.BitmapLoadTask;
import com.zendaza.wutongguo.base.DateUtil;
import com.zendaza.wutongguo.base.WebService;
import com.zendaza.wutongguo.model.AttentionSchool;
import com.zendaza.wutongguo.model.PreachItem;
import com.zendaza.wutongguo.widget.ConfirmDialog;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MyAttationSchoolLayout extends FrameLayout {

    private Context context;
    /**
     * Backing list for SchoolAdapter; pages are appended here in arrival order and cancelAttention
     * removes from it, so the adapter must be notified after either change.
     */
    private ArrayList<AttentionSchool> schools = new ArrayList<AttentionSchool>();

    private ListView listView;
    private LinearLayout footerView;
    private SchoolAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Set by checkAllLoaded once the pages fetched cover totalCount, after which the scroll
     * listener stops asking for more; it is reset only when page 1 arrives again with results.
     */
    private Boolean allLoaded = false;
    /**
     * Keeps page requests from overlapping: cleared when a scroll triggers a load and set again in
     * onPostExecute, whether that request succeeded or failed.
     */
    private Boolean canLoadMore = true;
    /**
     * 1-based number of the page last requested; it is raised before a scroll-driven request and
     * lowered again when a later page fails.
     */
    private int currentPage = 1;
    /**
     * Total number of followed schools as carried inside the returned items; it stays 0 until a
     * page with results arrives.
     */
    private int totalCount = 0;
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // getCount includes the footer when it is attached, so this fires only when the list
            // is scrolled to its very end and the scroll state changes.
            int lastVisibleIndex = view.getLastVisiblePosition();
            if (lastVisibleIndex == view.getCount() - 1 && canLoadMore) {

                // canLoadMore is cleared before the allLoaded check, so once all pages are in it
                // stays cleared and later scrolls to the end return straight away.
                canLoadMore = false;
                if (allLoaded)
                    return;
                // Example: with pages 1 and 2 shown, currentPage becomes 3 and getPaAttentionList
                // fetches page 3.
                currentPage++;
                getPaAttentionList();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Heap limit in kilobytes, capped at Integer.MAX_VALUE so the int cast cannot wrap.
     */
    private final int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024, Integer.MAX_VALUE);
    /**
     * One fifth of the heap, in KB: a 64 MB limit gives 65536 / 5 = 13107 KB for logos.
     */
    private final int cacheSize = maxMemory / 5;
    /**
     * The LruCache is created as a raw type, so sizeOf takes Object arguments and casts them back
     * to String and Bitmap.
     */
    private LruCache<String, Bitmap> bitmapCache = new LruCache(cacheSize) {

        protected int bitmapSize(String key, Bitmap bitmap) {

            // Reports size in KB to match cacheSize: a 200 x 200 ARGB_8888 bitmap has 800 bytes
            // per row, so 800 * 200 / 1024 = 156.
            return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
        }

        ;

        @Override
        protected int sizeOf(Object key, Object value) {

            return bitmapSize((String) key, (Bitmap) value);
        }
    };

    /**
     * initView must run before initList, since initList looks up the ListView inside the layout
     * initView adds; no data is loaded here, loadIfEmpty does that.
     */
    public MyAttationSchoolLayout(Context context) {
        super(context);
        this.context = context;
        this.initView();
        this.initList();
    }


    /**
     * Asks the server to drop the follow for dcSchoolID and, unless the call reports failure,
     * removes that school from the list. The ID passed in comes from AttentionSchool.getId(), and
     * the same value is matched against the list entries.
     */
    private void cancelAttention(final String dcSchoolID) {
        AsyncTask<Void, Void, Integer> cancelTask = new AsyncTask<Void, Void, Integer>() {

            // Set in onPostExecute so a timer that fires afterwards shows nothing; the timer
            // itself is also cancelled there.
            boolean finished = false;
            Timer timer;

            // Shows a timeout toast if the request has not finished within 10 seconds
            private void scheduleTimeout() {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        if (finished == false) {
                            this.cancel();
                            // The timer runs on its own thread, which has no Looper, and a Toast
                            // cannot be created there without one, so it is posted to the main
                            // thread.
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

            @Override
            protected Integer doInBackground(Void... voids) {

                // The 10 second window starts when the background work begins, not when execute is
                // called.
                scheduleTimeout();
                SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                Boolean hasLogin = preferences.getBoolean("BeLogined", false);
                int userID = preferences.getInt("UserID", 0);
                String code = preferences.getString("Code", "");
                // Returns the raw WebService status; onPostExecute decides between failure and
                // success from it.
                return WebService.cancelAttentionSchool(userID, dcSchoolID, code);

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override

            protected void onPostExecute(Integer val) {
                super.onPostExecute(val);
                // Marks completion and stops the timer so no timeout toast follows the result.
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                // Only -3 is treated as a failure; every other value shows the success toast and
                // removes the school locally.
                if (val == -3) {
                    Toast.makeText(context, "网络连接失败，请稍候重试！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(context, "取消关注成功！", Toast.LENGTH_SHORT).show();
                    // Removes the entry whose id equals dcSchoolID, then the adapter refresh makes
                    // its row disappear.
                    for (int i = 0; i < schools.size(); i++) {
                        if (schools.get(i).getId().equals(dcSchoolID))
                            schools.remove(i);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        };

        // 执行后台任务
        cancelTask.execute();

    }


    /**
     * Shows the logo from bitmapCache at once when present; otherwise sets the placeholder and
     * lets BitmapLoadTask fetch the URL into the given ImageView using the same cache. The
     * placeholder also replaces a logo left over in a recycled row.
     */
    private void loadSchoolLogo(String logoUrl, ImageView imageView) {
        BitmapLoadTask loadTask = new BitmapLoadTask(imageView, bitmapCache);

        Bitmap bitmap = loadTask.getCachedBitmap(logoUrl);
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
        else {
            imageView.setImageResource(R.drawable.pic_nologo);
            loadTask.execute(new String[]{logoUrl});
        }

    }

    private void initView() {

        // Inflated without a parent and then added, so this FrameLayout becomes the parent of the
        // list layout.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_listview, null);
        addView(layout);
    }

    private void initList() {
        listView = (ListView) findViewById(R.id.lv_listview_main);
        listView.setOnScrollListener(scrollListener);
        // The load-more footer is added before setAdapter, which older Android versions require
        // for footers.
        footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_loadmore, null);
        listView.addFooterView(footerView);
        adapter = new SchoolAdapter();
        listView.setAdapter(adapter);

    }

    /**
     * Treats each page as 10 schools. Example: with totalCount 25, page 2 gives 20 < 25 and the
     * footer stays; page 3 gives 30 >= 25, hides it and sets allLoaded. With totalCount 0 the
     * footer is hidden after the first response.
     */
    private void checkAllLoaded() {

        if (currentPage * 10 >= totalCount) {
            footerView.setVisibility(GONE);
            allLoaded = true;
        }
    }


    /**
     * Fetches page currentPage of the user's followed schools behind a modal loading dialog. It
     * then appends the results, adds a no-data header when the page is empty, and updates the
     * paging state. A timer dismisses the dialog and shows a toast if no answer comes within 10
     * seconds.
     */
    private void getPaAttentionList() {
        AsyncTask<Void, Void, ArrayList<AttentionSchool>> loadTask = new AsyncTask<Void, Void, ArrayList<AttentionSchool>>() {

            boolean finished = false;
            Timer timer;

            // Dismisses the loading dialog and shows a timeout toast if the request has not finished within 10 seconds
            private void scheduleTimeout() {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        if (finished == false) {
                            // The dialog was created in onPreExecute, which runs before
                            // doInBackground schedules this timer, so it exists here.
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            this.cancel();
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

            @Override
            protected ArrayList<AttentionSchool> doInBackground(Void... voids) {
                scheduleTimeout();
                SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                Boolean hasLogin = preferences.getBoolean("BeLogined", false);
                int userID = preferences.getInt("UserID", 0);
                String code = preferences.getString("Code", "");
                // Without a login the request goes out with user ID 0 and an empty code.
                if (!hasLogin) {
                    userID = 0;
                    code = "";
                }

                return WebService.getAttentionSchoolList(userID, currentPage, code);

            }

            @Override
            protected void onPreExecute() {
                // The dialog is created once and reused for later pages; it is not cancelable, so
                // the user waits for the result or the timeout.
                if (loadingDialog == null)
                    loadingDialog = LoadingDialog.createDialog(context);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(ArrayList<AttentionSchool> results) {
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                // Re-armed on both success and failure so the next scroll to the end can load
                // again.
                canLoadMore = true;
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Drops a no-data header added by an earlier empty response before this result
                // decides whether one is needed.
                if (listView.getHeaderViewsCount() > 0)
                    listView.removeHeaderView(listView.getChildAt(0));
                // A null result means the request failed. checkAllLoaded still runs: a failed
                // later page leaves the footer in place, and a first page that fails as the list
                // opens (totalCount 0) hides it until the next loadIfEmpty asks for page 1 again.
                if (results != null) {
                    // An empty page adds a NoDataLayout header telling the user no schools are
                    // followed yet; schools is left unchanged.
                    if (results.size() == 0) {
                        NoDataLayout noDataView = new NoDataLayout(context);
                        noDataView.showMessage(false, "同学，您尚未关注过任何学校，去搜索并关注感兴趣的学校，果儿会为您推送学校最新宣讲会、招聘会！");
                        listView.addHeaderView(noDataView);
                    } else {
                        if (currentPage == 1) {
                            // A first page that came in again decides anew whether later
                            // pages are left.
                            allLoaded = false;
                            footerView.setVisibility(VISIBLE);
                        }

                        for (int i = 0; i < results.size(); i++) {
                            // Each item carries a total count; the one from the last item of the
                            // page is what checkAllLoaded compares against.
                            totalCount = results.get(i).getTotalCount();
                            schools.add(results.get(i));
                        }
                        // One notify after the loop refreshes the list once per page rather than
                        // once per school.
                        adapter.notifyDataSetChanged();
                    }
                    checkAllLoaded();
                } else {
                    // The failed page is asked for again by the next scroll.
                    if (currentPage > 1) currentPage--;
                    Toast.makeText(context, "网络连接失败，请稍后重试！", Toast.LENGTH_LONG).show();
                    checkAllLoaded();
                }

                super.onPostExecute(results);
            }
        };
        // 执行后台任务
        loadTask.execute();

    }

    /**
     * Adapter over schools; rows are built with a ViewHolder, and the brochure and preach sublists
     * are rebuilt from scratch on each getView call.
     */
    private class SchoolAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return schools.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns null; getView reads schools directly by position instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            final AttentionSchool attention = schools.get(i);
            ViewHolder viewHolder;
            View finalView;
            // A new row is inflated and its child views cached in a ViewHolder tag; a recycled row
            // reuses the tag, so every view below must be set again for each position.
            if (view == null) {
                finalView = LayoutInflater.from(context).inflate(R.layout.items_attation_schoollist, null);
                viewHolder = new ViewHolder();
                viewHolder.logo = (ImageView) finalView.findViewById(R.id.iv_items_attationschoollist_left);

                viewHolder.broachureList = (LinearLayout) finalView.findViewById(R.id.ll_items_attationschoollist_broachurelist);
                viewHolder.broachureMain = (LinearLayout) finalView.findViewById(R.id.ll_items_attationschoollist_broachuremain);
                viewHolder.preachList = (LinearLayout) finalView.findViewById(R.id.ll_items_attationschoollist_preachlist);
                viewHolder.preachMain = (LinearLayout) finalView.findViewById(R.id.ll_items_attationschoollist_preachmain);
                viewHolder.preachMore = (RelativeLayout) finalView.findViewById(R.id.rl_items_attationschoollist_preachmore);
                viewHolder.schoolItem = (RelativeLayout) finalView.findViewById(R.id.rl_items_attationschoollist_school);
                viewHolder.moreLayout = (LinearLayout) finalView.findViewById(R.id.ll_items_attationschoollist_more);

                viewHolder.attentionText = (TextView) finalView.findViewById(R.id.tv_items_attationschoollist_attation);
                viewHolder.schoolName = (TextView) finalView.findViewById(R.id.tv_items_attationschoollist_schoolname);
                viewHolder.divider = finalView.findViewById(R.id.view_items_attationschoollist_hrline);
                finalView.setTag(viewHolder);
            } else {
                finalView = view;
                viewHolder = (ViewHolder) finalView.getTag();
            }


            // Logo names are appended to a fixed image base URL; an empty name shows the
            // placeholder without requesting anything.
            if (attention.getLogo().length() > 0) {
                String uri = "http://images.example/imagefolder/wutongguo/Common/school/".concat(attention.getLogo());
                loadSchoolLogo(uri, viewHolder.logo);
            } else
                viewHolder.logo.setImageResource(R.drawable.pic_nologo);

            viewHolder.schoolName.setText(attention.getSchoolName());
            // The follow date is formatted as year-month-day and shown before the follow label.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            viewHolder.attentionText.setText(sdf.format(attention.getAddDate()) + "关注");

            // Tapping the school block opens SchoolMainActivity keyed by getDcSchoolId, while
            // cancelling a follow uses getId.
            viewHolder.schoolItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SchoolMainActivity.class);
                    intent.putExtra("DcSchoolID", attention.getDcSchoolId());
                    context.startActivity(intent);
                }
            });

            // Tapping the follow date opens a confirm dialog; only the positive button calls
            // cancelAttention, the negative one just closes the dialog.
            viewHolder.attentionText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                    confirmDialog.setTitleText("提示");
                    confirmDialog.setMessageText("同学，你确定要取消关注该学校吗？");
                    confirmDialog.setPositiveButton("确定", new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismissDialog();
                            cancelAttention(attention.getId());

                        }
                    });
                    confirmDialog.setNegativeButton("点错啦", new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismissDialog();
                        }
                    });
                }
            });


            // removeAllViews clears rows added for an earlier school when this view is recycled,
            // before one row per brochure item is inflated.
            if (attention.getBrochureList().size() > 0) {
                viewHolder.moreLayout.setVisibility(VISIBLE);
                viewHolder.broachureList.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(context);
                for (int j = 0; j < attention.getBrochureList().size(); j++) {
                    final PreachItem broachure = attention.getBrochureList().get(j);
                    RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.items_brandmain_preachlist, null);

                    TextView cpName = (TextView) layout.findViewById(R.id.tv_items_brandmain_preachlist_name);
                    TextView dateList = (TextView) layout.findViewById(R.id.tv_items_brandmain_preachlist_date);
                    TextView time = (TextView) layout.findViewById(R.id.tv_items_brandmain_preachlist_time);
                    TextView schoolName = (TextView) layout.findViewById(R.id.tv_items_brandmain_preachlist_school);
                    TextView schoolAddress = (TextView) layout.findViewById(R.id.tv_items_brandmain_preachlist_address);
                    Date date = broachure.getBeginDate();
                    // The computed label and time text are stored back on the PreachItem before
                    // being shown.
                    broachure.setDateLabel(formatDayLabel(date));
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
                    // Time text is the weekday from DateUtil in full-width brackets, then start
                    // and end as HH:mm.
                    broachure.setTimeText("（" + DateUtil.getWeekDay(date) + "）" + sDateFormat.format(date) + "-" + sDateFormat.format(broachure.getEndDate()));
                    dateList.setText(broachure.getDateLabel());
                    // Today and tomorrow labels are purple; every other brochure date is green,
                    // whether past or not.
                    if (broachure.getDateLabel().equals("今天"))
                        dateList.setTextColor(getResources().getColor(R.color.fontColorPurple));
                    else if (broachure.getDateLabel().equals("明天"))
                        dateList.setTextColor(getResources().getColor(R.color.fontColorPurple));
                    else
                        dateList.setTextColor(getResources().getColor(R.color.fontColorGreen));
                    cpName.setVisibility(VISIBLE);
                    cpName.setText(broachure.getName());
                    time.setText(broachure.getTimeText());
                    schoolName.setText(broachure.getSchoolName());
                    schoolAddress.setText(broachure.getAddress());

                    layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, RmMainActivity.class);
                            intent.putExtra("RmID", broachure.getRmId());
                            context.startActivity(intent);
                        }
                    });
                    viewHolder.broachureList.addView(layout);
                }
                viewHolder.broachureMain.setVisibility(VISIBLE);
            } else
                viewHolder.broachureMain.setVisibility(GONE);

            // The divider appears only when both the brochure and the preach list have entries.
            if (attention.getBrochureList().size() > 0 && attention.getPreachList().size() > 0) {
                viewHolder.divider.setVisibility(VISIBLE);
            } else
                viewHolder.divider.setVisibility(GONE);

            // Preach rows use the same item layout and are rebuilt the same way as brochure rows.
            if (attention.getPreachList().size() > 0) {
                viewHolder.moreLayout.setVisibility(VISIBLE);
                viewHolder.preachList.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(context);
                for (int j = 0; j < attention.getPreachList().size(); j++) {
                    final PreachItem preach = attention.getPreachList().get(j);
                    RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.items_brandmain_preachlist, null);
                    TextView cpName = (TextView) layout.findViewById(R.id.tv_items_brandmain_preachlist_name);
                    TextView dateList = (TextView) layout.findViewById(R.id.tv_items_brandmain_preachlist_date);
                    TextView time = (TextView) layout.findViewById(R.id.tv_items_brandmain_preachlist_time);
                    TextView schoolName = (TextView) layout.findViewById(R.id.tv_items_brandmain_preachlist_school);
                    TextView schoolAddress = (TextView) layout.findViewById(R.id.tv_items_brandmain_preachlist_address);
                    Date date = preach.getBeginDate();
                    preach.setDateLabel(formatDayLabel(date));
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
                    preach.setTimeText("（" + DateUtil.getWeekDay(date) + "）" + sDateFormat.format(date) + "-" + sDateFormat.format(preach.getEndDate()));
                    dateList.setText(preach.getDateLabel());
                    if (preach.getDateLabel().equals("今天"))
                        dateList.setTextColor(getResources().getColor(R.color.fontColorPurple));
                    else if (preach.getDateLabel().equals("明天"))
                        dateList.setTextColor(getResources().getColor(R.color.fontColorPurple));
                    else {

                        // Unlike brochures, a preach whose end time is before now is grayed; ones
                        // still running or ahead are green.
                        Date currentDate = new Date();
                        if (currentDate.getTime() > preach.getEndDate().getTime()) {

                            dateList.setTextColor(context.getResources().getColor(R.color.fontColorGray2));
                        } else
                            dateList.setTextColor(context.getResources().getColor(R.color.fontColorGreen));

                    }
                    time.setText(preach.getTimeText());
                    schoolName.setText(preach.getSchoolName());
                    schoolAddress.setText(preach.getAddress());
                    // Address drawables are cleared for preach rows only; brochure rows keep what
                    // the layout defines.
                    schoolAddress.setCompoundDrawables(null, null, null, null);

                    cpName.setVisibility(VISIBLE);
                    cpName.setText(preach.getName());
                    layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the company page with SelectTab 2, keyed by the preach item's
                            // CpMainID.
                            Intent intent = new Intent(context, CompanyActivity.class);
                            intent.putExtra("CpMainID", preach.getCpMainId());
                            intent.putExtra("SelectTab", 2);
                            context.startActivity(intent);
                        }
                    });
                    viewHolder.preachList.addView(layout);
                }
                viewHolder.preachMain.setVisibility(VISIBLE);
            } else
                viewHolder.preachMain.setVisibility(GONE);
            return finalView;
        }

        /**
         * Labels a start time relative to today's midnight, found by formatting now as yyyy-MM-dd
         * and parsing it back. Example: a start 14 hours after that midnight gets 今天, 30 hours
         * after gets 明天, anything else MM-dd. The windows are (0, 24h] and (24h, 48h], so exactly
         * today's midnight falls to MM-dd and exactly tomorrow's midnight counts as 今天.
         */
        private String formatDayLabel(Date date) {

            Date currentDate = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dStr = sdf.format(currentDate);
            Date now = new Date();
            try {
                now = sdf.parse(dStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date.getTime() - now.getTime() > 0 && date.getTime() - now.getTime() <= 24 * 60 * 60 * 1000)
                return "今天";
            else if (date.getTime() - now.getTime() > 24 * 60 * 60 * 1000 && date.getTime() - now.getTime() <= 24 * 60 * 60 * 2000)
                return "明天";
            else {
                SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
                return sdf2.format(date);
            }

        }

        /**
         * Child views of one row, looked up once per inflated row and stored as that view's tag.
         */
        private class ViewHolder {
            public ImageView logo;
            public TextView attentionText;
            public TextView schoolName;
            public LinearLayout broachureList;
            public LinearLayout broachureMain;
            public LinearLayout preachList;
            public LinearLayout preachMain;
            public RelativeLayout preachMore;
            public RelativeLayout schoolItem;
            public View divider;
            public LinearLayout moreLayout;
        }

    }

    /**
     * Starts loading only when no schools are held, so calling it again while data is shown does
     * nothing. currentPage is not reset, so it asks for whatever page is current, which is 1
     * unless a later page had been reached.
     */
    public void loadIfEmpty() {
        if (schools.size() > 0)
            return;
        else {
            this.getPaAttentionList();
        }
    }
}
