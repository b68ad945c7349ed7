// Stand-in for IToastInterceptor (com.hjq.toast.config, Toast library): a hook that can stop a
// toast before it shows. Written for this project from its caller (com.tortano.other.ToastInterceptor).
package com.hjq.toast.config;

/**
 * Toast 拦截器
 */
public interface IToastInterceptor {

    /**
     * @return true 表示拦截，不显示这个 Toast
     */
    boolean intercept(CharSequence text);
}
