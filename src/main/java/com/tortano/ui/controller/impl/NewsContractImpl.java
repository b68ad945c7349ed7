/*
 * News presenter that hands tab and list requests to a NewsModel built in init. The tree id and
 * page pass through unchanged along with the current view, which receives the results.
 */
package com.tortano.ui.controller.impl;

import com.tortano.app.AppPresenter;
import com.tortano.ui.controller.INewsContract;
import com.tortano.ui.model.NewsModel;

public class NewsContractImpl extends AppPresenter<INewsContract.IView> implements INewsContract.Presenter {

    private NewsModel mNewsModel;

    @Override
    protected void init() {
        mNewsModel = new NewsModel();
    }

    @Override
    public void getNewsTab() {
        mNewsModel.getNewsTab(getView());
    }

    @Override
    public void getNewsList(String treeId, int page) {
        mNewsModel.getNewsList(treeId, page, getView());
    }

}
