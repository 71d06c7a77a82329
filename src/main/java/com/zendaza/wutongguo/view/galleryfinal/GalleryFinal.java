package com.zendaza.wutongguo.view.galleryfinal;

/**
 * Entry point of the photo picker. init stores the set-up the picker works with; the app calls it
 * once at start-up and again when the recruiter side starts.
 */
public class GalleryFinal {

    private static CoreConfig mCoreConfig;

    public static void init(CoreConfig coreConfig) {
        mCoreConfig = coreConfig;
    }
}
