/*
 * User presenter that forwards login, logout and token checks to a UserModel built in init.
 * Credentials and the current view pass through unchanged; init must run before any request, since
 * each one dereferences the model.
 */
package com.tortano.ui.controller.impl;

import com.tortano.app.AppPresenter;
import com.tortano.ui.controller.IUserContract;
import com.tortano.ui.model.UserModel;

public class UserContractImpl extends AppPresenter<IUserContract.IView> implements IUserContract.Presenter {

    private UserModel mUserModel;

    @Override
    protected void init() {
        mUserModel = new UserModel();
    }

    @Override
    public void userLogin(String account, String password) {
        mUserModel.userLogin(account, password, getView());
    }

    @Override
    public void userLogout() {
        mUserModel.userLogout(getView());
    }

    @Override
    public void checkToken() {
        mUserModel.checkToken(getView());
    }

}
