/*
 * Supplies the pages of a com.bigkoo ConvenientBanner. createView inflates one page layout and
 * keeps its image and counter views in fields, and UpdateUI then fills those same views for a
 * given position. UpdateUI writes through the fields set in createView, so createView must run
 * first on each holder instance.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.VisualUrlBean;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class NetworkImageHolderView implements Holder<VisualUrlBean>{

    private ImageView mShowPicIv;
    private TextView mShowNumTv;

    private RequestListener<String, GlideDrawable> requestListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cp_envirement_top_layout,null);
        mShowPicIv  = (ImageView) view.findViewById(R.id.item_cp_envir_top_bg_iv);
        mShowNumTv  = (TextView) view.findViewById(R.id.item_cp_envir_top_num_tv);
        return view;
    }

    @Override
    public void UpdateUI(final Context context, final int position, final VisualUrlBean data) {
        // The placeholder and the error image are both icon_zwt, so a loading or failed URL shows
        // the same picture.
        Glide.with(context).load(data.getVisualUrl()).placeholder(R.mipmap.icon_zwt).error(R.mipmap.icon_zwt).into(mShowPicIv);
        // Position is zero-based, so the first of 5 images reads "1/5". The total comes from the
        // bean's getSize, not from the banner.
        mShowNumTv.setText((position+1)+"/"+data.getSize());
    }
}
