/*
 * Bottom navigation bar of five tabs, inflated from a layout and added as the only child of this
 * FrameLayout. Callers set an OnTabClickListener through setOnSeletedListener, which attaches one
 * shared click listener to each tab view so that a click reports the tab's view id. selectTab(id)
 * then recolours every label and swaps every icon to mark the focused tab. The order of tabIds
 * decides which icon pair each tab gets in selectTab.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.AppUtils;

public class MainBottomNav extends FrameLayout{

    private LinearLayout tabLayout;
    /**
     * Stored after inflation and used only to load tab icons in selectTab; inflateLayout uses
     * getContext() instead.
     */
    private Context context;

    /**
     * 监听事件
     */
    private OnTabClickListener tabListener;

    /**
     * Tab view ids in display order. The index into this array picks the icon pair in selectTab: 0
     * index, 1 apply, 2 preach, 3 rm, 4 pa.
     */
    public static final int[] tabIds = {R.id.rl_main_navbottom_index, R.id.rl_main_navbottom_apply,
            R.id.rl_main_navbottom_preach, R.id.rl_main_navbottom_rm, R.id.rl_main_navbottom_pa};

    //region 构造方法
    public MainBottomNav(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
        this.context = context;
    }

    public MainBottomNav(Context context) {
        super(context);
        inflateLayout();
        this.context = context;
    }
    //endregion

    /**
     * 加载布局文件
     */
    private void inflateLayout(){
        // Inflating with a null parent drops the root's layout_ attributes, so addView applies
        // default layout params.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_main_bottomnav, null);
        addView(layout);
        tabLayout = layout;
    }

    /**
     * 绑定监听事件
     */
    private void bindClickListeners() {
        // Tabs are read from the second child of the inflated root, and each of its children must
        // be a RelativeLayout or the cast fails.
        LinearLayout tabLayout = (LinearLayout) this.tabLayout.getChildAt(1);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            // With no listener set, no tab gets a click listener; a later call to
            // setOnSeletedListener with a listener binds them.
            if (this.tabListener == null){
                continue;
            }
            RelativeLayout tabItem = (RelativeLayout) tabLayout.getChildAt(i);
            tabItem.setOnClickListener(clickListener);
        }
    }

    /**
     * 点击事件监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reports the clicked tab's view id; the listener decides what to show.
            tabListener.onTabSelected(v.getId());
        }
    };

    /**
     * 标签选中逻辑处理
     */
    public void selectTab(int tabId){

        //进行循环遍历,设置图片和TextView的颜色变化
        for (int i = 0; i < tabIds.length; i++) {

            // Each tab is a RelativeLayout whose child 0 is the icon and child 1 is the label.
            RelativeLayout tabView = (RelativeLayout) tabLayout.findViewById(tabIds[i]);
            ImageView ivTab = (ImageView) tabView.getChildAt(0);
            TextView tvTab = (TextView) tabView.getChildAt(1);
            // At most one tab matches the given id, and an id outside tabIds leaves all five tabs
            // unfocused.
            if (tabIds[i] == tabId) {
                tvTab.setTextColor(Color.parseColor("#FF00B56D"));
                switch (i) {
                    case 0:
                        ivTab.setImageBitmap(AppUtils.loadBitmap(this.context,R.drawable.ico_main_bottomindex_focus));
                        break;
                    case 1://应聘
                        ivTab.setImageBitmap(AppUtils.loadBitmap(this.context,R.drawable.ico_main_bottomapply_focus));
                        break;
                    case 2:
                        ivTab.setImageBitmap(AppUtils.loadBitmap(this.context,R.drawable.ico_main_bottompreach_focus));
                        break;
                    case 3:
                        ivTab.setImageBitmap(AppUtils.loadBitmap(this.context,R.drawable.ico_main_bottomrm_focus));
                        break;
                    case 4:
                        ivTab.setImageBitmap(AppUtils.loadBitmap(this.context,R.drawable.ico_main_bottompa_focus));
                        break;
                }
            } else {
                // Every non-matching tab is reset to a black label and its unfocused icon, so
                // focus moves rather than accumulating.
                tvTab.setTextColor(Color.parseColor("#FF000000"));
                switch (i) {
                    case 0:
                        ivTab.setImageBitmap(AppUtils.loadBitmap(this.context,R.drawable.ico_main_bottomindex_unfocus));
                        break;
                    case 1://应聘
                        ivTab.setImageBitmap(AppUtils.loadBitmap(this.context,R.drawable.ico_main_bottomapply_unfocus));
                        break;
                    case 2:
                        ivTab.setImageBitmap(AppUtils.loadBitmap(this.context,R.drawable.ico_main_bottompreach_unfocus));
                        break;
                    case 3:
                        ivTab.setImageBitmap(AppUtils.loadBitmap(this.context,R.drawable.ico_main_bottomrm_unfocus));
                        break;
                    case 4:
                        ivTab.setImageBitmap(AppUtils.loadBitmap(this.context,R.drawable.ico_main_bottompa_unfocus));
                        break;
                }
            }
        }
    }




    /**
     * 标签点击事件
     */
    public void setOnSeletedListener(OnTabClickListener listener){
        // This is the only place that binds clicks, so tabs stay unclickable until a listener is
        // set.
        this.tabListener = listener;
        bindClickListeners();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * 标签点击事件监听接口
     */
    public interface OnTabClickListener{
        void onTabSelected(int id) ;
    }
}
