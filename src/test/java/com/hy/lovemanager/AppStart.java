/*
 * Console walkthrough, run as a test, that starts the StubServer with its sample data, sets a
 * device id and launches the app from SplashActivity twice, printing the texts each screen shows.
 * Each run follows the splash's next Intent. When the guide comes next, it steps through
 * GuideActivity's four pages and presses start. In MainActivity it then prints and cancels any
 * dialog, opens the drawer and prints the drawer's texts. The server is stopped only after both
 * runs.
 */
package com.hy.lovemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.AppHost;

/**
 * The README's start command: runs the app (launcher first) in Robolectric against the stand-in server
 * with its sample data, twice, and prints what each screen shows.
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.device=device-c]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StubServer server = AppHost.startServer(app);
		// The start.device system property picks the phone id, device-a when unset.
		String device = System.getProperty("start.device", "device-a");
		AppHost.setDevice(app, device);
		System.out.println("server " + server.baseUrl() + ", phone " + device);
		for (int run = 1; run <= 2; run++) {
			System.out.println("== run " + run);
			Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			show(splash);
			waitFor(splash::isFinishing);
			Intent next = shadowOf(splash).getNextStartedActivity();
			// Pressing start on the first run stores isFirstIn false, as StartTest checks, so the
			// second run's splash can lead straight to MainActivity.
			if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
				GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
				ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
				for (int page = 0; page < 4; page++) {
					pager.setCurrentItem(page, false);
					// An always-true condition just idles the looper one 100 ms step, so the
					// indicator updates before it is read.
					waitFor(() -> true);
					StringBuilder dots = new StringBuilder();
					for (int id : new int[] {R.id.page0, R.id.page1, R.id.page2, R.id.page3})
						dots.append(((ColorDrawable) ((ImageView) guide.findViewById(id)).getDrawable()).getColor()
								== app.getResources().getColor(R.color.guide_indicator_current) ? "●" : "○");
					show(guide);
					System.out.println("  indicator " + dots);
				}
				guide.findViewById(R.id.start_app).performClick();
				System.out.println("  (pressed start)");
				next = shadowOf(guide).getNextStartedActivity();
			}
			MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			// an unbound user gets the bind offer; a bound one's today tab fills its list of segments
			ListView segments = (ListView) main.findViewById(R.id.time_detail_list);
			// Ends when a dialog appears, or once get_all_data.php was hit and the list holds rows
			// beyond its headers and footers; otherwise it gives up after 300 rounds.
			waitFor(() -> ShadowDialog.getLatestDialog() != null
					|| server.hits("get_all_data.php") >= 1 && segments.getCount() > segments.getHeaderViewsCount() + segments.getFooterViewsCount());
			// Twenty more 100 ms steps let late replies settle before printing.
			for (int i = 0; i < 20; i++) waitFor(() -> true);
			show(main);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("  dialog:" + texts(dialog.getWindow().getDecorView(), new StringBuilder()));
				dialog.findViewById(R.id.btn_dialog_cancel).performClick();
			}
			shadowOf(main).clickMenuItem(android.R.id.home);
			View drawer = main.findViewById(R.id.drawerlayout);
			waitFor(() -> {
				drawer.computeScroll(); // what each drawn frame does while the drawer slides
				return MainActivity.isDrawerOpen(main);
			});
			System.out.println("  drawer:" + texts(main.findViewById(R.id.left), new StringBuilder()));
			// Finishing lets the next run build fresh activities against the same server and
			// stored data.
			main.finish();
		}
		server.stop();
	}

	/**
	 * Unlike StartTest.await, this never asserts: after 300 rounds of 100 ms of looper clock it
	 * just returns, so a stuck screen still gets printed.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.getAsBoolean()) return;
			Thread.sleep(10);
		}
	}

	private static void show(Activity activity) {
		System.out.println(activity.getClass().getSimpleName() + " [" + activity.getTitle() + "]:"
				+ texts(activity.getWindow().getDecorView(), new StringBuilder()));
	}

	/** The texts of the views on screen (shown and inside the window). */
	private static StringBuilder texts(View view, StringBuilder out) {
		// Skips hidden views and views wholly outside the window, together with their children.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
			return out;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(" | ").append(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
		return out;
	}
}
