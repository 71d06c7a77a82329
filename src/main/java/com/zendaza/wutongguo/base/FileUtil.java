package com.zendaza.wutongguo.base;

import android.content.Context;
import android.net.Uri;

/**
 * The older screens' name for utils.FileUtil: the path of a picked file.
 */
public class FileUtil extends com.zendaza.wutongguo.utils.FileUtil {

    public static String getPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }
}
