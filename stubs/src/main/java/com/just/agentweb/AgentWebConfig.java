// Stand-in for AgentWebConfig (com.just.agentweb, AgentWeb library): the cookie and cache helpers
// the project calls, over android.webkit.CookieManager and the WebView cache folders. Written for
// this project from its callers (WebkitCookieProxy, DataManager).
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;

import java.io.File;

/**
 * WebView 的 Cookie 与缓存
 */
public final class AgentWebConfig {

    /** WebView 在 cache 目录下的缓存文件夹（各版本的 WebView 用过的名字） */
    private static final String[] WEB_CACHE_DIRS = {"WebView", "org.chromium.android_webview", "webviewCache"};

    private AgentWebConfig() {}

    /**
     * 写入一条 Cookie（Set-Cookie 的格式）
     */
    public static void syncCookie(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);
        cookieManager.flush();
    }

    /**
     * @return 这个地址的 Cookie（"a=1; b=2"），没有时为 null
     */
    public static String getCookiesByUrl(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    public static void removeSessionCookies() {
        CookieManager.getInstance().removeSessionCookies(null);
    }

    /**
     * 过期的 Cookie 由 WebView 自己丢弃（API 21 起），这里只把现有的写入磁盘
     */
    public static void removeExpiredCookies() {
        CookieManager.getInstance().flush();
    }

    public static void removeAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * 删除 WebView 的磁盘缓存
     */
    public static void clearDiskCache(Context context) {
        if (context == null) {
            return;
        }
        for (String name : WEB_CACHE_DIRS) {
            delete(new File(context.getCacheDir(), name));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
