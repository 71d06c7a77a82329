// Stand-in for JVerification (Jiguang one-tap sign-in, not served; it needs the carrier network and Jiguang's servers): the loginAuth / getToken result.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
