/*
 * Robolectric tests of the version check, which runs when MainActivity starts and from row 3 of
 * the my-love tab's settings list, and of UpgradeService's download. Each test starts a StubServer
 * and sets the device id, but builds the activity itself, because the start check reads the
 * server's version and package when the activity is created. Results are read from the latest
 * dialog's title and message views and from the text of the notification posted under id 100. Some
 * cases use AppHost.answer to make a server that sends a fixed raw response.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.lovemanager.MainActivity;
import com.hy.lovemanager.R;
import com.hy.lovemanager.upgrade.UpgradeService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/** The version check (start and the my-love tab's row 3) and UpgradeService's download, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		server = AppHost.startServer(app);
		AppHost.setDevice(app, "device-a");
	}

	@After
	public void tearDown() {
		// the today tab polls until released; a later test's server must not hear from it
		MainActivity.getTodayFragment(main).release();
		server.stop();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private String notificationText() {
		// This returns null when nothing is posted under that id. A posted notification with no
		// text gives the string "null", because String.valueOf(Object) is the overload chosen.
		Notification n = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(100);
		return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	@Test
	public void newerVersionAtStartConfirmDownloadsThePackage() throws Exception {
		byte[] pkg = new byte[200000];
		// The fixed seed makes the package bytes the same on every run.
		new Random(7).nextBytes(pkg);
		server.setVersion(2, "2.0", "更快更稳");
		server.setAppPackage(pkg);
		// The download is written under external storage, which counts as available only when the
		// state is mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The activity is built only after the version and package are set, because the offer
		// dialog comes from the check made at start.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("检测到新版本2.0,是否现在更新?", text(dialog, R.id.tv_dialog_title));
		assertEquals("更快更稳", text(dialog, R.id.tv_dialog_msg));
		dialog.findViewById(R.id.btn_dialog_confirm).performClick();
		assertFalse(dialog.isShowing());
		Intent started = shadowOf(app).getNextStartedService();
		// The activity may start other services first, so the intents are skipped until
		// UpgradeService's. If none is found, the loop fails with a null intent.
		while (!started.getComponent().getClassName().equals(UpgradeService.class.getName()))
			started = shadowOf(app).getNextStartedService();
		// Building the service with the captured intent and calling startCommand with flags 0 and
		// startId 1 starts the download.
		UpgradeService service = Robolectric.buildService(UpgradeService.class, started).create().startCommand(0, 1).get();
		// The download thread advances the notification; UpgradeHandler's answer follows on the main looper
		// (the service's start may already have run it). Random bytes are no package signed like the
		// installed app, so the check refuses them.
		AppHost.await(() -> "下载失败.".equals(notificationText()));
		// The file written under Download/app must hold every byte sent, even though the package
		// is refused afterwards.
		assertArrayEquals(pkg, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
				"Download/app/" + UpgradeChecker.getAppName(app) + ".apk").toPath()));
		// a download whose connection drops part way is no download
		String cut = AppHost.answer(0, "HTTP/1.1 200 OK\r\nContent-Length: 90000\r\n\r\n" + "x".repeat(3000), true);
		// The response promises 90000 bytes but sends 3000, so a download that ends early must
		// throw IOException rather than return a short file.
		assertThrows(IOException.class, () -> service.downloadFile(cut + "get_file.php", new File(app.getCacheDir(), "cut.apk")));
	}

	@Test
	public void rowThreeSaysLatestForTheSameVersionAndWithTheServerStopped() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The default server version is not newer, so no dialog is shown at start.
		assertNull(ShadowDialog.getLatestDialog());
		((ListView) main.findViewById(R.id.left_listview)).performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = (ListView) main.findViewById(R.id.setting_list);
		rows.performItemClick(null, 3, 3);
		assertEquals("该版本已是最新版本。", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_msg));
		// With a newer version code set, the same row offers the update instead of saying that the
		// version is the latest.
		server.setVersion(2, "2.0", "");
		rows.performItemClick(null, 3, 3);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("检测到新版本2.0,是否现在更新?", text(offer, R.id.tv_dialog_title));
		offer.findViewById(R.id.btn_dialog_cancel).performClick();
		assertFalse(offer.isShowing());
		// A failed check after a successful one must not report the earlier check's new version.
		server.stop();
		rows.performItemClick(null, 3, 3);
		assertEquals("该版本已是最新版本。", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_msg));
		// a newer version that the server names after a second is still offered
		AppHost.pointAt(app, AppHost.answer(1000, "HTTP/1.1 200 OK\r\n\r\n{\"code\":10000,\"data\":{\"app_id\":1,"
				+ "\"version_code\":3,\"version_name\":\"3.0\",\"version_desc\":\"\"}}", false));
		rows.performItemClick(null, 3, 3);
		assertEquals("检测到新版本3.0,是否现在更新?", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_title));
	}
}
