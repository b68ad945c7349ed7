/*
 * Pairs login, logout and token-check requests with view callbacks. Only the login callback
 * carries data, a UserLoginBean; the other two signal success with no arguments. All methods
 * default to no-ops.
 */
package com.tortano.ui.controller;

import com.tortano.app.IAbsView;
import com.tortano.app.IAppPresenter;
import com.tortano.ui.view.login.bean.UserLoginBean;

public interface IUserContract {

    interface Presenter extends IAppPresenter<IView> {

        default void userLogin(String account, String password) {

        }

        default void userLogout() {

        }

        default void checkToken() {

        }

    }

    interface IView extends IAbsView {

        default void userLoginSuccess(UserLoginBean loginBean) {

        }

        default void userLogoutSuccess() {

        }

        default void checkTokenSuccess() {

        }

    }

}
