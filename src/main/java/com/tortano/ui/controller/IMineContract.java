/*
 * Pairs the mine screen's two requests, collected modules and user info, with view callbacks that
 * receive the loaded list or bean. All methods default to no-ops, so implementers override only
 * what they use.
 */
package com.tortano.ui.controller;

import com.tortano.app.IAbsView;
import com.tortano.app.IAppPresenter;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.view.business.mine.MineInfoBean;

import java.util.List;

public interface IMineContract {

    interface Presenter extends IAppPresenter<IView> {
        default void getMineCollect() {

        }

        default void getMineInfo() {

        }

    }

    interface IView extends IAbsView {
        default void getMineCollectSuccess(List<ModuleBean> list) {

        }

        default void getMineInfoSuccess(MineInfoBean bean) {

        }

    }

}
