/*
 * Gives implementers resource, string, color and system-service lookups that all go through
 * getContext(), so an implementer only supplies that one method.
 */
package com.tortano.base.action;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * Resource and system service access through the implementer's Context.
 */
public interface ResourcesAction {

    Context getContext();

    default Resources getResources() {
        return getContext().getResources();
    }

    default String getString(@StringRes int id) {
        return getContext().getString(id);
    }

    @ColorInt
    default int getColor(@ColorRes int id) {
        // ContextCompat picks the theme-aware platform lookup where the platform level offers it.
        return ContextCompat.getColor(getContext(), id);
    }

    default <S> S getSystemService(Class<S> serviceClass) {
        return ContextCompat.getSystemService(getContext(), serviceClass);
    }
}
