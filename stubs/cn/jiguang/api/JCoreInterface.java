// Stand-in for JCore (Jiguang, not served): setWakeEnable does nothing.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    private JCoreInterface() {
    }

    public static void setWakeEnable(Context context, boolean enable) {
    }
}
