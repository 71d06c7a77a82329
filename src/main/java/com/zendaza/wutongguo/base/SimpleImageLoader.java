/*
 * Wraps ImageUtils.returnBitMap so that a failed download comes back as an IOException, not as
 * null.
 */
package com.zendaza.wutongguo.base;

import android.graphics.Bitmap;

import com.zendaza.wutongguo.utils.ImageUtils;

import java.io.IOException;

/**
 * Downloads a picture for AsyncImageLoader.
 */
public class SimpleImageLoader {

    public static Bitmap getBitmap(String url) throws IOException {
        Bitmap bitmap = ImageUtils.returnBitMap(url);
        // The message carries the URL, and callers handle a single failure path.
        if (bitmap == null) {
            throw new IOException("no picture at " + url);
        }
        return bitmap;
    }
}
