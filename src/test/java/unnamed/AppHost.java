// Test setup shared by the tests: the stand-in server, the device's id and a bounded wait on the main looper.
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

public final class AppHost {

	private AppHost() {
	}

	/** Starts the stand-in server on a free port with its sample data and points the app at it. */
	public static StubServer startServer(Application app) throws IOException {
		// Port 0 asks for any free port, so runs do not collide; baseUrl reports the port that was
		// chosen.
		StubServer server = StubServer.start(0, null);
		pointAt(app, server.baseUrl());
		return server;
	}

	/** Makes the app's server address url (what ConfigManager reads from "config"/"server_url"). */
	public static void pointAt(Context ctx, String url) {
		// commit writes synchronously, so the init call right after sees the new address.
		ctx.getSharedPreferences("config", 0).edit().putString("server_url", url).commit();
		ConfigManager.getInstance().init(ctx);
	}

	/** Sets the device's Android id, the phone id the app logs in with. */
	public static void setDevice(Context ctx, String phoneId) {
		// Written into Settings.Secure, so later reads of ANDROID_ID in this process return
		// phoneId.
		Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, phoneId);
	}

	/** Idles the main looper while the server answers until done (at most 300 rounds of 20 ms), then asserts it. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		await(300, done);
	}

	/** As await(done), for at most tries rounds. */
	public static void await(int tries, BooleanSupplier done) throws InterruptedException {
		// done is checked before each round, so a condition that is already true returns at once;
		// the final assert fails the test when the rounds run out.
		for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * A local server that answers every request, after delayMs, with reply (status line, headers and body), and
	 * then resets the connection if reset is set, as a dropped network does. Returns its base URL.
	 */
	public static String answer(int delayMs, String reply, boolean reset) throws IOException {
		ServerSocket local = new ServerSocket(0);
		Thread accept = new Thread(() -> {
			try {
				// Each connection gets its own thread, so a slow reply does not hold up the next
				// accept.
				while (true) {
					Socket s = local.accept();
					new Thread(() -> {
						try (Socket c = s) {
							// A single read of at most 8192 bytes takes in the request, whose
							// content is ignored.
							c.getInputStream().read(new byte[8192]);
							Thread.sleep(delayMs);
							OutputStream out = c.getOutputStream();
							out.write(reply.getBytes(StandardCharsets.UTF_8));
							out.flush();
							// The pause after writing lets the client read the reply before the
							// socket closes.
							Thread.sleep(100);
							// Linger on with timeout 0 makes the close at the end of the try send
							// a reset instead of a normal close.
							if (reset) c.setSoLinger(true, 0);
						} catch (Exception e) {
						}
					}).start();
				}
			} catch (IOException e) {
			}
		});
		// Daemon, so the endless accept loop does not keep the JVM alive after the tests end.
		accept.setDaemon(true);
		accept.start();
		return "http://127.0.0.1:" + local.getLocalPort() + "/loveManager/";
	}
}
