/*
 * Binds attachment beans into the item_cp_resume_appendix layout and reports taps on a row's
 * attachment line, by position, to a listener the caller supplies. getView reuses recycled rows
 * through the tagged holder. It formats the added date, prefixes the description, renders the file
 * name in colour through HTML, and sets the click handler again on every call. The caller owns
 * both the list, held by reference, and the listener.
 */
package com.zendaza.wutongguo.company.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.company.bean.CpWtgAppendixBean;
import com.zendaza.wutongguo.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CpResumeAppendixAdapter extends BaseAdapter {

    /**
     * Output pattern for the added date. SimpleDateFormat keeps internal state, so this one
     * instance suits single-threaded use such as binding rows on the UI thread.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");

    private Context context;
    private ArrayList<CpWtgAppendixBean> list;   //数据
    /**
     * Called with a row position when that row's attachment line is tapped.
     */
    private CpResumeAppendixClickListener mCpResumeAppendixClickListener;

    /**
     * The listener is stored as given and must be non-null whenever an attachment line can be
     * tapped.
     */
    public CpResumeAppendixAdapter(Context context, ArrayList<CpWtgAppendixBean> list,CpResumeAppendixClickListener mCpResumeAppendixClickListener) {
        this.context = context;
        this.list = list;
        this.mCpResumeAppendixClickListener=mCpResumeAppendixClickListener;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CpResumeBaseInfoViewHolder holder = null;
        // A new row is inflated only when nothing is recycled. Otherwise the holder from the tag
        // gives back the cached TextViews.
        if (convertView == null) {
            holder = new CpResumeBaseInfoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cp_resume_appendix, null);
            holder.item_cp_resume_appendix_cpname_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_appendix_cpname_tv);
            holder.item_cp_resume_appendix_time_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_appendix_time_tv);
            holder.item_cp_resume_appendix_desc_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_appendix_desc_tv);
            holder.item_cp_resume_appendix_fj_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_appendix_fj_tv);
            holder.item_cp_resume_appendix_line_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_appendix_line_tv);
            convertView.setTag(holder);
        } else {
            holder = (CpResumeBaseInfoViewHolder) convertView.getTag();
        }

        holder.item_cp_resume_appendix_cpname_tv.setText(list.get(position).getName());

        // The raw added date goes through AppUtils.toDate and is then printed with sdf, so only
        // year and month appear. The else branch hides the line again for recycled rows.
        if(!TextUtils.isEmpty(list.get(position).getAddDate())){
            holder.item_cp_resume_appendix_time_tv.setVisibility(View.VISIBLE);
            holder.item_cp_resume_appendix_time_tv.setText(sdf.format(AppUtils.toDate(list.get(position).getAddDate())));
        }else{
            holder.item_cp_resume_appendix_time_tv.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(list.get(position).getContentText())){
            holder.item_cp_resume_appendix_desc_tv.setVisibility(View.VISIBLE);
            holder.item_cp_resume_appendix_desc_tv.setText("证书说明："+list.get(position).getContentText());
        }else{
            holder.item_cp_resume_appendix_desc_tv.setVisibility(View.GONE);
        }
        // The file name is wrapped in a font tag and rendered with Html.fromHtml. API 24 and later
        // use the overload that takes flags, given 0, while older versions use the one-argument
        // form available there.
        if(!TextUtils.isEmpty(list.get(position).getFileName())){
            holder.item_cp_resume_appendix_fj_tv.setVisibility(View.VISIBLE);
            String str="附件：<font color='#09c575'>"+list.get(position).getFileName()+"</font>";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.item_cp_resume_appendix_fj_tv.setText(Html.fromHtml(str,0));
            }else{
                holder.item_cp_resume_appendix_fj_tv.setText(Html.fromHtml(str));
            }
        }else{
            holder.item_cp_resume_appendix_fj_tv.setVisibility(View.GONE);
        }
        // The divider is hidden on the last row only.
        if(position==list.size()-1){
            holder.item_cp_resume_appendix_line_tv.setVisibility(View.GONE);
        }else{
            holder.item_cp_resume_appendix_line_tv.setVisibility(View.VISIBLE);
        }

        // A fresh listener is set on every bind so that the captured position matches the bean now
        // shown, not one from before the row was recycled. The callback receives only that
        // position, so the caller must look up the bean in its own list.
        holder.item_cp_resume_appendix_fj_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCpResumeAppendixClickListener.annexClick(position);
            }
        });

        return convertView;
    }

    class CpResumeBaseInfoViewHolder {
        TextView item_cp_resume_appendix_cpname_tv, item_cp_resume_appendix_desc_tv, item_cp_resume_appendix_time_tv, item_cp_resume_appendix_fj_tv, item_cp_resume_appendix_line_tv;
    }

    /**
     * Callback for attachment taps. The position passed is the adapter position of the tapped row.
     */
    public interface CpResumeAppendixClickListener{

        void annexClick(int position);
    }
}
