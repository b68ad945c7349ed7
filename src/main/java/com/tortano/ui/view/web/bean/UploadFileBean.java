/*
 * File-pick request parsed by Gson. type must equal "image" exactly, case included. maxNum also
 * accepts key maxCount and defaults to 1.
 */
package com.tortano.ui.view.web.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 网页的选择文件请求：type 为 "image" 时从相册选图，否则选文件；isVue 为 true 时第一张图以 Base64
 * 交给网页的 androidGetImageData，而不是交回文件选择框
 */
public class UploadFileBean {

    private String type;
    @SerializedName(value = "maxNum", alternate = {"maxCount"})
    private int maxNum = 1;
    private boolean isVue = false;

    public boolean isImage() {
        return "image".equals(type);
    }

    public int getMaxNum() {
        return maxNum;
    }

    public boolean isVue() {
        return isVue;
    }
}
