package com.tortano.ui.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortano.R;
import com.tortano.TestServer;
import com.tortano.http.gson.GsonUtil;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** Job 14: the web module opens with the login headers, title, menu, back/close and access log. */
@RunWith(RobolectricTestRunner.class)
public class WebActivitytestTest {

    static final String URL = "https://app.campus.example/site/score/list";
    private TestServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new TestServer();
        UserLoginBean user = new UserLoginBean();
        user.setToken("t");
        user.setLogin(true);
        user.setAccount("20240105");
        DataManager.getInstance().setUserInfoData(user);
    }

    @After
    public void tearDown() throws Exception {
        mServer.close();
    }

    static ActivityController<WebActivitytest> open(String url) {
        Intent intent = new Intent().putExtra("KEY_WEB_CONTENT", new ModuleBean("成绩", url));
        return Robolectric.buildActivity(WebActivitytest.class, intent).setup();
    }

    static WebView web(WebActivitytest activity) {
        LinearLayout root = activity.findViewById(R.id.web_root_ll);
        return (WebView) root.getChildAt(root.getChildCount() - 1);
    }

    private void splash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestServer.waitFor(() -> !DataManager.getInstance().getAppSettingData().getModules().isEmpty());
    }

    @Test
    public void loadsModuleWithHeadersTitleMenuBackAndClose() {
        splash();
        WebActivitytest activity = open(URL).get();
        ShadowWebView web = shadowOf(web(activity));
        assertEquals(URL, web.getLastLoadedUrl());
        assertEquals("t", web.getLastAdditionalHttpHeaders().get("login_ticket"));
        assertEquals("t", web.getLastAdditionalHttpHeaders().get("token"));
        TextView title = activity.findViewById(R.id.web_title_tv);
        assertEquals("成绩", title.getText().toString());
        TextView menu = activity.findViewById(R.id.web_menus_tv);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals("更多", menu.getText().toString());

        ((AndroidInterfaceBgd) web.getJavascriptInterface("android")).setTitle("成绩查询");
        TestServer.idle(0);
        assertEquals("成绩查询", title.getText().toString());

        web.setCanGoBack(true);
        activity.findViewById(R.id.web_back_iv).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.web_close_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hidesMenuOfOtherModuleAndFinishesWithoutModule() {
        splash();
        assertEquals(View.INVISIBLE, open("https://other.example/site/score").get().findViewById(R.id.web_menus_tv).getVisibility());
        assertTrue(Robolectric.buildActivity(WebActivitytest.class).setup().get().isFinishing());
    }

    @Test
    public void keepsAccessLogOnLoadAndStopThenStartSendsIt() throws Exception {
        ActivityController<WebActivitytest> controller = open(URL);
        WebView view = web(controller.get());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        TestServer.idle(0);
        String log = GsonUtil.getGson().toJson(DataManager.getInstance().getUploadAccessApplicationLog().getLog());
        assertTrue(log, log.contains(URL) && log.contains("\"exitTime\":0"));
        controller.pause().stop();
        log = GsonUtil.getGson().toJson(DataManager.getInstance().getUploadAccessApplicationLog().getLog());
        assertFalse(log, log.contains("\"exitTime\":0"));
        assertEquals(1, DataManager.getInstance().getUploadAccessApplicationLog().getLog().size());

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(received(mServer, "/api/app/log"));
    }

    /** Whether the server gets a request on the path (waits up to 5 s for each request). */
    static boolean received(TestServer server, String path) throws InterruptedException {
        for (RecordedRequest r; (r = server.server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().startsWith(path)) {
                return true;
            }
        }
        return false;
    }
}
