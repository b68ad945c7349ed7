package com.tortano.ui.bean.sys;

import com.google.gson.annotations.SerializedName;
import com.tortano.ui.bean.WebModuleSettingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * app配置信息：各模块的设置（负责人、联系方式、菜单），按模块地址查找
 */
public class AppSettingBean {

    @SerializedName(value = "modules", alternate = {"list"})
    private List<WebModuleSettingBean> modules;

    /**
     * An absent list gives a new empty list that is not stored.
     */
    public List<WebModuleSettingBean> getModules() {
        return modules == null ? new ArrayList<>(0) : modules;
    }
}
