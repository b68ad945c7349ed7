/*
 * Tests where the splash screen routes at start. start builds the splash activity, waits until it
 * has started another screen and is finishing, and returns that screen's intent. The app's init is
 * checked first: Hawk is built and the push notification channel exists. A blank user is then sent
 * to login, while a user with a token and the login flag set goes to the main tabs.
 */
package com.tortano.ui.view.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import com.orhanobut.hawk.Hawk;
import com.tortano.BuildConfig;
import com.tortano.TestServer;
import com.tortano.manager.DataManager;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.login.LoginActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the start opens login when logged out and the tabs when logged in, after the app's init. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private TestServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new TestServer();
        // Blank user by default; opensMainWhenLoggedIn replaces it before calling start.
        DataManager.getInstance().setUserInfoData(new UserLoginBean());
    }

    @After
    public void tearDown() throws Exception {
        mServer.close();
    }

    private Intent start() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Reads the intent only once the splash has both started its next screen and finished
        // itself.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null && activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensLoginWhenLoggedOutAfterInit() {
        // Checked before any splash is built, so this init happens when the application is
        // created, not in the splash.
        assertTrue(Hawk.isBuilt());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(BuildConfig.PUSH_CHANNEL));
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void opensMainWhenLoggedIn() {
        UserLoginBean user = new UserLoginBean();
        user.setToken("ticket");
        user.setLogin(true);
        DataManager.getInstance().setUserInfoData(user);
        assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());
    }
}
