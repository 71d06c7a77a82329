// Stand-in for ShareSDK (Mob, not served; sign-in and sharing go through the installed WeChat/QQ/Weibo apps and Mob's servers): the platform's name, for ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
