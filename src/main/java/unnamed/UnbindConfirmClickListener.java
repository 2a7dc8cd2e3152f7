/*
 * Confirm handler for an unbind dialog: each click first calls fragment.unbindDevice and only then
 * dismisses the dialog, so the dialog closes after that call returns.
 */
package unnamed;

import android.view.View;

class UnbindConfirmClickListener implements OnViewClickListener {
    final SettingFragment fragment;
    private final CommonConfirmDialog dialog;

    UnbindConfirmClickListener(SettingFragment fragment, CommonConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.unbindDevice();
        dialog.dismiss();
    }
}
