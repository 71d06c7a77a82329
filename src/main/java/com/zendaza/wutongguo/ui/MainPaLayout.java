/*
 * Builds the job-seeker "mine" page. The constructor inflates layout_main_pa and binds its views.
 * refreshLoginState, called from outside, reads the login flag, user id and code from the
 * "settings" preferences, then either shows the logged-out state or starts loadUser. loadUser
 * fetches a UserInfo on an AsyncTask behind a loading dialog and a 10-second timeout toast;
 * fillUserInfo then fills the views and writes name, email and mobile back to the same
 * preferences. A stored photo is downloaded and scaled by PhotoLoadThread and handed to the UI
 * through uiHandler and photoUpdater, while taps route to activities, sending logged-out users to
 * LoginActivity for most entries.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.IndexMsgCount;
import com.zendaza.wutongguo.model.UserInfo;
import com.zendaza.wutongguo.activity.AccountNormalActivity;
import com.zendaza.wutongguo.activity.ApplyLogActivity;
import com.zendaza.wutongguo.activity.ApplyNoticeActivity;
import com.zendaza.wutongguo.activity.CvEditActivity;
import com.zendaza.wutongguo.activity.FeedBackActivity;
import com.zendaza.wutongguo.activity.LoginActivity;
import com.zendaza.wutongguo.activity.MobileCertificateActivity;
import com.zendaza.wutongguo.activity.MyAttationActivity;
import com.zendaza.wutongguo.activity.MyTalentActivity;
import com.zendaza.wutongguo.activity.PaSwitchIdentityActivity;
import com.zendaza.wutongguo.activity.SettingsActivity;
import com.zendaza.wutongguo.activity.SiteNewsActivity;
import com.zendaza.wutongguo.personal.mine.MyOrderActivity;
import com.zendaza.wutongguo.base.ShareHelper;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.widget.LoadingDialog;
import com.zendaza.wutongguo.widget.PhotoPicker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class MainPaLayout extends FrameLayout {

    private Context context;
    /**
     * Read from the BeLogined preference by refreshLoginState. The click listener unboxes it, so
     * refreshLoginState has to run before the first tap on any item that checks it.
     */
    private Boolean isLogined;
    /**
     * Used both for the user-info request and to build the photo folder in PhotoLoadThread; it is
     * 0 when no UserID is stored.
     */
    private int userId;
    private LinearLayout contentView;
    private ImageView photoView;
    private TextView nameView;
    private TextView emailView;
    private TextView mobileView;
    private TextView loginView;
    private TextView mobileCertView;
    private TextView znwsView;
    private TextView ypyxView;
    private ImageButton takePhotoButton;
    private LinearLayout infoLayout;
    /**
     * Replaced each time loadUser completes, with null when the request returns null; fillUserInfo
     * and PhotoLoadThread read it.
     */
    private UserInfo user;
    private LoadingDialog loadingDialog;
    /**
     * Created anew on every photo tap by a logged-in user; handlePhotoFile and setPicToView
     * forward to the instance created last.
     */
    private PhotoPicker photoPicker;
    /**
     * Created in the field initializer, so it binds to the looper of the thread that constructs
     * the view. The Timer task and PhotoLoadThread post their UI work through it.
     */
    private Handler uiHandler=new Handler();
    /**
     * Written on PhotoLoadThread and read by photoUpdater once the post has moved control to the
     * UI thread.
     */
    private Bitmap photo;
    /**
     * Set on the UI thread by photoUpdater and cleared by refreshLoginState on logout. While it is
     * true, fillUserInfo stops downloading the photo again on later refreshes.
     */
    private Boolean photoLoaded=false;

    public MainPaLayout(Context context){
        super(context);
        this.context=context;
        initView();
        // bindViews has to follow initView, because findViewById only finds the views once the
        // inflated content is attached as a child.
        bindViews();
    }

    private void bindViews(){
        photoView=(ImageView) findViewById(R.id.iv_mainpa_paphoto);
        photoView.setOnClickListener(clickListener);
        takePhotoButton=(ImageButton)findViewById(R.id.ib_mainpa_patakephoto);
        findViewById(R.id.ib_mainpa_setting).setOnClickListener(clickListener);
        findViewById(R.id.tv_mainpa_feedback).setOnClickListener(clickListener);
        findViewById(R.id.tv_mainpa_account).setOnClickListener(clickListener);
        findViewById(R.id.tv_mainpa_test).setOnClickListener(clickListener);
        findViewById(R.id.rl_mainpa_applylog).setOnClickListener(clickListener);
        findViewById(R.id.rl_mainpa_myattention).setOnClickListener(clickListener);
        findViewById(R.id.tv_mainpa_sitenews).setOnClickListener(clickListener);
        findViewById(R.id.tv_mainpa_my_order).setOnClickListener(clickListener);
        findViewById(R.id.rl_mainpa_applynotice).setOnClickListener(clickListener);
        findViewById(R.id.tv_mainpa_cvedit).setOnClickListener(clickListener);
        findViewById(R.id.tv_mainpa_share).setOnClickListener(clickListener);
        findViewById(R.id.tv_mainpa_switchidentity).setOnClickListener(clickListener);
        nameView=(TextView)findViewById(R.id.tv_mainpa_paname);
        emailView=(TextView) findViewById(R.id.tv_mainpa_email);
        mobileView=(TextView) findViewById(R.id.tv_mainpa_mobile);
        mobileCertView=(TextView) findViewById(R.id.tv_mainpa_mobilecer);
        loginView=(TextView)findViewById(R.id.tv_mainpa_login);
        loginView.setOnClickListener(clickListener);
        znwsView = (TextView) findViewById(R.id.mine_znws_tv);
        ypyxView = (TextView) findViewById(R.id.mine_ypyx_tv);
        infoLayout=(LinearLayout)findViewById(R.id.ll_mainpa_painfo_full);
    }

    private void initView() {
        contentView=(LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.layout_main_pa,null);
        addView(contentView);
    }

    /**
     * One listener serves every tappable item. Each case either sets targetIntent and breaks to
     * the single startActivity at the end, or returns after handling the tap itself. targetIntent
     * keeps the last intent between taps, and every break path assigns it first.
     */
    private View.OnClickListener clickListener=new OnClickListener() {
        Intent targetIntent;
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_mainpa_paphoto:
                    // A logged-out tap on the photo opens login instead of the picker.
                    if(!isLogined){
                        targetIntent=new Intent(context,LoginActivity.class);
                        break;
                    }
                    photoPicker = new PhotoPicker(context);
                    photoPicker.show(photoView);
                    return;
                case R.id.tv_mainpa_login:
                    targetIntent=new Intent(context,LoginActivity.class);
                    break;
                case R.id.rl_mainpa_applylog:
                    targetIntent=isLogined?new Intent(context,ApplyLogActivity.class):new Intent(context,LoginActivity.class);
                    break;
                case R.id.rl_mainpa_applynotice:
                    targetIntent=isLogined?new Intent(context,ApplyNoticeActivity.class):new Intent(context,LoginActivity.class);
                    break;
                case R.id.rl_mainpa_myattention:
                    targetIntent=isLogined?new Intent(context,MyAttationActivity.class):new Intent(context,LoginActivity.class);
                    break;
                case R.id.tv_mainpa_sitenews:
                    targetIntent=isLogined?new Intent(context,SiteNewsActivity.class):new Intent(context,LoginActivity.class);
                    break;
                case R.id.tv_mainpa_my_order:
                    targetIntent=isLogined?new Intent(context,MyOrderActivity.class):new Intent(context,LoginActivity.class);
                    break;
                case R.id.tv_mainpa_feedback:
                    targetIntent=new Intent(context,FeedBackActivity.class);
                    break;
                // This row only has the listener while the mobile is unverified; fillUserInfo
                // attaches and removes it.
                case R.id.tv_mainpa_mobilecer:
                    targetIntent=new Intent(context, MobileCertificateActivity.class);
                    break;
                case R.id.tv_mainpa_account:
                    targetIntent=isLogined?new Intent(context,AccountNormalActivity.class):new Intent(context,LoginActivity.class);
                    break;
                case R.id.tv_mainpa_test:
                    if(!isLogined){
                        targetIntent=new Intent(context,LoginActivity.class);
                        break;
                    }
                    // The assessment page takes the user id and login code straight from
                    // preferences as query parameters, and MyTalentActivity receives the title and
                    // the built URL as extras.
                    SharedPreferences pref=context.getSharedPreferences("settings",Context.MODE_PRIVATE);
                    targetIntent=new Intent(context,MyTalentActivity.class);
                    targetIntent.putExtra("Title","我的测评");
                    targetIntent.putExtra("Url","https://m.jobsite.example/personal/assess/mytest?paMainID="+pref.getInt("UserID",0)+"&code="+pref.getString("Code","")+"&privi=authorize");
                    break;
                case R.id.tv_mainpa_cvedit:
                    targetIntent=isLogined?new Intent(context,CvEditActivity.class):new Intent(context,LoginActivity.class);
                    break;
                case R.id.ib_mainpa_setting:
                    targetIntent=new Intent(context,SettingsActivity.class);
                    break;
                case R.id.tv_mainpa_share:
                    // Sharing opens no activity from here, so this case returns before
                    // startActivity.
                    ShareHelper shareHelper = new ShareHelper();
                    shareHelper.share(context,"http://m.jobsite.example/home/app",212,"","","");
                    return;
                case R.id.tv_mainpa_switchidentity:
                    targetIntent=new Intent(context,PaSwitchIdentityActivity.class);
                    break;
                default:
                    return;
            }
            context.startActivity(targetIntent);
        }
    };

    /**
     * Runs on the UI thread from onPostExecute, only with a non-null user. It updates the views
     * and batches every preference write in one editor, committed at the end.
     */
    private void fillUserInfo(){
        SharedPreferences.Editor editor=context.getSharedPreferences("settings",Context.MODE_PRIVATE).edit();
        String name="";
        if(!user.getName().equals("")){
            nameView.setVisibility(VISIBLE);
            String tmpName=user.getName();
            // Long names are cut for display, e.g. a nine-character name shows its first six
            // characters then …, while the full name is what goes into the Name preference.
            if(tmpName.length()>6){
                tmpName=tmpName.substring(0,6)+"…";
            }
            nameView.setText(tmpName);
            name=user.getName();
        }
        else{
            nameView.setVisibility(GONE);
        }
        // An empty name is stored as the empty string, replacing any earlier Name value.
        editor.putString("Name",name);
        emailView.setText(user.getEmail());
        editor.putString("Email",user.getEmail());
        // With an empty mobile neither the mobile row nor the Mobile preference is touched, so
        // what was there before stays.
        if(!user.getMobile().equals("")){
            findViewById(R.id.ll_mainpa_mobile).setVisibility(VISIBLE);
            mobileView.setText(user.getMobile());
            editor.putString("Mobile",user.getMobile());
        }
        // With no photo name the placeholder and camera button are shown. Otherwise a download
        // starts only while photoLoaded is false, so later refreshes reuse the image already
        // shown.
        if(user.getPhoto().equals("")){
            photoView.setImageResource(R.drawable.pic_mainpa_nophoto);
            takePhotoButton.setVisibility(VISIBLE);
        }
        else if(!photoLoaded){
            PhotoLoadThread photoLoadThread=new PhotoLoadThread();
            photoLoadThread.start();
        }
        // Each flag is compared to the string "1"; null or any other value hides its badge.
        if ("1".equals(user.getZnwsFlag())){
            znwsView.setVisibility(VISIBLE);
        } else {
            znwsView.setVisibility(GONE);
        }
        if ("1".equals(user.getYpyxFlag())){
            ypyxView.setVisibility(VISIBLE);
        } else {
            ypyxView.setVisibility(GONE);
        }
        if(user.isMobileVerified()){
            mobileCertView.setText("手机已认证");
            mobileCertView.setTextColor(context.getResources().getColor(R.color.fontColorGray3));
            Drawable gtIcon= getResources().getDrawable(R.drawable.ico_mainpa_mobile_cer);
            gtIcon.setBounds(0, 0, gtIcon.getMinimumWidth(), gtIcon.getMinimumHeight());
            mobileCertView.setCompoundDrawables(gtIcon,null,null,null);
            // Verified numbers lose the click, so the certification screen can only be opened
            // while unverified.
            mobileCertView.setOnClickListener(null);
        }
        else{
            mobileCertView.setText("手机未认证");
            mobileCertView.setTextColor(context.getResources().getColor(R.color.fontColorGreen));
            Drawable gtIcon= getResources().getDrawable(R.drawable.ico_mainpa_mobile_uncer);
            gtIcon.setBounds(0, 0, gtIcon.getMinimumWidth(), gtIcon.getMinimumHeight());
            mobileCertView.setCompoundDrawables(gtIcon,null,null,null);
            mobileCertView.setOnClickListener(clickListener);
        }
        // commit writes the batched values synchronously on the UI thread.
        editor.commit();
    }

    /**
     * Call whenever the login state may have changed. Logging out resets the photo and
     * photoLoaded, so the next login downloads the photo again. While logged in, every call starts
     * a fresh user load.
     */
    public void refreshLoginState(){
        SharedPreferences pref=context.getSharedPreferences("settings",Context.MODE_PRIVATE);
        isLogined=pref.getBoolean("BeLogined",false);
        userId=pref.getInt("UserID",0);
        String code=pref.getString("Code","");
        if(!isLogined){
            photoView.setImageResource(R.drawable.pic_login_head);
            photoLoaded=false;
            infoLayout.setVisibility(GONE);
            loginView.setVisibility(VISIBLE);
            takePhotoButton.setVisibility(GONE);
        }
        else{
            infoLayout.setVisibility(VISIBLE);
            loginView.setVisibility(GONE);
            loadUser(code);

        }
    }

    /**
     * _code is sent unchanged to ApiClient.getUserInfo together with the userId field.
     */
    private void loadUser(final String _code){
        AsyncTask<Void,Void,UserInfo> userLoadTask=new AsyncTask<Void, Void, UserInfo>() {
            // Set on the UI thread in onPostExecute and read on the Timer thread; until it is set,
            // the timeout task may still act.
            boolean finished=false;
            Timer timer;
            @Override
            protected void onPreExecute() {
                // The dialog is created on the first load and reused by later loads; it cannot be
                // cancelled by the user.
                if(loadingDialog==null){
                    loadingDialog = LoadingDialog.create(context);
                }
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }

            @Override
            protected UserInfo doInBackground(Void... params) {
                // show a timeout hint if the request has not finished after 10 seconds
                timer=new Timer();
                // Runs on the Timer thread after 10000 ms. Toast needs a Looper on its calling
                // thread, so the toast is posted through uiHandler. The request itself keeps running,
                // and its result is still delivered after the timeout.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // If the response arrived first, finished is true and the task does
                        // nothing.
                        if (!finished) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // This is TimerTask.cancel, which stops only this task; the Timer
                            // itself is cancelled in onPostExecute.
                            cancel();
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context,"连接超时！请检查网络",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                },10000);
                // Blocking network call made on the AsyncTask worker thread.
                return ApiClient.getUserInfo(userId,_code);
            }

            @Override
             protected void onPostExecute(UserInfo result) {
                // Stops the pending timeout so no toast appears after a response.
                finished=true;
                if(timer!=null){
                    timer.cancel();
                }
                // user is replaced even with null. A null result then skips fillUserInfo, leaving
                // the previous view contents in place.
                user=result;
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                if(result==null){
                    return;
                }
                fillUserInfo();
                super.onPostExecute(result);
            }
        };
        userLoadTask.execute();
    }

    /**
     * Each red point shows for a count above zero and hides otherwise; the counts object must be
     * non-null.
     */
    public void showRedPoints(IndexMsgCount indexMsgCount){
        if(indexMsgCount.getApplyLogCount()>0){
            findViewById(R.id.tv_mainpa_applylog_redpoint).setVisibility(VISIBLE);
        }
        else{
            findViewById(R.id.tv_mainpa_applylog_redpoint).setVisibility(GONE);
        }
        if(indexMsgCount.getApplyNoticeCount()>0){
            findViewById(R.id.tv_mainpa_applynotice_redpoint).setVisibility(VISIBLE);
        }
        else{
            findViewById(R.id.tv_mainpa_applynotice_redpoint).setVisibility(GONE);
        }
        if(indexMsgCount.getAttentionCount()>0){
            findViewById(R.id.tv_mainpa_myattention_redpoint).setVisibility(VISIBLE);
        }
        else{
            findViewById(R.id.tv_mainpa_myattention_redpoint).setVisibility(GONE);
        }
    }

    /**
     * Needs user set with a non-empty photo name, which fillUserInfo checks before starting the
     * thread.
     */
    private class PhotoLoadThread extends Thread{

        /**
         * Opens an HTTP connection and decodes the response body as a bitmap; it returns null when
         * the request or the decoding fails.
         */
        private Bitmap downloadBitmap(String pathUrl){
            URL url=null;
            try {
                url=new URL(pathUrl);
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }

            Bitmap bitmap=null;
            InputStream inStream;
            try {
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                inStream = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(inStream);
                inStream.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void run() {
            // photos are grouped in folders per 100000 users, named with a nine-digit zero-padded number
            int folderNo=((userId/100000)+1)*100000;
            String folderNoStr=String.valueOf(folderNo);
            // Left-pads to nine digits; the bound comes from folderNo, which does not change
            // inside the loop. Example: userId 123456 gives 123456/100000=1, (1+1)*100000=200000,
            // six digits, so three zeros are added for "000200000"; userId 0 gives "000100000".
            for(int i=1;i<=9-String.valueOf(folderNo).length();i++){
                folderNoStr="0"+folderNoStr;
            }
            String photoPath="http://down.photos.example/imagefolder/jobsite/Photo/"+"L"+folderNoStr+"/Processed/"+user.getPhoto();
            Log.i("photoPath",photoPath);

            String path=photoPath;
            // The placeholder drawable supplies the width and height the downloaded photo is
            // scaled to.
            Bitmap defaultBitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.pic_mainpa_nophoto);
            try {
                // Any exception while processing or scaling leaves photo unchanged and skips the
                // post, so the view keeps its current image and photoLoaded stays false.
                photo=AppUtils.scaleBitmap(AppUtils.processPhoto(downloadBitmap(path)), defaultBitmap.getWidth(), defaultBitmap.getHeight());
                uiHandler.post(photoUpdater);
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * Runs on the UI thread through uiHandler. Setting photoLoaded here stops further downloads
     * until a logout resets it.
     */
    Runnable photoUpdater=new Runnable() {
        @Override
        public void run() {
            photoLoaded=true;
            photoView.setImageBitmap(photo);
        }
    };

    /**
     * Both forwarders need a photo tap to have created photoPicker beforehand.
     */
    public void handlePhotoFile(File photoFile)
    {
        photoPicker.handlePhotoFile(photoFile);
    }

    public void setPicToView(Intent picdata)
    {
        photoPicker.handlePhotoData(picdata);
    }
}
