/*
 * Key listener for TodayFragment's loading dialog. It reaches the dialog through the fragment's
 * loadingDialog field, not through the dialog argument.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoadingKeyListener implements DialogInterface.OnKeyListener {
    final TodayFragment fragment;
    LoadingKeyListener(TodayFragment fragment) { this.fragment = fragment; }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back closes the loading dialog; other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.loadingDialog.dismiss();
            // Returning true consumes the key, so the dialog does not also run its own Back
            // handling.
            return true;
        }
        return false;
    }
}
