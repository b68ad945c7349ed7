/*
 * Tracks live activities through Application lifecycle callbacks, in the order they were created
 * or resumed, and reports the last entry as the top activity. Nothing is tracked until init runs.
 * A repeat call to init unregisters from the previous application and clears the list. Destroying
 * a LoginActivity also tells OpenActivityManager that login has closed.
 */
package com.tortano.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortano.ui.view.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application and the live activities; the last one created or resumed is the top.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityManager mActivityManager = null;

    private Application mApplication;
    /**
     * Holds each activity at most once, because every add is preceded by a remove of the same
     * instance.
     */
    private final List<Activity> mActivityList = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (mActivityManager == null) {
            synchronized (ActivityManager.class) {
                if (mActivityManager == null) {
                    mActivityManager = new ActivityManager();
                }
            }
        }
        return mActivityManager;
    }

    public void init(Application application) {
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        mActivityList.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * 栈顶 Activity，没有时为 null
     */
    @Nullable
    public Activity getTopActivity() {
        return mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Removing first keeps the one-entry-per-activity rule even if the same instance reports
        // creation again.
        mActivityList.remove(activity);
        mActivityList.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The resumed one moves to the top
        if (mActivityList.remove(activity)) {
            mActivityList.add(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        mActivityList.remove(activity);
        // The notice is sent after the activity has left the list.
        if (activity instanceof LoginActivity) {
            OpenActivityManager.getInstance().onLoginClosed();
        }
    }
}
