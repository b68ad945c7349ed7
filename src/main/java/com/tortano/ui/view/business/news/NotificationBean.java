package com.tortano.ui.view.business.news;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.pojo.PageBean;
import com.tortano.ui.bean.home.NewsBean;

/**
 * 新闻列表的响应：分页数据在 list 下
 */
public class NotificationBean {

    @SerializedName(value = "list", alternate = {"page"})
    private PageBean<NewsBean> list;

    /**
     * Never null: an absent page gives an empty PageBean.
     */
    public PageBean<NewsBean> getList() {
        return list == null ? new PageBean<>() : list;
    }
}
