/*
 * Per-module settings read from JSON: the module address, the contact person and contact details,
 * and an optional web menu. String getters turn null into "", and getMenus returns the stored
 * value as is.
 */
package com.tortano.ui.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 模块设置：所属模块的地址、负责人与联系方式（出错页显示），以及网页菜单
 */
public class WebModuleSettingBean {

    /**
     * 模块地址；只看主机与路径前缀，见 SystemContractImpl.getModuleSetting
     */
    @SerializedName(value = "url", alternate = {"redirect"})
    private String url;
    /**
     * 负责人
     */
    private String fzr;
    /**
     * 联系方式
     */
    private String contact;
    /**
     * Read from "has_menus" or "hasMenus"; stays false when absent.
     */
    @SerializedName(value = "has_menus", alternate = {"hasMenus"})
    private boolean hasMenus = false;
    /**
     * Left null when the JSON has no menus entry.
     */
    private WebMenuBean menus;

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getFzr() {
        return fzr == null ? "" : fzr;
    }

    public String getContact() {
        return contact == null ? "" : contact;
    }

    public boolean isHasMenus() {
        return hasMenus;
    }

    public void setHasMenus(boolean hasMenus) {
        this.hasMenus = hasMenus;
    }

    /**
     * May be null when the module has no menu; setMenu in WebActivitytest checks for that.
     */
    public WebMenuBean getMenus() {
        return menus;
    }

    public void setMenus(WebMenuBean menus) {
        this.menus = menus;
    }
}
