/*
 * Stores one access log and launches SplashActivity, which must upload stored logs to
 * /api/app/log. The test reads requests until that path appears and decodes the form body. It
 * recomputes the MD5 sign over six fields in key order, checks the account and the log content,
 * and waits until the stored list is emptied once the server has answered.
 */
package com.tortano.ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortano.TestServer;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.web.UploadAppInfoLogBean;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** The access-log upload: its sign is the MD5 of the fields the server receives. */
@RunWith(RobolectricTestRunner.class)
public class SystemModelTest {

    private TestServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new TestServer();
        UserLoginBean user = new UserLoginBean();
        user.setAccount("20240105");
        DataManager.getInstance().setUserInfoData(user);
    }

    @After
    public void tearDown() throws Exception {
        mServer.close();
    }

    @Test
    public void accessLogSignIsMd5OfSentFields() throws Exception {
        UploadAppInfoLogBean log = new UploadAppInfoLogBean();
        log.setName("成绩查询");
        // The ? and & in the URL check that the log field is form-encoded, so the & inside it does
        // not split the body when it is parsed below.
        log.setUrl("https://app.campus.example/score?a=1&b=2");
        DataManager.getInstance().setUploadAccessApplicationLog(log);
        Robolectric.buildActivity(SplashActivity.class).setup();
        RecordedRequest request;
        // Splash may send other requests first. Each takeRequest waits up to 5 s, and a null
        // result on timeout would throw at getPath.
        do {
            request = mServer.server.takeRequest(5, TimeUnit.SECONDS);
        } while (!request.getPath().equals("/api/app/log"));
        Map<String, String> f = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            f.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        // The fields are in key-name order: app_version, device_id, device_type, log, sys_version,
        // xgh.
        String signed = f.get("app_version") + f.get("device_id") + f.get("device_type") + f.get("log")
                + f.get("sys_version") + f.get("xgh");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        // %032x restores the leading zeros the BigInteger drops, giving 32 lowercase hex digits.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), f.get("sign"));
        // xgh carries the account stored in setUp.
        assertEquals("20240105", f.get("xgh"));
        assertTrue(f.get("log").contains("成绩查询"));
        TestServer.waitFor(() -> DataManager.getInstance().getUploadAccessApplicationLog().getLog().isEmpty());
        assertTrue(DataManager.getInstance().getUploadAccessApplicationLog().getLog().isEmpty());
    }
}
