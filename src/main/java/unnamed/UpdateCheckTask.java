/*
 * Runs fetchUpgradeInfo on the thread that checkForUpdate starts and logs any exception, so a
 * failure simply ends the thread.
 */
package unnamed;

import android.util.Log;

class UpdateCheckTask implements Runnable {

    final UpgradeChecker checker;

    UpdateCheckTask(UpgradeChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        try {
            checker.fetchUpgradeInfo();
        } catch (Exception e) {
            Log.e(UpgradeChecker.logTag, (e.getMessage() != null) ? e.getMessage() : "error");
        }
    }

}
