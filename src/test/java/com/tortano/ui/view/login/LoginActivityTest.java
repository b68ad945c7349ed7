/*
 * Tests the login screen with a blank user set in DataManager and the account and password fields
 * prefilled. commit optionally ticks the agreement box, presses the login button and returns it
 * for later checks. Without the tick nothing reaches the server and a toast asks for agreement.
 * With the tick, the default server reply logs in, stores the ticket and opens the main screen. A
 * served error code instead shows its message in a dialog and leaves the button disabled until it
 * is restored about a second later.
 */
package com.tortano.ui.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.tortano.R;
import com.tortano.TestServer;
import com.tortano.manager.DataManager;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: login refuses without the agreement, stores a good login, shows a refused one. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private TestServer mServer;
    private LoginActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = new TestServer();
        // A blank user, so each test starts logged out.
        DataManager.getInstance().setUserInfoData(new UserLoginBean());
        mActivity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) mActivity.findViewById(R.id.account_et)).setText("20240105");
        ((TextView) mActivity.findViewById(R.id.pwd_et)).setText("secret");
    }

    @After
    public void tearDown() throws Exception {
        mServer.close();
    }

    private TextView commit(boolean agree) {
        if (agree) {
            // Only this click ticks the box; the unticked test relies on the box starting
            // unticked.
            mActivity.findViewById(R.id.agree_cb).performClick();
        }
        TextView button = mActivity.findViewById(R.id.commit_btn);
        button.performClick();
        return button;
    }

    @Test
    public void untickedAgreementWarnsAndSendsNothing() {
        commit(false);
        // Lets 300 ms of main-looper time pass, so any toast or request from the click has
        // happened before the checks.
        TestServer.idle(300);
        assertEquals("请先阅读《隐私政策》和《服务协议》并同意!", ShadowToast.getTextOfLatestToast());
        // No request at all: the agreement check stops the login before any network call.
        assertEquals(0, mServer.server.getRequestCount());
    }

    @Test
    public void goodLoginStoresUserAndOpensMain() {
        commit(true);
        TestServer.waitFor(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        assertTrue(DataManager.isLogin());
        // The ticket is expected from the server's default login reply for this account.
        assertEquals("ticket-20240105-demo", DataManager.getLoginTicket());
        assertEquals(MainActivity.class.getName(),
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedLoginShowsServerMessageAndResetsButton() {
        // Overrides the login reply with a refusal that carries the message to show.
        mServer.answer("/campusapp/wap/app-login/index", "{\"code\":1,\"message\":\"密码错误\"}");
        TextView button = commit(true);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message_tv);
        assertEquals("密码错误", message.getText().toString());
        // Right after the refusal the button is still disabled and no login is stored.
        assertFalse(button.isEnabled() || DataManager.isLogin());
        // After 1100 ms more the button is enabled again and shows its login label.
        TestServer.idle(1100);
        assertTrue(button.isEnabled());
        assertEquals("登 录", button.getText().toString());
    }
}
