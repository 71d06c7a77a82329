package com.zendaza.wutongguo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ScrollView;
import android.widget.Toast;

/**
 * Turning a long screen (a resume) into one picture and saving that picture to the gallery.
 */
public class GenerateImageUtil {

    /**
     * 生成图片: draws the whole content of scrollView, including the parts scrolled out of sight,
     * onto a white bitmap as wide as the view.
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片: saves bitmap to the gallery and tells the user whether it worked.
     */
    public static void saveBitmap2file(Bitmap bitmap, Context context) {
        boolean saved = ImageUtils.saveBmp2Gallery(context, bitmap, "wtg_resume_");
        Toast toast = Toast.makeText(context.getApplicationContext(), saved ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
