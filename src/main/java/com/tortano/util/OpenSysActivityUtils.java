/*
 * Opens the dialer, or a viewer for a URL. Each is started from the top activity when there is
 * one, and otherwise from the application with FLAG_ACTIVITY_NEW_TASK. When no app handles the
 * intent, a toast shows the given message.
 */
package com.tortano.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hjq.toast.ToastUtils;
import com.tortano.manager.ActivityManager;

/**
 * 打开系统或第三方页面
 */
public final class OpenSysActivityUtils {

    private OpenSysActivityUtils() {
    }

    /**
     * 拨号页
     */
    public static void openCall(String phone) {
        // ACTION_DIAL only fills the number into the dialer and places no call. A null phone
        // becomes the text tel:null.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        start(intent, "无法打开拨号页面");
    }

    /**
     * 用 scheme 打开第三方应用
     */
    public static void openThirdAppWithScheme(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        start(intent, "未安装可打开此链接的应用");
    }

    /**
     * A non-activity context needs NEW_TASK to start an activity, so the flag is added only on
     * that path. Only ActivityNotFoundException is caught.
     */
    private static void start(Intent intent, String failMessage) {
        Context context = ActivityManager.getInstance().getTopActivity();
        if (context == null) {
            context = ActivityManager.getInstance().getApplication();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(failMessage);
        }
    }
}
