package com.tortano.app;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tortano.manager.DataManager;
import com.tortano.manager.OpenActivityManager;
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.controller.IUserContract;
import com.tortano.ui.controller.impl.UserContractImpl;
import com.tortano.ui.view.login.bean.UserLoginBean;

/**
 * Screen base with the user presenter: checks the login token on every resume while logged in
 * (unless a subclass clears mIsNeedCheckToken) and follows login state changes.
 */
public abstract class AbsActivity extends AppActivity
        implements IUserContract.IView, StateManager.OnStateChangeObserver {

    /**
     * 是否在 onResume 时校验登录 token
     */
    protected boolean mIsNeedCheckToken = true;
    protected OpenActivityManager mOpenActivityManager;
    protected IUserContract.Presenter mUserContract;
    protected DataManager mDataManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, which runs addPresenters, initView and initData.
        mDataManager = DataManager.getInstance();
        mOpenActivityManager = OpenActivityManager.getInstance();
        super.onCreate(savedInstanceState);
        StateManager.getInstance().addStateChangeObserver(this);
    }

    @Override
    protected void addPresenters() {
        super.addPresenters();
        mUserContract = new UserContractImpl();
        addToPresenters(mUserContract);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsNeedCheckToken && DataManager.isLogin()) {
            mUserContract.checkToken();
        }
    }

    /**
     * {@link StateManager.OnStateChangeObserver}
     */
    @Override
    public void onStateChange(UserLoginBean bean) {

    }

    @Override
    protected void onDestroy() {
        StateManager.getInstance().removeStateChangeObserver(this);
        super.onDestroy();
    }
}
