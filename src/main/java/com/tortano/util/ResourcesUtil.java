/*
 * Resolves a color resource to an ARGB int through the application held by ActivityManager, so no
 * activity or view is needed.
 */
package com.tortano.util;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.tortano.manager.ActivityManager;

/**
 * 资源工具
 */
public final class ResourcesUtil {

    private ResourcesUtil() {
    }

    @ColorInt
    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(ActivityManager.getInstance().getApplication(), id);
    }
}
