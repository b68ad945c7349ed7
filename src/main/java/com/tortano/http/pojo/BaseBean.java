/*
 * Generic response envelope that Gson fills from any of several key spellings for the status, the
 * message and the payload. toString writes the object back to JSON with the shared Gson.
 */
package com.tortano.http.pojo;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

import java.io.Serializable;

public class BaseBean<B> implements Serializable {

    /**
     * Whichever of these keys appears in the JSON sets code; if none of them appears, code stays
     * 0.
     */
    @SerializedName(value = "flag", alternate = {"code", "e", "returnCode", "status"})
    private int code;

    @SerializedName(value = "message", alternate = {"msg", "m"})
    private String errorMsg;

    @SerializedName(value = "result", alternate = {"page", "list", "order", "data", "d", "obj"})
    private B data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg == null ? "" : errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        // Null is stored as "", so getErrorMsg returns "" and never null.
        this.errorMsg = (errorMsg == null) ? "" : errorMsg;
    }

    public B getData() {
        return data;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
