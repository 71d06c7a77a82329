/*
 * Fetches share text for a page from the web service, then opens the ShareSDK one-key share panel
 * with it. Either Share overload stores the context, link, page ID and item ID in fields, then
 * getMobileCheckCode starts an AsyncTask that calls Webservice.GetShareTitle in the background.
 * Its onPostExecute runs on the main thread, keeps the ShareInfo in a field and calls ShareOut,
 * which reads that field and the stored URLs to build the share. A 10-second timer started with
 * the request shows a network toast if no result has arrived by then.
 */
package com.zendaza.wutongguo.base;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zendaza.wutongguo.bean.ShareInfo;

import java.util.Timer;
import java.util.TimerTask;

public class ShareMain {

    /**
     * Callers pass these as PageID. The value reaches the service as decimal text, so RmSchool
     * goes out as "217".
     */
    public static final int MainApplyList = 101;
    public static final int PreachList = 102;
    public static final int GovList = 103;
    public static final int RmList = 104;
    public static final int PracticeList = 105;
    public static final int Top500List = 106;
    public static final int FamousList = 107;
    public static final int SchoolList = 108;
    public static final int CpMain=201;
    public static final int BrochureMain=202;
    public static final int JobMain=203;
    public static final int CpPreachMain=204;
    public static final int CpImageMain=205;
    public static final int BrandMain=206;
    public static final int RmMain=207;
    public static final int SchoolMain=208;
    public static final int CpJobList=209;
    public static final int TodayIssue=210;
    public static final int TodayEnd=211;
    public static final int ShareApp = 212;
    public static final int RmSchool = 217;
    private int intPageId;
    private String strID;
    private String strShareTitle = "";  //分享主标题
    private String strShareUrl = "";    //分享的URL
    private String strPicUrl = "";      //图片
    private String strContent="";       //内容
    private Context context;

    public void Share(Context context, String strShareUrl,int PageID,String strID) {
        this.context=context;
        this.strShareUrl = strShareUrl;
        intPageId = PageID;
        this.strID = strID;
        // This overload does not set strPicUrl, so ShareOut uses the fixed logo while that field
        // is still empty.
        strShareTitle="示例招聘 分享";
        getMobileCheckCode();
    }

    public void Share(Context context, String strShareUrl,int PageID,String strID,String strImgUrl,String Title) {
        this.context=context;
        this.strShareUrl = strShareUrl;
        intPageId = PageID;
        this.strID = strID;
        strPicUrl=strImgUrl;
        strShareTitle=Title+" 分享";
        getMobileCheckCode();
    }

    private ShareInfo shareInfo;

    //查询分享信息
    private void getMobileCheckCode() {
        new AsyncTask<Void, Void, ShareInfo>() {
            // Set on the main thread in onPostExecute and read on the timer thread to decide
            // whether the timeout toast is still needed.
            boolean isDone = false;

            Timer timer;

            @Override
            protected ShareInfo doInBackground(Void... params) {
                // The timer starts before the blocking call, so the 10000 ms countdown covers the
                // whole request.
                cancelSelfWhenTimeOut();
                ShareInfo result = Webservice.GetShareTitle(intPageId + "", strID);
                return result;
            }

            private void cancelSelfWhenTimeOut() {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The timeout only shows a toast. The request keeps running, so a reply
                        // that comes after 10 s still leads to ShareOut.
                        if (!isDone) {
                            // The timer thread has no looper, and a Toast needs one on the thread
                            // that creates it, so the toast is posted to the main thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast toast = Toast.makeText(context, "获取分享信息失败！请检查网络", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            });
                        }
                    }
                }, 10000);
            }

            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(ShareInfo result) {
                isDone = true;
                // Cancelling here stops a pending timeout toast once any result is back, including
                // null.
                if (timer != null) {
                    timer.cancel();
                }
                // A null result opens no share panel and leaves shareInfo unchanged.
                if (result == null) {
                    Toast.makeText(context, "网络连接失败或数据异常，请稍后重试。",Toast.LENGTH_LONG).show();
                    return;
                } else {
                    shareInfo = result;

                }
                ShareOut();
                super.onPostExecute(result);
            }
        }.execute();
    }

    private void ShareOut() {
        // ShareOut dereferences shareInfo, so it is only reached from onPostExecute after a
        // non-null result.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareInfo.getTitle());
        oks.setTitleUrl(strShareUrl);
        oks.setText(shareInfo.getContent1());
        // An empty picture URL, as left by the first Share overload, falls back to the fixed logo
        // image.
        if(strPicUrl.length()>0){
            oks.setImageUrl(strPicUrl);
        }else{
            oks.setImageUrl("http://m.jobsite.example/Content/CpFront/Images/ShareLogo.jpg");
        }
        oks.setUrl(strShareUrl);
        oks.setComment(shareInfo.getContent1());
        oks.setSite("示例招聘");
        oks.setSiteUrl("http://m.jobsite.example");
        // 微信朋友圈使用第二段内容作为标题和文本
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Every other platform keeps the title from getTitle and the text from getContent1
                // set above.
                if (platform.getName().equals(WechatMoments.NAME)) {
                    paramsToShare.setTitle(shareInfo.getContent2());
                    paramsToShare.setText(shareInfo.getContent2());
                }
            }});
        oks.show(context);


    }





}
