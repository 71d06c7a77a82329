/*
 * Final step of a password reset: shows the account name passed in, validates a new password typed
 * twice and submits it with the user ID and code from the previous step. onCreate binds the views
 * before loadIntentData fills them. validateAndSubmit gates resetPassword. resetPassword's
 * background task shows a shared loading dialog and races the request against a ten-second timer.
 * The screen closes only when the server returns 1.
 */
package com.zendaza.wutongguo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPwdStepThreeActivity extends BaseActivity {

    /**
     * Shows the account name from the "UserName" extra; its text is not read back when submitting.
     */
    private EditText userNameInput;

    /**
     * 新密码的编辑框
     */
    private EditText pwdInput;

    /**
     * 确认密码的编辑框
     */
    private EditText repwdInput;

    /**
     * 密码可见状态切换按钮
     */
    private ImageButton pwdToggleButton;

    /**
     * 个人用户的ID
     */
    private int paMainId;

    /**
     * Reset code from the "Code" extra, sent unchanged with the new password.
     */
    private String code;
    /**
     * Created lazily on the first request and reused by later ones; both the timeout task and
     * onPostExecute dismiss it.
     */
    private LoadingDialog loadingDialog;


    /**
     * One listener serves both the confirm button and the visibility toggle, dispatching on the
     * clicked view's ID.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.btn_resetpwdthree_confirm:
                    validateAndSubmit();
                    break;

                // 密码可见状态切换
                case R.id.ib_resetpwdstepthree_pwd:
                    // The else branch sets exactly TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, so this
                    // equality test recognises that state and each tap alternates between hidden
                    // and visible. Both fields switch together and the icon follows.
                    if (pwdInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        repwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        pwdToggleButton.setImageBitmap(AppUtils.getBitmap(ResetPwdStepThreeActivity.this, R.drawable.ico_pwd_hide));
                    } else {
                        pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        repwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        pwdToggleButton.setImageBitmap(AppUtils.getBitmap(ResetPwdStepThreeActivity.this, R.drawable.ico_pwd_show));
                    }
                    break;
            }

        }
    };

    /**
     * 加载从其它页面跳转过来是携带的数据
     */
    private void loadIntentData() {

        Intent intent = getIntent();
        String userName = intent.getStringExtra("UserName");
        userNameInput.setText(userName);
        // Defaults to 0 when the extra is missing.
        paMainId = intent.getIntExtra("PaMainID", 0);
        code = intent.getStringExtra("Code");
    }


    /**
     * 密码重置请求
     *
     * @param newPwd 新密码
     */
    private void resetPassword(final String newPwd) {

        new AsyncTask<Void, Void, Integer>() {

            // Set in onPostExecute so a timer that fires late shows no timeout message.
            boolean finished = false;

            Timer timer;

            @Override
            protected Integer doInBackground(Void... params) {

                // The timer starts on the worker thread just before the blocking call, so the ten
                // seconds measure the request itself.
                scheduleTimeout();
                // Blocks the background thread; the returned status code is handed to
                // onPostExecute.
                return ApiClient.resetPassword(paMainId, newPwd, code);
            }

            /**
             * 安排超时处理
             */
            private void scheduleTimeout() {

                timer = new Timer();
                // Fires once after 10000 ms. If the request has not finished by then, the task
                // dismisses the dialog and posts a toast to the main looper, since the timer
                // thread has no looper of its own. The request is not cancelled, so its result can
                // still arrive afterwards.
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
                                    Toast.makeText(ResetPwdStepThreeActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }, 10000);
            }

            /**
             * 处理接口返回的修改结果数据
             * @param result : 1-成功 -100-验证失败 -3-网络连接失败
             */
            @Override
            protected void onPostExecute(Integer result) {

                // Marks completion before cancelling the timer, so a timeout task that still runs
                // skips its message.
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                loadingDialog.dismiss();
                // Only 1 closes the screen. -100 and -3 get specific messages, and any other code,
                // e.g. 0, gets the generic one, leaving the form open for another try.
                if (result == 1) {
                    Toast.makeText(ResetPwdStepThreeActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    String msg;
                    if (result == -100) {
                        msg = "验证失败，请重试！";
                    } else if (result == -3) {
                        msg = "网络链接错误，请稍后重试！";
                    } else {
                        msg = "未知错误，请稍后重试！";
                    }
                    Toast.makeText(ResetPwdStepThreeActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(result);
            }

            @Override
            protected void onPreExecute() {

                // The dialog is reused across repeated submits, and setCancelable(false) keeps
                // back presses from hiding it while the request runs.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.createDialog(ResetPwdStepThreeActivity.this);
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

        userNameInput = (EditText) findViewById(R.id.et_resetpwdstepthree_username);
        pwdInput = (EditText) findViewById(R.id.et_resetpwdstepthree_pwd);
        repwdInput = (EditText) findViewById(R.id.et_resetpwdstepthree_repwd);
        pwdToggleButton = (ImageButton) findViewById(R.id.ib_resetpwdstepthree_pwd);
        pwdToggleButton.setOnClickListener(clickListener);

        View confirmButton = findViewById(R.id.btn_resetpwdthree_confirm);
        confirmButton.setOnClickListener(clickListener);

        TitleNormalLayout title = (TitleNormalLayout) findViewById(R.id.titlenormal_resetpwdstepthree);
        title.setTitle("取回密码");
    }

    /**
     * 编辑框输入内容验证
     */
    private void validateAndSubmit() {

        // Both values are trimmed, so leading or trailing spaces are neither counted nor sent.
        String pwd = pwdInput.getText().toString().trim();
        String rpwd = repwdInput.getText().toString().trim();
        String msg;

        // Checks run in a fixed order and only the first failure is shown. For example, "abc"
        // typed twice fails the 8–20 length rule, while a valid 10-character password with a
        // differing repeat fails only at the equality check. The repeat's length is checked only
        // through that equality.
        if (pwd.length() == 0) {
            msg = "密码不能为空！";
        } else if (rpwd.length() == 0) {
            msg = "重复密码不能为空！";
        } else if (pwd.length() < 8 || pwd.length() > 20) {
            msg = "密码长度为8-20位！";
        } else if (AppUtils.containsChinese(pwd)) {
            msg = "密码中不能输入中文符号或汉字！";
        } else if(!pwd.equals(rpwd)){
            msg = "两次输入密码不一致！";
        }else {
            resetPassword(pwd);
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_step_three);

        // initViews must run first because loadIntentData writes into userNameInput.
        initViews();
        loadIntentData();
    }


}
