/*
 * Click handler for the cancel view of a CommonConfirmDialog shown from SettingFragment.
 */
package unnamed;

import android.view.View;

class BindCancelClickListener implements OnViewClickListener {
    final SettingFragment fragment;
    private final CommonConfirmDialog dialog;

    BindCancelClickListener(SettingFragment fragment, CommonConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancelling only closes the dialog; nothing is opened or requested.
        dialog.dismiss();
    }
}
