package com.zendaza.wutongguo.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the Uri a file manager returns (a documents provider Uri, a media or downloads Uri, or a
 * file:// Uri) into an absolute file path. When the provider gives no readable path, which is the
 * usual case from Android 10 on, the file is copied into the app's cache folder under its own
 * name and the copy's path is returned.
 */
public class GetFilePathFromUri {

    /**
     * The file's absolute path, or null when it cannot be found or copied.
     */
    public static String getFileAbsolutePath(Context context, Uri fileUri) {
        // A null context or Uri ends the lookup at once with null.
        if (context == null || fileUri == null) {
            return null;
        }
        String path = null;
        if (ContentResolver.SCHEME_FILE.equals(fileUri.getScheme())) {
            path = fileUri.getPath();
        } else if (DocumentsContract.isDocumentUri(context, fileUri)) {
            String authority = fileUri.getAuthority();
            String docId = DocumentsContract.getDocumentId(fileUri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:Download/cv.pdf" is Download/cv.pdf on the main external storage.
                String[] split = docId.split(":");
                // Only the primary volume is mapped; an id for another volume, or one without a
                // colon, leaves path null, so the copy fallback handles it.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // "raw:/storage/emulated/0/Download/cv.pdf" gives
                // "/storage/emulated/0/Download/cv.pdf" directly.
                if (docId.startsWith("raw:")) {
                    path = docId.substring(4);
                } else {
                    try {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                        path = getDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        path = null;
                    }
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:31" is row 31 of the images table.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else if (split.length > 1) {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                if (contentUri != null && split.length > 1) {
                    // The row number after the colon is passed as a selection argument, not pasted
                    // into the selection text.
                    path = getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                }
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(fileUri.getScheme())) {
            path = getDataColumn(context, fileUri, null, null);
        }
        if (TextUtils.isEmpty(path) || !new File(path).canRead()) {
            if (ContentResolver.SCHEME_CONTENT.equals(fileUri.getScheme())) {
                path = copyToCache(context, fileUri);
            }
        }
        return path;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            // Any exception from the provider, such as a refused query or a missing column, is
            // logged and the method returns null.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex gives -1 when the provider's cursor has no DATA column.
                if (index > -1) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Copies the content behind uri to the cache folder, named as the provider names it, and
     * returns the copy's path.
     */
    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name != null) {
            // getName drops any folder parts, so "a/b.pdf" becomes "b.pdf" and the copy lands
            // directly in the cache folder.
            name = new File(name).getName();
        }
        // A missing, empty, "." or ".." name is replaced by the current time in milliseconds.
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        // The external cache folder is used when available, otherwise the internal one.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File outFile = new File(dir, name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // The resolver can return null for a Uri it cannot open, which also gives null here.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The path is returned before the finally block closes both streams.
            return outFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
