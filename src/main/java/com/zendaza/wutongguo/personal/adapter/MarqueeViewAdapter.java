/*
 * Feeds a vertical XMarqueeView with RollTextItem entries. The view asks onCreateView for an empty
 * row inflated from item_receive_offer_layout, then calls onBindView to fill it with the item's
 * message and a circular photo. The entries live in mDatas, the list handed to the superclass
 * constructor, and the Context kept here serves only Glide and its transformations.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.utils.GlideCircleTransform;
import com.zendaza.wutongguo.view.verticalscroll.RollTextItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.util.List;

public class MarqueeViewAdapter extends XMarqueeViewAdapter<RollTextItem> {

    /**
     * Used for Glide loading and its transformations, while row inflation takes the marquee
     * parent's context instead.
     */
    private Context mContext;

    public MarqueeViewAdapter(List<RollTextItem> data, Context mContext) {
        super(data);
        this.mContext = mContext;
    }


    @Override
    public View onCreateView(XMarqueeView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receive_offer_layout, null);
    }

    @Override
    public void onBindView(View parent, View view, int position) {
        // Both views are looked up again on every bind, because no holder is cached on the row.
        TextView tvContent = (TextView) view.findViewById(R.id.item_jobs_dt_title_tv);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_jobs_dt_iv);
        tvContent.setText(mDatas.get(position).getMsg());
        // CenterCrop runs before the circle transform so the circle is cut from a square
        // image. Placeholder and error both use the default avatar.
        Glide.with(mContext).load(mDatas.get(position).getPhotoUrl()).placeholder(R.mipmap.icon_pa_mine_man).error(R.mipmap.icon_pa_mine_man).transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideCircleTransform(mContext)}).into(imageView);
    }
}
