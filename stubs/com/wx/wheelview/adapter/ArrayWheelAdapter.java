// Stand-in for WheelView (com.wx.wheelview, not served): shows each wheel item as its text.
package com.wx.wheelview.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> {
    public ArrayWheelAdapter(Context context) {
    }

    /** The text a row shows for the item. Used by WheelView. */
    public CharSequence textOf(T item) {
        return String.valueOf(item);
    }
}
