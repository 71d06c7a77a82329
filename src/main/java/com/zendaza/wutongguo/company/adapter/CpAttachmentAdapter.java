/*
 * Shows attachment entries in an AdapterView list, one row per bean with a type icon and the
 * entry's name. Rows are recycled through a holder stored in the view's tag. The icon is chosen by
 * testing the URL first for a picture match and then, case-insensitively, for txt, doc, xls and
 * pdf substrings. The close icon of the shared row layout is always hidden here.
 */
package com.zendaza.wutongguo.company.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.company.bean.CpWtgAttachBean;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

public class CpAttachmentAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CpWtgAttachBean> list;

    public CpAttachmentAdapter(Context context, ArrayList<CpWtgAttachBean> list) {
        this.context = context;
        this.list = list;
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
        // The position itself serves as the id, so an id follows the slot rather than the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttachmentViewHolder holder;
        // A new row is inflated and its views cached in the tag only when no recycled view is
        // offered; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cv_attachment_layout, null);
            holder = new AttachmentViewHolder();
            holder.item_attachment_iv = convertView.findViewById(R.id.item_attachment_iv);
            holder.item_attachment_close_iv = convertView.findViewById(R.id.item_attachment_close_iv);
            holder.item_attachment_title_tv = convertView.findViewById(R.id.item_attachment_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (AttachmentViewHolder) convertView.getTag();
        }

        holder.item_attachment_close_iv.setVisibility(View.GONE);

        // Clearing first cancels any Glide request still pending for a recycled view, so an
        // earlier row's image cannot arrive after this row is bound.
        Glide.clear(holder.item_attachment_iv);
        if (!TextUtils.isEmpty(list.get(position).getUrl())){
            // The checks run in order and the first match wins; for instance, a URL containing
            // both doc and pdf gets the Word icon.
            if (AppUtils.strMatchPic(list.get(position).getUrl())) {
                holder.item_attachment_iv.setImageResource(R.mipmap.icon_picture);
            } else if (list.get(position).getUrl().toLowerCase().contains("txt")) {
                // Document URLs go through Glide with the type icon as placeholder and error image
                // and 5-unit rounded corners, so if the URL does not load as an image the type
                // icon stays.
                Glide.with(context).load(list.get(position).getUrl()).placeholder(R.mipmap.icon_txt).error(R.mipmap.icon_txt)
                        .transform(new CenterCrop(context),new GlideRoundTransform(context,5)).into(holder.item_attachment_iv);
            } else if (list.get(position).getUrl().toLowerCase().contains("doc")) {
                Glide.with(context).load(list.get(position).getUrl()).placeholder(R.mipmap.icon_word).error(R.mipmap.icon_word)
                        .transform(new CenterCrop(context),new GlideRoundTransform(context,5)).into(holder.item_attachment_iv);
            } else if (list.get(position).getUrl().toLowerCase().contains("xls")) {
                Glide.with(context).load(list.get(position).getUrl()).placeholder(R.mipmap.icon_xls).error(R.mipmap.icon_xls)
                        .transform(new CenterCrop(context),new GlideRoundTransform(context,5)).into(holder.item_attachment_iv);
            } else if (list.get(position).getUrl().toLowerCase().contains("pdf")) {
                Glide.with(context).load(list.get(position).getUrl()).placeholder(R.mipmap.icon_pdf).error(R.mipmap.icon_pdf)
                        .transform(new CenterCrop(context),new GlideRoundTransform(context,5)).into(holder.item_attachment_iv);
            } else {
                // A URL that matches none of the types leaves the icon empty.
                holder.item_attachment_iv.setImageDrawable(null);
            }
        }else{
            // Without a URL only fixed icons are set, and the null check comes before the
            // substring checks that call toLowerCase.
            if (AppUtils.strMatchPic(list.get(position).getUrl())) {
                holder.item_attachment_iv.setImageResource(R.mipmap.icon_picture);
            } else if (list.get(position).getUrl() == null) {
                holder.item_attachment_iv.setImageDrawable(null);
            } else if (list.get(position).getUrl().toLowerCase().contains("txt")) {
                holder.item_attachment_iv.setImageResource(R.mipmap.icon_txt);
            } else if (list.get(position).getUrl().toLowerCase().contains("doc")) {
                holder.item_attachment_iv.setImageResource(R.mipmap.icon_word);
            } else if (list.get(position).getUrl().toLowerCase().contains("xls")) {
                holder.item_attachment_iv.setImageResource(R.mipmap.icon_xls);
            } else if (list.get(position).getUrl().toLowerCase().contains("pdf")) {
                holder.item_attachment_iv.setImageResource(R.mipmap.icon_pdf);
            }
        }

        holder.item_attachment_title_tv.setText(list.get(position).getName());

        return convertView;
    }

    class AttachmentViewHolder {

        ImageView item_attachment_iv, item_attachment_close_iv;
        TextView item_attachment_title_tv;

    }

}
