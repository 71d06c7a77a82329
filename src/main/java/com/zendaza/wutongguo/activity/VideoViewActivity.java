/*
 * Shows a video page in a WebView: the URL comes from the VideoUrl extra, a loading dialog covers
 * each page load, and the WebView is paused, resumed and destroyed with the activity's lifecycle.
 */
package com.zendaza.wutongguo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.LoadingDialog;

public class VideoViewActivity extends BaseActivity
{
  private LoadingDialog loadingDialog;
  private WebView webView;
  private TitleNormalLayout titleLayout;
  private String videoUrl = "";
 
  private void initViews()
  {
    this.webView = ((WebView) findViewById(R.id.wb_video_view));

    this.titleLayout = ((TitleNormalLayout) findViewById(R.id.titlenormal_video_view));
    this.titleLayout.setTitle("视频播放");
  }

  /**
   * If the extra is absent, videoUrl becomes null and replaces the empty default.
   */
  private void readVideoUrl()
  {
    this.videoUrl = getIntent().getStringExtra("VideoUrl");
  }

  private void loadVideo()
  {
    if (this.loadingDialog == null)
    {
      this.loadingDialog = LoadingDialog.create(this);
    }

    this.loadingDialog.setCancelable(false);
    this.loadingDialog.show();
    // JavaScript is enabled before the first load so scripts on the page can run.
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.setWebViewClient(new WebViewClient()
    {
      public void onPageFinished(WebView view, String url)
      {
        super.onPageFinished(view, url);
        VideoViewActivity.this.loadingDialog.dismiss();
      }

      // Each navigation, including links followed below, shows the dialog again, and
      // onPageFinished closes it.
      public void onPageStarted(WebView view, String url, Bitmap favicon)
      {
        super.onPageStarted(view, url, favicon);
        if (VideoViewActivity.this.loadingDialog == null)
        {
          VideoViewActivity.this.loadingDialog = LoadingDialog.create(VideoViewActivity.this);
        }

        VideoViewActivity.this.loadingDialog.setCancelable(false);
        VideoViewActivity.this.loadingDialog.show();
      }

      // Loading the URL in the same view and returning true keeps every link inside this WebView.
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        view.loadUrl(url);
        return true;
      }
    });
    this.webView.loadUrl(this.videoUrl);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_weixin);
    initViews();
    readVideoUrl();
    loadVideo();
  }

  protected void onStop()
  {
    super.onStop();
    // Pausing the WebView here stops playback as soon as the activity is no longer visible.
    this.webView.onPause();
  }

  /**
   * Resumes the WebView that onStop paused.
   */
  protected void onRestart()
  {
    super.onRestart();
    this.webView.onResume();
  }

  /**
   * Releases the WebView once the activity is gone; it must not be used after this.
   */
  protected void onDestroy()
  {
    super.onDestroy();
    this.webView.destroy();
  }

}
