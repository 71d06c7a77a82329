// Stand-in for MobSDK (not served): init does nothing and the privacy-policy grant completes at once.
package com.mob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobSDK {
    private MobSDK() {
    }

    public static void init(Context context) {
    }

    /** Reports onComplete(null) on the main thread; nothing is sent anywhere. */
    public static void submitPolicyGrantResult(boolean granted, final OperationCallback<Void> callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(null));
    }
}
