/*
 * Runs a two-step photo flow for an activity. showPicker records the target ImageView and starts
 * the camera or gallery for a result. The host activity passes the returned file to startCrop and
 * the crop result to handleCropResult, which shows the bitmap and uploads it on a background
 * thread. imageView is the only state kept between steps; it is set by the last showPicker call
 * and read when the crop comes back. All three request codes derive from one base, so a subclass
 * can move them together through the protected constructor.
 */
package com.zendaza.wutongguo.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.Webservice;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Takes the job seeker's photo: a popup offers the camera or the album; the activity hands the
 * picked file back to startCrop (or handlePhotoFile), and the cropped picture back to
 * handleCropResult (or handlePhotoData), which shows it in the view and uploads it (UploadPhoto).
 * Request codes: album 3021, crop 3022, camera 3023 (ImageUploader uses 4021 to 4023); the camera
 * writes .wutongguo/temp.jpg on the external storage, where the activities read it.
 */
public class PhotoPicker {

    /**
     * Held as an Activity because results must come back through startActivityForResult; the
     * constructor's cast throws ClassCastException for any other kind of Context.
     */
    protected final Activity activity;
    /**
     * The album uses this code as it is, the crop uses this code plus 1 and the camera this code
     * plus 2.
     */
    private final int albumRequestCode;
    private ImageView imageView;

    public PhotoPicker(Context context) {
        this(context, 3021);
    }

    protected PhotoPicker(Context context, int albumRequestCode) {
        this.activity = (Activity) context;
        this.albumRequestCode = albumRequestCode;
    }

    public void show(ImageView view) {
        showPicker(view);
    }

    public void showPicker(ImageView view) {
        imageView = view;
        View layout = LayoutInflater.from(activity).inflate(R.layout.popup_take_cp_picorphoto, null);
        // The popup is focusable and gets a background, so a touch outside it closes it.
        final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first for every button, so the cancel button just falls through
                // both branches.
                popup.dismiss();
                if (v.getId() == R.id.tv_camera) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes its picture to this file instead of returning it in the
                    // result, so the activity reads the file afterwards.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(cameraFile()));
                    // Lets the camera app write through the content uri that uriOf gives on newer
                    // systems.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    start(intent, albumRequestCode + 2);
                } else if (v.getId() == R.id.tv_picture) {
                    start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), albumRequestCode);
                }
            }
        };
        layout.findViewById(R.id.tv_camera).setOnClickListener(listener);
        layout.findViewById(R.id.tv_picture).setOnClickListener(listener);
        layout.findViewById(R.id.cancel_tv).setOnClickListener(listener);
        // With no ImageView, the window's decor view anchors the popup, because showAtLocation
        // needs a view attached to a window.
        popup.showAtLocation(view != null ? view : activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the picture in the system's crop screen, which returns a small square picture.
     */
    public void startCrop(File file) {
        // This is not a public platform action, so a device may have no app for it; start then
        // shows the no-app toast instead of throwing.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriOf(file), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // return-data puts the cropped bitmap in the result's data extra, where handleCropResult
        // reads it; the 150 by 150 size keeps that bitmap small enough to travel in an intent.
        intent.putExtra("return-data", true);
        start(intent, albumRequestCode + 1);
    }

    public void handlePhotoFile(File file) {
        startCrop(file);
    }

    public void handleCropResult(Intent data) {
        Bitmap photo = data.getParcelableExtra("data");
        // With no bitmap under data, the method stops before it touches the view or uploads
        // anything.
        if (photo == null) {
            return;
        }
        if (imageView != null) {
            imageView.setImageBitmap(photo);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The bitmap is compressed to JPEG at quality 100, then encoded with NO_WRAP so the Base64
        // text has no line breaks and fits in one request field.
        photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        final String stream = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        // The web call blocks, so it runs on a plain thread. The result toast is posted back to
        // the UI thread because a toast needs the main looper.
        new Thread() {
            @Override
            public void run() {
                final boolean uploaded = uploadPhoto(stream);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, uploaded ? "上传成功！" : "上传失败，请稍候重试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.start();
    }

    public void handlePhotoData(Intent data) {
        handleCropResult(data);
    }

    /**
     * Sends the picture (Base64 JPEG) as the logged-in job seeker's photo; runs off the main thread.
     */
    protected boolean uploadPhoto(String stream) {
        SharedPreferences settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // A missing UserID reads as 0 and a missing Code as an empty string. Only a result of
        // exactly 1 counts as uploaded; any other value shows the failure toast.
        return Webservice.UploadPhoto(settings.getInt("UserID", 0), stream, settings.getString("Code", "")) == 1;
    }

    private void start(Intent intent, int requestCode) {
        try {
            // Without an app for the intent, ActivityNotFoundException becomes a toast, and the
            // flow simply waits for the next tap.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相机或图库程序", Toast.LENGTH_SHORT).show();
        }
    }

    private static File cameraFile() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/.wutongguo");
        // The folder is made on demand; if it already exists, mkdirs leaves it as it is.
        dir.mkdirs();
        return new File(dir, "temp.jpg");
    }

    private Uri uriOf(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, "com.zendaza.wutongguo.fileProvider", file);
        }
        return Uri.fromFile(file);
    }
}
