/*
 * Defines string keys for cached module, profile, collection, banner, home-screen and
 * search-history data. Each value equals its own constant name, so keys stay distinct as long as
 * the names do.
 */
package com.tortano.manager;

public class DataKey {

    public static final String KEY_MODULE_WLIST_DATA = "KEY_MODULE_WLIST_DATA";

    public static final String KEY_MODULE_TIP_DATA = "KEY_MODULE_TIP_DATA"; //用户提示确认信息

    public static final String KEY_MINE_COLLECT_DATA = "KEY_MINE_COLLECT_DATA"; //我的收藏

    public static final String KEY_MINE_INFO_DATA = "KEY_MINE_INFO_DATA"; //我的信息

    public static final String KEY_CENTER_IMG_BANNER_DATA = "KEY_CENTER_IMG_BANNER_DATA"; //中心页Banner图片数据

    public static final String KEY_HOME_IMG_BANNER_DATA = "KEY_HOME_IMG_BANNER_DATA"; //主页Banner图片数据

    public static final String KEY_HOME_FIX_APP_DATA = "KEY_HOME_FIX_APP_DATA";//固定应用数据

    public static final String KEY_HOME_FIX_CONTENT_DATA = "KEY_HOME_FIX_CONTENT_DATA";//首页消息代办信息

    public static final String KEY_HOME_NEWS_DATA = "KEY_HOME_NEWS_DATA"; //主页新闻信息

    public static final String KEY_HOME_NOTIFICATION_DATA = "KEY_HOME_NOTIFICATION_DATA"; //主页通知公告数据

    public static final String KEY_HOME_SEARCH_HISTORY_DATA = "KEY_HOME_SEARCH_HISTORY_DATA";//历史搜索信息
}
