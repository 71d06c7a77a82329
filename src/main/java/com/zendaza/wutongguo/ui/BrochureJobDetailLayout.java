/*
 * Shows one job's details and handles applying for it and following it. loadJob stores the id and
 * starts a background fetch. setResultView then fills the views, sets the follow toggle, and turns
 * the apply button on or off depending on the apply window. An apply click first checks the
 * "BeLogined" flag in the "settings" preferences. It then either submits a normal application or
 * runs the online-apply check, which ends in a notice and an automatic follow. Each request runs
 * in its own AsyncTask with a 10-second Timer that posts a timeout toast to the main thread if the
 * response has not arrived. The shared fields jobMain and toastEnabled carry state between these
 * tasks.
 */
package com.zendaza.wutongguo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.ApplyLogItem;
import com.zendaza.wutongguo.activity.ApplyFormBasicInfoActivity;
import com.zendaza.wutongguo.activity.JobApplyFormActivity;
import com.zendaza.wutongguo.activity.LoginActivity;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.ShareHelper;
import com.zendaza.wutongguo.view.flowlayout.FlowLayout;
import com.zendaza.wutongguo.widget.NoticeDialog;
import com.zendaza.wutongguo.widget.ActionDialog;
import com.zendaza.wutongguo.widget.LoadingDialog;
import com.zendaza.wutongguo.widget.TipDialog;
import com.zendaza.wutongguo.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Building the layout only inflates and binds views; no data appears and the apply button has no
 * listener until loadJob's request succeeds.
 */
public class BrochureJobDetailLayout extends FrameLayout {
    private Context context;
    /**
     * The last job returned by the server, or null until the first load succeeds; the apply,
     * follow-after-apply and share paths all read it.
     */
    private ApplyLogItem jobMain;

    private TitleNormalLayout titleLayout;
    private TextView jobName,attentionStatus,needNum,degree,employType,jobRegion,jobDetail;
    private FlowLayout majorLayout;
    private Button applyButton;
    private LinearLayout detailLayout;

    private LoadingDialog loadingDialog;
    /**
     * A new ActionDialog is created for each follow request that runs with toastEnabled true.
     */
    private ActionDialog attentionPopup;

    /**
     * checkApplyEligibility sets this to false just before its automatic follow, so that follow
     * shows no popup and no failure toast; the follow and unfollow tasks set it back to true when
     * they finish.
     */
    private boolean toastEnabled=true;
    /**
     * Set by loadJob and read by getJobMain and checkApplyEligibility; submitApply and the follow
     * paths use jobMain's own job id instead.
     */
    private String jobId;

    /**
     * Attached to the apply button by setResultView only while the apply window is open; the
     * switch reacts only to the apply button's id.
     */
    private OnClickListener applyClickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_jobmain_applyconfirm:
                    //先判断是否已经登录过，没有登录先登录
                    SharedPreferences settings=context.getSharedPreferences("settings", Activity.MODE_PRIVATE);
                    // A missing flag counts as not logged in, because the default is false.
                    Boolean blBeLogined=settings.getBoolean("BeLogined", false);
                    if(!blBeLogined) {
                        // commit writes IsLoginAsk synchronously, so the value is stored before
                        // LoginActivity starts; the return means no apply request is sent for a
                        // logged-out user.
                        Editor editor=settings.edit();
                        editor.putBoolean("IsLoginAsk", true);
                        editor.commit();
                        Intent intent=new Intent(context,LoginActivity.class);
                        context.startActivity(intent);
                        return;
                    }
                    // Apply type 1 goes to submitApply; every other value, including 2 for the
                    // external-site case, goes to checkApplyEligibility.
                    if(jobMain.getApplyType()==1) {
                        //1表示正常申请
                        submitApply();
                    }else{
                        //其他表示网申入口
                        checkApplyEligibility();
                    }
                    break;
            }
        }
    };

    public BrochureJobDetailLayout(Context context) {
        // Inflating must come before initViews, because findViewById only finds the children that
        // inflateLayout adds.
        super(context);
        this.context=context;
        inflateLayout();
        initViews();
    }

    private void inflateLayout() {
        // Inflating with a null parent means the root's XML layout parameters are not applied;
        // addView gives it FrameLayout's default parameters.
        RelativeLayout layout= (RelativeLayout)LayoutInflater.from(getContext()).inflate(R.layout.layout_brochuremain_jobmain, null);
        this.addView(layout);
    }

    /**
     * Shows a blocking loading dialog, fetches the job for the stored jobId, and passes a non-null
     * result to setResultView.
     */
    private void getJobMain(){
        AsyncTask<Void, Void, ApplyLogItem> getTask=new AsyncTask<Void,Void,ApplyLogItem>(){
            // Each task has its own finished flag and timer, so concurrent requests do not cancel
            // each other's timeouts.
            boolean finished=false;
            Timer timer;

            @Override
            protected void onPreExecute() {
                // The dialog is created once and reused for every later load.
                if(loadingDialog==null){
                    loadingDialog=LoadingDialog.createDialog(context);
                }
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }

            @Override
            protected ApplyLogItem doInBackground(Void... params) {
                // The timeout starts on the background thread as the request begins and fires
                // 10000 ms later.
                scheduleTimeout();
                SharedPreferences settings=context.getSharedPreferences("settings", Activity.MODE_PRIVATE);
                Boolean blBeLogined=settings.getBoolean("BeLogined", false);
                int userId=settings.getInt("UserID", 0);
                String userCode=settings.getString("Code", "");
                // When the login flag is false, the request always sends user id 0 and an empty
                // code, whatever values are stored.
                if(!blBeLogined){
                    userId=0;
                    userCode="";
                }
                ApplyLogItem jobMain=ApiClient.getJobMain(jobId, userId, userCode);
                return jobMain;
            }

            @Override
            protected void onPostExecute(ApplyLogItem result) {
                // Marking the task finished and cancelling the timer stops the timeout toast once
                // the response is in.
                finished=true;
                if(timer!=null){
                    timer.cancel();
                }
                loadingDialog.dismiss();
                // A null result only shows the network error toast, and the views keep their
                // previous contents.
                if(result==null) Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
                else{
                    setResultView(result);
                }
                super.onPostExecute(result);
            }

            //请求未完成时超时提示
            private void scheduleTimeout() {
                timer=new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // If the timeout fires first, the dialog is closed and the toast is shown,
                        // but the request keeps running; its onPostExecute still runs later and
                        // can fill the views.
                        if(finished)return;
                        if(loadingDialog.isShowing())loadingDialog.dismiss();
                        // This cancels only this TimerTask, which runs once anyway.
                        cancel();
                        // Toast needs a Looper on the calling thread, and this runs on the Timer's
                        // thread, so the toast is posted to the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }, 10000L);
            }
        };
        getTask.execute();
    }

    /**
     * Sends an unfollow request. Only a result of 1 changes the UI: the view returns to the green
     * "关注" state and its click is rebound to addAttention. Any other result leaves the view
     * unchanged and shows nothing.
     */
    private void removeAttention(final String jobId){
        AsyncTask<Void, Void, Integer> requestTask=new AsyncTask<Void,Void,Integer>(){
            boolean finished=false;
            Timer timer;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Integer doInBackground(Void... params) {
                scheduleTimeout();
                SharedPreferences settings=context.getSharedPreferences("settings", Activity.MODE_PRIVATE);
                int userId=settings.getInt("UserID", 0);
                String userCode=settings.getString("Code", "");
                // The 2 passed here is the same literal that addAttention sends for this screen.
                int result=ApiClient.cancelAttention(userId, 2, jobId, userCode);
                return result;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                finished=true;
                if(timer!=null){
                    timer.cancel();
                }
                if(result==1) {
                    attentionStatus.setText("关注");
                    attentionStatus.setTextColor(getResources().getColor(R.color.fontColorGreen));
                    Drawable drawable=getResources().getDrawable(R.drawable.ico_heart_green);
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // to its minimum size first; without this the icon would have empty bounds.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // The heart icon goes in the top slot, above the text.
                    attentionStatus.setCompoundDrawables(null, drawable, null, null);
                    // Swapping the listener makes the same view act as a follow/unfollow toggle.
                    attentionStatus.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addAttention(jobId);
                        }
                    });

                }
                // Restores the default, so later follow requests show their popup and toasts.
                toastEnabled=true;
            }

            //请求未完成时超时提示
            private void scheduleTimeout() {
                timer=new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(finished)return;
                        cancel();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }, 10000L);
            }
        };

        requestTask.execute();
    }

    /**
     * Sends a follow request. A result of 1 shows the purple "已关注" state, rebinds the click to
     * removeAttention and stores LastAttention. A result of 0 or -3 shows a toast only when
     * toastEnabled is true, and other results change nothing.
     */
    private void addAttention(final String JobID){
        AsyncTask<Void, Void, Integer> requestTask=new AsyncTask<Void,Void,Integer>(){
            boolean finished=false;
            Timer timer;

            @Override
            protected void onPreExecute() {
                // onPreExecute runs during execute() on the calling thread, so this reads
                // toastEnabled as it stands when the request is started.
                if(toastEnabled){
                    attentionPopup=new ActionDialog(context);
                    attentionPopup.showAt(attentionStatus);
                }
                super.onPreExecute();
            }

            @Override
            protected Integer doInBackground(Void... params) {
                scheduleTimeout();
                SharedPreferences settings=context.getSharedPreferences("settings", Activity.MODE_PRIVATE);
                Boolean blBeLogin=settings.getBoolean("BeLogined", false);
                int userId=settings.getInt("UserID", 0);
                String userCode=settings.getString("Code", "");
                int result=ApiClient.addAttention(userId, 2, JobID, userCode);
                return result;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                finished=true;
                if(timer!=null){
                    timer.cancel();
                }
                if(result==1) {
                    attentionStatus.setText("已关注");
                    attentionStatus.setTextColor(getResources().getColor(R.color.fontColorPurple));
                    Drawable drawable=getResources().getDrawable(R.drawable.ico_heart_purple);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    attentionStatus.setCompoundDrawables(null, drawable, null, null);
                    attentionStatus.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeAttention(JobID);
                        }
                    });
                    SharedPreferences settings=context.getSharedPreferences("settings", Activity.MODE_PRIVATE);
                    Editor editor=settings.edit();
                    // commit writes the value synchronously into the same "settings" file that
                    // holds the login data.
                    editor.putInt("LastAttention", 2);
                    editor.commit();
                }
                if(result==0){
                    if(toastEnabled)
                        Toast.makeText(context, "关注失败，您可能已经关注过此职位！", Toast.LENGTH_SHORT).show();
                }
                else if(result==-3){
                    if(toastEnabled)
                        Toast.makeText(context, "网络连接失败，请稍候重试！", Toast.LENGTH_SHORT).show();
                }
                // Restores the default after the automatic follow, so later follows the user
                // starts show their popup and toasts again.
                toastEnabled=true;
            }

            //请求未完成时超时提示
            private void scheduleTimeout() {
                timer=new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(finished)return;
                        cancel();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }, 10000L);
            }
        };
        requestTask.execute();
    }

    /**
     * Runs the online-apply check for the stored jobId. A result of -10 sends the user to fill in
     * basic information and stops there. Any other result, including a failure code, goes on to
     * the notice dialog and an automatic follow.
     */
    private void checkApplyEligibility(){
        AsyncTask<Void, Void, Integer> requestTask=new AsyncTask<Void,Void,Integer>(){
            boolean finished=false;
            Timer timer;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Integer doInBackground(Void... params) {
                scheduleTimeout();
                SharedPreferences settings=context.getSharedPreferences("settings", Activity.MODE_PRIVATE);
                int userId=settings.getInt("UserID", 0);
                String userCode=settings.getString("Code", "");
                int result=ApiClient.applyJobOnline(userId, jobId, userCode);
                return result;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                finished=true;
                if(timer!=null){
                    timer.cancel();
                }
                // Example: -10 shows a long toast, opens ApplyFormBasicInfoActivity and returns,
                // so no follow is sent.
                if(result==-10) {
                    Toast.makeText(context, "您的基本信息不完整，请先填写基本信息后再次申请！", Toast.LENGTH_LONG).show();
                    //跳转到基本信息填写页面
                    Intent intent=new Intent(context,ApplyFormBasicInfoActivity.class);
                    context.startActivity(intent);
                    return;
                }
                // Apply type 2 builds a NoticeDialog with the job name and the job's apply URL;
                // any other type shows the job's apply tip in a TipDialog.
                if(jobMain.getApplyType()==2){
                    //网申入口
                    NoticeDialog loginErrorDialog=new NoticeDialog(context);
                    loginErrorDialog.setMessage("同学，你需要到我们"+jobMain.getJobName()+"指定的网站上去申请哦~");
                    loginErrorDialog.setLink(jobMain.getApplyUrl());
                }else{
                    TipDialog tipDialog=new TipDialog(context);
                    tipDialog.showTip(jobMain.getApplyTip());
                }
                // Set to false before addAttention is called, so that follow's onPreExecute skips
                // the popup and its result toasts stay silent.
                toastEnabled=false;

                //点击申请成功后自动关注此职位
                addAttention(jobMain.getJobId());
            }

            //请求未完成时超时提示
            private void scheduleTimeout() {
                timer=new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(finished)return;
                        cancel();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }, 10000L);
            }
        };

        requestTask.execute();
    }

    /**
     * Submits a normal application and maps each result code to an action. Both 1 and -5 open
     * JobApplyFormActivity with the job id under "JobID". A result of 0 shows a toast, while -1,
     * -2, -3, -4, -6 and -7 each show a MessageDialog. Any other code does nothing visible.
     */
    private void submitApply(){
        AsyncTask<Void, Void, Integer> applyTask=new AsyncTask<Void,Void,Integer>(){
            boolean finished=false;
            Timer timer;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Integer doInBackground(Void... params) {
                scheduleTimeout();
                SharedPreferences settings=context.getSharedPreferences("settings", Activity.MODE_PRIVATE);
                Boolean blBeLogined=settings.getBoolean("BeLogined", false);
                int userId=settings.getInt("UserID", 0);
                String userCode=settings.getString("Code", "");
                // Uses the job id and brochure id from the loaded jobMain, so a successful load
                // must come before this.
                int result=ApiClient.applyJob(jobMain.getJobId(), userId, jobMain.getBrochureId(), userCode);
                return result;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                finished=true;
                if(timer!=null){
                    timer.cancel();
                }
                if(result==0) {
                    Toast.makeText(context, "申请失败，您可能申请过此职位！", Toast.LENGTH_SHORT).show();
                }else if(result==1){
                    //申请成功
                    Intent intent=new Intent(context,JobApplyFormActivity.class);
                    intent.putExtra("JobID", jobMain.getJobId());
                    context.startActivity(intent);
                }else if(result==-3){
                    MessageDialog dialog=new MessageDialog(context);
                    dialog.showMessage("申请失败，该职位所属的招聘简章或未发布或已截止或已暂停");
                }else if(result==-4){
                    MessageDialog dialog=new MessageDialog(context);
                    dialog.showMessage("申请失败，该职位所属的招聘简章未开始");
                }else if(result==-5){
                    Intent intent=new Intent(context,JobApplyFormActivity.class);
                    intent.putExtra("JobID", jobMain.getJobId());
                    context.startActivity(intent);
                }else if(result==-1){
                    MessageDialog dialog=new MessageDialog(context);
                    dialog.showMessage("申请失败，该职位不存在");
                }else if(result==-2){
                    MessageDialog dialog=new MessageDialog(context);
                    dialog.showMessage("申请失败，该职位已暂停");
                }else if(result==-6){
                    MessageDialog dialog=new MessageDialog(context);
                    dialog.showMessage("同学，该招聘简章下的职位有申请限制，您已经达到上限啦~");
                }else if(result==-7){
                    MessageDialog dialog=new MessageDialog(context);
                    dialog.showMessage("该职位您已经申请过了，还需要去示例招聘电脑端<font color='#07B670'>www.jobsite.example</font>填写完申请表才能申请成功。");
                }
            }

            //请求未完成时超时提示
            private void scheduleTimeout() {
                timer=new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(finished)return;
                        cancel();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }, 10000L);
            }
        };
        applyTask.execute();
    }

    /**
     * Stores the loaded job and fills every view from it. The follow toggle, apply button text and
     * background, and the share button all depend on the job's fields and on the current time.
     */
    private void setResultView(ApplyLogItem jobMain){
        this.jobMain=jobMain;
        jobName.setText(this.jobMain.getJobName());
        //attentionStatus
        boolean blIsAttention=this.jobMain.isAttention();//关注状态
        if(blIsAttention){
            attentionStatus.setText("已关注");
            attentionStatus.setTextColor(getResources().getColor(R.color.fontColorPurple));
            Drawable drawable=getResources().getDrawable(R.drawable.ico_heart_purple);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            attentionStatus.setCompoundDrawables(null, drawable, null, null);
            attentionStatus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads jobMain when it is clicked, so it always uses the most
                    // recently loaded job.
                    removeAttention(BrochureJobDetailLayout.this.jobMain.getJobId());
                }
            });
        }
        else{
            attentionStatus.setText("关注");
            attentionStatus.setTextColor(getResources().getColor(R.color.fontColorGreen));
            Drawable drawable=getResources().getDrawable(R.drawable.ico_heart_green);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            attentionStatus.setCompoundDrawables(null, drawable, null, null);
            attentionStatus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    addAttention(BrochureJobDetailLayout.this.jobMain.getJobId());
                }
            });
        }
        //requireJobCount
        if(this.jobMain.getNeedNum()==0)needNum.setText("若干");
        else needNum.setText(this.jobMain.getNeedNum()+"人");
        //degree
        degree.setText(this.jobMain.getDegree()+"及以上");
        //employType
        if(this.jobMain.getEmployType()==1) employType.setText("全职");
        else employType.setText("实习");
        //province
        String province=this.jobMain.getRegion();
        // An empty region is shown as "全国".
        if(province.length()==0)province="全国";
        //jobdetail,去掉anyType{}
        String jobDetailContent=this.jobMain.getJobDetail().replace("anyType{}", "");
        jobRegion.setText(province);
        if(jobDetailContent.length()>0){
            detailLayout.setVisibility(View.VISIBLE);
            jobDetail.setText(jobDetailContent);
        }
        //major
        ArrayList<String> majors=this.jobMain.getMajors();
        LayoutInflater inflater=LayoutInflater.from(context);
        // Clearing the major views first keeps a reload from adding a second set of majors.
        majorLayout.removeAllViews();
        for(int i=0;i<majors.size();i++){
            LinearLayout layout=(LinearLayout) inflater.inflate(R.layout.items_jobdetail_major, null);
            TextView majorName=(TextView)layout.findViewById(R.id.tv_items_jobdetail_major);
            majorName.setText(majors.get(i));
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so each major item gets 4 px on every side.
            params.setMargins(4, 4, 4, 4);
            layout.setLayoutParams(params);
            majorLayout.addView(layout);
        }

        // The window is open only when pause status is 0, the start time is strictly before now
        // and the end time is strictly after now. Example: start yesterday, end tomorrow, pause 0
        // attaches the apply listener; the button text changes only for apply type 2.
        Date currentDate=new Date();
        //网申状态
        if(this.jobMain.getPauseStatus()==0
                &&this.jobMain.getApplyStartDate().getTime()<currentDate.getTime()
                &&this.jobMain.getApplyEndDate().getTime()>currentDate.getTime()){
            //网申已开始，如果是网申入口，则显示为网申入口
            applyButton.setOnClickListener(applyClickListener);
            if(this.jobMain.getApplyType()==2){
                applyButton.setText("网申入口");
            }
        }
        else{
            // The closed state is checked in order. A passed end date wins, so a paused job that
            // has also ended shows "网申已截止" and hides the follow view. Next comes pause status 1.
            // Everything else, such as a start date not yet reached or pause status 2 inside the
            // dates, shows "网申未开始".
            applyButton.setBackgroundResource(R.drawable.btn_radius_lightgray);
            applyButton.setTextColor(Color.parseColor("#757575"));
            if(this.jobMain.getApplyEndDate().getTime()<currentDate.getTime()){
                //网申已截止，去掉关注按钮
                attentionStatus.setVisibility(View.GONE);
                applyButton.setText("网申已截止");
            }else if(this.jobMain.getPauseStatus()==1){
                applyButton.setText("网申已暂停");
            }else{
                applyButton.setText("网申未开始");
            }
        }

        //titlelayout的右按钮设置分享事件
        titleLayout.showOptionsButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper shareHelper=new ShareHelper();
                shareHelper.share(context, "http://m.jobsite.example/job"+BrochureJobDetailLayout.this.jobMain.getJobPageId()+".html", 203, BrochureJobDetailLayout.this.jobMain.getJobPageId(), "", "校招职位");
            }
        }, R.drawable.ico_title_share);

    }

    /**
     * Binds every view from the inflated layout and sets the fixed title; it must run after
     * inflateLayout.
     */
    private void initViews() {
        jobName=(TextView)findViewById(R.id.tv_jobmain_jobname);
        attentionStatus=(TextView)findViewById(R.id.tv_jobmain_attationstatus);
        needNum=(TextView)findViewById(R.id.tv_jobmain_neednum);
        degree=(TextView)findViewById(R.id.tv_jobmain_degree);
        employType=(TextView)findViewById(R.id.tv_jobmain_employtype);
        jobRegion=(TextView)findViewById(R.id.tv_jobmain_jobregion);
        jobDetail=(TextView)findViewById(R.id.tv_jobmain_jobdetail);
        applyButton=(Button)findViewById(R.id.btn_jobmain_applyconfirm);
        detailLayout=(LinearLayout)findViewById(R.id.ll_brochuremain_jobmain_detail);
        majorLayout=(FlowLayout)findViewById(R.id.fl_jobmain_jobmajor);
        titleLayout=(TitleNormalLayout)findViewById(R.id.titlenormal_jobmain);
        titleLayout.setTitle("职位详情");
    }

    /**
     * Runs whatever click listener the apply button has. Before a successful load with an open
     * apply window there is none, and the call does nothing.
     */
    public void clickApplyButton(){
        applyButton.callOnClick();
    }

    /**
     * The id must be stored before getJobMain runs, because the background task reads the field.
     * Each call starts a new request and reuses the loading dialog.
     */
    public void loadJob(String jobId){
        this.jobId=jobId;
        getJobMain();
    }
}
