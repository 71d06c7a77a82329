/*
 * Builds a RelativeLayout holding a ViewPager that fills it and a row of dots aligned to its
 * bottom. setPages installs a fresh adapter, whose pages are made by new holders from the creator,
 * and rebuilds one dot per item. A page-change listener recolours the dots on every selection,
 * whether it came from a swipe or from the timer. Auto-turning is a runnable on a main-thread
 * handler that posts itself again after each turn. start() sets the playing flag; detaching
 * removes the pending post, and attaching posts it again while the flag is set.
 */
package com.zendaza.wutongguo.view.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zendaza.wutongguo.view.mzbanner.holder.MZHolderCreator;
import com.zendaza.wutongguo.view.mzbanner.holder.MZViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture banner: a pager of pages built by holders from a data list, with a row of dots at the
 * bottom. After start() it turns to the next page every delayed-time milliseconds, going back to
 * the first page after the last, with each turn taking duration milliseconds. Page positions
 * passed to listeners are indexes into the data list.
 */
public class MZBannerView<T> extends RelativeLayout {

    private ViewPager mViewPager;
    private LinearLayout mIndicatorContainer;
    private List<T> mDatas = new ArrayList<>();
    private MZHolderCreator mHolderCreator;
    private BannerPageClickListener mBannerPageClickListener;

    /**
     * Read each time the loop is posted, so a new value takes effect from the next post on.
     */
    private int mDelayedTime = 3000;
    private boolean mIsPlaying = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // When the banner is not playing, or has one page or none, the runnable returns
            // without posting itself again. The loop then ends until start() or a reattach posts
            // it anew.
            if (!mIsPlaying || mDatas.size() <= 1) {
                return;
            }
            // Wraps around the data list. With 3 pages, page 2 is followed by 0, and that jump is
            // made without animation; from page 0 to page 1 the turn animates.
            int next = (mViewPager.getCurrentItem() + 1) % mDatas.size();
            mViewPager.setCurrentItem(next, next != 0);
            mHandler.postDelayed(this, mDelayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.bottomMargin = dp(8);
        addView(mIndicatorContainer, indicatorParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    private int dp(float value) {
        // Truncates toward zero: 6 dp at density 2.75 is 16.5, which gives 16 pixels.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Time a page stays before the banner turns to the next one, in milliseconds.
     */
    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    /**
     * Time one page turn takes, in milliseconds.
     */
    public void setDuration(final int duration) {
        try {
            // ViewPager's private scroller field is replaced by reflection. If a field is not
            // found, the stack trace is printed and the pager keeps its own timing.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // The pager's own static interpolator is reused, so only the speed changes, not the
            // easing curve.
            Scroller scroller = new Scroller(getContext(), (Interpolator) interpolatorField.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    // Both overloads drop the duration ViewPager works out and use the given one,
                    // so every turn takes the same time.
                    super.startScroll(startX, startY, dx, dy, duration);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            };
            field.set(mViewPager, scroller);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mBannerPageClickListener = listener;
    }

    /**
     * Replaces the pages: one page per item of datas, each built by a new holder from
     * holderCreator. The banner shows the first page again.
     */
    public void setPages(List<T> datas, MZHolderCreator holderCreator) {
        // A null list becomes an empty one, with no pages and no dots; a non-null list is kept as
        // given, not copied.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mHolderCreator = holderCreator;
        // A fresh adapter on each call makes the pager drop the pages built for the old list.
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setCurrentItem(0, false);

        mIndicatorContainer.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mIndicatorContainer.addView(dot, params);
        }
        // Called directly, so the dots show page 0 at once without waiting for a page-selected
        // event.
        updateIndicator(0);
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // New drawables are made on every update: the current dot is solid white and the
            // others are half-transparent white.
            dot.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mIndicatorContainer.getChildAt(i).setBackground(dot);
        }
    }

    /**
     * Starts turning the pages. With one page or none nothing turns.
     */
    public void start() {
        // Removing any pending post first keeps repeated start() calls from running two loops at
        // once.
        mHandler.removeCallbacks(mLoopRunnable);
        mIsPlaying = true;
        mHandler.postDelayed(mLoopRunnable, mDelayedTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIsPlaying) {
            // The post removed on detach is put back with a full delay, so the timer restarts
            // rather than resumes.
            mHandler.removeCallbacks(mLoopRunnable);
            mHandler.postDelayed(mLoopRunnable, mDelayedTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending post is dropped, so no turn runs on a detached pager; the playing flag
        // stays set, so a reattached banner plays again.
        mHandler.removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The creator returns a holder of unknown type, and the cast takes it to accept this
            // banner's item type.
            MZViewHolder<T> holder = (MZViewHolder<T>) mHolderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, mDatas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerPageClickListener != null) {
                        // position is the index captured when this page was built, which is its
                        // index in the data list.
                        mBannerPageClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            // The page view itself serves as the page's key object, which is why isViewFromObject
            // compares by identity.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
