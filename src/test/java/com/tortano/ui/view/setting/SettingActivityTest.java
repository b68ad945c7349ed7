/*
 * Tests the settings, about, clear-cache and feedback screens with a logged-in user and the test
 * server. The public assertTitleBarBack helper is also used by other screens' tests. It checks a
 * screen's title and that the title bar's back view finishes the screen, so tests call it last.
 * click presses a view, lets the main looper run and returns the next started activity, or null if
 * none started. The tests trace cache sizes before and after clearing, a confirm dialog that
 * precedes clearing cookies and logging out, and feedback from type and text through picking,
 * deleting and uploading pictures to the save request.
 */
package com.tortano.ui.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.orhanobut.hawk.Hawk;
import com.tortano.BuildConfig;
import com.tortano.R;
import com.tortano.TestServer;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.view.image.ImageSelectActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.web.WebActivitytest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** Jobs 10-12: settings rows, about (version, links), clearing the caches, and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Origin for which the cookie test sets and reads its cookie.
     */
    private static final String URL = "https://app.campus.example";
    private TestServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new TestServer();
        UserLoginBean user = new UserLoginBean();
        user.setToken("t");
        user.setLogin(true);
        user.setAccount("20240105");
        // Logged in, so the tests can check that clearing files keeps the login while clearing
        // cookies ends it.
        DataManager.getInstance().setUserInfoData(user);
    }

    @After
    public void tearDown() throws Exception {
        mServer.close();
    }

    /** The title bar shows the screen's label, and its back arrow closes the screen. */
    public static void assertTitleBarBack(Activity activity, String label) {
        // Takes the content view's first child as the layout root, and the root's first child as
        // the title bar.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TitleBar bar = (TitleBar) root.getChildAt(0);
        assertEquals(label, bar.getTitle().toString());
        assertFalse(activity.isFinishing());
        // Child 1 of the title bar is taken as its back view, and the finish check depends on that
        // position.
        bar.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Lets posted main-looper work run before the started intent is read.
        TestServer.idle(0);
        // getNextStartedActivity consumes the intent, so each click reads only the screen it
        // started itself.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsOpenClearCacheAndAbout() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(ClearCacheActivity.class.getName(), click(activity, R.id.clear_cache_tv).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(activity, R.id.about_tv).getComponent().getClassName());
    }

    @Test
    public void aboutShowsVersionAndOpensLinks() {
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Only the ending is checked, so any label before the version name passes.
        assertTrue(((TextView) activity.findViewById(R.id.version_tv)).getText().toString().endsWith(BuildConfig.VERSION_NAME));
        int[] ids = {R.id.web_1_tv, R.id.web_2_tv};
        String[] names = {"隐私政策", "服务协议"};
        for (int i = 0; i < 2; i++) {
            Intent intent = click(activity, ids[i]);
            assertEquals(WebActivitytest.class.getName(), intent.getComponent().getClassName());
            ModuleBean bean = intent.getParcelableExtra("KEY_WEB_CONTENT");
            assertEquals(names[i], bean.getName());
            // i = 0 expects a link ending id=5 for the first view, and i = 1 expects id=6.
            assertTrue(bean.getRedirect().endsWith("id=" + (5 + i)));
        }
        assertTitleBarBack(activity, "关于我们");
    }

    @Test
    public void clearsAppFilesAndHomeData() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.png");
        // 4096 bytes in the app cache dir, expected below to show as 4KB.
        Files.write(file.toPath(), new byte[4096]);
        // new char[2048] is all NUL chars, each replaced by 'x', giving 2048 chars of home data,
        // expected below to show as 2KB.
        Hawk.put("KEY_HOME_NEWS_DATA", new String(new char[2048]).replace('\0', 'x'));
        Activity activity = Robolectric.buildActivity(ClearCacheActivity.class).setup().get();
        TextView app = activity.findViewById(R.id.activity_clear_cache_app_tv);
        TextView home = activity.findViewById(R.id.activity_clear_cache_home_tv);
        // Sizes are read at setup, before anything is chosen.
        assertEquals("4KB", app.getText().toString());
        assertEquals("2KB", home.getText().toString());
        // The row clicks select what to clear. The cookie row is not selected here, and the login
        // check below shows it is kept.
        click(activity, R.id.activity_clear_cache_app_ll);
        click(activity, R.id.activity_clear_cache_home_ll);
        click(activity, R.id.activity_clear_cache_commit_btn);
        // Cleared sizes read 0K, a different format from the non-zero sizes above.
        TestServer.waitFor(() -> "0K".equals(app.getText().toString()));
        assertFalse(file.exists());
        assertEquals("0K", app.getText().toString());
        assertFalse(Hawk.contains("KEY_HOME_NEWS_DATA"));
        assertEquals("0K", home.getText().toString());
        // Clearing files and home data does not log out.
        assertTrue(DataManager.isLogin());
        assertTitleBarBack(activity, "清除缓存");
    }

    @Test
    public void clearsCookiesAndLogsOutAfterConfirm() {
        CookieManager.getInstance().setCookie(URL, "sid=1");
        Activity activity = Robolectric.buildActivity(ClearCacheActivity.class).setup().get();
        click(activity, R.id.activity_clear_cache_cookie_ll);
        click(activity, R.id.activity_clear_cache_commit_btn);
        // Still logged in after commit, because the cookie clear waits for the dialog's confirm.
        assertTrue(DataManager.isLogin());
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_confirm_tv).performClick();
        TestServer.idle(0);
        // Confirming clears the origin's cookie, logs out and finishes the screen.
        assertNull(CookieManager.getInstance().getCookie(URL));
        assertFalse(DataManager.isLogin());
        assertTrue(activity.isFinishing());
    }

    private static void clickItem(RecyclerView rv, int position, int id) {
        // Lets pending layout run first, so the view holder at that position is bound before it is
        // looked up.
        TestServer.idle(0);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    @Test
    public void uploadsPicturesThenSendsFeedback() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        // Every upload request is answered with this reply.
        mServer.answer("/api/upload/azupload", "{\"code\":0,\"data\":{\"url\":\"/u/p.png\"}}");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView function = activity.findViewById(R.id.activity_feedback_function_tv);
        TextView advice = activity.findViewById(R.id.activity_feedback_advice_tv);
        TextView confirm = activity.findViewById(R.id.activity_feedback_confirm_tv);
        // Confirm stays disabled until content is entered, and its background has state-dependent
        // drawables.
        assertFalse(confirm.isEnabled());
        assertTrue(confirm.getBackground().isStateful());
        // Choosing the advice type gives it the _s background and leaves function with the _n one.
        advice.performClick();
        assertEquals(R.drawable.a_bg_feedback_s, shadowOf(advice.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.a_bg_feedback_n, shadowOf(function.getBackground()).getCreatedFromResId());
        ((TextView) activity.findViewById(R.id.activity_feedback_content_et)).setText("闪退");
        // Entering content enables confirm while the advice type is chosen.
        assertTrue(confirm.isEnabled());

        RecyclerView rv = activity.findViewById(R.id.activity_feedback_image_rv);
        // Position 0's image, before any picture is picked, starts the image selector for a
        // result.
        clickItem(rv, 0, R.id.item_activity_feedback_content_iv);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            File file = new File(activity.getCacheDir(), name);
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            paths.add(file.getPath());
        }
        // The selector's result carries the three file paths a, b and c under imageList.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("imageList", paths));
        // Deleting position 1 asks for confirmation. After confirming, the adapter holds 3 items,
        // and only a.png and c.png are uploaded later.
        clickItem(rv, 1, R.id.item_activity_feedback_delete_iv);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_confirm_tv).performClick();
        assertEquals(3, rv.getAdapter().getItemCount());

        confirm.performClick();
        // At least three requests, two uploads and the save, plus a toast before the requests are
        // read.
        TestServer.waitFor(() -> mServer.server.getRequestCount() >= 3 && ShadowToast.getTextOfLatestToast() != null);
        for (String name : new String[]{"a.png", "c.png"}) {
            // Requests are taken in order: each upload comes first as multipart carrying its file
            // name, then the save.
            RecordedRequest upload = mServer.server.takeRequest(1, TimeUnit.SECONDS);
            assertEquals("/api/upload/azupload", upload.getPath());
            assertTrue(upload.getHeader("Content-Type").startsWith("multipart/form-data"));
            assertTrue(upload.getBody().readUtf8().contains("filename=\"" + name + "\""));
        }
        assertEquals("/campusapp/wap/feed-back/save", mServer.server.takeRequest(1, TimeUnit.SECONDS).getPath());
        // One uploaded URL per remaining picture.
        assertEquals(2, activity.uploadFileUrlList.size());
        // The success toast is formatted with the chosen type's label.
        assertEquals(activity.getString(R.string.feedback_commit_success, "产品建议"), ShadowToast.getTextOfLatestToast());
        assertTitleBarBack(activity, "意见反馈");
    }
}
