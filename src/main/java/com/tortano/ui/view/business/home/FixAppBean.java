/*
 * Holds one fixed home-page app as read by Gson, with url filled from either the "url" or the
 * "redirect" key. Every getter returns "" in place of null, so callers need no null checks.
 */
package com.tortano.ui.view.business.home;

import com.google.gson.annotations.SerializedName;

/**
 * 首页固定应用（如邮箱）：名称、数值（如未读数）与打开的地址
 */
public class FixAppBean {

    private String name;
    private String value;
    @SerializedName(value = "url", alternate = {"redirect"})
    private String url;

    public String getName() {
        return name == null ? "" : name;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }
}
