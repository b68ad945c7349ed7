/*
 * Customizes app-wide startup by overriding the setup hooks inherited from AppApplication, one per
 * concern: Aliyun push, Bugly crash reporting, SmartRefreshLayout defaults, toast style, title bar
 * style and Hawk key-value storage. onCreate itself runs the base startup first, then registers a
 * crash handler and initializes Soter. Most hooks install global defaults or singletons that later
 * code picks up, rather than returning anything.
 */
package com.tortano;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.hjq.bar.TitleBar;
import com.hjq.bar.initializer.LightBarInitializer;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.ToastBlackStyle;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.tortano.app.AppApplication;
import com.tortano.bugly.BuglyManager;
import com.tortano.manager.DataManager;
import com.tortano.manager.ZnCrashHandler;
import com.tortano.other.AppConfig;
import com.tortano.other.SmartBallPulseFooter;
import com.tortano.other.ToastInterceptor;
import com.tortano.push.ali.ALiNotificationManager;
import com.tortano.push.ali.ALiPushManager;
import com.tortano.soter.SoterManager;
import com.tortano.ui.service.MessageService;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ren.yale.android.cachewebviewlib.CacheType;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public final class BGDApplication extends AppApplication {

    private DataManager mDataManager;

    @Override
    public void onCreate() {
        // Base-class startup runs before the crash handler and Soter are set up, so those two come
        // after whatever the parent initializes.
        super.onCreate();
        ZnCrashHandler.register(this);
        SoterManager.getInstance().init(getApplicationContext());
    }

    @Override
    public void initPush(Application application) {
        // 阿里云初始化
        ALiNotificationManager.getInstance().init(application);
        // The notification manager is initialized before push registration; init returns the push
        // manager, so initPush is called on the same instance.
        ALiPushManager.getInstance().init(application).initPush();
    }

    /**
     * 初始化未读消息
     */
    private void initUnreadMessage() {
        startService(new Intent(this, MessageService.class));
    }

    @Override
    public void initBugly(Application application) {
        BuglyManager.getInstance().init(application);
    }

    /**
     * 缓存webView实现离线效果
     */
    private void initWebCache() {
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(this);
        builder.setCacheSize(400 * 1024 * 1024)
                .setDebug(AppConfig.isDebug())
                .setConnectTimeoutSecond(20)
                .setReadTimeoutSecond(30)
                .setCacheType(CacheType.FORCE);
        builder.setAssetsDir("vue");
        WebViewCacheInterceptorInst.getInstance().init(builder);
    }

    @Override
    public void initSmartRefreshLayout(Application application) {
        // Called for each refresh layout with that layout's context, so the accent color is
        // resolved from the context the layout lives in.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // 设置全局的Header构建器
            return new MaterialHeader(context).setColorSchemeColors(ContextCompat.getColor(context, R.color.common_accent_color));
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            // 设置全局的Footer构建器
            return new SmartBallPulseFooter(context);
        });

        // Applied to every SmartRefreshLayout as it is created: header and footer move with the
        // content, the footer stays visible after all data is loaded, load-more works on lists
        // shorter than a page, and overscroll dragging is on.
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) ->
                // 刷新头部是否跟随内容偏移
                // 刷新脚部是否跟随内容偏移
                // 是否在全部加载完成时 Footer 跟随内容
                // 是否在列表不满一页时候开启上拉加载功能
                // 是否启用越界拖动（仿苹果效果）
                layout.setEnableHeaderTranslationContent(true)
                        .setEnableFooterTranslationContent(true)
                        .setEnableFooterFollowWhenNoMoreData(true)
                        .setEnableLoadMoreWhenContentNotFull(true)
                        .setEnableOverScrollDrag(true));
    }

    /**
     * Toast
     */
    @Override
    public void initToast(Application application) {
        // Anonymous subclass of the black toast style that only changes the corner radius;
        // getDimension returns pixels as a float and the cast truncates it, for example 12.7
        // becomes 12.
        ToastUtils.init(application, new ToastBlackStyle(application) {
            @Override
            public int getCornerRadius() {
                return (int) application.getResources().getDimension(R.dimen.button_round_size);
            }
        });
        // 设置 Toast 拦截器
        ToastUtils.setToastInterceptor(new ToastInterceptor());
    }

    /**
     * 标题栏
     */
    @Override
    public void initTitleBar(Application application) {
        // Global default for title bars: primary-color background, white back arrow, white title,
        // built on the light initializer's other defaults.
        TitleBar.setDefaultInitializer(new LightBarInitializer() {

            @Override
            public Drawable getBackgroundDrawable(Context context) {
                // 设置TitleBar的背景颜色
                return new ColorDrawable(ContextCompat.getColor(application, R.color.colorPrimary));
            }

            // The arrow drawable is tinted white with SRC_ATOP, so its shape and transparency stay
            // as drawn and only the visible pixels turn white.
            @Override
            public Drawable getBackIcon(Context context) {
                // 设置返回按钮的图标
                Drawable backIcon = ContextCompat.getDrawable(context, R.drawable.arrows_left_ic);
                // 设置返回按钮的图标的颜色
                backIcon.setColorFilter(ContextCompat.getColor(application, R.color.white), PorterDuff.Mode.SRC_ATOP);
                return backIcon;
            }

            // Returns an AppCompatTextView instead of a plain TextView so the title gets AppCompat
            // text handling.
            @Override
            protected TextView createTextView(Context context) {
                // 设置TitleBar的标题样式
                return new AppCompatTextView(context);
            }

            @Override
            public TextView getTitleView(Context context) {
                // Starts from the library's default title view and only overrides its text color.
                TextView titleView = super.getTitleView(context);
                titleView.setTextColor(ContextCompat.getColor(application, R.color.white));
                return titleView;
            }
        });
    }

    @Override
    public void initDataManager(Application application) {
        // Hawk is built with NoEncryption, so stored values are written unencrypted; it is built
        // before the DataManager instance is fetched on the next line.
        Hawk.init(application).setEncryption(new NoEncryption()).build();
        mDataManager = DataManager.getInstance();
    }

}
