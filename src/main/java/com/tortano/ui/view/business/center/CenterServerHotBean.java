/*
 * Holds one popular service as read by Gson, which fills url from either the "url" or the
 * "redirect" key. The getters turn missing values into "".
 */
package com.tortano.ui.view.business.center;

import com.google.gson.annotations.SerializedName;

/**
 * 服务中心的服务项：名称与地址（可为相对地址，由页面补上前缀）
 */
public class CenterServerHotBean {

    private String name;
    @SerializedName(value = "url", alternate = {"redirect"})
    private String url;

    public String getName() {
        return name == null ? "" : name;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }
}
