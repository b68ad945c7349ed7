// Stand-in for OnPermissionCallback (com.hjq.permissions, XXPermissions library): the result of
// XXPermissions.request. Written for this project from its callers.
package com.hjq.permissions;

import java.util.List;

/**
 * 权限请求结果
 */
public interface OnPermissionCallback {

    /**
     * 有权限被授予
     *
     * @param permissions 被授予的权限
     * @param all         是否全部授予
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * 有权限被拒绝
     *
     * @param permissions 被拒绝的权限
     * @param never       是否被永久拒绝（不再询问）
     */
    default void onDenied(List<String> permissions, boolean never) {}
}
