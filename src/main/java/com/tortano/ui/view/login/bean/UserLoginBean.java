/*
 * Holds the logged-in user. Gson fills it from the login response, mapping login_ticket, xgh and
 * role_type onto token, account and roleType, while the login state, fingerprint flag and gesture
 * password are set locally. Every String getter returns an empty string for null, and every String
 * setter stores an empty string instead of null. The object is Parcelable so it can move between
 * Android components. The parcel constructor and readFromParcel must read fields in exactly the
 * order writeToParcel writes them.
 */
package com.tortano.ui.view.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

/**
 * 用户登录
 */
public class UserLoginBean implements Parcelable {

    /**
     * 用户授权凭证
     */
    @SerializedName("login_ticket")
    private String token;
    /**
     * 姓名
     */
    private String name;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 账号
     */
    @SerializedName("xgh")
    private String account;
    /**
     * 密码
     */
    private String password;
    /**
     * 身份类别
     */
    @SerializedName("role_type")
    private String roleType = "4";
    /**
     * 身份
     */
    private String role;

    /**
     * 用户的jwt鉴权认证
     */
    private String jwt;
    /**
     * 当前用户登录状态，非后台返回
     */
    private boolean isLogin = false;

    /**
     * 是否设置了指纹密码，非后台返回
     */
    private boolean isSetFingerPassword = false;
    /**
     * 手势密码，非后台返回
     */
    private String gestureLockPassword = "";

    /**
     * Has no SerializedName, so Gson matches it to a JSON key named tokenId; it is also carried in
     * the parcel.
     */
    private String tokenId;

    public String getToken() {
        // Never null to callers, even when Gson or the parcel left the field null.
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        // Stores "" for null, so the field itself holds no null after a setter call.
        this.token = token == null ? "" : token;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar == null ? "" : avatar;
    }

    public String getAccount() {
        return account == null ? "" : account;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public void setPassword(String password) {
        this.password = password == null ? "" : password;
    }

    public void setAccount(String account) {
        this.account = account == null ? "" : account;
    }

    public String getRoleType() {
        return roleType == null ? "" : roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType == null ? "" : roleType;
    }

    public String getRole() {
        return role == null ? "" : role;
    }

    public void setRole(String role) {
        this.role = role == null ? "" : role;
    }

    public String getJwt() {
        return jwt == null ? "" : jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt == null ? "" : jwt;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isSetFingerPassword() {
        return isSetFingerPassword;
    }

    /**
     * Returns this so calls can chain, e.g. setSetFingerPassword(true).setGestureLockPassword(p)
     * on one bean.
     */
    public UserLoginBean setSetFingerPassword(boolean setFingerPassword) {
        isSetFingerPassword = setFingerPassword;
        return this;
    }

    public String getGestureLockPassword() {
        return gestureLockPassword == null ? "" : gestureLockPassword;
    }

    public UserLoginBean setGestureLockPassword(String gestureLockPassword) {
        this.gestureLockPassword = gestureLockPassword == null ? "" : gestureLockPassword;
        return this;
    }

    public String getTokenId() {
        return tokenId == null ? "" : tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId == null ? "" : tokenId;
    }

    @Override
    public String toString() {
        // Uses the shared Gson from GsonUtil, so the printed keys follow the SerializedName
        // mappings, e.g. token appears as login_ticket.
        return GsonUtil.getGson().toJson(this);
    }

    /**
     * Gson builds instances through this no-arg constructor, so field defaults such as roleType
     * "4" and isLogin false stay in place when the JSON lacks those keys.
     */
    public UserLoginBean() {

    }

    /**
     * Reads in the order writeToParcel wrote; any mismatch would shift values into the wrong
     * fields. readString can return null here, which the getters still turn into "".
     */
    protected UserLoginBean(Parcel in) {
        token = in.readString();
        name = in.readString();
        avatar = in.readString();
        account = in.readString();
        password = in.readString();
        roleType = in.readString();
        role = in.readString();
        tokenId = in.readString();
        // Each boolean travels as one byte: writeToParcel writes 1 or 0, and any nonzero byte
        // reads back as true.
        isLogin = in.readByte() != 0;
        isSetFingerPassword = in.readByte() != 0;
        gestureLockPassword = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout: token, name, avatar, account, password, roleType,
        // role, tokenId, then the two flag bytes and the gesture password.
        dest.writeString(token);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(roleType);
        dest.writeString(role);
        dest.writeString(tokenId);
        dest.writeByte((byte) (isLogin ? 1 : 0));
        dest.writeByte((byte) (isSetFingerPassword ? 1 : 0));
        dest.writeString(gestureLockPassword);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is reported.
        return 0;
    }

    /**
     * Parcelable requires this field; Android calls createFromParcel to rebuild a bean and
     * newArray to allocate arrays of them.
     */
    public static final Creator<UserLoginBean> CREATOR = new Creator<UserLoginBean>() {
        @Override
        public UserLoginBean createFromParcel(Parcel in) {
            return new UserLoginBean(in);
        }

        @Override
        public UserLoginBean[] newArray(int size) {
            return new UserLoginBean[size];
        }
    };

    /**
     * Refills an existing instance in the same field order as the parcel constructor, overwriting
     * every field that the parcel carries.
     */
    public void readFromParcel(Parcel in) {
        token = in.readString();
        name = in.readString();
        avatar = in.readString();
        account = in.readString();
        password = in.readString();
        roleType = in.readString();
        role = in.readString();
        tokenId = in.readString();
        isLogin = in.readByte() != 0;
        isSetFingerPassword = in.readByte() != 0;
        gestureLockPassword = in.readString();
    }
}
