// Stand-in for JVerification (Jiguang one-tap sign-in, not served; it needs the carrier network and Jiguang's servers): events of the auth page (never shown, so never called).
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
