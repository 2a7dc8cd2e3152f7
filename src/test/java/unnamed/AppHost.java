// Test setup shared by the tests: the stand-in server, the device's id and a bounded wait on the main looper.
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

public final class AppHost {

	private AppHost() {
	}

	/** Starts the stand-in server on a free port with its sample data and points the app at it. */
	public static StubServer startServer(Application app) throws IOException {
		StubServer server = StubServer.start(0, null);
		pointAt(app, server.baseUrl());
		return server;
	}

	/** Makes the app's server address url (what ConfigManager reads from "config"/"server_url"). */
	public static void pointAt(Context ctx, String url) {
		ctx.getSharedPreferences("config", 0).edit().putString("server_url", url).commit();
		ConfigManager.getInstance().init(ctx);
	}

	/** Sets the device's Android id, the phone id the app logs in with. */
	public static void setDevice(Context ctx, String phoneId) {
		Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, phoneId);
	}

	/** Idles the main looper while the server answers until done (at most 300 rounds of 20 ms), then asserts it. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		await(300, done);
	}

	/** As await(done), for at most tries rounds. */
	public static void await(int tries, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}
}
