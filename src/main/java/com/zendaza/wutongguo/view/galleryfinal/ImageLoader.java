package com.zendaza.wutongguo.view.galleryfinal;

import android.content.Context;
import android.widget.ImageView;

/**
 * How the photo picker loads a picture (a local path or a URL) into one of its image views.
 */
public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
