/*
 * Checks the login-state flow. Resuming SettingActivity must send exactly one token check when the
 * stored user is logged in and none otherwise. The logout button on MainActivity's fifth tab must
 * clear the stored user and start MainActivity, which asks for LoginActivity once. A later
 * checkLogin asks again only after that login screen is destroyed. Each test replaces the stored
 * user through DataManager before any screen is built.
 */
package com.tortano.ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.tortano.R;
import com.tortano.TestServer;
import com.tortano.manager.DataManager;
import com.tortano.manager.OpenActivityManager;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.login.LoginActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Job 3: the token check on a screen's resume (only when logged in) and logout from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class UserModelTest {

    private TestServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        mServer.close();
    }

    private void login(boolean login) {
        UserLoginBean user = new UserLoginBean();
        user.setToken("t");
        user.setLogin(login);
        user.setAccount("20240105");
        DataManager.getInstance().setUserInfoData(user);
    }

    private int resumeRequests(boolean login) {
        login(login);
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).create().start();
        // Lets the requests started by create and start finish first, so the count taken next
        // holds only what resume sends.
        TestServer.idle(200);
        int before = mServer.server.getRequestCount();
        screen.resume();
        // When nothing is sent, waitFor runs its full ten seconds or so before zero is returned.
        TestServer.waitFor(() -> mServer.server.getRequestCount() > before);
        return mServer.server.getRequestCount() - before;
    }

    @Test
    public void checksTokenOnResumeWhenLoggedIn() throws Exception {
        assertEquals(1, resumeRequests(true));
        assertEquals("/campusapp/wap/app-login/check", mServer.server.takeRequest(1, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void sendsNothingOnResumeWhenLoggedOut() {
        assertEquals(0, resumeRequests(false));
    }

    @Test
    public void logoutOnMineTabClearsUser() {
        login(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.main_tab)).getTabAt(4).select();
        // Attaches the selected tab's fragment now, so its view can be found by the tag main_tab_4
        // for the fifth tab.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView()
                .findViewById(R.id.logout_tv).performClick();
        TestServer.waitFor(() -> !DataManager.isLogin());
        assertFalse(DataManager.isLogin());
        // Logout leaves the ticket as an empty string, not null.
        assertEquals("", DataManager.getLoginTicket());

        // the main screen that logout starts asks for login once; closed, it can be asked again
        Intent main = shadowOf(activity).getNextStartedActivity();
        // Builds the MainActivity that logout started, from its own intent, so that its login
        // check runs.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        TestServer.idle(200);
        // loginStarts drains every started intent, so the later call counts only new ones.
        List<Intent> logins = loginStarts();
        assertEquals(1, logins.size());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, logins.get(0)).setup();
        // Destroying the login screen lets checkLogin start a new one; the single new start
        // expected below shows it did.
        login.pause().stop().destroy();
        OpenActivityManager.getInstance().checkLogin();
        assertEquals(1, loginStarts().size());
    }

    /**
     * Drains the application's queue of started intents and keeps only those for LoginActivity;
     * all other intents are discarded.
     */
    private static List<Intent> loginStarts() {
        List<Intent> logins = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns and returns null when none are
        // left, which ends the loop.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (LoginActivity.class.getName().equals(intent.getComponent().getClassName())) {
                logins.add(intent);
            }
        }
        return logins;
    }
}
