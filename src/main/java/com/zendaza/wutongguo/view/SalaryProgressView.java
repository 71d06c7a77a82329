package com.zendaza.wutongguo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zendaza.wutongguo.R;

/**
 * Salary range bar with two thumbs on a scale of whole thousands, 0K to 23K. The chosen range is
 * drawn in green with each thumb's value above it. When a drag ends, the listener gets both ends
 * as text with a "K" suffix, for example "5K" and "12K". While a thumb is held the parent may not
 * take the touch, so a surrounding pager does not swipe.
 */
public class SalaryProgressView extends View {

    /**
     * Highest value of the scale, in K. setCurrentSalary(0, 23) selects the whole scale.
     */
    private static final int MAX = 23;

    private int mLeft = 0;
    private int mRight = MAX;
    /** -1 when no thumb is held, 0 for the left thumb, 1 for the right one. */
    private int mTouchThumb = -1;

    private float mDensity;
    private float mThumbRadius;
    private Paint mLinePaint;
    private Paint mSelectedPaint;
    private Paint mThumbPaint;
    private Paint mThumbBorderPaint;
    private Paint mTextPaint;

    private SalaryProgressListener mSalaryProgressListener;

    public SalaryProgressView(Context context) {
        this(context, null);
    }

    public SalaryProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mThumbRadius = 10 * mDensity;
        int green = ContextCompat.getColor(context, R.color.green);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.text_line));
        mLinePaint.setStrokeWidth(3 * mDensity);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);

        mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedPaint.setColor(green);
        mSelectedPaint.setStrokeWidth(3 * mDensity);
        mSelectedPaint.setStrokeCap(Paint.Cap.ROUND);

        mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mThumbPaint.setColor(Color.WHITE);

        mThumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mThumbBorderPaint.setColor(green);
        mThumbBorderPaint.setStyle(Paint.Style.STROKE);
        mThumbBorderPaint.setStrokeWidth(2 * mDensity);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(green);
        mTextPaint.setTextSize(13 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSalaryProgressListener(SalaryProgressListener listener) {
        mSalaryProgressListener = listener;
    }

    /**
     * Moves the thumbs to left and right (in K, 0 to 23) without telling the listener; used to
     * reset the filter.
     */
    public void setCurrentSalary(int left, int right) {
        mLeft = Math.max(0, Math.min(left, MAX));
        mRight = Math.max(mLeft, Math.min(right, MAX));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float startX() {
        return getPaddingLeft() + mThumbRadius * 2;
    }

    private float endX() {
        return getWidth() - getPaddingRight() - mThumbRadius * 2;
    }

    private float valueToX(int value) {
        return startX() + (endX() - startX()) * value / MAX;
    }

    private int xToValue(float x) {
        float width = endX() - startX();
        if (width <= 0) {
            return 0;
        }
        int value = Math.round((x - startX()) * MAX / width);
        return Math.max(0, Math.min(value, MAX));
    }

    private float lineY() {
        return getHeight() - getPaddingBottom() - mThumbRadius - 4 * mDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = lineY();
        float leftX = valueToX(mLeft);
        float rightX = valueToX(mRight);
        canvas.drawLine(startX(), y, endX(), y, mLinePaint);
        canvas.drawLine(leftX, y, rightX, y, mSelectedPaint);

        canvas.drawCircle(leftX, y, mThumbRadius, mThumbPaint);
        canvas.drawCircle(leftX, y, mThumbRadius, mThumbBorderPaint);
        canvas.drawCircle(rightX, y, mThumbRadius, mThumbPaint);
        canvas.drawCircle(rightX, y, mThumbRadius, mThumbBorderPaint);

        float textY = y - mThumbRadius - 8 * mDensity;
        canvas.drawText(mLeft + "K", leftX, textY, mTextPaint);
        canvas.drawText(mRight + "K", rightX, textY, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; when both sit on the same value, a touch to the right
                // of them moves the right thumb.
                float leftDistance = Math.abs(event.getX() - valueToX(mLeft));
                float rightDistance = Math.abs(event.getX() - valueToX(mRight));
                if (leftDistance < rightDistance || (leftDistance == rightDistance && event.getX() < valueToX(mLeft))) {
                    mTouchThumb = 0;
                } else {
                    mTouchThumb = 1;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mSalaryProgressListener != null) {
                    mSalaryProgressListener.touchListener(MotionEvent.ACTION_DOWN);
                }
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(event.getX());
                mTouchThumb = -1;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (mSalaryProgressListener != null) {
                    mSalaryProgressListener.touchListener(MotionEvent.ACTION_UP);
                    mSalaryProgressListener.salaryProgress(mLeft + "K", mRight + "K");
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A thumb cannot pass the other one, so the left value never exceeds the right value.
     */
    private void moveThumb(float x) {
        int value = xToValue(x);
        if (mTouchThumb == 0) {
            mLeft = Math.min(value, mRight);
        } else if (mTouchThumb == 1) {
            mRight = Math.max(value, mLeft);
        }
        invalidate();
    }

    public interface SalaryProgressListener {
        /**
         * The range chosen when a drag ends, each end as text with a "K" suffix ("0K" to "23K").
         */
        void salaryProgress(String salaryLeft, String salaryRight);

        /**
         * MotionEvent.ACTION_DOWN when a thumb is taken and MotionEvent.ACTION_UP when it is let go.
         */
        void touchListener(int flag);

        /**
         * From the listener's older form. This view does not call it.
         */
        default void onItemClick(String lable) {
        }

        /**
         * From the listener's older form. This view does not call it.
         */
        default void onSalarySelectClick(int currentProgress, double currentSMax) {
        }
    }
}
