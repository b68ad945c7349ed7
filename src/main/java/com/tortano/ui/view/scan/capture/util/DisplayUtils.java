/*
 * Converts sp to pixels using the application's display metrics.
 */
package com.tortano.ui.view.scan.capture.util;

import android.util.TypedValue;

import com.tortano.manager.ActivityManager;

/**
 * 尺寸换算
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * sp 转 px
     */
    public static int sp2px(int sp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 14 sp at scale 2.75 is 38.5,
        // which becomes 39.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                ActivityManager.getInstance().getApplication().getResources().getDisplayMetrics()) + 0.5f);
    }
}
