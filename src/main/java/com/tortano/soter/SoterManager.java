/*
 * Singleton that starts the Soter service once init is called, with the application context.
 */
package com.tortano.soter;

import android.content.Context;

import stubs.soter.SoterService;

/**
 * Soter 生物认证（指纹）初始化。
 * The service can't be had here; its stand-in is stubs.soter.SoterService.
 */
public final class SoterManager {

    private static volatile SoterManager mInstance = null;

    private SoterManager() {
    }

    public static SoterManager getInstance() {
        if (mInstance == null) {
            synchronized (SoterManager.class) {
                if (mInstance == null) {
                    mInstance = new SoterManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        // The application context is passed on rather than the given one, so an Activity given
        // here is not handed to the service.
        SoterService.init(context.getApplicationContext());
    }
}
