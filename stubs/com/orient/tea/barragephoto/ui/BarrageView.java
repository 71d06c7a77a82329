// Stand-in for Muti-Barrage (com.orient.tea.barragephoto, not served): sends its adapter's items across from right to left, one per interval.
package com.orient.tea.barragephoto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.orient.tea.barragephoto.adapter.BarrageAdapter;
import com.orient.tea.barragephoto.model.DataSource;

import java.util.Random;

/**
 * Each queued item becomes a child that starts at the right edge and moves left until it is out
 * of sight, then is removed. The height is split in three bands (top, middle, bottom).
 */
public class BarrageView extends FrameLayout {
    private final Random random = new Random();
    private Options options = new Options();
    private BarrageAdapter<?> adapter;
    private boolean launching;
    private int nextBand;

    private final Runnable launchNext = new Runnable() {
        @Override
        public void run() {
            View item = adapter == null ? null : nextView(adapter);
            if (item == null) {
                launching = false;
                return;
            }
            send(item);
            postDelayed(this, options.interval);
        }
    };

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public void setAdapter(BarrageAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        itemsAdded();
    }

    /** Called by the adapter when items were queued. */
    public void itemsAdded() {
        if (launching || adapter == null) return;
        launching = true;
        post(launchNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(launchNext);
        launching = false;
    }

    private static <T extends DataSource> View nextView(BarrageAdapter<T> adapter) {
        T item = adapter.poll();
        return item == null ? null : adapter.getView(item);
    }

    private void send(final View item) {
        if (!options.click) item.setClickable(false);
        item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int itemWidth = item.getMeasuredWidth();
        int itemHeight = item.getMeasuredHeight();
        addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        item.setTranslationX(getWidth());
        item.setTranslationY(pickTop(itemHeight));
        int pixelsPerSecond = Math.max(1, options.speed + (options.waveSpeed > 0
                ? random.nextInt(2 * options.waveSpeed + 1) - options.waveSpeed : 0));
        long duration = 1000L * (getWidth() + itemWidth) / pixelsPerSecond;
        item.animate().translationX(-itemWidth).setDuration(duration)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(() -> removeView(item));
    }

    /** A top inside one of the bands allowed by the gravity bits: at random (model 1) or in turn. */
    private float pickTop(int itemHeight) {
        int bandHeight = getHeight() / 3;
        int allowed = options.gravity & Options.GRAVITY_ALL;
        if (allowed == 0) allowed = Options.GRAVITY_ALL;
        int[] bands = new int[3];
        int count = 0;
        for (int band = 0; band < 3; band++) {
            if ((allowed & (1 << band)) != 0) bands[count++] = band;
        }
        int band = options.model == 1 ? bands[random.nextInt(count)] : bands[nextBand++ % count];
        int room = Math.max(0, bandHeight - itemHeight);
        return band * bandHeight + (room > 0 ? random.nextInt(room + 1) : 0);
    }

    public static class Options {
        /** Gravity bits: 1 top band, 2 middle band, 4 bottom band. */
        static final int GRAVITY_ALL = 7;
        int gravity = GRAVITY_ALL;
        long interval = 1000;
        int speed = 200;
        int waveSpeed;
        int model = 1;
        boolean click = true;

        public Options setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Least time between two items entering, in ms. */
        public Options setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        /** Pixels per second, each item varied at random by up to waveSpeed. */
        public Options setSpeed(int speed, int waveSpeed) {
            this.speed = speed;
            this.waveSpeed = waveSpeed;
            return this;
        }

        /** 1: each item takes a random allowed band; otherwise the bands are used in turn. */
        public Options setModel(int model) {
            this.model = model;
            return this;
        }

        /** Whether items can be tapped. */
        public Options setClick(boolean click) {
            this.click = click;
            return this;
        }
    }
}
