/*
 * Closes the given CommonAlertDialog when clicked and does nothing else, though it keeps the
 * fragment it was given.
 */
package unnamed;

import android.view.View;

class AlertConfirmListener implements OnViewClickListener {
    final TodayFragment fragment;
    private final CommonAlertDialog dialog;

    AlertConfirmListener(TodayFragment fragment, CommonAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
