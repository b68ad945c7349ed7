/*
 * Shows a crash screen and reports the crash. start() launches it in a new task with the Throwable
 * as the "other" extra. initData() then builds one text report: device, screen, OS, app version,
 * install and crash times, followed by the stack trace. The report is wrapped in an
 * UploadErrorBean with the type "unexpectedexit" and the current time, then handed to the
 * presenter created in addPresenters(), whose success callback only logs. Tapping the full-screen
 * frame opens the splash screen and closes this one.
 */
package com.tortano.ui.view.error;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.tortano.R;
import com.tortano.app.AppActivity;
import com.tortano.other.AppConfig;
import com.tortano.ui.bean.web.UploadErrorBean;
import com.tortano.ui.controller.ISystemContract;
import com.tortano.ui.controller.impl.SystemContractImpl;
import com.tortano.ui.view.splash.SplashActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 *    desc   : 程序异常退出
 */
public final class UploadErrorActivity extends AppActivity implements 

ISystemContract.IView {

    /**
     * Formats month-day and 24-hour time with no year, so report times carry no year.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    /**
     * Report category sent with the upload; nothing in this class changes it.
     */
    private String mErrorType = "unexpectedexit";
    private UploadErrorBean mUploadErrorBean;
    private ISystemContract.Presenter mSystemContract;
    private StringBuilder mErrorInfo;

    /**
     * A null throwable is dropped without starting anything, so the activity is only launched
     * through here when there is a trace to print.
     */
    public static void start(Application application, Throwable throwable) {
        if (throwable == null) {
            return;
        }

        Intent intent = new Intent(application, UploadErrorActivity.class);
        // Throwable is Serializable, so it travels in the intent as a serializable extra, read
        // back in initData under the same "other" key.
        intent.putExtra("other", throwable);
        // 由于不是 Activity 方式启动 Activity，所以加这个标志
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // Created here so the presenter exists before initData calls uploadError on it.
        mSystemContract = new SystemContractImpl();
        addToPresenters(mSystemContract);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bgd_activity_upload_error;
    }

    @Override
    protected void initView() {
        super.initView();
        // This is the only view id routed to onClick, where it restarts the app.
        setOnClickListener(R.id.activity_upload_error_fl);
    }

    @Override
    protected void initData() {
        mErrorInfo = new StringBuilder();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        String targetResource = "";
        // Buckets densityDpi by strict greater-than, so a boundary value falls into the lower
        // bucket: 420 gives xxhdpi, 480 also gives xxhdpi, 160 gives mdpi, and 120 or less gives
        // ldpi.
        if (displayMetrics.densityDpi > 480){
            targetResource = "xxxhdpi";
        } else if (displayMetrics.densityDpi > 320){
            targetResource = "xxhdpi";
        } else if (displayMetrics.densityDpi > 240){
            targetResource = "xhdpi";
        } else if (displayMetrics.densityDpi > 160){
            targetResource = "hdpi";
        } else if (displayMetrics.densityDpi > 120){
            targetResource = "mdpi";
        } else {
            targetResource = "ldpi";
        }

        // Labels are appended straight after the previous values with no separators, so the device
        // section reads as one run of text up to the newline before the stack trace.
        mErrorInfo.append("设备品牌：")
                .append(Build.BRAND)
                .append("设备型号：")
                .append(Build.MODEL)
                .append("设备类型：")
                .append(isTablet() ? "平板" : "手机");
        mErrorInfo.append("屏幕宽高：")
                .append(screenWidth)
                .append(" x ")
                .append(screenHeight)
                .append("屏幕密度：")
                .append(displayMetrics.densityDpi)
                .append("目标资源：")
                .append(targetResource);
        mErrorInfo.append("安卓版本：")
                .append(Build.VERSION.RELEASE)
                .append("SDK版本：")
                .append(Build.VERSION.SDK_INT)
                .append("CPU架构：")
                .append(Build.SUPPORTED_ABIS[0]);
        mErrorInfo.append("应用版本：")
                .append(AppConfig.getVersionName())
                .append("版本代码：")
                .append(AppConfig.getVersionCode());
        try {
            PackageManager manager = getPackageManager();
            // If this lookup throws, the install and crash times are left out, while every section
            // before and after still goes into the report.
            PackageInfo packageInfo = manager.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            mErrorInfo
                    .append("首次安装：")
                    .append(DATE_FORMAT.format(new Date(packageInfo.firstInstallTime)))
                    .append("最近安装：")
                    .append(DATE_FORMAT.format(new Date(packageInfo.lastUpdateTime)))
                    .append("崩溃时间：")
                    .append(DATE_FORMAT.format(new Date()));
            Arrays.asList(packageInfo.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("UploadErrorActivity", "error -- >> \n" + e.toString());
        }
        // Puts the stack trace on its own line after the device details.
        mErrorInfo.append("\n代码定位：\n");
        Throwable throwable = (Throwable) getSerializable("other");
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // Prints the full trace, including any causes, into the in-memory writer so it can be
        // appended as text.
        throwable.printStackTrace(printWriter);
        mErrorInfo.append(stringWriter.toString());

        // The bean's timestamp is taken here in milliseconds, separate from the formatted crash
        // time inside the text.
        mUploadErrorBean = new UploadErrorBean(mErrorInfo.toString(),mErrorType,System.currentTimeMillis());
        Log.e("UploadErrorActivity", "uploadError------->>> \n" + stringWriter);

        mSystemContract.uploadError(mUploadErrorBean,true);
    }


    @Override
    public void uploadErrorSuccess(UploadErrorBean uploadErrorBean) {
        // Only logs; the screen stays until the user taps it.
        Timber.e("uploadError uploadErrorSuccess");
    }

    @Override
    public void onError(String message) {
        super.onError(message);
    }

    /**
     * 重新启动应用
     */
    private void restartApp() {
        // Opens the splash screen before finishing this one, so the app starts again from its
        // entry screen.
        startActivity(SplashActivity.class);
        finish();
    }

    /**
     * 判断是否为平板
     */
    public boolean isTablet() {
        // Masks out the screen-size bits and counts large and xlarge layouts as tablets; small and
        // normal count as phones.
        return (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activity_upload_error_fl){
            restartApp();
        }
    }
}
