package com.tortano.app;

import android.app.Application;

import com.tortano.manager.ActivityManager;

/**
 * Application base: starts activity tracking, then runs the set-up hooks in a fixed order. Data
 * comes first, since the later hooks may read stored values.
 */
public abstract class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityManager.getInstance().init(this);
        initDataManager(this);
        initToast(this);
        initTitleBar(this);
        initSmartRefreshLayout(this);
        initBugly(this);
        initPush(this);
    }

    /**
     * 初始化本地存储和数据管理
     */
    public abstract void initDataManager(Application application);

    public abstract void initToast(Application application);

    public abstract void initTitleBar(Application application);

    public abstract void initSmartRefreshLayout(Application application);

    public abstract void initBugly(Application application);

    public abstract void initPush(Application application);
}
