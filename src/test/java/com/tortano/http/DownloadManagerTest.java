/*
 * Runs DownloadManager twice from a real AboutActivity against a private MockWebServer. The first
 * download must be saved in the public Downloads folder under the title plus the served file name,
 * post a notification and start a viewer. The second finds no app able to open its file and must
 * only toast. Storage, the storage permission and FileProvider's cached roots are set up before
 * the activity is built, so the file lands in folders this test controls.
 */
package com.tortano.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;

import com.tortano.TestServer;
import com.tortano.manager.DataManager;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.setting.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Job 16: a download takes the served file name, posts its notification and opens the file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void savesServedNameNotifiesAndOpensFile() throws Exception {
        DataManager.getInstance().setUserInfoData(new UserLoginBean());
        // Clears FileProvider's static root cache so the URI for the saved file is built from this
        // test's storage folders, not from an earlier test's.
        TestServer.forgetFileProviderRoots();
        ShadowEnvironment.addExternalDir("sdcard");
        // Points the public directories at the shadow external storage, so DIRECTORY_DOWNLOADS
        // below resolves inside it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        try (MockWebServer server = new MockWebServer()) {
            // Responses are handed out one per request in enqueue order, so the first two requests
            // get this file and later ones get the plain bodies. The header's fileName is what the
            // saved name ends with.
            MockResponse file = new MockResponse().setHeader("Content-Disposition", "attachment;fileName=report.pdf").setBody("%PDF");
            server.enqueue(file);
            server.enqueue(file);
            server.enqueue(new MockResponse().setBody("?"));
            server.enqueue(new MockResponse().setBody("?"));
            server.start();
            // The title becomes the prefix of the saved name: 月报 plus report.pdf gives the
            // 月报report.pdf checked after the block.
            DownloadManager.getInstance().download(activity, server.url("/f").toString(), "月报");
            // peekNextStartedActivity leaves the viewer intent queued, so the assertions after the
            // server is closed can still take it.
            TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

            // no app opens a file of unknown type
            shadowOf(activity.getApplication()).checkActivities(true);
            // With checkActivities(true), startActivity throws for an intent that no activity
            // resolves, and that is what sends this download to the toast.
            DownloadManager.getInstance().download(activity, server.url("/g").toString(), "数据");
            TestServer.waitFor(() -> "没有可以打开该文件的应用".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("没有可以打开该文件的应用", ShadowToast.getTextOfLatestToast());
        }
        // Checked after the try block has closed the server; the file was written during the first
        // download.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "月报report.pdf");
        assertTrue(saved.exists());
        // Only the first notification posted is inspected.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("下载完成", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertTrue(open.getData().getPath().endsWith(saved.getName()));
    }
}
