/*
 * Drives MainActivity's history tab against a stub server and checks its line view, pies, legend
 * and clock pie in each chart mode, what tapping a dot opens, how reselecting the tab picks up a
 * newer stored record, and the toast when a refresh fails. setUp adds two records on the server
 * and waits for the login. It reselects the today tab, whose sync fills LoveDao, and waits for the
 * last segment to be stored. Only then does it open tab 1 and keep the fragment, because the
 * history draws from the store and every helper reads views from that fragment.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppHost.await;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dacer.charts.ClockPieView;
import com.dacer.charts.LineView;
import com.dacer.charts.PieView;
import com.hy.lovemanager.MainActivity;
import com.hy.lovemanager.R;
import com.hy.lovemanager.activity.DotDetailActivity;
import com.hy.lovemanager.widget.ArcMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The history tab from MainActivity's drawer. The stand-in's sample records 1-3 (beats 30, 42, 54;
 * ratios 40, 65, 85; 4 h each; segments 08:00-09:30, 11:00-12:00, 13:15-14:45 UTC) plus record 4
 * (12 beats, ratio 25, 1 h; segments 10:00-10:02 and 20:00-21:00) are charted; record 5 is the
 * latest and is not.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final LoveDao dao = new LoveDao(app);
	private StubServer server;
	private MainActivity main;
	private HistoryFragment fragment;

	@Before
	public void setUp() throws Exception {
		// The clock pie works in minutes of the default time zone, so UTC keeps 08:00 at minute
		// 480 on any host.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		server = AppHost.startServer(app);
		server.setLoverState("device-a", 0);
		// A whole number of days in Unix seconds, so the offsets below are times of day: +36000 is
		// 10:00, +36120 is 10:02, +72000 is 20:00 and +75600 is 21:00.
		int day4 = 1714780800;
		// The record's server id is kept so the two segments below can be hung on it; the values
		// are to-time 3600 s, 12 beats and ratio 25.
		int r4 = server.addRecord("device-a", 3600, 12, 25, 4, day4).server_id;
		server.addSegment(r4, day4 + 36000, day4 + 36120);
		server.addSegment(r4, day4 + 72000, day4 + 75600);
		// One day later, so this record becomes the latest one, which the history leaves out.
		server.addRecord("device-a", 3600, 49, 90, 1, day4 + 86400);
		AppHost.setDevice(app, "device-a");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> dao.loadUser().getServerId() != 0);
		// reselecting the today tab fetches the records and segments
		select(0);
		// The charts read only the store, so switching tabs before the sync has stored its last
		// segment could chart partial data.
		await(() -> dao.loadLatestTimeSegId() == 11);
		select(1);
		fragment = (HistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Clicks drawer row tab, then idles the main looper so the fragment transaction has run before
	 * the caller reads any view.
	 */
	private void select(int tab) {
		((ListView) main.findViewById(R.id.left_listview)).performItemClick(null, tab, tab);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private <T extends View> T view(int id) {
		// Unchecked cast: the caller's declared type chooses T, so a wrong type fails with
		// ClassCastException at the caller.
		return (T) fragment.getView().findViewById(id);
	}

	private void assertLegend(String... texts) {
		// The legend rows are read in red, purple, blue, green order, so texts must hold four
		// entries in that order.
		int[] ids = { R.id.red_text, R.id.purple_text, R.id.blue_text, R.id.green_text };
		for (int i = 0; i < 4; i++)
			assertEquals(texts[i], ((TextView) view(ids[i])).getText().toString());
	}

	private List<Integer> percents(int pieId) {
		List<Integer> list = new ArrayList<Integer>();
		for (PieSlice s : ((PieView) view(pieId)).getDate())
			list.add(s.getPercent());
		return list;
	}

	/** Picks the item; once the menu has closed, no item is left drawn and the main button shows the picked one. */
	private void pickMode(int item) {
		ViewGroup menu = view(R.id.data_menu);
		ImageView button = (ImageView) menu.findViewById(R.id.id_button);
		button.performClick();
		menu.getChildAt(item).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Children from index 1 on are checked, and a null animation shows that the closing
		// animation has ended and not just started.
		for (int i = 1; i < menu.getChildCount(); i++) {
			assertEquals(View.GONE, menu.getChildAt(i).getVisibility());
			assertNull(menu.getChildAt(i).getAnimation());
		}
		// Identity, not equality: the main button must now hold the picked item's own drawable
		// object.
		assertSame(((ImageView) menu.getChildAt(item)).getDrawable(), button.getDrawable());
	}

	@Test
	public void eachModeChartsTheStoredRecords() throws Exception {
		LineView line = view(R.id.line_view);
		// to-time: 4 records give thresholds 0, 1, 2; minutes covered by 3 records are tier 1 (red),
		// by 1 record tier 3 (blue); the 2-minute run at 10:00 between empty runs is merged away
		assertEquals(View.VISIBLE, view(R.id.to_time_view).getVisibility());
		// Newest first: record 4's 3600 s gives 60 minutes, and records 3 to 1 give 240 minutes
		// each.
		assertEquals(Arrays.asList(60, 240, 240, 240), line.getDataList());
		assertLegend("3-4天", "2-2天", "1-1天", "0-0天");
		// the stand-in ClockPieView offers no getter for what it was given
		Field f = ClockPieView.class.getDeclaredField("ranges");
		f.setAccessible(true);
		List<String> ranges = new ArrayList<String>();
		for (TimeRange r : (List<TimeRange>) f.get(view(R.id.to_time_view)))
			ranges.add(r.getStartSeconds() / 60 + "-" + r.getEndSeconds() / 60 + ":" + Integer.toHexString(r.getColor()));
		// Each end is one minute short of its segment's end (09:30 is 570, stored as 569), so a
		// range holds its last covered minute. No range is left of the 10:00 run.
		assertEquals(Arrays.asList("480-569:fff796a9", "660-719:fff796a9", "795-884:fff796a9", "1200-1259:ff59b0ce"), ranges);

		pickMode(2);
		assertEquals(ArcMenuMode.HEART_BEAT, ((ArcMenu) view(R.id.data_menu)).getmSelected());
		assertEquals(View.INVISIBLE, view(R.id.to_time_view).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.heart_beat_view).getVisibility());
		// Beats newest first: record 4's 12, then records 3, 2 and 1.
		assertEquals(Arrays.asList(12, 54, 42, 30), line.getDataList());
		// beats 54 (>48), 42 and 30 (25-48), none 13-24, 12 (<=12)
		assertEquals(Arrays.asList(25, 50, 0, 25), percents(R.id.heart_beat_view));
		assertLegend("48次以上", "25-48次", "13-24次", "0-12次");

		pickMode(3);
		assertEquals(View.VISIBLE, view(R.id.love_ratio_view).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.heart_beat_view).getVisibility());
		assertEquals(Arrays.asList(25, 85, 65, 40), line.getDataList());
		// Ratios 85, 65, 40 and 25 each fall in a different band, so every slice holds 1 of 4
		// records, which is 25 percent.
		assertEquals(Arrays.asList(25, 25, 25, 25), percents(R.id.love_ratio_view));
		assertLegend("76-100", "51-75", "26-50", "0-25");
	}

	@Test
	public void tappingADotOpensThatRecord() throws Exception {
		LineView line = view(R.id.line_view);
		await(() -> line.getWidth() > 0);
		// dots run newest first: index 1 is record 3
		float x = line.getWidth() * 3f / 8, y = line.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A down and an up 50 ms apart at the same point read as a tap.
		line.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DotDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(3, ((LoveRecord) intent.getSerializableExtra("loveData")).getServerId());
		// The captured intent is built into a real activity to check what the record screen shows.
		DotDetailActivity detail = Robolectric.buildActivity(DotDetailActivity.class, intent).setup().get();
		assertEquals("心跳 54次", ((TextView) detail.findViewById(R.id.detail_beat_cnt)).getText().toString());
		ListView segs = (ListView) detail.findViewById(R.id.detail_time_segs);
		assertEquals(3, segs.getAdapter().getCount());
		assertEquals("08:00 - 09:30  day 3, morning", segs.getAdapter().getItem(0));
	}

	@Test
	public void reselectingRedrawsWithANewerStoredRecordAndStoresAllData() throws Exception {
		// record 6 reaches the server and, through another tab's sync, the store
		StubServer.Record r6 = server.addRecord("device-a", 7200, 20, 50, 2, 1714953600);
		// Local id 0 with the server's id, written straight to the store just as another tab's
		// sync would do.
		LoveRecord stored = new LoveRecord(0, r6.server_id, 7200, 20, 50, 2, 1714953600);
		dao.saveLoveDataList(Arrays.asList(stored), 0);
		select(1);
		// record 5 is now charted; record 6, the latest, is not
		assertEquals(Arrays.asList(60, 60, 240, 240, 240), ((LineView) view(R.id.line_view)).getDataList());
		// 3 * 14400 + 3600 + 3600 + 7200 = 57600, the to-time of all six records, so the stored
		// totals count the latest record too.
		await(() -> dao.loadAllData().getToTime() == 3 * 14400 + 3600 + 3600 + 7200);
	}

	@Test
	public void failedRefreshShowsTheToast() throws Exception {
		// Points the app at loopback port 1 so the refresh request fails.
		AppHost.pointAt(app, "http://127.0.0.1:1/loveManager/");
		select(1);
		await(() -> "连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		// The failed refresh leaves the chart as drawn from the store, with four points.
		assertEquals(4, ((LineView) view(R.id.line_view)).getDataList().size());
	}
}
