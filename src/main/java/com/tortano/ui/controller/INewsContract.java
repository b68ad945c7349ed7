/*
 * Pairs news requests with view callbacks. The tab list arrives as TagBean entries, and each
 * news-list request, chosen by a tree id and a page number, returns one PageBean of NewsBean. All
 * methods default to no-ops.
 */
package com.tortano.ui.controller;

import com.tortano.app.IAbsView;
import com.tortano.app.IAppPresenter;
import com.tortano.http.pojo.PageBean;
import com.tortano.ui.bean.home.NewsBean;
import com.tortano.ui.view.business.news.TagBean;

import java.util.List;

public interface INewsContract {

    interface Presenter extends IAppPresenter<IView> {
        default void getNewsTab() {

        }

        default void getNewsList(String treeId, int page) {

        }

    }

    interface IView extends IAbsView {
        default void getNewsTabSuccess(List<TagBean> list) {

        }

        default void getNewsListSuccess(PageBean<NewsBean> bean) {

        }

    }

}
