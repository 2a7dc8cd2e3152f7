/*
 * Drawer list clicks: the tapped row's position goes straight to MainActivity.switchFragmentFor,
 * so the drawer rows must be in tab order.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.hy.lovemanager.MainActivity;

/**
 * A drawer entry's position is its tab's position.
 */
public class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	public DrawerItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MainActivity.switchFragmentFor(activity, position);
	}
}
