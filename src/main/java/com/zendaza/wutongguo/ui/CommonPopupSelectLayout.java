/*
 * Displays a list of FilterItem options in a ListView and reports the tapped option to an
 * OnItemSelectListener. setData swaps in a new list and adapter and records the id to highlight.
 * The adapter colors the row whose id matches that id green and the others gray. Each row's click
 * passes its item to the listener set through setItemsSelect.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.FilterItem;

import java.util.ArrayList;

public class CommonPopupSelectLayout extends FrameLayout {
    private Context context;

    private ListView listView;
    private ArrayList<FilterItem> regions;
    private RegionAdapter adapter;

    /**
     * getView calls equals on this for every row, so setData must receive a non-null id before the
     * list draws its rows.
     */
    private String selectedId;

    /**
     * Every row tap calls this listener, so setItemsSelect must be called before a row can be
     * tapped.
     */
    private OnItemSelectListener listener;

    public CommonPopupSelectLayout(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
        bindViews();
    }

    /**
     * 初始化布局
     */
    private void inflateLayout() {
        addView((LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_listselect, null));
    }

    /**
     * 绑定控件id
     */
    private void bindViews() {
        listView = (ListView) findViewById(R.id.lv_listselect_first);
    }

    /**
     * 设置弹出层数据源
     */
    public void setData(ArrayList<FilterItem> regions,String id){
        this.regions = regions;
        adapter = new RegionAdapter();
        listView.setAdapter(adapter);
        this.selectedId = id;
    }

    /**
     * 设置选中监听
     */
    public void setItemsSelect(OnItemSelectListener listener){
        this.listener = listener;
    }

    /**
     * 选项列表adapter
     */
    private class RegionAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return regions.size();
        }

        @Override
        public Object getItem(int position) {
            return regions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FilterItem item = regions.get(position);
            RegionHolder holder;
            // Rows are recycled. A new view and holder are made only when no view is passed in,
            // and the holder is kept in the view's tag for reuse.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.items_listselect_one,null);
                holder = new RegionHolder();
                holder.leftBar = convertView.findViewById(R.id.view_itemsregionselect_left);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_itemsregionselect_name);
                convertView.setTag(holder);
            }else{
                holder = (RegionHolder) convertView.getTag();
            }

            // Each bind sets every visual state again, because a recycled row may still carry the
            // bar visibility, drawables or color of the option it showed before.
            holder.leftBar.setVisibility(View.INVISIBLE);
            holder.nameText.setText(item.getName());
            holder.nameText.setCompoundDrawables(null,null,null,null);
            if(selectedId.equals(item.getId())) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.fontColorGreen));
            }else{
                holder.nameText.setTextColor(context.getResources().getColor(R.color.fontColorGray1));
            }

            // A fresh listener is attached on each bind so that a recycled row reports its current
            // item, not the first one it showed.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("======", "当前是：" + item.toString());
                    listener.onItemSelect(item);
                }
            });


            return convertView;
        }
        private class RegionHolder{
            public View leftBar;
            public TextView nameText;
        }
    }

    public interface OnItemSelectListener{
        void onItemSelect(FilterItem selected);
    }
}
