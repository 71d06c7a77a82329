// Stand-in for ShareSDK (Mob, not served; sign-in and sharing go through the installed WeChat/QQ/Weibo apps and Mob's servers): the share panel; show() only logs that sharing is not available.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {
    private String title;
    private String url;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    /** No platform is ever picked, so the callback is never called. */
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }

    public void show(Context context) {
        Log.w("OnekeyShare", "ShareSDK stand-in: no share panel; not shared: " + title + " " + url);
    }
}
