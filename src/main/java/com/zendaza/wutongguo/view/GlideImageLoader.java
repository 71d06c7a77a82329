package com.zendaza.wutongguo.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.view.galleryfinal.ImageLoader;

/**
 * Photo picker image loader backed by Glide. A failed load shows the loading-failure picture.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.icon_loading_failure)
                .error(R.mipmap.icon_loading_failure)
                .into(imageView);
    }
}
