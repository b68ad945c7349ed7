/*
 * Runs login, logout and token checks against the user API. A successful login stores the user
 * info, marked as logged in, in mDataManager and sets the push alias to the account. Logout and
 * token check run only when checkLogin passes, and both read the token from that stored info.
 * Login therefore has to have succeeded before either of them sends anything.
 */
package com.tortano.ui.model;

import com.tortano.app.AbsModel;
import com.tortano.app.AbsObserver;
import com.tortano.http.HttpUtil;
import com.tortano.http.RequestEncryptBean;
import com.tortano.http.RequestHeaderEncryptBean;
import com.tortano.http.pojo.EmptyBean;
import com.tortano.manager.OpenActivityManager;
import com.tortano.push.ali.ALiPushManager;
import com.tortano.ui.controller.IUserContract;
import com.tortano.ui.view.login.bean.UserLoginBean;

import timber.log.Timber;

/***
 * 个人相关 Model 层
 */
public class UserModel extends AbsModel {

    /***
     * 用户登录
     */
    public void userLogin(String userId, String userPass, IUserContract.IView iView) {
        // The id is used both in the constructor and as the user name, so the server sees it in
        // both fields.
        RequestEncryptBean requestEncryptBean = new RequestEncryptBean(userId, userPass);
        requestEncryptBean.setUserName(userId);
        Timber.e("userLogin");
        requestData(
                mApiUserServer.userLogin(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(requestEncryptBean.toString())))
                .subscribe(new AbsObserver<UserLoginBean>(iView) {
                    @Override
                    protected void onSuccess(UserLoginBean userInfoBean) {
                        super.onSuccess(userInfoBean);
                        if (null != iView) {
                            // The login flag is set before saving, so the stored record is already
                            // marked as logged in.
                            userInfoBean.setLogin(true);
                            // 保存用户登录信息
                            mDataManager.setUserInfoData(userInfoBean);
                            // 别名设置学号
                            ALiPushManager.getInstance().setAlias(userInfoBean.getAccount());
                            iView.userLoginSuccess(userInfoBean);
                        }
                    }
                });
    }

    /***
     * 用户登出
     */
    public void userLogout(IUserContract.IView iView) {
        if (OpenActivityManager.getInstance().checkLogin()) {
            RequestEncryptBean requestEncryptBean = new RequestEncryptBean();
            // The stored token is sent as the login ticket. It is only read after checkLogin has
            // passed.
            requestEncryptBean.setLoginTicket(mDataManager.getUserInfoData().getToken());
            requestData(mApiUserServer.userLogout(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(requestEncryptBean.toString())))
                    .subscribe(new AbsObserver<EmptyBean>(iView, true) {
                        @Override
                        protected void onSuccess() {
                            super.onSuccess();
                            // 清空用户登录信息
                            mDataManager.setUserInfoData(null);
                            iView.userLogoutSuccess();
                        }
                    });
        }
    }

    /***
     * 验证token
     * @param iView
     */
    public void checkToken(IUserContract.IView iView) {
        if (OpenActivityManager.getInstance().checkLogin()) {
            RequestEncryptBean requestEncryptBean = new RequestEncryptBean();
            // Here the same token goes into the ticket field, not the login ticket field that
            // logout uses.
            requestEncryptBean.setTicket(mDataManager.getUserInfoData().getToken());
            requestData(mApiUserServer.checkToken(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(requestEncryptBean.toString())))
                    .subscribe(new AbsObserver<EmptyBean>(iView, true) {
                        @Override
                        protected void onSuccess() {
                            super.onSuccess();
                            iView.checkTokenSuccess();
                            // After the token is confirmed, the current push alias is queried from
                            // the push manager.
                            ALiPushManager.getInstance().getAlias();
                        }
                    });
        }
    }
}
