/*
 * App module as shown in lists and opened as a web app. Gson fills it from JSON, with redirect
 * also accepted as "url" and isOpen as "is_open" or "isOpen". It can be written to and rebuilt
 * from a Parcel. Its getters turn null strings into "", while isOpen defaults to false, which
 * means login is required.
 */
package com.tortano.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 应用模块：名称、地址，以及列表里显示的数值、图标、图片。
 * Travels to WebActivitytest in an Intent ("KEY_WEB_CONTENT"), so it is Parcelable.
 */
public class ModuleBean implements Parcelable {

    /**
     * 名称
     */
    private String name;
    /**
     * 地址
     */
    @SerializedName(value = "redirect", alternate = {"url"})
    private String redirect;
    /**
     * 角标数值，如未读数
     */
    private String value;
    /**
     * 图标
     */
    private String icon;
    /**
     * 图片
     */
    private String img;
    /**
     * 无需登录即可打开
     */
    @SerializedName(value = "is_open", alternate = {"isOpen"})
    private boolean isOpen = false;

    /**
     * Used by Gson; every field starts null or false.
     */
    public ModuleBean() {

    }

    public ModuleBean(String name, String redirect) {
        this.name = name;
        this.redirect = redirect;
    }

    /**
     * open true lets OpenActivityManager open the module without a login check.
     */
    public ModuleBean(String name, String redirect, boolean open) {
        this.name = name;
        this.redirect = redirect;
        this.isOpen = open;
    }

    /**
     * The getters map null to "", so callers never see null.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        // Null becomes "" here, while the other constructors and Gson may leave null; the getters
        // cover both.
        this.name = name == null ? "" : name;
    }

    public String getRedirect() {
        return redirect == null ? "" : redirect;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them.
     */
    protected ModuleBean(Parcel in) {
        name = in.readString();
        redirect = in.readString();
        value = in.readString();
        icon = in.readString();
        img = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false.
        isOpen = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(redirect);
        dest.writeString(value);
        dest.writeString(icon);
        dest.writeString(img);
        dest.writeByte((byte) (isOpen ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors inside, so 0.
        return 0;
    }

    /**
     * Android requires this static CREATOR field to rebuild the bean from a Parcel; without it
     * unparcelling fails.
     */
    public static final Creator<ModuleBean> CREATOR = new Creator<ModuleBean>() {
        @Override
        public ModuleBean createFromParcel(Parcel in) {
            return new ModuleBean(in);
        }

        @Override
        public ModuleBean[] newArray(int size) {
            return new ModuleBean[size];
        }
    };
}
