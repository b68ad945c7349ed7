/*
 * Pairs home-screen requests with view callbacks. The banner, fixed content, fixed apps, news,
 * notifications, unread-message count and last search each have a success method that takes the
 * loaded data. Every method defaults to a no-op.
 */
package com.tortano.ui.controller;

import com.tortano.app.IAbsView;
import com.tortano.app.IAppPresenter;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.home.NewsBean;
import com.tortano.ui.view.business.home.FixAppBean;
import com.tortano.ui.view.business.home.MsgCountBean;

import java.util.List;

public interface IHomeContract {

    interface Presenter extends IAppPresenter<IView> {
        default void getHomeBanner() {

        }

        default void getHomeFixedContent() {

        }

        default void getHomeFixedApp() {

        }

        default void getHomeNews() {

        }

        default void getHomeNotification() {

        }

        default void getMsgUnReadCount() {

        }

        default void getLastSearch() {

        }

        /**
         * Has no matching view callback; the model only caches the word in its success handler.
         */
        default void addSearch(String words) {

        }

    }

    interface IView extends IAbsView {
        default void getHomeBannerSuccess(List<ModuleBean> list) {

        }

        default void getHomeFixedContentSuccess(List<ModuleBean> list) {

        }

        default void getHomeFixedAppSuccess(List<FixAppBean> list) {

        }

        default void getHomeNewsSuccess(List<NewsBean> list) {

        }

        default void getHomeNotificationSuccess(List<NewsBean> list) {

        }

        default void getMsgUnReadCountSuccess(MsgCountBean bean) {

        }

        /**
         * Receives the last search as plain text, which is empty when the response carried
         * nothing.
         */
        default void getLastSearchSuccess(String words) {

        }

    }

}
