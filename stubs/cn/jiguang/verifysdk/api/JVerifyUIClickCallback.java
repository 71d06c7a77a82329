// Stand-in for JVerification (Jiguang one-tap sign-in, not served; it needs the carrier network and Jiguang's servers): a click on a custom view of the auth page (never shown, so never called).
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
