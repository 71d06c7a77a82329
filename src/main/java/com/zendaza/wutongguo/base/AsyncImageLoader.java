/*
 * Fetches a bitmap off the main thread for one URL, stores it in a caller-supplied LruCache under
 * that URL, and shows it in the given ImageView. doInBackground loads the bitmap through
 * SimpleImageLoader and caches it. onPostExecute runs on the main thread and sets the image, first
 * passing it through Common.toRoundBitmap when the round flag is set. The header flag and context
 * only change the cached copy, which callers read back through getBitmapFromMemoryCache.
 */
package com.zendaza.wutongguo.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;

public class AsyncImageLoader extends AsyncTask<String, Void, Bitmap> {

    private ImageView image;
    private LruCache<String, Bitmap> lruCache;
    private Boolean IsRound =false;
    private Boolean IsPaHeader =false;
    private Context context;
    public AsyncImageLoader(ImageView image, LruCache<String, Bitmap> lruCache){
        this.image=image;
        this.lruCache=lruCache;
    }
    public AsyncImageLoader(ImageView image, LruCache<String, Bitmap> lruCache,Boolean IsRound){
        this.image=image;
        this.lruCache=lruCache;
        this.IsRound=IsRound;

    }

    public AsyncImageLoader(ImageView image, LruCache<String, Bitmap> lruCache,Boolean IsRound,Boolean IsHeader,Context context){
        this.image=image;
        this.lruCache=lruCache;
        this.IsRound=IsRound;
        this.IsPaHeader=IsHeader;
        this.context=context;
    }
    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmap = null;
        try {
            // Only params[0] is used. A failed load is printed and leaves bitmap null, so nothing
            // is cached and onPostExecute returns without touching the view.
            bitmap = SimpleImageLoader.getBitmap(params[0]);

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            addBitmapToMemoryCache(params[0], bitmap);
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
         if(bitmap==null) return;
         if(IsRound==true){
             Bitmap bitmap1=Common.toRoundBitmap(bitmap);
             image.setImageBitmap(bitmap1);
         }else{
             image.setImageBitmap(bitmap);
         }

    }

    /**
     * With the header flag, the cached copy goes through toRoundBitmap and is scaled to 50 dp
     * square, using the context for dip2px. The unchanged bitmap still goes to the view. An
     * existing key is never replaced, so the first bitmap stored for a URL stays.
     */
    private void addBitmapToMemoryCache(String key, Bitmap bitmap){
        if(IsPaHeader==true)
        {
            bitmap=Common.toRoundBitmap(bitmap);
            bitmap=Common.zoomImage(bitmap,Common.dip2px(context,50),Common.dip2px(context,50));

        }
        if (getBitmapFromMemoryCache(key) == null) {
            lruCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemoryCache(String key){

        return lruCache.get(key);
    }
}
