/*
 * Default methods that drive the status layout the implementer supplies. Each one first fetches
 * the layout and does nothing when it is null. The two showLayout overloads set the icon, the hint
 * and the retry listener before calling show, and showComplete only hides the layout.
 */
package com.tortano.action;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.tortano.widget.StatusLayout;

/**
 * Shows an icon and a hint in the implementer's StatusLayout over the content, with a retry
 * callback; showComplete hides it again.
 */
public interface StatusAction {

    StatusLayout getStatusLayout();

    /**
     * 显示状态页，标题在上、内容在下；标题为空时只显示内容
     */
    default void showLayout(@DrawableRes int drawableId, String title, String message, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = getStatusLayout();
        if (layout == null) {
            return;
        }
        layout.setIcon(drawableId);
        // With title "Error" and message "Retry later" the hint becomes "Error\nRetry later"; a
        // null or empty title leaves only the message.
        layout.setHint(TextUtils.isEmpty(title) ? message : title + "\n" + message);
        layout.setOnRetryListener(listener);
        layout.show();
    }

    default void showLayout(@DrawableRes int drawableId, @StringRes int stringId, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = getStatusLayout();
        if (layout == null) {
            return;
        }
        layout.setIcon(drawableId);
        // This overload takes the hint from a string resource and has no title part.
        layout.setHint(stringId);
        layout.setOnRetryListener(listener);
        layout.show();
    }

    /**
     * 显示内容，隐藏状态页
     */
    default void showComplete() {
        StatusLayout layout = getStatusLayout();
        if (layout != null) {
            layout.hide();
        }
    }
}
