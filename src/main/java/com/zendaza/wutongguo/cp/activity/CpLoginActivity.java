/*
 * Drives the company-account login screen: the company number, username and password are each
 * checked when their field loses focus. The company number and username are also looked up
 * remotely through CpApi on a background thread, and the outcomes are kept in three boolean flags.
 * Text watchers read those flags to enable the login button, and validateAndLogin rechecks the
 * fields before performLogin sends the remote login. Every remote call posts a progress dialog to
 * the main thread, calls CpApi on the worker, then posts the outcome back, all sharing the single
 * progressDialog field. A successful login saves the credentials and parsed IDs to preferences and
 * opens a web view, and onCreate refills the fields from those saved values.
 */
package com.zendaza.wutongguo.cp.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.activity.SelectIdentityActivity;
import com.zendaza.wutongguo.activity.WebViewActivity;
import com.zendaza.wutongguo.cp.base.BaseActivity;
import com.zendaza.wutongguo.cp.base.CpApi;
import com.zendaza.wutongguo.cp.model.CpUserInfo;
import com.zendaza.wutongguo.model.CompanyInfo;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;
import org.jetbrains.anko.CommonsKt;

/**
 * Overrides the BaseActivity hooks for layout, data loading, widget binding and click handling;
 * every view is reached through the id cache at the end of the class.
 */
public final class CpLoginActivity extends BaseActivity {
    /**
     * Shared by every async flow here: each flow replaces it with a new dialog before its network
     * call and dismisses whatever it holds when the result arrives, so it always refers to the
     * most recently shown dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Set by the username focus check, true only after the server returned a user with a non-empty
     * id; onCreate also forces it true when all three saved fields are filled. Read by the text
     * watchers and by validateAndLogin.
     */
    private boolean usernameValid;
    /**
     * Set by the password focus check from length alone (six or more characters); it gates the
     * button-enabling text watchers, but validateAndLogin does not read it and repeats the length
     * test itself.
     */
    private boolean passwordValid;
    /**
     * Set by the company-number focus check after the remote lookup, and forced true in onCreate
     * together with usernameValid.
     */
    private boolean cpNumValid;

    /**
     * Runs when the login button is tapped. The checks are ordered so that only the first problem
     * found produces a toast: blank company number, blank username, blank password, password under
     * six characters, then either remote flag still false. Only when all of them pass is
     * performLogin called, and it re-reads the fields itself instead of receiving these values.
     */
    private void validateAndLogin() {
        EditText et_cplogin_cpnum= (EditText) _$_findCachedViewById(R.id.et_cplogin_cpnum);
        Intrinsics.checkExpressionValueIsNotNull(et_cplogin_cpnum, "et_cplogin_cpnum");
        String cpNum=et_cplogin_cpnum.getText().toString();
        EditText et_cplogin_username= (EditText) _$_findCachedViewById(R.id.et_cplogin_username);
        Intrinsics.checkExpressionValueIsNotNull(et_cplogin_username, "et_cplogin_username");
        String username=et_cplogin_username.getText().toString();
        TextInputLayout til_cplogin_password= (TextInputLayout) _$_findCachedViewById(R.id.til_cplogin_password);
        Intrinsics.checkExpressionValueIsNotNull(til_cplogin_password, "til_cplogin_password");
        // The password is read through the TextInputLayout's inner EditText; if there is no inner
        // field, throwNpe raises a NullPointerException before any check runs.
        EditText editText_password= til_cplogin_password.getEditText();
        if(editText_password==null)
            Intrinsics.throwNpe();
        Intrinsics.checkExpressionValueIsNotNull(editText_password, "til_cplogin_password.editText!!");
        String password=editText_password.getText().toString();

        //判断企业编号是否为空
        if(StringsKt.isBlank(cpNum))
        {
            CommonsKt.toast(this, "请输入企业编号");
        }
        else if(StringsKt.isBlank(username))
        {
            CommonsKt.toast(this, "请输入用户名");
        }
        else if(StringsKt.isBlank(password))
        {
            CommonsKt.toast(this, "请输入密码");
        }
        else if(password.length()<6)
        {
            // Reached only for a non-blank password that is too short, e.g. "abc12" with length 5.
            CommonsKt.toast(this,"密码为6-20位字符");
        }
        else if(!usernameValid||!cpNumValid)
        {
            // Only the two remotely checked flags are tested here. They stay false until the
            // matching focus check succeeds or onCreate sets them, so input that never left its
            // field ends here.
            CommonsKt.toast(this, "企业编号、用户名、或密码错误");
        }
        else
        {
            performLogin();
        }
    }

    /**
     * Reads the three fields and the OS release string, then runs the login on an Anko worker
     * thread. It posts the progress dialog to the main thread and calls CpApi.getCompanyInfo_login
     * synchronously on the worker. It parses the status from the response text there, then posts a
     * second block that dismisses the dialog and acts on that status.
     */
    private void performLogin() {
        EditText et_cplogin_cpnum= (EditText) _$_findCachedViewById(R.id.et_cplogin_cpnum);
        Intrinsics.checkExpressionValueIsNotNull(et_cplogin_cpnum, "et_cplogin_cpnum");
        String cpNum=et_cplogin_cpnum.getText().toString() ;
        EditText et_cplogin_username= (EditText) _$_findCachedViewById(R.id.et_cplogin_username);
        Intrinsics.checkExpressionValueIsNotNull(et_cplogin_username, "et_cplogin_username");
        String username=et_cplogin_username.getText().toString();
        TextInputLayout til_cplogin_password= (TextInputLayout) _$_findCachedViewById(R.id.til_cplogin_password);
        Intrinsics.checkExpressionValueIsNotNull(til_cplogin_password, "til_cplogin_password");
        EditText editText_password= til_cplogin_password.getEditText();
        if(editText_password==null)
            Intrinsics.throwNpe();
        Intrinsics.checkExpressionValueIsNotNull(editText_password, "til_cplogin_password.editText!!");
        String password=editText_password.getText().toString();
        // Android release string, e.g. "8.1.0", passed as the fourth login argument.
        final String systemVersion = android.os.Build.VERSION.RELEASE.toString();
        AsyncKt.doAsync(this, null, new Function1() {
            @Override
            public Object invoke(Object o) {
                AnkoAsyncContext<CpLoginActivity> receiver = (AnkoAsyncContext<CpLoginActivity>) o;
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                // Posted rather than run here because the dialog must be created on the main
                // thread; the worker goes straight on to the network call without waiting. Both
                // blocks are posted to the main thread in order, so the dismiss below runs after
                // this show.
                AsyncKt.uiThread(receiver, new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        CpLoginActivity it = (CpLoginActivity) o;
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // Replaces the shared progressDialog; it is made non-cancelable so the
                        // back key cannot close it while the request runs.
                        progressDialog = CommonsKt.indeterminateProgressDialog(CpLoginActivity.this, "正在登录……", "请稍候……");
                        ProgressDialog progressDialog2 = progressDialog;
                        if(progressDialog2 ==null)
                            Intrinsics.throwNpe();
                        progressDialog2.setCancelable(false);
                        ProgressDialog progressDialog3 = progressDialog;
                        if(progressDialog3 ==null)
                            Intrinsics.throwNpe();
                        progressDialog3.show();
                        return Unit.INSTANCE;
                    }
                });
                String result;
                // Blocking call on the worker thread; a null return is reported below as a network
                // error.
                result= CpApi.Companion.getCompanyInfo_login(cpNum,username,password,systemVersion);
                // The response is parsed as plain text: split on commas, then the first piece
                // split on colons, with the text after the first colon taken as the status.
                // Example: "a:1,b:22,c:33,d:xyz}" gives first = [a:1, b:22, c:33, d:xyz}], zero =
                // [a, 1] and loginStatus "1".
                List first = result==null ? null : StringsKt.split(result, new String[]{","}, false, 0);

                List zero = first==null ? null : StringsKt.split((CharSequence) first.get(0), new String[]{":"}, false, 0);
                // A first piece without a colon splits into a one-element list, so loginStatus
                // stays null and is handled as a network error.
                String loginStatus = zero==null||zero.size()<2 ? null : (String) zero.get(1);


                AsyncKt.uiThread(receiver, new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        CpLoginActivity it = (CpLoginActivity) o;
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        ProgressDialog progressDialog2 = progressDialog;
                        if(progressDialog2 ==null)
                            Intrinsics.throwNpe();
                        // Dismisses whichever dialog the shared field holds at this point.
                        progressDialog2.dismiss();
                        String strMsg="";
                        // A null response, an unparsable status and the status "-100" all show the
                        // same network error toast.
                        if ( result==null|| loginStatus==null|| Intrinsics.areEqual(loginStatus, "-100") ) {
                            strMsg="网络链接错误，请稍候重试！";
                            CommonsKt.toast(CpLoginActivity.this, strMsg);
                        } else if ( Intrinsics.areEqual(loginStatus, "1") ) {
                            // On status "1", the entered company number, username and password are
                            // stored under the keys that onCreate reads back on the next launch.
                            putStringPreference("strcpnum",cpNum);
                            putStringPreference("strUserName",username);
                            putStringPreference("strPassword",password);
                            strMsg="登录成功！";
                            CommonsKt.toast(CpLoginActivity.this, strMsg);
                            // Position in the comma split fixes each meaning: piece 1 is the
                            // account ID, piece 2 the main ID and piece 3 the code, each taken
                            // after its first colon. With the example above they are "22", "33"
                            // and "xyz}". These lines need at least four pieces, each containing a
                            // colon.
                            String strcpAccountID = StringsKt.split((CharSequence) first.get(1), new String[]{":"}, false, 0).get(1);
                            String strcpMainID = StringsKt.split((CharSequence) first.get(2), new String[]{":"}, false, 0).get(1);
                            String strcode = StringsKt.split((CharSequence) first.get(3), new String[]{":"}, false, 0).get(1);
                            // Removes the closing brace left on the last piece, turning "xyz}"
                            // into "xyz"; any other characters, such as quotes, stay in the
                            // values.
                            strcode = StringsKt.replace(strcode, "}", "", false);
                            // Saved under the keys "CpMainID", "CpAccountID" and "Token".
                            putStringPreference("CpMainID",strcpMainID);
                            putStringPreference("CpAccountID",strcpAccountID);
                            putStringPreference("Token",strcode);
                            Log.e("======","cpMainID="+strcpMainID);
                            // The web view receives a title and a URL that carries the account ID,
                            // main ID and code as query parameters.
                            Intent intent=new Intent(CpLoginActivity.this, WebViewActivity.class);
                            intent.putExtra("Title","企业");
                            intent.putExtra("Url","https://m.recruit.example/company/sys/index?" +
                                    "CpAccountID="+strcpAccountID+"&CpMainID="+strcpMainID+"&code="+strcode);
                            String Url="http://m.recruit.example/company/sys/index?cpAccountID="+strcpAccountID+
                                    "&cpMainID="+strcpMainID;
                            String url=Url.replaceAll("\"","");
                            Log.e("Url",url);
                            // The activity is not finished after a successful login, unlike on the
                            // register and back-navigation paths.
                            startActivity(intent);
                        } else {
                            // Any other status, e.g. "0", is reported as a wrong company number,
                            // username or password.
                            strMsg="企业编号、用户名、或密码错误";
                            CommonsKt.toast(CpLoginActivity.this, strMsg);
                        }

                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });


    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cp_login;
    }

    /**
     * Does nothing; saved field values are restored in onCreate instead.
     */
    @Override
    protected void initData() {

    }

    /**
     * Wires the toolbar, attaches the given click listener to the login button and two text links,
     * and adds three TextWatchers that can enable the login button. It also adds three focus
     * listeners that validate each field when the user leaves it. The focus listeners set the
     * validity flags that the watchers depend on.
     */
    @Override
    protected void bindWidgets(View.OnClickListener listener) {
        setSupportActionBar((Toolbar) _$_findCachedViewById(R.id.tb_cplogin_title));
        ActionBar actionBar=getSupportActionBar();
        if(actionBar==null)
            Intrinsics.throwNpe();
        actionBar.setDisplayShowTitleEnabled(false);
        ((Toolbar) _$_findCachedViewById(R.id.tb_cplogin_title)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The back arrow opens the identity selection screen and finishes this one, so
                // going back from there does not return here.
                Intent intent=new Intent(CpLoginActivity.this,SelectIdentityActivity.class);
                startActivity(intent);
                finish();
            }
        });
        ((Button) _$_findCachedViewById(R.id.btn_cplogin_loginconfirm)).setOnClickListener(listener);
        ((TextView) _$_findCachedViewById(R.id.tv_cplogin_tel)).setOnClickListener(listener);
        ((TextView) _$_findCachedViewById(R.id.tv_cp_goregister)).setOnClickListener(listener);
        ((EditText) _$_findCachedViewById(R.id.et_cplogin_cpnum)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each watcher enables the button when the other two flags are true and its own
                // field is non-empty after the change. Example: with usernameValid and
                // passwordValid true, typing one digit into the company-number field enables it.
                // The watchers only ever enable the button; none of them disables it.
                if (usernameValid && passwordValid) {
                    EditText et_cplogin_cpnum = (EditText) _$_findCachedViewById(R.id.et_cplogin_cpnum);
                    Intrinsics.checkExpressionValueIsNotNull(et_cplogin_cpnum, "et_cplogin_cpnum");
                    Editable text= et_cplogin_cpnum.getText();
                    Intrinsics.checkExpressionValueIsNotNull(text , "et_cplogin_cpnum.text");
                    boolean text_is_not_null = text.length() > 0;
                        //如果该文本框不为空，则登录enable
                        if(text_is_not_null)
                        {
                            Button btn_cplogin_loginconfirm= (Button) _$_findCachedViewById(R.id.btn_cplogin_loginconfirm);
                            Intrinsics.checkExpressionValueIsNotNull(btn_cplogin_loginconfirm, "btn_cplogin_loginconfirm");
                            btn_cplogin_loginconfirm.setEnabled(true);
                        }


                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ((EditText) _$_findCachedViewById(R.id.et_cplogin_username)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule for the username field, requiring passwordValid and cpNumValid.
                if(passwordValid&&cpNumValid) {
                    EditText et_cplogin_username= (EditText) _$_findCachedViewById(R.id.et_cplogin_username);
                    Intrinsics.checkExpressionValueIsNotNull(et_cplogin_username, "et_cplogin_username");
                    Editable text =et_cplogin_username.getText();
                    Intrinsics.checkExpressionValueIsNotNull(text , "et_cplogin_username.text");
                    boolean text_is_not_null=text.length()>0;
                    if(text_is_not_null)
                    {
                        Button btn_cplogin_loginconfirm= (Button) _$_findCachedViewById(R.id.btn_cplogin_loginconfirm);
                        Intrinsics.checkExpressionValueIsNotNull(btn_cplogin_loginconfirm, "btn_cplogin_loginconfirm");
                        btn_cplogin_loginconfirm.setEnabled(true);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ((EditText) _$_findCachedViewById(R.id.et_cplogin_password)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule for the password field, requiring cpNumValid and usernameValid.
                if(cpNumValid&&usernameValid) {
                    EditText et_cplogin_password= (EditText) _$_findCachedViewById(R.id.et_cplogin_password);
                    Intrinsics.checkExpressionValueIsNotNull(et_cplogin_password, "et_cplogin_password");
                    Editable text =et_cplogin_password.getText();
                    Intrinsics.checkExpressionValueIsNotNull(text , "et_cplogin_password.text");
                    boolean text_is_not_null=text.length()>0;
                    if(text_is_not_null)
                    {
                        Button btn_cplogin_loginconfirm= (Button) _$_findCachedViewById(R.id.btn_cplogin_loginconfirm);
                        Intrinsics.checkExpressionValueIsNotNull(btn_cplogin_loginconfirm, "btn_cplogin_loginconfirm");
                        btn_cplogin_loginconfirm.setEnabled(true);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        EditText et_cplogin_cpnum= (EditText) _$_findCachedViewById(R.id.et_cplogin_cpnum);
        Intrinsics.checkExpressionValueIsNotNull(et_cplogin_cpnum, "et_cplogin_cpnum");
        // Acts only when focus leaves the company-number field. Blank input fails locally;
        // otherwise CpApi.getCompanyInfo runs on a worker thread and its result decides
        // cpNumValid, turning the label red on failure and black on success.
        et_cplogin_cpnum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {

                    EditText et_cplogin_cpnum= (EditText)_$_findCachedViewById(R.id.et_cplogin_cpnum);
                    Intrinsics.checkExpressionValueIsNotNull(et_cplogin_cpnum, "et_cplogin_cpnum");
                    // Kept final so the worker uses the text as it was when focus left, not any
                    // later edits.
                    final String text =et_cplogin_cpnum.getText().toString();
                    //判断企业编号是否为空
                    if(StringsKt.isBlank(text))
                    {
                        // Blank input clears the flag and turns the label red without any network
                        // call.
                        CommonsKt.toast(CpLoginActivity.this, "请输入企业编号");
                        TextView tv_cplogin_cpnum= (TextView) _$_findCachedViewById(R.id.tv_cplogin_cpnum);
                        tv_cplogin_cpnum.setTextColor(ContextCompat.getColor(CpLoginActivity.this,R.color.Red));
                        cpNumValid=false;
                    }

                    else {
                        AsyncKt.doAsync(CpLoginActivity.this, null, new Function1() {
                            @Override
                            public Object invoke(Object o) {
                                AnkoAsyncContext<CpLoginActivity> receiver = (AnkoAsyncContext<CpLoginActivity>) o;
                                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                                AsyncKt.uiThread(receiver, new Function1() {
                                    @Override
                                    public Object invoke(Object o) {
                                        CpLoginActivity it = (CpLoginActivity) o;
                                        Intrinsics.checkParameterIsNotNull(it, "it");
                                        // Empty title and message give a bare spinner; it still
                                        // replaces the shared progressDialog field.
                                        progressDialog = CommonsKt.indeterminateProgressDialog(CpLoginActivity.this, "", "");
                                        ProgressDialog progressDialog2=progressDialog;
                                        if(progressDialog2==null)
                                            Intrinsics.throwNpe();
                                        progressDialog2.setCancelable(false);
                                        ProgressDialog progressDialog3=progressDialog;
                                        if(progressDialog3==null)
                                            Intrinsics.throwNpe();
                                        progressDialog3.show();
                                        return Unit.INSTANCE;
                                    }
                                });

                                // Blocking lookup on the worker thread; final so the posted block
                                // below can read it.
                                final CompanyInfo result= CpApi.Companion.getCompanyInfo(text);
                                //背景线程
                                //最后转回主线程
                                AsyncKt.uiThread(receiver, new Function1() {
                                    @Override
                                    public Object invoke(Object o) {
                                        CpLoginActivity it = (CpLoginActivity) o;
                                        Intrinsics.checkParameterIsNotNull(it, "it");
                                        ProgressDialog progressDialog2 = progressDialog;
                                        if(progressDialog2==null)
                                            Intrinsics.throwNpe();
                                        progressDialog2.dismiss();
                                        //判断企业编号是否存在，如果为空则返回错误信息；
                                        if(result==null) {
                                            // A null result means the lookup failed and is
                                            // reported as a network error; an empty id, checked
                                            // next, means the server answered but knows no such
                                            // company.
                                            CommonsKt.toast(CpLoginActivity.this, "网络链接错误，请稍候重试！");
                                            TextView tv_cplogin_cpnum= (TextView) _$_findCachedViewById(R.id.tv_cplogin_cpnum);
                                            tv_cplogin_cpnum.setTextColor(ContextCompat.getColor(CpLoginActivity.this,R.color.Red));
                                            cpNumValid=false;
                                        }
                                        else if(result.getId().length()==0)
                                        {
                                            CommonsKt.toast(CpLoginActivity.this, "企业编号不存在");
                                            TextView tv_cplogin_cpnum= (TextView) _$_findCachedViewById(R.id.tv_cplogin_cpnum);
                                            tv_cplogin_cpnum.setTextColor(ContextCompat.getColor(CpLoginActivity.this,R.color.Red));
                                            cpNumValid=false;
                                        }
                                        else
                                        {
                                            // Only a non-null result with a non-empty id marks the
                                            // company number valid and restores the label colour.
                                            TextView tv_cplogin_cpnum= (TextView) _$_findCachedViewById(R.id.tv_cplogin_cpnum);
                                            tv_cplogin_cpnum.setTextColor(ContextCompat.getColor(CpLoginActivity.this,R.color.fontColorBlack));
                                            cpNumValid=true;

                                        }
                                        return Unit.INSTANCE;
                                    }
                                });


                                return Unit.INSTANCE;
                            }
                        });
                    }


                }
            }
        });

        //用户名文本框焦点变更时，进行用户名合法性判断，主要判断是否有无此用户名，否则提示用户名错误
        EditText et_cplogin_username= (EditText) _$_findCachedViewById(R.id.et_cplogin_username);
        Intrinsics.checkExpressionValueIsNotNull(et_cplogin_username, "et_cplogin_username");
        // Username check on losing focus: blank input fails locally, six or more characters go to
        // CpApi.getCpUserInfo on a worker thread, and anything shorter fails locally with a length
        // message. Example: "abc" hits the last branch with no network call, while "abcdef" is
        // checked remotely.
        et_cplogin_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus)
                {
                    EditText et_cplogin_username= (EditText)_$_findCachedViewById(R.id.et_cplogin_username);
                    Intrinsics.checkExpressionValueIsNotNull(et_cplogin_username, "et_cplogin_username");
                    final String text =et_cplogin_username.getText().toString();
                    //判断输入用户名是否合法
                    if(StringsKt.isBlank(text))
                    {

                        CommonsKt.toast(CpLoginActivity.this, "请输入用户名");
                        TextView tv_cplogin_username= (TextView) _$_findCachedViewById(R.id.tv_cplogin_username);
                        tv_cplogin_username.setTextColor(ContextCompat.getColor(CpLoginActivity.this,R.color.Red));
                        usernameValid=false;
                    }
                    else if (text.length()>=6)
                    {
                        // Same dialog, worker call and posted result pattern as the company-number
                        // check, acting on usernameValid and the username label.
                        AsyncKt.doAsync(CpLoginActivity.this, null, new Function1() {
                            @Override
                            public Object invoke(Object o) {
                                AnkoAsyncContext<CpLoginActivity> receiver = (AnkoAsyncContext<CpLoginActivity>) o;
                                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                                AsyncKt.uiThread(receiver, new Function1() {
                                    @Override
                                    public Object invoke(Object o) {
                                        CpLoginActivity it = (CpLoginActivity) o;
                                        Intrinsics.checkParameterIsNotNull(it, "it");
                                        progressDialog = CommonsKt.indeterminateProgressDialog(CpLoginActivity.this, "", "");
                                        ProgressDialog progressDialog2=progressDialog;
                                        if(progressDialog2==null)
                                            Intrinsics.throwNpe();
                                        progressDialog2.setCancelable(false);
                                        ProgressDialog progressDialog3=progressDialog;
                                        if(progressDialog3==null)
                                            Intrinsics.throwNpe();
                                        progressDialog3.show();
                                        return Unit.INSTANCE;
                                    }
                                });

                                // Copied into the final result1 so the posted block can capture
                                // it.
                                CpUserInfo result= CpApi.Companion.getCpUserInfo(text);
                                //背景线程
                                final CpUserInfo result1 = result;
                                //最后转回主线程
                                AsyncKt.uiThread(receiver, new Function1() {
                                    @Override
                                    public Object invoke(Object o) {
                                        CpLoginActivity it = (CpLoginActivity) o;
                                        Intrinsics.checkParameterIsNotNull(it, "it");
                                        ProgressDialog progressDialog2 = progressDialog;
                                        if(progressDialog2==null)
                                            Intrinsics.throwNpe();
                                        progressDialog2.dismiss();
                                        //判断用户名是否存在，如果为空则返回错误信息；
                                        if(result1==null)
                                        {
                                            // A null result is reported as a network error, and an
                                            // empty id means no such user; both clear
                                            // usernameValid and turn the label red.
                                            CommonsKt.toast(CpLoginActivity.this, "网络链接错误，请稍候重试！");
                                            TextView tv_cplogin_username= (TextView) _$_findCachedViewById(R.id.tv_cplogin_username);
                                            tv_cplogin_username.setTextColor(ContextCompat.getColor(CpLoginActivity.this,R.color.Red));
                                            usernameValid=false;
                                        }
                                        else if(result1.getId().length()==0)
                                        {
                                            CommonsKt.toast(CpLoginActivity.this, "用户名不存在");
                                            TextView tv_cplogin_username= (TextView) _$_findCachedViewById(R.id.tv_cplogin_username);
                                            tv_cplogin_username.setTextColor(ContextCompat.getColor(CpLoginActivity.this,R.color.Red));
                                            usernameValid=false;
                                        }
                                        else
                                        {
                                            // A non-null user with a non-empty id is the only
                                            // outcome that sets usernameValid.
                                            TextView tv_cplogin_username= (TextView) _$_findCachedViewById(R.id.tv_cplogin_username);
                                            tv_cplogin_username.setTextColor(ContextCompat.getColor(CpLoginActivity.this,R.color.fontColorBlack));
                                            usernameValid=true;

                                        }
                                        return Unit.INSTANCE;
                                    }
                                });


                                return Unit.INSTANCE;
                            }
                        });

                    }
                    else
                    {

                        CommonsKt.toast(CpLoginActivity.this, "用户名为6-20位字符");
                        TextView tv_cplogin_username= (TextView) _$_findCachedViewById(R.id.tv_cplogin_username);
                        tv_cplogin_username.setTextColor(ContextCompat.getColor(CpLoginActivity.this,R.color.Red));
                        usernameValid=false;
                    }

                }
            }
        });
        EditText et_cplogin_password= (EditText) _$_findCachedViewById(R.id.et_cplogin_password);
        Intrinsics.checkExpressionValueIsNotNull(et_cplogin_password, "et_cplogin_password");
        // Password check on losing focus is purely local: blank input, or fewer than six
        // characters, clears passwordValid and turns the label red. Six or more characters sets
        // the flag and turns the label black. No network call is made for the password.
        et_cplogin_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus) {
                    EditText et_cplogin_password= (EditText) _$_findCachedViewById(R.id.et_cplogin_password);
                    Intrinsics.checkExpressionValueIsNotNull(et_cplogin_password, "et_cplogin_password");
                    String text =et_cplogin_password.getText().toString();
                    if(StringsKt.isBlank(text))
                    {

                        CommonsKt.toast(CpLoginActivity.this, "请输入密码");
                        TextView tv_cplogin_password= (TextView) _$_findCachedViewById(R.id.tv_cplogin_password);
                        tv_cplogin_password.setTextColor(ContextCompat.getColor(CpLoginActivity.this,R.color.Red));
                            passwordValid=false;
                    }
                    else {
                        if(text.length()>=6) {
                            TextView tv_cplogin_password= (TextView) _$_findCachedViewById(R.id.tv_cplogin_password);
                            tv_cplogin_password.setTextColor(ContextCompat.getColor(CpLoginActivity.this,R.color.fontColorBlack));
                            passwordValid=true;
                        } else
                        {

                            CommonsKt.toast(CpLoginActivity.this, "密码为6-20位字符");
                            TextView tv_cplogin_password= (TextView) _$_findCachedViewById(R.id.tv_cplogin_password);
                            tv_cplogin_password.setTextColor(ContextCompat.getColor(CpLoginActivity.this,R.color.Red));
                            passwordValid=false;
                        }
                    }
                }

            }
        });
    }

    @Override
    protected View.OnClickListener createClickListener() {
        // Dispatches on the clicked view's id: the login button runs validateAndLogin, and the
        // register link opens CpRegisterActivity and finishes this screen. The telephone link
        // opens the dialer; any other id is ignored.
        return new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intrinsics.checkExpressionValueIsNotNull(view, "view");
                switch (view.getId()) {
                    case R.id.btn_cplogin_loginconfirm: {
                        validateAndLogin();
                        break;
                    }
                    case R.id.tv_cp_goregister: {
                        Intent intent=new Intent(CpLoginActivity.this,CpRegisterActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    }
                    case R.id.tv_cplogin_tel: {
                        // ACTION_DIAL only fills the number into the dialer and needs no call
                        // permission; the user still places the call.
                        Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                        // setFlags replaces any flags already on the Intent with
                        // FLAG_ACTIVITY_NEW_TASK alone.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    }
                }
            }
        };
    }

    /**
     * Restores the company number, username and password saved by the last successful login and
     * focuses the company-number field. When all three fields end up non-empty, the button is
     * enabled and both remote flags are set true without a server check. This lets a returning
     * user log in at once; passwordValid stays false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在此处读取用户经常登录的信息
        EditText et_cplogin_cpnum= (EditText) _$_findCachedViewById(R.id.et_cplogin_cpnum);
        et_cplogin_cpnum.requestFocus();
        // Each saved value is written to its field only when non-empty, so an empty saved value
        // leaves the field as the layout set it.
        if(getSettingStringValue("strcpnum").length()>0)
        {
            ((EditText) _$_findCachedViewById(R.id.et_cplogin_cpnum)).setText(getSettingStringValue("strcpnum"));
        }
        if(getSettingStringValue("strUserName").length()>0)
        {
            ((EditText) _$_findCachedViewById(R.id.et_cplogin_username)).setText(getSettingStringValue("strUserName"));
        }
        if(getSettingStringValue("strPassword").length()>0)
        {
            ((EditText) _$_findCachedViewById(R.id.et_cplogin_password)).setText(getSettingStringValue("strPassword"));
        }
        EditText et_cplogin_cpnum1= (EditText) _$_findCachedViewById(R.id.et_cplogin_cpnum);
        Intrinsics.checkExpressionValueIsNotNull(et_cplogin_cpnum1, "et_cplogin_cpnum");
        EditText et_cplogin_username= (EditText) _$_findCachedViewById(R.id.et_cplogin_username);
        Intrinsics.checkExpressionValueIsNotNull(et_cplogin_username, "et_cplogin_username");
        EditText et_cplogin_password= (EditText) _$_findCachedViewById(R.id.et_cplogin_password);
        Intrinsics.checkExpressionValueIsNotNull(et_cplogin_password, "et_cplogin_password");
        // Example: saved values for all three keys give three non-zero lengths, so the block below
        // runs. If any one field is empty, the button and flags are left as they are.
        boolean text_is_not_null=et_cplogin_cpnum1.getText().length()>0&&et_cplogin_username.getText().length()>0
                &&et_cplogin_password.getText().length()>0;
        if(text_is_not_null) {
            Button btn_cplogin_loginconfirm = (Button) _$_findCachedViewById(R.id.btn_cplogin_loginconfirm);
            Intrinsics.checkExpressionValueIsNotNull(btn_cplogin_loginconfirm, "btn_cplogin_loginconfirm");
            btn_cplogin_loginconfirm.setEnabled(true);
            usernameValid = true;
            cpNumValid = true;
        }
    }

    /**
     * Created on first use; maps a view id, boxed as an Integer key, to the View found for it.
     */
    private HashMap _$_findViewCache;

    /**
     * Returns the view for an id, calling findViewById only on a cache miss. A null result is
     * stored too, but get then returns null again, so an id with no view is looked up on every
     * call.
     */
    public View _$_findCachedViewById(int it) {
        if (_$_findViewCache == null)
            _$_findViewCache = new HashMap();
        View view = (View) _$_findViewCache.get(it);
        if (view == null) {
            view = this.findViewById(it);
            _$_findViewCache.put(it, view);
        }
        return view;
    }
}
