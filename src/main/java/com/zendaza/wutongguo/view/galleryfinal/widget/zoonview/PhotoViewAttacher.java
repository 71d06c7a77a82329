/*
 * Drives an ImageView in matrix scale mode with three matrices: a base matrix that fits and
 * centres the drawable in the padded view, a user matrix that holds pinch, double-tap and drag
 * changes, and their product, which the view draws. Touches go first to a scale detector and then
 * to a gesture detector. Each of them edits the user matrix and calls checkAndDisplayMatrix to
 * clamp and apply it. update() rebuilds the base matrix and clears the user matrix, and the
 * constructor, setZoomable and any change of the view's bounds all call it, so each of these drops
 * the current zoom.
 */
package com.zendaza.wutongguo.view.galleryfinal.widget.zoonview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Gives an ImageView pinch and double-tap zoom and dragging of the zoomed picture. The picture is
 * shown fitted to the view and centred, and is kept from being dragged away from the view's edges.
 * Zooming can be switched off with setZoomable(false); taps on the picture are still reported.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * These are scales of the user matrix, so 1.0 is the fitted picture; pinching stays within 1
     * to 3, and double tap toggles between 2 and 1.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    /**
     * Scratch storage reused on every call: getDisplayRect hands out the same RectF each time, so
     * a caller must use it before the next call overwrites it.
     */
    private final float[] mMatrixValues = new float[9];

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    private boolean mZoomEnabled = true;
    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        // Matrix scale type is what makes setImageMatrix take effect; with any other scale type
        // the matrices built here would not be drawn.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                // The factor is limited so the scale stays between MIN_SCALE and MAX_SCALE.
                float target = Math.max(MIN_SCALE, Math.min(scale * factor, MAX_SCALE));
                // Scaling by target/scale about the fingers' focus brings the scale to target. For
                // example, scale 1.5 with factor 3 gives min(4.5, 3) = 3, so the matrix is scaled
                // by 2 about the focus point.
                mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                checkAndDisplayMatrix();
                return true;
            }
        });

        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging is ignored while a pinch is running, so the two gestures do not both
                // move the matrix.
                if (!mZoomEnabled || mScaleDetector.isInProgress()) {
                    return false;
                }
                // Scroll distances are old position minus new, so they are negated to move the
                // picture with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!mZoomEnabled) {
                    return false;
                }
                // Double tap goes to the middle zoom, and from there (or beyond) back to fitted.
                float scale = getScale();
                // From 1.0 the matrix is scaled by 2 about the tap; from 2.4 it is scaled by 1/2.4
                // and lands back at 1.0, then checkAndDisplayMatrix recentres it.
                float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
                mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                checkAndDisplayMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPhotoTapListener == null) {
                    return false;
                }
                RectF displayRect = getDisplayRect();
                if (displayRect != null && displayRect.contains(e.getX(), e.getY())) {
                    // These are fractions of the picture as drawn, not of the view: with the
                    // picture shown from x 100 to 1100, a tap at x 600 gives 0.5.
                    float xResult = (e.getX() - displayRect.left) / displayRect.width();
                    float yResult = (e.getY() - displayRect.top) / displayRect.height();
                    mPhotoTapListener.onPhotoTap(mImageView, xResult, yResult);
                    return true;
                }
                return false;
            }
        });
        // While the view has zero width or height the base matrix stays identity; the fit happens
        // on the layout change that gives the view a size.
        update();
    }

    public void setZoomable(boolean zoomable) {
        mZoomEnabled = zoomable;
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /**
     * Fits the current picture to the view again and drops any zoom. Called when the picture or
     * the view's size changes.
     */
    public void update() {
        Drawable drawable = mImageView.getDrawable();
        int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        // With no drawable, no sized view or no known positive drawable size there is nothing to
        // fit, and the base matrix is left as identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER keeps the aspect ratio. A 2000x1000 picture in a 1000x1500 area is scaled by
            // 0.5 to 1000x500 and placed with 500 pixels above and below.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        mSuppMatrix.reset();
        mImageView.setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // Base first, then user, so user zoom and drag act in view coordinates on top of the
        // fitted picture.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        // Only the x scale is read; every scale applied here is uniform, so it equals the y scale.
        return mMatrixValues[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * Keeps the picture covering the view where it is larger than the view, and centred where it
     * is smaller, then shows it.
     */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
            int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
            float deltaX = 0;
            float deltaY = 0;
            // Each axis is handled the same way. A picture no taller than the view is centred:
            // height 1000 in 1920 with top 100 moves by 460 - 100 = 360. A taller picture moves
            // only when a gap opens: with top 50 it moves up by 50.
            if (rect.height() <= viewHeight) {
                deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
            if (rect.width() <= viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
            mSuppMatrix.postTranslate(deltaX, deltaY);
        }
        mImageView.setImageMatrix(getDrawMatrix());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mImageView.getDrawable() == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A zoomed picture keeps the drag for itself, so a surrounding pager does not turn.
            ViewParent parent = v.getParent();
            if (parent != null) {
                // This is decided only on ACTION_DOWN; at the fitted scale the parent may
                // intercept, so a swipe there can still turn a pager.
                parent.requestDisallowInterceptTouchEvent(mZoomEnabled && getScale() > MIN_SCALE);
            }
        }
        boolean handled = false;
        if (mZoomEnabled) {
            handled = mScaleDetector.onTouchEvent(event);
        }
        if (mGestureDetector.onTouchEvent(event)) {
            handled = true;
        }
        // With zoom on, every event is consumed so both detectors see the whole gesture; with zoom
        // off, only what the gesture detector handled is consumed.
        return handled || mZoomEnabled;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real change of bounds refits, because update() also discards the user's zoom.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }

    public interface OnPhotoTapListener {
        /**
         * A tap on the picture. x and y are where it landed, as fractions (0 to 1) of the shown
         * picture's width and height.
         */
        void onPhotoTap(View view, float x, float y);
    }
}
