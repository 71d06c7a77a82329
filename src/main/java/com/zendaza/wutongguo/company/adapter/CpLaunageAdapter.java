/*
 * Fills a ListView with CpLaunageBean language entries, one row per element, showing name, level,
 * an optional description and a divider. getView inflates a row only when no recycled view is
 * passed in. It keeps that row's TextViews in a holder stored as the view's tag, so later calls
 * reuse both.
 */
package com.zendaza.wutongguo.company.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.company.bean.CpLaunageBean;

import java.util.ArrayList;

/**
 * 说明：人才库-简历详情里的语言列表
 */
public class CpLaunageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CpLaunageBean> list;
    public CpLaunageAdapter(Context context, ArrayList<CpLaunageBean> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CvEduExpHolder holder;
        if (convertView==null){
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_cp_launage_layout,null);
            holder=new CvEduExpHolder();
            holder.item_cv_launage_name_tv=(TextView)convertView.findViewById(R.id.item_cv_launage_name_tv);
            holder.item_cv_launage_dj_tv=(TextView)convertView.findViewById(R.id.item_cv_launage_dj_tv);
            holder.item_cv_launage_desc_tv=(TextView)convertView.findViewById(R.id.item_cv_launage_desc_tv);
            holder.item_cv_launage_line_tv=(TextView)convertView.findViewById(R.id.item_cv_launage_line_tv);
            convertView.setTag(holder);
        }else{
            holder=(CvEduExpHolder)convertView.getTag();
        }
        holder.item_cv_launage_name_tv.setText(list.get(position).getLanguageName());
        holder.item_cv_launage_dj_tv.setText(list.get(position).getLanguageLevelName());
        // Shown only for a non-empty score, prefixed with "语言能力描述:". The else branch hides it
        // again on recycled rows.
        if (!TextUtils.isEmpty(list.get(position).getScore())) {
            holder.item_cv_launage_desc_tv.setText("语言能力描述:"+list.get(position).getScore());
            holder.item_cv_launage_desc_tv.setVisibility(View.VISIBLE);
        }else{
            holder.item_cv_launage_desc_tv.setVisibility(View.GONE);
        }
        // The divider is hidden only after the final entry.
        if ((position==list.size()-1)){
            holder.item_cv_launage_line_tv.setVisibility(View.GONE);
        }else{
            holder.item_cv_launage_line_tv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds a row's four TextViews and is attached as the tag of its row view.
     */
    class CvEduExpHolder{
        TextView item_cv_launage_name_tv,item_cv_launage_dj_tv,item_cv_launage_desc_tv,item_cv_launage_line_tv;
    }
}
