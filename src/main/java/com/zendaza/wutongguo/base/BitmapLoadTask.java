package com.zendaza.wutongguo.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

/**
 * The older screens' name for AsyncImageLoader: loads a picture by URL into the view through a
 * shared memory cache, which they read first.
 */
public class BitmapLoadTask extends AsyncImageLoader {

    public BitmapLoadTask(ImageView image, LruCache<String, Bitmap> cache) {
        super(image, cache);
    }

    public BitmapLoadTask(ImageView image, LruCache<String, Bitmap> cache, Boolean isRound, Boolean isHeader, Context context) {
        super(image, cache, isRound, isHeader, context);
    }

    public Bitmap getCachedBitmap(String url) {
        return getBitmapFromMemoryCache(url);
    }

    public Bitmap getBitmapFromCache(String url) {
        return getBitmapFromMemoryCache(url);
    }
}
