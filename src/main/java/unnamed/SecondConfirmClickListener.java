/*
 * Confirm handler that calls openLoveCheck with argument 10001, the counterpart of
 * ConfirmClickListener's 10000, and then dismisses its dialog.
 */
package unnamed;

import android.view.View;

class SecondConfirmClickListener implements OnViewClickListener {
    final SettingFragment fragment;
    private final CommonConfirmDialog dialog;

    SecondConfirmClickListener(SettingFragment fragment, CommonConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.openLoveCheck(10001);
        dialog.dismiss();
    }
}
