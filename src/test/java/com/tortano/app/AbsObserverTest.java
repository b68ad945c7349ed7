/*
 * Drives a real login through UserContractImpl against a fresh TestServer and checks which message
 * reaches the view's onError when the call cannot connect and when its body cannot be parsed. Each
 * test installs an empty stored user first, and every message the view receives is collected in
 * mErrors.
 */
package com.tortano.app;

import static org.junit.Assert.assertEquals;

import com.tortano.TestServer;
import com.tortano.manager.DataManager;
import com.tortano.ui.controller.IUserContract;
import com.tortano.ui.controller.impl.UserContractImpl;
import com.tortano.ui.view.login.bean.UserLoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** AbsObserver: a network failure or an unreadable body reaches the view's onError. */
@RunWith(RobolectricTestRunner.class)
public class AbsObserverTest {

    private TestServer mServer;
    /**
     * Filled by the view callback; loginError reads only the first entry, so any later error from
     * the same login is ignored.
     */
    private final List<String> mErrors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mServer = new TestServer();
        DataManager.getInstance().setUserInfoData(new UserLoginBean());
    }

    @After
    public void tearDown() throws Exception {
        mServer.close();
    }

    private String loginError() {
        UserContractImpl presenter = new UserContractImpl();
        presenter.attachView(new IUserContract.IView() {
            @Override
            public void onError(String message) {
                mErrors.add(message);
            }
        });
        presenter.userLogin("20240105", "secret");
        // waitFor gives up after about 200 rounds of 50 ms each; if no error has arrived by then,
        // get(0) throws IndexOutOfBoundsException.
        TestServer.waitFor(() -> !mErrors.isEmpty());
        return mErrors.get(0);
    }

    @Test
    public void networkFailureGoesToOnError() throws Exception {
        // Shutting the server down while app.host still points at its port makes the login's
        // connection fail.
        mServer.server.shutdown();
        assertEquals("网络连接失败，请检查网络设置", loginError());
    }

    @Test
    public void unreadableBodyGoesToOnError() {
        // HTML instead of JSON lets the HTTP call succeed while the body cannot be parsed.
        mServer.answer("/campusapp/wap/app-login/index", "<html>500</html>");
        assertEquals("数据解析失败", loginError());
    }
}
