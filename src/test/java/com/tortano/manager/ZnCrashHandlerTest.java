/*
 * Follows a crash from start to finish. The default uncaught-exception handler is called directly,
 * and it must store the error in DataManager, start UploadErrorActivity in its :crash process and
 * kill the current process. The captured intent then launches UploadErrorActivity, whose report
 * must reach TestServer at /api/app/error with a sign equal to the MD5 of the other fields. A
 * click on its layout must start SplashActivity.
 */
package com.tortano.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.tortano.R;
import com.tortano.TestServer;
import com.tortano.ui.view.error.UploadErrorActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.splash.SplashActivity;
import com.tortano.util.EncryptionUtil;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Job 13: a crash is logged, reported from UploadErrorActivity, and a tap restarts the app. */
@RunWith(RobolectricTestRunner.class)
public class ZnCrashHandlerTest {

    private TestServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new TestServer();
        DataManager.getInstance().setUserInfoData(new UserLoginBean());
    }

    @After
    public void tearDown() throws Exception {
        mServer.close();
    }

    @Test
    public void crashIsLoggedUploadedAndRestarts() throws Exception {
        // Calling the handler on the test thread avoids a real crash; ShadowProcess records the
        // kill instead of ending the JVM.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
        assertTrue(DataManager.getInstance().getErrorLog().get(0).getErrorInfo().contains("boom"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UploadErrorActivity.class.getName(), intent.getComponent().getClassName());
        // The activity's declared process name must be the package name plus :crash, so the report
        // runs in a separate process from the one that was killed.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ":crash",
                RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).processName);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        UploadErrorActivity activity = Robolectric.buildActivity(UploadErrorActivity.class, intent).setup().get();
        // The report is sent in the background after setup, so this waits until the server has
        // counted a request.
        TestServer.waitFor(() -> mServer.server.getRequestCount() > 0);
        RecordedRequest request = mServer.server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/api/app/error", request.getPath());
        Map<String, String> f = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            // A limit of 2 keeps any = inside a value, and each value is then URL-decoded.
            String[] kv = pair.split("=", 2);
            f.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        assertTrue(f.get("error_info").contains("java.lang.RuntimeException: boom"));
        assertEquals("unexpectedexit", f.get("error_type"));
        // The fields are joined in alphabetical key order with no separator, and the hex MD5 must
        // equal sign. A missing field would add the text null to the string.
        assertEquals(EncryptionUtil.getMd5String(f.get("app_version") + f.get("device_id") + f.get("device_type")
                + f.get("error_info") + f.get("error_type") + f.get("name") + f.get("sys_version") + f.get("url")
                + f.get("view_time") + f.get("xgh")), f.get("sign"));

        // Clicking this layout is what restarts the app at SplashActivity.
        activity.findViewById(R.id.activity_upload_error_fl).performClick();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
