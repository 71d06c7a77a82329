/*
 * Ties an identity from an outside sign-in provider to a member account, through one of three
 * panels: email registration, an embedded mobile registration form, or login to an existing
 * account. The radio buttons choose the visible panel and set bindMode, which is later sent to the
 * server. The email-registration and login tasks each return a user id. A positive id starts
 * SessionLoginTask, which builds a session code, saves the login through LoginActivity.keepLogin
 * and only then calls bindAccount, which reads the saved user id and code back from the "settings"
 * preferences. Every task shares one loadingDialog and arms its own one-shot timeout timer.
 */
package com.zendaza.wutongguo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.ui.MobileRegisterLayout;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 第三方登录帐号绑定
 *
 */
public class ThirdLoginBindActivity extends BaseActivity {
    // 绑定方式：1-注册绑定（邮箱注册、手机快速注册）、2-登录绑定
    private int bindMode = 1;

    /**
     * Credentials handed to LoginActivity.keepLogin by SessionLoginTask; validateLogin fills them
     * from the login fields, and the registration task's onPostExecute fills them from the email
     * and password.
     */
    private String username;
    private String password;
    /**
     * Provider code from the starting intent, 1 when absent; it picks the label on the login radio
     * and is passed to the mobile form and to bindThirdAccount.
     */
    private int contactType;
    /**
     * Both ids come from the intent and are null if the extras are missing; openId is written to
     * preferences after a successful bind.
     */
    private String openId;
    private String unionId;

    private ImageButton registerPwdToggle;
    private EditText registerPwdEdit;
    private EditText registerRepwdEdit;
    private EditText registerEmailEdit;
    private CheckBox agreementCheck;

    private ImageButton loginPwdToggle;
    private EditText loginPwdEdit;
    private EditText loginUsernameEdit;

    private RadioButton loginRadio;
    private RadioButton registerRadio;
    private RadioButton mobileRegisterRadio;

    private RelativeLayout registerPanel;
    private LinearLayout loginPanel;
    private LinearLayout mobileRegisterPanel;

    /**
     * Created lazily in onPreExecute of the registration and login tasks; SessionLoginTask and
     * bindAccount dismiss it without a null check and are reached only through those tasks.
     */
    private LoadingDialog loadingDialog;

    private TitleNormalLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_login_bind);

        // initViews must run first, because initBindInfo writes text into loginRadio.
        initViews();
        initBindInfo();
    }

    private void initBindInfo() {
        Intent intent = getIntent();
        openId = intent.getStringExtra("OpenID");
        unionId = intent.getStringExtra("UnionID");
        // Any code outside 1 to 4 leaves contactText empty, so 5 gives the label "已有个人会员账号，与绑定".
        contactType = intent.getIntExtra("ContactType", 1);// 类型 1-Qq、2-新浪、3-百度、4-微信

        String contactText = "";
        switch (contactType) {
            case 1:
                contactText = "QQ";
                break;
            case 2:
                contactText = "新浪微博";
                break;
            case 3:
                contactText = "百度";
                break;
            case 4:
                contactText = "微信";
                break;

            default:
                break;
        }

        loginRadio.setText("已有个人会员账号，与" + contactText + "绑定");
    }

    /**
     * Both password toggles, all three radios and both confirm buttons share clickListener, so it
     * routes each click by view id.
     */
    private void initViews() {
        registerPwdToggle = (ImageButton) findViewById(R.id.ib_register_pwd);
        registerPwdToggle.setOnClickListener(clickListener);

        registerPwdEdit = (EditText) findViewById(R.id.et_register_pwd);
        registerRepwdEdit = (EditText) findViewById(R.id.et_register_repwd);
        registerEmailEdit = (EditText) findViewById(R.id.et_register_email);

        agreementCheck = (CheckBox) findViewById(R.id.cb_register_agreement);
        findViewById(R.id.btn_register_confirm).setOnClickListener(clickListener);

        loginPwdToggle = (ImageButton) findViewById(R.id.ib_login_password);
        loginPwdEdit = (EditText) findViewById(R.id.et_login_password);
        loginUsernameEdit = (EditText) findViewById(R.id.et_login_username);
        loginPwdToggle.setOnClickListener(clickListener);
        findViewById(R.id.btn_login_confirm).setOnClickListener(clickListener);

        loginRadio = (RadioButton) findViewById(R.id.rb_thirdloginbind_login);
        loginRadio.setOnClickListener(clickListener);
        registerRadio = (RadioButton) findViewById(R.id.rb_thirdloginbind_register);
        registerRadio.setOnClickListener(clickListener);
        mobileRegisterRadio = (RadioButton) findViewById(R.id.rb_thirdloginbind_mobileregister);
        mobileRegisterRadio.setOnClickListener(clickListener);

        registerPanel = (RelativeLayout) findViewById(R.id.rl_thirdloginbind_thirdloginbindmain);
        loginPanel = (LinearLayout) findViewById(R.id.ll_thirdloginbind_login);
        mobileRegisterPanel = (LinearLayout) findViewById(R.id.ll_thirdloginbind_mobileregister);

        titleLayout = (TitleNormalLayout) findViewById(R.id.titlenormal_thirdloginbind);
        titleLayout.setTitle("绑定账号");
    }

    /**
     * Toggle cases return at once; radio cases only swap panels and bindMode; the confirm buttons
     * start validation, which may start network tasks.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.ib_register_pwd:// 注册密码明文切换
                    // Visibility is detected by an exact match with
                    // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD. The hide branch sets TYPE_CLASS_TEXT |
                    // TYPE_TEXT_VARIATION_PASSWORD, which never equals that value, so each click
                    // alternates between the two states. The confirm field always follows the
                    // first field.
                    if (registerPwdEdit.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                        registerPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        registerRepwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        registerPwdToggle.setImageBitmap(AppUtils
                                .getBitmap(ThirdLoginBindActivity.this,
                                        R.drawable.ico_pwd_hide));
                    } else {
                        registerPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        registerRepwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        registerPwdToggle.setImageBitmap(AppUtils
                                .getBitmap(ThirdLoginBindActivity.this,
                                        R.drawable.ico_pwd_show));
                    }
                    return;

                case R.id.ib_login_password:// 登录密码明文切换
                    if (loginPwdEdit.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                        loginPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        loginPwdToggle.setImageBitmap(AppUtils
                                .getBitmap(ThirdLoginBindActivity.this,
                                        R.drawable.ico_pwd_hide));
                    } else {
                        loginPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        loginPwdToggle.setImageBitmap(AppUtils
                                .getBitmap(ThirdLoginBindActivity.this,
                                        R.drawable.ico_pwd_show));
                    }
                    // Places the cursor after the last character once the input type has been
                    // replaced.
                    loginPwdEdit.setSelection(loginPwdEdit.getText().toString().length());
                    return;

                case R.id.rb_thirdloginbind_login: // 登录绑定
                    registerPanel.setVisibility(View.GONE);
                    loginPanel.setVisibility(View.VISIBLE);
                    mobileRegisterPanel.setVisibility(View.GONE);

                    // 2 marks binding to an existing account; bindAccount passes this value
                    // unchanged to bindThirdAccount.
                    bindMode = 2;
                    break;

                case R.id.rb_thirdloginbind_register: // 注册绑定
                    registerPanel.setVisibility(View.VISIBLE);
                    loginPanel.setVisibility(View.GONE);
                    mobileRegisterPanel.setVisibility(View.GONE);

                    bindMode = 1;
                    break;
                case R.id.rb_thirdloginbind_mobileregister: // 手机快速注册绑定
                    registerPanel.setVisibility(View.GONE);
                    loginPanel.setVisibility(View.GONE);
                    mobileRegisterPanel.setVisibility(View.VISIBLE);

                    // The mobile form is built only on its first selection and then kept as the
                    // panel's child, so switching away and back keeps what was typed. It receives
                    // the provider identity because this activity's own bind flow does not serve
                    // that panel.
                    if (mobileRegisterPanel.getChildCount() == 0) {
                        MobileRegisterLayout mobileRegisterLayout = new MobileRegisterLayout(
                                ThirdLoginBindActivity.this);
                        mobileRegisterLayout.setThirdPartyInfo(openId, unionId,
                                contactType);
                        mobileRegisterPanel.addView(mobileRegisterLayout);
                    }
                    // Mobile registration counts as registration binding, the same mode as email
                    // registration.
                    bindMode = 1;
                    break;

                case R.id.btn_register_confirm: // 注册按钮
                    validateRegister();
                    break;

                case R.id.btn_login_confirm: // 登录绑定
                    validateLogin();
                    break;
                default:
                    break;
            }
        }

    };


    // 绑定步骤： 1-会话登录成功后保存用户信息，2-然后调用绑定操作

    // 注册验证
    private void validateRegister() {
        // Checks run in order and only the first failure is shown. For example, with the agreement
        // ticked, a valid email, pwd "abc12345" (8 characters, inside 8 to 20) and a different
        // repwd, the mismatch message is shown. Lengths of 7 or 21 fail the length check.
        String email = registerEmailEdit.getText().toString();
        String pwd = registerPwdEdit.getText().toString();
        String repwd = registerRepwdEdit.getText().toString();
        String message;

        if (!agreementCheck.isChecked()) {// 未同意协议
            message = "如果您不同意注册协议，我们将无法继续为您提供服务！";
        } else if (!AppUtils.isEmail(email)) {// 邮箱格式不正确
            message = "邮箱格式不正确，请重新输入！";
        } else if (!(pwd.length() >= 8 && pwd.length() <= 20)) {// 密码长度不正确
            message = "密码长度为8-20位！";
        } else if (!pwd.equals(repwd)) {// 两次密码不一致
            message = "两次输入密码不一致！";
        } else {// 验证通过
            registerAccount(email, pwd);
            return;
        }

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    // 根据邮箱 帐号注册
    private void registerAccount(String email, String password) {

        // Runs the email registration off the main thread; onPreExecute shows the dialog,
        // doInBackground calls the server, and onPostExecute maps the returned code.
        new AsyncTask<Void, Void, Integer>() {
            boolean finished = false;
            Timer timer;

            // The timer fires once after 10 seconds. If onPostExecute has not yet set finished, it
            // dismisses the dialog and posts the toast to the main looper, since the timer runs on
            // its own thread. The inner cancel() call cancels this TimerTask.
            private void startTimeout() {// 弹出连接超时提示
                timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        if (!finished) {
                            if (loadingDialog.isShowing()) {// 取消ProgressBar
                                loadingDialog.dismiss();
                            }
                            cancel();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ThirdLoginBindActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }, 10000L);
            }

            @Override
            protected Integer doInBackground(Void... params) {
                // The timer is armed on the worker thread just before the blocking request, so the
                // 10 seconds cover only the server call.
                startTimeout();
                int userId = ApiClient.register(email, password);
                return userId;
            }

            protected void onPostExecute(Integer result) {
                // finished is set and the timer cancelled before anything else, so a timeout that
                // comes after the result shows nothing.
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                // Codes: -1 blacklisted email, -2 email already registered, -3 database failure, 0
                // bad credentials, a positive value is the new user id, and anything else is
                // unknown. Only the positive case leaves the dialog open, for SessionLoginTask to
                // close.
                if (result == -1) {// 该邮箱在黑名单中，不再接受注册
                    if (loadingDialog.isShowing()) {// 取消ProgressBar
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(ThirdLoginBindActivity.this,
                            "您的电子邮箱已被我们列入黑名单，不再接受注册。如果您有任何疑问，请拨打全国统一客服电话400 123 4567寻求帮助",
                            Toast.LENGTH_LONG).show();
                } else if (result == -2) {// 该邮箱注册过用户
                    if (loadingDialog.isShowing()) {// 取消ProgressBar
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(ThirdLoginBindActivity.this,
                            "您已经使用当前的E-mail注册过一个用户，建议您不要重复注册。", Toast.LENGTH_LONG)
                            .show();
                } else if (result == -3) {// 用户数据库操作失败
                    if (loadingDialog.isShowing()) {// 取消ProgressBar
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(ThirdLoginBindActivity.this, "用户注册失败！保存用户信息时数据操作失败！",
                            Toast.LENGTH_LONG).show();
                } else if (result == 0) {// 用户名密码错误
                    if (loadingDialog.isShowing()) {// 取消ProgressBar
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(ThirdLoginBindActivity.this, "用户名或密码错误，请重新输入！",
                            Toast.LENGTH_LONG).show();
                } else if (result > 0) {// 帐号正常注册
                    // The task is kept in a field; the positive result becomes its userId.
                    sessionLoginTask = new SessionLoginTask(result);
                    sessionLoginTask.execute();
                } else {// 未知错误
                    if (loadingDialog.isShowing()) {// 取消ProgressBar
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(ThirdLoginBindActivity.this, "发生未知错误！", Toast.LENGTH_LONG).show();
                }

                // These are written after sessionLoginTask.execute(), which is early enough
                // because SessionLoginTask reads them only in its onPostExecute. That runs later
                // on the main thread, after this method has returned.
                username = email;
                ThirdLoginBindActivity.this.password = password;

                super.onPostExecute(result);
            }

            protected void onPreExecute() {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.create(ThirdLoginBindActivity.this);
                }
                // Non-cancelable so the user cannot dismiss the dialog while the request is
                // running.
                loadingDialog.setCancelable(false);
                loadingDialog.show();

                super.onPreExecute();
            }

            ;
        }.execute();
    }

    /**
     * Writes the shared username and password fields before checking them. Whitespace-only input
     * is rejected, but values that pass are sent untrimmed, so " bob" is sent with its space.
     */
    private void validateLogin() {
        username = loginUsernameEdit.getText().toString();
        password = loginPwdEdit.getText().toString();
        String message;

        if (username.trim().equals("")) {// 对用户名进行校验
            message = "请输入用户名！";
        } else if (password.trim().equals("")) {// 对密码进行校验
            message = "请输入密码！";
        } else {// 登陆
            loginAccount();
            return;
        }

        Toast.makeText(ThirdLoginBindActivity.this, message, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * 用户名密码登录
     */
    private void loginAccount() {
        // Logs in with the stored username and password and, on success, continues into the same
        // session-then-bind chain as registration.
        new AsyncTask<Void, Void, Integer>() {
            boolean finished = false;
            Timer timer;

            // Same one-shot 10-second timeout as the registration task, guarded by this task's own
            // finished flag.
            private void startTimeout() {// 弹出连接超时提示
                timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        if (!finished) {
                            if (loadingDialog.isShowing()) {// 取消ProgressBar
                                loadingDialog.dismiss();
                            }
                            cancel();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ThirdLoginBindActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }, 10000L);
            }

            @Override
            protected Integer doInBackground(Void... params) {
                startTimeout();
                // Reads the username and password fields that validateLogin has just set.
                return ApiClient.login(username, password);
            }

            ;

            protected void onPostExecute(Integer result) {
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                // The dialog is closed for every result, including success, so SessionLoginTask
                // then runs with no dialog showing.
                if (loadingDialog.isShowing()) {// 取消ProgressBar
                    loadingDialog.dismiss();
                }
                // Codes: -3 network failure, 0 bad credentials, a positive value is the user id,
                // and any other negative value is reported as unknown.
                if (result == -3) {// 登录失败
                    if (loadingDialog.isShowing()) {// 取消ProgressBar
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(ThirdLoginBindActivity.this, "用户登录失败！网络连接错误，请稍后重试！",
                            Toast.LENGTH_LONG).show();
                } else if (result == 0) {// 用户名密码错误
                    if (loadingDialog.isShowing()) {// 取消ProgressBar
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(ThirdLoginBindActivity.this, "用户名或密码错误，请重新输入！",
                            Toast.LENGTH_LONG).show();
                } else if (result > 0) {// 登录成功
                    sessionLoginTask = new SessionLoginTask(result);
                    sessionLoginTask.execute();
                } else {// 未知错误
                    Toast.makeText(ThirdLoginBindActivity.this, "发生未知错误！", Toast.LENGTH_LONG).show();
                }
                super.onPostExecute(result);
            }

            ;

            protected void onPreExecute() {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.create(ThirdLoginBindActivity.this);
                }
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }

            ;
        }.execute();
    }

    private SessionLoginTask sessionLoginTask;

    /**
     * Turns a user id into a session code, saves the login, then starts bindAccount; it is the
     * shared step after both registration and login.
     */
    private class SessionLoginTask extends AsyncTask<Void, Void, String> {
        private int userId;
        private boolean finished = false;
        private Timer timer;

        /**
         * userId is the positive id returned by register or login.
         */
        private SessionLoginTask(int userId) {
            this.userId = userId;
        }

        /**
         * The timeout here is 20 seconds and calls cancel(true) on the AsyncTask, which interrupts
         * the worker and, per AsyncTask, skips onPostExecute, so no login is saved and no bind
         * starts.
         */
        private void startTimeout() {// 弹出连接超时提示
            timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    if (!finished) {
                        if (loadingDialog.isShowing()) {// 取消ProgressBar
                            loadingDialog.dismiss();
                        }
                        SessionLoginTask.this.cancel(true);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ThirdLoginBindActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }, 20000L);
        }

        // 生成用户会话码
        @Override
        protected String doInBackground(Void... p) {
            startTimeout();
            // The server time for this user is the prefix that LoginActivity.sessionCode combines
            // with userId.
            String sessionCodePrefix = ApiClient.getServerTime(userId);

            String sessionCode = LoginActivity.sessionCode(sessionCodePrefix, userId);

            // finished is set on the worker thread right after the code is built, so the timer is
            // stopped before the result reaches the main thread.
            finished = true;
            timer.cancel();

            return sessionCode;
        }

        protected void onPostExecute(String result) {// 会话生成后持久化数据

            if (loadingDialog.isShowing()) {// 取消ProgressBar
                loadingDialog.dismiss();
            }
            // A null code ends the chain here: no login is saved and no bind is attempted.
            if (result == null) {
                Toast.makeText(ThirdLoginBindActivity.this, "用户登录失败！网络连接错误，请稍后重试！", Toast.LENGTH_LONG).show();
                return;
            }
            // keepLogin must come before bindAccount, because bindAccount reads the user id and
            // code back from the "settings" preferences instead of taking them from this task.
            LoginActivity.keepLogin(ThirdLoginBindActivity.this, userId, username, password, result);

            bindAccount();
            super.onPostExecute(result);
        }

        ;
    }

    // ----------绑定操作----------
    private void bindAccount() {
        // Last step of the chain: it asks the server to link the provider identity to the
        // logged-in user and closes the activity on success.
        new AsyncTask<Void, Void, Integer>() {

            private boolean finished = false;

            private Timer timer;

            // Same 20-second one-shot timeout pattern, with the inner cancel() applying to the
            // TimerTask.
            private void startTimeout() {// 弹出连接超时提示
                timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        if (!finished) {
                            if (loadingDialog.isShowing()) {// 取消ProgressBar
                                loadingDialog.dismiss();
                            }
                            cancel();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ThirdLoginBindActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }, 20000L);
            }

            @Override
            protected Integer doInBackground(Void... arg0) {
                startTimeout();

                // Reads the values saved by keepLogin; if a key is absent the defaults are 0 for
                // UserID and "" for Code, and those are sent as they are.
                SharedPreferences settings = getSharedPreferences("settings",
                        MODE_PRIVATE);

                Boolean isBeLogined = settings.getBoolean("BeLogined", false);// 登录
                int userId = settings.getInt("UserID", 0);
                String code = settings.getString("Code", "");

                // bindMode is 1 after either registration path and 2 after login binding.
                return ApiClient.bindThirdAccount(userId, openId,
                        contactType, bindMode, code, unionId);
            }

            @Override
            protected void onPostExecute(Integer result) {
                finished = true;
                if (timer != null) {
                    timer.cancel();
                }
                if (loadingDialog.isShowing()) {// 取消ProgressBar
                    loadingDialog.dismiss();
                }
                // Only a result of exactly 1 counts as success; every other value shows the same
                // failure toast and keeps the activity open.
                if (result != 1) {// 绑定失败
                    Toast.makeText(ThirdLoginBindActivity.this, "绑定失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    return;
                }

                SharedPreferences settings = getSharedPreferences("settings",
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // commit() writes synchronously, so the openId is stored before finish() closes
                // the activity.
                editor.putString("OpenID", openId);        // 记录第三方openid
                editor.commit();

                // 执行完成
                Toast.makeText(ThirdLoginBindActivity.this, "绑定成功！", Toast.LENGTH_SHORT).show();
                // Returns to the previous screen only after a successful bind.
                ThirdLoginBindActivity.this.finish();

                super.onPostExecute(result);
            }

            ;

        }.execute();
    }
}
