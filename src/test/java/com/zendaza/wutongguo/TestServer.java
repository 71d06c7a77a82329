package com.zendaza.wutongguo;

import android.os.Looper;

import com.zendaza.wutongguo.utils.SharePreferenceManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * The server's stand-in for tests: okhttp's MockWebServer on one loopback port per JVM, which the
 * app reaches through the wutongguo.server setting. Replies are given per path; unknown paths get "[]".
 */
public class TestServer {
    private static int port;
    private final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> replies = new ConcurrentHashMap<>();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    public TestServer() throws IOException {
        freshPreferences();
        synchronized (TestServer.class) {
            if (port == 0) {
                String given = System.getProperty("wutongguo.test.port");
                if (given == null) {
                    try (ServerSocket s = new ServerSocket(0)) { given = String.valueOf(s.getLocalPort()); }
                    System.setProperty("wutongguo.test.port", given);
                }
                port = Integer.parseInt(given);
            }
        }
        System.setProperty("wutongguo.server", "http://127.0.0.1:" + port);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath().split("\\?")[0];
                String action = request.getHeader("SOAPAction");
                MockResponse r = action == null ? null : replies.get((path + " " + action.replaceAll(".*/|\"", "")).toLowerCase());
                if (r == null) r = replies.get(path.toLowerCase());
                return r != null ? r : new MockResponse().setBody("[]");
            }
        });
        server.start(port);
    }

    /** SharePreferenceManager keeps the first test's preferences in a static: bind it to this test's application. */
    private static void freshPreferences() {
        try {
            java.lang.reflect.Field f = SharePreferenceManager.class.getDeclaredField("preferenceManager");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        SharePreferenceManager.init(RuntimeEnvironment.getApplication());
        // FileProvider caches its roots, which lie in each test's own folder, in a static map too.
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Answers every request to this path (any case, any query) with this body; "/X.asmx Method" answers that SOAP method. */
    public TestServer reply(String path, String body) {
        replies.put(path.toLowerCase(), new MockResponse().setBody(body));
        return this;
    }

    public TestServer reply(String path, int code, String body) {
        replies.put(path.toLowerCase(), new MockResponse().setResponseCode(code).setBody(body));
        return this;
    }

    /** The last request sent to this path, waiting for it while the main looper runs. */
    public RecordedRequest last(String path) {
        waitFor(() -> find(path) != null, 10000);
        return find(path);
    }

    private RecordedRequest find(String path) {
        RecordedRequest found = null;
        for (RecordedRequest r : requests) {
            if (r.getPath().split("\\?")[0].equalsIgnoreCase(path)) found = r;
        }
        return found;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** Runs the main looper (and its clock) until the condition holds or the time is up. */
    public static void waitFor(Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (!condition.call() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
