/*
 * Holds the photo picker's set-up in final fields, filled from a Builder. Only the context has a
 * getter, and GalleryFinal uses it to start the picker activity.
 */
package com.zendaza.wutongguo.view.galleryfinal;

import android.content.Context;

/**
 * The photo picker's set-up: the context it runs in, how it loads pictures, its colours and its
 * functions.
 */
public class CoreConfig {

    private final Context context;
    private final ImageLoader imageLoader;
    private final ThemeConfig themeConfig;
    private final FunctionConfig functionConfig;

    /**
     * Copies the builder's values, so later changes to the builder do not touch this instance.
     */
    private CoreConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
        themeConfig = builder.themeConfig;
        functionConfig = builder.functionConfig;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private Context context;
        private ImageLoader imageLoader;
        private ThemeConfig themeConfig;
        private FunctionConfig functionConfig;

        /**
         * Context, loader and theme are taken up front. The function config is optional and stays
         * null unless setFunctionConfig is called.
         */
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values.
         */
        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
