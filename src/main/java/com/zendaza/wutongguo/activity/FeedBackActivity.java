/*
 * Collects a feedback message with the sender's name, mobile number and email, checks them, and
 * sends them in an AsyncTask through ApiClient.submitFeedback. Login data stored in the "settings"
 * preferences fills the contact fields at start and supplies the user id and code with each
 * submit. A ten-second timer hides the progress dialog and shows a timeout toast if the request
 * has not returned by then.
 */
package com.zendaza.wutongguo.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class FeedBackActivity extends BaseActivity {

    private EditText detailEdit;
    private EditText nameEdit;
    private EditText mobileEdit;
    private EditText emailEdit;
    private Button submitButton;
    /**
     * Read from preferences in loadUserInfo and read again in submitForm, so values stored after
     * the screen opened are the ones sent.
     */
    private int userId;
    /**
     * The stored "Code" value, passed on as the token; it is an empty string when none was saved.
     */
    private String code;
    private LoadingDialog progressDialog;

    private void initViews(){
        detailEdit=(EditText)findViewById(R.id.et_feedback_detail);
        nameEdit=(EditText)findViewById(R.id.et_feedback_name);
        mobileEdit=(EditText)findViewById(R.id.et_feedback_mobile);
        emailEdit=(EditText)findViewById(R.id.et_feedback_email);
        submitButton=(Button)findViewById(R.id.btn_feedback_confirm);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
        TitleNormalLayout titleLayout=(TitleNormalLayout)findViewById(R.id.titlenormal_feed_back);
        titleLayout.setTitle("我要反馈");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initViews();
        loadUserInfo();
    }

    private void loadUserInfo(){
        //获取登陆信息
        SharedPreferences sharedPreferences= getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The contact fields are filled only when BeLogined is true, but the user id and code are
        // read either way, defaulting to 0 and an empty string.
        Boolean beLogined=sharedPreferences.getBoolean("BeLogined",false);
        userId=sharedPreferences.getInt("UserID",0);
        code=sharedPreferences.getString("Code","");
        if (beLogined){
            nameEdit.setText(sharedPreferences.getString("Name",""));
            mobileEdit.setText(sharedPreferences.getString("Mobile",""));
            emailEdit.setText(sharedPreferences.getString("Email",""));
        }
    }

    private void submitForm(){
        SharedPreferences sharedPreferences= getSharedPreferences("settings", Context.MODE_PRIVATE);
        userId=sharedPreferences.getInt("UserID",0);
        code=sharedPreferences.getString("Code","");

        String detail=detailEdit.getText().toString();
        String name=nameEdit.getText().toString();
        String mobile=mobileEdit.getText().toString();
        String email=emailEdit.getText().toString();

        // Checks run in this order and stop at the first failure with its own toast, so the user
        // sees one problem at a time. Message, name, mobile and email must not be blank, and
        // mobile and email must also pass the AppUtils format checks.
        if (detail.trim().length()==0){
            Toast.makeText(this, "请输入反馈内容！", Toast.LENGTH_SHORT).show();
            return;
        }else if (name.trim().length()==0){
            Toast.makeText(this, "请输入您的姓名！", Toast.LENGTH_SHORT).show();
            return;
        }else if (mobile.trim().length()==0){
            Toast.makeText(this, "请输入您的手机号！", Toast.LENGTH_SHORT).show();
            return;
        }else if (!AppUtils.isMobile(mobile)){
            Toast.makeText(this, "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
            return;
        }else if (email.trim().length()==0){
            Toast.makeText(this, "请输入您的邮箱！", Toast.LENGTH_SHORT).show();
            return;
        }else if (!AppUtils.isEmail(email)){
            Toast.makeText(this, "邮箱格式不正确！", Toast.LENGTH_SHORT).show();
            return;
        }

        //提交给服务器操作
        sendFeedback(userId,name,mobile,email,detail,code);
    }

    /**
     * The parameters are final so the anonymous task can read them on its worker thread.
     */
    private void sendFeedback(final int userId,final String name,final String mobile,final String email,final String meassage,final String token){
        AsyncTask<Void,Void,Integer>task=new AsyncTask<Void, Void, Integer>() {
            boolean done=false;//标识超时之前是否完成
            Timer timer;

            void startTimeout(){//启动超时检测
                //用定时器设定超时间隔
                timer=new Timer();
                // If done is still false after 10 000 ms, the dialog is hidden and a timeout toast
                // is posted; the request keeps running, and its result is still handled when it
                // returns.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!done){//进程还在
                            // Runs on the Timer thread. Toast needs a Looper, so the toast is
                            // posted to the main thread.
                            if (progressDialog.isShowing())progressDialog.dismiss();
                            this.cancel();//停止计时器
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(FeedBackActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                },10*1000);
            }

            @Override
            protected Integer doInBackground(Void... params) {
                startTimeout();//启动超时检测
                return ApiClient.submitFeedback(userId,name,mobile,email,meassage,token);
            }

            @Override
            protected void onPreExecute() {
                // Created on the first submit and reused afterwards; being non-cancelable, it
                // stays up until the result or the timeout.
                if (progressDialog==null)progressDialog=LoadingDialog.create(FeedBackActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.show();
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Integer integer) {
                done=true;
                // Cancelling here keeps a late timeout toast from appearing after the result has
                // arrived.
                if (timer!=null)timer.cancel();
                // -3 is handled as a network failure and keeps the screen open so the form can be
                // sent again; any other value thanks the user and closes the screen.
                if (integer==-3){
                    if (progressDialog.isShowing())progressDialog.dismiss();
                    Toast.makeText(FeedBackActivity.this, "网络连接失败！", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(FeedBackActivity.this, "感谢您的反馈！", Toast.LENGTH_LONG).show();
                    finish();
                }
                super.onPostExecute(integer);
            }
        };
        task.execute();
    }


}
