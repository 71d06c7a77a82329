/*
 * Makes the same centred circle crop, then a second pass strokes the border on top of it. The
 * constructor converts the dp width to pixels once, and circleCrop and getId both read the two
 * fields. transform ignores the requested output size.
 */
package com.zendaza.wutongguo.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that cuts the largest centred circle out of the picture and rings it with
 * a border of the given width (in dp) and colour.
 */
public class GlideColorCircleTransform extends BitmapTransformation {

    private float mBorderWidth;
    private int mBorderColor;

    public GlideColorCircleTransform(Context context, int borderWidth, int borderColor) {
        super(context);
        // The dp width is scaled by the system display density, so 2 dp at density 3.0 gives a 6
        // px stroke.
        mBorderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;
        mBorderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // The shorter edge sets the square and the offsets centre it: 300x200 gives size 200, x
        // 50, y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // Half the side serves as both centre and radius, so the fill touches every edge of the
        // square.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(mBorderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(mBorderWidth);
        // A stroke is centred on its path, so shrinking the radius by half the stroke width keeps
        // the whole border inside the bitmap: with size 200 and a 6 px width the radius is 97, and
        // the stroke spans 94 to 100 from the centre.
        canvas.drawCircle(r, r, r - mBorderWidth / 2, borderPaint);
        return result;
    }

    @Override
    public String getId() {
        // Width and colour go into the key, so borders with different settings are cached apart;
        // the float width prints with its decimal, such as 6.0.
        return getClass().getName() + mBorderWidth + mBorderColor;
    }
}
