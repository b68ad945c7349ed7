/*
 * Hosts one web module, passed in the intent as a ModuleBean, inside a BridgeWebView that sends
 * the user's token as request headers on every load within the module's host. initData reads the
 * module, fetches its settings and menu, and builds the header map; initWeb then configures and
 * attaches the web view before the first load. Page-side bridge objects post numbered messages to
 * getWebHandler(); only those arriving while the page is on the module host are dispatched by
 * mWebHandler to JsManagerBgd calls, title and menu updates, or the error layout. File chooser and
 * scan results return through onActivityResult. An access log bean collects a start time, a
 * first-load finish time and an exit time, and is uploaded through mDataManager.
 */
package com.tortano.ui.view.web;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.tortano.R;
import com.tortano.action.StatusAction;
import com.tortano.app.AbsActivity;
import com.tortano.base.BaseActivity;
import com.tortano.base.BaseDialog;
import com.tortano.base.action.AnimAction;
import com.tortano.base.utils.ScreenUtil;
import com.tortano.http.glide.GlideApp;
import com.tortano.manager.AddressManager;
import com.tortano.manager.DataManager;
import com.tortano.manager.observer.StateManager;
import com.tortano.other.AppConfig;
import com.tortano.other.KeyboardWatcher;
import com.tortano.other.PermissionCallback;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.WebMenuBean;
import com.tortano.ui.bean.WebModuleSettingBean;
import com.tortano.ui.bean.web.UploadAppInfoLogBean;
import com.tortano.ui.bean.web.UploadErrorBean;
import com.tortano.ui.controller.ISystemContract;
import com.tortano.ui.controller.impl.SystemContractImpl;
import com.tortano.ui.dialog.HintDialog;
import com.tortano.ui.dialog.InputDialog;
import com.tortano.ui.dialog.MessageDialog;
import com.tortano.ui.view.image.CameraActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.scan.ScanResultBean;
import com.tortano.ui.view.web.bean.JsResultBean;
import com.tortano.ui.view.web.bean.LocationBean;
import com.tortano.ui.view.web.bean.ScreenBrightBean;
import com.tortano.ui.view.web.bean.ShareData;
import com.tortano.ui.view.web.bean.TopBarBean;
import com.tortano.ui.view.web.bean.UploadFileBean;
import com.tortano.util.ErrorCodeUtil;
import com.tortano.util.FileUtils;
import com.tortano.util.OpenSysActivityUtils;
import com.tortano.widget.StatusLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.rosuh.filepicker.config.FilePickerManager;

import timber.log.Timber;

/**
 * Besides hosting the page, the activity serves as the presenter view, the status-layout owner,
 * the soft keyboard listener and the search field's editor-action listener, so every one of these
 * callbacks lands on this single instance.
 */
public class WebActivitytest extends AbsActivity implements StatusAction, ISystemContract.IView, KeyboardWatcher.SoftKeyboardStateListener, TextView.OnEditorActionListener {


    /**
     * AgentWeb
     */
    private WebChromeClient mWebChromeClient;
    /**
     * Both clients are built by initBridgeWebViewClient and initWebChromeClient and only attached
     * to the view at the end of initWeb, so they must exist before that point.
     */
    private WebViewClient mBridgeWebViewClient;

    /**
     * Presenter
     */
    private ISystemContract.Presenter mSystemContract;

    /**
     * data
     */
    private String mKeyWord = "";
    /**
     * The module's redirect URL; isModuleHost takes its base host from it, and the error callbacks
     * compare request URLs against it, with or without a trailing slash.
     */
    private String mUrl = "";
    private WebMenuBean mMenuBean;
    private WebModuleSettingBean mWebModuleSettingBean;
    private UploadAppInfoLogBean mApplicationLogBean;
    private ModuleBean mModuleBean;
    private String mIdNumberSign;

    /**
     * Filled in initData with the same token under four header names plus a device type, and
     * passed to every loadUrl call this class makes for pages on the module host.
     */
    private Map<String, String> mHead;

    /**
     * Screen height minus title bar height, computed in initView; onSoftKeyboardOpened subtracts
     * the keyboard height from it to size the window root.
     */
    private int mRootHeight = -1;
    /**
     * Cleared the first time progress reaches 100, so the finish time in the access log records
     * only the first complete load.
     */
    private boolean mIsFirstIn = true;


    /**
     * UI
     */
    private BridgeWebView mBridgeWebView;
    private LinearLayout mWindowRootLL;
    private StatusLayout mStatusLayout;
    private TitleBar mTitleBar;
    private ProgressBar mProgressBar;
    private LinearLayout mRootLL;
    private LinearLayout mWebRootLL;
    private LinearLayout mSearchLL;
    private AppCompatEditText mSearchET;
    private AppCompatImageView mBackIV;
    private AppCompatImageView mCloseIV;
    private AppCompatTextView mTitleTV;
    private AppCompatImageView mMenuIV;
    private AppCompatTextView mMenuTV;

    /**
     * web
     */
    private UploadFileBean mUploadFileBean;
    /**
     * Set by onShowFileChooser and answered later, either by the chooser helpers or by
     * onActivityResult, which set it back to null after answering.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * The window root's own LayoutParams instance, also handed to the web view in initWeb; the
     * keyboard callbacks change its height in place.
     */
    private ViewGroup.LayoutParams mLayoutParams;

    /**
     * Manager
     */
    private JsManagerBgd mJsManager;
    private DeviceInterfaceBgd mDeviceInterface;
    private AndroidInterfaceBgd mAndroidInterface;
    private AddressManager.OnLocationListener mLocationListener;
    /**
     * Defaults kept until a main-frame error overwrites them; code 45 passes both to ErrorCodeUtil
     * to build the text on the error layout.
     */
    private String mErrorMsg = "未知的错误";
    private int mErrorCode = -1;
    // Handles the message codes posted by the JS bridge and the web clients
    private Handler mWebHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each code is posted by the bridge objects or by the chrome client in this class; any
            // code without a case is ignored. Codes 14 and 15 both go to openScan, which receives
            // the code itself to tell them apart.
            switch (msg.what) {
                case -1:
                    // A missing payload becomes an empty string so onError never receives null.
                    onError(msg.obj == null ? "" : msg.obj.toString());
                    break;
                case 6:
                    mJsManager.sendToken();
                    break;
                case 7:
                    mUserContract.userLogout();
                    break;
                case 8:
                    mJsManager.setScreenBright((ScreenBrightBean) msg.obj);
                    break;
                case 9:
                    mJsManager.openThirdApp((ModuleBean) msg.obj);
                    break;
                case 10:
                    mJsManager.getConnectionInfo();
                    break;
                case 11:
                    mJsManager.getDeviceLevel();
                    break;
                case 13:
                    mJsManager.setShock();
                    break;
                case 14:
                case 15:
                    mJsManager.openScan(msg.what);
                    break;
                case 37:
                    // The coordinates come back asynchronously through mLocationListener, set up
                    // in initData, which calls the page's location callbacks.
                    getLocation();
                    break;
                case 20:
                    // The module name is overwritten too, so the name recorded in the access log
                    // at code 43 is the latest page title rather than the one from the intent.
                    mTitleTV.setText(msg.obj.toString());
                    mModuleBean.setName(msg.obj.toString());
                    break;
                case 45:
                    // Uploads the error, then swaps the content for the error layout, showing the
                    // settings' contact fields and a message built from the last recorded
                    // mErrorCode and mErrorMsg; clicking it closes the activity after one second.
                    mSystemContract.uploadError((UploadErrorBean) msg.obj, false);
                    String errorMsg = ErrorCodeUtil.getErrorMsg(mErrorCode, mErrorMsg);
                    showLayout(R.drawable.image_error, mWebModuleSettingBean.getFzr() + "\n" + mWebModuleSettingBean.getContact(), errorMsg, v -> {
                        postDelayed(() -> finish(), 1000);
                    });
                    break;
                case 19:
                    mJsManager.closeWeb();
                    break;
                case 38:
                    mJsManager.openWebImage((String) msg.obj);
                    break;
                case 3:
                    setTopView((TopBarBean) msg.obj);
                    break;
                case 4:
                    // Replaces the whole settings bean with a fresh one carrying only the posted
                    // menu and a menu flag, so setMenu then shows that menu.
                    mWebModuleSettingBean = new WebModuleSettingBean();
                    mMenuBean = (WebMenuBean) msg.obj;
                    mWebModuleSettingBean.setHasMenus(true);
                    mWebModuleSettingBean.setMenus(mMenuBean);
                    setMenu();
                    break;
                case 48:
                    mJsManager.openShare((ShareData) msg.obj);
                    break;
                case 34:
                case 35:
                    // Only stored here; the next onShowFileChooser sees it and routes the
                    // selection through code 44 instead of the permission-and-chooser flow.
                    mUploadFileBean = (UploadFileBean) msg.obj;
                    break;
                case 44:
                    // The selection started from this call is read back in onActivityResult under
                    // PictureConfig.CHOOSE_REQUEST, which answers mFilePathCallback and clears
                    // mUploadFileBean.
                    mJsManager.selectImgFile(mUploadFileBean);
                    break;
                case 43:
                    // first complete page load
                    if (mIsFirstIn) {
                        mIsFirstIn = false;
                        // Name and URL are taken again from mModuleBean at this moment, so a title
                        // received earlier through code 20 replaces the intent's name in the
                        // uploaded log.
                        mApplicationLogBean.setFinishTime(System.currentTimeMillis());
                        mApplicationLogBean.setName(mModuleBean.getName());
                        mApplicationLogBean.setUrl(mModuleBean.getRedirect());
                        mDataManager.setUploadAccessApplicationLog(mApplicationLogBean);
                    }
                    break;
            }
        }
    };

    // The page's bridges post here; their messages are handled only while the page is on the module's host
    private Handler mPageHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The host check reads the page URL at the moment the message is handled, not when it
            // was posted, so a message queued before navigating away from the host is dropped.
            if (isModuleHost(mBridgeWebView.getUrl())) {
                mWebHandler.handleMessage(msg);
            }
        }
    };

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .fullScreen(false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.bgd_activity_web;
    }

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // Registers the system presenter; initData reads module settings from it and code 45
        // uploads errors through it.
        addToPresenters(mSystemContract = new SystemContractImpl());
    }

    @Override
    protected void initView() {
        // Created before initData so the module name, URL and start time can be recorded on it
        // during setup.
        mApplicationLogBean = new UploadAppInfoLogBean();
        mApplicationLogBean.setAccount(DataManager.getAccount());
        mWindowRootLL = findViewById(R.id.window_root_ll);
        mStatusLayout = findViewById(R.id.StatusLayout);
        mTitleBar = findViewById(R.id.TitleBar);
        mProgressBar = findViewById(R.id.progress_bar);
        mRootLL = findViewById(R.id.root_ll);
        mWebRootLL = findViewById(R.id.web_root_ll);
        mSearchLL = findViewById(R.id.web_search_ll);
        mSearchET = findViewById(R.id.web_search_et);
        mBackIV = findViewById(R.id.web_back_iv);
        mCloseIV = findViewById(R.id.web_close_iv);
        mTitleTV = findViewById(R.id.web_title_tv);
        mMenuIV = findViewById(R.id.web_menus_iv);
        mMenuTV = findViewById(R.id.web_menus_tv);
        mTitleTV.setSelected(true);
        // click
        setOnClickListener(mBackIV, mCloseIV, mTitleTV, mMenuIV, mMenuTV);
        mTitleBar.setOnTitleBarListener(this);
        mSearchET.setOnEditorActionListener(this);
        // Keyboard open and close events arrive in onSoftKeyboardOpened and onSoftKeyboardClosed,
        // which resize the window root.
        KeyboardWatcher.with(this).setListener(this);
        getStatusBarConfig().statusBarDarkFont(true).init();
        // Stored so the keyboard callbacks can change this instance's height and reapply it.
        mLayoutParams = mWindowRootLL.getLayoutParams();
        // For example, a 2000 px screen with a 150 px title bar gives 1850; a 800 px keyboard then
        // leaves the window root 1050 px tall.
        mRootHeight = ScreenUtil.getScreenHeightPx(getContext()) - mTitleBar.getHeight();
    }

    @Override
    protected void initData() {

        // Without a module there is no URL to load, so the activity closes and skips the rest of
        // setup.
        mModuleBean = getIntent().getParcelableExtra("KEY_WEB_CONTENT");
        if (null == mModuleBean) {
            finish();
            return;
        }
        // Token checking in the base class is enabled only for modules not marked open.
        mIsNeedCheckToken = !mModuleBean.isOpen();
        mUrl = mModuleBean.getRedirect();
        mTitleTV.setText(mModuleBean.getName());
        // When the module has no name, the redirect URL is logged as the name instead.
        mApplicationLogBean.setName(TextUtils.isEmpty(mModuleBean.getName()) ? mModuleBean.getRedirect() : mModuleBean.getName());
        mApplicationLogBean.setUrl(mModuleBean.getRedirect());
        // The settings bean decides whether a menu exists; setMenu hides both menu views when the
        // menu is null or the settings flag is off.
        mWebModuleSettingBean = mSystemContract.getModuleSetting(mUrl);
        mMenuBean = mWebModuleSettingBean.getMenus();
        setMenu();
        // The same token value goes under all four header keys, so a page on the module host can
        // read it under whichever name it expects.
        mHead = new HashMap<>();
        mHead.put("login_ticket", mDataManager.getUserInfoData().getToken());
        mHead.put("token", mDataManager.getUserInfoData().getToken());
        mHead.put("access_token", mDataManager.getUserInfoData().getToken());
        mHead.put("refresh_token", mDataManager.getUserInfoData().getToken());
        mHead.put("deviceType", "android");
        // Only a non-empty address list produces a reply; with a null or empty list the page
        // receives no location callback at all.
        mLocationListener = new AddressManager.OnLocationListener() {
            @Override
            public void getAddress(List<Address> result) {
                if (null != result && result.size() > 0) {
                    JsResultBean<LocationBean> js = new JsResultBean<>();
                    LocationBean bean = new LocationBean();
                    try {
                        bean.setLatitude(String.valueOf(result.get(0).getLatitude()));
                        bean.setLongitude(String.valueOf(result.get(0).getLongitude()));
                    } catch (Exception e) {
                        Timber.e(e);
                        // On failure the bean is still sent, with the error flag and message set
                        // and whatever coordinates were parsed before the exception.
                        js.setE(1);
                        js.setMessage("无法获取位置信息");
                    }
                    js.setD(bean);
                    // The same JSON goes to two callback names, so pages using either name get the
                    // result.
                    mJsManager.callJS("callbackLocation", js.toString());
                    mJsManager.callJS("callbackAMapLocation", js.toString());
                }
            }
        };
        // initWeb creates and attaches the web view, so it must run before the loadUrl call that
        // follows.
        initWeb();
        mBridgeWebView.loadUrl(mUrl, mHead);
    }

    private void initWeb() {
        // The access log's start time is taken before the web view exists, so it includes view
        // creation.
        mApplicationLogBean.setStartTimeTemp(System.currentTimeMillis());
        mBridgeWebView = new BridgeWebView(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are accepted for this view, and general cookie acceptance is
        // switched on; the download listener later reads these cookies.
        cookieManager.setAcceptThirdPartyCookies(mBridgeWebView, true);
        cookieManager.setAcceptCookie(true);
        final WebSettings settings = mBridgeWebView.getSettings();
        settings.setTextZoom(100);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // All file access from the page is switched off, while JavaScript, DOM storage and
        // databases are enabled further down.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        String userAgent = settings.getUserAgentString();
        // One fixed token is removed from the default user agent and the app's own suffix is
        // appended, so servers see the default agent plus the app suffix.
        userAgent = userAgent.replaceAll(" UCBrowser/11.6.4.950 ", "");//替换UA
        userAgent = userAgent + AppConfig.getUserAgent();
        settings.setUserAgentString(userAgent);
        // The bridge objects exist only when JavaScript is enabled in AppConfig; pages then reach
        // them under the names android and DeviceInfo.
        if (AppConfig.isJavaScriptEnable()) {
            mJsManager = new JsManagerBgd(this, mBridgeWebView);
            mAndroidInterface = new AndroidInterfaceBgd(this, mJsManager);
            mDeviceInterface = new DeviceInterfaceBgd(this, mJsManager);
            mBridgeWebView.addJavascriptInterface(mAndroidInterface, "android");
            mBridgeWebView.addJavascriptInterface(mDeviceInterface, "DeviceInfo");
        }
        initBridgeWebViewClient();
        initWebChromeClient();
        // Downloads are delegated to the system DownloadManager, passing the page's cookies and
        // user agent so the request carries the same session. The file name is guessed from the
        // URL, content disposition and mime type and is saved in the public Downloads folder.
        mBridgeWebView.setDownloadListener((url, downloadUserAgent, contentDisposition, mimetype, contentLength) -> {
            Log.i("TAG", "onDownloadStart: ");
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimetype);
            String cookies = CookieManager.getInstance().getCookie(url);
            request.addRequestHeader("cookie", cookies);
            request.addRequestHeader("User-Agent", downloadUserAgent);
            request.setDescription("Downloading file...");
            request.setTitle(Uri.decode(URLUtil.guessFileName(url, contentDisposition, mimetype)));
            request.allowScanningByMediaScanner();  // 设置可以被搜索到
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Uri.decode(URLUtil.guessFileName(url, contentDisposition, mimetype)));
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
            Toast.makeText(getApplicationContext(), "文件下载完成", Toast.LENGTH_LONG).show();
        });
        mBridgeWebView.setWebViewClient(mBridgeWebViewClient);
        mBridgeWebView.setWebChromeClient(mWebChromeClient);
        // The web view takes the same LayoutParams instance as the window root, captured in
        // initView.
        mBridgeWebView.setLayoutParams(mLayoutParams);
        mWebRootLL.addView(mBridgeWebView);
    }

    private void initBridgeWebViewClient() {
        mBridgeWebViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Timber.e("shouldOverrideUrlLoading -->>  \n " + request.getUrl());
                String url = request.getUrl().toString();
                // URLs containing one of these fixed fragments are passed to the default client
                // handling unchanged.
                if ((url.contains("https://openapi.alipay.com/gateway.do?"))
                        || (url.contains("wemeet://page"))
                        || (url.contains("https://mclient.alipay.com/cashier/mobilepay.htm?"))
                        || (url.contains("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?"))
                        || (url.contains("weixin://wap/pay?"))
                ) {
                    return super.shouldOverrideUrlLoading(view, request);
                } else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    openCall(url);
                    return true;
                } else if (!url.startsWith("http")) {
                    openUrlWithScheme(url);
                    return true;
                } else {
                    // Same-host navigation is reloaded with mHead so every page inside the module
                    // keeps the token headers; other hosts use the default handling and get no
                    // extra headers.
                    if (isModuleHost(url)) {
                        view.loadUrl(url, mHead);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Timber.e("onPageStarted -->>  \n " + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only failures of the module's main URL, with or without a trailing slash, are
                // recorded; subresource failures leave mErrorCode and mErrorMsg untouched.
                if (mUrl.equals(request.getUrl().toString()) || (mUrl + "/").equals(request.getUrl().toString())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mErrorCode = error.getErrorCode();
                        mErrorMsg = error.getDescription().toString() == null ? "未知错误" : error.getDescription().toString();
                    }
                    // A request without an Accept header, or one not asking for text/html, is
                    // treated as a non-page request and only the code and message above are kept.
                    if (null == request.getRequestHeaders() || null == request.getRequestHeaders().get("Accept")) {
                        return;
                    }
                    if (!request.getRequestHeaders().get("Accept").startsWith("text/html")) {
                        Timber.e("onReceivedError" + "非 text/html 错误请求");
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("原始url：").append(mUrl)
                            .append("应用名称：").append(mModuleBean.getName()).append("加载url：").append(request.getUrl())
                            .append("加载方法：").append(request.getMethod())
                            .append("请求头参数：").append(request.getRequestHeaders().toString());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        sb.append("错误码：").append(error.getErrorCode())
                                .append("描述：").append(error.getDescription());
                    }
                    sb.append("错误：").append(error.toString());
                    Timber.e("onReceivedError" + sb.toString());
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Same main-URL filter as onReceivedError, recording the HTTP status code and
                // reason phrase instead.
                if (mUrl.equals(request.getUrl().toString()) || (mUrl + "/").equals(request.getUrl().toString())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mErrorCode = errorResponse.getStatusCode();
                        mErrorMsg = errorResponse.getReasonPhrase() == null ? "未知错误" : errorResponse.getReasonPhrase();
                    }

                    if (null == request.getRequestHeaders() || null == request.getRequestHeaders().get("Accept")) {
                        return;
                    }
                    if (!request.getRequestHeaders().get("Accept").startsWith("text/html")) {
                        Timber.e("onReceivedError" + "非 text/html 错误请求");
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("原始url：").append(mUrl)
                            .append("应用名称：").append(mModuleBean.getName()).append("加载url：").append(request.getUrl())
                            .append("加载方法：").append(request.getMethod())
                            .append("请求头参数：").append(request.getRequestHeaders().toString())
                            .append("错误码：").append(errorResponse.getStatusCode())
                            .append("描述：").append(errorResponse.getData());
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                Timber.e("onPageCommitVisible -->>  \n " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Timber.e("onPageFinished -->>  \n " + url);
            }
        };
    }

    private void initWebChromeClient() {
        mWebChromeClient = new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Each requested web resource maps to an Android permission: video capture adds
                // CAMERA and audio capture adds RECORD_AUDIO, and the storage permission is added
                // only once even when both are requested.
                String[] resources = request.getResources();
                List<String> permissionList = new ArrayList<>();
                for (String res : resources) {
                    switch (res) {
                        case PermissionRequest.RESOURCE_VIDEO_CAPTURE:
                            permissionList.add(Permission.CAMERA);
                            if (!permissionList.contains(Permission.MANAGE_EXTERNAL_STORAGE)) {
                                permissionList.add(Permission.MANAGE_EXTERNAL_STORAGE);
                            }
                            break;
                        case PermissionRequest.RESOURCE_AUDIO_CAPTURE:
                            permissionList.add(Permission.RECORD_AUDIO);
                            if (!permissionList.contains(Permission.MANAGE_EXTERNAL_STORAGE)) {
                                permissionList.add(Permission.MANAGE_EXTERNAL_STORAGE);
                            }
                            break;
                    }
                }
                // When anything is missing, a dialog explains why before the system request;
                // otherwise every requested resource is granted straight away.
                if (!XXPermissions.isGranted(WebActivitytest.this, permissionList)) {
                    new MessageDialog.Builder(WebActivitytest.this)
                            .setTitle(R.string.common_permission_title_for_web_no)
                            .setMessage(R.string.common_permission_hint_for_web_no)
                            // 确定按钮文本
                            .setConfirm(R.string.common_web_location_permission_allow)
                            .setCancel(R.string.common_web_location_permission_reject)
                            .setCancelable(false)
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    XXPermissions.with(getActivity())
                                            // 申请权限
                                            .permission(permissionList)
                                            .request(new PermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    if (all) {
                                                        // On a full grant the same callback runs again, now
                                                        // finds every permission granted and grants the
                                                        // request; a partial grant leaves the request
                                                        // unanswered.
                                                        mWebChromeClient.onPermissionRequest(request);
                                                    }
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    super.onDenied(permissions, never);
                                                    toast(R.string.common_permission_hint_record_for_web_no);
                                                    request.deny();
                                                }
                                            });
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    toast(R.string.common_permission_hint_record_for_web_no);
                                    request.deny();
                                }
                            })
                            .show();
                } else {
                    request.grant(request.getResources());
                }

            }

            /**
             * 地理定位
             * @param origin 域
             * @param callback 回调
             */
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // A dialog is shown on every prompt; the boolean after the allow flag asks WebView
                // to remember the answer for this origin.
                new MessageDialog.Builder(WebActivitytest.this)
                        .setMessage(R.string.common_web_location_permission_title)
                        // 确定按钮文本
                        .setConfirm(R.string.common_web_location_permission_allow)
                        .setCancel(R.string.common_web_location_permission_reject)
                        .setCancelable(false)
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                XXPermissions.with(WebActivitytest.this)
                                        // 申请权限
                                        .permission(Permission.ACCESS_FINE_LOCATION)
                                        .permission(Permission.ACCESS_COARSE_LOCATION)
                                        .request(new PermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                if (all) {
                                                    // Only a full grant of both location permissions
                                                    // allows geolocation; a denial answers false.
                                                    callback.invoke(origin, true, true);
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                super.onDenied(permissions, never);
                                                callback.invoke(origin, false, true);
                                            }
                                        });
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                callback.invoke(origin, false, true);
                            }
                        })
                        .show();
            }

            /**
             * 网页加载进度
             * @param view
             * @param newProgress 进度
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Timber.e("onProgressChanged -->>   " + newProgress);
                // The bar hides once progress reaches 100 and shows for any lower value, so a new
                // load brings it back.
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                if (newProgress == 100) {
                    // Code 43 lets the handler record the first-load finish time on the handler's
                    // thread.
                    mWebHandler.sendMessageDelayed(mWebHandler.obtainMessage(43, null), 0);
                }
            }

            /**
             * 标题
             * @param view 加载后自动通知
             * @param title 标题
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Placeholder titles are blanked, so the header keeps its current text; for
                // example, a title starting with Loading or http is dropped, while a real title is
                // sent through code 20.
                if (TextUtils.isEmpty(title) || "null".equals(title) || "网页无法打开".equals(title) || title.startsWith("加载中") || title.startsWith("Loading") || title.startsWith("loading") || title.startsWith("about:blank") || title.startsWith("index.html") || title.startsWith("http")) {
                    title = "";
                }
                if (!TextUtils.isEmpty(title)) {
                    mWebHandler.sendMessageDelayed(mWebHandler.obtainMessage(20, title), 0);
                }

                Timber.e("onReceivedTitle -->>   " + title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning true tells WebView the alert is handled here; the page's script stays
                // blocked until the dialog is dismissed and confirm is called.
                new HintDialog.Builder(view.getContext())
                        .setIcon(R.drawable.warning_ic)
                        .setMessage(message)
                        .addOnDismissListener(dialog -> result.confirm())
                        .show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // The dialog cannot be dismissed by back or outside touch, so the page always gets
                // exactly one confirm or cancel.
                new MessageDialog.Builder(view.getContext())
                        .setMessage(message)
                        .setCancelable(false)
                        .setAnimStyle(AnimAction.ANIM_IOS)
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                result.confirm();

                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                result.cancel();
                            }
                        })
                        .show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                // The input dialog shows the page's default value as content and the prompt
                // message as its hint, returning the typed text on confirm.
                new InputDialog.Builder(view.getContext())
                        .setContent(defaultValue)
                        .setHint(message)
                        .setListener(new InputDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog, String content) {
                                result.confirm(content);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                result.cancel();
                            }
                        })
                        .show();

                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Kept in a field because the picture selector and file picker results arrive
                // later in onActivityResult, not in this method.
                mFilePathCallback = filePathCallback;
                // A bean stored by codes 34 or 35 means the page asked for its own image
                // selection, so code 44 handles it and the normal permission flow is skipped.
                if (mUploadFileBean != null) {
                    mWebHandler.sendMessageDelayed(mWebHandler.obtainMessage(44, mUploadFileBean), 0);
                    return true;
                }
                BaseActivity activity = WebActivitytest.this;
                String[] permissions;
                // Capture mode needs the camera permission as well as storage; plain selection
                // needs storage only.
                final boolean isUseCamera = fileChooserParams.isCaptureEnabled();
                if (isUseCamera) {
                    permissions = new String[]{
                            Permission.CAMERA,
                            Permission.MANAGE_EXTERNAL_STORAGE
                    };
                } else {
                    permissions = new String[]{
                            Permission.MANAGE_EXTERNAL_STORAGE
                    };
                }
                XXPermissions.with(activity)
                        // 申请权限
                        .permission(permissions)
                        .request(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // A partial grant opens neither the camera nor the chooser and
                                // does not answer the callback; a denial answers null so the
                                // page's input is released.
                                if (all) {
                                    if (isUseCamera) {
                                        /**调用相机拍摄*/
                                        openCamera(activity, filePathCallback, fileChooserParams);
                                    } else {
                                        /**调用系统文件选择*/
                                        openSystemFileChooser(activity, filePathCallback, fileChooserParams);
                                    }
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                super.onDenied(permissions, never);
                                filePathCallback.onReceiveValue(null);
                            }
                        });
                return true;
            }

            private void openCamera(BaseActivity activity, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                String[] mimeTypes = fileChooserParams.getAcceptTypes();
                //video/* 视频 image/* 图片
                boolean isVideo = mimeTypes != null && mimeTypes.length > 0 && "video/*".equalsIgnoreCase(mimeTypes[0]);
                if (mimeTypes != null && mimeTypes.length > 0 && mimeTypes[0] != null && !"".equals(mimeTypes[0])) {
                    CameraActivity.start(activity, isVideo, new CameraActivity.OnCameraListener() {
                        @Override
                        public void onSelected(File file) {
                            // A null file answers with a null array, the same as a cancel; a file
                            // whose content Uri cannot be resolved also answers null after a
                            // toast.
                            Uri[] results = null;
                            if (null != file) {
                                Uri uri = getMediaContentUri(activity, isVideo, file);
                                if (null == uri) {
                                    toast("无法获取到文件");
                                    filePathCallback.onReceiveValue(null);
                                    return;
                                }
                                results = new Uri[]{uri};
                            }
                            filePathCallback.onReceiveValue(results);
                        }

                        @Override
                        public void onSelected(Uri uri) {
                            Uri[] results = {uri};
                            filePathCallback.onReceiveValue(results);
                        }

                        @Override
                        public void onCancel() {
                            filePathCallback.onReceiveValue(null);
                        }
                    });
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            }

            // Turns a captured file into a content Uri: it first looks the path up in the matching
            // MediaStore table and builds a document Uri from the row id; if no row exists it
            // inserts the path as a new row, and for a missing file it returns null.
            private Uri getMediaContentUri(Context context, boolean isVideo, File file) {
                String filePath = file.getAbsolutePath();
                Cursor cursor;
                if (isVideo) {
                    cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=? ", new String[]{filePath}, null);
                } else {
                    cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
                }
                if (cursor != null && cursor.moveToFirst()) {
                    // The cursor is closed right after reading the id, and in the else branch
                    // below, so neither path leaves it open.
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    cursor.close();
                    if (isVideo) {
                        return Uri.parse("content://com.android.providers.media.documents/document/video%3A" + id);
                    } else {
                        return Uri.parse("content://com.android.providers.media.documents/document/image%3A" + id);
                    }
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (file.exists()) {
                        ContentValues values = new ContentValues();
                        if (isVideo) {
                            values.put(MediaStore.Video.Media.DATA, filePath);
                            return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    } else {
                        return null;
                    }
                }
            }

            private void openSystemFileChooser(BaseActivity activity, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The intent comes from the chooser parameters; the mime types are added only when
                // the first type is non-empty, so an empty list leaves the intent unfiltered.
                Intent intent = fileChooserParams.createIntent();
                String[] mimeTypes = fileChooserParams.getAcceptTypes();
                if (mimeTypes != null && mimeTypes.length > 0 && mimeTypes[0] != null && !"".equals(mimeTypes[0])) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                }
                // Multiple selection is requested only in MODE_OPEN_MULTIPLE; a single result
                // arrives via getData and several via ClipData.
                boolean allowMultiple = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
                activity.startActivityForResult(Intent.createChooser(intent, fileChooserParams.getTitle()), (resultCode, data) -> {
                    Uri[] results = null;
                    // For example, picking three files gives no data Uri but a ClipData of three
                    // items, producing a three-element array; a cancelled chooser answers null.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        Uri result = data.getData();
                        if (result != null) {
                            results = new Uri[]{result};
                        } else {
                            ClipData clipData = data.getClipData();
                            if (clipData != null) {
                                results = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    ClipData.Item item = clipData.getItemAt(i);
                                    results[i] = item.getUri();
                                }
                            }
                        }
                    }
                    filePathCallback.onReceiveValue(results);
                });


            }

        };
    }


    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the IME search action is consumed; other actions return false so default handling
        // still applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //处理事件
            openSearch();
            return true;
        }
        return false;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }


    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        mSearchET.setCursorVisible(true);
        // Shrinks the window root so the page stays above the keyboard, using the height computed
        // in initView.
        mLayoutParams.height = mRootHeight - keyboardHeight;
        mWindowRootLL.setLayoutParams(mLayoutParams);
        mWindowRootLL.requestLayout();
    }


    @Override
    public void onSoftKeyboardClosed() {
        mSearchET.clearFocus();
        mSearchET.setCursorVisible(false);
        // Restores full height and drops the search field's focus and cursor once the keyboard
        // closes.
        mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mWindowRootLL.setLayoutParams(mLayoutParams);
        mWindowRootLL.requestLayout();
    }

    @Override
    public void userLogoutSuccess() {
        // Shows the expired-token layout and notifies observers with an empty login bean,
        // signalling that the user is logged out.
        showLayout(R.drawable.hint_error_ic, R.string.token_expired, v -> {
        });
        StateManager.getInstance().updateStateChangeStatus(this, new UserLoginBean());
    }

    /**
     * 点击返回上一页面而不是退出浏览器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view handles the key first, as with back navigation inside its history; only
        // keys it does not consume reach the activity and may close it.
        if (mBridgeWebView.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View view) {
        // The title bar's back button goes back in page history and closes the activity only when
        // no history remains.
        if (mBridgeWebView.canGoBack()) {
            mBridgeWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.web_title_tv:
                mBridgeWebView.scrollTo(0, 0);
                break;
            case R.id.web_back_iv:
                if (mBridgeWebView.canGoBack()) {
                    mBridgeWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.web_close_iv:
                finish();
                break;
            case R.id.web_menus_tv:
            case R.id.web_menus_iv:
                // A pull menu opens a drop-down of the menu list and loads the chosen entry;
                // otherwise the main menu URL loads directly, in both cases with mHead.
                if (mMenuBean.getMain().isPull()) {
                    new MenuListPopup.Builder(getContext())
                            .setBackgroundDimAmount(0.3f)
                            .setDataList(mMenuBean.getMenusList())
                            .setListener((window, position) -> {
                                showComplete();
                                mBridgeWebView.loadUrl(mMenuBean.getMenusList().get(position).getUrl(), mHead);
                            })
                            .showAsDropDown(view);
                } else {
                    showComplete();
                    mBridgeWebView.loadUrl(mMenuBean.getMain().getUrl(), mHead);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The exit time is written and the log uploaded on every stop, so one visit with several
        // stops uploads the log several times with updated exit times.
        mApplicationLogBean.setExitTime(System.currentTimeMillis());
        mDataManager.setUploadAccessApplicationLog(mApplicationLogBean);
    }

    @Override
    protected void onDestroy() {
        AddressManager.getInstance().removeLocationListener(mLocationListener);
        StateManager.getInstance().removeStateChangeObserver(this);
        // Pending handler messages are dropped so no queued bridge call or delayed post touches
        // the view after it is destroyed.
        mWebHandler.removeCallbacksAndMessages(null);
        mPageHandler.removeCallbacksAndMessages(null);
        if (null != mBridgeWebView) {
            // The view is detached from its parent before destroy.
            mWebRootLL.removeView(mBridgeWebView);
            mBridgeWebView.destroy();
        }
        super.onDestroy();
    }

    public Handler getWebHandler() {
        // Bridge objects receive the filtering handler, not mWebHandler, so their messages are
        // acted on only while the page is on the module host.
        return mPageHandler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // picture selector result
            case PictureConfig.CHOOSE_REQUEST:
                // Results of the picture selection started through code 44; every branch answers
                // mFilePathCallback once and sets it to null.
                if (resultCode == Activity.RESULT_OK) {
                    if (intent == null) {
                        onError("无法获取到选择的图片，如多次出现该情况，请提交意见反馈");
                        mFilePathCallback.onReceiveValue(null);
                        mFilePathCallback = null;
                        return;
                    }
                    try {
                        List<LocalMedia> resultSelect;
                        // A null selection list is treated as empty, which answers the WebView
                        // with null.
                        if (PictureSelector.obtainSelectorList(intent) == null) {
                            resultSelect = new ArrayList<>();
                        } else {
                            resultSelect = PictureSelector.obtainSelectorList(intent);
                        }
                        Uri[] results = new Uri[resultSelect.size()];
                        if (resultSelect.size() > 0) {
                            for (int i = 0; i < resultSelect.size(); i++) {
                                // Picks the first existing file in order: compressed, then
                                // cropped, then real path, then original path; if none exists the
                                // array entry stays null.
                                File uploadFile = null;
                                LocalMedia media = resultSelect.get(i);
                                if (media.isCompressed()) {
                                    uploadFile = new File(media.getCompressPath());
                                }
                                if ((null == uploadFile || !uploadFile.exists()) && media.isCut()) {
                                    uploadFile = new File(media.getCutPath());
                                }
                                if (null == uploadFile || !uploadFile.exists()) {
                                    uploadFile = new File(media.getRealPath());
                                }
                                if (null == uploadFile || !uploadFile.exists()) {
                                    uploadFile = new File(media.getPath());
                                }
                                if (null != uploadFile && uploadFile.exists()) {
                                    results[i] = Uri.fromFile(uploadFile);
                                }
                            }
                            // For this kind of page the first image is sent to the page as Base64
                            // through androidGetImageData, and the WebView callback receives null
                            // instead of the files.
                            if (mUploadFileBean.isVue()) {
                                if (results.length > 0 && null != results[0]) {
                                    mJsManager.callJS("androidGetImageData", FileUtils.fileToBase64(new File(results[0].getPath())));
                                }
                                if (null != mFilePathCallback) {
                                    mFilePathCallback.onReceiveValue(null);
                                }
                                mFilePathCallback = null;
                                // Returning here skips the reset of mUploadFileBean further down.
                                return;
                            } else {
                                mFilePathCallback.onReceiveValue(results);
                                mFilePathCallback = null;
                            }
                        } else {
                            mFilePathCallback.onReceiveValue(null);
                            mFilePathCallback = null;
                        }
                    } catch (Exception e) {
                        onError("解析图片出错，如多次出现该情况，请提交意见反馈");
                        mFilePathCallback.onReceiveValue(null);
                        mFilePathCallback = null;
                    }
                } else {
                    if (null != mFilePathCallback) {
                        mFilePathCallback.onReceiveValue(null);
                    }
                    mFilePathCallback = null;
                }
                // Clearing the bean sends the next file chooser through the normal
                // permission-and-chooser flow.
                mUploadFileBean = null;
                break;
            // file picker result
            case FilePickerManager.REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    if (intent == null) {
                        onError("无法获取到选择的文件，如多次出现该情况，请提交意见反馈");
                        mFilePathCallback.onReceiveValue(null);
                        mFilePathCallback = null;
                        return;
                    }
                    try {
                        // The picker returns plain file paths, each wrapped as a file Uri in
                        // selection order.
                        List<String> resultSelect = FilePickerManager.INSTANCE.obtainData();
                        Uri[] results = new Uri[resultSelect.size()];
                        if (resultSelect.size() > 0) {
                            for (int i = 0; i < resultSelect.size(); i++) {
                                results[i] = Uri.fromFile(new File(resultSelect.get(i)));
                            }
                            mFilePathCallback.onReceiveValue(results);
                            mFilePathCallback = null;
                        } else {
                            mFilePathCallback.onReceiveValue(null);
                            mFilePathCallback = null;
                        }
                    } catch (Exception e) {
                        onError("解析文件出错，如多次出现该情况，请提交意见反馈");
                        mFilePathCallback.onReceiveValue(null);
                        mFilePathCallback = null;
                    }
                } else {
                    if (null != mFilePathCallback) {
                        mFilePathCallback.onReceiveValue(null);
                    }
                    mFilePathCallback = null;
                }
                mUploadFileBean = null;
                break;
            // scan result
            case 2000:
                if (resultCode == Activity.RESULT_OK) {
                    if (null != intent) {
                        // A missing result type defaults to 2, so only an explicit type 1 sends
                        // the scanned string to callbackScan; any other type reports a data error
                        // to the same callback.
                        int type = intent.getIntExtra("result_type", 2);
                        JsResultBean<ScanResultBean> js = new JsResultBean<>();
                        if (type == 1) {
                            js.setD(new ScanResultBean(intent.getStringExtra("result_string")));
                            mJsManager.callJS("callbackScan", js.toString());
                        } else {
                            mJsManager.callDataError("callbackScan", "无法解析二维码");
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    private void openSearch() {
        // Reads the keyword, drops focus and hides the keyboard, then passes the keyword to the
        // page's search callback wrapped in a result bean.
        mKeyWord = mSearchET.getText().toString();
        mSearchET.clearFocus();
        hideKeyboard(mTitleBar);
        JsResultBean<String> js = new JsResultBean<>();
        js.setD(mKeyWord);
        mJsManager.callJS("callbackSearch", js.toString());
    }


    private void openCall(String phone) {
        OpenSysActivityUtils.openCall(phone);
    }

    private boolean isModuleHost(String url) {
        // Hosts are compared without case; for example, base host abc and page host ABC match,
        // while a base URL without a host never matches anything.
        String baseHost = Uri.parse(mUrl).getHost();
        String host = Uri.parse(url).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(host);
    }

    private void openUrlWithScheme(String url) {
        OpenSysActivityUtils.openThirdAppWithScheme(url);
    }

    private void getLocation() {
        AddressManager.getInstance().setOnLocationListener(mLocationListener).getLocation();
    }

    private void setTopView(TopBarBean bean) {
        // A root view shows the title bar merged with the status bar, and each flag toggles one
        // element; a non-root view hides the bar and applies the status-bar padding to mRootLL.
        if (bean.isRootView()) {
            // title
            mTitleBar.setVisibility(View.VISIBLE);
            // 将标题栏和状态栏融合在一起
            ImmersionBar.setTitleBar(this, mTitleBar);
            // 搜索
            if (bean.isSearch()) {
                mSearchLL.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the search area's space, so the other header
                // elements do not shift.
                mSearchLL.setVisibility(View.INVISIBLE);
            }
            if (null != bean.getSetSearchString()) {
                mSearchET.setText(bean.getSetSearchString());
            }
            // 返回
            if (bean.isBack()) {
                mBackIV.setVisibility(View.VISIBLE);
            } else {
                mBackIV.setVisibility(View.INVISIBLE);
            }
            // 关闭
            if (bean.isClose()) {
                mCloseIV.setVisibility(View.VISIBLE);
            } else {
                mCloseIV.setVisibility(View.INVISIBLE);
            }
            // title
            if (bean.isTitle()) {
                mTitleTV.setVisibility(View.VISIBLE);
            } else {
                mTitleTV.setVisibility(View.INVISIBLE);
            }


        } else {
            // 不显示title
            mTitleBar.setVisibility(View.GONE);
            ImmersionBar.setTitleBar(this, mRootLL);
        }
    }

    private void setMenu() {
        // Both menu views are hidden when there is no menu or the settings flag is off, and the
        // method returns before reading the main entry.
        if (null == mMenuBean || !mWebModuleSettingBean.isHasMenus()) {
            mMenuIV.setVisibility(View.INVISIBLE);
            mMenuTV.setVisibility(View.INVISIBLE);
            return;
        }
        WebMenuBean mainMenuBean = mMenuBean.getMain();
        mMenuIV.setVisibility(View.VISIBLE);
        mMenuTV.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(mainMenuBean.getIcon())) {
            mMenuIV.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(mainMenuBean.getName())) {
            mMenuTV.setVisibility(View.INVISIBLE);
        }
        // An icon takes precedence: it is loaded into the image view and the text view is hidden;
        // with no icon, the text shows only when the name is non-empty.
        if (!TextUtils.isEmpty(mainMenuBean.getIcon())) {
            GlideApp.with(this).load(mainMenuBean.getIcon()).into(mMenuIV);
            mMenuTV.setVisibility(View.INVISIBLE);
        }
        // The name is set even when the text view is hidden, so it is already in place whenever
        // that view is shown.
        mMenuTV.setText(mainMenuBean.getName());
    }
}
