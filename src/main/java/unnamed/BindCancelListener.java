/*
 * Dismisses the CommonConfirmDialog it was built with when clicked, leaving MainActivity on its
 * current tab.
 */
package unnamed;

import android.view.View;

import com.hy.lovemanager.MainActivity;

public class BindCancelListener implements OnViewClickListener {
	final MainActivity activity;
	private final CommonConfirmDialog dialog;

	public BindCancelListener(MainActivity activity, CommonConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
