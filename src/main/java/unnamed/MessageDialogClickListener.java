/*
 * Confirm handler for a message dialog; a click only dismisses the dialog it was constructed with.
 */
package unnamed;

import android.view.View;

class MessageDialogClickListener implements OnViewClickListener {
	final MessagesFragment fragment;
	private final CommonAlertDialog dialog;

	MessageDialogClickListener(MessagesFragment fragment, CommonAlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
