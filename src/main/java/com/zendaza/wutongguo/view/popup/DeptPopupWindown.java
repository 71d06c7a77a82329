/*
 * Shows a full-screen popup anchored at the bottom of the screen with two linked wheels, so the
 * user can pick a first-level and a second-level entry from Dictionary lists, and reports the pick
 * through OnDeptDismissListener. The constructor flattens the Dictionary lists into parallel name
 * and ID lists. showPupopW builds the window, fills the wheels and installs listeners; it needs a
 * context that is an Activity and a thread with a Looper. A selection on the first wheel swaps the
 * second wheel's contents between two source lists. The confirm button sends the last selections
 * stored in fields.
 */
package com.zendaza.wutongguo.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.Dictionary;
import com.zendaza.wutongguo.view.PopupListener;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;

public class DeptPopupWindown implements View.OnClickListener {

    private WheelView.WheelViewStyle style;
    private OnDeptDismissListener mOnDeptDismissListener;

    private View contentView;
    private PopupWindow popupWindow;
    private Context context;

    private TextView area_confirm_tv,area_cancel_tv;
    private String title;

    private WheelView mFirstWheelView;
    private WheelView mSecondWheelView;
    private WheelView mAreaWheelView;

    /**
     * Last pick reported by the first wheel. It stays empty, and its ID stays -1, until the wheel
     * fires a selection; confirm sends whatever is stored here.
     */
    private String mFirstStr="";

    private int mFirstId=-1;
    private String mSecondStr="";
    private int mSecondId=-1;

    /**
     * Parallel lists: index i of a name list and of its ID list come from the same Dictionary, so
     * one wheel position maps to both. mSecondStrs is the very list handed to the second wheel and
     * is cleared and refilled in place.
     */
    private ArrayList<String>  mFirstStrs;
    private ArrayList<Integer> mFirstIds;
    private ArrayList<String>  mSecondStrs;
    private ArrayList<Integer> mSecondIds;

    private ArrayList<Dictionary> mFirstList;
    private ArrayList<Dictionary> mSecondFirstList;
    private ArrayList<Dictionary> mSecondSecondList;

    /**
     * Never reassigned in this class, so confirm always sends 0.
     */
    private int flag = 0;
    private String selectFirst = "";
    private String selectSecond = "";

    private int executeNum = 0;

    public DeptPopupWindown(Context context, String title,
                            OnDeptDismissListener mOnDeptDismissListener,
                            ArrayList<Dictionary> mFirstList,
                            ArrayList<Dictionary> mSecondFirstList,
                            ArrayList<Dictionary> mSecondSecondList) {
        this.context = context;
        this.title = title;
        this.mFirstList = mFirstList;
        this.mSecondFirstList = mSecondFirstList;
        this.mSecondSecondList = mSecondSecondList;
        this.mOnDeptDismissListener = mOnDeptDismissListener;

        // One style object is shared by both wheels.
        style = new WheelView.WheelViewStyle();
        style.textColor = ContextCompat.getColor(context, R.color.black);
        style.textSize = 13;
        style.selectedTextColor = ContextCompat.getColor(context, R.color.green);
        style.selectedTextSize = 15;
        style.holoBorderColor = ContextCompat.getColor(context, R.color.text_hint);

        mFirstStrs = new ArrayList<>();
        mFirstIds = new ArrayList<>();
        mSecondStrs = new ArrayList<>();
        mSecondIds = new ArrayList<>();

        // The second wheel starts from mSecondFirstList, which matches the first branch of the
        // selection listener.
        for (int i = 0; i < mFirstList.size(); i++) {
            mFirstStrs.add(mFirstList.get(i).getValue());
            mFirstIds.add(mFirstList.get(i).getID());
        }
        for (int i = 0; i < mSecondFirstList.size(); i++) {
            mSecondStrs.add(mSecondFirstList.get(i).getValue());
            mSecondIds.add(mSecondFirstList.get(i).getID());
        }
    }

    public void showPupopW(final int viewId) {
        // Each call inflates a new layout and a new PopupWindow and replaces the fields, so
        // listeners and dismiss calls act on the latest window.
        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindown_choice_area, null);
        popupWindow = new PopupWindow(contentView,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT,true);

        //关闭了PopupWindow默认设置，设置SOFT_INPUT_ADJUST_RESIZE，可以使PopupWindow被输入法顶起
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mFirstWheelView = contentView.findViewById(R.id.area_province_wv);
        mSecondWheelView = contentView.findViewById(R.id.area_city_wv);
        mAreaWheelView = contentView.findViewById(R.id.area_area_wv);

        area_confirm_tv = contentView.findViewById(R.id.area_confirm_tv);
        area_cancel_tv = contentView.findViewById(R.id.area_cancel_tv);

        LinearLayout touch_ll = contentView.findViewById(R.id.popup_choice_alpha_ll);
        TextView area_title_tv = contentView.findViewById(R.id.area_title_tv);
        area_title_tv.setText(title);

        // Tapping the full-screen backdrop closes the popup without calling the listener.
        touch_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Only two levels are used, so the third wheel in the layout is hidden.
        mAreaWheelView.setVisibility(View.GONE);

        mFirstWheelView.setWheelAdapter(new ArrayWheelAdapter(context));
        mFirstWheelView.setSkin(WheelView.Skin.Holo);
        mFirstWheelView.setStyle(style);
        mFirstWheelView.setWheelData(mFirstStrs);

        mSecondWheelView.setWheelAdapter(new ArrayWheelAdapter(context));
        mSecondWheelView.setSkin(WheelView.Skin.Holo);
        mSecondWheelView.setStyle(style);
        mSecondWheelView.setWheelData(mSecondStrs);

        // This must run after the findViewById calls above, because the listeners use the wheel
        // and button fields assigned there.
        initListeners();

        popupWindow.setTouchable(true);
        //设置点击窗口外可消失
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupListener((Activity) context));
        popupWindow.setAnimationStyle(R.style.popup_anim_style);
        // The show is posted 100 ms later on a Handler bound to the calling thread's Looper.
        // viewId must name a view in the Activity's layout; that view supplies the window token,
        // and the popup is placed at the bottom.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation((View) ((Activity) context).findViewById(viewId), Gravity.BOTTOM, 0, 0);
                // Dims the whole Activity window to 70% opacity while the popup is up.
                backgroundAlpha(0.7f);
            }
        }, 100);
    }

    /**
     * 初始化控件监听
     */
    private void initListeners() {
        area_confirm_tv.setOnClickListener(this);
        area_cancel_tv.setOnClickListener(this);

        mFirstWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // The position indexes both parallel lists, so the stored name and ID always
                // belong together.
                mFirstStr = mFirstStrs.get(position);
                mFirstId = mFirstIds.get(position);
                // A text match picks the second-level source: "班干部" loads mSecondFirstList and
                // "学生会" loads mSecondSecondList. Any other name leaves the second list as it was
                // and only rebinds it.
                if (mFirstStr.equals("班干部"))
                {
                    mSecondStrs.clear();
                    mSecondIds.clear();
                    for (int i = 0; i < mSecondFirstList.size(); i++) {
                        mSecondStrs.add(mSecondFirstList.get(i).getValue());
                        mSecondIds.add(mSecondFirstList.get(i).getID());
                    }
                }
                else if (mFirstStr.equals("学生会"))
                {
                    mSecondStrs.clear();
                    mSecondIds.clear();
                    for (int i = 0; i < mSecondSecondList.size(); i++) {
                        mSecondStrs.add(mSecondSecondList.get(i).getValue());
                        mSecondIds.add(mSecondSecondList.get(i).getID());
                    }
                }

                // The second-wheel fields are not reset here, so they keep the previous pick until
                // the second wheel fires again.
                mSecondWheelView.setWheelData(mSecondStrs);
            }
        });
        mSecondWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                mSecondStr = mSecondStrs.get(position);
                mSecondId = mSecondIds.get(position);
            }
        });
    }

    /**
     * 背景透明度变化
     */
    private void backgroundAlpha(float alpha) {
        // The alpha applies to the Activity's whole window; 1.0 is fully opaque.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.area_cancel_tv:
                popupWindow.dismiss();
                break;
            case R.id.area_confirm_tv:
                // The popup closes before the callback runs. If neither wheel has fired, the
                // callback receives empty strings and IDs of -1.
                popupWindow.dismiss();
                mOnDeptDismissListener.deptConfirmClick(flag,mFirstStr,mSecondStr,mFirstId,mSecondId);

                break;
        }
    }

    /**
     * 接口
     */
    public interface OnDeptDismissListener {
        void deptConfirmClick(int flag,String firstStr,String secondStr,int firstId,int secondId);
    }
}
