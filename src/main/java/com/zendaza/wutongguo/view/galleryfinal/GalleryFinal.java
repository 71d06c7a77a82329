package com.zendaza.wutongguo.view.galleryfinal;

import android.content.Intent;

import com.zendaza.wutongguo.view.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Entry point of the photo picker. init stores the set-up the picker works with; the app calls it
 * once at start-up and again when the recruiter side starts. openGallerySingle lets the user pick
 * one photo and reports its file path to the callback under the caller's request code.
 */
public class GalleryFinal {

    private static CoreConfig mCoreConfig;
    static int mRequestCode;
    static OnHanlderResultCallback mCallback;

    public static void init(CoreConfig coreConfig) {
        mCoreConfig = coreConfig;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        mRequestCode = requestCode;
        mCallback = callback;
        Intent intent = new Intent(mCoreConfig.getContext(), PhotoPickActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mCoreConfig.getContext().startActivity(intent);
    }

    public interface OnHanlderResultCallback {

        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
