package com.tortano.ui.bean.sys;

import com.google.gson.annotations.SerializedName;

/**
 * 版本信息：安卓端在 android 下
 */
public class VersionInfoBean {

    @SerializedName("android")
    private AndroidInfoBean androidInfoBean;

    /**
     * Never null: an absent android entry gives an empty AndroidInfoBean (version code 0).
     */
    public AndroidInfoBean getAndroidInfoBean() {
        return androidInfoBean == null ? new AndroidInfoBean() : androidInfoBean;
    }
}
