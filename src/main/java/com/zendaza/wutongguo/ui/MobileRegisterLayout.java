/*
 * Runs the phone-number registration form and chains background requests behind it. One shared
 * click listener routes each button. The code button checks the number, asks the server to text a
 * verification code, and then locks itself for a three-minute countdown. The confirm button checks
 * the form and submits it; a positive reply starts RegisterTask, which builds a session code from
 * the server's registration time and saves the login state in the "settings" preferences. If
 * setThirdPartyInfo was called first, bindMobileToAccount then reads those saved preferences back
 * to bind the account, so it must run after they are committed. Each request arms its own Timer
 * that shows a timeout toast unless the task marks itself finished first, and all of them share
 * one loading dialog.
 */
package com.zendaza.wutongguo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.activity.LoginActivity;
import com.zendaza.wutongguo.activity.RegisterAgreementActivity;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机号码注册界面
 *
 */
public class MobileRegisterLayout extends FrameLayout {

    /**
     * Shared by every request. Only submitRegister and getMobileCheckCode create and show it;
     * RegisterTask and bindMobileToAccount only dismiss it, so they rely on submitRegister having
     * created it.
     */
    private LoadingDialog loadingDialog;

    /**
     * The hosting context. Click handlers and result handlers cast it to Activity, so this layout
     * has to live inside an Activity.
     */
    private Context context;

    private EditText mobileInput, cercodeInput, passwordInput, rePasswordInput;

    private ImageButton passwordToggle;

    private Button cercodeButton;

    /**
     * The number captured when the code button is pressed. getMobileCheckCode sends the code to
     * this value, not to whatever the field holds later.
     */
    private String mobile;

    private CheckBox agreementCheck;

    private RegisterTask registerTask;

    /**
     * Stays null for a plain registration. Once setThirdPartyInfo sets it, a successful
     * registration goes on to bindMobileToAccount instead of closing with a result.
     */
    private String openId;

    private int loginType;

    private String accessToken;

    /**
     * One listener for every clickable child wired in bindViews, chosen by view id.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_register_cercode:
                    onCheckCodeClicked();
                    break;
                case R.id.ib_register_pwd:
                    // The visible state is found by an exact match on the type that the else
                    // branch sets. Each press therefore flips both password fields together
                    // between masked and visible, and swaps the icon to match.
                    if (passwordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        rePasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        passwordToggle.setImageBitmap(AppUtils.readBitmap(context, R.drawable.ico_pwd_hide));
                    } else {
                        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        rePasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        passwordToggle.setImageBitmap(AppUtils.readBitmap(
                                context, R.drawable.ico_pwd_show));
                    }
                    break;
                case R.id.btn_register_confirm:
                    onRegisterClicked();
                    break;
                case R.id.ll_register_login:
                    // Opens the login screen and finishes the current activity, so pressing back
                    // does not return to this form.
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    context.startActivity(loginIntent);
                    ((Activity) context).finish();
                    break;
                case R.id.tv_registeragrement:
                    Intent protocolIntent = new Intent(context,
                            RegisterAgreementActivity.class);
                    context.startActivity(protocolIntent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * initView must run before bindViews, because each findViewById call searches the inflated
     * children.
     */
    public MobileRegisterLayout(Context context) {
        super(context);
        this.context = context;
        initView();
        bindViews();
    }


    private void initView() {
        // The form is inflated without a parent and then added, so this FrameLayout is its only
        // container.
        RelativeLayout registerLayout = (RelativeLayout) LayoutInflater.from(
                getContext()).inflate(R.layout.layout_register_mobile, null);
        this.addView(registerLayout);
    }

    /**
     * Sends the registration and turns the server's integer reply into a message. A positive reply
     * is taken as the new user id and passed to RegisterTask.
     */
    private void submitRegister(final String mobileInputText, final String cercodeInputText,
                                final String passwordInputText) {
        new AsyncTask<Void, Void, Integer>() {
            boolean finished = false;
            Timer timer;

            @Override
            protected void onPreExecute() {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.create(context);
                }
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }

            // Called from doInBackground, so the 10-second countdown starts with the request. If
            // onPostExecute has not set finished by then, the dialog is dismissed and the timeout
            // toast is posted through the main looper, because the timer thread cannot show it
            // directly.
            private void startTimeout() {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!finished) {
                            if(loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            cancel();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
                        }
                    }
                }, 10000);
            }

            @Override
            protected Integer doInBackground(Void... params) {
                startTimeout();
                return ApiClient.registerMobile(mobileInputText, passwordInputText, cercodeInputText);
            }

            @Override
            protected void onPostExecute(Integer result) {
                // The dialog is dismissed before the branch, so a follow-up RegisterTask runs with
                // it hidden.
                if(loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Setting finished and cancelling the timer stops a late timer run from reporting
                // a timeout after a real reply.
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                // Reply codes: -1 means blacklisted, -2 means already registered, -3 means saving
                // failed, and 0 means a wrong verification code. Any other negative value falls
                // through to the unknown-error toast.
                if (result == -1) {
                    if(loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    Toast.makeText(context, "您的手机号已被我们列入黑名单，不再接受注册。如果您有任何疑问，请拨打全国统一客服电话寻求帮助", Toast.LENGTH_LONG).show();
                } else if (result == -2) {
                    if(loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    Toast.makeText(context,"您已经使用当前的手机号码注册过一个用户，建议您不要重复注册。", Toast.LENGTH_LONG).show();
                } else if (result == -3) {
                    if(loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    Toast.makeText(context,"用户注册失败！保存用户信息时数据操作失败！",
                            Toast.LENGTH_LONG).show();
                } else if (result == 0) {
                    if(loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    Toast.makeText(context, "验证码错误！", Toast.LENGTH_LONG).show();
                } else if (result > 0) {
                    // For example, a reply of 42 starts RegisterTask(42, mobile, password), which
                    // carries the entered credentials forward to be saved.
                    registerTask = new RegisterTask(result, mobileInputText, passwordInputText);
                    registerTask.execute();
                } else {
                    Toast.makeText(context, "发生未知错误！", Toast.LENGTH_LONG).show();
                }
                super.onPostExecute(result);
            }
        }.execute();
    }


    /**
     * Looks up the form's widgets and attaches the shared listener. The text fields and the
     * agreement checkbox get no listener; they are only read when a button is pressed.
     */
    private void bindViews() {

        cercodeButton = (Button) findViewById(R.id.btn_register_cercode);
        cercodeButton.setOnClickListener(clickListener);

        passwordToggle = (ImageButton) findViewById(R.id.ib_register_pwd);
        passwordToggle.setOnClickListener(clickListener);

        agreementCheck = (CheckBox) findViewById(R.id.cb_register_agreement);

        findViewById(R.id.btn_register_confirm).setOnClickListener(clickListener);

        mobileInput = (EditText) findViewById(R.id.et_register_mobile);
        cercodeInput = (EditText) findViewById(R.id.et_register_cercode);
        passwordInput = (EditText) findViewById(R.id.et_register_pwd);
        rePasswordInput = (EditText) findViewById(R.id.et_register_repwd);

        findViewById(R.id.ll_register_login).setOnClickListener(clickListener);

        findViewById(R.id.tv_registeragrement).setOnClickListener(clickListener);

        TextView textviewLogin = (TextView)findViewById(R.id.tv_register_login);
        // Html renders the link part of the text underlined and in a set color.
        textviewLogin.setText(Html.fromHtml("已有账号，<u><font color=\"#455B72\">立即登录</font></u>"));

    }


    /**
     * Empty or whitespace-only input stops with a prompt before the format check. Only a number
     * accepted by AppUtils.isMobile triggers the send request.
     */
    private void onCheckCodeClicked() {
        mobile = mobileInput.getText().toString();
        if (mobile.trim().length() == 0) {
            Toast.makeText(context, "请输入手机号！", Toast.LENGTH_LONG).show();
            return;
        }
        if (AppUtils.isMobile(mobile)) {
            getMobileCheckCode();
        } else {
            Toast.makeText(context, "手机号码格式错误！",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown. For example, a 7-character
     * password that also holds Chinese characters only gets the length message. Registration is
     * submitted only when every check passes.
     */
    private void onRegisterClicked() {
        String mobileInputText = mobileInput.getText().toString();
        String cercodeInputText = cercodeInput.getText().toString();
        String passwordInputText = passwordInput.getText().toString();
        String rePasswordInputText = rePasswordInput.getText().toString();

        if (!AppUtils.isMobile(mobileInputText)) {
            Toast.makeText(context, "手机格式不正确，请重新输入！",
                    Toast.LENGTH_LONG).show();
        } else if (cercodeInputText.trim().length() == 0) {
            Toast.makeText(context, "验证码不能为空！", Toast.LENGTH_LONG)
                    .show();
        } else if (passwordInputText.length() < 8 || passwordInputText.length() > 20) {
            Toast.makeText(context, "密码长度为8-20位！", Toast.LENGTH_LONG).show();
        } else if (AppUtils.containsChinese(passwordInputText)) {
            Toast.makeText(context, "密码中不能输入中文符号或汉字！", Toast.LENGTH_LONG).show();
        } else if (!passwordInputText.equals(rePasswordInputText)) {
            Toast.makeText(context, "两次输入密码不一致！", Toast.LENGTH_LONG).show();
        } else if (!agreementCheck.isChecked()) {
            Toast.makeText(context, "如果您不同意注册协议，我们将无法继续为您提供服务！",
                    Toast.LENGTH_LONG).show();
        } else {
            submitRegister(mobileInputText, cercodeInputText, passwordInputText);
        }
    }

    /**
     * Second step after a successful registration. It turns the user id into a session code and
     * saves the login state, then either closes the screen or hands off to binding.
     */
    private class RegisterTask extends AsyncTask<Void, Void, String> {
        private int userId;
        private String mobile, password;
        private boolean finished = false;
        private Timer timer;

        private RegisterTask(int userId, String mobile, String password) {
            super();
            this.userId = userId;
            this.mobile = mobile;
            this.password = password;
        }

        /**
         * Same timeout pattern as in submitRegister, but with 20 seconds. Here the timer calls
         * cancel(true) on the AsyncTask itself rather than on the timer task.
         */
        private void startTimeout() {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!finished) {
                        if(loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        RegisterTask.this.cancel(true);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
                    }
                }
            }, 20000);
        }

        @Override
        protected String doInBackground(Void... arg0) {
            startTimeout();
            String registerTime = ApiClient.getRegisterTime(userId);
            // Anything shorter than 16 characters cannot cover the substring indices used below.
            // The task then ends early, and the null result makes onPostExecute report failure.
            if (registerTime.length() < 16) {// 取不到注册时间，无法生成会话码
                finished = true;
                timer.cancel();
                return null;
            }
            // Takes fixed slices in the order 11-12, 0-3, 14-15, 8-9, 5-6. For example,
            // "1234-56-78 90:12" gives "90" + "1234" + "12" + "78" + "56" = "901234127856".
            String key = registerTime.substring(11, 13)
                    + registerTime.substring(0, 4)
                    + registerTime.substring(14, 16)
                    + registerTime.substring(8, 10) + registerTime.substring(5, 7);
            long executionPeriod = AppUtils.parseLong(key, 0l);
            // Adds the id as a number and then turns the sum into text. Continuing the example
            // with userId 42: 901234127856 + 42 = 901234127898, and that decimal string is what
            // AppUtils.encode receives.
            String code = "" + (executionPeriod + userId);
            finished = true;
            timer.cancel();
            return AppUtils.encode(code);
        }

        @Override
        protected void onPostExecute(String postResult) {
            if(loadingDialog.isShowing())
                loadingDialog.dismiss();
            // A null result comes only from the short registration-time case.
            if (postResult == null) {
                Toast.makeText(context, "用户登录失败！网络连接错误，请稍后重试！", Toast.LENGTH_LONG).show();
                return;
            }
            // bindMobileToAccount reads UserID and Code back from these preferences. commit writes
            // them at once, so they are in place before binding starts.
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    "settings", Context.MODE_PRIVATE).edit();
            editor.putInt("UserID", userId);
            editor.putBoolean("AutoLogin", true);
            editor.putString("UserName", mobile);
            editor.putString("Mobile", mobile);
            editor.putString("Name", "");
            editor.putString("Password", password);
            editor.putBoolean("BeLogined", true);
            editor.putString("Code", postResult);
            editor.putString("IsRefresh", "1");
            editor.commit();
            // A plain registration returns RESULT_OK with RegisterResult "1" to the caller. A
            // third-party registration keeps the activity open until binding finishes.
            if(openId == null) {
                Toast.makeText(context, "注册成功！", Toast.LENGTH_SHORT).show();
                Intent retData = new Intent();
                retData.putExtra("RegisterResult", "1");
                ((Activity)context).setResult(Activity.RESULT_OK, retData);
                ((Activity)context).finish();
            } else {
                bindMobileToAccount();
            }
            super.onPostExecute(postResult);
        }
    }

    /**
     * Binds the third-party account held in openId, accessToken and loginType to the newly
     * registered user. It takes the user id and session code from preferences rather than from
     * RegisterTask, so it depends on RegisterTask having committed them.
     */
    private void bindMobileToAccount() {
        new AsyncTask<Void, Void, Integer>() {
            private boolean finished = false;
            private Timer timer;

            @Override
            protected Integer doInBackground(Void... params) {
                startTimeout();
                SharedPreferences sp = context.getSharedPreferences(
                        "settings", Context.MODE_PRIVATE);
                Boolean isOnline = sp.getBoolean("BeLogined", false);
                // If the keys are absent, the defaults 0 and "" are what get sent.
                int userId = sp.getInt("UserID", 0);
                String code = sp.getString("Code", "");
                return ApiClient.bindThirdPartyAccount(userId, openId, loginType, 4, code, accessToken);
            }

            @Override
            protected void onPostExecute(Integer result) {
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                if(loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Only a reply of exactly 1 counts as success. On success OpenID is saved and the
                // activity finishes without setting a result.
                if (result != 1) {
                    Toast.makeText(context, "绑定失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences.Editor editor = context.getSharedPreferences(
                        "settings", Context.MODE_PRIVATE).edit();
                editor.putString("OpenID", openId);
                editor.commit();
                Toast.makeText(context, "绑定成功！", Toast.LENGTH_SHORT).show();
                ((Activity)context).finish();
                super.onPostExecute(result);
            }

            // 20-second timeout, using the same finished-flag check as the other tasks.
            private void startTimeout() {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!finished) {
                            if(loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            cancel();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
                        }
                    }
                }, 20000);
            }
        }.execute();
    }

    /**
     * Asks the server to text a verification code to the captured mobile number, with a 10-second
     * timeout.
     */
    private void getMobileCheckCode() {
        new AsyncTask<Void, Void, String>() {
            boolean finished = false;
            Timer timer;

            @Override
            protected void onPreExecute() {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.create(context);
                }
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }

            private void startTimeout() {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!finished) {
                            if(loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            cancel();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
                        }
                    }
                }, 10000);
            }

            @Override
            protected String doInBackground(Void... arg0) {
                startTimeout();
                return ApiClient.sendMobileCheckCode(mobile);
            }

            @Override
            protected void onPostExecute(String result) {
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                if(loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // "1" starts the lockout countdown and "-3" reports a network or data failure. Any
                // other reply is shown as the number already being registered.
                if (result.equals("1")) {
                    // 1000 * 60 * 3 = 180000 ms in total, ticking every 1000 ms.
                    new CheckCodeTimer(1000 * 60 * 3, 1000).start();
                } else if(result.equals("-3")) {
                    Toast.makeText(context, "网络连接失败或数据异常，请稍后重试。",
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "手机号已存在，请登录或取回密码！",
                            Toast.LENGTH_LONG).show();
                }
                super.onPostExecute(result);
            }
        }.execute();

    }


    /**
     * 校验码计时器
     *
     */
    private class CheckCodeTimer extends CountDownTimer {

        public CheckCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            cercodeButton.setText("获取验证码");
            cercodeButton.setClickable(true);
            cercodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            cercodeButton.setClickable(false);
            cercodeButton.setEnabled(false);
            cercodeButton.setText(millisUntilFinished / 1000 + "s后重试");
        }
    }

    /**
     * Must be called before the user registers so that RegisterTask branches to binding. It also
     * hides the login link, so this flow cannot switch over to the login screen.
     */
    public void setThirdPartyInfo(String openId, String accessToken, int loginType) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.loginType = loginType;
        findViewById(R.id.ll_register_login).setVisibility(View.GONE);
    }
}
