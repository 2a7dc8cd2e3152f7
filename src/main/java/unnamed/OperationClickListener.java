/*
 * Confirm handler that closes its dialog, shows a progress dialog for the pending operation, and
 * only then calls SettingFragment.executeOperation.
 */
package unnamed;

import android.view.View;

class OperationClickListener implements OnViewClickListener {
    final SettingFragment fragment;
    private final CommonConfirmDialog dialog;

    OperationClickListener(SettingFragment fragment, CommonConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.showProgress("执行操作");
        fragment.executeOperation();
    }
}
