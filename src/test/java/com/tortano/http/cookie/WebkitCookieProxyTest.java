/*
 * Sends requests through the app's shared HttpClient to a local MockWebServer and checks that
 * cookies move both ways between it and the WebView CookieManager. A Set-Cookie from the server
 * must become visible to CookieManager and be sent back. A cookie set in CookieManager must go out
 * on the next request, while one without a value is left out.
 */
package com.tortano.http.cookie;

import static org.junit.Assert.assertEquals;

import android.webkit.CookieManager;

import com.tortano.http.ok.HttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Job 17: the app's HTTP client and the WebView share cookies through WebkitCookieProxy. */
@RunWith(RobolectricTestRunner.class)
public class WebkitCookieProxyTest {

    private final MockWebServer mServer = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
    }

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
    }

    /** Sends a request through the app's client; returns the Cookie header the server got. */
    private String send(MockResponse response) throws Exception {
        mServer.enqueue(response);
        HttpClient.getInstance().getClient().newCall(new Request.Builder().url(mServer.url("/")).build()).execute().close();
        // execute() is synchronous, so the request is already recorded and takeRequest returns at
        // once.
        return mServer.takeRequest().getHeader("Cookie");
    }

    @Test
    public void serverCookieReachesWebViewAndIsSentBackOnce() throws Exception {
        send(new MockResponse().addHeader("Set-Cookie", "sid=abc; Path=/"));
        assertEquals("sid=abc", CookieManager.getInstance().getCookie(mServer.url("/").toString()));
        // An exact match means the cookie appears only once in the header.
        assertEquals("sid=abc", send(new MockResponse()));
    }

    @Test
    public void webCookieWithoutValueIsLeftOut() throws Exception {
        // A cookie string with no = has no value; the expected header holds only sid=abc, so this
        // one must be dropped.
        CookieManager.getInstance().setCookie(mServer.url("/").toString(), "flag");
        CookieManager.getInstance().setCookie(mServer.url("/").toString(), "sid=abc");
        assertEquals("sid=abc", send(new MockResponse()));
    }
}
