/*
 * Click handler for a SettingFragment confirm dialog that only closes the dialog, calling nothing
 * on the fragment and changing no state.
 */
package unnamed;

import android.view.View;

class DismissClickListener implements OnViewClickListener {
    final SettingFragment fragment;
    private final CommonConfirmDialog dialog;

    DismissClickListener(SettingFragment fragment, CommonConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
