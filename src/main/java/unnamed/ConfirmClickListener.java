/*
 * Confirm button of a SettingFragment dialog: calls openLoveCheck with argument 10000, then
 * dismisses the dialog this listener was built with.
 */
package unnamed;

import android.view.View;

class ConfirmClickListener implements OnViewClickListener {
    final SettingFragment fragment;
    private final CommonConfirmDialog dialog;

    ConfirmClickListener(SettingFragment fragment, CommonConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.openLoveCheck(10000);
        dialog.dismiss();
    }
}
