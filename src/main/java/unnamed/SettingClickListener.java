/*
 * Routes a tap on a settings row by position, in the order refreshItems adds rows. Row 0 opens the
 * unbind or bind dialog depending on bound state, 1 opens new-device verification, 2 fetches the
 * personal password, and any other row checks for updates.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class SettingClickListener implements AdapterView.OnItemClickListener {
	final SettingFragment fragment;

	SettingClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		switch (index) {
		case 0:
			if (fragment.app.isBound()) {
				fragment.showUnbindDialog();
			} else {
				fragment.showBindDialog();
			}
			break;
		case 1:
			fragment.showNewDeviceDialog();
			break;
		case 2:
			fragment.fetchPersonalPassword();
			break;
		default:
			fragment.checkUpdate();
		}
	}
}
