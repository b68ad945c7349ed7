/*
 * Exercises the two script objects the web screen registers, "android" and "DeviceInfo". The test
 * calls their methods directly and checks the JavaScript the web view last evaluated: a callback
 * name plus a quoted JSON reply with e, message and, on success, d. setUp opens the screen at the
 * test URL and takes both objects from the shadow web view. GeocoderShadow replaces the platform
 * geocoder, and MediaProvider answers media-store queries. locate, scan and pickFiles each run one
 * round trip: set device state, make the page's call, drive the launched screen or looper, and
 * return what the page gets.
 */
package com.tortano.ui.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tortano.R;
import com.tortano.TestServer;
import com.tortano.manager.DataManager;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.scan.ScanActivity;

import me.rosuh.filepicker.config.FilePickerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Job 15: what the page asks through the "android" and "DeviceInfo" objects gets its result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebActivitytestBridgeTest.GeocoderShadow.class)
public class WebActivitytestBridgeTest {

    /** A geocoder that finds an address at the asked place, unless it is set to fail. */
    @Implements(Geocoder.class)
    public static class GeocoderShadow {
        /**
         * When set, every lookup throws it. It is static, so setUp resets it before each test.
         */
        static IOException sError;
        /**
         * When set and no error is set, lookups return null instead of a list.
         */
        static boolean sNoMatch;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) throws IOException {
            // The error takes precedence over no-match; with neither set, a single address is
            // returned.
            if (sError != null) {
                throw sError;
            }
            if (sNoMatch) {
                return null;
            }
            // The match echoes the asked coordinates, which is why the location reply carries the
            // device's fix unchanged.
            Address address = new Address(Locale.CHINA);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    private final Application mApp = RuntimeEnvironment.getApplication();
    private TestServer mServer;
    private WebActivitytest mActivity;
    private ShadowWebView mWeb;
    /**
     * The script objects as registered under the names the page uses.
     */
    private AndroidInterfaceBgd mAndroid;
    private DeviceInterfaceBgd mDevice;

    /** The device's media store: every picture that is on the disk has id 7. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            // selectionArgs must be non-null and carry the file path first.
            if (new File(selectionArgs[0]).exists()) {
                cursor.addRow(new Object[]{7});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Static shadow flags are cleared because they persist from one test to the next.
        GeocoderShadow.sError = null;
        GeocoderShadow.sNoMatch = false;
        mServer = new TestServer();
        UserLoginBean user = new UserLoginBean();
        user.setToken("t");
        // Token t is what callbackToken is expected to carry as d.
        DataManager.getInstance().setUserInfoData(user);
        mActivity = WebActivitytestTest.open(WebActivitytestTest.URL).get();
        mWeb = shadowOf(WebActivitytestTest.web(mActivity));
        mAndroid = (AndroidInterfaceBgd) mWeb.getJavascriptInterface("android");
        mDevice = (DeviceInterfaceBgd) mWeb.getJavascriptInterface("DeviceInfo");
    }

    @After
    public void tearDown() throws Exception {
        mServer.close();
    }

    private void assertJs(String function, String json) {
        TestServer.idle(0);
        // The expected call is the callback name with the JSON as one quoted and escaped string
        // argument, for example callbackToken("{\"e\":0,...}").
        assertEquals(function + "(" + JSONObject.quote(json) + ")", mWeb.getLastEvaluatedJavascript());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void answersTokenLocationAndScan() throws Exception {
        WebView view = WebActivitytestTest.web(mActivity);
        // From a page on another host the token request produces no JavaScript at all.
        view.loadUrl("https://other.example/page");
        mAndroid.getToken();
        TestServer.idle(0);
        assertNull(mWeb.getLastEvaluatedJavascript());
        // The test URL's host with a query string added is accepted.
        view.loadUrl(WebActivitytestTest.URL + "?tab=2");
        mAndroid.getToken();
        assertJs("callbackToken", "{\"e\":0,\"message\":\"\",\"d\":\"t\"}");

        // The reply gives the last GPS fix as strings, 39.5 and 116.25, after the geocoder shadow
        // matched them.
        assertEquals("callbackLocation(" + JSONObject.quote("{\"e\":0,\"message\":\"\",\"d\":{\"latitude\":\"39.5\",\"longitude\":\"116.25\"}}") + ")", locate());

        // A 240x240 QR image of a URL to decode.
        BitMatrix matrix = new QRCodeWriter().encode("https://app.campus.example/s/1", BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        // Row-major fill: index i maps to x = i % 240 and y = i / 240, so i = 241 is x 1, y 1, and
        // set matrix bits become black pixels.
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % 240, i / 240) ? 0xFF000000 : 0xFFFFFFFF;
        }
        // The scan screen's result is delivered under request code 2000, and the reply's result is
        // the encoded URL.
        mActivity.onActivityResult(2000, Activity.RESULT_OK, scan(pixels));
        assertJs("callbackScan", "{\"e\":0,\"message\":\"\",\"d\":{\"result\":\"https://app.campus.example/s/1\"}}");

        // An all-white picture has no code to find.
        Arrays.fill(pixels, 0xFFFFFFFF);
        Intent blank = scan(pixels);
        // The scan screen marks this failure with result_type 2, which the reply turns into e 1
        // with its message.
        assertEquals(2, blank.getIntExtra("result_type", 0));
        mActivity.onActivityResult(2000, Activity.RESULT_OK, blank);
        assertJs("callbackScan", "{\"e\":1,\"message\":\"无法解析二维码\"}");
    }

    /** The page asks for the place; the device's last fix is 39.5, 116.25. Returns the page's answer. */
    private String locate() {
        // Location and camera permissions are granted so getLocation goes ahead.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.5);
        location.setLongitude(116.25);
        shadowOf(mApp.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        mDevice.getLocation();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time, up to 20, until a location callback is the last
        // script. String.valueOf turns a null last script into "null" rather than throwing.
        for (int i = 0; i < 20 && !String.valueOf(mWeb.getLastEvaluatedJavascript()).startsWith("callbackLocation"); i++) {
            looper.runOneTask();
        }
        return mWeb.getLastEvaluatedJavascript();
    }

    @Test
    public void answersLocationErrorWhenGeocoderFindsNoAddress() {
        // A throwing geocoder gives e 1 with an empty d object.
        GeocoderShadow.sError = new IOException("no network");
        String error = "callbackLocation(" + JSONObject.quote("{\"e\":1,\"message\":\"无法获取位置信息\",\"d\":{}}") + ")";
        assertEquals(error, locate());
        GeocoderShadow.sError = null;
        // A null match gives the same reply as a thrown error.
        GeocoderShadow.sNoMatch = true;
        TestServer.idle(0);
        assertEquals(error, locate());
    }

    /** The page asks for a scan; the camera's picture has these 240x240 pixels. */
    private Intent scan(int[] pixels) throws Exception {
        // The page's scan call starts the scan screen for a result, and that intent builds the
        // real scan screen.
        mDevice.openScan();
        TestServer.idle(0);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(mActivity).getNextStartedActivityForResult().intent).setup().get();
        // The picture is written as scan.jpg in the scan screen's cache dir, which the scan screen
        // is expected to read once the camera returns.
        try (FileOutputStream out = new FileOutputStream(new File(scan.getCacheDir(), "scan.jpg"))) {
            Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the camera started by the scan screen with OK and no data.
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK, null);
        TestServer.waitFor(scan::isFinishing);
        // The scan screen's own result, which the caller passes to the web screen.
        return shadowOf(scan).getResultIntent();
    }

    @Test
    public void setsTopBarMenusAndShares() {
        // isSearch shows the search box, and isClose false makes the close icon INVISIBLE so it
        // keeps its space.
        mAndroid.setTopBar("{\"isSearch\":true,\"isClose\":false}");
        TestServer.idle(0);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.web_search_ll).getVisibility());
        assertEquals(View.INVISIBLE, mActivity.findViewById(R.id.web_close_iv).getVisibility());
        // isRootView false hides the whole title bar.
        mAndroid.setTopBar("{\"isRootView\":false}");
        TestServer.idle(0);
        assertEquals(View.GONE, mActivity.findViewById(R.id.TitleBar).getVisibility());

        // The main menu's name labels the menu view, and clicking it loads its url in this same
        // web view.
        mAndroid.setMenus("{\"main\":{\"name\":\"帮助\",\"url\":\"https://app.campus.example/help\"}}");
        TestServer.idle(0);
        TextView menu = mActivity.findViewById(R.id.web_menus_tv);
        assertEquals("帮助", menu.getText().toString());
        menu.performClick();
        assertEquals("https://app.campus.example/help", mWeb.getLastLoadedUrl());

        // Sharing wraps a SEND intent in a chooser. The text joins content and url with a newline
        // and leaves the title out.
        mAndroid.openShare("{\"title\":\"通知\",\"content\":\"停课\",\"url\":\"https://app.campus.example/n\"}");
        TestServer.idle(0);
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("停课\nhttps://app.campus.example/n", send.getStringExtra(Intent.EXTRA_TEXT));

        // Input that is not JSON is reported with a toast.
        mAndroid.setTopBar("not json");
        TestServer.idle(0);
        assertEquals("无法解析网页传入的参数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void givesPickedPictureAndFilesToThePage() throws Exception {
        // Marks the image request first; the page's file chooser then opens the picture selector
        // with request code 188.
        mAndroid.uploadImage("{\"type\":\"image\",\"isVue\":true}");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the picture selector drops calls in its first 600 ms
        Uri[][] picked = {{Uri.EMPTY}};
        // picked starts non-null, so a null after the result shows the callback was called with
        // null.
        mWeb.getWebChromeClient().onShowFileChooser(WebActivitytestTest.web(mActivity), uris -> picked[0] = uris, null);
        TestServer.idle(0);
        assertEquals(188, shadowOf(mActivity).getNextStartedActivityForResult().requestCode);
        File file = new File(mActivity.getCacheDir(), "a.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("jpg".getBytes());
        }
        LocalMedia media = LocalMedia.create();
        media.setRealPath(file.getPath());
        mActivity.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // In Vue mode the picture goes to androidGetImageData as the exact string built from the
        // file's three bytes, and the chooser callback gets null.
        assertJs("androidGetImageData", "anBn");
        assertNull(picked[0]);

        Uri a = Uri.parse("content://docs/a.txt");
        Uri b = Uri.parse("content://docs/b.pdf");
        // Readable streams for both documents, so the screen can copy them.
        shadowOf(mApp.getContentResolver()).registerInputStream(a, new ByteArrayInputStream("A".getBytes()));
        shadowOf(mApp.getContentResolver()).registerInputStream(b, new ByteArrayInputStream("B".getBytes()));
        Intent chosen = new Intent();
        // The two picked documents arrive as ClipData items, a then b.
        chosen.setClipData(ClipData.newRawUri("", a));
        chosen.getClipData().addItem(new ClipData.Item(b));
        // Each document is copied to a local file that keeps its name and content, and is passed
        // as a file: URI in pick order.
        Uri[] files = pickFiles(Activity.RESULT_OK, chosen);
        assertEquals(2, files.length);
        assertEquals("file", files[0].getScheme());
        assertEquals("a.txt", new File(files[0].getPath()).getName());
        assertEquals("B", new String(Files.readAllBytes(new File(files[1].getPath()).toPath())));
        // A cancelled pick gives the chooser null.
        assertNull(pickFiles(Activity.RESULT_CANCELED, null));
    }

    /** The page asks for files; the system document picker answers the picker screen so. */
    private Uri[] pickFiles(int resultCode, Intent chosen) {
        // Marks the file request; the following chooser call starts the file picker screen with
        // request code 10401.
        mAndroid.uploadFile("{\"type\":\"file\"}");
        TestServer.idle(0);
        // Starts non-null for the same reason as in the picture test.
        Uri[][] picked = {{Uri.EMPTY}};
        mWeb.getWebChromeClient().onShowFileChooser(WebActivitytestTest.web(mActivity), uris -> picked[0] = uris, null);
        TestServer.idle(0);
        ShadowActivity.IntentForResult start = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(10401, start.requestCode);
        // Builds the real picker screen from that intent, then answers the system document picker
        // it started with the given result.
        Activity picker = Robolectric.buildActivity(FilePickerActivity.class, start.intent).setup().get();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), resultCode, chosen);
        TestServer.waitFor(picker::isFinishing);
        // Passed to the web screen under the same request code, as the picker screen's own result.
        mActivity.onActivityResult(10401, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picked[0];
    }

    @Test
    public void givesCameraToThePage() throws Exception {
        // Camera and storage permissions are granted so the video request and capture go ahead.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        String[] answer = {null};
        // A page request for video capture from the test URL; grant records the granted resource
        // and deny records a marker.
        mWeb.getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse(WebActivitytestTest.URL);
            }

            @Override
            public String[] getResources() {
                return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                answer[0] = resources[0];
            }

            @Override
            public void deny() {
                answer[0] = "denied";
            }
        });
        // Granted with exactly the resource that was asked.
        assertEquals(PermissionRequest.RESOURCE_VIDEO_CAPTURE, answer[0]);

        WebView view = WebActivitytestTest.web(mActivity);
        Uri[][] picked = {{Uri.EMPTY}};
        // A capture chooser with an empty accept type gets null at once.
        mWeb.getWebChromeClient().onShowFileChooser(view, uris -> picked[0] = uris, capture(""));
        assertNull(picked[0]);

        TestServer.forgetFileProviderRoots();
        // Registers MediaProvider under authority media, so the lookup for the captured file
        // returns id 7.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        mWeb.getWebChromeClient().onShowFileChooser(view, uris -> picked[0] = uris, capture("image/*"));
        Intent camera = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        // An image accept type starts the camera with an output URI, which the test then writes to
        // as a camera would.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (OutputStream out = mApp.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write("jpg".getBytes());
        }
        shadowOf(mActivity).receiveResult(camera, Activity.RESULT_OK, null);
        // The chooser gets a media documents URI built from id 7, with image%3A7 the encoded form
        // of image:7.
        assertEquals("content://com.android.providers.media.documents/document/image%3A7", picked[0][0].toString());
    }

    /** A file input with capture that accepts this type. */
    private static WebChromeClient.FileChooserParams capture(String type) {
        // Only mode, accept types and the capture flag carry values; the others return null.
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{type};
            }

            @Override
            public boolean isCaptureEnabled() {
                return true;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }

    @Test
    public void uploadsErrorAndShowsErrorPage() throws Exception {
        // The report names an error code, a page name and the page URL.
        mAndroid.uploadError("{\"error_info\":\"500\",\"name\":\"成绩\",\"url\":\"" + WebActivitytestTest.URL + "\"}");
        TestServer.idle(0);
        // The status layout shows as the error page, and the report reaches the server at
        // /api/app/error.
        assertTrue(mActivity.getStatusLayout().isShow());
        assertTrue(WebActivitytestTest.received(mServer, "/api/app/error"));
    }
}
