/*
 * Cancel-style click handler for a SettingFragment confirm dialog; a click just dismisses that
 * dialog without calling into the fragment.
 */
package unnamed;

import android.view.View;

class DismissSecondClickListener implements OnViewClickListener {
    final SettingFragment fragment;
    private final CommonConfirmDialog dialog;

    DismissSecondClickListener(SettingFragment fragment, CommonConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
