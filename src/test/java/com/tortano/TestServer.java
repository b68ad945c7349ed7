package com.tortano;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Test helper: a MockWebServer on a loopback port that answers each path with the server
 * stand-in's data (stubs/server/data.json) unless a test sets its own answer, and that the app
 * reaches through the app.host setting. It records every request it receives.
 */
public class TestServer {

    /** The recording server itself: takeRequest(), getRequestCount(). */
    public final MockWebServer server = new MockWebServer();

    private final JsonObject mData;
    private final Map<String, String> mAnswers = new ConcurrentHashMap<>();

    public TestServer() throws Exception {
        mData = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().split("\\?")[0];
                String body = mAnswers.containsKey(path) ? mAnswers.get(path)
                        : mData.has(path) ? mData.get(path).toString() : "{\"code\":0}";
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        forgetFileProviderRoots();
        server.start();
        System.setProperty("app.host", server.url("/").toString().replaceAll("/$", ""));
    }

    /** FileProvider keeps in a static cache the roots of the folders of the test that first used it. */
    public static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Answers the path with this JSON from now on. */
    public void answer(String path, String json) {
        mAnswers.put(path, json);
    }

    public void close() throws java.io.IOException {
        System.clearProperty("app.host");
        server.shutdown();
    }

    /** Lets the main looper run (and the app's background requests finish) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
        }
        idle(0);
    }

    public static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
