/*
 * Shows the jobs returned by ApiClient.getBrochureJobs for a keyword as a vertical list of
 * inflated rows, grouped under department headers. setKeyword stores the keyword and calls
 * loadJobs only while no jobs are held. loadJobs shows a modal loading dialog, fetches on a
 * background thread with a 10-second timeout toast, and passes a non-null result to setResultView.
 * setResultView replaces every row in listContainer, fills each row's title, detail line and date
 * range, and makes each row open JobMainActivity with that job's id. The loading dialog is created
 * on the first load and reused after that.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.activity.JobMainActivity;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.model.ApplyLogItem;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 宣讲会页面的‘发布的职位’列表
 *
 */
public class BrochureJobListLayout extends FrameLayout {
    private Context context;
    private LinearLayout listContainer;
    /**
     * Holds the jobs from the last successful load. setKeyword checks its size, so a non-empty
     * list blocks further loads. An empty result leaves it empty, so the next setKeyword fetches
     * again, and a null result keeps the previous list.
     */
    private ArrayList<ApplyLogItem> jobs = new ArrayList<ApplyLogItem>();
    private String keyword;

    private LoadingDialog loadingDialog;

    public BrochureJobListLayout(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
        bindViews();
    }

    /**
     * 初始化布局
     */
    private void inflateLayout() {
        addView((LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_brochuremain_joblist, null));
    }

    /**
     * 绑定控件id
     */
    private void bindViews() {
        listContainer = (LinearLayout) findViewById(R.id.ll_brochurejoblist_main);
    }

    /**
     * 从服务器获取数据
     */
    private void loadJobs() {
        new AsyncTask<Void, Void, ArrayList<ApplyLogItem>>() {

            boolean finished = false;
            Timer timer;

            /**
             * 设置超时检查定时器
             */
            private void scheduleTimeout(){
                timer = new Timer();
                // Fires once after 10,000 ms (1000 * 10). If the fetch has not finished by then,
                // it hides the dialog and posts a timeout toast. The request itself keeps running,
                // and a late result is still shown by onPostExecute.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(!finished){
                            if(loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            this.cancel();
                            // The timer runs on its own thread, which has no Looper. A Toast needs
                            // one on the thread that creates it, so it is posted to the main thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context,"连接超时！请检查网络",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }, 1000 * 10);
            }

            @Override
            protected ArrayList<ApplyLogItem> doInBackground(Void... params) {
                // The timer starts on the worker thread just before the blocking request, so the
                // 10 seconds count from when the fetch begins.
                scheduleTimeout();
                return ApiClient.getBrochureJobs(keyword);
            }

            @Override
            protected void onPostExecute(ArrayList<ApplyLogItem> applyLogItems) {
                // Marks completion and cancels the timer so that no timeout toast follows a result
                // or failure that arrived in time.
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                loadingDialog.dismiss();
                // A null result is reported as a network error. A non-null list, even an empty
                // one, goes to setResultView, which then only clears the rows.
                if (applyLogItems != null) {
                    Log.i("result", "" + applyLogItems.size());
                    setResultView(applyLogItems);
                } else {
                    Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
                }

                super.onPostExecute(applyLogItems);
            }

            @Override
            protected void onPreExecute() {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.createDialog(context);
                }
                // The dialog is not cancelable, so Back cannot dismiss it while the request runs;
                // only onPostExecute or the timeout closes it.
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }
        }.execute();
    }

    /**
     * 设置返回结果
     */
    private void setResultView(ArrayList<ApplyLogItem> applyLogItems) {
        this.jobs = applyLogItems;

        listContainer.removeAllViews();
        String lastDept = "";
        for(int i = 0; i < jobs.size(); i++){
            // A header is shown when the department id differs from the last id that got a header
            // and the label is non-empty. For ids A, A, B, all with labels, rows 1 and 3 get
            // headers. lastDept only moves when a header is shown, so for A with an empty label
            // followed by A with a label, the second row still gets one.
            if(!jobs.get(i).getDeptId().equals(lastDept) && jobs.get(i).getDeptLabel().length() != 0){
                lastDept = jobs.get(i).getDeptId();
                jobs.get(i).setShowDept(true);
            }else{
                jobs.get(i).setShowDept(false);
            }


            final ApplyLogItem item = jobs.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.items_brochuremain_joblist,null);

            JobItemHolder holder = new JobItemHolder();
            holder.deptInfo = (RelativeLayout) view.findViewById(R.id.rl_items_brochuremain_deptinfo);
            holder.deptName = (TextView) view.findViewById(R.id.tv_items_brochurejoblist_deptname);
            holder.jobName = (TextView) view.findViewById(R.id.tv_items_brochurejoblist_jobname);
            holder.jobDetail = (TextView) view.findViewById(R.id.tv_items_brochurejoblist_jobdetail);
            holder.dateText = (TextView) view.findViewById(R.id.tv_items_brochurejoblist_date);
            holder.jobLayout= (LinearLayout) view.findViewById(R.id.ll_items_brochurejoblist_job);

            if( item.isShowDept()){
                holder.deptInfo.setVisibility(VISIBLE);
                holder.deptName.setText(item.getDeptName());
            }else{
                holder.deptInfo.setVisibility(GONE);
            }

            // Html.fromHtml calls this for each img tag. The src text is parsed as a drawable
            // resource id, and the bounds are set to the intrinsic size because a drawable draws
            // within the bounds it is given.
            Html.ImageGetter imageGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable d = getResources().getDrawable(id);  //Drawable为主要处理html里面<img>属性
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    return d;
                }
            };

            String jobText = item.getJobName();
            if(item.getJobFlag() == 2){
                jobText += " <img src='2131230935' />";
            }
            holder.jobName.setText(Html.fromHtml(jobText, imageGetter, null));

            String detailText = "";
            // Lists split on "、" are cut to their first two entries, so "A、B、C" becomes "A、B"
            // while "A、B" is kept whole. Later parts are prefixed with " | ", so when regions is
            // empty the text starts with " | ".
            if(item.getRegions().length() > 0){
                String[] regions = item.getRegions().split("、");
                detailText += regions.length <= 2 ? item.getRegions() : regions[0] + "、" + regions[1];
            }
            if(item.getDegree().length() > 0){
                detailText += " | " + item.getDegree() + "及以上";
            }
            if(item.getJobClass().length() > 0){
                String[] jobClass = item.getJobClass().split("、");
                detailText += " | " + (jobClass.length <= 2 ? item.getJobClass() : jobClass[0] + "、" + jobClass[1]);
            }
            holder.jobDetail.setText(detailText);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
            holder.dateText.setText(simpleDateFormat.format(item.getBeginDate()) + "-" + simpleDateFormat.format(item.getEndDate()));

            holder.jobLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, JobMainActivity.class);
                    intent.putExtra("JobId", item.getJobId());
                    context.startActivity(intent);
                }
            });

            listContainer.addView(view);
        }
    }

    /**
     * 设置关键词
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
        // Once jobs have been loaded, later keywords are stored but start no new fetch.
        if(jobs.size() > 0){
            return;
        }
        loadJobs();
    }

    /**
     * 职位条目Holder
     */
    private class JobItemHolder{
        public RelativeLayout deptInfo;
        public TextView deptName;
        public TextView jobName;
        public TextView dateText;
        public TextView jobDetail;
        public LinearLayout jobLayout;
    }
}
