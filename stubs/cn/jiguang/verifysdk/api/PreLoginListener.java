// Stand-in for JVerification (Jiguang one-tap sign-in, not served; it needs the carrier network and Jiguang's servers): the preLogin result.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
