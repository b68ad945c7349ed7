/*
 * Loads center-screen data. Each method sends a RequestEncryptBean's string form through
 * HttpUtil.requestEncrypt with RequestHeaderEncryptBean headers. It subscribes an AbsObserver that
 * unpacks the PageBean for the view's matching success method. Only the banner request is gated on
 * login and cached with Hawk.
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
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.controller.ICenterContract;
import com.tortano.ui.view.business.center.CenterServerHotBean;

public class CenterModel extends AbsModel {

    public void getCenterCollect(final ICenterContract.IView iView) {
        // Sent with an empty RequestEncryptBean and no login check; the view gets both the list
        // and the response's URL.
        requestData(mApiBusinessServer.getCenterCollect(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(new RequestEncryptBean().toString()))).subscribe(new AbsObserver<PageBean<ModuleBean>>(iView) {
            @Override
            protected void onSuccess(PageBean<ModuleBean> bean) {
                super.onSuccess(bean);
                iView.getCenterCollectSuccess(bean.getList(), bean.getUrl());
            }
        });
    }

    public void getCenterServer(int page, final ICenterContract.IView iView) {
        RequestEncryptBean bean = new RequestEncryptBean();
        // The page goes out as a decimal string, so page 2 becomes "2"; the view then gets that
        // page's entries, the total count and the URL.
        bean.setPage(String.valueOf(page));
        requestData(mApiBusinessServer.getCenterServer(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(bean.toString()))).subscribe(new AbsObserver<PageBean<CenterServerHotBean>>(iView) {
            @Override
            protected void onSuccess(PageBean<CenterServerHotBean> result) {
                super.onSuccess(result);
                iView.getCenterServerSuccess(result.getList(), result.getTotalCount(), result.getUrl());
            }
        });
    }

    public void getCenterBanner(final ICenterContract.IView iView) {
        // When checkLogin is false no request is made and the view gets no callback at all.
        if (OpenActivityManager.getInstance().checkLogin()) {
            requestData(mApiBusinessServer.getCenterBanner(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(new RequestEncryptBean().toString()))).subscribe(new AbsObserver<PageBean<ModuleBean>>(iView) {
                @Override
                protected void onSuccess(PageBean<ModuleBean> bean) {
                    super.onSuccess(bean);
                    // The same list is persisted under this key and then passed to the view.
                    Hawk.put("KEY_CENTER_IMG_BANNER_DATA", bean.getList());
                    iView.getCenterBannerSuccess(bean.getList());
                }
            });
        }
    }

}
