/*
 * Holds a column or category parsed by Gson, which accepts "id" or "cid" and "list" or "data" as
 * JSON keys. Its getters turn absent values into empty strings or an empty list, so callers need
 * no null checks.
 */
package com.tortano.ui.view.business.news;

import com.google.gson.annotations.SerializedName;
import com.tortano.ui.bean.ModuleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目（新闻）或分类（应用列表）：编号、名称，以及分类下的模块
 */
public class TagBean {

    @SerializedName(value = "id", alternate = {"cid"})
    private String id;
    private String name;
    @SerializedName(value = "list", alternate = {"data"})
    private List<ModuleBean> list;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * An absent list gives a new empty list that is not stored.
     */
    public List<ModuleBean> getList() {
        return list == null ? new ArrayList<>(0) : list;
    }
}
