/*
 * Reusable title bar with a return button, two optional image buttons, a right image, a title and
 * a right-hand save text. Both constructors inflate the layout and then bind the views. By default
 * the return button finishes the hosting Activity, except in a design-tool preview. Callers then
 * reveal and wire the optional controls, and setBackGroundAlpha fades the background and title
 * together.
 */
package com.zendaza.wutongguo.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.AppUtils;

public class TitleNormalLayout extends FrameLayout{

    private ImageButton returnButton;
    private ImageButton optionsButton;
    private ImageButton options2Button;

    private ImageView rightButton;

    private TextView titleView;
    private TextView rightSaveView;

    private RelativeLayout rootLayout;
    private Context context;


    public TitleNormalLayout(Context context) {
        super(context);
        this.context=context;
        // Inflation must happen before bindViews, which looks up views inside the inflated layout.
        this.inflateLayout();
        this.bindViews();
    }

    public TitleNormalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        this.inflateLayout();
        this.bindViews();

    }

    private void bindViews(){
        returnButton=(ImageButton) this.findViewById(R.id.btn_titlenormal_return);
        optionsButton=(ImageButton) this.findViewById(R.id.btn_titlenormal_options);
        options2Button=(ImageButton) this.findViewById(R.id.btn_titlenormal_options2);

        rightButton=(ImageView) this.findViewById(R.id.btn_titlenormal_options3);

        titleView=(TextView) this.findViewById(R.id.tv_titlenormal_title);
        rightSaveView=(TextView) this.findViewById(R.id.tv_titlenormal_options4);

        // In a layout-editor preview the context is not a running Activity, so the default finish
        // handler is skipped there.
        if (isInEditMode()==false) {
            returnButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
        }
    }

    private void inflateLayout(){
        rootLayout=(RelativeLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.layout_title_normal, null);

        addView(rootLayout);

        //背景色透明度
        rootLayout.getBackground().setAlpha(255);
    }

    public void hideReturnButton(){
        returnButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the button with the bitmap loaded from resId and replaces any earlier listener.
     */
    public void showOptionsButton(OnClickListener listener,int resId){
        optionsButton.setVisibility(View.VISIBLE);
        optionsButton.setImageBitmap(AppUtils.readBitmap(context, resId));
        optionsButton.setOnClickListener(listener);
    }

    public void showReturnButton(){
        returnButton.setVisibility(View.VISIBLE);
    }

    public void showOptions2Button(OnClickListener listener,int resId){
        options2Button.setVisibility(View.VISIBLE);
        options2Button.setImageBitmap(AppUtils.readBitmap(context, resId));
        options2Button.setOnClickListener(listener);
    }

    /**
     * INVISIBLE keeps the buttons' space in the layout, whereas hideRightButton uses GONE and
     * frees it.
     */
    public void hideOptionsButtons(){
        optionsButton.setVisibility(View.INVISIBLE);
        options2Button.setVisibility(View.INVISIBLE);
    }

    public void hideRightButton(){
        rightButton.setVisibility(View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * alpha runs from 0 to 255; for example, 128 makes both the background and the title text half
     * transparent. mutate keeps the change from reaching other views that share the drawable's
     * state. The two button backgrounds are set to 0 whatever value is passed.
     */
    public void setBackGroundAlpha(int alpha){
        rootLayout.getBackground().mutate().setAlpha(alpha);
        titleView.setTextColor(titleView.getTextColors().withAlpha(alpha));

        returnButton.getBackground().mutate().setAlpha(0);
        optionsButton.getBackground().mutate().setAlpha(0);
    }

    /**
     * Replaces the default finish handler set in bindViews.
     */
    public void setReturnButton(OnClickListener listener){
        returnButton.setOnClickListener(listener);
    }

    public void setRightButton(OnClickListener listener){
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(listener);
    }

    /**
     * Makes the save text visible and wires it, since it is not shown by default.
     */
    public void setRightSaveButton(OnClickListener listener){
        rightSaveView.setVisibility(View.VISIBLE);
        rightSaveView.setOnClickListener(listener);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

}
