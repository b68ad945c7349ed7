/*
 * Share payload parsed by Gson, with the body read from key content or text. Each getter turns a
 * missing value into an empty string.
 */
package com.tortano.ui.view.web.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 网页要分享的内容：标题、正文和地址
 */
public class ShareData {

    private String title;
    @SerializedName(value = "content", alternate = {"text"})
    private String content;
    private String url;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }
}
