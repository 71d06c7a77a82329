// Stand-in for the Dingxiang captcha SDK (not served; the real one runs Dingxiang's web check): the captcha outcome.
package com.dx.mobile.captcha;

public enum DXCaptchaEvent {
    DXCAPTCHA_SUCCESS,
    DXCAPTCHA_FAIL
}
