/*
 * Runs at the end of the splash. It starts GuideActivity or MainActivity depending on isFirstRun,
 * then finishes the splash so Back does not return to it.
 */
package unnamed;

import android.content.Intent;

import com.hy.lovemanager.GuideActivity;
import com.hy.lovemanager.MainActivity;
import com.hy.lovemanager.SplashActivity;

/**
 * Leaves the splash: the guide while it has not been seen, else the main screen.
 */
public class NavigateRunnable implements Runnable {
	final SplashActivity activity;

	public NavigateRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, activity.isFirstRun ? GuideActivity.class : MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
