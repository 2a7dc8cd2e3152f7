/*
 * Runs the message poll from start to end. MainActivity starts loveManagerService, which schedules
 * an alarm; firing it leads to receiveMessageService fetching messages from a stub server into
 * LoveDao and posting one notification for each message. The first test then opens the messages
 * tab and checks the unread colour and drawer icon. It opens a love message, which shows its
 * record, and a notice, which shows a dialog, then polls again to show nothing is stored twice.
 * The second test polls a stopped server.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppHost.await;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.lovemanager.MainActivity;
import com.hy.lovemanager.R;
import com.hy.lovemanager.activity.DotDetailActivity;
import com.hy.lovemanager.message.receiveMessageService;
import com.hy.lovemanager.services.loveManagerService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The alarm's message poll against the stand-in (two new messages for device-a) and the messages tab. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final LoveDao dao = new LoveDao(app);
	private StubServer server;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		server = AppHost.startServer(app);
		AppHost.setDevice(app, "device-a");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The love message opens record 3, so the record sync must have stored it before any poll.
		await(() -> dao.loadUser().getServerId() != 0 && dao.loadLatestLoveDataId() == 3);
	}

	@After
	public void tearDown() {
		// the today tab polls until released; a later test's server must not hear from it
		MainActivity.getTodayFragment(main).release();
		server.stop();
	}

	private Intent nextStarted(Class<?> service) {
		// Started services are queued in order; other services are skipped until one of the given
		// class comes up.
		Intent started = shadowOf(app).getNextStartedService();
		while (!started.getComponent().getClassName().equals(service.getName()))
			started = shadowOf(app).getNextStartedService();
		return started;
	}

	/** Fires loveManagerService's alarm and runs the receiveMessageService that MessageAlarmreceiver starts. */
	private void poll(int expected) throws InterruptedException {
		// Creating the service is what schedules the repeating alarm.
		Robolectric.buildService(loveManagerService.class, nextStarted(loveManagerService.class)).create();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The alarm must repeat at receiveMessageService's own interval.
		assertEquals(receiveMessageService.getInterval(), alarm.interval);
		alarms.fireAlarm(alarm);
		// Idling lets the alarm's broadcast run and start receiveMessageService.
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildService(receiveMessageService.class, nextStarted(receiveMessageService.class)).create().startCommand(0, 1);
		// With 0 expected there is no count to wait for.
		if (expected > 0) await(() -> dao.loadMessages().size() == expected);
		// Gives late work from the poll a chance to land before the caller's checks.
		for (int i = 0; i < 30; i++) await(() -> true);
	}

	@Test
	public void alarmStoresAndNotifiesNewMessagesThatTheTabListsAndOpens() throws Exception {
		poll(2);
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(2, shown.size());
		for (Notification n : shown) {
			// Each notification's content intent carries the stored message id, and the title and
			// text must match that row.
			int id = shadowOf(n.contentIntent).getSavedIntent().getIntExtra("messageId", 0);
			assertEquals(dao.loadMessage(id).getTitle(), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			assertEquals(dao.loadMessage(id).getMessage(), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		}
		ListView drawer = (ListView) main.findViewById(R.id.left_listview);
		// Drawer row 3 is the messages tab.
		drawer.performItemClick(null, 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) main.findViewById(R.id.messages_list);
		assertEquals(2, list.getCount());
		// Both rows are unread, so both titles are in the unread blue.
		int unread = app.getResources().getColor(R.color.love_text_blue);
		for (int i = 0; i < 2; i++)
			assertEquals(unread, ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title_view)).getCurrentTextColor());
		// newest first: the notice, then the love message about record 3
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(DotDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3, ((LoveRecord) detail.getSerializableExtra("loveData")).getServerId());
		// One message is still unread, so the drawer keeps the new-messages icon.
		assertEquals(R.drawable.messages_new_icon, ((MenuItemModel) drawer.getAdapter().getItem(3)).getIconResId());
		list.performItemClick(null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("系统通知", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
		assertEquals("欢迎使用恋爱管家。", ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().toString());
		assertTrue(dao.hasNoUnreadMessages());
		assertEquals(R.drawable.messages_icon, ((MenuItemModel) drawer.getAdapter().getItem(3)).getIconResId());
		// Clears the queue so nextStarted finds the service started next and not the first one.
		shadowOf(app).clearStartedServices();
		ServiceStarter.startLoveManagerService(app);
		// A second poll must leave the two stored messages as they are, without adding copies.
		poll(0);
		assertEquals(2, dao.loadMessages().size());
	}

	@Test
	public void aFailedPollChangesNothing() throws Exception {
		// The server is stopped before the poll, so the request fails.
		server.stop();
		poll(0);
		assertTrue(dao.loadMessages().isEmpty());
		assertTrue(shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
	}
}
