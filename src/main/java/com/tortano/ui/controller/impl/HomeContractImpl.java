/*
 * Home-screen presenter that hands every request to a HomeModel together with the current view, so
 * results flow from the model to the view without passing back through here.
 */
package com.tortano.ui.controller.impl;

import com.tortano.app.AppPresenter;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.model.HomeModel;

public class HomeContractImpl extends AppPresenter<IHomeContract.IView> implements IHomeContract.Presenter {

    private HomeModel mHomeModel;

    @Override
    protected void init() {
        // Every forwarding method below uses this model, so init has to run before the first
        // request.
        mHomeModel = new HomeModel();
    }

    @Override
    public void getHomeBanner() {
        mHomeModel.getHomeBanner(getView());
    }

    @Override
    public void getHomeFixedContent() {
        mHomeModel.getHomeFixedContent(getView());
    }

    @Override
    public void getHomeFixedApp() {
        mHomeModel.getHomeFixedApp(getView());
    }

    @Override
    public void getHomeNews() {
        mHomeModel.getHomeNews(getView());
    }

    @Override
    public void getHomeNotification() {
        mHomeModel.getHomeNotification(getView());
    }

    @Override
    public void getMsgUnReadCount() {
        mHomeModel.getMsgUnReadCount(getView());
    }

    @Override
    public void getLastSearch() {
        mHomeModel.getLastSearch(getView());
    }

    @Override
    public void addSearch(String word) {
        // The model invokes no view callback for this request; it hands the view only to its
        // observer and caches the word on success.
        mHomeModel.addSearch(word, getView());
    }

}
