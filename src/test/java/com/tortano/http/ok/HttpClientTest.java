/*
 * Checks the interceptor that rewrites requests carrying a BaseUrl header. Each request is
 * addressed to an unreachable host, yet it must reach TestServer with its path and query kept and
 * the header removed. While app.host is set it overrides the header's value; once cleared, the
 * header's own host is used.
 */
package com.tortano.http.ok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tortano.TestServer;

import okhttp3.Request;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** The BaseUrl interceptor: header stripped, request sent to app.host, else to the header's host. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private TestServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        mServer.close();
    }

    private void send(String url, String baseUrl, String path) throws Exception {
        HttpClient.getInstance().getClient().newCall(new Request.Builder().url(url)
                .header("BaseUrl", baseUrl).build()).execute().close();
        RecordedRequest request = mServer.server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals(path, request.getPath());
        assertNull(request.getHeader("BaseUrl"));
    }

    @Test
    public void baseUrlHeaderIsStrippedAndHostReplaced() throws Exception {
        String host = System.getProperty("app.host");
        // The header points elsewhere, so arrival at TestServer shows that app.host takes
        // precedence over it.
        send("http://other.invalid/a/b?c=1", "https://itsapp.university.example", "/a/b?c=1");
        // The host saved above is then passed as the header, so the second request can still
        // arrive after the property is cleared.
        System.clearProperty("app.host");
        send("http://other.invalid/d", host, "/d");
    }
}
