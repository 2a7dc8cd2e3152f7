/*
 * On each drawer open or close, sets MainActivity's drawer flag and then redraws the toggle
 * indicator through syncState.
 */
package unnamed;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.hy.lovemanager.MainActivity;

/**
 * Keeps MainActivity's drawer flag, which the home button reads, and the indicator in step with
 * the drawer.
 */
public class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {
	final MainActivity activity;

	public DrawerStateListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		MainActivity.setDrawerOpen(activity, true);
		MainActivity.getDrawerToggle(activity).syncState();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		// Both callbacks fire only once the drawer has settled fully open or closed, not while it
		// is being dragged.
		MainActivity.setDrawerOpen(activity, false);
		MainActivity.getDrawerToggle(activity).syncState();
	}
}
