package com.tortano.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页右上角菜单：main 是标题栏上的按钮；pull 为 true 时点它弹出 menus 列表，否则直接打开 main 的地址
 */
public class WebMenuBean {

    private WebMenuBean main;
    @SerializedName(value = "isPull", alternate = {"pull"})
    private boolean isPull = false;
    @SerializedName(value = "menus", alternate = {"list"})
    private List<WebMenuBean> menusList;
    private String name;
    private String icon;
    @SerializedName(value = "url", alternate = {"redirect"})
    private String url;

    /**
     * Never null: an absent main gives an empty menu, which shows neither icon nor name.
     */
    public WebMenuBean getMain() {
        return main == null ? new WebMenuBean() : main;
    }

    public boolean isPull() {
        return isPull;
    }

    /**
     * An absent list gives a new empty list that is not stored.
     */
    public List<WebMenuBean> getMenusList() {
        return menusList == null ? new ArrayList<>(0) : menusList;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }
}
