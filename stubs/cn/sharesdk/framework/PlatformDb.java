// Stand-in for ShareSDK (Mob, not served; sign-in and sharing go through the installed WeChat/QQ/Weibo apps and Mob's servers): a platform's stored sign-in data; there never is any.
package cn.sharesdk.framework;

public class PlatformDb {
    PlatformDb() {
    }

    /** The stored data as JSON: always an empty object. */
    public String exportData() {
        return "{}";
    }
}
