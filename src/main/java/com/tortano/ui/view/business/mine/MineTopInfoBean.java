/*
 * Describes one top info row: a title, a value the mine screen can mask, a show flag, and a url
 * and icon. The show flag starts from is_show in the JSON. MineFragment then flips it in place
 * when the eye icon is tapped, so the bean also holds the row's view state until the list is
 * replaced. String getters return "" for null, getModuleBean wraps the title and url into a
 * ModuleBean, and the Parcel methods keep one fixed field order.
 */
package com.tortano.ui.view.business.mine;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;
import com.tortano.ui.bean.ModuleBean;

public class MineTopInfoBean implements Parcelable{
    @SerializedName("type")
    private int type;
    @SerializedName("is_show")
    private boolean isShow;
    private String title;
    private String value;
    @SerializedName("url")
    private String url;
    @SerializedName("icon")
    private String icon;

    public ModuleBean getModuleBean(){
        // Goes through the getters, so nulls become "" and the ModuleBean never receives a null
        // title or address. For example, a row with no url yields a ModuleBean with an empty
        // address.
        return new ModuleBean(getTitle(),getUrl());
    }

    @NonNull
    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getTitle() {
        if (title == null){
            return "";
        }
        return title;
    }

    public void setTitle(String newValue) {
        if (newValue == null){
            title = "";
            return;
        }
        title = newValue;
    }

    public String getValue() {
        if (value == null){
            return "";
        }
        return value;
    }

    public void setValue(String newValue) {
        if (newValue == null){
            value = "";
            return;
        }
        value = newValue;
    }

    public String getUrl() {
        if (url == null){
            return "";
        }
        return url;
    }

    public void setUrl(String newValue) {
        if (newValue == null){
            url = "";
            return;
        }
        url = newValue;
    }

    public String getIcon() {
        if (icon == null){
            return "";
        }
        return icon;
    }

    public void setIcon(String newValue) {
        if (newValue == null){
            icon = "";
            return;
        }
        icon = newValue;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // The flag travels as one byte, 1 for true and 0 for false. Both readers treat any nonzero
        // byte as true.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.value);
        dest.writeString(this.url);
        dest.writeString(this.icon);
    }

    /**
     * Same order as writeToParcel: the int, the flag byte, then the four strings.
     */
    public void readFromParcel(Parcel source) {
        this.type = source.readInt();
        this.isShow = source.readByte() != 0;
        this.title = source.readString();
        this.value = source.readString();
        this.url = source.readString();
        this.icon = source.readString();
    }

    public MineTopInfoBean() {
    }

    /**
     * Used by CREATOR, including when MineInfoBean rebuilds its topInfo list with
     * createTypedArrayList.
     */
    protected MineTopInfoBean(Parcel in) {
        this.type = in.readInt();
        this.isShow = in.readByte() != 0;
        this.title = in.readString();
        this.value = in.readString();
        this.url = in.readString();
        this.icon = in.readString();
    }

    public static final Creator<MineTopInfoBean> CREATOR = new Creator<MineTopInfoBean>() {
        @Override
        public MineTopInfoBean createFromParcel(Parcel source) {
            return new MineTopInfoBean(source);
        }

        @Override
        public MineTopInfoBean[] newArray(int size) {
            return new MineTopInfoBean[size];
        }
    };
}
