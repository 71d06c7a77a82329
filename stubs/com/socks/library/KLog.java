// Stand-in for KLog (com.socks.library, not served): logs through android.util.Log.
package com.socks.library;

import android.util.Log;

public class KLog {
    private KLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
