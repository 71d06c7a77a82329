/*
 * Fetches a single notice in the background using the id from the launching Intent, displays it,
 * and lets the user answer formal notices with one of three replies. onCreate binds the views,
 * then loadIntentData reads "NoticeID" and "CpName" and starts loadNotice. Its result goes to
 * showNotice, which stores it in noticeInfo; submitReply later reads its ids from there. Both
 * background tasks take credentials from the "settings" preferences and arm a 10-second Timer.
 * That Timer shows a timeout toast unless onPostExecute sets finished first. showNotice shows the
 * reply buttons for unanswered formal notices and hides them for other notice types.
 */
package com.zendaza.wutongguo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.NoticeInfo;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 查看通知
 *
 */
public class ApplyNoticeMainActivity extends BaseActivity {

    private LinearLayout buttonArea;
    private LinearLayout confirmButton, editButton, cancelButton;
    private TitleNormalLayout titleLayout;
    private TextView titleView, dateView, detailView;
    /**
     * Taken from the launching Intent and sent with the fetch request.
     */
    private String noticeId;
    private LoadingDialog loadingDialog;
    /**
     * Set by showNotice after a successful load; submitReply reads the notice, company and apply
     * ids from it.
     */
    private NoticeInfo noticeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_notice_main);

        bindViews();
        loadIntentData();
    }

    private void bindViews(){
        titleView = (TextView)findViewById(R.id.tv_applynoticemain_title);
        dateView = (TextView)findViewById(R.id.tv_applynoticemain_date);
        detailView = (TextView)findViewById(R.id.tv_applynoticemain_detail);

        buttonArea = (LinearLayout)findViewById(R.id.ll_applynoticemain_buttonarea);

        confirmButton = (LinearLayout)findViewById(R.id.ll_applynoticemain_confirm);
        confirmButton.setOnClickListener(buttonClickListener);

        editButton = (LinearLayout)findViewById(R.id.ll_applynoticemain_edit);
        editButton.setOnClickListener(buttonClickListener);

        cancelButton = (LinearLayout)findViewById(R.id.ll_applynoticemain_cancel);
        cancelButton.setOnClickListener(buttonClickListener);

        titleLayout = (TitleNormalLayout)findViewById(R.id.titlenormal_applynoticemain);
    }

    private void loadIntentData(){
        Intent intent = getIntent();
        // getStringExtra gives null when an extra is absent.
        noticeId = intent.getStringExtra("NoticeID");
        String cpName = intent.getStringExtra("CpName");

        titleLayout.setTitle(cpName);

        loadNotice();
    }

    private void showNotice(NoticeInfo info){
        noticeInfo = info;

        String noticeTypeStr = "其他通知";
        // Type 1 is labelled formal and type 2 result; any other value keeps the default label.
        if(info.getNoticeType() == 1){
            noticeTypeStr = "正式通知";
        }
        if(info.getNoticeType() == 2){
            noticeTypeStr = "结果通知";
        }
        // The label is followed by two spaces and the add date as month-day hour:minute.
        noticeTypeStr += "  " + new SimpleDateFormat("MM-dd HH:mm").format(info.getAddDate());
        Drawable drawable;
        // Send type 1 gets the email icon and uses the title as the heading; any other value gets
        // the mobile icon and uses the content as the heading.
        if(info.getSendType() == 1){
            drawable = getResources().getDrawable(R.drawable.ico_applynotice_email);
            titleView.setText(info.getTitle());
        }else{
            drawable = getResources().getDrawable(R.drawable.ico_applynotice_mobile);
            titleView.setText(info.getContent());
        }

        // setCompoundDrawables draws the icon only within the bounds it carries, so they are set
        // to its intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        dateView.setCompoundDrawables(drawable, null, null, null);
        dateView.setText(noticeTypeStr);

        // Reply state is shown only for formal notices.
        if(info.getNoticeType() == 1){

            TextView answerContentTv = (TextView)findViewById(R.id.tv_applynoticemain_answerarea);
            String answerStr = "";
            // Status 0 means not yet answered and shows the buttons. Statuses 1 to 3 match the
            // answer codes submitReply sends. Any other value leaves both areas as they are.
            switch (info.getReplyStatus()){
                case 0:
                    buttonArea.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    findViewById(R.id.ll_applynoticemain_answerarea).setVisibility(View.VISIBLE);
                    answerStr = "已答复：我确认";
                    answerContentTv.setText(answerStr);
                    break;
                case 2:
                    findViewById(R.id.ll_applynoticemain_answerarea).setVisibility(View.VISIBLE);
                    answerStr = "已答复：我调整";
                    answerContentTv.setText(answerStr);
                    break;
                case 3:
                    findViewById(R.id.ll_applynoticemain_answerarea).setVisibility(View.VISIBLE);
                    answerStr = "已答复：我放弃";
                    answerContentTv.setText(answerStr);
                    break;
            }
        }else{
            buttonArea.setVisibility(View.GONE);
        }

        // The content is rendered as HTML here even when it is also used as the plain-text
        // heading.
        detailView.setText(Html.fromHtml(info.getContent()));
    }

    private void loadNotice(){
        new AsyncTask<Void, Integer, NoticeInfo>(){

            // Written on the main thread in onPostExecute and read on the Timer thread to decide
            // whether the timeout fires.
            boolean finished = false;
            Timer timer;
            // Called from doInBackground, so the 10-second window starts when the background work
            // begins.
            private void scheduleTimeout(){
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(!finished){
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // This cancels the TimerTask, not the AsyncTask. The Timer thread has
                            // no Looper, so the toast is posted to the main thread.
                            this.cancel();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ApplyNoticeMainActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }, 10000);
            }

            @Override
            protected void onPreExecute() {
                // Created once and reused by later loads in this activity.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.createDialog(ApplyNoticeMainActivity.this);
                }
                // The user cannot dismiss it, so it closes only in onPostExecute or in the timeout
                // task.
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }

            @Override
            protected NoticeInfo doInBackground(Void... params) {
                scheduleTimeout();
                int userId = 0;
                String code = "";
                SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
                // When not logged in, user id 0 and an empty code are sent.
                Boolean beLogined = preferences.getBoolean("BeLogined", false);
                if(beLogined){
                    userId = preferences.getInt("UserID", 0);
                    code = preferences.getString("Code", "");
                }
                // A null result is treated as a failed request in onPostExecute.
                return ApiClient.getApplyNotice(noticeId, userId, code);
            }

            @Override
            protected void onPostExecute(NoticeInfo noticeInfo) {
                // Set before the timer is cancelled, so a timeout task running after this point
                // skips its dismissal and toast.
                finished = true;
                if(timer != null){
                    timer.cancel();
                }
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }

                // The timeout does not stop the request; if it returns later, the notice is still
                // shown.
                if(noticeInfo == null){
                    Toast.makeText(ApplyNoticeMainActivity.this, "网络连接失败，请稍后重试！", Toast.LENGTH_LONG).show();
                }else{
                    showNotice(noticeInfo);
                }
                super.onPostExecute(noticeInfo);
            }
        }.execute();
    }

    /**
     * 点击处理按钮
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each button sends the answer code that the reply-status switch in showNotice
            // displays: 1 confirm, 2 adjust, 3 give up.
            switch (v.getId()){
                case R.id.ll_applynoticemain_confirm:
                    submitReply(1);
                    break;
                case R.id.ll_applynoticemain_edit:
                    submitReply(2);
                    break;
                case R.id.ll_applynoticemain_cancel:
                    submitReply(3);
                    break;
            }
        }
    };

    /**
     * 提交处理结果
     * @param answer 处理结果值：
     *               1：		我确认
     *               2	：	我调整
     *               3：		我放弃
     */
    private void submitReply(final int answer){
        new AsyncTask<Void, Integer, Integer>(){

            boolean finished = false;
            Timer timer;
            // Unlike the load task, this timeout only posts a toast, since no loading dialog is
            // shown for a reply.
            private void scheduleTimeout(){
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(!finished){
                            this.cancel();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ApplyNoticeMainActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }, 10000);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Integer doInBackground(Void... params) {
                scheduleTimeout();

                int userId = 0;
                String code = "";
                SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
                Boolean beLogined = preferences.getBoolean("BeLogined", false);
                // Credentials are read whatever the login flag holds.
                userId = preferences.getInt("UserID", 0);
                code = preferences.getString("Code", "");

                // The ids come from the notice stored by showNotice.
                return ApiClient.replyApplyNotice(noticeInfo.getNoticeId(), noticeInfo.getCompanyId(), noticeInfo.getApplyId(), answer, code, userId);
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                finished = true;
                if(timer != null){
                    timer.cancel();
                }

                // 0 is a refused reply and -3 a network failure. Any value other than 0, -3 and 1
                // shows nothing.
                if(result == 0){
                    Toast.makeText(ApplyNoticeMainActivity.this, "回复失败！", Toast.LENGTH_SHORT).show();
                }else if(result == -3){
                    Toast.makeText(ApplyNoticeMainActivity.this, "网络连接失败，请稍候重试！", Toast.LENGTH_SHORT).show();
                }else if(result == 1){
                    Toast.makeText(ApplyNoticeMainActivity.this, "已成功答复！", Toast.LENGTH_SHORT).show();
                    // Hiding the buttons stops a second reply from this screen; the answer text is
                    // not updated until the notice is reloaded.
                    buttonArea.setVisibility(View.GONE);
                }
            }
        }.execute();
    }
}
