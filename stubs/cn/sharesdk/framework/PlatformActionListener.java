// Stand-in for ShareSDK (Mob, not served; sign-in and sharing go through the installed WeChat/QQ/Weibo apps and Mob's servers): receives the outcome of a platform action.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
