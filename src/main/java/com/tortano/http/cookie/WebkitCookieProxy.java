/*
 * Bridges cookies between OkHttp and the Android WebView cookie store, so both share one session.
 * When OkHttp is used as a CookieJar, saveFromResponse turns response cookies into a header map
 * and passes it to put, which writes each value into the WebView CookieManager and through
 * AgentWebConfig. loadForRequest calls get, which reads the WebView's cookie string for the URL,
 * and then splits that string back into OkHttp cookies. The overridden put and get never call the
 * java.net.CookieManager superclass, so its own store is not used. One instance is shared through
 * getInstance.
 */
package com.tortano.http.cookie;

import com.just.agentweb.AgentWebConfig;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import timber.log.Timber;

/**
 *      cookie同步保存
 */
public class WebkitCookieProxy extends CookieManager implements CookieJar {
    private static final String TAG = WebkitCookieProxy.class.getSimpleName();
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile WebkitCookieProxy mWebkitCookieProxy = null;

    public static WebkitCookieProxy getInstance() {
        if (mWebkitCookieProxy == null) {
            synchronized (WebkitCookieProxy.class) {
                if (mWebkitCookieProxy == null) {
                    mWebkitCookieProxy = new WebkitCookieProxy();
                }
            }
        }
        return mWebkitCookieProxy;
    }

    private android.webkit.CookieManager mWebkitCookieManager;

    private WebkitCookieProxy() {
        this(null, null);
    }

    private WebkitCookieProxy(CookieStore store, CookiePolicy cookiePolicy) {
        super(store, cookiePolicy);
        mWebkitCookieManager = android.webkit.CookieManager.getInstance();
    }

    /**
     * 保存cookie
     */
    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        if (uri == null || responseHeaders == null) {
            return;
        }
        String url = uri.toString();
        for (String headerKey : responseHeaders.keySet()) {
            if (headerKey == null) {
                continue;
            }

            // Every key except "Cookie" (in any case) passes this test. Because saveFromResponse
            // puts the same list under both "Set-Cookie" and "Cookie", each cookie is written
            // once, through the "Set-Cookie" entry.
            if (headerKey.equalsIgnoreCase("Set-Cookie") || !headerKey.equalsIgnoreCase("Cookie")) {
                // 遍历cookies
                for (String headerValue : responseHeaders.get(headerKey)) {
                    // Each value goes both to the WebView manager and to AgentWebConfig, which
                    // keeps the two stores in step for this URL.
                    mWebkitCookieManager.setCookie(url, headerValue);
                    AgentWebConfig.syncCookie(url, headerValue);
                }
            }
        }
    }

    /**
     * 获取webView 的cookie
     */
    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
        // Unlike put, which silently returns on null, get rejects null arguments with an
        // exception.
        if (uri == null || requestHeaders == null) {
            throw new IllegalArgumentException("Argument is null");
        }

        String url = uri.toString();
        // The map is empty when the WebView has no cookie for the URL. Otherwise "Cookie" holds
        // the single header string.
        Map<String, List<String>> map = new HashMap<>();
        String webCookie = AgentWebConfig.getCookiesByUrl(url);
        if (webCookie != null) {
            map.put("Cookie", Arrays.asList(webCookie));
        }
        return map;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        Map<String, List<String>> headers = new HashMap<>();
        /* 将Cookie 序列化*/
        ArrayList<String> rawCookies = new ArrayList<>();
        // Cookie.toString yields a Set-Cookie style string, so its attributes reach the WebView
        // along with the name and value.
        for (Cookie cookie : cookies) {
            rawCookies.add(cookie.toString());
        }

        headers.put("Set-Cookie", rawCookies);
        headers.put("Cookie", rawCookies);


        try {
            // A failure is only logged; the cookies from that response are then not stored.
            put(url.uri(), headers);
        } catch (IOException e) {
            Timber.e(e, TAG, "Error adding cookies through okhttp");
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        ArrayList<Cookie> cookies = new ArrayList<>();

        try {
            /* 将HashMap<String, List< String in get() 对应成 List<Cookie >s以适合Okhttp的使用 */
            Map<String, List<String>> cookieHeaders = get(url.uri(), new HashMap<>());
            for (Map.Entry<String, List<String>> entry : cookieHeaders.entrySet()) {
                for (String s : entry.getValue()) {
                    // The WebView returns all cookies as one string such as "a=1; b=2"; splitting
                    // on ";" gives one name=value piece per cookie. Any piece that Cookie.parse
                    // rejects as null is skipped.
                    String[] splitString = s.split(";");
                    for (String t : splitString) {
                        Cookie cookie = Cookie.parse(url, t);
                        if (cookie != null) {
                            cookies.add(cookie);
                        }
                    }
                }
            }
        } catch (IOException e) {
            Timber.e(e, TAG, "error making cookie!");
        }
        return cookies;
    }

}
