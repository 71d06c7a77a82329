package com.zendaza.wutongguo.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * The older screens' wheel of text items: the wheel of com.wx.wheelview under their names.
 * setOffset gives the rows shown above and below the selected one; onSelected counts the selected
 * item after those offset rows (with offset 1 the first item is 1), setSeletion counts from 0.
 */
public class WheelView extends com.wx.wheelview.widget.WheelView<String> {

    private int offset;

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffset(int offset) {
        this.offset = offset;
        setWheelSize(offset * 2 + 1);
    }

    public void setItems(List<String> items) {
        setWheelData(items);
    }

    public void setSeletion(int position) {
        setSelection(position);
    }

    public void setOnWheelViewListener(final OnWheelViewListener listener) {
        setOnWheelItemSelectedListener(new OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                listener.onSelected(position + offset, item);
            }
        });
    }
}
