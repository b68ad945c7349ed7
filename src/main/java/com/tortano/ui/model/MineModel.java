/*
 * Loads mine-screen data only after checkLogin passes; when it fails nothing is sent and the view
 * hears nothing. Each request sends an empty RequestEncryptBean through HttpUtil.requestEncrypt
 * with RequestHeaderEncryptBean headers. On success the result is stored with Hawk and then passed
 * to the view.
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
import com.tortano.ui.controller.IMineContract;
import com.tortano.ui.view.business.mine.MineInfoBean;

public class MineModel extends AbsModel {

    public void getMineCollect(final IMineContract.IView iView) {
        if (OpenActivityManager.getInstance().checkLogin()) {
            requestData(mApiBusinessServer.getMineCollect(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(new RequestEncryptBean().toString()))).subscribe(new AbsObserver<PageBean<ModuleBean>>(iView) {
                @Override
                protected void onSuccess(PageBean<ModuleBean> bean) {
                    super.onSuccess(bean);
                    // Only the page's list is kept and shown; other PageBean fields such as the
                    // total count are dropped.
                    Hawk.put("KEY_MINE_COLLECT_DATA", bean.getList());
                    iView.getMineCollectSuccess(bean.getList());
                }
            });
        }
    }

    public void getMineInfo(final IMineContract.IView iView) {
        if (OpenActivityManager.getInstance().checkLogin()) {
            // Unlike the collect request, this response is a single MineInfoBean rather than a
            // page.
            requestData(mApiBusinessServer.getMineInfo(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(new RequestEncryptBean().toString()))).subscribe(new AbsObserver<MineInfoBean>(iView) {
                @Override
                protected void onSuccess(MineInfoBean bean) {
                    super.onSuccess(bean);
                    // A null response is taken as an empty MineInfoBean, so neither the cache nor
                    // the view gets null.
                    MineInfoBean info = bean == null ? new MineInfoBean() : bean;
                    // Stored under its own key, separate from the collected list.
                    Hawk.put("KEY_MINE_INFO_DATA", info);
                    iView.getMineInfoSuccess(info);
                }
            });
        }
    }

}
