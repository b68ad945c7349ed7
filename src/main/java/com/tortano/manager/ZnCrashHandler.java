/*
 * Becomes the process-wide handler for uncaught exceptions. On a crash it logs the throwable,
 * saves its stack trace as an error log through DataManager, starts the error upload page with the
 * throwable, and kills the current process. The handler that was installed before is replaced, not
 * kept or called.
 */
package com.tortano.manager;

import android.app.Application;
import android.os.Process;

import androidx.annotation.NonNull;

import com.tortano.ui.bean.web.UploadErrorBean;
import com.tortano.ui.view.error.UploadErrorActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

import timber.log.Timber;

/**
 * 崩溃捕获：记录错误日志，在单独的进程（:crash）中打开错误上报页，然后结束崩溃的进程
 */
public final class ZnCrashHandler implements Thread.UncaughtExceptionHandler {

    private final Application mApplication;

    private ZnCrashHandler(Application application) {
        mApplication = application;
    }

    public static void register(Application application) {
        Thread.setDefaultUncaughtExceptionHandler(new ZnCrashHandler(application));
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        Timber.e(throwable, "uncaught exception in %s", thread.getName());
        // Any failure while saving or starting the page is caught, so the process is still killed
        // below.
        try {
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            DataManager.getInstance().setErrorLog(new UploadErrorBean(writer.toString(),
                    throwable.getClass().getName(), System.currentTimeMillis()));
            UploadErrorActivity.start(mApplication, throwable);
        } catch (Throwable t) {
            Timber.e(t, "crash handler failed");
        }
        // Runs last on every path, so the crashed process never continues after the handler
        // returns.
        Process.killProcess(Process.myPid());
    }
}
