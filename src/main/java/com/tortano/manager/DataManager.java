/*
 * Keeps login state, device id, system and app settings, and the access and error logs in Hawk
 * key-value storage. The constructor initialises Hawk if needed and copies user fields into static
 * variables, so the static getters answer without reading storage; setUserInfoData keeps those
 * copies in step. Getters for stored beans create and save a default when nothing is stored.
 * clearUserInfo wipes web cookies and storage plus all Hawk data, resets the cached login state
 * and opens MainActivity. The static getters return defaults until getInstance has run once.
 */
package com.tortano.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebStorage;

import com.just.agentweb.AgentWebConfig;
import com.orhanobut.hawk.Hawk;
import com.tortano.other.AppConfig;
import com.tortano.push.ali.ALiPushManager;
import com.tortano.ui.bean.sys.AppSettingBean;
import com.tortano.ui.bean.sys.SystemInfoBean;
import com.tortano.ui.bean.web.UploadAppInfoBean;
import com.tortano.ui.bean.web.UploadAppInfoLogBean;
import com.tortano.ui.bean.web.UploadErrorBean;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;

import java.util.ArrayList;
import java.util.List;

public class DataManager {
    public static final String OAUTH_APP_ID = "YOUR_OAUTH_APP_ID";
    public static final String OAUTH_SECRET = "YOUR_OAUTH_SECRET";
    public static final String OAUTH_URL = "https://ids.campus.example/authserver";
    public static final String USER_AGENT = "ExampleCampusApp";
    public static final String USER_TYPE_TEACHER = "1";
    public static final String USER_TYPE_STUDENT = "2";
    public static final String USER_TYPE_FRIEND = "3";
    public static final String USER_TYPE_DEFAULT = "4";
    public static final int USER_TYPE_SEX_NONE = 0;
    public static final int USER_TYPE_SEX_MAN = 1;
    public static final int USER_TYPE_SEX_WOMEN = 2;
    public static final String MESSAGE_CHANGE = "MESSAGE_CHANGE";
    /**
     * Prefixed storage keys keep this class's Hawk entries apart from other keys in the same
     * store.
     */
    private final String KEY_DEVICE_ID = "DATAMANAGER_KEY_DEVICE_ID";
    //用户信息值
    private final String KEY_XD_USER_DATA = "DataManager_KEY_XD_USER_DATA";
    //系统设置信息
    private final String KEY_SYS_SETTING_DATA = "DataManager_KEY_SYS_SETTING_DATA";
    private final String KEY_UPLOAD_ACCESS_APPLICATION = "DataManager_KEY_UPLOAD_ACCESS_APPLICATION";
    //错误日志信息
    private final String KEY_ERROR_LOG = "DataManager_KEY_ERROR_LOG";

    //app配置信息
    private final String KEY_APP_SETTING_DATA = "DataManager_KEY_APP_SETTING_DATA";
    //是否登录
    private static boolean isLogin = false;
    //账户
    private static String account = "0";
    //角色：老师/学生/家长
    private static String roleType = USER_TYPE_DEFAULT;
    //登录ticket
    private static String loginTicket = "";
    //设备标识
    private static String deviceId = "";
    private static volatile DataManager mDataManager = null;

    /**
     * Hawk is built from the application before any read. Each getUserInfoData call reads storage,
     * and on first run it saves a default UserLoginBean.
     */
    private DataManager() {
        if (!Hawk.isBuilt()) {
            Hawk.init(ActivityManager.getInstance().getApplication()).build();
        }
        isLogin = getUserInfoData().isLogin();
        account = getUserInfoData().getAccount();
        roleType = getUserInfoData().getRoleType();
        loginTicket = getUserInfoData().getToken();
        deviceId = getDeviceId();
    }

    public static DataManager getInstance() {
        if (mDataManager == null) {
            synchronized (DataManager.class) {
                if (mDataManager == null) {
                    mDataManager = new DataManager();
                }
            }
        }
        return mDataManager;
    }

    public static boolean isLogin() {
        return isLogin;
    }

    public static String getAccount() {
        return account == null ? "0" : account;
    }

    public static String getRoleType() {
        return roleType == null ? USER_TYPE_DEFAULT : roleType;
    }

    public static String getLoginTicket() {
        return loginTicket == null ? "" : loginTicket;
    }

    /**
     * 保存设备标识
     */
    public void setDeviceId(String deviceId) {
        Hawk.put(KEY_DEVICE_ID, deviceId);
    }

    /**
     * 获取设备标识，首次生成后持久保存
     */
    public String getDeviceId() {
        // Lookup order: memory, then Hawk, then a new id from AppConfig built with the top
        // activity and saved. Later calls return the in-memory value.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Hawk.get(KEY_DEVICE_ID, "");
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = AppConfig.getDeviceId(ActivityManager.getInstance().getTopActivity());
            setDeviceId(deviceId);
        }
        return deviceId;
    }

    /**
     * 保存用户信息，为 null 时清除用户信息
     */
    public void setUserInfoData(UserLoginBean bean) {
        // A null bean leads to clearUserInfo, which deletes all storage and opens MainActivity.
        // Otherwise the static cache is refreshed, with the token read back from storage through
        // getUserInfoData.
        Hawk.put(KEY_XD_USER_DATA, bean);
        if (bean == null) {
            clearUserInfo();
        } else {
            isLogin = bean.isLogin();
            account = bean.getAccount();
            roleType = bean.getRoleType();
            loginTicket = getUserInfoData().getToken();
        }
    }

    /**
     * 获取用户信息
     */
    public UserLoginBean getUserInfoData() {
        UserLoginBean bean = Hawk.get(KEY_XD_USER_DATA);
        // A missing bean is replaced by a default that is saved through setUserInfoData, which
        // also resets the static cache from it.
        if (null == bean) {
            bean = new UserLoginBean();
            setUserInfoData(bean);
        }
        return bean;
    }

    public void setSysInfoData(SystemInfoBean bean) {
        // Null is stored as an empty bean, so getSysInfoData finds a value afterwards.
        Hawk.put(KEY_SYS_SETTING_DATA, bean == null ? new SystemInfoBean() : bean);
    }

    public SystemInfoBean getSysInfoData() {
        SystemInfoBean bean = Hawk.get(KEY_SYS_SETTING_DATA);
        if (null == bean) {
            bean = new SystemInfoBean();
            setSysInfoData(bean);
        }
        return bean;
    }

    public void setUploadAccessApplicationLog(UploadAppInfoLogBean log) {
        UploadAppInfoBean bean = getUploadAccessApplicationLog();
        // Removes the first equal entry, then inserts the new one at index 0, so the latest access
        // comes first. Example: [A, B, C] plus B becomes [B, A, C]. The whole bean is rewritten to
        // storage.
        for (int i = 0; i < bean.getLog().size(); i++) {
            if (bean.getLog().get(i).equals(log)) {
                bean.getLog().remove(i);
                break;
            }
        }
        bean.getLog().add(0, log);
        Hawk.put(KEY_UPLOAD_ACCESS_APPLICATION, bean);
    }

    public UploadAppInfoBean getUploadAccessApplicationLog() {
        UploadAppInfoBean bean = Hawk.get(KEY_UPLOAD_ACCESS_APPLICATION);
        // The first call builds a header with app version, device id, device type, device model
        // and an empty log list, and saves it at once.
        if (null == bean) {
            bean = new UploadAppInfoBean();
            bean.setAppVersion(AppConfig.getVersionName());
            bean.setDeviceId(getDeviceId());
            bean.setDeviceType("android");
            bean.setSysVersion(AppConfig.getDeviceModel());
            bean.setLog(new ArrayList<>());
            Hawk.put(KEY_UPLOAD_ACCESS_APPLICATION, bean);
        }
        return bean;
    }

    public void clearUploadAccessApplicationLog() {
        Hawk.delete(KEY_UPLOAD_ACCESS_APPLICATION);
    }

    public void setErrorLog(UploadErrorBean bean) {
        List<UploadErrorBean> errorBeans = getErrorLog();
        if (null == errorBeans) {
            errorBeans = new ArrayList<>();
        }
        // Same move-to-front rule as the access log: adding X to [Y, X] gives [X, Y].
        for (int i = 0; i < errorBeans.size(); i++) {
            if (errorBeans.get(i).equals(bean)) {
                errorBeans.remove(i);
                break;
            }
        }
        errorBeans.add(0, bean);
        Hawk.put(KEY_ERROR_LOG, errorBeans);
    }

    public List<UploadErrorBean> getErrorLog() {
        List<UploadErrorBean> list = Hawk.get(KEY_ERROR_LOG);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setErrorLogList(List<UploadErrorBean> list) {
        // Replaces the whole stored error list.
        Hawk.put(KEY_ERROR_LOG, list);
    }

    /**
     * 清除配置信息
     */
    public void clearUserInfo() {
        // Clears web session, expired and all cookies, the disk cache and web storage before the
        // stored data.
        AgentWebConfig.removeSessionCookies();
        AgentWebConfig.removeExpiredCookies();
        AgentWebConfig.clearDiskCache(ActivityManager.getInstance().getApplication());
        AgentWebConfig.removeAllCookies();
        WebStorage.getInstance().deleteAllData();
        // Deletes every Hawk key, including device id, settings and logs, not only user data. The
        // in-memory deviceId is kept, so getDeviceId still returns it.
        Hawk.deleteAll();
        isLogin = false;
        account = "0";
        roleType = USER_TYPE_DEFAULT;
        loginTicket = "";
        if (AppConfig.isALiPushEnable()) {
            ALiPushManager.getInstance().deleteAlias();
        }
        // After the reset, MainActivity is started from the current top activity.
        Intent intent = new Intent(ActivityManager.getInstance().getTopActivity(), MainActivity.class);
        ActivityManager.getInstance().getTopActivity().startActivity(intent);

    }

    /**
     * 保存app配置信息
     */
    public void setAppSettingData(AppSettingBean settingBean) {
        // Null is stored as a default bean, so getAppSettingData finds a value afterwards.
        Hawk.put(KEY_APP_SETTING_DATA, settingBean == null ? new AppSettingBean() : settingBean);
    }

    /**
     * 获取app配置信息
     */
    public AppSettingBean getAppSettingData() {
        AppSettingBean appSettingBean = Hawk.get(KEY_APP_SETTING_DATA);
        if (null == appSettingBean) {
            appSettingBean = new AppSettingBean();
            setAppSettingData(appSettingBean);
        }
        return appSettingBean;
    }
}
