/*
 * Search title bar with a back button, a search button and a keyword field. The back button
 * finishes the hosting Activity, except in a design-tool preview. Pressing the keyboard search
 * action or Enter triggers the same click as the search button, so both paths run one handler that
 * the caller installs. Callers read and write the keyword text and can listen for edits.
 */
package com.zendaza.wutongguo.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendaza.wutongguo.R;

public class TitleSearchLayout extends FrameLayout{

    private ImageButton backButton;
    private ImageButton searchButton;
    private EditText keywordEdit;

    private Context context;

    public TitleSearchLayout(Context context) {
        super(context);
        this.context=context;
        this.inflateLayout();
        this.bindViews();
    }

    public TitleSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        this.inflateLayout();
        this.bindViews();

    }

    private void bindViews(){
        backButton=(ImageButton) this.findViewById(R.id.btn_titlesearch_return);
        searchButton=(ImageButton) this.findViewById(R.id.btn_titlesearch_options);
        keywordEdit=(EditText) this.findViewById(R.id.et_titlesearch_keyword);

        if (isInEditMode()==false) {
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
        }

        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Catches the soft keyboard's search action, and also a hardware Enter key, which
                // arrives with a non-null event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Fires only on key down, or when there is no event, so one Enter press does
                    // not search twice. Returning true consumes both the down and the up event.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        // callOnClick runs whatever listener setSearchButtonOnclick installed.
                        searchButton.callOnClick();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void inflateLayout(){
        RelativeLayout layout=(RelativeLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.layout_title_search,null);
        this.addView(layout);
    }

    public void hideSearchButton(){
        // INVISIBLE hides the button but keeps its space in the bar.
        searchButton.setVisibility(View.INVISIBLE);
    }

    public String getKeyWords(){
        return keywordEdit.getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setEditTextChangeListener(TextWatcher listener){
        // Adds a watcher without removing earlier ones, so repeated calls stack.
        keywordEdit.addTextChangedListener(listener);
    }

    public void setEditTextHint(String hint){
        keywordEdit.setHint(hint);
    }

    public void setKeyWords(String words){
        keywordEdit.setText(words);
    }

    public void setSearchButtonOnclick(OnClickListener listener){
        searchButton.setOnClickListener(listener);
    }

}
