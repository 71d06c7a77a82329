package com.zendaza.wutongguo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.LruCache;

import com.zendaza.wutongguo.application.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers for local pictures: decoding them scaled down, compressing them for upload, reading a
 * file as the Base64 text the upload APIs expect, and a memory cache of decoded pictures by path.
 */
public class BitmapManagerUtils {

    /** Size limits for getSmallBitmap, in pixels. */
    private static final int SMALL_WIDTH = 480;
    private static final int SMALL_HEIGHT = 800;
    /** Size limits for the cached pictures of getImage (full-screen viewing), in pixels. */
    private static final int LARGE_WIDTH = 1080;
    private static final int LARGE_HEIGHT = 1920;
    /** JPEG quality of compressImage. */
    private static final int COMPRESS_QUALITY = 80;

    private static BitmapManagerUtils mInstance;

    private LruCache<String, Bitmap> mMemoryCache;

    private BitmapManagerUtils() {
        // An eighth of the memory the VM may use, counted in KB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized BitmapManagerUtils getInstance() {
        if (mInstance == null) {
            mInstance = new BitmapManagerUtils();
        }
        return mInstance;
    }

    /**
     * 带缓存读取图片: the picture at path, decoded at most screen-sized, from the memory cache when
     * it was read before. Returns null when the file cannot be decoded.
     */
    public Bitmap getImage(String path) {
        Bitmap bitmap = mMemoryCache.get(path);
        if (bitmap == null) {
            bitmap = decodeSampledBitmap(path, LARGE_WIDTH, LARGE_HEIGHT);
            if (bitmap != null) {
                mMemoryCache.put(path, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * The picture at filePath decoded at a reduced size (about 480 x 800 at most), for previews.
     * Returns null when the file cannot be decoded.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        return decodeSampledBitmap(filePath, SMALL_WIDTH, SMALL_HEIGHT);
    }

    /**
     * The whole content of the file at filePath as Base64 text on one line. Returns "" when the
     * file cannot be read.
     */
    public static String getImageBinary(String filePath) {
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes a reduced JPEG copy of the picture at filePath into the app's cache folder and
     * returns the copy's path. The copy keeps the original name with a ".jpg" extension. Returns
     * the original path when the picture cannot be decoded or written.
     */
    public static String compressImage(String filePath) {
        Bitmap bitmap = getSmallBitmap(filePath);
        if (bitmap == null) {
            return filePath;
        }
        Context context = MyApplication.mBaseContext;
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File outFile = new File(dir, name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outFile);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out)) {
                return filePath;
            }
            out.flush();
            return outFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return filePath;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * The power of two to divide the picture's sides by so it fits within reqWidth x reqHeight.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        while (height / inSampleSize > reqHeight || width / inSampleSize > reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
