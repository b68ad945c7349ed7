/*
 * Routes page opening through a login check. checkLogin reports whether the user is logged in; if
 * not, it opens the login page at most once. mIsLoginOpen stays set until onLoginClosed clears it,
 * and the top activity is checked as well. openApp sends a ModuleBean to the web page, asking for
 * login first unless the module is marked open. Both methods start pages from the top activity
 * when there is one, else from the application.
 */
package com.tortano.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.view.login.LoginActivity;
import com.tortano.ui.view.web.WebActivitytest;

/**
 * 页面跳转：登录检查、打开网页应用
 */
public class OpenActivityManager {

    /**
     * Double-checked lazy singleton: volatile plus the lock on the class means only one instance
     * is created, even on a first call from two threads.
     */
    private static volatile OpenActivityManager mOpenActivityManager = null;

    /** 已打开登录页，尚未关闭 */
    private boolean mIsLoginOpen;

    private OpenActivityManager() {
    }

    public static OpenActivityManager getInstance() {
        if (mOpenActivityManager == null) {
            synchronized (OpenActivityManager.class) {
                if (mOpenActivityManager == null) {
                    mOpenActivityManager = new OpenActivityManager();
                }
            }
        }
        return mOpenActivityManager;
    }

    /**
     * 已登录返回 true，否则打开登录页（已打开且未关闭、或已在栈顶时不再打开）并返回 false
     */
    public boolean checkLogin() {
        if (DataManager.isLogin()) {
            return true;
        }
        // Both checks are needed. The flag covers the gap before the login page reaches the top.
        // The instanceof check covers a login page opened some other way while the flag is clear.
        if (!mIsLoginOpen && !(ActivityManager.getInstance().getTopActivity() instanceof LoginActivity)) {
            mIsLoginOpen = true;
            LoginActivity.start(getContext());
        }
        return false;
    }

    /**
     * 登录页已关闭，checkLogin 可再次打开
     */
    void onLoginClosed() {
        mIsLoginOpen = false;
    }

    /**
     * 打开网页应用，需登录的应用先检查登录
     */
    public void openApp(ModuleBean bean) {
        // A null module is ignored silently.
        if (bean == null) {
            return;
        }
        // When login is needed and absent, the app is not opened, and openApp does not retry after
        // login; the caller must call it again.
        if (!bean.isOpen() && !checkLogin()) {
            return;
        }
        Context context = getContext();
        Intent intent = new Intent(context, WebActivitytest.class);
        intent.putExtra("KEY_WEB_CONTENT", bean);
        // Starting an activity from a non-Activity context, here the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private Context getContext() {
        Activity activity = ActivityManager.getInstance().getTopActivity();
        return activity != null ? activity : ActivityManager.getInstance().getApplication();
    }
}
