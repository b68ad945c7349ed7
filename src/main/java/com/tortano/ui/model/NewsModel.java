/*
 * Loads news tab categories and paged news lists from the business API and passes the unwrapped
 * lists to the view. Neither request is gated by a login check. The tab request sends an empty
 * encrypted bean, while the list request fills in a page number and a category id before
 * encryption.
 */
package com.tortano.ui.model;

import com.tortano.app.AbsModel;
import com.tortano.app.AbsObserver;
import com.tortano.http.HttpUtil;
import com.tortano.http.RequestEncryptBean;
import com.tortano.http.RequestHeaderEncryptBean;
import com.tortano.http.pojo.PageBean;
import com.tortano.ui.controller.INewsContract;
import com.tortano.ui.view.business.news.NotificationBean;
import com.tortano.ui.view.business.news.TagBean;

public class NewsModel extends AbsModel {

    /***
     * 新闻栏目页面
     */
    public void getNewsTab(INewsContract.IView iView) {
        // Unlike the module requests, this call goes out whether or not a user is logged in.
        requestData(mApiBusinessServer.getNewsTab(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(new RequestEncryptBean().toString())))
                .subscribe(new AbsObserver<PageBean<TagBean>>(iView) {
                    @Override
                    protected void onSuccess(PageBean<TagBean> pageBean) {
                        super.onSuccess(pageBean);
                        iView.getNewsTabSuccess(pageBean.getList());
                    }
                });
    }

    /***
     * 新闻列表页面
     */
    public void getNewsList(String cId, int page, INewsContract.IView iView) {
        RequestEncryptBean requestEncryptBean = new RequestEncryptBean();
        // The bean stores the page as text, so a page of 2 is sent as "2".
        requestEncryptBean.setPage(String.valueOf(page));
        // cId selects the category, typically one taken from the tab list returned by getNewsTab.
        requestEncryptBean.setcId(cId);
        requestData(mApiBusinessServer.getNewsList(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(requestEncryptBean.toString())))
                .subscribe(new AbsObserver<NotificationBean>(iView) {
                    @Override
                    protected void onSuccess(NotificationBean pageBean) {
                        super.onSuccess(pageBean);
                        // The view gets only the NotificationBean's list, not the bean itself.
                        iView.getNewsListSuccess(pageBean.getList());
                    }
                });
    }
}
