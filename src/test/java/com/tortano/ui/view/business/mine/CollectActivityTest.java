/*
 * Drives the collect screen under Robolectric against the test server. setUp logs a user in
 * through DataManager and seeds one cached entry in Hawk. start builds the activity and checks
 * that this entry is already in the adapter right after create. Each test then resumes the screen
 * and waits on the server's reply. One test follows a fetched list through an item click into the
 * web screen, then serves an empty list that swaps the list for the empty view. The other serves
 * an error code and checks that the cached entry stays while the server's message is toasted.
 */
package com.tortano.ui.view.business.mine;

import static com.tortano.ui.view.MainTabsTest.texts;
import static com.tortano.ui.view.setting.SettingActivityTest.assertTitleBarBack;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.tortano.R;
import com.tortano.TestServer;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.web.WebActivitytest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Job 5: the collect screen shows the cached list, then the server's, opens an item, or shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    /**
     * Server path of the collect list. The first test never calls answer() for it, so its default
     * reply is what yields the two fetched rows.
     */
    private static final String PATH = "/campusapp/wap/collect/my-collect";

    private TestServer mServer;
    private ActivityController<CollectActivity> mController;
    private RecyclerView mList;

    @Before
    public void setUp() throws Exception {
        // Created before any screen is built, so requests made during create already reach it;
        // tearDown closes it.
        mServer = new TestServer();
        UserLoginBean user = new UserLoginBean();
        user.setToken("t");
        user.setLogin(true);
        user.setAccount("20240105");
        DataManager.getInstance().setUserInfoData(user);
        // The cached list the screen reads at create; the assertion in start() expects this entry
        // at position 0.
        Hawk.put("KEY_MINE_COLLECT_DATA", Collections.singletonList(new ModuleBean("缓存应用", "https://c")));
    }

    private void start() {
        mController = Robolectric.buildActivity(CollectActivity.class).create();
        mList = mController.get().findViewById(R.id.collect_rv);
        // Checked before start/resume, so the cached entry must be shown without waiting on the
        // server.
        assertEquals("缓存应用", ((CollectAdapter) mList.getAdapter()).getItem(0).getName());
        mController.start().resume().visible();
    }

    @After
    public void tearDown() throws Exception {
        mServer.close();
    }

    @Test
    public void showsFetchedListOpensItemThenEmptyView() {
        start();
        TestServer.waitFor(() -> texts(mList).contains("空闲教室"));
        // The cached entry is gone from the texts, so the served list replaces the cached one
        // rather than being appended to it.
        assertEquals("教务\n成绩查询\n教务\n空闲教室\n", texts(mList));
        // Child 1 is the row whose item the next assertions expect, named 空闲教室 with its room page
        // as redirect.
        mList.getChildAt(1).performClick();
        Intent intent = shadowOf(mController.get()).getNextStartedActivity();
        assertEquals(WebActivitytest.class.getName(), intent.getComponent().getClassName());
        ModuleBean bean = intent.getParcelableExtra("KEY_WEB_CONTENT");
        assertEquals("空闲教室", bean.getName());
        assertEquals("https://app.campus.example/site/room/index", bean.getRedirect());

        // From here the server answers with an empty list, and pause then resume makes the screen
        // fetch again, which the empty-view check relies on.
        mServer.answer(PATH, "{\"code\":0,\"data\":{\"list\":[]}}");
        mController.pause().resume();
        View empty = mController.get().findViewById(R.id.empty_ll);
        TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // An empty answer hides the list instead of keeping the old rows.
        assertEquals(View.GONE, mList.getVisibility());
        // Called last, because the back click finishes the activity.
        assertTitleBarBack(mController.get(), "我的收藏");
    }

    @Test
    public void failedFetchKeepsCachedListAndToasts() {
        // Set before start so the very first fetch gets the error code and message.
        mServer.answer(PATH, "{\"code\":1,\"message\":\"收藏加载失败\"}");
        start();
        TestServer.waitFor(() -> "收藏加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏加载失败", ShadowToast.getTextOfLatestToast());
        // The failed fetch leaves the cached entry as the only row and the list still visible.
        assertEquals("缓存应用\n", texts(mList));
        assertEquals(View.VISIBLE, mList.getVisibility());
    }
}
