package com.tortano.aop;

import android.app.Activity;

import com.hjq.permissions.XXPermissions;
import com.tortano.manager.ActivityManager;
import com.tortano.other.PermissionCallback;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.util.List;

import timber.log.Timber;

/**
 * Asks for the permissions of a {@link Permissions} method from the top activity and runs the
 * method once all of them are granted. The call itself returns at once.
 */
@Aspect
public class PermissionsAspect {

    @Around(value = "execution(@com.tortano.aop.Permissions * *(..)) && @annotation(permissions)", argNames = "joinPoint,permissions")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) {
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        XXPermissions.with(activity)
                .permission(permissions.value())
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        if (all) {
                            try {
                                joinPoint.proceed();
                            } catch (Throwable e) {
                                Timber.e(e);
                            }
                        }
                    }
                });
        return null;
    }
}
