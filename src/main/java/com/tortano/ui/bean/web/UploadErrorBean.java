package com.tortano.ui.bean.web;

import com.google.gson.annotations.SerializedName;
import com.tortano.manager.DataManager;
import com.tortano.other.AppConfig;
import com.tortano.util.EncryptionUtil;

import java.util.Objects;

/**
 * 错误日志：设备信息、错误内容与类型、出错的模块、时间和账号，存于 Hawk，由 SystemModel.uploadError 上传。
 * The JSON names are the form fields of the upload; the page's uploadError may use them or the
 * field names.
 */
public class UploadErrorBean {

    @SerializedName(value = "app_version", alternate = {"appVersion"})
    private String appVersion;
    @SerializedName(value = "device_id", alternate = {"deviceId"})
    private String deviceId;
    @SerializedName(value = "device_type", alternate = {"deviceType"})
    private String deviceType;
    @SerializedName(value = "sys_version", alternate = {"sysVersion"})
    private String sysVersion;
    @SerializedName(value = "xgh", alternate = {"account"})
    private String account;
    @SerializedName(value = "error_info", alternate = {"errorInfo"})
    private String errorInfo;
    @SerializedName(value = "error_type", alternate = {"errorType"})
    private String errorType;
    @SerializedName(value = "name", alternate = {"moduleName"})
    private String moduleName;
    @SerializedName(value = "url", alternate = {"moduleUrl"})
    private String moduleUrl;
    /**
     * 出错时间，毫秒
     */
    @SerializedName(value = "view_time", alternate = {"errorTime"})
    private long errorTime;

    /**
     * Fills the device, version and account fields, and the time with now. Gson uses it too, so a
     * report parsed from the page carries them as well; the page's own values then replace them.
     */
    public UploadErrorBean() {
        appVersion = AppConfig.getVersionName();
        deviceId = DataManager.getInstance().getDeviceId();
        deviceType = "android";
        sysVersion = AppConfig.DEVICE_RELEASE;
        account = DataManager.getAccount();
        errorTime = System.currentTimeMillis();
    }

    public UploadErrorBean(String errorInfo, String errorType, long time) {
        this();
        this.errorInfo = errorInfo;
        this.errorType = errorType;
        this.errorTime = time;
    }

    public String getAppVersion() {
        return appVersion == null ? "" : appVersion;
    }

    public String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    public String getDeviceType() {
        return deviceType == null ? "" : deviceType;
    }

    public String getSysVersion() {
        return sysVersion == null ? "" : sysVersion;
    }

    public String getAccount() {
        return account == null ? "" : account;
    }

    public String getErrorInfo() {
        return errorInfo == null ? "" : errorInfo;
    }

    public String getErrorType() {
        return errorType == null ? "" : errorType;
    }

    public String getModuleName() {
        return moduleName == null ? "" : moduleName;
    }

    public String getModuleUrl() {
        return moduleUrl == null ? "" : moduleUrl;
    }

    public long getErrorTime() {
        return errorTime;
    }

    /**
     * MD5 of the fields with no separators, in the order SystemModel.uploadError sends them:
     * app_version, device_id, device_type, error_info, error_type, name, sys_version, url,
     * view_time, xgh. Worked out on each call, so it always matches the fields.
     */
    public String getSign() {
        return EncryptionUtil.getMd5String(getAppVersion()
                + getDeviceId()
                + getDeviceType()
                + getErrorInfo()
                + getErrorType()
                + getModuleName()
                + getSysVersion()
                + getModuleUrl()
                + getErrorTime()
                + getAccount());
    }

    /**
     * One error is its content, type and time, so DataManager keeps a report once.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UploadErrorBean)) {
            return false;
        }
        UploadErrorBean other = (UploadErrorBean) o;
        return errorTime == other.errorTime
                && Objects.equals(errorInfo, other.errorInfo)
                && Objects.equals(errorType, other.errorType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(errorInfo, errorType, errorTime);
    }
}
