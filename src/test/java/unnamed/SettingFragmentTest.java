/*
 * Drives the my-love tab, drawer row 2 of MainActivity, on a given device against a stub server.
 * It covers unbinding and binding with a partner's key, taking over an old account on a new
 * device, refusing a wrong key, the personal-key QR code, and GridPasswordView input. Keys are
 * typed into LoveCheckActivity, which the tab starts for a result. The test hands that result back
 * to the tab itself and then waits until the server sees the segment-status sync that follows.
 * Native graphics mode gives real bitmap pixels for the QR decode.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppHost.await;

import android.app.Application;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hy.lovemanager.MainActivity;
import com.hy.lovemanager.R;
import com.hy.lovemanager.activity.LoveCheckActivity;
import com.hy.lovemanager.activity.QRCodeActivity;
import com.hy.lovemanager.message.receiveMessageService;
import com.jungly.gridpasswordview.GridPasswordView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The my-love tab from MainActivity's drawer against the stand-in (sample users a-b bound, c alone). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingFragmentTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;
	private MainActivity main;
	private SettingFragment fragment;

	@Before
	public void setUp() throws Exception {
		server = AppHost.startServer(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void startOn(String device) throws Exception {
		AppHost.setDevice(app, device);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A login stores the user with a non-zero server id; only then does the tab show the right
		// binding state.
		await(() -> new LoveDao(app).loadUser().getServerId() != 0);
		((ListView) main.findViewById(R.id.left_listview)).performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		fragment = (SettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private void click(int row, boolean confirm) {
		((ListView) fragment.getView().findViewById(R.id.setting_list)).performItemClick(null, row, row);
		if (confirm)
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
	}

	private ShadowActivity.IntentForResult started() throws Exception {
		// The request for a result is recorded after some delay, so the test waits for it; taking
		// it removes it from the queue.
		await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		return shadowOf(main).getNextStartedActivityForResult();
	}

	private static void type(GridPasswordView grid, String key) {
		for (char c : key.toCharArray())
			GridPasswordView.getInputView(grid).append(String.valueOf(c));
	}

	/** Types the key on LoveCheckActivity, hands its result back to the tab and waits for the sync's end. */
	private void checkKey(ShadowActivity.IntentForResult started, String key) throws Exception {
		assertEquals(LoveCheckActivity.class.getName(), started.intent.getComponent().getClassName());
		LoveCheckActivity check = Robolectric.buildActivity(LoveCheckActivity.class, started.intent).setup().get();
		type((GridPasswordView) check.findViewById(R.id.grid_password_view), key);
		// LoveCheckActivity finishes only after it accepts the key.
		await(check::isFinishing);
		assertTrue(shadowOf(check).getResultIntent().getBooleanExtra("result", false));
		// Hits are counted before the result is handed back, so the wait below needs a new sync,
		// not an earlier one.
		int synced = server.hits("get_time_seg_status.php");
		// Hands LoveCheckActivity's result code and intent to main as the answer to the recorded
		// request.
		shadowOf(main).receiveResult(started.intent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
		await(() -> server.hits("get_time_seg_status.php") > synced);
	}

	private int row0Tail() {
		// Row 0's tail icon shows whether the user is bound.
		return ((SettingItem) ((ListView) fragment.getView().findViewById(R.id.setting_list)).getAdapter().getItem(0)).getTailResId();
	}

	@Test
	public void unbindThenBindWithPartnersKey() throws Exception {
		startOn("device-a");
		assertEquals(R.drawable.setting_love_added, row0Tail());
		click(0, true);
		await(() -> !fragment.app.isBound());
		assertNull(server.coupleOf("device-a"));
		assertEquals(R.drawable.setting_not_sure, row0Tail());

		click(0, true);
		// Binding with this key makes user 3 the partner in device-a's couple.
		checkKey(started(), "333333");
		StubServer.Couple couple = server.coupleOf("device-a");
		assertEquals(3, couple.user_b);
		assertTrue(fragment.app.isBound());
		assertEquals(R.drawable.setting_love_added, row0Tail());
	}

	@Test
	public void newDeviceTakesOverOldAccountAndItsRecords() throws Exception {
		startOn("device-n");
		click(1, true);
		ShadowActivity.IntentForResult started = started();
		assertEquals(10001, started.intent.getIntExtra("index", 0));
		checkKey(started, "111111");
		// Alice's account moves to the account the phone stored first; device-a no longer logs in as it
		LoveDao dao = new LoveDao(app);
		// The local user now has the server id of device-n's account, which carries the old
		// account's name.
		assertEquals(dao.loadUser().getServerId(), server.user("device-n").id);
		assertEquals("Alice", server.user("device-n").name);
		assertNull(server.user("device-a"));
		// The old account's records 1 to 3 are now stored locally.
		assertEquals(3, dao.loadLatestLoveData().getServerId());
		assertEquals(3, dao.loadLoveDataBefore(4).size());
		assertEquals(R.drawable.setting_love_added, row0Tail());
		// the message poll asks for the account's two new messages
		Robolectric.buildService(receiveMessageService.class).create().startCommand(0, 1);
		await(() -> dao.loadMessages().size() == 2);
		assertEquals(2, shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications().size());
		// a second sync asks only for records after the latest local record (not the latest segment, 9)
		server.addRecord("device-n", 3600, 1, 50, 1, 1714780800L);
		click(1, true);
		checkKey(started(), "111111");
		assertEquals(4, dao.loadLatestLoveData().getServerId());
	}

	@Test
	public void wrongKeyIsRefusedAndChangesNothing() throws Exception {
		startOn("device-c");
		click(0, true);
		LoveCheckActivity check = Robolectric.buildActivity(LoveCheckActivity.class, started().intent).setup().get();
		// A wrong key brings up a toast, and the activity stays open.
		type((GridPasswordView) check.findViewById(R.id.grid_password_view), "999999");
		await(() -> "wrong key".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(check.isFinishing());
		assertNull(server.coupleOf("device-c"));
		assertFalse(fragment.app.isBound());
	}

	@Test
	public void personalKeyQrDecodesToTheKey() throws Exception {
		startOn("device-a");
		click(2, false);
		QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, started().intent).setup().get();
		ImageView image = QRCodeActivity.getQrImageView(qr);
		// The QR image is set some time after the activity starts, so the test waits for it.
		await(() -> image.getDrawable() != null);
		Bitmap bmp = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] px = new int[w * h];
		// Row stride w: the array holds the whole bitmap row by row.
		bmp.getPixels(px, 0, w, 0, 0, w, h);
		// ZXing reads the code back, and its text is JSON holding the key under pwd.
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
		assertEquals("111111", new JSONObject(text).getString("pwd"));
	}

	@Test
	public void gridDeletesByKeyAndByImeThenCompletes() {
		GridPasswordView grid = new GridPasswordView(app);
		// A one-element array, so the anonymous listener can write the completed password.
		String[] done = new String[1];
		grid.setOnPasswordChangedListener(new PasswordInputListener() {
			public void onInputChanged(String password) {
			}

			public void onInputComplete(String password) {
				done[0] = password;
			}
		});
		type(grid, "123");
		// DEL takes off the last character: "123" becomes "12".
		GridPasswordView.getInputView(grid).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertEquals("12", grid.getPassWord());
		// The IME path deletes one character before the cursor: "12" becomes "1".
		GridPasswordView.getInputView(grid).onCreateInputConnection(new EditorInfo()).deleteSurroundingText(1, 0);
		assertEquals("1", grid.getPassWord());
		// "1" plus "98765" fills all six cells, so completion fires with "198765".
		type(grid, "98765");
		assertEquals("198765", done[0]);
		// a cell's text, read whole or in part as layout and copying do, is the mask
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView cell = (TextView) grid.getChildAt(i);
			// subSequence(0, 1) also checks a partial read, not just the whole text.
			assertEquals('●', cell.getTransformationMethod().getTransformation(cell.getText(), cell).subSequence(0, 1).charAt(0));
		}
		// A seventh character is ignored once the grid is full.
		type(grid, "4");
		assertEquals("198765", grid.getPassWord());
	}
}
