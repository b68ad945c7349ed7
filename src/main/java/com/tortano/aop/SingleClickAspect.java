package com.tortano.aop;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import timber.log.Timber;

/**
 * Drops a call to a {@link SingleClick} method that repeats the last one within its interval.
 * The same call means the same View argument, or the same method when there is none.
 */
@Aspect
public class SingleClickAspect {

    private long mLastTime;
    private String mLastKey;

    @Around(value = "execution(@com.tortano.aop.SingleClick * *(..)) && @annotation(singleClick)", argNames = "joinPoint,singleClick")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        // The view's identity, not the view itself, so no destroyed screen is kept alive here.
        String key = joinPoint.getSignature().toLongString();
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                key = "View@" + System.identityHashCode(arg);
                break;
            }
        }
        long now = SystemClock.uptimeMillis();
        if (now - mLastTime < singleClick.value() && key.equals(mLastKey)) {
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), key);
            return null;
        }
        mLastTime = now;
        mLastKey = key;
        return joinPoint.proceed();
    }
}
