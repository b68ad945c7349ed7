/*
 * Carries an unread count, read from the JSON key "unread", and a moreUrl, and can be passed
 * through a Parcel or printed as JSON via the shared Gson. The getters and setters turn null into
 * an empty string. Gson and parcel reads assign the fields directly, so the fields themselves may
 * still hold null.
 */
package com.tortano.ui.view.business.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

public class MsgCountBean implements Parcelable {
    public MsgCountBean() {

    }

    @Override
    public String toString(){
        return GsonUtil.getGson().toJson(this);
    }

    @SerializedName("unread")
    private String unReadCount;

    /**
     * Returns "" rather than null, so callers can display or compare the count without a null
     * check.
     */
    public String getUnReadCount() {
        if (unReadCount == null){
            return "";
        }
        return unReadCount;
    }

    public void setUnReadCount(String unReadCount) {
        this.unReadCount = unReadCount == null ? "" : unReadCount;
    }

    private String moreUrl;

    public String getMoreUrl() {
        if (moreUrl == null){
            return "";
        }
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl == null ? "" : moreUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor and in readFromParcel,
        // which both take unReadCount first and moreUrl second.
        dest.writeString(unReadCount);
        dest.writeString(moreUrl);
    }

    public void readFromParcel(Parcel source){
        unReadCount = source.readString();
        moreUrl = source.readString();
    }

    protected MsgCountBean(Parcel in) {
        unReadCount = in.readString();
        moreUrl = in.readString();
    }

    public static final Parcelable.Creator<MsgCountBean> CREATOR = new Parcelable.Creator<MsgCountBean>() {
        @Override
        public MsgCountBean createFromParcel(Parcel source) {
            return new MsgCountBean(source);
        }

        @Override
        public MsgCountBean[] newArray(int size) {
            return new MsgCountBean[size];
        }
    };
}
