/*
 * Builds ShareSDK share requests for a named platform and starts them. share sends a webpage card
 * made from a title, text, link and image URL, and arranges title and text differently per
 * platform. sharePicture sends a bitmap as a plain image. Each call creates its own ShareParams,
 * looks the platform up by name through ShareSDK.getPlatform, attaches a fresh listener and calls
 * share, so calls keep no state between them. A private helper wraps the first byte read from a
 * stream in an array.
 */
package com.zendaza.wutongguo.utils;

import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ShareSdkUtils {

    public static void share(String site, String title, String text, String webUrl, String imgUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // WeChat Moments and WeChat Favorites get the text folded into the title after a newline.
        if (site.equals(WechatMoments.NAME) || site.equals(WechatFavorite.NAME)) {
            sp.setTitle(title + "\n" + text);
        } else {
            sp.setTitle(title);
        }
        sp.setTitleUrl(webUrl);
        // Sina Weibo gets title, newline, text and link joined into the text, with no separator
        // before the link: title "A", text "B" and url "u" give "A\nBu". Other platforms get the
        // text alone, and the link goes through setUrl.
        if (site.equals(SinaWeibo.NAME)) {
            sp.setText(title + "\n" + text + webUrl);
        } else {
            sp.setText(text);
            sp.setUrl(webUrl);
        }
        sp.setImageUrl(imgUrl);
        Platform pf = ShareSDK.getPlatform(site);
        // These callbacks only log the outcome; onError does not log the throwable.
        pf.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                LogUtils.INSTANCE.logE( "===分享===", "错误");
            }
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                LogUtils.INSTANCE.logE( "===分享===", "完成");
            }
            @Override
            public void onCancel(Platform platform, int action) {
                LogUtils.INSTANCE.logE( "===分享===", "取消");
            }
        });
        pf.share(sp);
    }


    public static void sharePicture(String site, Bitmap bitmap) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);//图片
        sp.setTitleUrl("");
        sp.setTitle("");
        sp.setText("");
        sp.setUrl("");
        // The bitmap is passed as image data rather than as a URL. Errors print their stack trace,
        // and cancel and complete are ignored.
        sp.setImageData(bitmap);
        Platform pf = ShareSDK.getPlatform(site);
        //监听回调
        pf.setPlatformActionListener(new PlatformActionListener() {
            public void onError(Platform platform, int action, Throwable throwable) {
                throwable.printStackTrace();
            }
            public void onCancel(Platform platform, int action) {
            }
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            }
        });
        pf.share(sp);
    }

    /**
     * 读取流的第一个字节
     *
     * @param inStream
     * @return 字节数组，流为空时返回null
     */
    private static byte[] InputStreamToByte(InputStream inStream) {
        // Returns a one-element array, or null when the stream is already at its end or the read
        // throws.
        ByteArrayOutputStream bytestreams = new ByteArrayOutputStream();
        int ch;
        try {
            ch = inStream.read();
            if (ch != -1) {
                bytestreams.write(ch);
                byte data[] = bytestreams.toByteArray();
                bytestreams.close();
                return data;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
