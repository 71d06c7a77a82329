/*
 * Shows a full-screen popup with one to three wheel pickers filled from Dictionary lists, and
 * reports the chosen values and IDs when the user confirms. The constructor copies each
 * Dictionary's value and ID into parallel string and integer lists, for as many levels as flag
 * asks. showPupopW must be called next: it inflates the layout, hides wheels the flag does not
 * use, preselects entries that match the given strings, attaches listeners, then shows the window
 * 100 ms later while dimming the activity. Confirm reads each used wheel's current position from
 * the parallel lists and passes everything to OnDictionaryDismissListener. Cancel and taps on the
 * surrounding area only dismiss. The context is cast to Activity in several places, so it must be
 * one.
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
 * Each instance holds one popup. showPupopW creates a new PopupWindow and content view on every
 * call, replacing the previous references.
 */
public class CommonPopupWindown implements View.OnClickListener {
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;

    private TextView area_confirm_tv;
    private TextView area_cancel_tv;

    // 选择器
    private WheelView mFirstWheelView;
    private WheelView mSecondWheelView;
    private WheelView mThirdWheelView;
    private String mFirstStr = "";
    /**
     * onClick overwrites only the levels up to flag. Any other level is reported with whatever
     * these fields last held, which starts as "" and -1.
     */
    private int mFirstId = -1;
    private String mSecondStr = "";
    private int mSecondId = -1;
    private String mThirdStr = "";
    private int mThirdId = -1;
    private ArrayList<Dictionary> mFirstList;
    private ArrayList<Dictionary> mSecondList;
    private ArrayList<Dictionary> mThirdList;
    private WheelView.WheelViewStyle style;
    private String title;
    private OnDictionaryDismissListener mOnDictionaryDismissListener;
    private boolean isShowButton;

    /**
     * For each level, index i of the string list and index i of the ID list come from the same
     * Dictionary, so a single wheel position reads both.
     */
    private ArrayList<String> mFirstStrs;
    private ArrayList<Integer> mFirstIds;
    private ArrayList<String> mSecondStrs;
    private ArrayList<Integer> mSecondIds;
    private ArrayList<String> mThirdStrs;
    private ArrayList<Integer> mThirdIds;
    /**
     * Number of levels shown, 1 to 3. Any other value fills no lists and sets up no wheels, and
     * confirm then reports the initial field values.
     */
    private int flag = 0;
    private String selectFirst = "";
    private String selectSecond = "";
    private String selectThird = "";

    /**
     * The three source lists are kept for the selection listeners. Only the first flag lists are
     * read here.
     */
    public CommonPopupWindown(Context context, String title, OnDictionaryDismissListener mOnDictionaryDismissListener, ArrayList<Dictionary> mFirstList,
                        ArrayList<Dictionary> mSecondList, ArrayList<Dictionary> mThirdList, int flag, String selectFirst,
                              String selectSecond,String selectThird, boolean isShowButton) {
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

        // One style object is shared by all wheels: 13-sized black text normally, 15-sized green
        // text for the selected row.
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
        mThirdStrs = new ArrayList<>();
        mThirdIds = new ArrayList<>();
        // Each level copies getValue and getID in list order, so wheel position p maps back to
        // element p of the matching Dictionary list.
        if (flag == 1) {
            for (int i = 0; i < mFirstList.size(); i++) {
                mFirstStrs.add(mFirstList.get(i).getValue());
                mFirstIds.add(mFirstList.get(i).getID());
            }
        }else if (flag == 2) {

            for (int i = 0; i < mFirstList.size(); i++) {
                mFirstStrs.add(mFirstList.get(i).getValue());
                mFirstIds.add(mFirstList.get(i).getID());
            }

            for (int i = 0; i < mSecondList.size(); i++) {
                mSecondStrs.add(mSecondList.get(i).getValue());
                mSecondIds.add(mSecondList.get(i).getID());
            }
        }else if (flag == 3) {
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

    public  void showPupopW(final int viewId) {

        // Inflated with a null parent, since the PopupWindow becomes the view's container.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_choice_layout, null);

        // Width and height are MATCH_PARENT, so the window covers the whole screen, including
        // the tinted area around the wheels.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mFirstWheelView = contentView.findViewById(R.id.area_province_wv);
        mSecondWheelView = contentView.findViewById(R.id.area_city_wv);
        mThirdWheelView = contentView.findViewById(R.id.area_area_wv);
        area_confirm_tv = contentView.findViewById(R.id.area_confirm_tv);
        area_cancel_tv = contentView.findViewById(R.id.area_cancel_tv);
        // The tinted area outside the picker. Tapping it dismisses the window without calling the
        // confirm listener.
        LinearLayout alphaView = contentView.findViewById(R.id.popup_choice_alpha_ll);

        TextView titleTv = contentView.findViewById(R.id.area_title_tv);
        titleTv.setText(title);

        alphaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        mFirstWheelView.setWheelSize(5);
        mSecondWheelView.setWheelSize(5);
        mThirdWheelView.setWheelSize(5);

        // isShowButton only toggles the popup_top_rl container between visible and gone.
        if(isShowButton) {
            contentView.findViewById(R.id.popup_top_rl).setVisibility(View.VISIBLE);
        }else {
            contentView.findViewById(R.id.popup_top_rl).setVisibility(View.GONE);
        }

        // Flag 1 hides the second and third wheels, flag 2 hides only the third, and flag 3 keeps
        // all three.
        if (flag == 1){
            mSecondWheelView.setVisibility(View.GONE);
            mThirdWheelView.setVisibility(View.GONE);

            mFirstWheelView.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
            mFirstWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
            mFirstWheelView.setStyle(style); // 自定义颜色
            mFirstWheelView.setWheelData(mFirstStrs);  // 数据集合

            // Selects the first entry equal to selectFirst. For example, strings ["A","B","C"]
            // with selectFirst "B" call setSelection(1). If nothing matches, setSelection is never
            // called and the wheel keeps the position the library gives it.
            for (int i = 0; i < mFirstStrs.size(); i++) {
                if(mFirstStrs.get(i).equals(selectFirst)) {
                    mFirstWheelView.setSelection(i);// 主要是使用滚轮的方式显示
                    break;
                }
            }
        }else if (flag == 2){
            mThirdWheelView.setVisibility(View.GONE);

            mFirstWheelView.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
            mFirstWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
            mFirstWheelView.setStyle(style); // 自定义颜色
            mFirstWheelView.setWheelData(mFirstStrs);  // 数据集合

            for (int i = 0; i < mFirstStrs.size(); i++) {
                if(mFirstStrs.get(i).equals(selectFirst)) {
                    mFirstWheelView.setSelection(i);// 主要是使用滚轮的方式显示
                    break;
                }
            }


            mSecondWheelView.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
            mSecondWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
            mSecondWheelView.setStyle(style); // 自定义颜色
            mSecondWheelView.setWheelData(mSecondStrs);  // 数据集合

            // Same lookup for the second level against selectSecond. It searches only the second
            // list as built in the constructor, independent of what the first wheel shows.
            for (int i = 0; i < mSecondStrs.size(); i++) {
                if(mSecondStrs.get(i).equals(selectSecond)) {
                    mSecondWheelView.setSelection(i);// 主要是使用滚轮的方式显示
                    break;
                }
            }

        }else if (flag == 3){
            mFirstWheelView.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
            mFirstWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
            mFirstWheelView.setStyle(style); // 自定义颜色
            mFirstWheelView.setWheelData(mFirstStrs);  // 数据集合

            for (int i = 0; i < mFirstStrs.size(); i++) {
                if(mFirstStrs.get(i).equals(selectFirst)) {
                    mFirstWheelView.setSelection(i);// 主要是使用滚轮的方式显示
                    break;
                }
            }

            mSecondWheelView.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
            mSecondWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
            mSecondWheelView.setStyle(style); // 自定义颜色
            mSecondWheelView.setWheelData(mSecondStrs);  // 数据集合

            for (int i = 0; i < mSecondStrs.size(); i++) {
                if(mSecondStrs.get(i).equals(selectSecond)) {
                    mSecondWheelView.setSelection(i);// 主要是使用滚轮的方式显示
                    break;
                }
            }

            mThirdWheelView.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
            mThirdWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
            mThirdWheelView.setStyle(style); // 自定义颜色
            mThirdWheelView.setWheelData(mThirdStrs);  // 数据集合

            // Same lookup for the third level against selectThird.
            for (int i = 0; i < mThirdStrs.size(); i++) {
                if(mThirdStrs.get(i).equals(selectThird)) {
                    mThirdWheelView.setSelection(i);// 主要是使用滚轮的方式显示
                    break;
                }
            }
        }

        // Must run after the findViewById calls above, because it dereferences the wheel and
        // button fields.
        initListeners();

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupListener((Activity) context));
        popupWindow.setAnimationStyle(R.style.popup_anim_style);
        // new Handler() binds to the calling thread's Looper, so this method must be called on a
        // thread that has one. The anchor view is looked up by viewId in the activity only when
        // the runnable fires. Showing the popup and dimming the activity happen together.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation((View) ((Activity) context).findViewById(viewId), Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.7f);
            }
        }, 100);
    }

    /**
     * Registers this object as click handler for both buttons. Each selection listener copies
     * value and ID from the original Dictionary list at the reported position. For used levels,
     * confirm recomputes these fields from the parallel lists, so that computed result is what the
     * callback receives.
     */
    private void initListeners() {
        area_confirm_tv.setOnClickListener(this);
        area_cancel_tv.setOnClickListener(this);

        mFirstWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                mFirstStr = mFirstList.get(position).getValue();
                mFirstId = mFirstList.get(position).getID();
            }
        });
        mSecondWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                mSecondStr = mSecondList.get(position).getValue();
                mSecondId = mSecondList.get(position).getID();
            }
        });
        mThirdWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                mThirdStr = mThirdList.get(position).getValue();
                mThirdId = mThirdList.get(position).getID();
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's own window, not the popup's. Nothing in this class
        // sets it back to 1.0.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first. Confirm then builds the result only if a listener was
        // supplied; without one it just closes.
        switch (v.getId()) {
            case R.id.area_cancel_tv:
                popupWindow.dismiss();
                break;
            case R.id.area_confirm_tv:
                popupWindow.dismiss();

                if (mOnDictionaryDismissListener != null) {
                    if (flag == 1){
                        // getCurrentPosition indexes the parallel lists directly, so every used
                        // level's list needs at least one entry here.
                        mFirstStr = mFirstStrs.get(mFirstWheelView.getCurrentPosition());
                        mFirstId = mFirstIds.get(mFirstWheelView.getCurrentPosition());

                    }else if (flag == 2){
                        mFirstStr = mFirstStrs.get(mFirstWheelView.getCurrentPosition());
                        mFirstId = mFirstIds.get(mFirstWheelView.getCurrentPosition());
                        mSecondStr = mSecondStrs.get(mSecondWheelView.getCurrentPosition());
                        mSecondId = mSecondIds.get(mSecondWheelView.getCurrentPosition());

                    }else if (flag == 3){
                        mFirstStr = mFirstStrs.get(mFirstWheelView.getCurrentPosition());
                        mFirstId = mFirstIds.get(mFirstWheelView.getCurrentPosition());
                        mSecondStr = mSecondStrs.get(mSecondWheelView.getCurrentPosition());
                        mSecondId =  mSecondIds.get(mSecondWheelView.getCurrentPosition());
                        mThirdStr = mThirdStrs.get(mThirdWheelView.getCurrentPosition());
                        mThirdId = mThirdIds.get(mThirdWheelView.getCurrentPosition());
                    }

                    // The flag value is passed as the method argument, which tells the receiver
                    // how many of the three string/ID pairs were filled by this confirm.
                    mOnDictionaryDismissListener.DictionaryConfirmClick(flag, mFirstStr, mSecondStr, mThirdStr, mFirstId, mSecondId, mThirdId);

                }
                break;
        }
    }

    /**
     * Receives a confirmed selection as three value strings and three IDs, ordered first, second,
     * third level. Levels beyond the method count carry leftover field values.
     */
    public interface OnDictionaryDismissListener {
        /**
         * @param method
         * @param firstStr
         * @param mSecondStr
         * @param mThirdStr
         * @param firstId
         * @param mSecondId
         * @param mThirdId
         */
        void DictionaryConfirmClick(int method, String firstStr, String mSecondStr, String mThirdStr, int firstId, int mSecondId, int mThirdId);
    }

}
