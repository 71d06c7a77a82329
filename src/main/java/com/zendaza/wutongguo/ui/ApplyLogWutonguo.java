/*
 * Shows the user's job-application records as a paged ListView of 10 records a page, with a
 * load-more footer. refresh() fetches page 1, and a scroll that settles with the last row visible
 * fetches the next page. Both paths go through getApplylogList, whose AsyncTask appends the
 * results to applyLogs and reads the total count to decide whether more pages remain. pageIndex,
 * totalCount, noMoreData and canLoadMore are shared between the scroll listener and that task.
 * ApplyLogAdapter builds each record row and calls fillWishes to add one child per wish, each with
 * a button that expands or collapses that wish's process steps.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.activity.CompanyActivity;
import com.zendaza.wutongguo.activity.JobApplyFormActivity;
import com.zendaza.wutongguo.activity.JobMainActivity;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.model.ApplyFlow;
import com.zendaza.wutongguo.model.ApplyProcess;
import com.zendaza.wutongguo.model.ApplyWish;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ApplyLogWutonguo extends FrameLayout {
    private Context context;
    private ListView listView;
    private LinearLayout footerView;
    private ApplyLogAdapter adapter;

    /**
     * Backing list for the adapter. It is cleared only when page 1 arrives with data; every other
     * page is appended.
     */
    private ArrayList<ApplyFlow> applyLogs = new ArrayList<ApplyFlow>();

    /**
     * 1-based number of the page most recently asked for; doInBackground reads it when the request
     * is sent.
     */
    private int pageIndex = 1;
    private int totalCount = 0;
    private LoadingDialog loadingDialog;
    /**
     * noMoreData is set by updateFooter once the last page has been reached. canLoadMore is false
     * while a page request is in flight, so repeated scroll events do not start a second one.
     */
    private Boolean noMoreData = false;
    private Boolean canLoadMore = true;

    /**
     * No data is loaded here; the list stays empty until refresh() is called.
     */
    public ApplyLogWutonguo(Context context) {
        super(context);
        this.context = context;
        initListView();
        initAdapter();
    }

    /**
     * Rebuilds the container from scratch on every call, because getView may hand it a recycled
     * row that still holds another record's wishes. As a result, an expanded process list is
     * collapsed whenever the row is bound again.
     */
    private void fillWishes(ViewGroup container, final ApplyFlow flow) {
        ArrayList<ApplyWish> wishes = flow.getWishes();
        LayoutInflater inflater = LayoutInflater.from(context);
        container.removeAllViews();
        for (int i = 0; i < wishes.size(); i++) {

            View view = inflater.inflate(R.layout.items_apply_wishes, null);

            TextView wishesView = (TextView) view.findViewById(R.id.tv_items_applywishes_wishes);
            TextView jobNameView = (TextView) view.findViewById(R.id.tv_items_applywishes_jobname);
            TextView deptNameView = (TextView) view.findViewById(R.id.tv_items_applywishes_deptname);
            TextView regionView = (TextView) view.findViewById(R.id.tv_items_applywishes_jobregion);
            TextView modifyView = (TextView) view.findViewById(R.id.tv_items_applywishes_modify);
            TextView znwsView = (TextView) view.findViewById(R.id.tv_items_applywishes_znws);
            final Button processButton = (Button) view.findViewById(R.id.btn_items_applywishes_process);
            final LinearLayout processInfoLayout = (LinearLayout) view.findViewById(R.id.ll_applywishes_processinfo);
            final LinearLayout processMainLayout = (LinearLayout) view.findViewById(R.id.ll_applywishes_processmain);

            final ApplyWish wish = wishes.get(i);

            int wishes_int = Integer.parseInt(wish.getWishOrder());
            wishesView.setText("第" + wish.getWishOrder() + "志愿");

            // TextView可以插入图片
            Html.ImageGetter imgGetter = new Html.ImageGetter() {
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable d = getResources().getDrawable(id);
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    return d;
                }
            };
            String jobName = wish.getJobName();
            // A labelFlag of 1 appends one inline image to the job name; any other value leaves
            // plain text.
            if(wish.getLabelFlag()==1){
                jobName += "<img src='2131230940' />";
            }

            jobNameView.setText(Html.fromHtml(jobName, imgGetter, null));

            deptNameView.setText("机构：" + wish.getDeptName());
            String jobRegion = wish.getJobRegion();
            // An empty region is shown as 全国 instead of a blank.
            if (jobRegion.length() == 0) {
                jobRegion = "全国";
            }
            znwsView.setVisibility("1".equals(wish.getZnws())?VISIBLE:GONE);
            regionView.setText("工作地点：" + jobRegion);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, JobMainActivity.class);
                    // The job page receives getJobId under "JobId", while the edit form below
                    // receives getApplyJobId under "JobID".
                    intent.putExtra("JobId", wish.getJobId());
                    context.startActivity(intent);
                }
            });

            // A wish with an empty view time that has updates gets a red down arrow and red text.
            // Opening its steps stamps a view time, so the marker is not applied when the row is
            // built again.
            if (wish.getViewTime().length() == 0 && wish.getUpdateCount() > 0) {
                Drawable rightDrawable = getResources().getDrawable(R.drawable.ico_pointer_down_red);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                processButton.setCompoundDrawables(null, null, rightDrawable, null);
                processButton.setTextColor(getResources().getColor(R.color.fontColorRed));
            }
            modifyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, JobApplyFormActivity.class);
                    intent.putExtra("JobID", wish.getApplyJobId());
                    context.startActivity(intent);
                }
            });

            processButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    final ArrayList<ApplyProcess> processes = flow.getProcesses();

                    // The stamp only needs to be non-empty for the red-marker test to skip this
                    // wish the next time the row is built.
                    wish.setViewTime(""+new Date());
                    // Children in processMainLayout mean the steps are expanded, so the same
                    // button toggles between collapsing and expanding.
                    if (processMainLayout.getChildCount() > 0) {
                        // 已经显示出流程，再点一次，就隐藏流程
                        processMainLayout.removeAllViews();
                        processInfoLayout.setVisibility(View.INVISIBLE);

                        Drawable rightDrawable = getResources().getDrawable(R.drawable.ico_pointer_down_gray);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        processButton.setCompoundDrawables(null, null, rightDrawable, null);

                    } else {
                        // 没有显示出流程，加载流程
                        processMainLayout.removeAllViews();
                        // 筛选出小于最后接触时间的进度
                        Boolean isBefore = true;
                        for (int j = 0; j < processes.size(); j++) {
                            ApplyProcess process = processes.get(j);
                            // Every step up to and including the one whose id equals
                            // getLastProcessId is marked reached, and later ones are not. Example:
                            // steps A, B, C with last id B give true, true, false; an empty last
                            // id marks none; an id matching no step marks all. The flags are
                            // written into the flow's shared process objects, so they are
                            // recomputed for each wish just before its layouts are built.
                            process.setReached(wish.getLastProcessId().length() != 0 && isBefore ? true : false);
                            if (wish.getLastProcessId().equals(process.getProcessId())) {
                                isBefore = false;
                            }
                            processes.set(j, process);
                        }
                        for (int j = 0; j < processes.size(); j++) {
                            // One ApplyProcessLayout per step, filled from the step, the record
                            // and the wish.
                            ApplyProcessLayout al = new ApplyProcessLayout(context);
                            al.updateProcess(processes.get(j), flow, wish);
                            processMainLayout.addView(al);
                        }
                        Drawable rightDrawable = getResources().getDrawable(R.drawable.ico_pointer_up_gray);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        processButton.setCompoundDrawables(null, null, rightDrawable, null);
                        processButton.setTextColor(getResources().getColor(R.color.fontColorGreen));
                        processInfoLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            container.addView(view);
        }
    }

    private void initListView() {

        listView = (ListView) LayoutInflater.from(getContext()).inflate(R.layout.layout_applylog_wutongguo, null);
        addView(listView);
    }

    private void initAdapter() {
        listView.setOnScrollListener(scrollListener);
        footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_loadmore, null);
        listView.addFooterView(footerView);
        adapter = new ApplyLogAdapter(context);
        listView.setAdapter(adapter);
    }

    /**
     * Example: with totalCount 25, page 2 gives 20 < 25 and the footer stays; page 3 gives 30 ≥
     * 25, so the footer hides and further scrolls stop loading. While totalCount is still 0, as
     * after an empty first page, the test holds and the footer hides.
     */
    private void updateFooter() {
        // 页面数据量未满10条或总共数据
        if (pageIndex * 10 >= totalCount) {
            footerView.setVisibility(View.GONE);
            noMoreData = true;
        }
    }

    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // getCount includes the footer, so this fires when a scroll settles with the footer
            // row visible. canLoadMore is cleared before the noMoreData check, so after the last
            // page it stays false and scrolling does nothing until a request finishes, such as one
            // started by refresh().
            if (view.getLastVisiblePosition() == view.getCount() - 1 && canLoadMore) {
                canLoadMore = false;
                if (noMoreData) {
                    return;
                }
                // Advanced before the request so that doInBackground asks for the next page; on
                // failure onPostExecute steps it back.
                pageIndex++;
                getApplylogList();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    private void getApplylogList() {
        AsyncTask<Void, Void, ArrayList<ApplyFlow>> getApplylogListTask = new AsyncTask<Void, Void, ArrayList<ApplyFlow>>() {
            boolean finished = false;
            Timer timer;
            private void startTimeout(){
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        // Ten seconds after the background work starts, a request that has not
                        // finished gets its dialog dismissed and a timeout toast posted to the
                        // main thread. The request itself keeps running, and its result is still
                        // applied when it arrives.
                        if(!finished){
                            if(loadingDialog.isShowing())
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
            protected ArrayList<ApplyFlow> doInBackground(Void... arg0) {
                startTimeout();
                SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                int paMainID = settings.getInt("UserID", 0);
                String code = settings.getString("Code", "");

                // onPostExecute treats a null result as a network error and an empty list as
                // having no records.
                return ApiClient.getApplyLogList(paMainID, pageIndex, code);
            }

            @Override
            protected void onPreExecute() {
                if(loadingDialog==null)
                loadingDialog = LoadingDialog.create(context);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(ArrayList<ApplyFlow> flows) {
                super.onPostExecute(flows);
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                // Re-enabled before any result is handled, so the next settled scroll can request
                // again whatever the outcome.
                canLoadMore = true;
                AppUtils.AppStatTask appStatTask = new AppUtils.AppStatTask(context, 1);
                appStatTask.start();
                loadingDialog.dismiss();
                // Removes a no-data header left by an earlier empty result before the new result
                // is shown.
                if (listView.getHeaderViewsCount() > 0) {
                    listView.removeHeaderView(listView.getChildAt(0));
                }
                if (flows == null) {
                    // The failed page is asked for again by the next scroll. A failed refresh keeps
                    // the pages still shown (10 rows a page), so the next scroll asks for the one after.
                    if (pageIndex > 1) pageIndex--;
                    else pageIndex = Math.max(1, (applyLogs.size() + 9) / 10);
                    Toast.makeText(context, "网络连接错误，请稍后重试！", Toast.LENGTH_SHORT).show();
                } else if (flows.size() == 0) {
                    NoDataLayout noDataLayout = new NoDataLayout(context);
                    noDataLayout.showMessage(false, "同学，你暂无网申记录。<br/>果儿邀请您现在就去网申吧！");
                    // The adapter is detached while the header is added and then set again,
                    // because ListView on older platform levels accepts a header only while no
                    // adapter is set.
                    listView.setAdapter(null);
                    listView.addHeaderView(noDataLayout);
                    listView.setAdapter(adapter);
                } else {
                    if (pageIndex == 1) {
                        applyLogs.clear();
                        // A first page that came in again decides anew whether later pages are left.
                        noMoreData = false;
                        footerView.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < flows.size(); i++) {
                        applyLogs.add(flows.get(i));
                    }
                    // The total is read from the first record of the page, and updateFooter
                    // compares it with pageIndex * 10.
                    totalCount = flows.get(0).getTotalCount();
                    adapter.notifyDataSetChanged();
                }
                updateFooter();
            }
        };
        getApplylogListTask.execute();
    }

    /**
     * Resets to page 1 so the next result with data replaces the list instead of being appended;
     * until then the current records stay shown.
     */
    public void refresh() {
        pageIndex = 1;
        getApplylogList();
    }

    /**
     * Reads straight from applyLogs, so notifyDataSetChanged must follow each change to that list.
     * The constructor ignores its argument.
     */
    private class ApplyLogAdapter extends BaseAdapter {

        public ApplyLogAdapter(Context context) {

        }

        public int getCount() {
            return applyLogs.size();
        }

        public Object getItem(int position) {
            return applyLogs.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final ApplyFlow flow = applyLogs.get(position);
            ViewHolder holder;
            // Views are looked up once per inflated row and cached in its tag. Recycled rows reuse
            // the holder, and every field and the wish list are bound again on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.items_applylog_wutongguo, null);
                holder = new ViewHolder();
                holder.jobListLayout = (LinearLayout) convertView.findViewById(R.id.ll_applylog_wutongguo_joblist);
                holder.brochureView = (TextView) convertView.findViewById(R.id.tv_applylog_wutongguo_brochure);
                holder.cpNameView = (TextView) convertView.findViewById(R.id.tv_applylog_wutongguo_cpname);
                holder.cpInfoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_applylog_wutongguo_cpinfo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.cpNameView.setText(flow.getCpName());
            holder.brochureView.setText(flow.getBrochure());
            // A new listener is set on every bind so that a recycled row opens the company of its
            // current record, on tab 0.
            holder.cpInfoLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, CompanyActivity.class);
                    intent.putExtra("CpMainID", flow.getCpMainId());
                    intent.putExtra("SelectTab", 0);
                    context.startActivity(intent);
                }
            });

            fillWishes(holder.jobListLayout, flow);

            return convertView;
        }

        private class ViewHolder {
            public LinearLayout jobListLayout;
            public RelativeLayout cpInfoLayout;
            public TextView brochureView;
            public TextView cpNameView;
        }
    }
}
