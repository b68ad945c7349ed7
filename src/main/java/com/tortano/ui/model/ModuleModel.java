/*
 * Fetches the module tip and the module list from the business API, but only when the login check
 * passes. Both requests send an empty RequestEncryptBean, encrypted through HttpUtil, together
 * with the encrypted headers. On success each result is saved in Hawk under its own key and then
 * handed to the view, so the two methods share only that storage and need no particular call
 * order.
 */
package com.tortano.ui.model;

import com.orhanobut.hawk.Hawk;
import com.tortano.app.AbsModel;
import com.tortano.app.AbsObserver;
import com.tortano.http.HttpUtil;
import com.tortano.http.RequestEncryptBean;
import com.tortano.http.RequestHeaderEncryptBean;
import com.tortano.http.pojo.PageBean;
import com.tortano.manager.OpenActivityManager;
import com.tortano.ui.controller.IModuleContract;
import com.tortano.ui.view.business.module.TipBean;
import com.tortano.ui.view.business.news.TagBean;

/***
 * 模块 Model 层
 */
public class ModuleModel extends AbsModel {


    /***
     * 获取应用渲染
     */
    public void getModuleTip(IModuleContract.IView iView) {
        // When checkLogin returns false, no request is made and the view receives no callback at
        // all.
        if (OpenActivityManager.getInstance().checkLogin()) {
            requestData(
                    mApiBusinessServer.getModuleTip(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(new RequestEncryptBean().toString())))
                    .subscribe(new AbsObserver<TipBean>(iView) {
                        @Override
                        protected void onSuccess(TipBean tipBean) {
                            super.onSuccess(tipBean);
                            // The tip is written to Hawk before the view is notified, so
                            // KEY_MODULE_TIP_DATA can be read back later without another network
                            // call.
                            Hawk.put("KEY_MODULE_TIP_DATA", tipBean.getTip());
                            iView.getModuleTipSuccess(tipBean.getTip());
                        }
                    });
        }
    }

    /***
     * 应用列表
     */
    public void getModuleWlist(IModuleContract.IView iView) {
        if (OpenActivityManager.getInstance().checkLogin()) {
            requestData(
                    mApiBusinessServer.getModuleWlist(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(new RequestEncryptBean().toString())))
                    .subscribe(new AbsObserver<PageBean<TagBean>>(iView) {
                        @Override
                        protected void onSuccess(PageBean<TagBean> pageBean) {
                            super.onSuccess(pageBean);
                            // Only the list is cached and forwarded; the rest of the PageBean
                            // wrapper is dropped.
                            Hawk.put("KEY_MODULE_WLIST_DATA", pageBean.getList());
                            iView.getModuleWlistSuccess(pageBean.getList());
                        }
                    });
        }
    }
}
