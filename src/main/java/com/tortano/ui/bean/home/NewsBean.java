/*
 * News or notice item parsed by Gson; every string getter turns a missing value into "".
 */
package com.tortano.ui.bean.home;

import com.google.gson.annotations.SerializedName;

/**
 * 新闻、通知
 */
public class NewsBean {

    /**
     * List heading; null becomes "" in getTitle.
     */
    private String title;
    /**
     * 发布时间，格式 yyyy-MM-dd HH:mm
     */
    @SerializedName(value = "create_date", alternate = {"createDate"})
    private String createDate;
    /**
     * 配图，为空时列表只显示文字
     */
    private String picurl;
    /**
     * 详情地址
     */
    @SerializedName(value = "url", alternate = {"redirect"})
    private String url;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getCreateDate() {
        return createDate == null ? "" : createDate;
    }

    public void setCreateDate(String createDate) {
        // Null is stored as "", so the getter and the field agree.
        this.createDate = createDate == null ? "" : createDate;
    }

    public String getPicurl() {
        return picurl == null ? "" : picurl;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }
}
