/*
 * Loads an image from a URL through Glide as a bitmap, writes it as a PNG into app-private
 * internal storage, and reads such files back. A successful write also records in
 * SharePreferenceManager that a launch image exists, together with the ad bean passed in; a failed
 * write clears both, so the flag and the stored bean change together. Saving is asynchronous: the
 * file exists only after Glide's callback has run, so getImage called earlier returns null.
 * SharePreferenceManager.init must have run before the callback fires, or getInstance throws
 * there.
 */
package com.zendaza.wutongguo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zendaza.wutongguo.personal.bean.ColleageAdBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImageToRaw {
    private Context context;

    public SaveImageToRaw(Context context) {
        this.context = context;
    }

    /**
     * filename is a bare name inside the app's files directory, not a path; the bean is captured
     * by the callback and stored only once the bitmap has arrived and been written.
     */
    public void savaImage(final String filename, String logourl,final ColleageAdBean mColleageAdBean){
        Glide.with(context)
                .load(logourl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        try {
                            // MODE_PRIVATE without append replaces any existing file of the same
                            // name.
                            FileOutputStream fos = context.openFileOutput(filename, context.MODE_PRIVATE);
                            // PNG is lossless, so the quality argument of 100 does not change the
                            // output.
                            resource.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.close();
                            // The flag and bean are saved only after close returns without an
                            // exception.
                            SharePreferenceManager.getInstance().setLaunchImage(true);
                            SharePreferenceManager.getInstance().setFirstHDImgData(mColleageAdBean);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            SharePreferenceManager.getInstance().setLaunchImage(false);
                            SharePreferenceManager.getInstance().setFirstHDImgData(null);
                        } catch (IOException e) {
                            e.printStackTrace();
                            SharePreferenceManager.getInstance().setLaunchImage(false);
                            SharePreferenceManager.getInstance().setFirstHDImgData(null);
                        }
                    }
                });
    }

    /**
     * Returns null when the file does not exist or when BitmapFactory cannot decode its contents.
     */
    public Bitmap getImage(String fileName) {
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            fis = context.openFileInput(fileName);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
