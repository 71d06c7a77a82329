/*
 * Shows a two-column picker of majors read from RegionDatabase. The left list holds first-level
 * majors with a "不限" row in front; tapping one loads its children into the right list under a "全部"
 * row that carries the parent's id. loadSelection creates both adapters, so it must run before the
 * lists can draw, and it can preselect a major by id. selectedItem drives the highlighting in both
 * adapters. A second-level pick goes either to the listener from setItemsSelect or, after
 * setIsResult(true), back to the host Activity as MajorID and MajorName, and that Activity then
 * finishes.
 */
package com.zendaza.wutongguo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.zendaza.wutongguo.model.MajorItem;
import com.zendaza.wutongguo.db.RegionDatabase;

import java.util.ArrayList;

public class MajorPopupSelectLayout extends FrameLayout {

    private Context context;
    private ListView firstList;
    private ListView secondList;
    private ArrayList<MajorItem> firstItems;
    /**
     * Starts empty, so the right list shows no rows until a first-level row is tapped or a default
     * is loaded.
     */
    private ArrayList<MajorItem> secondItems=new ArrayList<>();
    private FirstLevelAdapter firstAdapter;
    private SecondLevelAdapter secondAdapter;
    /**
     * Drives the highlight in both lists. Tapping a first-level row replaces it with a parentless
     * item carrying that row's id and name.
     */
    private MajorItem selectedItem=new MajorItem("0","不限","0");
    private OnItemSelectListener itemListener;
    /**
     * When true, second-level taps finish the host Activity with a result; the special first-level
     * rows still report through itemListener.
     */
    private Boolean isResult=false;

    public interface OnItemSelectListener {
        void onItemSelected(MajorItem item);
    }

    public MajorPopupSelectLayout(Context context)
    {
        super(context);
        this.context=context;
        initView();
        bindViews();
    }

    private void initView() {
        LinearLayout contentView=(LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.layout_listselect,null);
        addView(contentView);
    }

    private void bindViews()
    {
        firstList=(ListView)findViewById(R.id.lv_listselect_first);
        secondList=(ListView)findViewById(R.id.lv_listselect_second);
        // Both lists are set to fill their parent's height.
        firstList.getLayoutParams().height=secondList.getLayoutParams().height=LayoutParams.MATCH_PARENT;
    }

    /**
     * defaultMajorId must be non-null. "0" leaves only the initial "不限" selection and an empty
     * right list. Each lookup opens and closes its own RegionDatabase.
     */
    public void loadSelection(String defaultMajorId)
    {
        RegionDatabase database=new RegionDatabase(context);
        firstItems=database.getMajors(null);
        database.close();
        // Inserted after loading, so the no-limit row is always at index 0.
        firstItems.add(0, new MajorItem("0","不限"));
        firstAdapter=new FirstLevelAdapter();
        firstList.setAdapter(firstAdapter);
        secondAdapter=new SecondLevelAdapter();
        secondList.setAdapter(secondAdapter);
        if(!defaultMajorId.equals("0")){
            database=new RegionDatabase(context);
            // A second-level major has a parentId, and its parent is found by matching ids in
            // firstItems. If no first item matches, defaultFirstMajor stays the item with the
            // empty id.
            selectedItem=database.getMajor(defaultMajorId);
            database.close();
            MajorItem defaultFirstMajor=new MajorItem("","");
            if(selectedItem.getParentId()!=null){
                for(int i=0;i<firstItems.size();i++){
                    if(selectedItem.getParentId().equals(firstItems.get(i).getId())){
                        defaultFirstMajor=firstItems.get(i);
                    }
                }
            }
            else{
                // A parentless result is itself first-level, so its own children fill the right
                // list.
                defaultFirstMajor=selectedItem;
            }
            if(secondList.getVisibility()==GONE){
                secondList.setVisibility(VISIBLE);
            }
            database=new RegionDatabase(context);
            secondItems=database.getMajors(defaultFirstMajor);
            database.close();
            // Row 0 of the right list reuses the group's id, so picking it returns the whole
            // group, and it is highlighted whenever selectedItem is the group itself.
            secondItems.add(0, new MajorItem(defaultFirstMajor.getId(), defaultFirstMajor.getName()+"全部"));
            secondAdapter.notifyDataSetChanged();
        }
    }

    public void setIsResult(Boolean result){
        isResult=result;
    }

    public void setItemsSelect(OnItemSelectListener _listener) {
        itemListener=_listener;
    }

    private class FirstLevelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return firstItems.size();
        }

        @Override
        public Object getItem(int position) {
            return firstItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MajorItem item=firstItems.get(position);
            FirstLevelViewHolder holder=null;
            if(convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.items_listselect_one,null);
                holder=new FirstLevelViewHolder();
                holder.leftBar=convertView.findViewById(R.id.view_itemsregionselect_left);
                holder.nameView=(TextView)convertView.findViewById(R.id.tv_itemsregionselect_name);
                convertView.setTag(holder);
            }
            else{
                holder=(FirstLevelViewHolder)convertView.getTag();
            }
            holder.nameView.setText(item.getName());

            // "0" (no limit) and "999999" have no second level and are selected directly
            if(item.getId().equals("0") || item.getId().equals("999999")){
                // These rows get no arrow, a dark background and no left bar, and report straight
                // to itemListener without loading the right list.
                holder.nameView.setCompoundDrawables(null,null,null,null);
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemListener.onItemSelected(item);
                    }
                });
                // selectedItem starts with id "0", so the "不限" row is green at first.
                if(selectedItem.getId().equals(item.getId())){
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.fontColorGreen));
                }
                else {
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.fontColorGray1));
                }
                convertView.setBackgroundColor(context.getResources().getColor(R.color.grayDarkBg));
                holder.leftBar.setVisibility(INVISIBLE);
                return convertView;
            }
            holder.nameView.setTextColor(context.getResources().getColor(R.color.fontColorGray1));
            // A selected second-level major marks its parent's row; a parentless selection marks
            // the row with its own id.
            Boolean isSelected=false;
            if(selectedItem.getParentId()!=null){
                isSelected=selectedItem.getParentId().equals(item.getId());
            }
            else{
                isSelected=selectedItem.getId().equals(item.getId());
            }
            if(isSelected){
                convertView.setBackgroundColor(context.getResources().getColor(R.color.grayLightBg));
                holder.leftBar.setVisibility(VISIBLE);
            }
            else{
                convertView.setBackgroundColor(context.getResources().getColor(R.color.grayDarkBg));
                holder.leftBar.setVisibility(INVISIBLE);
            }

            Drawable rightIcon = getResources().getDrawable(R.drawable.ico_pointer_right);
            rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
            holder.nameView.setCompoundDrawables(null,null,rightIcon,null);
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(secondList.getVisibility()==GONE){
                        secondList.setVisibility(VISIBLE);
                    }
                    // The new item has a null parent, so the left list highlights this row by id,
                    // and the right list highlights its "全部" row, which shares that id.
                    selectedItem=new MajorItem(item.getId(),item.getName(),null);
                    firstAdapter.notifyDataSetChanged();
                    RegionDatabase database=new RegionDatabase(context);
                    // Children are read from the database on every tap, replacing secondItems
                    // before "全部" is put in front.
                    secondItems=database.getMajors(item);
                    database.close();
                    secondItems.add(0,new MajorItem(item.getId(),item.getName()+"全部"));
                    secondAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        private class FirstLevelViewHolder {
            public TextView nameView;
            public View leftBar;
        }
    }

    private class SecondLevelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return secondItems.size();
        }

        @Override
        public Object getItem(int position) {
            return secondItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MajorItem item=secondItems.get(position);
            SecondLevelViewHolder holder=null;
            if(convertView==null){
                convertView=LayoutInflater.from(context).inflate(R.layout.items_listselect_two,null);
                holder=new SecondLevelViewHolder();
                holder.nameView=(TextView)convertView.findViewById(R.id.tv_regionselectcity_name);
                convertView.setTag(holder);
            }
            else{
                holder=(SecondLevelViewHolder)convertView.getTag();
            }
            holder.nameView.setText(item.getName());
            // Green marks the row whose id equals selectedItem's; right after a first-level tap
            // that is the "全部" row.
            if(selectedItem.getId().equals(item.getId())){
                holder.nameView.setTextColor(context.getResources().getColor(R.color.fontColorGreen));
            }
            else{
                holder.nameView.setTextColor(context.getResources().getColor(R.color.fontColorGray1));
            }
            // The listener sits on the name text, not the whole row.
            holder.nameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casts context to Activity, so the layout must live in one when isResult is
                    // true. The result carries MajorID and MajorName, and the Activity finishes at
                    // once.
                    if(isResult){
                        Intent result=new Intent();
                        result.putExtra("MajorID",item.getId());
                        result.putExtra("MajorName",item.getName());
                        ((Activity)context).setResult(Activity.RESULT_OK,result);
                        ((Activity)context).finish();
                        return;
                    }
                    // When isResult is false, setItemsSelect must have supplied a listener.
                    itemListener.onItemSelected(item);
                }
            });
            return convertView;
        }
        private class SecondLevelViewHolder {
            public TextView nameView;
        }
    }
}
