/*
 * Confirm handler that dismisses its dialog, then starts UpgradeService through the fragment's
 * activity. The fragment must be attached, since getActivity is used directly.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.hy.lovemanager.upgrade.UpgradeService;

class UpgradeClickListener implements OnViewClickListener {
    final SettingFragment fragment;
    private final CommonConfirmDialog dialog;

    UpgradeClickListener(SettingFragment fragment, CommonConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(fragment.getActivity(), UpgradeService.class);
        fragment.getActivity().startService(intent);
    }
}
