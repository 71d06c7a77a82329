/*
 * Second step of a password reset: sends the typed verification code to the server with the unique
 * ID from the previous step, and on success opens the third step. checkAndVerify rejects blank
 * input before verifyCode runs an AsyncTask that shows a shared loading dialog and races the
 * request against a ten-second timer. On success, the user ID from the response and a code
 * rearranged from its unique ID are passed on as extras, and this screen finishes.
 */
package com.zendaza.wutongguo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.UserInfo;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPwdStepTwoActivity extends BaseActivity {

    private TextView accountHint;
    private EditText userNameInput;
    private EditText verifyCodeInput;
    /**
     * Identifier from the "UniqueId" extra, sent along with the typed code.
     */
    private String uniqueId;


    private LoadingDialog loadingDialog;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.btn_resetpwdtwo_confirm:
                    checkAndVerify();
                    break;
            }

        }
    };

    /**
     * 加载从其它页面跳转过来是携带的数据
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        this.uniqueId = intent.getStringExtra("UniqueId");
        String userName = intent.getStringExtra("UserName");
        // The hint label follows the account kind: email when AppUtils.isEmail accepts the name,
        // otherwise phone.
        if (AppUtils.isEmail(userName)) {//邮箱
            accountHint.setText("您的邮箱");
        } else {
            accountHint.setText("您的手机");
        }
        userNameInput.setText(userName);
    }


    /**
     * 验证
     */
    private void verifyCode(final String code) {

        new AsyncTask<Void, Void, UserInfo>() {

            // Set in onPostExecute so the timeout task stays silent once the response has arrived.
            boolean finished = false;

            Timer timer;

            @Override
            protected UserInfo doInBackground(Void... params) {

                scheduleTimeout();
                // A null result is treated downstream as a connection error, and a result with
                // user ID 0 as a rejected code.
                return ApiClient.verifyCode(uniqueId, code);
            }

            /**
             * 定时器超时时间安排
             */
            private void scheduleTimeout() {

                timer = new Timer();
                // Runs once after 10000 ms on the timer's thread, so the toast is posted to the
                // main looper. The request is not cancelled, so onPostExecute still runs if the
                // response arrives later.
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
                                    Toast.makeText(ResetPwdStepTwoActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }, 10000);
            }

            /**
             * 处理验证接口返回的数据
             */
            @Override
            protected void onPostExecute(UserInfo userInfo) {

                // 标记请求已完成，超时任务不再提示
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                loadingDialog.dismiss();
                // Three outcomes: a null result is a connection error, a nonzero user ID is
                // success, and 0 is a failed verification that keeps the screen open for retry.
                if (userInfo == null) {
                    Toast.makeText(ResetPwdStepTwoActivity.this, "网络连接错误，请稍后重试！", Toast.LENGTH_SHORT).show();
                } else if (userInfo.getPaMainId() != 0) {
                    // 验证成功，组装Code为密码修改准备
                    Toast.makeText(ResetPwdStepTwoActivity.this, "验证成功！", Toast.LENGTH_SHORT).show();
                    String rUniqueId = userInfo.getUniqueId();
                    // Builds a 12-character code from five slices of the returned unique ID, taken
                    // at indices 11–12, 0–3, 14–15, 8–9 and 5–6 in that order. An ID shorter than
                    // 16 characters throws StringIndexOutOfBoundsException here.
                    String secret = rUniqueId.substring(11, 13) + rUniqueId.substring(0, 4)
                            + rUniqueId.substring(14, 16) + rUniqueId.substring(8, 10) + rUniqueId.substring(5, 7);
                    int paMainID = userInfo.getPaMainId();
                    Intent intent = new Intent(ResetPwdStepTwoActivity.this, ResetPwdStepThreeActivity.class);
                    intent.putExtra("Code", secret);
                    intent.putExtra("PaMainID", paMainID);
                    // Passes the displayed account name so the next screen can show it.
                    intent.putExtra("UserName", userNameInput.getText().toString());
                    startActivity(intent);
                    // Finishing removes this step from the back stack, so pressing back in step
                    // three does not return here.
                    finish();
                } else {
                    Toast.makeText(ResetPwdStepTwoActivity.this, "验证失败，请重试！", Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(userInfo);
            }

            @Override
            protected void onPreExecute() {

                // Created once and reused across attempts; not cancelable, so it stays up until
                // the response or the timeout.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.createDialog(ResetPwdStepTwoActivity.this);
                }
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }

        }.execute();
    }


    /**
     * 初始化Activity中的组件
     */
    private void initViews() {

        accountHint = (TextView) findViewById(R.id.tv_resetpwdsteptwo_username);
        userNameInput = (EditText) findViewById(R.id.et_resetpwdsteptwo_username);
        verifyCodeInput = (EditText) findViewById(R.id.et_resetpwdsteptwo_verifycode);

        View confirmButton = findViewById(R.id.btn_resetpwdtwo_confirm);
        confirmButton.setOnClickListener(clickListener);

        TitleNormalLayout titleNormal = (TitleNormalLayout) findViewById(R.id.titlenormal_resetpwdsteptwo);
        titleNormal.setTitle("取回密码");
    }



    /**
     * 验证编辑框输入的验证码
     */
    private void checkAndVerify() {

        // Only blank or whitespace-only input is rejected; the untrimmed text is what gets sent.
        String verifyCode = verifyCodeInput.getText().toString();
        if (verifyCode.trim().length() == 0) {
            Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
            return;
        }
        verifyCode(verifyCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_step_two);

        initViews();
        loadIntentData();
    }


}
