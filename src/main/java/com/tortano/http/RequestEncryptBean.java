/*
 * Holds the parameters of one request body as a flat object. Gson turns it into JSON in toString,
 * using the @SerializedName keys, and it can be passed between Android components as a Parcelable.
 * Most string fields start non-null, and their setters map null to "". id and keyword start null
 * until set. writeToParcel, the Parcel constructor and readFromParcel must list the fields in one
 * identical order, or values land in the wrong fields.
 */
package com.tortano.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;
import com.tortano.manager.DataManager;

import java.util.ArrayList;
import java.util.List;

public class RequestEncryptBean implements Parcelable {

    @SerializedName("xgh")
    private String account = "";
    @SerializedName("username")
    private String userName = "";
    @SerializedName("password")
    private String password = "";
    /**
     * imei and sid are both filled from DataManager's device id each time an instance is built,
     * including through the Parcel constructor before it overwrites them.
     */
    @SerializedName("imei")
    private String imei = DataManager.getInstance().getDeviceId();
    @SerializedName("sid")
    private String sid = DataManager.getInstance().getDeviceId();
    @SerializedName("mobile_type")
    private String mobileType = "android";
    @SerializedName("ticket")
    private String ticket = "";
    @SerializedName("login_ticket")
    private String loginTicket = "";
    @SerializedName("city")
    private String city = "";
    @SerializedName("province")
    private String province = "";
    @SerializedName("del_ids")
    private List<String> delIds = new ArrayList<>();
    @SerializedName("cid")
    private String cId = "";
    /**
     * page and both page sizes are strings, so they appear quoted in the JSON.
     */
    @SerializedName("page")
    private String page = "1";
    /**
     * pageSize (key "pageSize", default "10") and pageSize2 (key "page_size", default "5") are
     * separate keys with separate defaults. Setting one does not change the other.
     */
    @SerializedName("pageSize")
    private String pageSize = "10";
    @SerializedName("page_size")
    private String pageSize2 = "5";
    @SerializedName("app_id")
    private String moduleId = "";
    @SerializedName("type")
    private String collectType = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("url")
    private String url = "";
    @SerializedName("ids")
    private List<String> ids = new ArrayList<>();
    @SerializedName("words")
    private String words = "";
    /**
     * No initializer here, unlike the other strings, so these stay null until a setter or the
     * Parcel sets them. Their getters still report "".
     */
    @SerializedName("id")
    private String id;
    @SerializedName("keyword")
    private String keyword;

    public RequestEncryptBean() {
    }

    /**
     * Reads in the same order writeToParcel writes. userName comes last although it is declared
     * second, so a new field must go at the same position here, in writeToParcel and in
     * readFromParcel.
     */
    protected RequestEncryptBean(Parcel in) {
        account = in.readString();
        password = in.readString();
        imei = in.readString();
        sid = in.readString();
        mobileType = in.readString();
        ticket = in.readString();
        loginTicket = in.readString();
        city = in.readString();
        province = in.readString();
        id = in.readString();
        keyword = in.readString();
        // createStringArrayList returns null when a null list was written, so delIds and ids can
        // be null after this.
        delIds = in.createStringArrayList();
        cId = in.readString();
        page = in.readString();
        pageSize = in.readString();
        pageSize2 = in.readString();
        moduleId = in.readString();
        collectType = in.readString();
        name = in.readString();
        url = in.readString();
        ids = in.createStringArrayList();
        words = in.readString();
        userName = in.readString();
    }

    /**
     * Android rebuilds instances from a Parcel through this CREATOR, which calls the protected
     * constructor.
     */
    public static final Creator<RequestEncryptBean> CREATOR = new Creator<RequestEncryptBean>() {
        @Override
        public RequestEncryptBean createFromParcel(Parcel in) {
            return new RequestEncryptBean(in);
        }

        @Override
        public RequestEncryptBean[] newArray(int size) {
            return new RequestEncryptBean[size];
        }
    };

    /**
     * The account is sent under the key "xgh".
     */
    public RequestEncryptBean(String account) {
        this.account = account;
    }

    /**
     * All other fields keep their defaults, including the device id from DataManager.
     */
    public RequestEncryptBean(String account, String password) {
        this.account = account;
        this.password = password;
    }

    @Override
    public String toString() {
        // Returns the JSON request body rather than a debug string. Its exact form depends on the
        // Gson instance from GsonUtil.
        return GsonUtil.getGson().toJson(this);
    }

    /**
     * Like the other string getters, this reports null as "". Null can still occur after
     * parceling, because the Parcel paths assign without the check.
     */
    public String getPageSize2() {
        return pageSize2 == null ? "" : pageSize2;
    }

    public void setPageSize2(String pageSize2) {
        this.pageSize2 = pageSize2 == null ? "" : pageSize2;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName == null ? "" : userName;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city == null ? "" : city;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public void setProvince(String province) {
        this.province = province == null ? "" : province;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public void setPassword(String password) {
        this.password = password == null ? "" : password;
    }

    public String getAccount() {
        return account == null ? "" : account;
    }

    public void setAccount(String account) {
        this.account = account == null ? "" : account;
    }

    public String getImei() {
        return imei == null ? "" : imei;
    }

    public void setImei(String imei) {
        this.imei = imei == null ? "" : imei;
    }

    public String getSid() {
        return sid == null ? "" : sid;
    }

    public void setSid(String sid) {
        this.sid = sid == null ? "" : sid;
    }

    public String getMobileType() {
        return mobileType == null ? "" : mobileType;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType == null ? "" : mobileType;
    }

    public String getTicket() {
        return ticket == null ? "" : ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket == null ? "" : ticket;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id == null ? "" : id;
    }

    public String getKeyword() {
        return keyword == null ? "" : keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    public String getLoginTicket() {
        return loginTicket == null ? "" : loginTicket;
    }

    public void setLoginTicket(String loginTicket) {
        this.loginTicket = loginTicket == null ? "" : loginTicket;
    }

    /**
     * Returns and stores the list itself, without copying and without the null-to-empty mapping
     * the string fields use.
     */
    public List<String> getDelIds() {
        return delIds;
    }

    public void setDelIds(List<String> delIds) {
        this.delIds = delIds;
    }

    public String getcId() {
        return cId == null ? "" : cId;
    }

    public void setcId(String cId) {
        this.cId = cId == null ? "" : cId;
    }

    public String getPage() {
        return page == null ? "" : page;
    }

    public void setPage(String page) {
        this.page = page == null ? "" : page;
    }

    public String getPageSize() {
        return pageSize == null ? "" : pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize == null ? "" : pageSize;
    }

    public String getModuleId() {
        return moduleId == null ? "" : moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId == null ? "" : moduleId;
    }

    public String getCollectType() {
        return collectType == null ? "" : collectType;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType == null ? "" : collectType;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    /**
     * A null list yields a fresh empty list that is not stored, so adding to the returned list
     * then does not change the bean.
     */
    public List<String> getIds() {
        return ids == null ? new ArrayList<>() : ids;
    }

    /**
     * Appends rather than replaces. setIds("a") followed by setIds("b") leaves ids as ["a","b"].
     */
    public void setIds(String ids) {
        if (this.ids == null) {
            this.ids = new ArrayList<>();
        }
        this.ids.add(ids);
    }

    /**
     * Also appends. With ids ["a"], setIds(["b","c"]) leaves ["a","b","c"]. A null argument makes
     * addAll throw NullPointerException.
     */
    public void setIds(List<String> ids) {
        if (this.ids == null) {
            this.ids = new ArrayList<>();
        }
        this.ids.addAll(ids);
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    public String getWords() {
        return words == null ? "" : words;
    }

    public void setWords(String words) {
        this.words = words == null ? "" : words;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout that the constructor and readFromParcel read back.
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(imei);
        dest.writeString(sid);
        dest.writeString(mobileType);
        dest.writeString(ticket);
        dest.writeString(loginTicket);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeString(id);
        dest.writeString(keyword);
        // writeStringList writes a null list as a marker that createStringArrayList reads back as
        // null.
        dest.writeStringList(delIds);
        dest.writeString(cId);
        dest.writeString(page);
        dest.writeString(pageSize);
        dest.writeString(pageSize2);
        dest.writeString(moduleId);
        dest.writeString(collectType);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeStringList(ids);
        dest.writeString(words);
        dest.writeString(userName);
    }

    /**
     * Overwrites every field of an existing instance in the constructor's order. CREATOR does not
     * call it, so it is used only on an object that already exists.
     */
    public void readFromParcel(Parcel in) {
        account = in.readString();
        password = in.readString();
        imei = in.readString();
        sid = in.readString();
        mobileType = in.readString();
        ticket = in.readString();
        loginTicket = in.readString();
        city = in.readString();
        province = in.readString();
        id = in.readString();
        keyword = in.readString();
        delIds = in.createStringArrayList();
        cId = in.readString();
        page = in.readString();
        pageSize = in.readString();
        pageSize2 = in.readString();
        moduleId = in.readString();
        collectType = in.readString();
        name = in.readString();
        url = in.readString();
        ids = in.createStringArrayList();
        words = in.readString();
        userName = in.readString();
    }
}
