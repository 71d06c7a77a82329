// Stand-in for the Baidu Map SDK (not served; the real one draws through native code): initialize does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private SDKInitializer() {
    }

    /** Nothing to set up: the stand-in map has no engine. */
    public static void initialize(Context context) {
    }
}
