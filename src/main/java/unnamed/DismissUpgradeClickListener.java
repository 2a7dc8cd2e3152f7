/*
 * Closes the CommonConfirmDialog it was built with when clicked. Unlike UpgradeClickListener, it
 * starts no service and changes no fragment state.
 */
package unnamed;

import android.view.View;

class DismissUpgradeClickListener implements OnViewClickListener {
    final SettingFragment fragment;
    private final CommonConfirmDialog dialog;

    DismissUpgradeClickListener(SettingFragment fragment, CommonConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
