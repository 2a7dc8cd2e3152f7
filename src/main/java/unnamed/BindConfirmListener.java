/*
 * Confirm click handler for a CommonConfirmDialog shown over MainActivity.
 */
package unnamed;

import android.view.View;

import com.hy.lovemanager.MainActivity;

/**
 * Takes the user to the my-love tab (position 2), where binding is done.
 */
public class BindConfirmListener implements OnViewClickListener {
	final MainActivity activity;
	private final CommonConfirmDialog dialog;

	public BindConfirmListener(MainActivity activity, CommonConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The tab changes before the dialog is dismissed, so the dialog closes over the new tab.
		MainActivity.switchFragmentFor(activity, 2);
		dialog.dismiss();
	}
}
