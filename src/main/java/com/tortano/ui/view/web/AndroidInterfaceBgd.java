/*
 * Each JSON argument is parsed by JsManagerBgd.fromJson, which reports a parse failure itself, so
 * post just drops a null and sends nothing. Methods with no argument send a bare code with no
 * object. The codes are how WebActivitytest's handler tells the requests apart, so a code changed
 * here must also change there.
 */
package com.tortano.ui.view.web;

import android.os.Message;
import android.webkit.JavascriptInterface;

import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.WebMenuBean;
import com.tortano.ui.bean.web.UploadErrorBean;
import com.tortano.ui.view.web.bean.ShareData;
import com.tortano.ui.view.web.bean.TopBarBean;
import com.tortano.ui.view.web.bean.UploadFileBean;

/**
 * The "android" object of the page: each method posts its code (and the parsed argument) to
 * WebActivitytest's handler. Called on the WebView's JavaBridge thread.
 */
public class AndroidInterfaceBgd {

    private final WebActivitytest mActivity;
    private final JsManagerBgd mJsManager;

    public AndroidInterfaceBgd(WebActivitytest activity, JsManagerBgd jsManager) {
        mActivity = activity;
        mJsManager = jsManager;
    }

    /**
     * A null object is dropped. For JSON it means fromJson failed and has already posted -1; for
     * setTitle or openWebImage, a null string from the page sends nothing.
     */
    private void post(int what, Object obj) {
        if (null != obj) {
            Message.obtain(mActivity.getWebHandler(), what, obj).sendToTarget();
        }
    }

    @JavascriptInterface
    public void setTopBar(String json) {
        post(3, mJsManager.fromJson(json, TopBarBean.class));
    }

    @JavascriptInterface
    public void setMenus(String json) {
        post(4, mJsManager.fromJson(json, WebMenuBean.class));
    }

    @JavascriptInterface
    public void getToken() {
        // There is no argument to check, so the code is sent directly without going through post.
        Message.obtain(mActivity.getWebHandler(), 6).sendToTarget();
    }

    @JavascriptInterface
    public void logout() {
        Message.obtain(mActivity.getWebHandler(), 7).sendToTarget();
    }

    @JavascriptInterface
    public void openThirdApp(String json) {
        post(9, mJsManager.fromJson(json, ModuleBean.class));
    }

    @JavascriptInterface
    public void closeWeb() {
        Message.obtain(mActivity.getWebHandler(), 19).sendToTarget();
    }

    @JavascriptInterface
    public void setTitle(String title) {
        post(20, title);
    }

    @JavascriptInterface
    public void uploadImage(String json) {
        post(34, mJsManager.fromJson(json, UploadFileBean.class));
    }

    @JavascriptInterface
    public void uploadFile(String json) {
        post(35, mJsManager.fromJson(json, UploadFileBean.class));
    }

    @JavascriptInterface
    public void openWebImage(String url) {
        post(38, url);
    }

    @JavascriptInterface
    public void uploadError(String json) {
        post(45, mJsManager.fromJson(json, UploadErrorBean.class));
    }

    @JavascriptInterface
    public void openShare(String json) {
        post(48, mJsManager.fromJson(json, ShareData.class));
    }
}
