/*
 * Loads home-screen data and sends nothing unless checkLogin passes, so a logged-out user gets no
 * callbacks. Each method sends a RequestEncryptBean's string form through HttpUtil.requestEncrypt
 * with RequestHeaderEncryptBean headers and subscribes an AbsObserver. On success, the banner,
 * fixed content, fixed apps, news and notifications are each saved with Hawk under their own key
 * and then handed to the view. The unread count and last search go only to the view, and addSearch
 * only saves the word.
 */
package com.tortano.ui.model;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.tortano.app.AbsModel;
import com.tortano.app.AbsObserver;
import com.tortano.http.HttpUtil;
import com.tortano.http.RequestEncryptBean;
import com.tortano.http.RequestHeaderEncryptBean;
import com.tortano.http.pojo.EmptyBean;
import com.tortano.http.pojo.ListBean;
import com.tortano.manager.OpenActivityManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.home.NewsBean;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.view.business.home.FixAppBean;
import com.tortano.ui.view.business.home.MsgCountBean;

public class HomeModel extends AbsModel {

    public void getHomeBanner(final IHomeContract.IView iView) {
        if (OpenActivityManager.getInstance().checkLogin()) {
            // The banner uses the ListBean's getList, unlike fixed content and fixed apps below,
            // which read other fields of the same response type.
            requestData(mApiBusinessServer.getHomeBanner(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(new RequestEncryptBean().toString()))).subscribe(new AbsObserver<ListBean<ModuleBean>>(iView) {
                @Override
                protected void onSuccess(ListBean<ModuleBean> bean) {
                    super.onSuccess(bean);
                    Hawk.put("KEY_HOME_IMG_BANNER_DATA", bean.getList());
                    iView.getHomeBannerSuccess(bean.getList());
                }
            });
        }
    }

    public void getHomeFixedContent(final IHomeContract.IView iView) {
        if (OpenActivityManager.getInstance().checkLogin()) {
            requestData(mApiBusinessServer.getHomeFixedContent(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(new RequestEncryptBean().toString()))).subscribe(new AbsObserver<ListBean<ModuleBean>>(iView) {
                @Override
                protected void onSuccess(ListBean<ModuleBean> bean) {
                    super.onSuccess(bean);
                    // Fixed content comes from the response's middle list, not its main list, and
                    // that same list is cached and shown.
                    Hawk.put("KEY_HOME_FIX_CONTENT_DATA", bean.getMiddleList());
                    iView.getHomeFixedContentSuccess(bean.getMiddleList());
                }
            });
        }
    }

    public void getHomeFixedApp(final IHomeContract.IView iView) {
        if (OpenActivityManager.getInstance().checkLogin()) {
            requestData(mApiBusinessServer.getHomeFixedApp(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(new RequestEncryptBean().toString()))).subscribe(new AbsObserver<ListBean<FixAppBean>>(iView) {
                @Override
                protected void onSuccess(ListBean<FixAppBean> bean) {
                    super.onSuccess(bean);
                    // Fixed apps come from their own field of the ListBean, typed as FixAppBean
                    // entries.
                    Hawk.put("KEY_HOME_FIX_APP_DATA", bean.getFixedApp());
                    iView.getHomeFixedAppSuccess(bean.getFixedApp());
                }
            });
        }
    }

    public void getHomeNews(final IHomeContract.IView iView) {
        if (OpenActivityManager.getInstance().checkLogin()) {
            // No field is set on this bean before it is sent.
            RequestEncryptBean bean = new RequestEncryptBean();
            requestData(mApiBusinessServer.getHomeNews(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(bean.toString()))).subscribe(new AbsObserver<ListBean<NewsBean>>(iView) {
                @Override
                protected void onSuccess(ListBean<NewsBean> result) {
                    super.onSuccess(result);
                    Hawk.put("KEY_HOME_NEWS_DATA", result.getList());
                    iView.getHomeNewsSuccess(result.getList());
                }
            });
        }
    }

    public void getHomeNotification(final IHomeContract.IView iView) {
        if (OpenActivityManager.getInstance().checkLogin()) {
            RequestEncryptBean bean = new RequestEncryptBean();
            requestData(mApiBusinessServer.getHomeNotification(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(bean.toString()))).subscribe(new AbsObserver<ListBean<NewsBean>>(iView) {
                @Override
                protected void onSuccess(ListBean<NewsBean> result) {
                    super.onSuccess(result);
                    Hawk.put("KEY_HOME_NOTIFICATION_DATA", result.getList());
                    iView.getHomeNotificationSuccess(result.getList());
                }
            });
        }
    }

    public void getMsgUnReadCount(final IHomeContract.IView view) {
        if (OpenActivityManager.getInstance().checkLogin()) {
            RequestEncryptBean bean = new RequestEncryptBean();
            // Carries the stored user's token as the login ticket.
            bean.setLoginTicket(mDataManager.getUserInfoData().getToken());
            requestData(mApiBusinessServer.getMsgUnReadCount(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(bean.toString()))).subscribe(new AbsObserver<MsgCountBean>(view) {
                @Override
                protected void onSuccess(MsgCountBean result) {
                    super.onSuccess(result);
                    // The bean goes to the view as is and is not cached, unlike the lists above.
                    view.getMsgUnReadCountSuccess(result);
                }
            });
        }
    }

    public void getLastSearch(final IHomeContract.IView view) {
        if (OpenActivityManager.getInstance().checkLogin()) {
            RequestEncryptBean bean = new RequestEncryptBean();
            bean.setLoginTicket(mDataManager.getUserInfoData().getToken());
            // Besides the token, the collect type is set to "1" for this request.
            bean.setCollectType("1");
            // The response type is Object, so the body is not mapped to a bean and is turned into
            // text below.
            requestData(mApiBusinessServer.getLastSearch(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(bean.toString()))).subscribe(new AbsObserver<Object>(view) {
                @Override
                protected void onSuccess(Object record) {
                    super.onSuccess(record);
                    // The text is the response's string form with every "{record=" and every "}"
                    // removed. "{record=tax forms}" becomes "tax forms", a string lacking those
                    // parts passes through unchanged, and a null record gives "".
                    String text = record != null ? record.toString().replace("{record=", "").replace("}", "") : "";
                    view.getLastSearchSuccess(text);
                }
            });
        }
    }

    public void addSearch(final String word, final IHomeContract.IView view) {
        if (OpenActivityManager.getInstance().checkLogin()) {
            RequestEncryptBean bean = new RequestEncryptBean();
            bean.setWords(word);
            bean.setLoginTicket(mDataManager.getUserInfoData().getToken());
            // The word goes out with the user's token; the observer is built with a second
            // argument of true and overrides the no-argument onSuccess, reading no body.
            requestData(mApiBusinessServer.addSearch(RequestHeaderEncryptBean.getHeaders(), HttpUtil.requestEncrypt(bean.toString()))).subscribe(new AbsObserver<EmptyBean>(view, true) {
                @Override
                protected void onSuccess() {
                    super.onSuccess();
                    // TextUtils.isEmpty covers null and "", so a null word is stored as "";
                    // otherwise the word replaces any earlier stored value under this key.
                    Hawk.put("KEY_HOME_SEARCH_HISTORY_DATA", TextUtils.isEmpty(word) ? "" : word);
                }
            });
        }
    }

}
