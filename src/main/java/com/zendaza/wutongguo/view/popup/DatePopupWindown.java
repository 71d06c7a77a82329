/*
 * Shows a popup anchored at the bottom with a year wheel and an optional month wheel, and reports
 * the confirmed strings to a callback. The constructor used decides whether a month list exists at
 * all, and flag decides in showPupopW whether the month wheel is hidden (1) or shown (any other
 * value). Scrolling the year wheel swaps the month wheel's data. Confirm reads the current
 * positions of both wheels to build the year and month strings passed to OnDateDismissListener.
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
import com.zendaza.wutongguo.utils.LogUtils;
import com.zendaza.wutongguo.view.PopupListener;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 开始、结束日期选择器
 */
public class DatePopupWindown implements View.OnClickListener {
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private TextView date_cancel_tv, date_confirm_tv;
    private WheelView mYearWheelView;    //Year
    private WheelView mMonthWheelView;   //month
    private WheelView.WheelViewStyle style;
    /**
     * Entries are matched against selectYear and selectMonth with equals; a year entry of 至今 is
     * handled specially by the year listener and by onClick.
     */
    private List<String> mYearList;
    private List<String> mMonthList;
    private String mYearStr = "";
    private String mMonthStr = "";
    private int flag = 0;//(1,一个WheelView;2,两个WheelView)
    private String selectYear = "";//需要默认选中的值
    private String selectMonth = "";//需要默认选中的值
    private OnDateDismissListener mOnDateDismissListener;

    /**
     * Receives flag with the confirmed year and month text; month is "" when there is no month
     * list or the year is 至今.
     */
    public interface OnDateDismissListener {
        void DateConfirmClick(int flag, String year, String month);
    }

    private String title;


    /**
     * Year-only form: mMonthList stays null. The selected text keeps size 13, the same as the
     * other rows, so only the color marks the selected row.
     */
    public DatePopupWindown(Context context, OnDateDismissListener mOnDateDismissListener, List<String> yearList,
                            String title, int flag, String selectYear, String selectMonth) {
        this.context = context;
        this.mYearList = yearList;
        this.title = title;
        this.mOnDateDismissListener = mOnDateDismissListener;
        this.flag = flag;
        this.selectYear = selectYear;
        this.selectMonth = selectMonth;
        style = new WheelView.WheelViewStyle();
        style.textColor = ContextCompat.getColor(context, R.color.black);
        style.textSize = 13;
        style.selectedTextColor = ContextCompat.getColor(context, R.color.green);
        style.selectedTextSize = 13;
        style.holoBorderColor = ContextCompat.getColor(context, R.color.text_line);
    }

    /**
     * Year-and-month form: the selected row grows to size 15, and the values to preselect are
     * logged.
     */
    public DatePopupWindown(Context context, OnDateDismissListener mOnDateDismissListener, List<String> yearList,
                            List<String> monthList, String title, int flag, String selectYear, String selectMonth) {
        this.context = context;
        this.mYearList = yearList;
        this.mMonthList = monthList;
        this.title = title;
        this.mOnDateDismissListener = mOnDateDismissListener;
        this.flag = flag;
        this.selectYear = selectYear;
        this.selectMonth = selectMonth;
        LogUtils.INSTANCE.logE("######", "selectYear=" + selectYear + ",selectMonth=" + selectMonth);
        style = new WheelView.WheelViewStyle();
        style.textColor = ContextCompat.getColor(context, R.color.black);
        style.textSize = 13;
        style.selectedTextColor = ContextCompat.getColor(context, R.color.green);
        style.selectedTextSize = 15;
        style.holoBorderColor = ContextCompat.getColor(context, R.color.text_line);
    }

    /**
     * Rebuilds the window and its views on each call; context is cast to Activity and must contain
     * viewId, which anchors the popup.
     */
    public void showPupopW(final int viewId) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_choice_date, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mYearWheelView = contentView.findViewById(R.id.date_year_wv);
        mMonthWheelView = contentView.findViewById(R.id.date_month_wv);
        date_confirm_tv = contentView.findViewById(R.id.date_confirm_tv);
        date_cancel_tv = contentView.findViewById(R.id.date_cancel_tv);

        LinearLayout area_choice_alpha_ll = contentView.findViewById(R.id.popup_choice_date_alpha_ll);
        TextView title_tv = contentView.findViewById(R.id.two_selected_title_tv);

        title_tv.setText(title);

        area_choice_alpha_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Each wheel shows five rows at a time.
        mYearWheelView.setWheelSize(5);
        mMonthWheelView.setWheelSize(5);

        // flag 1 hides the month wheel and binds only the years. Any other flag binds both wheels
        // to their lists.
        if (flag == 1) {
            mMonthWheelView.setVisibility(View.GONE);
            mYearWheelView.setWheelAdapter(new ArrayWheelAdapter(context));//文本
            mYearWheelView.setSkin(WheelView.Skin.Holo);
            mYearWheelView.setStyle(style);
            mYearWheelView.setWheelData(mYearList);
            for (int i = 0; i < mYearList.size(); i++) {
                if (mYearList.get(i).equals(selectYear)) {
                    mYearWheelView.setSelection(i);
                    break;
                }
            }
        } else {
            mMonthWheelView.setVisibility(View.VISIBLE);
            mYearWheelView.setWheelAdapter(new ArrayWheelAdapter(context));//文本
            mMonthWheelView.setWheelAdapter(new ArrayWheelAdapter(context));
            mYearWheelView.setWheelData(mYearList);
            mMonthWheelView.setWheelData(mMonthList);
            mYearWheelView.setSkin(WheelView.Skin.Holo);
            mYearWheelView.setStyle(style);
            // Preselects the first matching year; with no match the wheel keeps its initial
            // position. Example: years [2019, 2020, 至今] with selectYear "2020" select index 1.
            for (int i = 0; i < mYearList.size(); i++) {
                if (mYearList.get(i).equals(selectYear)) {
                    mYearWheelView.setSelection(i);
                    break;
                }
            }
            mMonthWheelView.setSkin(WheelView.Skin.Holo);
            mMonthWheelView.setStyle(style);
            for (int i = 0; i < mMonthList.size(); i++) {
                if (mMonthList.get(i).equals(selectMonth)) {
                    mMonthWheelView.setSelection(i);
                    break;
                }
            }
        }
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
                // Runs 100 ms later on the calling thread's Looper, and dims the Activity window
                // to alpha 0.7 at the same moment the popup appears.
                popupWindow.showAtLocation((View) ((Activity) context).findViewById(viewId), Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.7f);
            }
        }, 100);
    }

    /**
     * Choosing 至今 on the year wheel replaces the month wheel's data with a single empty row; any
     * other year restores the full month list. Example: scrolling to 至今 leaves one blank month
     * row, and scrolling back to 2020 brings every month back.
     */
    private void initListeners() {
        date_confirm_tv.setOnClickListener(this);
        date_cancel_tv.setOnClickListener(this);
        mYearWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object item) {
                List<String> list = new ArrayList<>();
                list.add("");
                if ("至今".equals(mYearList.get(position))) {
                    mMonthWheelView.setWheelData(list);
                } else {
                    mMonthWheelView.setWheelData(mMonthList);
                }
            }
        });

    }

    /**
     * Changes the alpha of the whole Activity window; context must be an Activity.
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the popup. On confirm, the year comes from the year wheel's current
        // position; with no listener set, nothing is read.
        switch (v.getId()) {
            case R.id.date_cancel_tv:
                popupWindow.dismiss();
                break;
            case R.id.date_confirm_tv:
                popupWindow.dismiss();
                if (null != this.mOnDateDismissListener) {
                    mYearStr = mYearList.get(mYearWheelView.getCurrentPosition());
                    // the year-only constructor leaves the month list unset
                    mMonthStr = mMonthList != null && !"至今".equals(mYearStr)
                            ? mMonthList.get(mMonthWheelView.getCurrentPosition()) : "";
                    // Example: with the year wheel on 至今 the month is sent as "", even though the
                    // month wheel shows a blank row; with year 2020 and the month wheel at index
                    // 2, mMonthList.get(2) is sent.
                    this.mOnDateDismissListener.DateConfirmClick(flag, mYearStr, mMonthStr);
                }
                break;
        }
    }
}
