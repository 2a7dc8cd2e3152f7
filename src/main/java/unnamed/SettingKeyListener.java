package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SettingKeyListener implements DialogInterface.OnKeyListener {
	final SettingFragment fragment;

	SettingKeyListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean consume = false;
		// Back hides the loading dialog and is consumed. Other keys pass through.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			fragment.progressDialog.hide();
			consume = true;
		}
		return consume;
	}
}
