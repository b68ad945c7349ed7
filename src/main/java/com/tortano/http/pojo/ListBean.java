/*
 * Holds up to three lists from one response, under the keys "list", "middle" and "fixed_app".
 */
package com.tortano.http.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListBean<B> {
    @SerializedName(value = "list")
    List<B> list;
    @SerializedName(value = "middle")
    List<B> middle;
    @SerializedName(value = "fixed_app")
    List<B> fixedApp;
    /**
     * Returns a new empty list when "list" was absent, so callers can iterate without a null
     * check.
     */
    public List<B> getList() {
        return list == null? new ArrayList<B>(0) : list;
    }

    public void setList(List<B> list) {
        this.list = list;
    }

    public List<B> getMiddleList() {
        return middle == null ? new ArrayList<B>(0) : middle;
    }

    public void setMiddleList(List<B> list) {
        this.middle = list;
    }
    /**
     * Unlike the other two getters, this one returns null when "fixed_app" was absent.
     */
    public List<B> getFixedApp() {
        return fixedApp;
    }

    public void setFixedApp(List<B> fixedApp) {
        this.fixedApp = fixedApp;
    }
}
