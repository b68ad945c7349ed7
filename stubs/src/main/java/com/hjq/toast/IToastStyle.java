// Stand-in for IToastStyle (com.hjq.toast, Toast library): the look ToastUtils gives its toasts.
// Written for this project from its callers.
package com.hjq.toast;

/**
 * Toast 样式
 */
public interface IToastStyle {

    /** 背景圆角（px） */
    int getCornerRadius();

    int getBackgroundColor();

    int getTextColor();

    /** 文字大小（sp） */
    float getTextSize();
}
