// Stand-in for the Dingxiang captcha SDK (not served; the real one runs Dingxiang's web check): a plain view that passes anyone who taps it.
package com.dx.mobile.captcha;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * After startToLoad, each tap reports DXCAPTCHA_SUCCESS with a new made-up token (the WebView
 * argument is null). Nothing is checked: it only lets the SMS flows behind the captcha run.
 */
public class DXCaptchaView extends TextView {
    private DXCaptchaListener listener;

    public DXCaptchaView(Context context) {
        this(context, null);
    }

    public DXCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("点击完成验证");
        setOnClickListener(v -> {
            if (listener == null) return;
            Map<String, String> data = new HashMap<>();
            data.put("token", "dx-stand-in-" + UUID.randomUUID());
            listener.handleEvent(null, DXCaptchaEvent.DXCAPTCHA_SUCCESS, data);
        });
    }

    public void init(String appId) {
    }

    public void startToLoad(DXCaptchaListener listener) {
        this.listener = listener;
    }
}
