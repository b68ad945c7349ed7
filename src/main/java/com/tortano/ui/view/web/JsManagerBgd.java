/*
 * Carries out the page's requests once WebActivitytest's handler passes them on, and answers
 * through named JS callbacks. Each answer is a JsResultBean whose e is 0 on success and 1 on
 * error. callJS is the only way back to the page: it quotes the JSON and evaluates fn(...) on the
 * WebView's thread. The interface objects call fromJson on the bridge thread, and it reports a
 * parse failure to the handler as code -1. Scans, picture and file selection and sharing start
 * other activities, whose results go to WebActivitytest.
 */
package com.tortano.ui.view.web;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.tortano.http.gson.GsonUtil;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.view.image.ImagePreviewActivity;
import com.tortano.ui.view.scan.ScanActivity;
import com.tortano.ui.view.web.bean.JsResultBean;
import com.tortano.ui.view.web.bean.ScreenBrightBean;
import com.tortano.ui.view.web.bean.ShareData;
import com.tortano.ui.view.web.bean.UploadFileBean;
import com.tortano.util.OpenSysActivityUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

import me.rosuh.filepicker.config.FilePickerManager;
import timber.log.Timber;

/**
 * Does what the page asks through the JS interfaces (on the main thread, from WebActivitytest's
 * handler) and answers it by calling its callback functions.
 */
public class JsManagerBgd {

    private final WebActivitytest mActivity;
    private final BridgeWebView mWebView;

    public JsManagerBgd(WebActivitytest activity, BridgeWebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    /**
     * Runs fn(json) in the page; the json goes as a JS string literal.
     */
    public void callJS(String fn, String json) {
        // JSONObject.quote escapes quotes, backslashes and line breaks, so the page receives a
        // single string argument that it must parse itself.
        String js = fn + "(" + JSONObject.quote(json) + ")";
        // Posting lets callers on any thread use callJS, since evaluateJavascript must run on the
        // WebView's thread; the null callback discards any return value.
        mWebView.post(() -> mWebView.evaluateJavascript(js, null));
    }

    public void callDataError(String fn, String msg) {
        JsResultBean<String> js = new JsResultBean<>();
        // e 1 marks an error, and the message travels in the same wrapper the success answers use.
        js.setE(1);
        js.setMessage(msg);
        callJS(fn, js.toString());
    }

    /**
     * Parses the page's JSON argument; when it does not parse, posts -1 (onError) and returns null.
     */
    <T> T fromJson(String json, Class<T> clazz) {
        T bean = null;
        try {
            // Gson throws on malformed JSON and returns null for null or empty input; both cases
            // lead to the -1 message below.
            bean = GsonUtil.getGson().fromJson(json, clazz);
        } catch (Exception e) {
            Timber.e(e);
        }
        if (null == bean) {
            // Sent to the handler from the calling thread, so the error reaches the main thread
            // even though parsing ran on the bridge thread.
            Message.obtain(mActivity.getWebHandler(), -1, "无法解析网页传入的参数").sendToTarget();
        }
        return bean;
    }

    public void sendToken() {
        JsResultBean<String> js = new JsResultBean<>();
        js.setE(0);
        js.setD(DataManager.getInstance().getUserInfoData().getToken());
        callJS("callbackToken", js.toString());
    }

    public void getConnectionInfo() {
        ConnectivityManager manager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null == manager ? null : manager.getActiveNetworkInfo();
        String type = "none";
        if (null != info && info.isConnected()) {
            // Any connected network that is not Wi-Fi, ethernet included, is reported as mobile;
            // no active network gives none.
            type = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        }
        JsResultBean<String> js = new JsResultBean<>();
        js.setE(0);
        js.setD(type);
        callJS("callbackConnectionInfo", js.toString());
    }

    public void getDeviceLevel() {
        JsResultBean<Integer> js = new JsResultBean<>();
        js.setE(0);
        // The level sent is the Android API level, for example 33 on Android 13.
        js.setD(Build.VERSION.SDK_INT);
        callJS("callbackDeviceLevel", js.toString());
    }

    public void setScreenBright(ScreenBrightBean bean) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        // screenBrightness takes 0 to 1 for this window, and a negative value means follow the
        // system setting; the page's value is applied as sent.
        params.screenBrightness = bean.getBright();
        mActivity.getWindow().setAttributes(params);
    }

    public void setShock() {
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        if (null == vibrator || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists from API 26, so older devices use the duration call; both vibrate
        // for 200 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(200);
        }
    }

    public void openThirdApp(ModuleBean bean) {
        OpenSysActivityUtils.openThirdAppWithScheme(bean.getRedirect());
    }

    /**
     * 14 and 15 open the same scanner; the result comes back to WebActivitytest under 2000.
     */
    public void openScan(int code) {
        mActivity.startActivityForResult(new Intent(mActivity, ScanActivity.class), 2000);
    }

    public void closeWeb() {
        mActivity.finish();
    }

    public void openWebImage(String url) {
        // The preview takes an ArrayList, so the single url is wrapped in a mutable one and shown
        // at index 0.
        ImagePreviewActivity.start(mActivity, new ArrayList<>(Collections.singletonList(url)), 0);
    }

    public void openShare(ShareData data) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
        // A url, when present, goes on its own line after the content: content "Read this" with
        // url "u" gives "Read this\nu".
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(data.getUrl()) ? data.getContent() : data.getContent() + "\n" + data.getUrl());
        mActivity.startActivity(Intent.createChooser(intent, data.getTitle()));
    }

    /**
     * Pictures go to the picture selector, other files to the file picker.
     */
    public void selectImgFile(UploadFileBean bean) {
        if (bean.isImage()) {
            PictureSelector.create(mActivity)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(new GlideEngine())
                    .setMaxSelectNum(Math.max(1, bean.getMaxNum()))
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            FilePickerManager.INSTANCE.from(mActivity).forResult(FilePickerManager.REQUEST_CODE);
        }
    }

    /**
     * Loads the picture selector's images with Glide.
     */
    private static class GlideEngine implements ImageEngine {

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            // override limits the decoded size to the bounds the selector asks for.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            // Album covers and grid cells are cropped so the picture fills its view.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void pauseRequests(Context context) {
            // Glide requests for this context stay paused until resumeRequests is called.
            Glide.with(context).pauseRequests();
        }

        @Override
        public void resumeRequests(Context context) {
            Glide.with(context).resumeRequests();
        }
    }
}
