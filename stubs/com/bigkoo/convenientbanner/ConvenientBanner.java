// Stand-in for ConvenientBanner (com.bigkoo, not served): a ViewPager of pages made by the Holders, page dots, timed page turning and item clicks.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per data item. startTurning moves to the next page every interval; after the last page
 * it goes back to the first when canLoop is on (the default), else it stops there.
 */
public class ConvenientBanner<T> extends FrameLayout {
    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<Object> data = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    private OnItemClickListener onItemClickListener;
    private boolean canLoop = true;
    private boolean turning;
    private long interval;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (!turning || data.isEmpty()) return;
            int next = pager.getCurrentItem() + 1;
            if (next >= data.size()) {
                if (!canLoop) {
                    turning = false;
                    return;
                }
                next = 0;
            }
            // After the last page this jumps straight back to the first with no scroll animation,
            // and swiping by hand stops at either end, unlike ConvenientBanner, whose looping
            // adapter repeats the pages so that turning and swiping carry on smoothly.
            pager.setCurrentItem(next, next != 0);
            postDelayed(this, interval);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /**
     * Shows one page per item; each page's view comes from a new Holder of the creator. The list is
     * List<?> so that Kotlin can call this on a ConvenientBanner<*> (the type a synthetic view
     * property gets); the creator's Holders must take the items' type.
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<?> data) {
        this.holderCreator = holderCreator;
        this.data.clear();
        this.data.addAll(data);
        pager.setAdapter(new PageAdapter());
        // The dots are plain white circles made here, unlike ConvenientBanner, which shows
        // indicator dots only once setPageIndicator gives their images.
        dots.removeAllViews();
        for (int i = 0; i < this.data.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            dots.addView(dot, params);
        }
        markDot(pager.getCurrentItem());
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Touching the banner does not pause turning here, unlike ConvenientBanner, which stops on
     * touch down and starts again on release.
     */
    public ConvenientBanner<T> startTurning(long intervalMs) {
        removeCallbacks(turnPage);
        interval = intervalMs;
        turning = true;
        postDelayed(turnPage, intervalMs);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnPage);
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        dots.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    private void markDot(int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            dots.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder<Object> holder = (Holder<Object>) holderCreator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, data.get(position));
            page.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
