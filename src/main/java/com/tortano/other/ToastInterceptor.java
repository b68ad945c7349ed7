/*
 * Toast filter: returning true drops null or empty text; any other text is logged and then shown.
 */
package com.tortano.other;

import android.text.TextUtils;

import com.hjq.toast.config.IToastInterceptor;

import timber.log.Timber;

/**
 * Toast 拦截器：空内容不显示，其余记入日志
 */
public final class ToastInterceptor implements IToastInterceptor {

    @Override
    public boolean intercept(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        Timber.i("Toast: %s", text);
        return false;
    }
}
