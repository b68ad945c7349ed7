package com.tortano.ui.bean.web;

import java.util.Objects;

/**
 * 一次模块访问：账号、模块名称与地址，进入、加载完成与离开的时间（毫秒）。
 * Its Gson form is part of the uploaded log and of its sign.
 */
public class UploadAppInfoLogBean {

    private String account;
    private String name;
    private String url;
    private long startTimeTemp;
    private long finishTime;
    private long exitTime;

    public void setAccount(String account) {
        this.account = account == null ? "" : account;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    public void setStartTimeTemp(long startTimeTemp) {
        this.startTimeTemp = startTimeTemp;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setExitTime(long exitTime) {
        this.exitTime = exitTime;
    }

    /**
     * One visit is one module (name, url) opened at one time, so DataManager replaces the entry of
     * the same visit when its finish or exit time is recorded later.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UploadAppInfoLogBean)) {
            return false;
        }
        UploadAppInfoLogBean other = (UploadAppInfoLogBean) o;
        return startTimeTemp == other.startTimeTemp
                && Objects.equals(name, other.name)
                && Objects.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, url, startTimeTemp);
    }
}
