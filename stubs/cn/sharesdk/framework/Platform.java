// Stand-in for ShareSDK (Mob, not served; sign-in and sharing go through the installed WeChat/QQ/Weibo apps and Mob's servers): showUser and share report onError (the platform's app is not installed) on the main thread; a sign-in succeeds only with an answer a test gave through answerNextSignIn; share logs (tag ShareSDK) the title and link it was given.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_IMAGE = 2;
    private static final int ACTION_USER_INFO = 8;
    private static final int ACTION_SHARE = 9;
    private static final Map<String, Map<String, String>> NEXT_SIGN_INS = new HashMap<>();

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener platformActionListener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        platformActionListener = listener;
    }

    public void SSOSetting(boolean disableSSO) {
    }

    /**
     * For tests: the answer of the platform named name to the next sign-in, what its app hands back
     * once the user agrees there (for WeChat: openid, unionid, nickname). That sign-in stores the
     * data in getDb() and calls onComplete with it on the main thread, as the real SDK calls back.
     */
    public static void answerNextSignIn(String name, Map<String, String> user) {
        synchronized (NEXT_SIGN_INS) {
            NEXT_SIGN_INS.put(name, new HashMap<>(user));
        }
    }

    /** Sign-in: fails with onError unless a test gave the answer (answerNextSignIn). */
    public void showUser(String account) {
        final Map<String, String> user;
        synchronized (NEXT_SIGN_INS) {
            user = NEXT_SIGN_INS.remove(name);
        }
        if (user == null) {
            reportNotInstalled(ACTION_USER_INFO);
            return;
        }
        final PlatformActionListener listener = platformActionListener;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            db.putAll(user);
            listener.onComplete(this, ACTION_USER_INFO, new HashMap<String, Object>(user));
        });
    }

    public void removeAccount(boolean removeCookie) {
    }

    /** Always fails with onError; logs what was to be shared. */
    public void share(ShareParams params) {
        Log.w("ShareSDK", "stand-in: not shared to " + name + ": " + params.title + " " + params.url);
        reportNotInstalled(ACTION_SHARE);
    }

    private void reportNotInstalled(final int action) {
        final PlatformActionListener listener = platformActionListener;
        if (listener == null) return;
        final Throwable error = new IllegalStateException(
                name + " is not installed (ShareSDK stand-in: sign-in and sharing are not available)");
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, action, error));
    }

    /** What to share. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
