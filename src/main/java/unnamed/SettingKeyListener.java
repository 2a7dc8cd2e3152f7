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
		// Key code 4 is back: it hides the loading dialog and is consumed. Other keys pass
		// through.
		if (keyCode == 4) {
			fragment.progressDialog.hide();
			consume = true;
		}
		return consume;
	}
}
