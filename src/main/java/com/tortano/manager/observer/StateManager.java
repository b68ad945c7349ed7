/*
 * Holds the one shared list of login-state observers. updateStateChangeStatus first stores the new
 * user info through DataManager, then calls each registered observer with the same bean.
 * Registration ignores null and duplicates, and removing an observer that is not registered does
 * nothing.
 */
package com.tortano.manager.observer;

import android.content.Context;

import com.tortano.manager.DataManager;
import com.tortano.ui.view.login.bean.UserLoginBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录状态变化：保存用户信息并通知观察者
 */
public class StateManager {

    private static volatile StateManager mStateManager = null;

    private final List<OnStateChangeObserver> mObserverList = new ArrayList<>();

    private StateManager() {
    }

    public static StateManager getInstance() {
        if (mStateManager == null) {
            synchronized (StateManager.class) {
                if (mStateManager == null) {
                    mStateManager = new StateManager();
                }
            }
        }
        return mStateManager;
    }

    public void addStateChangeObserver(OnStateChangeObserver observer) {
        // contains uses equals, so one observer added twice is only told once.
        if (observer != null && !mObserverList.contains(observer)) {
            mObserverList.add(observer);
        }
    }

    public void removeStateChangeObserver(OnStateChangeObserver observer) {
        mObserverList.remove(observer);
    }

    /**
     * 保存用户信息并通知所有观察者
     */
    public void updateStateChangeStatus(Context context, UserLoginBean bean) {
        // Saved before notifying, so observers that read DataManager see the new user info.
        DataManager.getInstance().setUserInfoData(bean);
        // A copy, so an observer may unregister itself while being told
        for (OnStateChangeObserver observer : new ArrayList<>(mObserverList)) {
            observer.onStateChange(bean);
        }
    }

    public interface OnStateChangeObserver {
        void onStateChange(UserLoginBean bean);
    }
}
