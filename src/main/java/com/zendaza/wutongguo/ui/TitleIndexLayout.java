/*
 * Home-screen title bar with two tappable areas. The surround area opens SurroundActivity, and the
 * search field opens KeyWordSearchActivity in keyword mode with EmployeeType 1. Each tap first
 * logs a click through AppUtils.trackClick, using code 2 for surround and 1 for search. Both
 * constructors inflate the layout before binding listeners, because the targets are looked up
 * inside the inflated children.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.activity.KeyWordSearchActivity;
import com.zendaza.wutongguo.activity.SurroundActivity;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.model.SearchType;

public class TitleIndexLayout extends FrameLayout{

    private Context context;

    public TitleIndexLayout(Context context) {
        super(context);
        inflateLayout();
        // Assigned before the listeners are bound; the handlers read this field when a tap
        // happens.
        this.context=context;
        bindClickListeners();
    }

    public TitleIndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
        this.context=context;
        bindClickListeners();
    }

    private void bindClickListeners(){
        findViewById(R.id.rl_titleindex_surround).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtils.trackClick(2, context);

                Intent intent = new Intent(context, SurroundActivity.class);
                context.startActivity(intent);

            }
        });

        findViewById(R.id.tv_title_index_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtils.trackClick(1, context);

                Intent intent = new Intent(context, KeyWordSearchActivity.class);
                // The search screen reads these extras to pick keyword search and the employee
                // type 1 listing.
                intent.putExtra("SearchType", SearchType.KEYWORD);
                intent.putExtra("EmployeeType",1);
                context.startActivity(intent);

            }
        });

    }


    private void inflateLayout(){
        RelativeLayout layout=(RelativeLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.layout_title_index,null);
        this.addView(layout);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only delegates to the default drawing.
        super.onDraw(canvas);
    }

}
