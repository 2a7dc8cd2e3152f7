/*
 * Robolectric tests of MainActivity's today tab, run against a StubServer that each test starts,
 * with the device id set before the activity is built. setUp shortens the polling intervals of
 * FetchStatusThread and SyncThread, starts the activity, and waits until the fragment shows record
 * 3's heartbeat and three time slots. Each test then changes server state (lover state, records,
 * segments, a stopped server) and waits for visible effects: text views, the lover-state icon's
 * resource id, and pixels read from the drawn clock ring. tearDown releases the fragment and waits
 * for its fetch and sync flags to clear before it stops the server.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppHost.await;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dacer.charts.LineView;
import com.hy.lovemanager.MainActivity;
import com.hy.lovemanager.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The today tab from MainActivity's start against the stand-in (device-a, bound, lover online; latest record 3). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TodayFragmentTest {

	/**
	 * These ARGB values equal bands 3 and 0 of ClockPieView's BAND_COLORS, so they can be compared
	 * with pixels that clockAt reads.
	 */
	private static final int RED = 0xfff796a9, GREEN = 0xff41cebd;

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;
	private MainActivity main;
	private TodayFragment fragment;

	@Before
	public void setUp() throws Exception {
		// These intervals are static, so they must be set before the activity starts its threads,
		// and they stay set for later tests in the same JVM.
		FetchStatusThread.interval = 50;
		SyncThread.interval = 50;
		server = AppHost.startServer(app);
		AppHost.setDevice(app, "device-a");
		// setup() runs create, start and resume, so the first status fetch and sync start here
		// against the server that is already configured.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The cast holds only while the today tab is the fragment in content_frame, which it is at
		// start.
		fragment = (TodayFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// the sync's record 3 comes through the refresh chain: its figures, then its segments
		await(() -> "54".equals(text(R.id.love_heartbeat_textview)) && fragment.timeDetailAdapter.getCount() == 3);
	}

	@After
	public void tearDown() throws Exception {
		// The fragment is null if setUp failed before the lookup, and then only the server is
		// stopped.
		if (fragment != null) {
			fragment.release();
			// Stopping the server while a fetch or sync is still running would let that thread
			// fail against a dead port, or reach the next test's server.
			await(() -> !fragment.isFetchingStatus && !fragment.isSyncing);
		}
		server.stop();
	}

	/**
	 * This throws if the id is not a TextView in the fragment's current view.
	 */
	private String text(int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	private int icon() {
		// Robolectric records the resource a drawable was inflated from, so the icon is checked by
		// its R.drawable id instead of by its pixels.
		return shadowOf(((ImageView) fragment.getView().findViewById(R.id.lover_state_content)).getDrawable())
				.getCreatedFromResId();
	}

	/** The clock's colour at this second of the day, read from the drawn ring (midnight on top, clockwise). */
	private int clockAt(int seconds) {
		// The view gets no real layout under Robolectric, so it is laid out at 400x400: size 400,
		// ring 50, and an oval from 25 to 375 with radius 175, so the stroke covers radii 150 to
		// 200.
		View clock = fragment.getView().findViewById(R.id.clock_pie_view);
		clock.layout(0, 0, 400, 400);
		Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		clock.draw(new Canvas(bitmap));
		// Sampling at radius 176 hits the middle of the stroke and misses the hour ticks, which
		// end at radius 150. For example, 21600 seconds gives 0° and the pixel (376, 200), on the
		// right side of the dial; midnight gives -90° and the top.
		double a = Math.toRadians(seconds * 360.0 / 86400 - 90);
		return bitmap.getPixel(200 + (int) (Math.cos(a) * 176), 200 + (int) (Math.sin(a) * 176));
	}

	private int middleOf(LoveTimeSlot s) {
		// This is the integer midpoint, e.g. a slot from 3600 to 7200 gives 5400, which lies
		// inside the drawn arc.
		return (s.getStartSeconds() + s.getEndSeconds()) / 2;
	}

	@Test
	public void showsLatestRecordAndItsSegmentsOnClockAndList() {
		// The record that the sync stored locally is the reference, so the shown totime must match
		// its field exactly.
		LoveRecord latest = new LoveDao(app).loadLatestLoveData();
		assertEquals(latest.getTotime(), text(R.id.love_totime_textview));
		assertEquals("85", text(R.id.love_ratio_textview));
		TimeDetailAdapter list = fragment.timeDetailAdapter;
		assertEquals(3, list.getCount());
		// ratio 85 is the top band: the segments are red on the clock and the online icon is the red one
		for (int i = 0; i < 3; i++)
			assertEquals(RED, clockAt(middleOf((LoveTimeSlot) list.getItem(i))));
		// Twelve hours later is the opposite point of the dial, so a non-red pixel there shows
		// that only the segments are coloured, not the whole ring.
		assertNotEquals(RED, clockAt(middleOf((LoveTimeSlot) list.getItem(0)) + 43200));
		assertEquals(R.drawable.lover_online_dp_3, icon());
	}

	@Test
	public void loverStateOnServerChangesIcon() throws Exception {
		server.setLoverState("device-a", 2);
		// Each state maps to one icon: 2 gives lover_online_to and 0 gives lover_offline.
		await(() -> icon() == R.drawable.lover_online_to);
		server.setLoverState("device-a", 0);
		await(() -> icon() == R.drawable.lover_offline);
		await(() -> !fragment.isSyncing);
	}

	@Test
	public void refreshShowsRecordTheServerGained() throws Exception {
		// offline, so only the refresh chain (not the sync) can bring the new record
		server.setLoverState("device-a", 0);
		// Both conditions are needed, because a sync still running from the online start could
		// also bring the record that is added next.
		await(() -> icon() == R.drawable.lover_offline && !fragment.isSyncing);
		StubServer.Record r = server.addRecord("device-a", 3600, 7, 10, 4, 1714780800L);
		// The segment is tied to the new record through the server id that addRecord returned.
		server.addSegment(r.server_id, 1714809600L, 1714813200L);
		// Switching to tab 0 again is what starts the fragment's refresh chain here.
		MainActivity.switchFragmentFor(main, 0);
		await(() -> "7".equals(text(R.id.love_heartbeat_textview)) && fragment.timeDetailAdapter.getCount() == 1);
		assertEquals("10", text(R.id.love_ratio_textview));
		// ratio 10 is the lowest band: green
		assertEquals(GREEN, clockAt(middleOf((LoveTimeSlot) fragment.timeDetailAdapter.getItem(0))));
	}

	@Test
	public void syncedRecordBringsThePastOnesToHistoryAndANewOneToToday() throws Exception {
		// the lover is online at the start: the sync's newer record 3 comes with records 1 and 2
		await(() -> new LoveDao(app).loadLoveDataBefore(3).size() == 2);
		MainActivity.switchFragmentFor(main, 1);
		// Idling runs the fragment transaction and the history fragment's setup, so its views
		// exist before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		View history = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
		assertEquals(Arrays.asList(240, 240), ((LineView) history.findViewById(R.id.line_view)).getDataList());
		assertEquals("2-2天", ((TextView) history.findViewById(R.id.red_text)).getText().toString());
		// back on the today tab, once its refresh chain has ended, only the sync can bring record 4
		int refreshed = server.hits("get_time_seg_status.php");
		MainActivity.switchFragmentFor(main, 0);
		await(() -> server.hits("get_time_seg_status.php") > refreshed && fragment.isSyncing);
		// The record is added only after the refresh request has been made, so only the sync that
		// is running can bring it.
		server.addRecord("device-a", 3600, 7, 10, 4, 1714780800L);
		await(() -> "7".equals(text(R.id.love_heartbeat_textview)));
	}

	@Test
	public void heartbeatReachesServerAndComesBack() throws Exception {
		// The click is made only after the state from setUp's sync has settled on the online icon.
		await(() -> icon() == R.drawable.lover_online_dp_3);
		fragment.getView().findViewById(R.id.lover_state).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
		// the sync brings back the latest record with the server's count
		await(() -> "55".equals(text(R.id.love_heartbeat_textview)));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void serverStoppedShowsToastAndKeepsStoredData() throws Exception {
		// With the server stopped first, the refresh started by the switch can only fail.
		server.stop();
		MainActivity.switchFragmentFor(main, 0);
		await(() -> "连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure, the figures and slots loaded earlier are still on screen.
		assertEquals("54", text(R.id.love_heartbeat_textview));
		assertEquals(3, fragment.timeDetailAdapter.getCount());
	}
}
