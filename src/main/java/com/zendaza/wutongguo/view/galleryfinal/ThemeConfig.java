package com.zendaza.wutongguo.view.galleryfinal;

import android.graphics.Color;

/**
 * Colours of the photo picker's screens. DARK is a black title bar with white text.
 */
public class ThemeConfig {

    public static final ThemeConfig DARK = new ThemeConfig(Color.rgb(0x38, 0x42, 0x48), Color.WHITE);

    private final int titleBarBgColor;
    private final int titleBarTextColor;

    private ThemeConfig(int titleBarBgColor, int titleBarTextColor) {
        this.titleBarBgColor = titleBarBgColor;
        this.titleBarTextColor = titleBarTextColor;
    }
}
