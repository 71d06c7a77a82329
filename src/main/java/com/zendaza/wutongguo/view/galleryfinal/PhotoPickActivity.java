/*
 * Launches the system image chooser, turns the chosen content URI into a file path, and reports
 * either a one-item PhotoInfo list or an error message. Both go through the callback and request
 * code held in GalleryFinal's static fields. The activity finishes once the pick has ended,
 * whatever the outcome.
 */
package com.zendaza.wutongguo.view.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zendaza.wutongguo.utils.GetFilePathFromUri;
import com.zendaza.wutongguo.view.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent screen behind GalleryFinal.openGallerySingle: opens the system image picker and
 * hands the picked photo's file path to GalleryFinal's callback. Backing out reports nothing.
 */
public class PhotoPickActivity extends Activity {

    private static final int PICK_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first creation; a recreated activity does not launch a second chooser,
        // and the result of the earlier request still comes to onActivityResult.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            try {
                // If starting the chooser throws, the failure is reported and the activity closes
                // rather than staying as an empty transparent screen.
                startActivityForResult(Intent.createChooser(intent, "请选择图片"), PICK_REQUEST_CODE);
            } catch (Exception e) {
                onFailure("没有可选择图片的应用");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            String path = GetFilePathFromUri.getFileAbsolutePath(this, data.getData());
            // A URI that gives a null or empty path is reported as a read failure, so no empty
            // path is ever handed back.
            if (TextUtils.isEmpty(path)) {
                onFailure("图片读取失败");
                return;
            }
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setPhotoPath(path);
            List<PhotoInfo> resultList = new ArrayList<>();
            resultList.add(photoInfo);
            // With no callback set the list is dropped, but the activity still finishes below.
            if (GalleryFinal.mCallback != null) {
                GalleryFinal.mCallback.onHanlderSuccess(GalleryFinal.mRequestCode, resultList);
            }
        }
        finish();
    }

    private void onFailure(String errorMsg) {
        if (GalleryFinal.mCallback != null) {
            GalleryFinal.mCallback.onHanlderFailure(GalleryFinal.mRequestCode, errorMsg);
        }
        finish();
    }
}
