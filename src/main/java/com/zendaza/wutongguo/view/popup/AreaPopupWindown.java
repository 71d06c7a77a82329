/*
 * Shows a bottom-anchored popup with up to three linked wheels for choosing a province, a city and
 * a district, where flag 1, 2 or 3 sets how many levels are shown. The constructor fills
 * index-aligned name and ID lists from the given provinces and, for flag 2 or 3, preloads child
 * rows through DbManager.getCity using the preselected names. showPupopW must be called after
 * construction: it inflates the layout, fills and preselects the wheels, attaches listeners, and
 * shows the popup after a short delay while dimming the activity. Changing an upper wheel reloads
 * the lists below it, and confirming reads each wheel's current row and hands the result to
 * OnAreaDismissListener.
 */
package com.zendaza.wutongguo.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.zendaza.wutongguo.utils.DbManager;
import com.zendaza.wutongguo.view.PopupListener;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;

/**
 * Handles its own confirm and cancel clicks. The context passed in must be an Activity, because it
 * is cast to one to find the anchor view, attach the dismiss listener and dim the window.
 */
public class AreaPopupWindown implements View.OnClickListener {

    private View contentView;
    private PopupWindow popupWindow;
    private WheelView mProvinceWheelView ;
    private WheelView mCityWheelView;
    private WheelView mAreaWheelView;
    private TextView area_confirm_tv;
    private TextView area_cancel_tv;

    /**
     * Raw city and district rows loaded from DbManager; listeners index them by wheel position to
     * read a name and ID.
     */
    private ArrayList<Dictionary> mCityList;
    private ArrayList<Dictionary> mAreaList;
    /**
     * Each Strs list is the data shown by its wheel, and the matching Ids list keeps the same
     * order. Confirm reads both at the wheel's current position, so the two lists must always be
     * rebuilt together.
     */
    private ArrayList<String> mProvinceStrs;
    private ArrayList<Integer> mProvinceIds;

    private ArrayList<String> mCityStrs;
    private ArrayList<Integer> mCityIds;

    private ArrayList<String> mAreaStrs;
    private ArrayList<Integer> mAreaIds;

    private OnAreaDismissListener mOnAreaDismissListener;
    private WheelView.WheelViewStyle style;

    /**
     * Values reported on confirm. An empty string and -1 mean nothing was chosen, and levels that
     * flag does not cover are never reassigned by confirm.
     */
    private String mProvinceStr = "";
    private int mProvinceId = -1;
    private String mCityStr = "";
    private int mCityId = -1;
    private String mAreaStr = "";
    private int mAreaId = -1;

    private ArrayList<Dictionary> mProvinceList;
    //flag:1 需要省
    //flag:2 需要省,市
    //flag:3 需要省,市,区
    private int flag = 0;
    private String title;
    private Context context;
    private String selectProvince = "";
    private String selectCity = "";
    private String selectArea = "";
    /**
     * Only picks the colour of the selected wheel text: green when true, the hint colour
     * otherwise.
     */
    private boolean isCp = false;
    /**
     * Counts province wheel callbacks so that the first callback is ignored and only later ones
     * reload the lists below it.
     */
    private int executeNum = 0;
    /**
     * Only prepares data and views nothing; with flag 2 or 3 the province list must not be empty,
     * because the fallbacks read entry 0. With flag 2, selectProvince must be non-null, since
     * equals is called on it.
     */
    public AreaPopupWindown(final Context context, String title, boolean isCp, OnAreaDismissListener mOnAreaDismissListener, ArrayList<Dictionary> mProvinceList, int flag, String selectProvince, String selectCity, String selectArea){
        this.context = context;
        this.title = title;
        this.isCp = isCp;
        this.mProvinceList = mProvinceList;
        this.mOnAreaDismissListener = mOnAreaDismissListener;
        this.flag = flag;
        this.selectProvince = selectProvince;
        this.selectCity = selectCity;
        this.selectArea = selectArea;

        // One style object is shared by all three wheels; larger selected text (17 vs 15) marks
        // the centred row.
        style = new WheelView.WheelViewStyle();
        style.textColor = ContextCompat.getColor(context, R.color.black);
        style.textSize = 15;
        style.selectedTextSize = 17;
        style.holoBorderColor = ContextCompat.getColor(context,R.color.blackcccccc);
        if(isCp){
            style.selectedTextColor = ContextCompat.getColor(context, R.color.green);
        }else{
            style.selectedTextColor = ContextCompat.getColor(context, R.color.text_hint);
        }

        mCityList = new ArrayList<>();
        mAreaList = new ArrayList<>();
        mProvinceStrs = new ArrayList<>();
        mProvinceIds = new ArrayList<>();
        mCityStrs = new ArrayList<>();
        mCityIds = new ArrayList<>();
        mAreaStrs = new ArrayList<>();
        mAreaIds = new ArrayList<>();

        // Flag 1 needs no database access, so only the province lists are filled.
        if(flag == 1){
            for(int i = 0 ; i < mProvinceList.size() ; i++){
                mProvinceStrs.add(mProvinceList.get(i).getValue());
                mProvinceIds.add(mProvinceList.get(i).getID());
            }

        }else if(flag == 2){
            // Stays 0 when no name matches, so the cities of the first province are loaded. For
            // example, with selectProvince "" and provinces [A, B], A's cities are used. If a name
            // appears twice, the last match wins because the loop does not break.
            int selectProvinceIndex = 0;
            for(int i = 0 ; i < mProvinceList.size() ; i++){
                mProvinceStrs.add(mProvinceList.get(i).getValue());
                mProvinceIds.add(mProvinceList.get(i).getID());

                if(selectProvince.equals(mProvinceList.get(i).getValue())){
                    selectProvinceIndex = i;
                }
            }

            mCityList = new DbManager().getCity(mProvinceList.get(selectProvinceIndex).getID());
            for(int i = 0 ; i < mCityList.size() ; i++){
                mCityStrs.add(mCityList.get(i).getValue());
                mCityIds.add(mCityList.get(i).getID());
            }
            // Adds a single empty row with ID 0 so the city wheel never has empty data and confirm
            // can still read position 0.
            if(mCityList.size() == 0){
                mCityStrs.add("");
                mCityIds.add(0);
            }
        }else if(flag == 3){
            for(int i = 0 ; i < mProvinceList.size() ; i++){
                mProvinceStrs.add(mProvinceList.get(i).getValue());
                mProvinceIds.add(mProvinceList.get(i).getID());
            }
            // An ID of 0 means "no province with that name", and the first province is used
            // instead, as in the flag 2 branch.
            int provinceId = 0;
            for(int i = 0 ; i < mProvinceList.size() ; i++) {
                if (mProvinceList.get(i).getValue().equals(selectProvince)) {
                    provinceId = mProvinceList.get(i).getID();
                    break;
                }
            }
            if(provinceId == 0){
                mCityList = new DbManager().getCity(mProvinceList.get(0).getID());
            }else{
                mCityList = new DbManager().getCity(provinceId);
            }

            for(int i = 0 ; i < mCityList.size() ; i++){
                mCityStrs.add(mCityList.get(i).getValue());
                mCityIds.add(mCityList.get(i).getID());
            }

            // District rows are loaded only when the chosen province has at least one city.
            if(mCityList.size() > 0) {
                int cityId = 0;
                for (int i = 0; i < mCityList.size(); i++) {
                    if (mCityList.get(i).getValue().equals(selectCity)) {
                        cityId = mCityList.get(i).getID();
                        break;
                    }
                }
                // Same fallback for the city: an unmatched selectCity loads the districts of the
                // first city.
                if(cityId == 0){
                    mAreaList = new DbManager().getCity(mCityList.get(0).getID());
                }else{
                    mAreaList = new DbManager().getCity(cityId);
                }

                for (int i = 0; i < mAreaList.size(); i++) {
                    mAreaStrs.add(mAreaList.get(i).getValue());
                    mAreaIds.add(mAreaList.get(i).getID());
                }
                if (mAreaList.size() == 0) {
                    mAreaStrs.add("");
                    mAreaIds.add(0);
                }
            }
        }
    }
    /**
     * viewId is the ID of a view in the activity that is used as the parent for showAtLocation.
     * Each call inflates a fresh layout and creates a new PopupWindow, replacing the view fields.
     */
    public void showPupopW(final int viewId) {

        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindown_choice_area, null);
        // The popup fills the screen and is focusable; the translucent layer set up below
        // dismisses it when tapped outside the wheel panel.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mProvinceWheelView = (WheelView) contentView.findViewById(R.id.area_province_wv);
        mCityWheelView = (WheelView) contentView.findViewById(R.id.area_city_wv);
        mAreaWheelView = (WheelView) contentView.findViewById(R.id.area_area_wv);
        area_confirm_tv = (TextView) contentView.findViewById(R.id.area_confirm_tv);
        area_cancel_tv = (TextView) contentView.findViewById(R.id.area_cancel_tv);
        LinearLayout popup_choice_alpha_ll = (LinearLayout) contentView.findViewById(R.id.popup_choice_alpha_ll);
        TextView area_title_tv = (TextView) contentView.findViewById(R.id.area_title_tv);
        area_title_tv.setText(title);

        popup_choice_alpha_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Unused wheels are hidden. Each visible wheel gets the same adapter, skin and style, and
        // is then moved to the first row whose text equals the preselected name. If no row
        // matches, setSelection is not called.
        if(flag == 1){
            mCityWheelView.setVisibility(View.GONE);
            mAreaWheelView.setVisibility(View.GONE);

            mProvinceWheelView.setWheelAdapter(new ArrayWheelAdapter(context));
            mProvinceWheelView.setSkin(WheelView.Skin.Holo);
            mProvinceWheelView.setStyle(style);
            mProvinceWheelView.setWheelData(mProvinceStrs);
            for(int i = 0 ; i < mProvinceStrs.size() ; i++){
                if(mProvinceStrs.get(i).equals(selectProvince)){
                    mProvinceWheelView.setSelection(i);
                    break;
                }
            }
        }else if(flag == 2){
            mAreaWheelView.setVisibility(View.GONE);

            mProvinceWheelView.setWheelAdapter(new ArrayWheelAdapter(context));
            mProvinceWheelView.setSkin(WheelView.Skin.Holo);
            mProvinceWheelView.setStyle(style);
            mProvinceWheelView.setWheelData(mProvinceStrs);
            for(int i = 0 ; i < mProvinceStrs.size() ; i++){
                if(mProvinceStrs.get(i).equals(selectProvince)){
                    mProvinceWheelView.setSelection(i);
                    break;
                }
            }

            mCityWheelView.setWheelAdapter(new ArrayWheelAdapter(context));
            mCityWheelView.setSkin(WheelView.Skin.Holo);
            mCityWheelView.setStyle(style);
            mCityWheelView.setWheelData(mCityStrs);

            for(int i = 0 ; i < mCityStrs.size() ; i++){
                if(mCityStrs.get(i).equals(selectCity)){
                    mCityWheelView.setSelection(i);
                    break;
                }
            }
        }else if(flag == 3) {

            mProvinceWheelView.setWheelAdapter(new ArrayWheelAdapter(context));
            mProvinceWheelView.setSkin(WheelView.Skin.Holo);
            mProvinceWheelView.setStyle(style);
            mProvinceWheelView.setWheelData(mProvinceStrs);
            for(int i = 0 ; i < mProvinceStrs.size() ; i++){
                if(mProvinceStrs.get(i).equals(selectProvince)){
                    mProvinceWheelView.setSelection(i);
                    break;
                }
            }

            mCityWheelView.setWheelAdapter(new ArrayWheelAdapter(context));
            mCityWheelView.setSkin(WheelView.Skin.Holo);
            mCityWheelView.setStyle(style);
            mCityWheelView.setWheelData(mCityStrs);

            for(int i = 0 ; i < mCityStrs.size() ; i++){
                if(mCityStrs.get(i).equals(selectCity)){
                    mCityWheelView.setSelection(i);
                    break;
                }
            }

            mAreaWheelView.setWheelAdapter(new ArrayWheelAdapter(context));
            mAreaWheelView.setSkin(WheelView.Skin.Holo);
            mAreaWheelView.setStyle(style);
            mAreaWheelView.setWheelData(mAreaStrs);

            for(int i = 0 ; i < mAreaStrs.size() ; i++){
                if(mAreaStrs.get(i).equals(selectArea)){
                    mAreaWheelView.setSelection(i);
                    break;
                }
            }
        }

        // Listeners are attached only after every wheel has its data and initial selection.
        initListeners();
        // 允许触摸
        popupWindow.setTouchable(true);
        // 允许获取焦点
        popupWindow.setFocusable(true);
        // 设置透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 关闭时的监听
        popupWindow.setOnDismissListener(new PopupListener((Activity) context));
        //设置动画
        popupWindow.setAnimationStyle(R.style.popup_anim_style);

        // The popup is shown, and the window dimmed to 0.7, 100 ms later on a Handler bound to the
        // calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                popupWindow.showAtLocation((View) ((Activity) context).findViewById(viewId), Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.7f);
            }
        }, 100);//延时100毫秒
    }

    /**
     * Wires the buttons to onClick and chains the wheels: province refreshes city and district,
     * city refreshes district, and district only records its value.
     */
    private void initListeners(){
        area_confirm_tv.setOnClickListener(this);
        area_cancel_tv.setOnClickListener(this);

        // Uses position directly against mProvinceList, which works because mProvinceStrs was
        // built from it in the same order. Flag 2 rebuilds only the cities; flag 3 rebuilds cities
        // and then districts.
        mProvinceWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // 跳过第一次回调
                if(executeNum >= 1) {
                    mProvinceStr = mProvinceList.get(position).getValue();
                    mProvinceId = mProvinceList.get(position).getID();
                    if (flag == 2) {
                        mCityList = new DbManager().getCity(mProvinceList.get(position).getID());
                        mCityStrs.clear();
                        mCityIds.clear();
                        for (int i = 0; i < mCityList.size(); i++) {
                            mCityStrs.add(mCityList.get(i).getValue());
                            mCityIds.add(mCityList.get(i).getID());
                        }
                        // A province without cities resets the city result and falls back to one
                        // empty row, as in the constructor.
                        if (mCityList.size() == 0) {
                            mCityStr = "";
                            mCityId = -1;
                            mCityStrs.add("");
                            mCityIds.add(0);
                        }

                        mCityWheelView.setWheelData(mCityStrs);
                    } else if (flag == 3) {
                        mCityList = new DbManager().getCity(mProvinceList.get(position).getID());
                        mCityStrs.clear();
                        mCityIds.clear();
                        for (int i = 0; i < mCityList.size(); i++) {
                            mCityStrs.add(mCityList.get(i).getValue());
                            mCityIds.add(mCityList.get(i).getID());
                        }
                        if (mCityList.size() == 0) {
                            mCityStr = "";
                            mCityId = -1;
                            mCityStrs.add("");
                            mCityIds.add(0);
                        }

                        mCityWheelView.setWheelData(mCityStrs);

                        mAreaStrs.clear();
                        mAreaIds.clear();
                        if (mCityList.size() > 0) {
                            // Districts are loaded for whatever position the city wheel reports
                            // after it receives its new data.
                            mAreaList = new DbManager().getCity(mCityList.get(mCityWheelView.getCurrentPosition()).getID());
                            if (mAreaList.size() > 0) {
                                for (int i = 0; i < mAreaList.size(); i++) {
                                    mAreaStrs.add(mAreaList.get(i).getValue());
                                    mAreaIds.add(mAreaList.get(i).getID());
                                }
                            } else {
                                // Whenever no district exists, the result is reset to "" and -1,
                                // and one empty row keeps the district wheel non-empty.
                                mAreaStr = "";
                                mAreaId = -1;
                                mAreaStrs.add("");
                                mAreaIds.add(0);
                            }
                        } else {
                            mAreaStr = "";
                            mAreaId = -1;
                            mAreaStrs.add("");
                            mAreaIds.add(0);
                        }
                        mAreaWheelView.setWheelData(mAreaStrs);
                    }
                }else{
                    executeNum++;
                }
            }
        });

        mCityWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Only flag 3 has a district wheel to refresh. The size check sends the
                // placeholder row of a city-less province to the else branch, which yields one
                // empty district row.
                if(flag == 3) {
                    mAreaStrs.clear();
                    mAreaIds.clear();
                    if (mCityList.size()>position) {
                        mCityStr = mCityList.get(position).getValue();
                        mCityId = mCityList.get(position).getID();
                        mAreaList = new DbManager().getCity(mCityList.get(position).getID());
                        if (mAreaList.size() > 0) {
                            for (int i = 0; i < mAreaList.size(); i++) {
                                mAreaStrs.add(mAreaList.get(i).getValue());
                                mAreaIds.add(mAreaList.get(i).getID());
                            }
                        } else {
                            mAreaStr = "";
                            mAreaId = -1;
                            mAreaStrs.add("");
                            mAreaIds.add(0);
                        }
                    } else {
                        mAreaStr = "";
                        mAreaId = -1;
                        mAreaStrs.add("");
                        mAreaIds.add(0);
                    }
                    mAreaWheelView.setWheelData(mAreaStrs);
                }
            }
        });

        // Skipped while mAreaList is empty, so a placeholder row leaves the district result as the
        // other listeners set it. In flag 1 and 2 the list stays empty, so this never assigns
        // there.
        mAreaWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                if (mAreaList != null && mAreaList.size() > 0) {
                    mAreaStr = mAreaList.get(position).getValue();
                    mAreaId = mAreaList.get(position).getID();
                }
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha)
    {
        // Dims the whole activity window; 0.7 is passed when the popup appears.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Cancel only dismisses. Confirm dismisses first and then, if a listener is set, re-reads each
     * covered level from the Strs and Ids lists at the wheel's current position, overriding values
     * set by the wheel listeners. A placeholder row reports "" with ID 0, not -1.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.area_cancel_tv:
                popupWindow.dismiss();
                break;
            case R.id.area_confirm_tv:
                popupWindow.dismiss();
                if (mOnAreaDismissListener != null) {
                    if (flag == 1) {
                        mProvinceStr = mProvinceStrs.get(mProvinceWheelView.getCurrentPosition());
                        mProvinceId = mProvinceIds.get(mProvinceWheelView.getCurrentPosition());
                    } else if (flag == 2) {
                        mProvinceStr = mProvinceStrs.get(mProvinceWheelView.getCurrentPosition());
                        mProvinceId = mProvinceIds.get(mProvinceWheelView.getCurrentPosition());
                        mCityStr = mCityStrs.get(mCityWheelView.getCurrentPosition());
                        mCityId = mCityIds.get(mCityWheelView.getCurrentPosition());
                    }else if(flag == 3){
                        mProvinceStr = mProvinceStrs.get(mProvinceWheelView.getCurrentPosition());
                        mProvinceId = mProvinceIds.get(mProvinceWheelView.getCurrentPosition());
                        mCityStr = mCityStrs.get(mCityWheelView.getCurrentPosition());
                        mCityId = mCityIds.get(mCityWheelView.getCurrentPosition());
                        mAreaStr = mAreaStrs.get(mAreaWheelView.getCurrentPosition());
                        mAreaId = mAreaIds.get(mAreaWheelView.getCurrentPosition());
                    }
                    mOnAreaDismissListener.AreaConfirmClick(flag, mProvinceStr, mCityStr, mAreaStr, mProvinceId, mCityId, mAreaId);
                }
                break;
        }
    }

    /**
     * Receives the flag and the three name and ID pairs. Levels above flag carry the unchanged
     * field values, which are "" and -1 on a new instance.
     */
    public interface OnAreaDismissListener{
        public void AreaConfirmClick(int flag,String provinceStr,String cityStr,String areaStr,int provinceId,int cityId,int areaId);
    }
}
