/*
 * Shows a full-screen popup anchored at the bottom of the screen for picking a year, or a year and
 * a month, and returns the pick through OnDateDismissListener. flag chooses the mode: 1 shows only
 * the year wheel. Any other value shows both wheels, pre-selects selectYear and selectMonth, and
 * makes the month choices depend on the year. The first constructor leaves mMonthList null; with
 * it, confirm always sends an empty month. showPupopW builds and shows the window, initListeners
 * keeps the month wheel in step with later year changes, and onClick reads the wheels' current
 * positions on confirm.
 */
package com.zendaza.wutongguo.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.view.PopupListener;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkDatePopupWindown implements View.OnClickListener{
    private WheelView.WheelViewStyle style;
    private OnDateDismissListener mOnDateDismissListener;

    private View contentView;
    private PopupWindow popupWindow;
    private Context context;

    private TextView date_confirm_tv,date_cancel_tv;
    private String title;

    private WheelView mYearWheelView;
    private WheelView mMonthWheelView;

    /**
     * Set only on confirm, from the wheels' current positions.
     */
    private String mYearStr="";
    private String mMonthStr="";

    private List<String> mYearList;
    private List<String> mMonthList;

    /**
     * 1 means year only; any other value adds the month wheel.
     */
    private int flag = 0;

    /**
     * Labels to pre-select, compared with equals against list entries. selectYear must be non-null
     * when flag is not 1, because it is dereferenced there.
     */
    private String selectYear = "";
    private String selectMonth = "";

    /**
     * sdf gives the current four-digit year, which is compared after "年" is appended. sdf1 gives
     * the current month as two digits, which is parsed to cap the month list. Both use the default
     * locale and time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
    private SimpleDateFormat sdf1 = new SimpleDateFormat("MM");

    /**
     * arrayList holds the single empty row shown for "至今", and mCurrentMonthList holds the months
     * up to the current one. Both are refilled in place and handed to the month wheel.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    private ArrayList<String> mCurrentMonthList = new ArrayList<>();

    /**
     * It never resets, so a second showPupopW call on the same object skips no callbacks.
     */
    private int isExecuteNum = 0;

    /**
     * Year-only constructor: mMonthList stays null, and the selected text size is 13, the same as
     * the normal size.
     */
    public WorkDatePopupWindown(Context context,
                                OnDateDismissListener mOnDateDismissListener,
                                List<String> mYearList,
                                String title,int flag,
                                String selectYear,
                                String selectMonth) {
        this.context = context;
        this.mYearList = mYearList;
        this.title = title;
        this.mOnDateDismissListener =mOnDateDismissListener;
        this.flag = flag;
        this.selectYear = selectYear;
        this.selectMonth = selectMonth;

        style = new WheelView.WheelViewStyle();
        style.textColor = ContextCompat.getColor(context,R.color.black);
        style.textSize = 13;
        style.selectedTextColor = ContextCompat.getColor(context,R.color.green);
        style.selectedTextSize = 13;
        style.holoBorderColor = ContextCompat.getColor(context,R.color.text_line);
    }

    /**
     * Two-wheel constructor; mMonthList supplies the month labels for any year that is neither
     * "至今" nor the current year.
     */
    public WorkDatePopupWindown(Context context,
                                OnDateDismissListener mOnDateDismissListener,
                                List<String> mYearList,
                                List<String> mMonthList,
                                String title,int flag,
                                String selectYear,
                                String selectMonth) {
        this.context = context;
        this.mYearList = mYearList;
        this.mMonthList = mMonthList;

        this.title = title;
        this.mOnDateDismissListener =mOnDateDismissListener;
        this.flag = flag;
        this.selectYear = selectYear;
        this.selectMonth = selectMonth;

        style = new WheelView.WheelViewStyle();
        style.textColor = ContextCompat.getColor(context,R.color.black);
        style.textSize = 13;
        style.selectedTextColor = ContextCompat.getColor(context,R.color.green);
        style.selectedTextSize = 15;
        style.holoBorderColor = ContextCompat.getColor(context,R.color.text_line);
    }

    public void showPupopW(final int viewId){
        // Each call creates a fresh layout and window and replaces the fields.
        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_choice_date, null);
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);

        //关闭了PopupWindow默认设置，设置SOFT_INPUT_ADJUST_RESIZE，可以使PopupWindow被输入法顶起
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mYearWheelView = contentView.findViewById(R.id.date_year_wv);
        mMonthWheelView = contentView.findViewById(R.id.date_month_wv);

        date_confirm_tv = contentView.findViewById(R.id.date_confirm_tv);
        date_cancel_tv = contentView.findViewById(R.id.date_cancel_tv);

        LinearLayout touch_ll = contentView.findViewById(R.id.popup_choice_date_alpha_ll);
        TextView date_title_tv = contentView.findViewById(R.id.two_selected_title_tv);
        date_title_tv.setText(title);

        touch_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Both wheels show five rows.
        mYearWheelView.setWheelSize(5);
        //设置布局显示的数目
        mMonthWheelView.setWheelSize(5);
        if (flag==1){
            mMonthWheelView.setVisibility(View.GONE);

            mYearWheelView.setWheelAdapter(new ArrayWheelAdapter(context));
            mYearWheelView.setSkin(WheelView.Skin.Holo);
            mYearWheelView.setStyle(style);
            mYearWheelView.setWheelData(mYearList);
            // Pre-selects the first entry equal to selectYear; if none matches, no selection is
            // set.
            for (int i = 0; i < mYearList.size(); i++) {
                if (mYearList.get(i).equals(selectYear)){
                    mYearWheelView.setSelection(i);
                    break;
                }
            }
        }
        else {
            mMonthWheelView.setVisibility(View.VISIBLE);

            mYearWheelView.setWheelAdapter(new ArrayWheelAdapter(context));
            mMonthWheelView.setWheelAdapter(new ArrayWheelAdapter(context));

            mYearWheelView.setWheelData(mYearList);
            mYearWheelView.setSkin(WheelView.Skin.Holo);
            mYearWheelView.setStyle(style);

            for (int i = 0; i < mYearList.size(); i++) {
                if (mYearList.get(i).equals(selectYear))
                {
                    mYearWheelView.setSelection(i);
                    break;
                }
            }

            mMonthWheelView.setSkin(WheelView.Skin.Holo);
            mMonthWheelView.setStyle(style);

            // The month choices depend on the starting year: "至今" gets one empty row, the current
            // year gets only the months up to today, and any other year gets mMonthList.
            if (selectYear.equals("至今")){
                arrayList.clear();
                arrayList.add("");
                mMonthWheelView.setWheelData(arrayList);
            }
            else if (selectYear.equals(sdf.format(new Date())+"年")){
                mCurrentMonthList.clear();
                // Builds labels from 1 up to the current month, padding 1–9 with a leading 0; in
                // March this gives 01月, 02月, 03月. If toInt returns 0, the list stays empty.
                for (int i = 1; i <=AppUtils.toInt(sdf1.format(new Date()),0) ; i++) {
                    if (i<10)
                    {
                        mCurrentMonthList.add("0"+i+"月");
                    }
                    else {
                        mCurrentMonthList.add(i+"月");
                    }
                }
                mMonthWheelView.setWheelData(mCurrentMonthList);

                // selectMonth is matched only against the capped list, so a month later than the
                // current one is not pre-selected.
                for (int i = 0; i < mCurrentMonthList.size(); i++) {
                    if (mCurrentMonthList.get(i).equals(selectMonth))
                    {
                        mMonthWheelView.setSelection(i);
                        break;
                    }
                }
            }
            else {
                mMonthWheelView.setWheelData(mMonthList);
                for (int i = 0; i < mMonthList.size(); i++) {
                    if (mMonthList.get(i).equals(selectMonth))
                    {
                        mMonthWheelView.setSelection(i);
                        break;
                    }
                }
            }
        }

        initListeners();

        popupWindow.setTouchable(true);
        //设置点击窗口外可消失
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupListener((Activity) context));
        popupWindow.setAnimationStyle(R.style.popup_anim_style);

        // The show is posted 100 ms later on the calling thread's Looper. The view named by viewId
        // in the Activity supplies the window token.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation((View) ((Activity) context).findViewById(viewId), Gravity.BOTTOM, 0,0);
                backgroundAlpha(0.7f);
            }
        }, 100);
    }

    /**
     * 初始化控件监听
     */
    private void initListeners() {
        date_confirm_tv.setOnClickListener(this);
        date_cancel_tv.setOnClickListener(this);

        mYearWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // the first two callbacks come from the initial setup and are skipped
                if (isExecuteNum>=2){
                    if ("至今".equals(mYearList.get(position))){
                        arrayList.clear();
                        arrayList.add("");
                        mMonthWheelView.setWheelData(arrayList);
                    }
                    else if (mYearList.get(position).equals(sdf.format(new Date())+"年")){
                        mCurrentMonthList.clear();
                        for (int i = 1; i <=AppUtils.toInt(sdf1.format(new Date()),0) ; i++) {
                            if (i<10)
                            {
                                mCurrentMonthList.add("0"+i+"月");
                            }
                            else {
                                mCurrentMonthList.add(i+"月");
                            }
                        }
                        mMonthWheelView.setWheelData(mCurrentMonthList);
                    }
                    else {
                        mMonthWheelView.setWheelData(mMonthList);
                    }
                }
                else {
                    isExecuteNum++;
                }
            }
        });
    }

    /**
     * 背景透明度变化
     */
    private void backgroundAlpha(float alpha) {
        // Sets the alpha of the Activity's whole window; 0.7 dims it while the popup shows.
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha= alpha; //0.0-1.0
        ((Activity)context).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.date_confirm_tv:
                // The popup closes even when no listener is set; the wheel values are read only
                // when one is.
                popupWindow.dismiss();
                if (mOnDateDismissListener!=null){
                    // Reads the year at the year wheel's current position.
                    mYearStr = mYearList.get(mYearWheelView.getCurrentPosition());
                    // The month is taken from mMonthList at the month wheel's position, whatever
                    // list that wheel currently shows. It is empty when mMonthList is null or the
                    // year is "至今".
                    mMonthStr = mMonthList != null && !"至今".equals(mYearStr) ? mMonthList.get(mMonthWheelView.getCurrentPosition()) : "";

                    mOnDateDismissListener.DateConfirmClick(flag,mYearStr,mMonthStr);
                }
                break;
            case R.id.date_cancel_tv:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 接口
     */
    public interface OnDateDismissListener {
        /**
         * firstStr receives the year label, and secondStr receives the month label or an empty
         * string.
         */
        void DateConfirmClick(int flag,String firstStr, String secondStr);
    }
}
