package com.zendaza.wutongguo.utils;

import android.content.Context;
import android.net.Uri;

/**
 * Path of a file chosen in a file manager; the same lookup as GetFilePathFromUri.
 */
public class FileUtil {

    /**
     * The chosen file's absolute path, or null when it cannot be found or copied.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        return GetFilePathFromUri.getFileAbsolutePath(context, uri);
    }
}
