/*
 * Builds MainActivity for a logged-in user against TestServer and checks four tabs using the
 * server's JSON data or a per-test answer set before the tab opens. Each test selects a tab
 * through tab(), which waits until the given texts appear in that tab fragment's view. It then
 * clicks items and reads back the ModuleBean in the started intent, the server's request log, Hawk
 * storage, dialogs, toasts and the SmartRefreshLayout state.
 */
package com.tortano.ui.view;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tortano.R;
import com.tortano.TestServer;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.view.business.home.FixAppBean;
import com.tortano.ui.view.login.bean.UserLoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.RecordedRequest;

/** Jobs 6-9: the home, news, apps and service centre tabs of MainActivity with the server's data. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private TestServer mServer;
    private MainActivity mActivity;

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

    /** Visible texts under the view, one a line. */
    public static String texts(View view) {
        // A hidden or gone view adds nothing and its children are skipped, so only on-screen text
        // is compared.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Each TextView adds its text and a newline before its children are walked depth-first, so
        // a date block reads as 25, 2024-09, then the title, one per line.
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * Builds a new MainActivity on every call and keeps it in mActivity for opened().
     */
    private View tab(int index, String... shown) {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) mActivity.findViewById(R.id.main_tab)).getTabAt(index).select();
        // Runs the main looper's pending work from the selection before the fragment is looked up
        // by tag.
        TestServer.idle(0);
        View root = mActivity.getSupportFragmentManager().findFragmentByTag("main_tab_" + index).getView();
        // waitFor gives up silently, so the loop below repeats the check and reports any missing
        // text as the failure message.
        TestServer.waitFor(() -> Arrays.stream(shown).allMatch(texts(root)::contains));
        for (String text : shown) {
            assertTrue(text, texts(root).contains(text));
        }
        return root;
    }

    private ModuleBean opened() {
        // Takes and removes the next started intent and returns its KEY_WEB_CONTENT extra; if no
        // activity was started, this throws NullPointerException.
        return shadowOf(mActivity).getNextStartedActivity().getParcelableExtra("KEY_WEB_CONTENT");
    }

    private int count(String path) throws InterruptedException {
        int count = 0;
        // Drains all recorded requests, waiting up to 200 ms for each and stopping at the first
        // timeout, so a later count sees only newer requests.
        for (RecordedRequest r; (r = mServer.server.takeRequest(200, MILLISECONDS)) != null; ) {
            count += r.getPath().equals(path) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void homeShowsServerDataAndSearches() throws Exception {
        View root = tab(0, "消息(3)", "图书馆", "迎新专题", "校历", "2024-2025学年", "学校召开新学期工作会议", "2024-09-02 10:30",
                "25\n2024-09\n关于国庆节放假安排的通知");
        TextView search = root.findViewById(R.id.search_et);
        assertEquals("图书馆", search.getText().toString());
        // Exactly one token check must have been sent by the time the home tab shows its data.
        assertEquals(1, count("/campusapp/wap/app-login/check"));
        root.findViewById(R.id.msg_count_tv).performClick();
        assertEquals("https://app.campus.example/site/msg/index", opened().getRedirect());

        // The mail button uses the fixed-app data stored under this key, so the click waits for it
        // to be stored.
        TestServer.waitFor(() -> Hawk.contains("KEY_HOME_FIX_APP_DATA"));
        root.findViewById(R.id.mail_tv).performClick();
        TestServer.idle(50);
        // The dialog lists counts from the server data; texts() joins them as label, count, label,
        // count.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("待办\n2\n待阅\n5\n已办"));

        search.setText("食堂");
        // The search action must store the keyword as history and send search/add before opening
        // the search page.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitFor(() -> "食堂".equals(Hawk.get("KEY_HOME_SEARCH_HISTORY_DATA")));
        assertEquals("食堂", Hawk.get("KEY_HOME_SEARCH_HISTORY_DATA"));
        assertEquals(1, count("/campusapp/wap/search/add"));
        ModuleBean bean = opened();
        assertEquals("搜索", bean.getName());
        // The redirect must end with the keyword URL-encoded as UTF-8.
        assertTrue(bean.getRedirect().endsWith("keyword=" + URLEncoder.encode("食堂", "UTF-8")));
    }

    @Test
    public void homeMailWithoutServerFixedAppsOnlyToasts() {
        // A cached entry is stored first; the empty answer below must remove it, and the wait
        // after tab(0) checks for that.
        Hawk.put("KEY_HOME_FIX_APP_DATA", Collections.singletonList(new FixAppBean()));
        // data is an empty object with no fixed-app list.
        mServer.answer("/campusapp/wap/index/fixed-app", "{\"code\":0,\"data\":{}}");
        View root = tab(0);
        TestServer.waitFor(() -> !Hawk.contains("KEY_HOME_FIX_APP_DATA"));
        root.findViewById(R.id.mail_tv).performClick();
        assertEquals("暂无邮箱", ShadowToast.getTextOfLatestToast());
        // No dialog has been shown in this test, so the latest dialog is null.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newsLoadsTagsThenPages() throws Exception {
        // totalPage is 2, so one load-more completes the list; both pages use this template with a
        // different title.
        String page = "{\"code\":0,\"data\":{\"list\":{\"totalPage\":2,\"list\":[{\"title\":\"%s\",\"create_date\":\"2024-09-20 09:00\"}]}}}";
        mServer.answer("/campusapp/wap/news/news-list", String.format(page, "第一页新闻"));
        View root = tab(1, "第一页新闻");
        TabLayout tags = root.findViewById(R.id.news_tab);
        assertEquals(2, tags.getTabCount());
        assertEquals("学校要闻", tags.getTabAt(0).getText().toString());
        assertEquals("通知公告", tags.getTabAt(1).getText().toString());
        // Only one news-list request is sent for the first tag, even though the tags load first.
        assertEquals(1, count("/campusapp/wap/news/news-list"));

        mServer.answer("/campusapp/wap/news/news-list", String.format(page, "第二页新闻"));
        SmartRefreshLayout refresh = root.findViewById(R.id.SmartRefreshLayout);
        // autoLoadMore returns true when it starts loading the next page, which the answer set
        // above fills with the second title.
        assertTrue(refresh.autoLoadMore());
        TestServer.waitFor(() -> texts(root).contains("第二页新闻"));
        // The first page stays above the second, its create_date of 2024-09-20 shown as day,
        // year-month, then title.
        assertTrue(texts(root).contains("20\n2024-09\n第一页新闻"));
        assertEquals(1, count("/campusapp/wap/news/news-list"));
        TestServer.waitFor(() -> refresh.getState() == RefreshState.None);
        // After page 2 of 2 nothing is left to load, so load-more no longer starts.
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void appsShowCategoriesAndTip() {
        // module_ll holds one child per category from the server data, each showing its title
        // followed by its apps.
        ViewGroup modules = tab(2, "校园卡").findViewById(R.id.module_ll);
        assertEquals(2, modules.getChildCount());
        assertEquals("教学服务\n成绩查询\n课表\n", texts(modules.getChildAt(0)));
        assertEquals("生活服务\n校园卡\n", texts(modules.getChildAt(1)));
        // A tip dialog opens with the apps tab; its text must contain the title followed by the
        // message.
        String tip = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(tip, tip.contains("提示\n新版应用广场已上线"));
    }

    @Test
    public void centreJoinsPrefixesAndPagesHotServices() throws Exception {
        mServer.answer("/campusapp/wap/service/hot-service",
                "{\"code\":0,\"data\":{\"totalCount\":2,\"service_hall\":\"https://h\",\"list\":[{\"name\":\"宿舍报修\",\"url\":\"/r\"}]}}");
        // totalCount is 2 but each answer holds one item, so one load-more brings the list to two
        // entries from the same answer.
        View root = tab(3, "宿舍报修", "请假申请", "一站式服务大厅");
        RecyclerView collect = root.findViewById(R.id.collect_rv);
        // The first collected service must open at the full site address with its prefix joined.
        collect.getChildAt(0).performClick();
        assertEquals("https://app.campus.example/site/leave/index", opened().getRedirect());

        SmartRefreshLayout refresh = root.findViewById(R.id.SmartRefreshLayout);
        RecyclerView hot = root.findViewById(R.id.server_rv);
        assertTrue(refresh.autoLoadMore());
        // The second child comes from the load-more page, which repeats the same answer.
        TestServer.waitFor(() -> hot.getChildCount() == 2);
        assertEquals("宿舍报修\n", texts(hot.getChildAt(1)));
        hot.getChildAt(1).performClick();
        assertEquals("https://h/r", opened().getRedirect());
        TestServer.waitFor(() -> refresh.getState() == RefreshState.None);
        // Once totalCount items are shown, further load-more is refused.
        assertFalse(refresh.autoLoadMore());
    }
}
