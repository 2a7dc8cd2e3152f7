/*
 * Confirm handler for the update dialog: a click dismisses the dialog, then starts UpgradeService
 * with an explicit Intent through the held MainActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.hy.lovemanager.MainActivity;
import com.hy.lovemanager.upgrade.UpgradeService;

public class UpdateConfirmListener implements OnViewClickListener {
    final MainActivity activity;
    private final CommonConfirmDialog dialog;

    public UpdateConfirmListener(MainActivity activity, CommonConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startService(new Intent(activity, UpgradeService.class));
    }
}
