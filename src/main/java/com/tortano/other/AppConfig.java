/*
 * Static read-only app settings drawn from BuildConfig, the Build class, a system property and the
 * application held by ActivityManager.
 */
package com.tortano.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tortano.BuildConfig;
import com.tortano.manager.ActivityManager;

import java.util.UUID;

/**
 * App 配置
 */
public final class AppConfig {

    /** 系统版本 */
    public static final String DEVICE_RELEASE = Build.VERSION.RELEASE;

    /**
     * Only static members; no instances.
     */
    private AppConfig() {
    }

    /**
     * 服务器地址：设置了系统属性 app.host 时用它，否则用 BuildConfig.BASE_URL
     */
    public static String getHostUrl() {
        String host = System.getProperty("app.host");
        // An empty app.host property counts as unset, so the BuildConfig address is used.
        return TextUtils.isEmpty(host) ? BuildConfig.BASE_URL : host;
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static String getPackageName() {
        return ActivityManager.getInstance().getApplication().getPackageName();
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getUserAgent() {
        // The version name is appended to the agent with no separator; debug builds use
        // AGENT_DEBUG.
        return (isDebug() ? BuildConfig.AGENT_DEBUG : BuildConfig.AGENT) + getVersionName();
    }

    /**
     * 设备标识：ANDROID_ID，取不到时随机生成
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Activity activity) {
        // With no activity, the application from ActivityManager is used; if that is null too, the
        // random fallback below applies.
        Context context = activity != null ? activity.getApplicationContext()
                : ActivityManager.getInstance().getApplication();
        String deviceId = null;
        if (context != null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The fallback is a new random UUID on every call, so without ANDROID_ID two calls give
        // different ids; callers that need a stable id must store it.
        return TextUtils.isEmpty(deviceId) ? UUID.randomUUID().toString() : deviceId;
    }

    public static boolean isALiPushEnable() {
        return BuildConfig.ALI_PUSH_ENABLE;
    }

    public static boolean isJgPushEnable() {
        return BuildConfig.JG_PUSH_ENABLE;
    }

    public static boolean isJavaScriptEnable() {
        return BuildConfig.JAVA_SCRIPT_ENABLE;
    }
}
