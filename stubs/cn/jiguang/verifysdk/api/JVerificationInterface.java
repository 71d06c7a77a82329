// Stand-in for JVerification (Jiguang one-tap sign-in, not served; it needs the carrier network and Jiguang's servers): verification is never available and every request reports a failure code, so the app falls back to SMS login.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    /** Failure codes reported by the stand-in (success would be 7000, 6000 and 2000). */
    private static final int PRE_LOGIN_FAILED = 7001;
    private static final int LOGIN_AUTH_FAILED = 6001;
    private static final int GET_TOKEN_FAILED = 2001;
    private static final String NOT_AVAILABLE = "JVerification stand-in: one-tap sign-in is not available";

    private JVerificationInterface() {
    }

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /** Always false: there is no carrier verification here. */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeoutMs, final PreLoginListener listener) {
        post(() -> listener.onResult(PRE_LOGIN_FAILED, NOT_AVAILABLE));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    /** No auth page is shown; the listener gets a failure code. */
    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        post(() -> listener.onResult(LOGIN_AUTH_FAILED, NOT_AVAILABLE, ""));
    }

    public static void getToken(Context context, int timeoutMs, final VerifyListener listener) {
        post(() -> listener.onResult(GET_TOKEN_FAILED, NOT_AVAILABLE, ""));
    }

    public static void clearPreLoginCache() {
    }

    public static void dismissLoginAuthActivity() {
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
