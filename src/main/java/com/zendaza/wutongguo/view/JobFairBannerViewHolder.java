/*
 * createView builds the ImageView and keeps it in a field, and onBind loads each item's url into
 * that same view, so createView must run before onBind.
 */
package com.zendaza.wutongguo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.JobFairDetailEnvirBean;
import com.zendaza.wutongguo.view.mzbanner.holder.MZViewHolder;

/**
 * One page of the job fair's venue photo banner: the photo, cropped to fill the page.
 */
public class JobFairBannerViewHolder implements MZViewHolder<JobFairDetailEnvirBean> {

    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, JobFairDetailEnvirBean data) {
        // The banner background shows while the photo loads and again if the url fails to load;
        // the view's CENTER_CROP then fills the page with the photo.
        Glide.with(context)
                .load(data.getUrl())
                .placeholder(R.mipmap.bg_banner)
                .error(R.mipmap.bg_banner)
                .into(mImageView);
    }
}
