/*
 * AspectJ advice around each method marked @CheckNet. It finds the application through
 * ActivityManager, asks its ConnectivityManager for the active network, and either proceeds with
 * the call or skips it with a toast.
 */
package com.tortano.aop;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.hjq.toast.ToastUtils;
import com.tortano.manager.ActivityManager;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Runs a {@link CheckNet} method only when there is an active network connection; otherwise
 * shows a toast and skips it.
 */
@Aspect
public class CheckNetAspect {

    @Around(value = "execution(@com.tortano.aop.CheckNet * *(..))", argNames = "joinPoint")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Application application = ActivityManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // A missing application or service lets the call through; only a service that reports
            // no active network, or one that is not connected, blocks it.
            if (manager != null && (info == null || !info.isConnected())) {
                ToastUtils.show("当前没有网络连接，请检查网络设置");
                // A skipped method returns null to its caller, whatever its declared type.
                return null;
            }
        }
        return joinPoint.proceed();
    }
}
