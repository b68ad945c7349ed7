package com.tortano;

public final class BuildConfig {

    public static final String APPLICATION_ID = "com.example.campus";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "bgd";
    public static final int VERSION_CODE = 240105;
    public static final String VERSION_NAME = "2.4";
    public static final boolean DEBUG = false;

    public static final boolean UMENG_SHARE_ENABLE = false;
    public static final boolean JG_PUSH_ENABLE = false;
    //ali-push-enable
    public static final boolean ALI_PUSH_ENABLE = true;
    public static final boolean JAVA_SCRIPT_ENABLE = true;
    public static final int ERROR_TOAST_INTERVAL_TIME = 10;
    public static final int ERROR_INTERVAL_TIME = 10;
    // ROOT_DOMAIN
    public static final String ROOT_DOMAIN = "XXXX";
    // JPUSH_PKGNAME
    public static final String JPUSH_PKGNAME = "com.example.campus";
    // JPUSH_APPKEY
    public static final String JPUSH_APPKEY = "000";
    // JPUSH_CHANNEL
    public static final String JPUSH_CHANNEL = "developer-default";
    //push  name
    public static final String PUSH_NAME = "示例学院推送通知";
    //push channel
    public static final String PUSH_CHANNEL = "campusChannel";
    //push push_description
    public static final String PUSH_DESCRIPTION = "示例学院推送通知，建议开启";
    //url
    public static final String BASE_URL = "https://campus.example";
    //md5
    public static final String MD5 = "campus";
    //bugly id
    public static final String BUGLY_ID = "BUGLY_APP_ID_PLACEHOLDER";
    public static final boolean BUGLY_ENABLE = true;
    public static final boolean LOG_ENABLE = false;
    public static final boolean IS_VERIFY_CER = false;
    //agent
    public static final String AGENT = " DemoEai DemoCampusApp/";
    public static final String AGENT_DEBUG = "DemoCampusAppDeveloper/";

}
