/*
 * Confirm handler for a settings message dialog; a click only dismisses the dialog it was
 * constructed with.
 */
package unnamed;

import android.view.View;

class SettingDialogClickListener implements OnViewClickListener {
	final SettingFragment fragment;
	private final CommonAlertDialog dialog;

	SettingDialogClickListener(SettingFragment fragment, CommonAlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
