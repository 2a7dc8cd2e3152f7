/*
 * Downloads the upgrade APK from UpgradeChecker.apkUrl into the service's APK file on whatever
 * thread runs it. It then reports to the service's handler with what 0 for success and 1 for
 * failure.
 */
package unnamed;

import android.os.Message;

import com.hy.lovemanager.upgrade.UpgradeService;

public class DownloadTask implements Runnable {
    final UpgradeService service;
    Message message;

    public DownloadTask(UpgradeService service) {
        this.service = service;
        // The message is obtained once here and sent by run, so each instance serves a single run.
        message = UpgradeService.getHandler(service).obtainMessage();
    }

    @Override
    public void run() {
        message.what = 0;
        try {
            if (!UpgradeService.getDownloadDir(service).exists()) {
                UpgradeService.getDownloadDir(service).mkdirs();
            }
            if (!UpgradeService.getApkFile(service).exists()) {
                UpgradeService.getApkFile(service).createNewFile();
            }
            long downloadSize = service.downloadFile(UpgradeChecker.apkUrl, UpgradeService.getApkFile(service));
            // Only a positive byte count counts as success; zero or negative sizes are treated as
            // failures.
            if (downloadSize > 0) {
                // 下载成功
                UpgradeService.getHandler(service).sendMessage(message);
            } else {
                message.what = 1;
                UpgradeService.getHandler(service).sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 1;
            UpgradeService.getHandler(service).sendMessage(message);
        }
    }

}
