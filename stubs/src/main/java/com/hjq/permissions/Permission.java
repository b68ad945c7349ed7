// Stand-in for Permission (com.hjq.permissions, XXPermissions library): the permission names the
// project asks for. Written for this project from its callers.
package com.hjq.permissions;

/**
 * 权限常量
 */
public final class Permission {

    /** 所有文件访问（API 30 起是特殊权限，低于 30 时按读写外部存储处理） */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    public static final String CAMERA = "android.permission.CAMERA";

    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";

    private Permission() {}
}
