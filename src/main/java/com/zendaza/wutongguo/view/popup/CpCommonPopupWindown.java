/*
 * Shows a full-screen popup anchored at the bottom, with one, two or three wheel pickers filled
 * from Dictionary lists, and reports the confirmed values and IDs to a callback. The constructor
 * copies each Dictionary's value and ID into parallel string and integer lists, for as many levels
 * as flag asks for. showPupopW then inflates the layout, binds those strings to the visible
 * wheels, preselects the wanted entries and shows the window after a short delay. On confirm,
 * onClick maps each shown wheel's current position back through the parallel lists and hands
 * everything, with flag, to OnDictionaryDismissListener.
 */
package com.zendaza.wutongguo.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 区域、职能等条件选择器
 */
public class CpCommonPopupWindown implements View.OnClickListener {
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private TextView area_cancel_tv, area_confirm_tv;
    private WheelView mFirstWheelView;    //省或工作活动
    private WheelView mSecondWheelView;   //市或工作活动类型
    private WheelView mThirdWheelView;   //县或行业
    private WheelView.WheelViewStyle style;

    private String title;
    private ArrayList<Dictionary> mFirstList, mSecondList, mThirdList; //数据源1、2、3
    private ArrayList<String> mFirstStrs, mSecondStrs, mThirdStrs;    //数据源1、2、3
    /**
     * IDs kept in the same order as the matching string lists, so one wheel position indexes both;
     * only the levels up to flag are filled.
     */
    private ArrayList<Integer> mFirstIds, mSecondIds, mThirdIds;
    /**
     * Also sets how many wheels are filled and configured; any value other than 1, 2 or 3 leaves
     * every list empty and sets up no wheel.
     */
    private int flag = 0;//(1,省;2,市;3,县)
    private String selectFirst = "";//需要默认选中的值1
    private String selectSecond = "";//需要默认选中的值2
    private String selectThird = "";//需要默认选中的值3

    /**
     * Sent to the listener on confirm. onClick overwrites only the levels up to flag, so the other
     * levels are passed with whatever they hold, which starts as "" and -1.
     */
    private String mFirstStr = "", mSecondStr = "", mThirdStr = "";
    private int mFirstId = -1, mSecondId = -1, mThirdId = -1;

    private OnDictionaryDismissListener mOnDictionaryDismissListener;

    private boolean isShowButton;

    /**
     * Receives the confirmed selection; the strings and IDs line up with the first, second and
     * third wheels, and levels above flag are not read from a wheel.
     */
    public interface OnDictionaryDismissListener {
        void DictionaryConfirmClick(int flag, String firstStr, String secondStr, String thirdStr, int firstId, int secondId, int thridId);
    }

    /**
     * Stores the inputs, builds the wheel style and converts the Dictionary lists into parallel
     * value and ID lists. Only lists up to flag are read here, so with flag 1 mSecondList and
     * mThirdList are not touched, and with flag 2 mThirdList is not. Duplicate values stay as
     * separate entries.
     */
    public CpCommonPopupWindown(Context context, String title, OnDictionaryDismissListener mOnDictionaryDismissListener, ArrayList<Dictionary> mFirstList,
                                ArrayList<Dictionary> mSecondList, ArrayList<Dictionary> mThirdList, int flag, String selectFirst, String selectSecond, String selectThird, boolean isShowButton) {
        this.context = context;
        this.title = title;
        this.mFirstList = mFirstList;
        this.mSecondList = mSecondList;
        this.mThirdList = mThirdList;
        this.mOnDictionaryDismissListener = mOnDictionaryDismissListener;
        this.flag = flag;
        this.selectFirst = selectFirst;
        this.selectSecond = selectSecond;
        this.selectThird = selectThird;
        this.isShowButton = isShowButton;
        // One style object is shared by every wheel that showPupopW configures, so changing it
        // restyles all of them.
        style = new WheelView.WheelViewStyle();
        style.textColor = ContextCompat.getColor(context, R.color.black717070);
        style.textSize = 13;
        style.selectedTextColor = ContextCompat.getColor(context, R.color.black282b2a);
        style.selectedTextSize = 15;
        style.holoBorderColor = ContextCompat.getColor(context, R.color.text_hint);


        mFirstStrs = new ArrayList<>();
        mFirstIds = new ArrayList<>();
        mSecondStrs = new ArrayList<>();
        mSecondIds = new ArrayList<>();
        mThirdStrs = new ArrayList<>();
        mThirdIds = new ArrayList<>();
        // Example: flag 2 with 34 first-level and 12 second-level entries yields first lists of
        // size 34 and second lists of size 12, while the third pair stays empty.
        if (flag == 1) {
            for (int i = 0; i < mFirstList.size(); i++) {
                mFirstStrs.add(mFirstList.get(i).getValue());
                mFirstIds.add(mFirstList.get(i).getID());
            }
        } else if (flag == 2) {
            for (int i = 0; i < mFirstList.size(); i++) {
                mFirstStrs.add(mFirstList.get(i).getValue());
                mFirstIds.add(mFirstList.get(i).getID());
            }
            for (int i = 0; i < mSecondList.size(); i++) {
                mSecondStrs.add(mSecondList.get(i).getValue());
                mSecondIds.add(mSecondList.get(i).getID());
            }
        } else if (flag == 3) {
            for (int i = 0; i < mFirstList.size(); i++) {
                mFirstStrs.add(mFirstList.get(i).getValue());
                mFirstIds.add(mFirstList.get(i).getID());
            }
            for (int i = 0; i < mSecondList.size(); i++) {
                mSecondStrs.add(mSecondList.get(i).getValue());
                mSecondIds.add(mSecondList.get(i).getID());
            }
            for (int i = 0; i < mThirdList.size(); i++) {
                mThirdStrs.add(mThirdList.get(i).getValue());
                mThirdIds.add(mThirdList.get(i).getID());
            }
        }
    }

    /**
     * Builds a new window and view tree on each call, so the wheel and button fields always point
     * at the newest layout. context is cast to Activity, and viewId must name a view in that
     * Activity because it anchors the popup.
     */
    public void showPupopW(final int viewId) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_choice_layout, null);
        // Full-screen and focusable; the area around the wheels belongs to the content view, and
        // the click listener below dismisses the popup when it is tapped.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mFirstWheelView = contentView.findViewById(R.id.area_province_wv);
        mSecondWheelView = contentView.findViewById(R.id.area_city_wv);
        mThirdWheelView = contentView.findViewById(R.id.area_area_wv);
        area_confirm_tv = contentView.findViewById(R.id.area_confirm_tv);
        area_cancel_tv = contentView.findViewById(R.id.area_cancel_tv);
        LinearLayout area_choice_alpha_ll = contentView.findViewById(R.id.popup_choice_alpha_ll);
        TextView title_tv = contentView.findViewById(R.id.area_title_tv);
        title_tv.setText(title);

        area_choice_alpha_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Each wheel shows three rows at a time.
        mFirstWheelView.setWheelSize(3);
        mSecondWheelView.setWheelSize(3);
        mThirdWheelView.setWheelSize(3);

        if (isShowButton) {
            contentView.findViewById(R.id.popup_top_rl).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.popup_top_rl).setVisibility(View.GONE);
        }

        if (flag == 1) {
            mSecondWheelView.setVisibility(View.GONE);
            mThirdWheelView.setVisibility(View.GONE);
            mFirstWheelView.setWheelAdapter(new ArrayWheelAdapter(context));//文本
            mFirstWheelView.setSkin(WheelView.Skin.Holo);
            mFirstWheelView.setStyle(style);
            mFirstWheelView.setWheelData(mFirstStrs);

            // Preselects the first entry whose text equals selectFirst. If there is no match,
            // selectFirst is null or the list is empty, setSelection is not called and the wheel
            // keeps its initial position. Example: strings [A, B, C] with selectFirst "B" select
            // index 1.
            for (int i = 0; i < mFirstStrs.size(); i++) {
                if (mFirstStrs.get(i).equals(selectFirst)) {
                    mFirstWheelView.setSelection(i);
                    break;
                }
            }
        } else if (flag == 2) {
            mThirdWheelView.setVisibility(View.GONE);
            mFirstWheelView.setWheelAdapter(new ArrayWheelAdapter(context));//文本
            mFirstWheelView.setSkin(WheelView.Skin.Holo);
            mFirstWheelView.setStyle(style);
            mFirstWheelView.setWheelData(mFirstStrs);
            for (int i = 0; i < mFirstStrs.size(); i++) {
                if (mFirstStrs.get(i).equals(selectFirst)) {
                    mFirstWheelView.setSelection(i);
                    break;
                }
            }

            mSecondWheelView.setWheelAdapter(new ArrayWheelAdapter(context));//文本
            mSecondWheelView.setSkin(WheelView.Skin.Holo);
            mSecondWheelView.setStyle(style);
            mSecondWheelView.setWheelData(mSecondStrs);

            for (int i = 0; i < mSecondStrs.size(); i++) {
                if (mSecondStrs.get(i).equals(selectSecond)) {
                    mSecondWheelView.setSelection(i);
                    break;
                }
            }
        } else if (flag == 3) {
            mFirstWheelView.setWheelAdapter(new ArrayWheelAdapter(context));//文本
            mFirstWheelView.setSkin(WheelView.Skin.Holo);
            mFirstWheelView.setStyle(style);
            mFirstWheelView.setWheelData(mFirstStrs);
            for (int i = 0; i < mFirstStrs.size(); i++) {
                if (mFirstStrs.get(i).equals(selectFirst)) {
                    mFirstWheelView.setSelection(i);
                    break;
                }
            }

            mSecondWheelView.setWheelAdapter(new ArrayWheelAdapter(context));//文本
            mSecondWheelView.setSkin(WheelView.Skin.Holo);
            mSecondWheelView.setStyle(style);
            mSecondWheelView.setWheelData(mSecondStrs);

            for (int i = 0; i < mSecondStrs.size(); i++) {
                if (mSecondStrs.get(i).equals(selectSecond)) {
                    mSecondWheelView.setSelection(i);
                    break;
                }
            }

            mThirdWheelView.setWheelAdapter(new ArrayWheelAdapter(context));//文本
            mThirdWheelView.setSkin(WheelView.Skin.Holo);
            mThirdWheelView.setStyle(style);
            mThirdWheelView.setWheelData(mThirdStrs);

            // Same first-match rule for the third level, using selectThird.
            for (int i = 0; i < mThirdStrs.size(); i++) {
                if (mThirdStrs.get(i).equals(selectThird)) {
                    mThirdWheelView.setSelection(i);
                    break;
                }
            }
        }

        // Must run after the wheel and button fields above are assigned, since it registers
        // listeners on each of them.
        initListeners();

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupListener((Activity) context));
        //设置popwindow出现和消失动画
        popupWindow.setAnimationStyle(R.style.popup_anim_style);
        //popupwindow弹出的时候背景颜色的改变
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms after showPupopW returns. The no-argument Handler uses the calling
                // thread's Looper, so showPupopW must be called on a thread that has one, such as
                // the main thread. The Activity window is dimmed to alpha 0.7 at the same moment
                // the popup appears.
                popupWindow.showAtLocation((View) ((Activity) context).findViewById(viewId), Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.7f);
            }
        }, 100);
    }

    /**
     * The buttons are routed to onClick. As the user scrolls, each wheel's listener copies the
     * Dictionary at the selected position into the matching result fields; this indexes the
     * original list, which lines up with the parallel lists built in the constructor.
     */
    private void initListeners() {
        area_confirm_tv.setOnClickListener(this);
        area_cancel_tv.setOnClickListener(this);
        mFirstWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object item) {
                mFirstStr = mFirstList.get(position).getValue();
                mFirstId = mFirstList.get(position).getID();
            }
        });
        mSecondWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object item) {
                mSecondStr = mSecondList.get(position).getValue();
                mSecondId = mSecondList.get(position).getID();
            }
        });

        mThirdWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object item) {
                mThirdStr = mThirdList.get(position).getValue();
                mThirdId = mThirdList.get(position).getID();
            }
        });

    }

    /**
     * Changes the alpha of the whole Activity window, where 1.0 is opaque and 0.7 dims the window
     * behind the popup; context must be an Activity.
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first. On confirm, each shown wheel's getCurrentPosition indexes
        // the parallel lists, so the result matches the rows on screen. Example: with flag 2 and
        // positions 3 and 0, the first string and ID come from index 3 of mFirstStrs and
        // mFirstIds, and the second from index 0 of mSecondStrs and mSecondIds.
        switch (v.getId()) {
            case R.id.area_cancel_tv:
                popupWindow.dismiss();
                break;
            case R.id.area_confirm_tv:
                popupWindow.dismiss();
                // With no listener set, confirm only closes the popup and the wheel positions are
                // not read.
                if (null != this.mOnDictionaryDismissListener) {
                    if (flag == 1) {
                        mFirstStr = mFirstStrs.get(mFirstWheelView.getCurrentPosition());
                        mFirstId = mFirstIds.get(mFirstWheelView.getCurrentPosition());
                    } else if (flag == 2) {
                        mFirstStr = mFirstStrs.get(mFirstWheelView.getCurrentPosition());
                        mFirstId = mFirstIds.get(mFirstWheelView.getCurrentPosition());
                        mSecondStr = mSecondStrs.get(mSecondWheelView.getCurrentPosition());
                        mSecondId = mSecondIds.get(mSecondWheelView.getCurrentPosition());
                    } else if (flag == 3) {
                        mFirstStr = mFirstStrs.get(mFirstWheelView.getCurrentPosition());
                        mFirstId = mFirstIds.get(mFirstWheelView.getCurrentPosition());
                        mSecondStr = mSecondStrs.get(mSecondWheelView.getCurrentPosition());
                        mSecondId = mSecondIds.get(mSecondWheelView.getCurrentPosition());
                        mThirdStr = mThirdStrs.get(mThirdWheelView.getCurrentPosition());
                        mThirdId = mThirdIds.get(mThirdWheelView.getCurrentPosition());
                    }
                    this.mOnDictionaryDismissListener.DictionaryConfirmClick(flag, mFirstStr, mSecondStr, mThirdStr, mFirstId, mSecondId, mThirdId);
                }
                break;
        }
    }
}
