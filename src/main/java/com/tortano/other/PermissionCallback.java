/*
 * Base permission callback. Subclasses must supply onGranted, while onDenied shows one of two
 * toasts: never true means denied for good, so the user is sent to system settings.
 */
package com.tortano.other;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 * 权限申请回调：拒绝时统一提示
 */
public abstract class PermissionCallback implements OnPermissionCallback {

    @Override
    public abstract void onGranted(List<String> permissions, boolean all);

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        if (never) {
            ToastUtils.show("授权被永久拒绝，请在系统设置中手动授予权限");
        } else {
            ToastUtils.show("授权被拒绝，相关功能无法使用");
        }
    }
}
