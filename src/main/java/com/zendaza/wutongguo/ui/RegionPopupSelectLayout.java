/*
 * Shows a two-pane region picker: the left list holds provinces read from RegionDatabase, and the
 * right list holds the cities of whichever province is tapped. Nothing is listed until loadRegions
 * runs, because that call fills provinces and attaches both adapters. The two adapters share the
 * provinces, cities and selectedRegionId fields: a tap on an expandable province rewrites cities
 * and selectedRegionId and refreshes both lists. Tapping a city row, or a province in the fixed
 * direct-select id set, passes that RegionItem to the listener given to setItemsSelect.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.db.RegionDatabase;
import com.zendaza.wutongguo.model.RegionItem;

import java.util.ArrayList;

public class RegionPopupSelectLayout extends FrameLayout{

    private ListView firstListView;
    private ListView secondListView;

    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;

    private ArrayList<RegionItem> provinces;
    /**
     * Starts empty so CityAdapter reports zero rows until a province has been chosen.
     */
    private ArrayList<RegionItem> cities = new ArrayList<>();

    private OnItemSelectListener itemSelectListener;
    private Context context;
    /**
     * Id used for highlighting: province rows match on its first two characters and other rows
     * match it exactly. A province tap sets it to the province id plus "00".
     */
    private String selectedRegionId;

    public interface OnItemSelectListener {
        void onItemSelect(RegionItem region);
    }

    /**
     * Must be set before the user taps a row, since every click handler calls the listener
     * directly.
     */
    public void setItemsSelect(OnItemSelectListener listener) {
        itemSelectListener=listener;
    }


    /**
     * Inflation has to come before findViews, because the list views are only reachable once the
     * inflated layout is a child of this view.
     */
    public RegionPopupSelectLayout(Context context) {
        super(context);
        this.context=context;
        this.inflateLayout();
        this.findViews();
    }

    private void inflateLayout(){
        LinearLayout layout=(LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.layout_listselect,null);
        this.addView(layout);
    }

    private void findViews(){
        firstListView=(ListView) findViewById(R.id.lv_listselect_first);
        secondListView=(ListView) findViewById(R.id.lv_listselect_second);
    }

    /**
     * allChecked is the currently selected region id and becomes selectedRegionId. When showAll is
     * true, a "不限" row with id "0" is put first.
     */
    public void loadRegions(String allChecked,Boolean showAll){
        selectedRegionId=allChecked;

        RegionDatabase database=new RegionDatabase(context);

        //获得默认地区信息，以便使用该省份地区信息优先显示
        SharedPreferences appPreferences=context.getSharedPreferences("settings",Context.MODE_PRIVATE);
        // Falls back to "10" when no region has been saved under "RegionID" in the "settings"
        // preferences.
        String defaultRegionID=appPreferences.getString("RegionID","10");

        String tmp=defaultRegionID;
        // A four-character id such as "3101" is cut to "31"; ids of any other length are passed
        // through unchanged.
        if (defaultRegionID.length()==4) tmp=defaultRegionID.substring(0,2);

        provinces=database.getRegions(1,null,tmp);
        database.close();

        //当允许“不限”选项时
        if (showAll) {
            // Id "0" belongs to the direct-select set, so this row reports itself on tap and never
            // opens a city list.
            provinces.add(0,new RegionItem("0","不限","不限"));
        }

        provinceAdapter = new ProvinceAdapter(context);
        firstListView.setAdapter(provinceAdapter);

        cityAdapter = new CityAdapter();
        secondListView.setAdapter(cityAdapter);

        // In the branch below allChecked needs at least two characters, because its first two
        // characters are matched against the province ids.
        RegionItem selectedItem=null;

        //所选地区不属于以下无城市列表的地区时，才显示城市列表
        if (!allChecked.equals("0") && !allChecked.equals("10") && !allChecked.equals("30")
                && !allChecked.equals("11") && !allChecked.equals("60") && !allChecked.equals("90")
                && !allChecked.equals("91") && !allChecked.equals("92") && !allChecked.equals("93"))
        {

            // Example: allChecked "3101" matches the province with id "31". If several rows match,
            // the last one wins.
            for (int i = 0; i < provinces.size(); i++) {
                if (allChecked.subSequence(0, 2).equals(provinces.get(i).getId())) {
                    selectedItem = provinces.get(i);
                }
            }


            if (secondListView.getVisibility()==View.GONE) {
                secondListView.setVisibility(View.VISIBLE);
            }

            provinceAdapter.notifyDataSetChanged();

            RegionDatabase database2=new RegionDatabase(context);
            cities=database2.getRegions(2,selectedItem,"");
            database2.close();
            // The "<province>全部" row carries the province's own id, so choosing it selects the
            // whole province.
            cities.add(0,new RegionItem(selectedItem.getId(),selectedItem.getName() + "全部",selectedItem.getFullName()));

            cityAdapter.notifyDataSetChanged();

        }

    }



    /**
     * Renders provinces, using the list position as the item id.
     */
    private class ProvinceAdapter extends BaseAdapter{

        public ProvinceAdapter(Context context) {

        }

        @Override
        public int getCount() {
            return provinces.size();
        }

        @Override
        public Object getItem(int position) {
            return provinces.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final RegionItem item=provinces.get(position);
            ProvinceViewHolder holder;

            if (convertView==null) {
                // A view is inflated only when there is no recycled one; the holder stored in its
                // tag saves repeated findViewById calls.
                convertView=LayoutInflater.from(context).inflate(R.layout.items_listselect_one,null);
                holder=new ProvinceViewHolder();
                holder.leftBar=convertView.findViewById(R.id.view_itemsregionselect_left);
                holder.nameView=(TextView) convertView.findViewById(R.id.tv_itemsregionselect_name);

                convertView.setTag(holder);
            }
            else{
                holder=(ProvinceViewHolder)convertView.getTag();
            }

            holder.nameView.setText(item.getName());

            //以下地区直接选中，不展开城市列表
            if (item.getId().equals("0") ||  item.getId().equals("10") || item.getId().equals("30") || item.getId().equals("11")
                    || item.getId().equals("60") || item.getId().equals("90") || item.getId().equals("91") || item.getId().equals("92")
                    ||item.getId().equals("93")){

                // Direct-select rows get no arrow icon, and a tap reports the item at once.
                holder.nameView.setCompoundDrawables(null, null, null, null);

                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        itemSelectListener.onItemSelect(item);
                    }
                });

                // Highlighted only when the selected id equals this row's id exactly.
                if (selectedRegionId.equals(item.getId()))
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.fontColorGreen));
                else
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.fontColorGray1));

                convertView.setBackgroundColor(context.getResources().getColor(R.color.grayDarkBg));
                holder.leftBar.setVisibility(View.INVISIBLE);
            }
            else {

                holder.nameView.setTextColor(context.getResources().getColor(R.color.fontColorGray1));

                // Math.min keeps ids shorter than two characters, such as "0", from throwing. With
                // "3101" selected, the row with id "31" gets the light background and the left
                // bar.
                if (selectedRegionId.substring(0, Math.min(2, selectedRegionId.length())).equals(item.getId())) {
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.grayLightBg));
                    holder.leftBar.setVisibility(View.VISIBLE);
                } else {
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.grayDarkBg));
                    holder.leftBar.setVisibility(View.INVISIBLE);
                }

                Drawable img = getResources().getDrawable(R.drawable.ico_pointer_right);
                // Bounds must be set by hand because setCompoundDrawables draws using the
                // drawable's existing bounds.
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                holder.nameView.setCompoundDrawables(null, null, img, null);

                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (secondListView.getVisibility()==View.GONE){
                            secondListView.setVisibility(View.VISIBLE);
                        }

                        //修改选中省份的背景色，以便指示哪个省份是当前选中的
                        provinceAdapter.notifyDataSetChanged();

                        // Example: tapping "31" sets "3100", so this row keeps its highlight. The
                        // "全部" row, whose id is "31", does not match exactly and is not shown
                        // green.
                        selectedRegionId=item.getId() + "00";

                        RegionDatabase database2=new RegionDatabase(context);
                        // Replaces the list that CityAdapter reads, and the notify below redraws
                        // it.
                        cities=database2.getRegions(2,item,"");
                        database2.close();
                        cities.add(0,new RegionItem(item.getId(),item.getName() + "全部",item.getFullName()));

                        cityAdapter.notifyDataSetChanged();

                    }
                });
            }


            return convertView;
        }

        private class  ProvinceViewHolder{
            public View leftBar;
            public TextView nameView;
        }
    }


    /**
     * Renders the cities of the current province, whose first row is the "全部" entry.
     */
    private class CityAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final RegionItem item=cities.get(position);
            CityViewHolder holder;

            if (convertView==null){
                convertView=LayoutInflater.from(context).inflate(R.layout.items_listselect_two,null);
                holder=new CityViewHolder();
                holder.nameView=(TextView) convertView.findViewById(R.id.tv_regionselectcity_name);

                convertView.setTag(holder);
            }
            else{
                holder=(CityViewHolder)convertView.getTag();
            }

            holder.nameView.setText(item.getName());

            // Green only when the row id equals selectedRegionId exactly.
            if (selectedRegionId.equals(item.getId())) holder.nameView.setTextColor(context.getResources().getColor(R.color.fontColorGreen));
            else holder.nameView.setTextColor(context.getResources().getColor(R.color.fontColorGray1));

            // The listener is attached to the text view rather than the whole row, so only taps on
            // the name are reported.
            holder.nameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemSelectListener.onItemSelect(item);
                }
            });

            return convertView;
        }

        private class  CityViewHolder{
            public TextView nameView;
        }
    }

}
