/*
 * Cancel button of the not-nearby confirm dialog. It only dismisses the dialog; nothing is sent
 * and the fragment is not touched.
 */
package unnamed;

import android.view.View;

class NotNearbyCancelListener implements OnViewClickListener {
    final TodayFragment fragment;
    private final CommonConfirmDialog dialog;

    NotNearbyCancelListener(TodayFragment fragment, CommonConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
