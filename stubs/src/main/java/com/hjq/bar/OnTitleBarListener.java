// Stand-in for OnTitleBarListener (com.hjq.bar, TitleBar library): the click callbacks of
// TitleBar's three views. Written for this project from its callers.
package com.hjq.bar;

import android.view.View;

/**
 * 标题栏点击监听
 */
public interface OnTitleBarListener {

    /**
     * 左边的 View 被点击了
     */
    void onLeftClick(View v);

    /**
     * 中间的标题被点击了
     */
    default void onTitleClick(View v) {}

    /**
     * 右边的 View 被点击了
     */
    default void onRightClick(View v) {}
}
