/*
 * Builds the headers for a request: a user agent, two fixed marker headers, and authorization-str.
 * That last header carries the JSON form of this bean, the current time and login ticket,
 * encrypted by HttpUtil.requestEncrypt. The bean itself is a two-field holder that can also be
 * passed as a Parcelable.
 */
package com.tortano.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;
import com.tortano.manager.DataManager;
import com.tortano.other.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaderEncryptBean implements Parcelable {
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("ticket")
    private String ticket;

    /**
     * Each call takes a new timestamp, so authorization-str differs from call to call. If
     * encryption fails the header is still present, with the value "".
     */
    public static Map<String, Object> getHeaders() {
        Map<String, Object> headers = new HashMap<>(4);

        headers.put("User-Agent", AppConfig.getUserAgent());
        headers.put("from-eai", "1");
        headers.put("x-requested-with", "XMLHttpRequest");

        // Example: at 1000 ms with ticket "t1", the encrypted text is the JSON holding timestamp
        // "1000" and ticket "t1".
        RequestHeaderEncryptBean requestBean = new RequestHeaderEncryptBean(System.currentTimeMillis(), DataManager.getLoginTicket());
        headers.put("authorization-str", HttpUtil.requestEncrypt(requestBean.toString()));

        return headers;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    public RequestHeaderEncryptBean() {
    }

    /**
     * Stores the millisecond time as a decimal string. A null ticket becomes "".
     */
    public RequestHeaderEncryptBean(long timestamp, String ticket) {
        this.setTimestamp(String.valueOf(timestamp));
        this.setTicket(ticket);
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp == null ? "" : timestamp;
    }

    public String getTicket() {
        return ticket == null ? "" : ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket == null ? "" : ticket;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timestamp);
        dest.writeString(this.ticket);
    }

    /**
     * Reads the two strings in the order writeToParcel writes them.
     */
    protected RequestHeaderEncryptBean(Parcel in) {
        this.timestamp = in.readString();
        this.ticket = in.readString();
    }

    public static final Parcelable.Creator<RequestHeaderEncryptBean> CREATOR = new Parcelable.Creator<RequestHeaderEncryptBean>() {
        @Override
        public RequestHeaderEncryptBean createFromParcel(Parcel source) {
            return new RequestHeaderEncryptBean(source);
        }

        @Override
        public RequestHeaderEncryptBean[] newArray(int size) {
            return new RequestHeaderEncryptBean[size];
        }
    };
}
