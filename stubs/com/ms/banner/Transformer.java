// Stand-in for the com.ms.banner Banner (not served): page transformers to pass to Banner.setBannerAnimation.
package com.ms.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    /** Pages shrink a little as they move away from the centre. */
    public static final Class<? extends ViewPager.PageTransformer> Scale = ScaleTransformer.class;

    private Transformer() {
    }

    public static class ScaleTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            float scale = 1f - 0.15f * Math.min(1f, Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
