/*
 * Holds the profile data for the mine screen; Gson fills it from JSON, and it can be moved through
 * a Parcel. String getters return "" in place of null, and the role and topInfo getters return a
 * fresh empty object, so callers can chain calls such as getRole().getAvatar() without null
 * checks. Setters apply the same replacement when given null. The Parcel code writes and reads
 * fields in one fixed order, which writeToParcel, readFromParcel and the Parcel constructor must
 * all keep.
 */
package com.tortano.ui.view.business.mine;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MineInfoBean implements Parcelable {

    @SerializedName("uid")
    private String uId;
    @SerializedName("realname")
    private String realName;
    /**
     * It has no SerializedName, so the JSON key is "sex". A missing key leaves the Java default of
     * 0.
     */
    private int sex;
    /**
     * MineFragment shows this as a text line, and an empty value hides that line.
     */
    private String zzjg;

    /**
     * Parsed from the nested "role" object. It may stay null after parsing, which getRole covers.
     */
    private MineInfoRoleBean role;
    private List<MineTopInfoBean> topInfo;

    @SerializedName("has_timetable")
    private String hasTimeTable;
    @SerializedName("timetable_url")
    private String timeTableUrl;

    @NonNull
    @Override
    public String toString() {
        // Serialises the whole bean, including the nested role and list, with the shared Gson
        // instance.
        return GsonUtil.getGson().toJson(this);
    }

    public String getuId() {
        if (uId == null) {
            return "";
        }
        return uId;
    }

    public void setuId(String newValue) {
        if (newValue == null) {
            uId = "";
            return;
        }
        uId = newValue;
    }

    public String getRealName() {
        if (realName == null) {
            return "";
        }
        return realName;
    }

    public void setRealName(String newValue) {
        if (newValue == null) {
            realName = "";
            return;
        }
        realName = newValue;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int newValue) {
        sex = newValue;
    }

    public String getZzjg() {
        if (zzjg == null) {
            return "";
        }
        return zzjg;
    }

    public void setZzjg(String newValue) {
        if (newValue == null) {
            zzjg = "";
            return;
        }
        zzjg = newValue;
    }

    /**
     * A null role yields a new empty bean on each call rather than a stored one, so changes made
     * to the returned object are not kept.
     */
    public MineInfoRoleBean getRole() {
        if (role == null) {
            return new MineInfoRoleBean();
        }
        return role;
    }

    public void setRole(MineInfoRoleBean newValue) {
        if (newValue == null) {
            role = new MineInfoRoleBean();
            return;
        }
        role = newValue;
    }

    /**
     * Like getRole, a null list gives a new empty list each time. Items added to it are not stored
     * in the bean.
     */
    public List<MineTopInfoBean> getTopInfo() {
        if (topInfo == null) {
            return new ArrayList<>();
        }
        return topInfo;
    }

    public void setTopInfo(List<MineTopInfoBean> newValue) {
        if (newValue == null) {
            topInfo = new ArrayList<>();
            return;
        }
        topInfo = newValue;
    }

    public String getHasTimeTable() {
        if (hasTimeTable == null) {
            return "";
        }
        return hasTimeTable;
    }

    public void setHasTimeTable(String newValue) {
        if (newValue == null) {
            hasTimeTable = "";
            return;
        }
        hasTimeTable = newValue;
    }

    public String getTimeTableUrl() {
        if (timeTableUrl == null) {
            return "";
        }
        return timeTableUrl;
    }

    public void setTimeTableUrl(String newValue) {
        if (newValue == null) {
            timeTableUrl = "";
            return;
        }
        timeTableUrl = newValue;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and read back as null, so the getters' null handling
        // still applies after a round trip.
        dest.writeString(this.uId);
        dest.writeString(this.realName);
        dest.writeInt(this.sex);
        dest.writeString(this.zzjg);
        // writeParcelable records the class name, so the reader must pass a class loader that can
        // find MineInfoRoleBean. A null role comes back null.
        dest.writeParcelable(this.role, flags);
        // The reading side needs MineTopInfoBean.CREATOR for this list. A null list is read back
        // as null.
        dest.writeTypedList(this.topInfo);
        dest.writeString(this.hasTimeTable);
        dest.writeString(this.timeTableUrl);
    }

    /**
     * Refills an existing instance in the same order as writeToParcel. Changing the order here
     * without the other two places misreads every later field.
     */
    public void readFromParcel(Parcel source) {
        this.uId = source.readString();
        this.realName = source.readString();
        this.sex = source.readInt();
        this.zzjg = source.readString();
        this.role = source.readParcelable(MineInfoRoleBean.class.getClassLoader());
        this.topInfo = source.createTypedArrayList(MineTopInfoBean.CREATOR);
        this.hasTimeTable = source.readString();
        this.timeTableUrl = source.readString();
    }

    public MineInfoBean() {
    }

    /**
     * Used by CREATOR. Its read order must match writeToParcel exactly.
     */
    protected MineInfoBean(Parcel in) {
        this.uId = in.readString();
        this.realName = in.readString();
        this.sex = in.readInt();
        this.zzjg = in.readString();
        this.role = in.readParcelable(MineInfoRoleBean.class.getClassLoader());
        this.topInfo = in.createTypedArrayList(MineTopInfoBean.CREATOR);
        this.hasTimeTable = in.readString();
        this.timeTableUrl = in.readString();
    }

    public static final Creator<MineInfoBean> CREATOR = new Creator<MineInfoBean>() {
        @Override
        public MineInfoBean createFromParcel(Parcel source) {
            return new MineInfoBean(source);
        }

        @Override
        public MineInfoBean[] newArray(int size) {
            return new MineInfoBean[size];
        }
    };
}
