/*
 * Creates one shared instance on first use. When the build flag enables it, init starts crash
 * reporting with the build's app id and the debug setting from AppConfig.
 */
package com.tortano.bugly;

import android.app.Application;

import com.tortano.BuildConfig;
import com.tortano.other.AppConfig;

import stubs.crash.CrashReportService;

/**
 * Bugly 崩溃上报，只在 BuildConfig.BUGLY_ENABLE 时初始化。
 * The report service can't be had here; its stand-in is stubs.crash.CrashReportService.
 */
public final class BuglyManager {

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile BuglyManager mInstance = null;

    private BuglyManager() {
    }

    public static BuglyManager getInstance() {
        if (mInstance == null) {
            synchronized (BuglyManager.class) {
                if (mInstance == null) {
                    mInstance = new BuglyManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Application application) {
        if (BuildConfig.BUGLY_ENABLE) {
            CrashReportService.init(application, BuildConfig.BUGLY_ID, AppConfig.isDebug());
        }
    }
}
