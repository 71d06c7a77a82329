package com.zendaza.wutongguo.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers for picture cropping and for opening downloaded files in another app.
 */
public class FileUtils {

    /**
     * From Android 11 on, the media store Uri of the file made by the last createImageFile call.
     * The system cropper writes its result there, and the result handlers read it back from here.
     */
    public static Uri uri;

    /**
     * Makes the file a cropped (isCrop) or taken picture is to be written to, in the shared
     * Pictures folder under "wtgCrop", named after the current time. From Android 11 on the file
     * is also entered in the media store and its Uri kept in {@link #uri}, since the cropper may
     * only write there through that Uri. sourceUri is the picture being cropped; the new file does
     * not depend on it. Returns null when the file cannot be made.
     */
    public static File createImageFile(Context context, boolean isCrop, Uri sourceUri) {
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String fileName = "IMG_" + timeStamp + (isCrop ? "_CROP" : "") + ".jpg";
            File rootFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wtgCrop");
            File imageFile = new File(rootFile, fileName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "wtgCrop");
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return null;
                }
            } else {
                if (!rootFile.exists() && !rootFile.mkdirs()) {
                    return null;
                }
                if (!imageFile.exists() && !imageFile.createNewFile()) {
                    return null;
                }
            }
            return imageFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lets the user pick an app to open the file at filePath with; the file's type comes from its
     * extension. From Android 7 on the file is shared through the app's FileProvider.
     */
    public static void JumpFileSelect(Context context, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context.getApplicationContext(), "com.zendaza.wutongguo.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(file);
        }
        intent.setDataAndType(fileUri, getMimeType(file.getName()));
        Intent chooser = Intent.createChooser(intent, "选择打开方式");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * "application/pdf" for "cv.pdf"; any type for a name without a known extension.
     */
    private static String getMimeType(String fileName) {
        String type = null;
        int dot = fileName.lastIndexOf('.');
        if (dot >= 0 && dot < fileName.length() - 1) {
            String extension = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type == null ? "*/*" : type;
    }
}
