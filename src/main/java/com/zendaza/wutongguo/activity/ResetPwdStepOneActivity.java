/*
 * First step of password recovery: the user types a mobile number or email, and validateAndSubmit
 * checks that it is non-blank and matches one of the two formats. requestReset then sends it to
 * ApiClient on a background AsyncTask while a modal loading dialog shows. A 10-second Timer runs
 * alongside the request and shows a timeout toast if no result has arrived by then. onPostExecute
 * marks the task finished and stops the timer. It then either opens ResetPwdStepTwoActivity with
 * the returned 32-character code or maps a numeric result code to an error toast. loadingDialog is
 * shared between the task callbacks and the timer thread.
 */
package com.zendaza.wutongguo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPwdStepOneActivity extends BaseActivity {

    private EditText usernameInput;
    private LoadingDialog loadingDialog;

    /**
     * Routes clicks by view id, and initViews registers it only on the confirm button.
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_resetpwdone_confirm:
                    validateAndSubmit();
                    break;
            }
        }
    };

    private void initViews() {
        usernameInput = (EditText) findViewById(R.id.et_resetpwdstepone_username);
        View confirmButton = findViewById(R.id.btn_resetpwdone_confirm);
        confirmButton.setOnClickListener(confirmListener);

        //设置标题栏
        TitleNormalLayout title = (TitleNormalLayout) findViewById(R.id.titlenormal_resetpwdstepone);
        title.setTitle("取回密码");
    }

    /**
     * 开始请求重置密码
     * */
    private void requestReset(final String telephone, final String email) {
        new AsyncTask<Void, Void, String>() {

            // Set only in onPostExecute and read by the timer thread. It keeps the timeout toast
            // from appearing once a result has arrived.
            private boolean finished = false;

            private Timer timer;

            private void scheduleTimeout() {
                timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        if (!finished) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            this.cancel();
                            // A Toast needs a Looper on the calling thread, and a Timer thread has
                            // none of its own, so the toast is posted to the main thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ResetPwdStepOneActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                };
                // Fires once, after 10000 ms (10 seconds).
                timer.schedule(task, 10000);
            }

            @Override
            protected String doInBackground(Void... voids) {
                // The timer starts on the background thread just before the blocking API call, so
                // the 10 seconds cover the request itself. A timeout does not stop the request: if
                // the request returns later, onPostExecute still runs and handles the result.
                scheduleTimeout();
                return ApiClient.requestResetPassword(telephone, email);
            }

            @Override
            protected void onPostExecute(String s) {
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                loadingDialog.dismiss();

                // Takes the text after the colon when the response splits into exactly two parts,
                // and otherwise the whole string. For example, "x:3" gives "3", "3" stays "3", and
                // "a:b:c" stays "a:b:c".
                String code = s.split(":").length == 2 ? s.split(":")[1] : s;

                // 32个字符的结果为动态码，进入下一步
                if (code.length() == 32) {
                    Intent intent = new Intent(ResetPwdStepOneActivity.this, ResetPwdStepTwoActivity.class);
                    // Step two receives the code under UniqueId and the input exactly as typed,
                    // untrimmed, under UserName.
                    intent.putExtra("UniqueId", code);
                    intent.putExtra("UserName", usernameInput.getText().toString());
                    startActivity(intent);
                    finish();
                } else {
                    // Any value other than the listed codes, including one that is neither a
                    // listed code nor 32 characters long, falls through to the generic
                    // unknown-error toast.
                    if (code.equals("3")) {
                        Toast.makeText(ResetPwdStepOneActivity.this, "没有注册该个人用户名、邮箱或手机号！", Toast.LENGTH_SHORT).show();
                    } else if (code.equals("-3")) {
                        Toast.makeText(ResetPwdStepOneActivity.this, "网络连接错误，请稍后重试！", Toast.LENGTH_SHORT).show();
                    } else if (code.equals("4")) {
                        Toast.makeText(ResetPwdStepOneActivity.this, "您的用户名今天已经取回密码5次了，请查看您的邮箱，如果还没有收到，请明天继续取回密码！", Toast.LENGTH_LONG).show();
                    } else if (code.equals("5")) {
                        Toast.makeText(ResetPwdStepOneActivity.this, "您的IP今天已经取回密码20次了，请查看您的邮箱，如果还没有收到，请明天继续取回密码！", Toast.LENGTH_LONG).show();
                    } else if (code.equals("6")) {
                        Toast.makeText(ResetPwdStepOneActivity.this, "您今天已经使用该手机号取回密码3次了，请明天继续取回密码！", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ResetPwdStepOneActivity.this, "未知错误，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                }
                super.onPostExecute(code);
            }

            @Override
            protected void onPreExecute() {
                // Created on the first submit and reused for later ones. It is made non-cancelable
                // so the user cannot dismiss it while the request runs.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.create(ResetPwdStepOneActivity.this);
                }
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }
        }.execute();
    }

    /**
     * 验证文本框并提交
     * */
    private void validateAndSubmit() {

        String username = "";
        String email = "";

        String emailOrTel = usernameInput.getText().toString();

        // Blank or whitespace-only input stops here. Otherwise the untrimmed text is what gets
        // checked and sent.
        if (emailOrTel.trim().length() == 0) {
            Toast.makeText(this, "请输入手机号码或者邮箱！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The mobile format is tested first, so input matching both checks is sent as a telephone
        // with an empty email. An email is sent with an empty first argument, so each request
        // carries exactly one non-empty value.
        if (AppUtils.isMobile(emailOrTel)) {
            username = emailOrTel;
            requestReset(username, email);
            return;
        }

        if (AppUtils.isEmail(emailOrTel)) {
            email = emailOrTel;
            requestReset(username, email);
            return;
        }

        // Reached only when the input is neither a mobile number nor an email.
        Toast.makeText(this, "格式不正确，请输入手机号码或者邮箱！", Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset_pwd_step_one);

        // initViews needs the layout set just above, since it looks up views by id.
        initViews();
    }
}
