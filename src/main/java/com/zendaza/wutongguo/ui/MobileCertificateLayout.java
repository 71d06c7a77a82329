/*
 * Implements a phone-number certification form. It pre-fills the number saved under "Mobile" in
 * the "settings" preferences. The get-code button validates the number, requests an SMS code, and
 * on success locks itself for a three-minute countdown. Confirm validates the number, password and
 * code and submits them. On success it stores the number as both Mobile and UserName and finishes
 * the host Activity, so the context must be an Activity. Both requests share one lazily created,
 * non-cancelable loading dialog and a 10-second timeout that closes it and shows a toast. The
 * mobileNumber field carries the number from the click handlers into the background work.
 */
package com.zendaza.wutongguo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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

public class MobileCertificateLayout extends FrameLayout{
    private Context context;
    private ImageButton passwordToggleButton;
    private EditText passwordEditText;
    private EditText mobileEditText;
    private EditText codeEditText;
    private Button   getCodeButton;
    /**
     * Created on the first request by whichever onPreExecute runs first, then reused. The later
     * dismiss calls rely on that.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set on the UI thread just before a request starts and read in doInBackground. The number
     * sent is the last one written by checkMobileInput or onConfirmClicked.
     */
    private String     mobileNumber;

    public MobileCertificateLayout(Context c)
    {
        super(c);
        context=c;
        inflateLayout();
        bindViews();
        loadSavedMobile();
    }

    private void loadSavedMobile()
    {
        SharedPreferences sp=context.getSharedPreferences("settings",context.MODE_PRIVATE);
        String mobile=sp.getString("Mobile","");
        mobileEditText.setText(mobile);
    }

    private void inflateLayout()
    {
        LinearLayout rootView=(LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.layout_mobile_certificate,null);
        this.addView(rootView);
    }
    private void bindViews()
    {
        findViewById(R.id.btn_accountresetmobile_confirm).setOnClickListener(clickListener);
        passwordToggleButton=(ImageButton)findViewById(R.id.ib_accountresetmobile_pwd);
        passwordToggleButton.setOnClickListener(clickListener);
        passwordEditText=(EditText)findViewById(R.id.et_accountresetmobile_pwd);
        mobileEditText=(EditText)findViewById(R.id.et_accountresetmobile_mobile);
        codeEditText=(EditText)findViewById(R.id.et_accountresetmobile_cercode);
        getCodeButton=(Button)findViewById(R.id.btn_accountresetmobile_cercode);
        getCodeButton.setOnClickListener(clickListener);
        TitleNormalLayout titleNormalLayout=(TitleNormalLayout)this.findViewById(R.id.titlenormal_mobilecertificate);
        titleNormalLayout.setTitle("手机认证");



    }
    private OnClickListener clickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.btn_accountresetmobile_confirm:

                    onConfirmClicked();
                    break;
                // Toggles between two input types. Only TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (144) is
                // treated as the visible state; any other type, including the initial one, switches
                // to it on the first tap.
                case R.id.ib_accountresetmobile_pwd:

                    //密码可见设置
                    if(passwordEditText.getInputType()==InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    {
                        // Sets the text class plus the password variation. That value differs from
                        // the bare visible-password type, so the next tap takes the else branch
                        // and reveals the text again.
                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        passwordToggleButton.setImageBitmap(AppUtils.readBitmap(context,R.drawable.ico_pwd_hide));
                    }else
                    {
                        // Sets the variation alone, without the text class bits. That exact value
                        // is what the check above compares against.
                        passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        passwordToggleButton.setImageBitmap(AppUtils.readBitmap(context,R.drawable.ico_pwd_show));
                    }

                    break;
                case R.id.btn_accountresetmobile_cercode:
                    checkMobileInput();

                    break;
            }

        }
    };

    private void checkMobileInput()
    {
         // A blank or whitespace-only number gets its own message before the format check in
         // AppUtils.isMobileNumber runs.
         mobileNumber=mobileEditText.getText().toString();
        if(mobileNumber.trim().length()==0)
        {
            Toast.makeText(context,"请输入手机号码！",Toast.LENGTH_SHORT).show();
            return;
        }
        //验证手机号码
        if (!AppUtils.isMobileNumber(mobileNumber)) {
            Toast.makeText(context, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
            return;
        }
        //获取验证码
        getMobileCheckCode();

    }
    private void onConfirmClicked()
    {
        // Checks run in order (number, password, code), and only the first failure is reported.
        // Nothing here trims the password or code, so whitespace-only input passes these checks.
        mobileNumber=mobileEditText.getText().toString();
        String password=passwordEditText.getText().toString();
        String code=codeEditText.getText().toString();
        if(!AppUtils.isMobileNumber(mobileNumber))
        {
            Toast.makeText(context, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
            return;
        }
        if(password.equals(""))
        {
            Toast.makeText(context, "请输入密码！", Toast.LENGTH_SHORT).show();
            return;
        }
        if(code.equals(""))
        {
            Toast.makeText(context, "请输入验证码！", Toast.LENGTH_SHORT).show();
            return;
        }
        submitCertification(password,code);


    }
    private void getMobileCheckCode()
    {

        new AsyncTask<Void,Void,String>()
        {
            boolean finished=false;
            Timer timer;
            // Timer fires once after 10 seconds. It acts only if the result has not arrived.
            private void startTimeout() {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!finished) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // Inside the TimerTask this call resolves to the TimerTask's own
                            // cancel, not the AsyncTask's. The request keeps running, and its
                            // result is still handled in onPostExecute after the timeout toast.
                            cancel();
                            // Runs on the Timer thread, which has no Looper of its own; Toast
                            // needs one, so it is posted to the main thread.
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
            protected String doInBackground(Void... args) {

                startTimeout();
                SharedPreferences sp=context.getSharedPreferences("settings",context.MODE_PRIVATE);
                int userid=sp.getInt("UserID",0);
                String code=sp.getString("Code","");

                // Sends the entered number together with the stored user id and code, which
                // default to 0 and an empty string.
                return ApiClient.getMobileCheckCode(mobileNumber,userid,code);
            }

            @Override
            protected void onPostExecute(String s) {

                finished=true;
                // Cancelling the timer here stops its thread and prevents the timeout toast from
                // appearing after a result has already been shown.
                if(timer!=null){
                    timer.cancel();
                }
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // Only "1" starts the countdown: 3*60*1000 = 180000 ms with a tick every 1000 ms.
                // "-3", "-4" and "-1" each have a message, and any other string shows the same
                // message as "-4".
                if(s.equals("1"))
                {
                    new CodeCountDownTimer (3*60*1000,1000).start();

                }else if(s.equals("-3"))
                {
                    Toast.makeText(context, "网络连接失败或数据异常，请稍后重试。", Toast.LENGTH_LONG).show();
                }
                else if(s.equals("-4"))
                {
                    Toast.makeText(context, "该手机号已经经过认证！", Toast.LENGTH_LONG).show();
                }
                else if(s.equals("-1"))
                {
                    Toast.makeText(context, "同一个ip一天内手机号注册超过20个！", Toast.LENGTH_LONG).show();
                }else
                {
                    Toast.makeText(context, "该手机号已经经过认证！", Toast.LENGTH_LONG).show();
                }
                super.onPostExecute(s);
            }

            @Override
            protected void onPreExecute() {
                // Sets setCancelable(false) on every run, so the user cannot close the dialog with
                // back while the request is pending.
                if(loadingDialog==null)
                {
                    loadingDialog=LoadingDialog.createDialog(context);

                }
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }
        }.execute();

    }

    private void submitCertification(final String password,final String code)
    {
        new AsyncTask<Void,Void,Integer>()
        {
            boolean finished=false;
            Timer timer;
            private void startTimeout() {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!finished) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            cancel();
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
            protected Integer doInBackground(Void... params) {
                startTimeout();
                SharedPreferences sp=context.getSharedPreferences("settings",context.MODE_PRIVATE);
                int userid=sp.getInt("UserID", 0);
                String mstrCode=sp.getString("Code", "");
               // Passes the user id, number, SMS code, password and stored code to
               // ApiClient.certificateMobile, which returns a numeric result code.
               return ApiClient.certificateMobile(userid,mobileNumber,code,password,mstrCode);

            }

            @Override
            protected void onPostExecute(Integer integer) {
                finished=true;
                if(timer!=null){
                    timer.cancel();
                }
                loadingDialog.dismiss();
                // Result codes: 1 is success, 2 is a wrong verification code, 0 is a wrong
                // password, -3 is a network error, and any other value falls into the
                // unknown-error branch.
                if(integer==1)
                {

                    Toast.makeText(context,"认证成功！",Toast.LENGTH_SHORT).show();
                    //保存手机信息
                    SharedPreferences sp=context.getSharedPreferences("settings",context.MODE_PRIVATE);
                    SharedPreferences.Editor spEditor=sp.edit();
                    // On success the certified number replaces both Mobile and UserName. The next
                    // construction of this layout will show it pre-filled.
                    spEditor.putString("Mobile",mobileNumber);
                    spEditor.putString("UserName", mobileNumber);
                    spEditor.commit();
                    ((Activity)context).finish();



                }else if(integer==2)
                {
                    Toast.makeText(context,"验证码错误，请重新填写！",Toast.LENGTH_SHORT).show();
                }else if(integer==0)
                {
                    Toast.makeText(context,"密码错误，请重新填写！",Toast.LENGTH_SHORT).show();
                }else if(integer==-3)
                {
                    Toast.makeText(context,"网络连接错误，请稍后重试！",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(context,"未知错误，请稍后重试！",Toast.LENGTH_SHORT).show();
                }


                super.onPostExecute(integer);
            }

            @Override
            protected void onPreExecute() {
                if(loadingDialog==null)
                {
                    loadingDialog=LoadingDialog.createDialog(context);
                }
                loadingDialog.setCancelable(false);

                loadingDialog.show();
                super.onPreExecute();
            }
        }.execute();



    }

    /**
     * Locks the get-code button while the requested code is still valid and unlocks it when the
     * countdown ends.
     */
    private  class CodeCountDownTimer extends CountDownTimer
    {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            // Restores the label, clickability, enabled state and green background that onTick
            // replaced.
            getCodeButton.setText("获取验证码");
            getCodeButton.setClickable(true);
            getCodeButton.setEnabled(true);
            getCodeButton.setBackgroundResource(R.drawable.btn_radius_green);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setClickable(false);
            getCodeButton.setEnabled(false);
            // Shows whole seconds left by integer division. For example, 179990 ms remaining
            // displays "179秒".
            getCodeButton.setText(millisUntilFinished / 1000 + "秒");
            getCodeButton.setBackgroundColor(context.getResources().getColor(R.color.grayDarkBg));
        }
    }

}
