/*
 * Keeps the entered code only in the transparent EditText, which is stacked over the row of boxes
 * inside this FrameLayout. After each edit the watcher copies that text into the boxes and then
 * reports it to the listener. The boxes hold no state of their own, so they always match the
 * field's text.
 */
package com.zendaza.wutongguo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zendaza.wutongguo.R;

/**
 * 验证码输入框: six boxes that show the digits typed so far. The digits go into a transparent
 * EditText laid over the boxes, so a tap anywhere opens the number keyboard. The listener hears
 * every change through onInput, and onSucess once all six digits are entered.
 */
public class PhoneCode extends FrameLayout {

    /**
     * Sizes the box array, the build loop, the length filter and the completion check together, so
     * changing it changes all four.
     */
    private static final int CODE_LENGTH = 6;

    /**
     * Box i shows character i of the field's text, or nothing when the text is shorter.
     */
    private TextView[] mCodeTvs = new TextView[CODE_LENGTH];
    private EditText mCodeEt;
    private OnInputListener mOnInputListener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scale factor from dp to pixels: a 48 dp box is 144 px at density 3.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tv.setTextColor(ContextCompat.getColor(context, R.color.black));
            GradientDrawable box = new GradientDrawable();
            box.setColor(Color.WHITE);
            box.setCornerRadius(4 * density);
            box.setStroke((int) density, ContextCompat.getColor(context, R.color.blackcccccc));
            tv.setBackground(box);
            // A width of 0 with weight 1 shares the row's width equally among the six boxes once
            // the margins are taken out.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            // Only boxes after the first get a left margin, so there are five 8 dp gaps between
            // boxes and none at the outer edges.
            if (i > 0) {
                params.leftMargin = (int) (8 * density);
            }
            boxes.addView(tv, params);
            mCodeTvs[i] = tv;
        }
        // The boxes are added before the EditText, so the FrameLayout draws the EditText on top
        // and hands taps to it first.
        addView(boxes, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mCodeEt = new EditText(context);
        mCodeEt.setBackground(null);
        // Transparent text and no cursor hide the field's own drawing, so only the digits in the
        // boxes show.
        mCodeEt.setTextColor(Color.TRANSPARENT);
        mCodeEt.setCursorVisible(false);
        // Stops a long press from starting the field's text selection.
        mCodeEt.setLongClickable(false);
        mCodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input beyond six characters is refused, so the text never gets longer than the number of
        // boxes.
        mCodeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // Given the boxes' 48 dp height, so it covers the whole row.
        addView(mCodeEt, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        mCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Every box is rewritten on each change. With "12" the boxes show "1" and "2"
                    // and the other four are emptied, so deleting a digit clears its box.
                    mCodeTvs[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                // With no listener set, the boxes still update but nothing is reported.
                if (mOnInputListener != null) {
                    mOnInputListener.onInput(code);
                    // onInput always comes first; onSucess follows only when the text reaches six
                    // characters.
                    if (code.length() == CODE_LENGTH) {
                        mOnInputListener.onSucess(code);
                    }
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setOnInputListener(OnInputListener onInputListener) {
        mOnInputListener = onInputListener;
    }

    /**
     * Closes the soft keyboard opened for the code field.
     */
    public void hiddenSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the hide call is guarded.
        if (imm != null) {
            // Uses the code field's window token, so it closes the keyboard opened for that field.
            imm.hideSoftInputFromWindow(mCodeEt.getWindowToken(), 0);
        }
    }

    public interface OnInputListener {
        /**
         * All six digits have been entered.
         */
        void onSucess(String code);

        /**
         * The code changed; it holds the digits entered so far.
         */
        void onInput(String code);
    }
}
