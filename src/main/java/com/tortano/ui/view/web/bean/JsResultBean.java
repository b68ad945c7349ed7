package com.tortano.ui.view.web.bean;

import com.tortano.http.gson.GsonUtil;

/**
 * 回传给网页的结果：e 为 0 表示成功，message 为说明，d 为数据
 */
public class JsResultBean<T> {

    private int e = 0;
    private String message = "";
    private T d;

    public void setE(int e) {
        this.e = e;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    public void setD(T d) {
        this.d = d;
    }

    /**
     * The JSON handed to the page's callback.
     */
    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
