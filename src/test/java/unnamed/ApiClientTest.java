/*
 * Tests ApiClient's request paths against an in-process StubServer: answers, refusals, a stopped
 * server, tag cancellation and FileUploader's multipart upload. setUp starts the server,
 * initialises ApiClient and sets device-a's user id with token Bob as the credentials. callback
 * and errorCallback write into shared fields and set answered. await polls answered while idling
 * the main looper, where the replies are delivered.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.VolleyError;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Requests through ApiClient to the in-process stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private StubServer server;
    private final AtomicReference<Object> result = new AtomicReference<>();
    private final AtomicReference<VolleyError> error = new AtomicReference<>();
    /**
     * Cleared by a test before its next request, since the same flag serves every request in the
     * test.
     */
    private boolean answered;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = AppHost.startServer(app);
        ApiClient.init(app);
        ApiClient.setCredentials(server.user("device-a").id, "Bob");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T> Callback<T> callback() {
        // A fresh lambda per request, but all of them write the same result and answered, so only
        // the latest reply is kept.
        return r -> { result.set(r); answered = true; };
    }

    private ErrorCallback errorCallback() {
        return e -> { error.set(e); answered = true; };
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        await(500, done);
    }

    private static void await(int tries, BooleanSupplier done) throws InterruptedException {
        // Unlike AppHost.await this never asserts; a timeout surfaces later, in the test's own
        // checks of result or error.
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> p = new HashMap<>();
        // Takes keys and values in turn; an odd count throws at the last key.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return p;
    }

    @Test
    public void answerReachesCallback() throws Exception {
        ApiClient.sendLogin(callback(), errorCallback(), params("phone_id", "device-a"), "t");
        await(() -> answered);
        LoveData user = (LoveData) result.get();
        assertEquals(server.user("device-a").id, user.getServerId());
        assertTrue(user.isBound());
        assertEquals("Bob", user.getPartnerName());

        // Cleared so the wait below is for the second reply, not the first.
        answered = false;
        ApiClient.sendLoveDataRequest(callback(), errorCallback(), params("latest", "1"), "t");
        await(() -> answered);
        LatestRecords records = (LatestRecords) result.get();
        assertEquals(2, records.getRecords().size());
        assertEquals(2, records.getRecords().get(0).getServerId());
    }

    @Test
    public void refusalReachesRefusalPaths() throws Exception {
        // A wrong pairing key still comes back as a normal JSON reply; the refusal shows only in
        // its code, and device-c stays without a couple.
        ApiClient.sendBindRequest(callback(), errorCallback(), params("pwd", "999999"), "t");
        await(() -> answered);
        assertEquals(StubServer.WRONG_KEY, ((JSONObject) result.get()).getInt("code"));
        assertNull(server.coupleOf("device-c"));

        // a refused GenericRequest hands the callback null
        ApiClient.setCredentials(server.user("device-c").id, "");
        answered = false;
        // Preset to a non-null value, so the null check below proves the callback ran and passed
        // null.
        result.set("not yet");
        ApiClient.sendAllDataRequest(callback(), errorCallback(), params(), "t");
        await(() -> answered);
        assertNull(result.get());
        assertNull(error.get());
    }

    @Test
    public void stoppedServerReachesErrorCallback() throws Exception {
        // With the server down the request fails at the connection, so only the error callback
        // fires.
        server.stop();
        ApiClient.sendTimeSegStatusRequest(callback(), errorCallback(), params(), "t");
        await(() -> answered);
        assertNotNull(error.get());
        assertNull(result.get());
    }

    @Test
    public void logMessageCancelsOnlyThatTag() throws Exception {
        AtomicReference<Object> left = new AtomicReference<>();
        ApiClient.sendAllDataRequest(left::set, errorCallback(), params(), "left");
        ApiClient.sendTimeSegRequest(callback(), errorCallback(), params("latest", "0"), "kept");
        // Cancelled right after queuing; the kept request's reply is awaited, then up to 50 more
        // rounds give the cancelled one time to show up.
        ApiClient.cancelAll("left");
        await(() -> answered);
        await(50, () -> left.get() != null);
        assertEquals(9, ((LatestChecks) result.get()).getChecks().size());
        assertNull(left.get());
        assertNull(error.get());
    }

    @Test
    public void multipartUploadStoresLogAndPhoto() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        // The bytes include 13 and 10, the CR LF pair that also separates multipart parts, so the
        // check below shows the file body passes through unchanged.
        Files.write(photo.toPath(), new byte[] {1, 2, 3, 13, 10});
        // FileUploader reports through a Handler; msg.obj carries the reply text, parsed below as
        // JSON.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) { result.set(msg.obj); answered = true; }
        };
        FileUploader.uploadFile(photo, params("user_id", "1", "token", "Bob", "action", "logTimeSeg",
                "time_seg_id", "1", "log", "新的笔记", "photo", "1"),
                ConfigManager.getInstance().getServerUrl() + "log_time_seg.php", handler);
        await(() -> answered);
        assertEquals(1, new JSONObject((String) result.get()).getJSONObject("data").getInt("has_photo"));
        assertEquals("新的笔记", server.segment(1).log);
        assertArrayEquals(new byte[] {1, 2, 3, 13, 10}, server.segment(1).photoBytes);
        // with no file, the last field ends where the closing delimiter starts
        answered = false;
        FileUploader.uploadFile(null, params("user_id", "1", "time_seg_id", "1", "log", "只有文字"),
                ConfigManager.getInstance().getServerUrl() + "log_time_seg.php", handler);
        await(() -> answered);
        assertEquals(10000, new JSONObject((String) result.get()).getInt("code"));
        assertEquals("只有文字", server.segment(1).log);
    }
}
