/*
 * Creates the high-importance push notification channel, with lights and vibration, once init is
 * called.
 */
package com.tortano.push.ali;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.tortano.BuildConfig;

/**
 * 推送通知渠道：按 BuildConfig 的 PUSH_CHANNEL / PUSH_NAME / PUSH_DESCRIPTION 创建
 */
public final class ALiNotificationManager {

    /**
     * Double-checked lazy singleton, created once behind a volatile field and a class lock.
     */
    private static volatile ALiNotificationManager mInstance = null;

    private ALiNotificationManager() {
    }

    public static ALiNotificationManager getInstance() {
        if (mInstance == null) {
            synchronized (ALiNotificationManager.class) {
                if (mInstance == null) {
                    mInstance = new ALiNotificationManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Channels exist from Android 8.0 on; creating one that exists again only updates its name
     * and description.
     */
    public void init(Application application) {
        // Below Android 8.0 (O) there are no channels, so nothing is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification service means no channel; init returns quietly.
        if (null == manager) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(BuildConfig.PUSH_CHANNEL, BuildConfig.PUSH_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(BuildConfig.PUSH_DESCRIPTION);
        channel.enableLights(true);
        channel.enableVibration(true);
        manager.createNotificationChannel(channel);
    }
}
