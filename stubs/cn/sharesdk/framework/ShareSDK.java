// Stand-in for ShareSDK (Mob, not served; sign-in and sharing go through the installed WeChat/QQ/Weibo apps and Mob's servers): hands out Platforms that report every sign-in and share as failed.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
