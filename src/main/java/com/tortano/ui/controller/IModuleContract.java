/*
 * Pairs two module requests with their view callbacks: the tip arrives as a single ModuleBean and
 * the list as TagBean entries. All methods default to no-ops, so implementers override only the
 * calls they handle.
 */
package com.tortano.ui.controller;

import com.tortano.app.IAbsView;
import com.tortano.app.IAppPresenter;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.view.business.news.TagBean;

import java.util.List;

public interface IModuleContract {

    interface Presenter extends IAppPresenter<IView> {

        default void getModuleTip() {

        }

        default void getModuleWlist() {

        }

    }

    interface IView extends IAbsView {

        default void getModuleTipSuccess(ModuleBean bean) {

        }

        default void getModuleWlistSuccess(List<TagBean> list) {

        }

    }

}
