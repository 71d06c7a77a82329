// Stand-in for WheelView (com.wx.wheelview, not served): a vertical wheel of text rows, the selected one in the middle; drag or tap to select.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows wheelSize rows (odd; default 3) centred on the current item. Dragging moves one item per
 * row height; tapping a row selects its item. A selection made by the user is reported to the
 * OnWheelItemSelectedListener; setSelection and setWheelData change it silently.
 */
public class WheelView<T> extends LinearLayout {
    /**
     * Only Holo exists in this stub, while the library's Skin also offers Common and None.
     */
    public enum Skin {
        Holo
    }

    /** Text colours and sizes (sp) for the rows; holoBorderColor draws the lines around the middle row. */
    public static class WheelViewStyle {
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        public int textSize = 14;
        public int selectedTextSize = 16;
        public int holoBorderColor = Color.LTGRAY;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private final List<T> data = new ArrayList<>();
    private final Paint borderPaint = new Paint();
    private ArrayWheelAdapter<T> adapter;
    private Skin skin;
    private WheelViewStyle style = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> listener;
    private int wheelSize = 3;
    private int current;
    private float downY;
    private int downPosition;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        buildRows();
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        showRows();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        showRows();
    }

    public void setWheelSize(int wheelSize) {
        // This stub turns an even or non-positive size into an odd one (4 gives 5, 0 gives 1, -4
        // gives 1), where the library throws for an even size.
        this.wheelSize = Math.max(1, wheelSize | 1);
        buildRows();
    }

    public void setWheelData(List<T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        current = Math.max(0, Math.min(current, data.size() - 1));
        showRows();
    }

    public void setSelection(int position) {
        if (data.isEmpty()) return;
        current = Math.max(0, Math.min(position, data.size() - 1));
        showRows();
    }

    public int getCurrentPosition() {
        return current;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    private void buildRows() {
        removeAllViews();
        int rowHeight = Math.round(40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < wheelSize; i++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setSingleLine(true);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
        showRows();
    }

    private void showRows() {
        int middle = wheelSize / 2;
        for (int i = 0; i < getChildCount(); i++) {
            TextView row = (TextView) getChildAt(i);
            int position = current - middle + i;
            boolean selected = i == middle;
            row.setText(position >= 0 && position < data.size() ? textOf(data.get(position)) : "");
            row.setTextColor(selected ? style.selectedTextColor : style.textColor);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? style.selectedTextSize : style.textSize);
        }
    }

    private CharSequence textOf(T item) {
        return adapter != null ? adapter.textOf(item) : String.valueOf(item);
    }

    private void selectByUser(int position) {
        if (data.isEmpty()) return;
        current = Math.max(0, Math.min(position, data.size() - 1));
        showRows();
        if (listener != null) listener.onItemSelected(current, data.get(current));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty() || getChildCount() == 0) return super.onTouchEvent(event);
        int rowHeight = Math.max(1, getChildAt(0).getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = current;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((downY - event.getY()) / rowHeight);
                if (steps != 0) dragged = true;
                int target = Math.max(0, Math.min(downPosition + steps, data.size() - 1));
                if (target != current) {
                    current = target;
                    showRows();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    selectByUser(current);
                } else {
                    int row = Math.min((int) (event.getY() / rowHeight), wheelSize - 1);
                    selectByUser(current + row - wheelSize / 2);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int middle = wheelSize / 2;
        if (skin == Skin.Holo && getChildCount() > middle) {
            borderPaint.setColor(style.holoBorderColor);
            float top = getChildAt(middle).getTop();
            float bottom = getChildAt(middle).getBottom();
            canvas.drawLine(0, top, getWidth(), top, borderPaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, borderPaint);
        }
    }
}
