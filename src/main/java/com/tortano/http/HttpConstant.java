/*
 * Holds the string constants for the networking code: header strings written in Name:value form,
 * the production and test hosts, endpoint paths and complete web page addresses. Values that begin
 * with a slash are relative and need a host. Values that begin with a scheme are complete
 * addresses and are opened as they are. URL_PROD points at the same string as URL, so both names
 * always give the same host.
 */
package com.tortano.http;

/**
 * 请求链接
 */
public class HttpConstant {
    /**
     * Used as the name part of HEADER_URL_HOST, so changing it changes that combined string too.
     */
    public static final String KEY = "BaseUrl";
    /**
     * The header name and value are joined by a colon in one string, not kept as two separate
     * fields.
     */
    public static final String HEADER_JSON = "Content-type:application/json;charset=UTF-8";
    public static final String HEADER_X_WWW_FORM_URL_ENCODED = "Content-Type:application/x-www-form-urlencoded";
    /**
     * Shared by URL_PROD and HEADER_URL_HOST, so editing it moves both the production host and the
     * BaseUrl header value.
     */
    public static final String URL = "https://app.school.example";
    /**
     * Example: with KEY BaseUrl this reads BaseUrl: followed by the production host, a single
     * Name:value string.
     */
    public static final String HEADER_URL_HOST = KEY + ":" + URL;
    // 测试地址 域名
    public static final String URL_TEST = "https://test.vendor.example";
    // 正式地址 域名
    public static final String URL_PROD = URL; // 服务器地址

    // 用户登录
    public static final String URL_GET_USER_LOGIN = "/bjutapp/wap/app-login/index";
    /**
     * 最后一次搜索
     */
    public static final String URL_GET_LAST_SEARCH = "/bjutapp/wap/search/get-search-record";

    /**
     * 获取首页信息展示数据
     */
    public static final String URL_GET_HOME_FIXED_APP = "/bjutapp/wap/index/fixed-app";
    /**
     * Requested next to the fixed-app path from the same index prefix; the two together supply the
     * home page data.
     */
    public static final String URL_GET_HOME_FIXED_CONTENT = "/bjutapp/wap/index/fixed-content";
    //轮播图
    public static final String URL_GET_HOME_BANNER = "/bjutapp/wap/index/carouse";
    /**
     * 新闻资讯
     */
    public static final String URL_GET_HOME_NEWS = "/bjutapp/wap/news/top-list";
    //通知公告
    public static final String URL_GET_HOME_NOTIFICATION = "/bjutapp/wap/tzgg/index";
    /**
     * 通知公告新闻资讯模块下的标签列表
     */
    public static final String URL_GET_NEWS_TAG = "/bjutapp/wap/news/lists-tag";
    /**
     * Shares the news prefix with the tag list above; the tags and the list come from separate
     * requests.
     */
    public static final String URL_GET_NEWS_LIST = "/bjutapp/wap/news/news-list";

    /**
     * 获取我的信息数据
     */
    public static final String URL_GET_MINE_INFO = "/bjutapp/wap/user/app-info";


    /**
     * 获取模块信息
     */
    public static final String URL_GET_MODULE_WLIST = "/bjutapp/wap/appsquare/wlist";
    /**
     * Sits under the same appsquare prefix as the module list, as a separate request.
     */
    public static final String URL_GET_MODULE_TIP = "/bjutapp/wap/appsquare/tip";

    // 我的收藏
    public static final String URL_GET_MINE_COLLECT = "/bjutapp/wap/collect/my-collect";

    /**
     * A relative path like the others here, so it only works once joined to a host.
     */
    public static final String URL_GET_UNREAD_MSG = "/bjutapp/wap/msg/unread";

    // 服务中心
    public static final String URL_GET_CENTER_SERVICE = "/bjutapp/wap/service/hot-service";
    // 服务中心、我的收藏 编辑收藏
    public static final String URL_GET_CENTER_EDITE_COLLECT = "/bjutapp/wap/collect/add-collect";

    /**
     * 用户退出系统
     */
    public static final String URL_GET_USER_LOGOUT = "/bjutapp/wap/app-login/logout";
    /**
     * 检测用户登录的条件是否存在
     */
    public static final String URL_GET_CHECK_TOKEN = "/bjutapp/wap/app-login/check";

    /**
     * Sits under the same collect prefix as the my-collect and add-collect paths.
     */
    public static final String URL_GET_CENTER_COLLECT = "/bjutapp/wap/collect/index";

    /**
     * 获取广告条图片
     */
    public static final String URL_GET_CENTER_BANNER = "/bjutapp/wap/index/onestop-carouse";


    // 获取 app配置
    public static final String URL_GET_APP_SETTING = "/bjutapp/wap/default/setting";
    /**
     * Feedback text is saved here, but its images go to the upload path below, which uses a
     * different prefix.
     */
    public static final String URL_POST_SETUP_COMMIT_FEEDBACK = "/bjutapp/wap/feed-back/save";
    /**
     * Under the api prefix rather than the app prefix that most other paths here use.
     */
    public static final String URL_POST_SETUP_FEEDBACK_UPLOAD_IMG = "/api/upload/azupload";

    /**
     * 添加一条搜索记录
     */
    public static final String URL_GET_ADD_SEARCH = "/bjutapp/wap/search/add";

    // 上传日志与错误信息
    public static final String GET_SYSTEM_UPLOAD_APP_LOG = "/api/app/log";
    /**
     * The error counterpart of the log upload path above; both sit under the same app prefix.
     */
    public static final String GET_SYSTEM_UPLOAD_ERROR = "/api/app/error";


    //激活
    public static final String URL_ACTIVATE = "https://uc.school.example/#/register/index";
    //重置密码
    public static final String URL_RESET_PWD = "https://uc.school.example/#/reset/index";
    //app版本更新
    public static final String URL_GET_APP_UPDATE_INFO = "/wap/install-stat/version";
    //下载安装包
    public static final String URL_DOWNLOAD_APP = "https://app.school.example/wap/install-stat/download?id=1";
    //推送版本更新
    public static final String URL_PUSH_INSTALL = "/wap/install-stat/insert";
    /**
     * A complete address, so nothing is joined to it before use.
     */
    public static final String WEB_URL_HOME_SEARCH = "https://app.school.example/site/portalSearch/portalSearch?type=1";
    public static final String WEB_URL_FWXY = "https://app.school.example/site/material/blankdetail?id=6";
    public static final String WEB_URL_YSZC = "https://app.school.example/site/material/blankdetail?id=5";
    public static final String WEB_URL_ANSWER = "https://app.school.example/site/hotissue/index?id=1";
    //登录相关
    public static final String WEB_URL_CAS_1 = "https://cas.school.example/clientredirect?client_name=mc-wx&service=https%3A%2F%2Fwebvpn.school.example%2Fusers%2Fauth%2Fcas%2Fcallback%3Furl";
    public static final String WEB_URL_CAS_2 = "https://webvpn.school.example/https/77726476706e69737468656265737421f3f652d2253a7d44300d8db9d6562d/clientredirect?client_name=mc-wx&service=https%3A%2F%2Fwebvpn.school.example%2Flogin%3Fcas_login%3Dtrue";
    //个人中心应用跳转相关
    public static final String WEB_URL_MESSAGE = "https://app.school.example/site/portalPage/portalInformation";//消息通知
    /**
     * Uses the same production host as URL, but is written out in full instead of being built from
     * URL.
     */
    public static final String WEB_URL_FEEDBACK_HISTORY = "https://app.school.example/site/portalPage/feedbackHistory";//反馈历史
    /**
     * A complete address on a different host from URL, so changing URL does not affect it.
     */
    public static final String WEB_URL_SCHEDULE = "https://webvpn.school.example/https/77726476706e69737468656265737421e0f85388263c2652741d9de29d51367b7cd8/page/msite/mySchedule";//课表
    /**
     * Another complete address on a separate host that has nothing to do with URL.
     */
    public static final String WEB_URL_TODO = "https://portal-443.webvpn.school.example/page/msite/daibanListt";//待办事项
    /**
     * Also a complete address that stays the same when URL is changed.
     */
    public static final String WEB_URL_MINE_CENTER = "https://webvpn.school.example/https/77726476706e69737468656265737421f9f94793693262456a468ca88d1b203b/page/site/m_appCenter";//个人中心

    /**
     * A complete address on the production host, written out in full like the other web pages.
     */
    public static final String WEB_URL_CODE = "https://app.school.example/site/center/qrcode";//二维码
}
