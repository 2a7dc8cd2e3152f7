/*
 * Robolectric tests of the launch path and MainActivity against the StubServer's sample users.
 * Each test gets a fresh server and device-a in setUp. MainActivity instances built through main
 * are remembered, so tearDown can release their TodayFragments before stopping the server. await,
 * pick and toggle step the main looper so that Volley replies and fragment changes land before the
 * asserts.
 */
package com.hy.lovemanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.AppHost;
import unnamed.HistoryFragment;
import unnamed.LoveDao;
import unnamed.LoveMessageItem;
import unnamed.MenuItemModel;
import unnamed.MessagesFragment;
import unnamed.SettingFragment;
import unnamed.TodayFragment;

/** Splash, guide and the main screen's drawer against the stand-in (sample users a-b bound, c alone). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;
	/**
	 * Filled by main and read only by tearDown; an activity built without main is not released.
	 */
	private final List<MainActivity> mains = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = AppHost.startServer(app);
		AppHost.setDevice(app, "device-a");
	}

	@After
	public void tearDown() {
		// the today tab polls until released; a later test's server must not hear from it
		for (MainActivity main : mains)
			for (Fragment f : new Fragment[] {MainActivity.getTodayFragment(main), tab(main)})
				if (f instanceof TodayFragment)
					((TodayFragment) f).release();
		server.stop();
	}

	private MainActivity main(ActivityController<MainActivity> controller) {
		mains.add(controller.get());
		return controller.get();
	}

	/** Idles the main looper (advancing its clock) while Volley answers, for at most 30 s of clock. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// done is checked before each step, so a condition that is already true costs no idling,
		// and the final assert fails the test on timeout.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	private String splashLeadsTo() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		await(splash::isFinishing);
		// Class name of the Intent the finished splash started; this throws if the splash started
		// nothing.
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	private static Fragment tab(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static void pick(MainActivity main, int position) {
		((ListView) main.findViewById(R.id.left_listview)).performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void splashLogsInThenGuideFirstAndMainOnceSeen() throws Exception {
		// First launch: the login for device-a stores user 1 and the bound flag, and with
		// isFirstIn unset the splash goes to the guide.
		assertEquals(GuideActivity.class.getName(), splashLeadsTo());
		assertEquals(1, new LoveDao(app).loadUser().getServerId());
		assertTrue(((MainApplication) app).isBound());
		app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		assertEquals(MainActivity.class.getName(), splashLeadsTo());
	}

	@Test
	public void splashMovesOnWithServerStopped() throws Exception {
		// With no server the login fails, yet the splash still moves on and the stored user keeps
		// server id 0.
		server.stop();
		assertEquals(GuideActivity.class.getName(), splashLeadsTo());
		assertEquals(0, new LoveDao(app).loadUser().getServerId());
	}

	@Test
	public void guideIndicatorFollowsPageAndStartOpensMain() throws Exception {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(3);
		int current = app.getResources().getColor(R.color.guide_indicator_current);
		int[] ids = {R.id.page0, R.id.page1, R.id.page2, R.id.page3};
		for (int i = 0; i < 4; i++) {
			int color = ((ColorDrawable) ((ImageView) guide.findViewById(ids[i])).getDrawable()).getColor();
			assertEquals(i == 3, color == current);
		}
		guide.findViewById(R.id.start_app).performClick();
		assertFalse(app.getSharedPreferences("first_pref", 0).getBoolean("isFirstIn", true));
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void drawerOpensEachTabAndReselectRefreshes() throws Exception {
		MainActivity main = main(Robolectric.buildActivity(MainActivity.class).setup());
		Class<?>[] tabs = {TodayFragment.class, HistoryFragment.class, SettingFragment.class, MessagesFragment.class};
		String[] titles = {"爱在此刻", "过往数据", "我的恋爱", "我的消息"};
		// Picking from last to first makes every pick change the tab, so each title and fragment
		// class comes from a real switch.
		for (int i = 3; i >= 0; i--) {
			pick(main, i);
			assertEquals(titles[i], main.getTitle());
			assertSame(tabs[i], tab(main).getClass());
		}
		pick(main, 3);
		ListView list = (ListView) tab(main).getView().findViewById(R.id.messages_list);
		int shown = list.getAdapter().getCount();
		// A message saved behind the tab's back appears only because picking the shown tab again
		// reloads its list.
		new LoveDao(app).saveMessage(new LoveMessageItem());
		pick(main, 3);
		assertEquals(shown + 1, list.getAdapter().getCount());
	}

	@Test
	public void boundUserSeesDayCount() throws Exception {
		MainActivity main = main(Robolectric.buildActivity(MainActivity.class).setup());
		TextView days = (TextView) main.findViewById(R.id.day_cnt_textview);
		// The count shows only after the replies are delivered, so it is awaited; a bound user
		// gets no dialog.
		await(() -> "3".equals(days.getText().toString()));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void unboundUserIsOfferedBindingWhichOpensMyLoveTab() throws Exception {
		AppHost.setDevice(app, "device-c");
		MainActivity main = main(Robolectric.buildActivity(MainActivity.class).setup());
		// device-c has no partner, so MainActivity shows the bind offer once the replies arrive.
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.btn_dialog_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(offer.isShowing());
		assertEquals("我的恋爱", main.getTitle());
		assertTrue(tab(main) instanceof SettingFragment);
	}

	@Test
	public void messageIdExtraMarksMessageReadAndClearsNewIcon() throws Exception {
		LoveDao dao = new LoveDao(app);
		int id = dao.saveMessage(new LoveMessageItem());
		Intent intent = new Intent(app, MainActivity.class).putExtra("messageId", id);
		MainActivity main = main(Robolectric.buildActivity(MainActivity.class, intent).setup());
		// The messageId extra is handled during setup, so the message is already read before any
		// server reply.
		assertTrue(dao.loadMessage(id).isRead());
		// the header is drawn before the message is marked; the all-data reply redraws it
		ListView drawer = (ListView) main.findViewById(R.id.left_listview);
		await(() -> ((MenuItemModel) drawer.getAdapter().getItem(3)).getIconResId() == R.drawable.messages_icon);
	}

	@Test
	public void homeButtonTogglesDrawerAcrossRecreation() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The open state must survive recreate; main also records the recreated activity for
		// tearDown, and toggle then closes the drawer on it.
		toggle(main(controller), true);
		assertTrue(MainActivity.isDrawerOpen(main(controller.recreate())));
		toggle(controller.get(), false);
	}

	/** Presses home and lets the drawer slide (computeScroll is what each drawn frame calls). */
	private static void toggle(MainActivity main, boolean open) throws Exception {
		shadowOf(main).clickMenuItem(android.R.id.home);
		View drawer = main.findViewById(R.id.drawerlayout);
		await(() -> {
			drawer.computeScroll();
			return MainActivity.isDrawerOpen(main) == open;
		});
	}
}
