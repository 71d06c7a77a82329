/*
 * Shows a form with the old password, the new one and a confirmation, checks the input on the
 * device, then sends the change to the server in an AsyncTask while a modal loading dialog blocks
 * the screen. The constructor inflates the layout before bindViews looks up the fields. One click
 * listener handles both the show/hide button and the confirm button. On a server result of 1 the
 * new password is saved to the "settings" preferences and the hosting Activity is closed; every
 * other result only shows a toast. A 10-second Timer runs alongside the request and shows a
 * timeout toast if onPostExecute has not run by then.
 */
package com.zendaza.wutongguo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The context passed in must be an Activity, because a successful change casts it to Activity to
 * finish it.
 */
public class AccountResetPwdLayout extends FrameLayout {
    private Context context;
    private EditText oldPwdEdit;
    private EditText pwdEdit;
    private EditText rePwdEdit;
    private ImageButton showPwdButton;
    /**
     * Created on the first submit and reused by later ones.
     */
    private LoadingDialog loadingDialog;

    public AccountResetPwdLayout(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        // Inflating with a null parent drops the root's own layout params, and addView then gives
        // it FrameLayout defaults.
        LinearLayout li = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_account_resetpwd, null);
        addView(li);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ib_accountresetpwd_pwd: {
                    // Only oldPwdEdit's type is tested, and all three fields are switched
                    // together, so they stay in the same state. The visible branch sets
                    // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD with no class bit, which is exactly the
                    // value compared here. Any other type, including the one set by the layout,
                    // counts as hidden, so the first click shows the text.
                    if(oldPwdEdit.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
                        oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        rePwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        showPwdButton.setImageBitmap(AppUtils.readBitmap(context, R.drawable.ico_pwd_hide));
                    }else{
                        oldPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        rePwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        showPwdButton.setImageBitmap(AppUtils.readBitmap(context, R.drawable.ico_pwd_show));
                    }
                    break;
                }
                case R.id.btn_accountresetpwd_confirm: {
                    validateAndSubmit();
                    break;
                }
            }
        }
    };

    private void changePassword(final String newPwd, final String oldPwd) {
        // 防超时线程
        AsyncTask<Void, Void, Integer> aTask = new AsyncTask<Void, Void, Integer>() {
            // Set on the UI thread in onPostExecute and read by the Timer thread; once it is true
            // the timeout does nothing.
            boolean finished = false;
            Timer timer;
            private void startTimeout(){
                // 10秒后启动防超时线程
                timer = new Timer();
                // Fires once after 10000 ms but does not stop the request, so if the server
                // answers later, onPostExecute still runs and handles the result.
                timer.schedule(new TimerTask() {
                    public void run() {
                        if(!finished){
                            if(loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            this.cancel();
                            // Timer callbacks run on a background thread, so the toast is posted
                            // to the main looper.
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
            protected void onPreExecute() {
                if(loadingDialog==null)
                loadingDialog = LoadingDialog.create(context);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }

            @Override
            protected Integer doInBackground(Void... params) {
                // Started here, so the 10 seconds count from when the background work begins, not
                // from the click.
                startTimeout();
                SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                // Falls back to 0 and an empty code when no user id or code has been stored.
                int paMainID = settings.getInt("UserID", 0);
                String code = settings.getString("Code", "");
                Log.i("paMainID", paMainID+"asd");

                return ApiClient.changePassword(paMainID, newPwd, oldPwd, code);
            }

            @Override
            protected void onPostExecute(Integer result) {
                // Marking the task finished and cancelling the timer keeps a timeout toast from
                // appearing after the answer has been handled.
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                loadingDialog.dismiss();
                // 1 means success, 0 a wrong old password and -3 a network failure; any other
                // value is reported as an unknown error.
                if (result == 1) {
                    Toast.makeText(context, "修改成功！", Toast.LENGTH_SHORT).show();
                    SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    // Keeps the stored "Password" in step with the server, and commit writes it
                    // synchronously before the Activity is finished.
                    editor.putString("Password", newPwd);
                    editor.commit();
                    ((Activity) context).finish();
                } else {
                    if (result == 0) {
                        Toast.makeText(context, "原密码错误，请重新填写！", Toast.LENGTH_SHORT).show();
                    } else if (result == -3) {
                        Toast.makeText(context, "网络连接错误，请稍后重试！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "未知错误，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                }
                super.onPostExecute(result);
            }
        };

        aTask.execute();
    }

    private void bindViews() {
        findViewById(R.id.btn_accountresetpwd_confirm).setOnClickListener(onClickListener);

        showPwdButton = (ImageButton) findViewById(R.id.ib_accountresetpwd_pwd);
        showPwdButton.setOnClickListener(onClickListener);

        oldPwdEdit = (EditText) findViewById(R.id.et_accountresetpwdoldpwd);
        pwdEdit = (EditText) findViewById(R.id.et_accountresetpwd_pwd);
        rePwdEdit = (EditText) findViewById(R.id.et_accountresetpwd_repwd);
    }

    private void validateAndSubmit() {
        String oldPwd = oldPwdEdit.getText().toString();
        String newPwd = pwdEdit.getText().toString();
        String rePwd = rePwdEdit.getText().toString();
        // The checks run in a fixed order and stop at the first failure, so only one toast
        // appears. The new password must be 8 to 20 characters inclusive: "abc12345" (8) passes
        // and a 21-character one is rejected. The confirmation needs no length check of its own,
        // since it must equal the new password.
        if (oldPwd.equals("")) {
            Toast.makeText(context, "请输入原密码！", Toast.LENGTH_LONG).show();
        } else {
            if (newPwd.length() < 8 || newPwd.length() > 20) {
                Toast.makeText(context, "密码长度为8-20位！", Toast.LENGTH_LONG).show();
            } else if (AppUtils.containsChinese(newPwd)) {
                Toast.makeText(context, "密码中不能输入中文符号或汉字！", Toast.LENGTH_LONG).show();
            } else {
                if (newPwd.equals(rePwd)) {
                    changePassword(newPwd, oldPwd);
                } else {
                    Toast.makeText(context, "两次输入密码不一致！", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
