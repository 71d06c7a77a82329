// Stand-in for the Dingxiang captcha SDK (not served): receives the captcha outcome; on success the map holds "token".
package com.dx.mobile.captcha;

import android.webkit.WebView;

import java.util.Map;

public interface DXCaptchaListener {
    void handleEvent(WebView webView, DXCaptchaEvent event, Map<String, String> data);
}
