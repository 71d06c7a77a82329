// Stand-in for ShareSDK (Mob, not served; sign-in and sharing go through the installed WeChat/QQ/Weibo apps and Mob's servers): a platform's stored sign-in data; empty until a sign-in is answered (see Platform.answerNextSignIn).
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> data = new LinkedHashMap<>();

    PlatformDb() {
    }

    void putAll(Map<String, String> values) {
        data.putAll(values);
    }

    /** The stored data as JSON (for WeChat: openid, unionid, nickname …); "{}" before a sign-in. */
    public String exportData() {
        return new JSONObject(data).toString();
    }
}
