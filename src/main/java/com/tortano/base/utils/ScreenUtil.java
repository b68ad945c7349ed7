/*
 * Reads the screen height in pixels from the context's current display metrics.
 */
package com.tortano.base.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
