package com.tortano.ui.view.web;

import android.os.Message;
import android.webkit.JavascriptInterface;

import com.tortano.ui.view.web.bean.ScreenBrightBean;

/**
 * The "DeviceInfo" object of the page: asks for device matters by posting the code to
 * WebActivitytest's handler. Called on the WebView's JavaBridge thread.
 */
public class DeviceInterfaceBgd {

    private final WebActivitytest mActivity;
    private final JsManagerBgd mJsManager;

    public DeviceInterfaceBgd(WebActivitytest activity, JsManagerBgd jsManager) {
        mActivity = activity;
        mJsManager = jsManager;
    }

    private void post(int what) {
        Message.obtain(mActivity.getWebHandler(), what).sendToTarget();
    }

    @JavascriptInterface
    public void setScreenBright(String json) {
        ScreenBrightBean bean = mJsManager.fromJson(json, ScreenBrightBean.class);
        if (null != bean) {
            Message.obtain(mActivity.getWebHandler(), 8, bean).sendToTarget();
        }
    }

    @JavascriptInterface
    public void getConnectionInfo() {
        post(10);
    }

    @JavascriptInterface
    public void getDeviceLevel() {
        post(11);
    }

    @JavascriptInterface
    public void setShock() {
        post(13);
    }

    /**
     * 14 (QR code) and 15 (bar code) open the same scanner, which reads both.
     */
    @JavascriptInterface
    public void openScan() {
        post(14);
    }

    @JavascriptInterface
    public void openBarcodeScan() {
        post(15);
    }

    @JavascriptInterface
    public void getLocation() {
        post(37);
    }
}
