/*
 * Sends the app-setting request, the install upload until it has succeeded once, and any saved
 * access log. After one second it opens the main screen if the user is logged in, or the login
 * screen otherwise, and finishes. The install flag is stored with Hawk and is set only in
 * uploadInstallSuccess, so a failed upload is tried again on the next launch.
 */
package com.tortano.ui.view.splash;

import com.orhanobut.hawk.Hawk;
import com.tortano.R;
import com.tortano.app.AppActivity;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.web.UploadAppInfoBean;
import com.tortano.ui.controller.ISystemContract;
import com.tortano.ui.controller.impl.SystemContractImpl;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.login.LoginActivity;

/**
 * 启动页：拉取 app 配置，上报安装记录和访问日志，然后进入登录页或主页
 */
public final class SplashActivity extends AppActivity implements ISystemContract.IView {

    /**
     * Set once the server has accepted the install record, so it is sent once per install.
     */
    private static final String KEY_INSTALL_UPLOADED = "KEY_INSTALL_UPLOADED";

    private ISystemContract.Presenter mSystemContract;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        mSystemContract = new SystemContractImpl();
        addToPresenters(mSystemContract);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bgd_activity_splash;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        // The requests run on their own; the next screen opens without waiting for them.
        mSystemContract.getAppSettingData();
        if (!Hawk.get(KEY_INSTALL_UPLOADED, false)) {
            mSystemContract.uploadInstall();
        }
        UploadAppInfoBean accessLog = DataManager.getInstance().getUploadAccessApplicationLog();
        // An empty saved log is not sent.
        if (!accessLog.getLog().isEmpty()) {
            mSystemContract.uploadAppInfo(accessLog);
        }
        postDelayed(() -> {
            if (DataManager.isLogin()) {
                MainActivity.start(this);
            } else {
                LoginActivity.start(this);
            }
            finish();
        }, 1000);
    }

    @Override
    public void uploadInstallSuccess() {
        // Stored so that later launches skip the upload; nothing here clears it.
        Hawk.put(KEY_INSTALL_UPLOADED, true);
    }
}
