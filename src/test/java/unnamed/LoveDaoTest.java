/*
 * Runs LoveDao's save and load paths on real SQLite under Robolectric. Each test writes through
 * one instance and reads back through a fresh one after restart(), so values must have reached the
 * database. It also checks that GenericRequest unwraps the server's envelope into the app's model
 * types, and that DateUtils does not label a time from a month ago as today.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Application;

import com.android.volley.NetworkResponse;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each table path against real SQLite; a "restart" is a closed helper and a new LoveDao. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoveDaoTest {

	private LoveDao dao = new LoveDao(RuntimeEnvironment.getApplication());

	private LoveDao restart() {
		// The old helper is closed first, so the new LoveDao sees only what was written to the
		// database.
		dao.close();
		return new LoveDao(RuntimeEnvironment.getApplication());
	}

	@Test
	public void userIsUpdatedByServerIdAndSurvivesRestart() {
		dao.saveUser(new LoveData(0, 7, false, false, "t1"));
		// Same server id 7, so this save updates the first row: the reload shows bound and token
		// t2.
		dao.saveUser(new LoveData(0, 7, true, false, "t2"));
		LoveData u = restart().loadUser();
		assertEquals(7, u.getServerId());
		assertTrue(u.isBound());
		assertFalse(u.isLoved());
		assertEquals("t2", u.getToken());
	}

	@Test
	public void allDataIsUpdatedInPlace() {
		dao.saveAllData(new AllData(0, 3, 100, 2, 40, 5, 9));
		// The second save replaces every value of the first, read back in constructor order after
		// the local id.
		dao.saveAllData(new AllData(0, 3, 200, 4, 60, 1, 10));
		AllData d = restart().loadAllData();
		assertEquals(Arrays.asList(3, 200, 4, 60, 1, 10),
				Arrays.asList(d.getServerId(), d.getToTime(), d.getBeatCnt(), d.getLoveRatio(), d.getRank(), d.getDayCnt()));
	}

	@Test
	public void loveDataListInsertsThenUpdates() {
		dao.saveLoveDataList(Arrays.asList(new LoveRecord(0, 5, 60, 1, 10, 2, 1000), new LoveRecord(0, 8, 120, 2, 20, 3, 2000)), 0);
		// Server id 5 is saved again, so its row is updated rather than added.
		dao.saveLoveDataList(Arrays.asList(new LoveRecord(0, 5, 90, 6, 30, 4, 1500)), 0);
		LoveDao d = restart();
		// Record 8 is still the latest even though record 5 was the last one written.
		assertEquals(8, d.loadLatestLoveDataId());
		assertEquals(120, d.loadLatestLoveData().getToTime());
		LoveRecord r = d.loadLoveData(5);
		assertEquals(Arrays.asList(90, 6, 30, 4, 1500),
				Arrays.asList(r.getToTime(), r.getBeatCnt(), r.getLoveRatio(), r.getRank(), r.getDate()));
		// Only record 5 has a server id below 8.
		assertEquals(1, d.loadLoveDataBefore(8).size());
	}

	@Test
	public void timeSegStatusesAndListenFlagAreStored() {
		dao.saveTimeSegList(Arrays.asList(new LoveTimeSlot(0, 11, 5, 3600, 7200, "", 0, false, false),
				new LoveTimeSlot(0, 12, 6, 9000, 9600, "", 0, false, false)), 0);
		// The statuses go through GenericRequest's parsing, so the JSON field names are checked
		// along with the update: segment 11 gets a note, a photo and audio.
		dao.updateTimeSegStatuses(parse(SettingsResult.class,
				"[{\"server_id\":11,\"log\":\"hi\",\"has_photo\":1,\"has_audio\":1,\"has_listen\":0}]").getStatuses());
		// Segments are matched on the record's server id 5, so segment 12 of record 6 is left out.
		LoveTimeSlot s = dao.loadTimeSegsOf(new LoveRecord(0, 5, 0, 0, 0, 0, 0)).get(0);
		// The listen flag is set locally after the status update that sent has_listen 0, and must
		// still hold after the restart.
		s.setHasListen(true);
		dao.saveTimeSeg(s);
		LoveDao d = restart();
		assertEquals(12, d.loadLatestTimeSegId());
		List<LoveTimeSlot> segs = d.loadTimeSegsOf(new LoveRecord(0, 5, 0, 0, 0, 0, 0));
		assertEquals(1, segs.size());
		s = segs.get(0);
		assertEquals(Arrays.asList(11, 5, 3600, 7200, 1), Arrays.asList(s.getServerId(), s.getLoveData(), s.getStart(), s.getEnd(), s.getHasPhoto()));
		assertEquals("hi", s.getLog());
		assertTrue(s.isHasAudio());
		assertTrue(s.isHasListen());
		// The latest segment is 12: 9600 - 9000 = 600 seconds.
		assertEquals(600, d.loadLatestTimeSeg().getEnd() - d.loadLatestTimeSeg().getStart());
	}

	@Test
	public void messagesGetRowIdsAndKeepTheReadFlag() {
		LoveMessageItem m = new LoveMessageItem();
		m.setMessageType(1);
		m.setLoveData(5);
		m.setTitle("a");
		m.setTime(100);
		m.setMessage("body");
		// saveMessage returns the new row id; the second message keeps its default fields.
		int first = dao.saveMessage(m);
		LoveMessageItem m2 = new LoveMessageItem();
		m2.setTitle("b");
		int second = dao.saveMessage(m2);
		assertTrue(first > 0 && second > first);
		assertFalse(dao.hasNoUnreadMessages());
		LoveMessageItem back = dao.loadMessage(first);
		// Message type 1 reads back as MessageType.LoveMessage.
		assertEquals(MessageType.LoveMessage, back.getType());
		assertEquals(Arrays.asList(5, 100), Arrays.asList(back.getLoveData(), back.getTime()));
		assertEquals("body", back.getMessage());
		back.setRead(true);
		// Saving a loaded item that has its id updates that row: the list still holds two
		// messages.
		dao.saveMessage(back);
		m2.setRead(true);
		dao.saveMessage(m2);
		LoveDao d = restart();
		assertTrue(d.hasNoUnreadMessages());
		// The later row is listed first, although its time field is 0 and the other's is 100.
		assertEquals("b", d.loadMessages().get(0).getTitle());
		assertEquals(2, d.loadMessages().size());
	}

	@Test
	public void loverStateKeepsOneRow() {
		// With no row stored yet, the state reads 0.
		assertEquals(0, dao.loadLoverState());
		dao.saveLoverState(2);
		dao.saveLoverState(1);
		// Two saves keep one row, and the last value wins.
		assertEquals(1, restart().loadLoverState());
	}

	/** The server's data through GenericRequest's own parsing. */
	private static <T> T parse(Class<T> cls, String data) {
		// The payload is wrapped in the envelope the request parses: a code, and the payload under
		// data.
		String body = "{\"code\":10000,\"data\":" + data + "}";
		// Only parseNetworkResponse is called, so no request is queued and the listeners can be
		// null.
		return new GenericRequest<T>(1, "http://127.0.0.1/", cls, null, null, null)
				.parseNetworkResponse(new NetworkResponse(body.getBytes())).result;
	}

	@Test
	public void genericRequestParsesTheServerJson() {
		LoveTimeSlot s = parse(LatestChecks.class, "[{\"server_id\":4,\"love_data\":2,\"start\":60,\"end\":3660,"
				+ "\"log\":\"x\",\"has_photo\":1,\"has_audio\":1,\"has_listen\":0}]").getChecks().get(0);
		// Length 60 comes from end 3660 minus start 60, which is 3600 seconds, so getLength is in
		// minutes.
		assertEquals(Arrays.asList(4, 2, 1, 60), Arrays.asList(s.getServerId(), s.getLoveData(), s.getHasPhoto(), s.getLength()));
		assertTrue(s.isHasAudio());
		assertFalse(s.isHasListen());
		// The audio URL is built from ConfigManager's server URL and the segment's server id.
		assertEquals(ConfigManager.getInstance().getServerUrl() + "get_file.php?action=getAudio&time_seg_id=4", s.getAudioUrl());
		LoveData u = parse(LoveData.class, "{\"server_id\":3,\"in_love\":1,\"loved\":0,\"token\":\"k\",\"partner_name\":\"P\"}");
		assertTrue(u.isBound());
		assertEquals("P", u.getPartnerName());
		assertEquals(7, parse(AllData.class, "{\"server_id\":1,\"day_cnt\":7}").getDayCnt());
		assertEquals(9, parse(LatestRecords.class, "[{\"server_id\":2,\"beat_cnt\":9}]").getRecords().get(0).getBeatCnt());
	}

	@Test
	public void aMessageFromAnotherMonthIsNotToday() {
		Calendar c = Calendar.getInstance();
		// Going back a whole month keeps the time off today, whatever the day of the month.
		c.add(Calendar.MONTH, -1);
		assertFalse(DateUtils.formatTimestamp((int) (c.getTimeInMillis() / 1000)).startsWith("今天"));
	}
}
