/*
 * Carries the role part of the profile: the account number, the badge text and role type, and the
 * avatar address. Gson parses it as the "role" object nested inside MineInfoBean, and it travels
 * through a Parcel inside that bean. Getters and setters swap null for "", so MineFragment can
 * pass the results to TextUtils.isEmpty or a string switch directly.
 */
package com.tortano.ui.view.business.mine;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

public class MineInfoRoleBean  implements Parcelable {

    private String number;
    private String identity;
    @SerializedName("identity_id")
    private String identityId;
    /**
     * Kept as text, so the fragment compares it with "1" and "2" as strings rather than numbers.
     */
    @SerializedName("role_type")
    private String roleType;
    /**
     * An empty value makes the fragment load its placeholder drawable instead of an image.
     */
    private String avatar;

    @NonNull
    @Override
    public String toString() {
        // Serialises the role with the shared Gson instance for logging or display.
        return GsonUtil.getGson().toJson(this);
    }

    public String getNumber() {
        if (number == null){
            return "";
        }
        return number;
    }

    public void setNumber(String newValue) {
        if (newValue == null){
            number = "";
            return;
        }
        number = newValue;
    }

    public String getIdentity() {
        if (identity == null){
            return "";
        }
        return identity;
    }

    public void setIdentity(String newValue) {
        if (newValue == null){
            identity = "";
            return;
        }
        identity = newValue;
    }

    public String getIdentityId() {
        if (identityId == null){
            return "";
        }
        return identityId;
    }

    public void setIdentityId(String newValue) {
        if (newValue == null){
            identityId = "";
            return;
        }
        identityId = newValue;
    }

    /**
     * Returning "" rather than null keeps the fragment's switch on this value from throwing. ""
     * falls to its default branch and hides the badge.
     */
    public String getRoleType() {
        if (roleType == null){
            return "";
        }
        return roleType;
    }

    public void setRoleType(String newValue) {
        if (newValue == null){
            roleType = "";
            return;
        }
        roleType = newValue;
    }

    public String getAvatar() {
        if (avatar == null){
            return "";
        }
        return avatar;
    }

    public void setAvatar(String newValue) {
        if (newValue == null){
            avatar = "";
            return;
        }
        avatar = newValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings in a fixed order. The Parcel constructor and readFromParcel read them back
        // in this same order.
        dest.writeString(this.number);
        dest.writeString(this.identity);
        dest.writeString(this.identityId);
        dest.writeString(this.roleType);
        dest.writeString(this.avatar);
    }

    /**
     * Refills an existing instance. The read order must stay identical to writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.number = source.readString();
        this.identity = source.readString();
        this.identityId = source.readString();
        this.roleType = source.readString();
        this.avatar = source.readString();
    }

    public MineInfoRoleBean() {
    }

    /**
     * Called through CREATOR, including when MineInfoBean reads its role back with readParcelable.
     */
    protected MineInfoRoleBean(Parcel in) {
        this.number = in.readString();
        this.identity = in.readString();
        this.identityId = in.readString();
        this.roleType = in.readString();
        this.avatar = in.readString();
    }

    public static final Creator<MineInfoRoleBean> CREATOR = new Creator<MineInfoRoleBean>() {
        @Override
        public MineInfoRoleBean createFromParcel(Parcel source) {
            return new MineInfoRoleBean(source);
        }

        @Override
        public MineInfoRoleBean[] newArray(int size) {
            return new MineInfoRoleBean[size];
        }
    };
}
