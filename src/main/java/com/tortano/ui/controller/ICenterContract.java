/*
 * Pairs center-screen requests (banner, collected modules, one page of server entries) with view
 * callbacks that receive each result. Every method defaults to a no-op, so an implementation
 * overrides only the calls it handles.
 */
package com.tortano.ui.controller;

import com.tortano.app.IAbsView;
import com.tortano.app.IAppPresenter;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.view.business.center.CenterServerHotBean;

import java.util.List;

public interface ICenterContract {

    interface Presenter extends IAppPresenter<IView> {
        default void getCenterBanner() {

        }

        default void getCenterCollect() {

        }

        default void getCenterServer(int page) {

        }

    }

    interface IView extends IAbsView {
        default void getCenterBannerSuccess(List<ModuleBean> list) {

        }

        default void getCenterCollectSuccess(List<ModuleBean> list, String urlPrefix) {

        }

        default void getCenterServerSuccess(List<CenterServerHotBean> list, int totalCount, String urlPrefix) {

        }


    }

}
