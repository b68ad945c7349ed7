/*
 * Thin singleton over PushService. Call init with the application first, then initPush; init
 * returns this so the two can chain. initPush registers the device only when AppConfig enables
 * Aliyun push. The alias calls pass straight through without that check.
 */
package com.tortano.push.ali;

import android.app.Application;

import com.tortano.other.AppConfig;

import stubs.push.PushService;

/**
 * 阿里云推送：初始化、注册设备，以及账号别名的绑定、查询与解绑。
 * The push service can't be had here; its stand-in is stubs.push.PushService.
 */
public final class ALiPushManager {

    private static volatile ALiPushManager mInstance = null;

    private ALiPushManager() {
    }

    public static ALiPushManager getInstance() {
        if (mInstance == null) {
            synchronized (ALiPushManager.class) {
                if (mInstance == null) {
                    mInstance = new ALiPushManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Must come before the other calls, which use the service it sets up.
     */
    public ALiPushManager init(Application application) {
        PushService.init(application);
        return this;
    }

    /**
     * 注册设备，只在开启阿里云推送时
     */
    public void initPush() {
        if (AppConfig.isALiPushEnable()) {
            PushService.register();
        }
    }

    /**
     * 绑定别名（学号）
     */
    public void setAlias(String alias) {
        PushService.bindAlias(alias);
    }

    /**
     * 当前绑定的别名，未绑定时为 ""
     */
    public String getAlias() {
        return PushService.getAlias();
    }

    public void deleteAlias() {
        PushService.unbindAlias();
    }
}
