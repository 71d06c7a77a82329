/*
 * Builds a company image page inside a FrameLayout: loadCompany fetches a CpMainImage record
 * through ApiClient on an AsyncTask, showing a loading dialog and a 10-second timeout toast. It
 * then fills three sections: a swipeable pager of environment photos, up to six video thumbnails
 * and up to six images of the brand's other companies. Bitmaps are downloaded on background tasks,
 * and views are updated in onPostExecute on the main thread. The companyInfo field is set when the
 * result arrives and is read later by setOtherCpImage and the page listener. Taps open the video,
 * company or brand activity with the ids as extras.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.CpMainImage;
import com.zendaza.wutongguo.model.RmPlacePhoto;
import com.zendaza.wutongguo.activity.BrandMainActivity;
import com.zendaza.wutongguo.activity.CompanyActivity;
import com.zendaza.wutongguo.activity.VideoViewActivity;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.http.ServerHost;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CpMainImageLayout extends FrameLayout {

    private View environmentTopView;
    private View environmentBottomView;
    private View videoTopView;
    private View videoBottomView;
    private View otherTopView;
    private View otherBottomView;
    private LinearLayout environmentLayout;
    private LinearLayout videoLayout;
    private LinearLayout otherLayout;
    private ViewPager picPager;
    private ImageButton preButton;
    private ImageButton nextButton;
    private RelativeLayout picListLayout;
    private Context context;
    private String companyId;
    private LoadingDialog loadingDialog;
    private boolean loaded = false;
    private CpMainImage companyInfo;
    /**
     * Steps the pager one page either way; ViewPager clamps an out-of-range target, so a tap past
     * the first or last page leaves the page unchanged.
     */
    private View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ib_cpmainenvir_next:
                    picPager.setCurrentItem(picPager.getCurrentItem() + 1);
                    break;
                case R.id.ib_cpmainenvir_pre:
                    picPager.setCurrentItem(picPager.getCurrentItem() - 1);
                    break;
            }
        }
    };
    /**
     * Set from the photo list size when environment images are built; the page listener compares
     * the selected index against it to decide whether to hide the next button.
     */
    private int imageCount = 0;


    /**
     * The layout must be inflated and added before initViews, because findViewById searches only
     * the child view that inflateLayout attaches.
     */
    public CpMainImageLayout(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
        initViews();
    }


    /**
     * Caches the section views and binds both arrow buttons to the shared navClickListener; the
     * sections stay in their layout-defined visibility until data arrives.
     */
    private void initViews() {
        environmentTopView = findViewById(R.id.view_cpmainimage_enviroment_top);
        environmentBottomView = findViewById(R.id.view_cpmainimage_enviroment_bottom);
        videoTopView = findViewById(R.id.view_cpmainimage_video_top);
        videoBottomView = findViewById(R.id.view_cpmainimage_video_bottom);
        otherTopView = findViewById(R.id.view_cpmainimage_other_top);
        otherBottomView = findViewById(R.id.view_cpmainimage_other_bottom);
        environmentLayout = (LinearLayout) findViewById(R.id.ll_cpmainimage_enviroment);
        videoLayout = (LinearLayout) findViewById(R.id.ll_cpmainimage_video);
        otherLayout = (LinearLayout) findViewById(R.id.ll_cpmainimage_other);
        picPager = (ViewPager) findViewById(R.id.vp_cpmain_envir_picswicher);
        preButton = (ImageButton) findViewById(R.id.ib_cpmainenvir_pre);
        preButton.setOnClickListener(navClickListener);
        nextButton = (ImageButton) findViewById(R.id.ib_cpmainenvir_next);
        nextButton.setOnClickListener(navClickListener);
        picListLayout = (RelativeLayout) findViewById(R.id.rl_cpmain_envir_piclist);
    }

    /**
     * Downloads one image on an AsyncTask and sets it on the given view, or sets the no-picture
     * drawable when the URL is malformed or the download or decode fails.
     */
    private void loadImage(final ImageView imageView, final String url) {

        AsyncTask<Void, Bitmap, Bitmap> bitmapAsyncTask = new AsyncTask<Void, Bitmap, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                return decodeBitmap(voids);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                showBitmap(bitmap);
            }

            // Both failure paths return null: a malformed URL leaves pictureUrl null, and an
            // IOException leaves bitmap null. showBitmap turns either case into the placeholder.
            protected Bitmap decodeBitmap(Void... params) {
                URL pictureUrl = null;
                try {
                    pictureUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (pictureUrl == null) {
                    return null;
                }
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) pictureUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            protected void showBitmap(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(R.drawable.pic_cpimage_other_nopic);
                }

                super.onPostExecute(bitmap);
            }
        };

        bitmapAsyncTask.execute();
    }

    /**
     * Builds one full-width ImageView per environment photo in the background, then installs them
     * in the pager. Photos that fail to load are dropped, so the pager may hold fewer pages than
     * the photo list.
     */
    private void loadEnvironmentImages(final ArrayList<RmPlacePhoto> photos) {

        AsyncTask<Void, ArrayList<View>, ArrayList<View>> bitmapAsyncTask = new AsyncTask<Void, ArrayList<View>, ArrayList<View>>() {
            @Override
            protected ArrayList<View> doInBackground(Void... voids) {
                return buildImageViews(voids);
            }

            @Override
            protected void onPostExecute(ArrayList<View> imageViews) {
                showImages(imageViews);
            }

            protected ArrayList<View> buildImageViews(Void... params) {
                ArrayList<View> imageViews = new ArrayList<View>();
                // Recorded before the loop, so it counts every photo, including any that are later
                // dropped on error.
                imageCount = photos.size();
                for (int i = 0; i < photos.size(); i++) {
                    ImageView imageView = new ImageView(context);
                    try {
                        // Folder name is "L" plus the next multiple of 10000, zero-padded to six digits
                        int flodId = Integer.parseInt(photos.get(i).getPhotoId());
                        int afterFlodId = flodId / 10000 + 1;
                        flodId = afterFlodId * 10000;
                        String flodIdStr = String.valueOf(flodId);
                        for (int j = 1; j <= 6 - String.valueOf(flodId).length(); j++) {
                            flodIdStr = "0" + flodIdStr;
                        }
                        flodIdStr = "L" + flodIdStr;
                        // Any exception here, such as an unparsable photo id or a null bitmap from
                        // AppUtils.getBitmap, jumps to the catch below, and only that photo is
                        // skipped.
                        String uri = ServerHost.of("http://down.51rc.com/imagefolder/wutongguo/Cp/Visual/" + flodIdStr + "/" + photos.get(i).getFileName());
                        Bitmap bitmap = AppUtils.getBitmap(uri);
                        float realWidth = bitmap.getWidth();
                        Matrix matrix = new Matrix();
                        // Scales both axes by the same factor to fill the screen width while
                        // keeping the aspect ratio. Example: a 540 by 300 bitmap on a
                        // 1080-pixel-wide screen uses factor 2.0 and becomes 1080 by 600.
                        float scaleWidth = AppUtils.getScreenWidth(context) / realWidth;
                        matrix.postScale(scaleWidth, scaleWidth);
                        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) realWidth, bitmap.getHeight(), matrix, true);
                        imageView.setImageBitmap(resizeBitmap);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageViews.add(imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return imageViews;
            }

            // With no images, the environment section's children are replaced by a NoDataLayout
            // message and the picture list is hidden. The early return leaves the pager without an
            // adapter.
            protected void showImages(ArrayList<View> imageViews) {
                super.onPostExecute(imageViews);
                if (imageViews.size()==0)
                {
                    environmentLayout.setVisibility(VISIBLE);
                    NoDataLayout noData=new NoDataLayout(context);
                    environmentLayout.removeAllViews();
                    noData.showMessage(true,"该企业未上传形象照片或视频<br/>已罚他3天不准吃饭");
                    environmentLayout.addView(noData);
                    picListLayout.setVisibility(View.GONE);
                    return;
                }
                findViewById(R.id.ll_cpmain_envir_loading).setVisibility(View.GONE);
                // The first page is shown first, so there is nothing before it; with a single
                // image there is nothing after it either, so both arrows end up hidden.
                preButton.setVisibility(INVISIBLE);
                nextButton.setVisibility(VISIBLE);
                if (imageViews.size()==1){
                    nextButton.setVisibility(INVISIBLE);
                }
                picPager.setVisibility(VISIBLE);
                picPager.setAdapter(new ImagePagerAdapter(imageViews));
                // Controls that follow the page state are driven by PageChangeListener from here
                // on.
                picPager.setOnPageChangeListener(new PageChangeListener());
            }
        };


        bitmapAsyncTask.execute();
    }


    /**
     * Inflating with a null root means the layout's own root parameters are not applied by the
     * inflater. The cast requires the layout's root element to be a ScrollView.
     */
    private void inflateLayout() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_cpmain_image, null);
        addView((ScrollView) view);
    }


    /**
     * Fetches the page data once behind a non-cancelable loading dialog. A one-shot timer raises a
     * timeout toast if no result has arrived within 10 seconds.
     */
    private void getCpMainImage() {
        AsyncTask<Void, CpMainImage, CpMainImage> cpMainImageAsyncTask = new AsyncTask<Void, CpMainImage, CpMainImage>() {

            // Set on the main thread when the result arrives and read by the timer thread. It
            // stops the timeout toast once the result is shown.
            boolean finished=false;
            Timer timer;

            @Override
            protected void onPreExecute() {
                // The dialog is created once and reused, so later calls to getCpMainImage show the
                // same instance.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.create(context);
                }
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }

            @Override
            protected CpMainImage doInBackground(Void... voids) {
                // The timer starts in the background thread, right before the blocking request, so
                // the 10 seconds cover only the request itself.
                timeOutTask();
                return fetchCompany(voids);
            }

            protected CpMainImage fetchCompany(Void... params) {
                return ApiClient.getCpMainImage(companyId);
            }

            @Override
            protected void onPostExecute(CpMainImage company) {
                showResult(company);
            }

            // Marks the page as loaded even when the result is null, so a later loadCompany call
            // will not retry. A result that arrives after the timeout toast is still displayed.
            protected void showResult(CpMainImage company) {
                finished=true;
                if(timer!=null){
                    timer.cancel();
                }
                loaded = true;
                loadingDialog.dismiss();
                if (company != null) {
                    setResultView(company);
                } else {
                    Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(company);
            }

            // Shows a timeout message if no result arrived within 10 seconds
            private void timeOutTask()
            {
                timer = new Timer();
                final TimerTask task = new TimerTask() {
                    @Override
                    public void run() {

                        if (!finished) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // Cancels only this TimerTask. The timer was scheduled for a single
                            // run, so nothing else stays pending.
                            cancel();
                            // Toast needs a Looper on the calling thread, so the toast is posted
                            // to the main thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                };
                timer.schedule(task, 10000);
            }
        };

        cpMainImageAsyncTask.execute();
    }

    /**
     * The section is revealed only for a non-empty list. loadEnvironmentImages still runs for an
     * empty list, so that showImages can put the no-data message in place.
     */
    private void setCpEnvironment(ArrayList<RmPlacePhoto> environment) {
        if (environment.size() > 0) {
            environmentTopView.setVisibility(VISIBLE);
            environmentBottomView.setVisibility(VISIBLE);
            environmentLayout.setVisibility(VISIBLE);
        }
        loadEnvironmentImages(environment);
    }

    /**
     * Six fixed thumbnail slots are hidden first, then the video at each index fills the slot with
     * the same index. The loop indexes the slots directly, so it relies on there being at most six
     * videos.
     */
    private void setCpVideo(final ArrayList<RmPlacePhoto> videos) {
        ArrayList<ImageView> videoImage = new ArrayList<ImageView>();
        ArrayList<TextView> videoTitle = new ArrayList<TextView>();
        videoImage.add((ImageView) findViewById(R.id.iv_cpmainimage_video1));
        videoImage.add((ImageView) findViewById(R.id.iv_cpmainimage_video2));
        videoImage.add((ImageView) findViewById(R.id.iv_cpmainimage_video3));
        videoImage.add((ImageView) findViewById(R.id.iv_cpmainimage_video4));
        videoImage.add((ImageView) findViewById(R.id.iv_cpmainimage_video5));
        videoImage.add((ImageView) findViewById(R.id.iv_cpmainimage_video6));
        videoTitle.add((TextView) findViewById(R.id.tv_cpmainimage_video1));
        videoTitle.add((TextView) findViewById(R.id.tv_cpmainimage_video2));
        videoTitle.add((TextView) findViewById(R.id.tv_cpmainimage_video3));
        videoTitle.add((TextView) findViewById(R.id.tv_cpmainimage_video4));
        videoTitle.add((TextView) findViewById(R.id.tv_cpmainimage_video5));
        videoTitle.add((TextView) findViewById(R.id.tv_cpmainimage_video6));
        for (int i = 0; i < videoImage.size(); i++) {
            videoImage.get(i).setVisibility(GONE);
            videoTitle.get(i).setVisibility(GONE);
        }
        for (int i = 0; i < videos.size(); i++) {
            videoImage.get(i).setVisibility(VISIBLE);
            videoTitle.get(i).setVisibility(VISIBLE);
            // The index is captured in a final local, so each click listener opens the video of
            // its own slot, not the last loop value.
            final int index = i;
            videoImage.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, VideoViewActivity.class);
                    intent.putExtra("VideoUrl","http://m.wutongguo.com/cpfront/Video/"+videos.get(index).getId()+"?fromApp=1");
                    context.startActivity(intent);
                }
            });
            // Each thumbnail starts its own download task, so the images can appear in any order.
            loadImage(videoImage.get(i), videos.get(i).getImageUrl());
            videoTitle.get(i).setText(videos.get(i).getTitle());
        }
        if (videos.size() > 0) {
            videoBottomView.setVisibility(VISIBLE);
            videoTopView.setVisibility(VISIBLE);
            videoLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows up to six of the brand's other companies in fixed slots. Each image links to that
     * company's page, and a see-more link to the brand page appears only when there are more than
     * six.
     */
    private void setOtherCpImage(final ArrayList<RmPlacePhoto> company) {
        ArrayList<ImageView> otherImage = new ArrayList<ImageView>();
        ArrayList<TextView> otherTitle = new ArrayList<TextView>();
        otherImage.add((ImageView) findViewById(R.id.iv_cpmainimage_other1));
        otherImage.add((ImageView) findViewById(R.id.iv_cpmainimage_other2));
        otherImage.add((ImageView) findViewById(R.id.iv_cpmainimage_other3));
        otherImage.add((ImageView) findViewById(R.id.iv_cpmainimage_other4));
        otherImage.add((ImageView) findViewById(R.id.iv_cpmainimage_other5));
        otherImage.add((ImageView) findViewById(R.id.iv_cpmainimage_other6));
        otherTitle.add((TextView) findViewById(R.id.tv_cpmainimage_other1));
        otherTitle.add((TextView) findViewById(R.id.tv_cpmainimage_other2));
        otherTitle.add((TextView) findViewById(R.id.tv_cpmainimage_other3));
        otherTitle.add((TextView) findViewById(R.id.tv_cpmainimage_other4));
        otherTitle.add((TextView) findViewById(R.id.tv_cpmainimage_other5));
        otherTitle.add((TextView) findViewById(R.id.tv_cpmainimage_other6));
        for (int i = 0; i < otherImage.size(); i++) {
            otherImage.get(i).setVisibility(GONE);
            otherTitle.get(i).setVisibility(GONE);
        }
        for (int i = 0; i < Math.min(company.size(), 6); i++) {
            // Uses the same folder rule as the environment photos: the next multiple of 10000
            // above the id, padded to six digits and prefixed with L. Unlike that path, this is
            // not wrapped in a try, so an unparsable photo id throws out of this method.
            int flodId = Integer.parseInt(company.get(i).getPhotoId());
            int afterFlodId = flodId / 10000 + 1;
            flodId = afterFlodId * 10000;
            String flodIdStr = String.valueOf(flodId);
            for (int j = 1; j <= 6 - String.valueOf(flodId).length(); j++) {
                flodIdStr = "0" + flodIdStr;
            }
            flodIdStr = "L" + flodIdStr;
            String uri = ServerHost.of("http://down.51rc.com/imagefolder/wutongguo/Cp/Visual/" + flodIdStr + "/" + company.get(i).getFileName());
            loadImage(otherImage.get(i), uri);
            otherTitle.get(i).setText(company.get(i).getCpName());
            otherImage.get(i).setVisibility(VISIBLE);
            otherTitle.get(i).setVisibility(VISIBLE);
            final int index = i;
            otherImage.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CompanyActivity.class);
                    intent.putExtra("CpMainID", company.get(index).getCpMainId());
                    intent.putExtra("SelectTab",0);
                    context.startActivity(intent);
                }
            });
        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_cpmainimage_othertitle);
        // Reads companyInfo, which setResultView assigns before calling this method.
        tvTitle.setText(companyInfo.getCpMainName() + "旗下其他企业形象展示");
        if (company.size() > 0) {
            if (company.size() > 6) {
                findViewById(R.id.tv_cpmainimage_seemore).setVisibility(VISIBLE);
                // It opens the brand's page, which lists all of the brand's companies.
                findViewById(R.id.tv_cpmainimage_seemore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, BrandMainActivity.class);
                        intent.putExtra("BrandID", companyInfo.getBrandID());
                        intent.putExtra("ComeFrom", 0);
                        context.startActivity(intent);
                    }
                });
            }
            otherBottomView.setVisibility(VISIBLE);
            otherTopView.setVisibility(VISIBLE);
            otherLayout.setVisibility(VISIBLE);
        }

    }

    /**
     * companyInfo must be assigned first, because setOtherCpImage and the pager's page listener
     * both read it.
     */
    private void setResultView(CpMainImage company) {
        companyInfo = company;
        setCpEnvironment(company.getEnvironmentPhotos());
        setCpVideo(company.getVideos());
        setOtherCpImage(company.getOtherCompanies());
    }

    /**
     * The id is stored on every call, but the request is sent only until a result has been
     * received; after that, further calls do nothing visible.
     */
    public void loadCompany(String companyId) {
        this.companyId = companyId;
        if (!loaded) {
            getCpMainImage();
        }
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int index, float y, int z) {
        }

        /**
         * The title comes from the environment photo at the same index in companyInfo's list.
         * Example with three pages: index 0 hides the previous arrow, index 2 (imageCount - 1)
         * hides the next arrow, and index 1 shows both.
         */
        @Override
        public void onPageSelected(int index) {
            preButton.setVisibility(VISIBLE);
            nextButton.setVisibility(VISIBLE);
            TextView title=(TextView) findViewById(R.id.tv_cpimage_envirtitle);
            title.setText(companyInfo.getEnvironmentPhotos().get(index).getTitle());
            if (index == 0) {
                preButton.setVisibility(INVISIBLE);
            }
            if (index == imageCount - 1) {
                nextButton.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Pages are the prebuilt views themselves: each view is its own key object, and views stay in
     * the list after removal, so a page can be added again when it scrolls back.
     */
    private final class ImagePagerAdapter extends PagerAdapter {

        private List<View> views = null;

        public ImagePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View container, Object object) {
            // The object is the page view returned by instantiateItem, so reference equality is
            // enough.
            return container == object;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        /**
         * No state is saved, and restoreState ignores its input, so pages are not restored from
         * saved state.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

    }
}
