/*
 * Mine-screen presenter that passes each request and the current view to a MineModel, which
 * reports results directly to the view. The model is built in init, which must precede any
 * request.
 */
package com.tortano.ui.controller.impl;

import com.tortano.app.AppPresenter;
import com.tortano.ui.controller.IMineContract;
import com.tortano.ui.model.MineModel;

public class MineContractImpl extends AppPresenter<IMineContract.IView> implements IMineContract.Presenter {

    private MineModel mMineModel;

    @Override
    protected void init() {
        mMineModel = new MineModel();
    }

    @Override
    public void getMineCollect() {
        mMineModel.getMineCollect(getView());
    }

    @Override
    public void getMineInfo() {
        mMineModel.getMineInfo(getView());
    }

}
