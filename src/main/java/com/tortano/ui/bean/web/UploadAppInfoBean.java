package com.tortano.ui.bean.web;

import com.tortano.manager.DataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用访问日志：设备信息加上一列访问记录，存于 Hawk，由 SystemModel.uploadAppInfo 上传
 */
public class UploadAppInfoBean {

    private String appVersion;
    private String deviceId;
    private String deviceType;
    private String sysVersion;
    private List<UploadAppInfoLogBean> log;

    public String getAppVersion() {
        return appVersion == null ? "" : appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion == null ? "" : appVersion;
    }

    public String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId == null ? "" : deviceId;
    }

    public String getDeviceType() {
        return deviceType == null ? "" : deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType == null ? "" : deviceType;
    }

    public String getSysVersion() {
        return sysVersion == null ? "" : sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion == null ? "" : sysVersion;
    }

    /**
     * Never null, and the list returned is the stored one, so DataManager edits it in place.
     */
    public List<UploadAppInfoLogBean> getLog() {
        if (log == null) {
            log = new ArrayList<>();
        }
        return log;
    }

    public void setLog(List<UploadAppInfoLogBean> log) {
        this.log = log;
    }

    /**
     * 上传时的账号（xgh）：nothing sets it on this bean, so it is the account logged in now ("0"
     * when logged out).
     */
    public String getAccount() {
        return DataManager.getAccount();
    }
}
