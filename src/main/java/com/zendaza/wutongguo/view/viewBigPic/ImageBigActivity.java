/*
 * Shows one image full screen, chosen by the "mPhotoUrl" extra, and closes when the photo is
 * tapped. onCreate runs initData to find the PhotoView, then initView to load the image, then
 * viewListener to hook up the tap, so the view exists before either of the later steps uses it.
 */
package com.zendaza.wutongguo.view.viewBigPic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.utils.BitmapManagerUtils;
import com.zendaza.wutongguo.view.galleryfinal.widget.zoonview.PhotoView;
import com.zendaza.wutongguo.view.galleryfinal.widget.zoonview.PhotoViewAttacher;
import com.bumptech.glide.Glide;

public class ImageBigActivity extends BaseActivity {

    private PhotoView image_big_pv;
    private String mPhotoUrl="";
    private int mPhotoId=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_big);

        initData();
        initView();
        viewListener();
    }

    /**
     *初始化数据
     */
    private void initData() {
        image_big_pv = (PhotoView)super. findViewById(R.id.image_big_pv);

    }

    @Override
    public void initView() {
        // getStringExtra returns null when the extra is absent, and the contains checks below
        // would then throw, so callers must pass "mPhotoUrl".
        mPhotoUrl = super.getIntent().getStringExtra("mPhotoUrl");
        // mPhotoId stays 0 unless the extra is present; it is read only in the "R.mipmap" branch.
        if(super.getIntent().hasExtra("mPhotoId")) {
            mPhotoId=super.getIntent().getIntExtra("mPhotoId", 0);
        }
        /**
         * 判断照片的来源,进行加载
         * R.mipmap
         * 网络图片 http  https
         *
         */
            if(mPhotoUrl.contains("http:")||mPhotoUrl.contains("https:")){
                // Any value containing "http:" or "https:" goes through Glide, which shows the
                // same failure icon while loading and on error.
                Glide.
                        with(this).
                        load(mPhotoUrl).
                        placeholder(R.mipmap.icon_loading_failure).
                        error(R.mipmap.icon_loading_failure).
                        into(image_big_pv);
            }
        else if(mPhotoUrl.contains("R.mipmap")){
                // A value containing "R.mipmap" is only a marker; the drawable comes from the
                // resource id in mPhotoId.
                image_big_pv.setImageResource(mPhotoId);
            }
        else {
                //本地图片
            //带缓存读取图片
            //读取本地缓存的图片
            Bitmap bitmap= BitmapManagerUtils.getInstance().getImage(mPhotoUrl);
            // Any other value is treated as a local path and read through BitmapManagerUtils.
            image_big_pv.setImageBitmap(bitmap);
            }




    }

    @Override
    public void viewListener() {

        image_big_pv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                // A single tap anywhere on the photo closes the screen.
                ImageBigActivity.this.finish();
            }
        });
    }
}
