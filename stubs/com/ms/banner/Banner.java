// Stand-in for the com.ms.banner Banner (not served): a ViewPager of pages made by a BannerViewHolder, with auto-play on a timer.
package com.ms.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ms.banner.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The setters are collected until start(), which shows the pages and, with auto-play on (the
 * default), moves to the next page every delay (default 2000 ms), wrapping to the first. The
 * stand-in draws no indicator of its own, whatever the banner style.
 */
public class Banner extends FrameLayout {
    private final ViewPager pager;
    private List<?> pages = new ArrayList<>();
    private BannerViewHolder<?> holder;
    private Class<? extends ViewPager.PageTransformer> transformer;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private boolean prepared;
    private boolean started;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!started || pages.size() < 2) return;
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public <T> Banner setPages(List<T> pages, BannerViewHolder<T> holder) {
        this.pages = pages == null ? new ArrayList<T>() : pages;
        this.holder = holder;
        return this;
    }

    /** Accepted; the stand-in has no built-in indicator. */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        this.transformer = transformer;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** Shows the pages and starts auto-play when it is on. */
    public Banner start() {
        if (transformer != null) {
            try {
                pager.setPageTransformer(false, transformer.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + transformer, e);
            }
        }
        pager.setAdapter(new PageAdapter());
        prepared = true;
        if (autoPlay) startAutoPlay();
        return this;
    }

    public void setCurrentPage(int page) {
        pager.setCurrentItem(page, false);
    }

    public void startAutoPlay() {
        removeCallbacks(nextPage);
        started = true;
        postDelayed(nextPage, delayTime);
    }

    public void stopAutoPlay() {
        started = false;
        removeCallbacks(nextPage);
    }

    /** True while auto-play runs. */
    public boolean isStart() {
        return started;
    }

    /** True once start() has shown the pages. */
    public boolean isPrepare() {
        return prepared;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) pager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = listener;
        if (listener != null) pager.addOnPageChangeListener(listener);
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            BannerViewHolder<Object> pageHolder = (BannerViewHolder<Object>) holder;
            View page = pageHolder.createView(getContext());
            pageHolder.onBind(getContext(), position, pages.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
