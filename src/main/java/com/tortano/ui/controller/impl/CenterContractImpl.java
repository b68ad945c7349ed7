/*
 * Center-screen presenter that forwards each request, with the current view, to a CenterModel; the
 * model sends the call and reports results straight to that view.
 */
package com.tortano.ui.controller.impl;

import com.tortano.app.AppPresenter;
import com.tortano.ui.controller.ICenterContract;
import com.tortano.ui.model.CenterModel;

public class CenterContractImpl extends AppPresenter<ICenterContract.IView> implements ICenterContract.Presenter {

    private CenterModel mCenterModel;

    @Override
    protected void init() {
        // Each request method dereferences this model, so init must run before any of them.
        mCenterModel = new CenterModel();
    }

    @Override
    public void getCenterCollect() {
        mCenterModel.getCenterCollect(getView());
    }

    @Override
    public void getCenterServer(int page) {
        mCenterModel.getCenterServer(page, getView());
    }

    @Override
    public void getCenterBanner() {
        mCenterModel.getCenterBanner(getView());
    }

}
