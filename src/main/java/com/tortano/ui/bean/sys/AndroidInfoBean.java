/*
 * Latest Android release info; versionCode is read from "versionCode" or "version_code".
 */
package com.tortano.ui.bean.sys;

import com.google.gson.annotations.SerializedName;

/**
 * 安卓端最新版本
 */
public class AndroidInfoBean {

    /**
     * 版本号，与 BuildConfig.VERSION_CODE 比较
     */
    @SerializedName(value = "versionCode", alternate = {"version_code"})
    private int versionCode;

    /**
     * Stays 0 when the JSON has no version code.
     */
    public int getVersionCode() {
        return versionCode;
    }
}
