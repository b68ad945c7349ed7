/*
 * Module presenter that forwards the tip and list requests, with the current view, to a
 * ModuleModel created in init; init must run before either request, since both dereference the
 * model.
 */
package com.tortano.ui.controller.impl;

import com.tortano.app.AppPresenter;
import com.tortano.ui.controller.IModuleContract;
import com.tortano.ui.model.ModuleModel;

public class ModuleContractImpl extends AppPresenter<IModuleContract.IView> implements IModuleContract.Presenter {

    private ModuleModel mModuleModel;

    @Override
    protected void init() {
        mModuleModel = new ModuleModel();
    }

    @Override
    public void getModuleTip() {
        mModuleModel.getModuleTip(getView());
    }

    @Override
    public void getModuleWlist() {
        mModuleModel.getModuleWlist(getView());
    }

}
