/*
 * Handles DownloadTask's result messages for UpgradeService on the handler's thread and updates
 * notification 100. what 0 means the download finished: the APK is accepted only if its package
 * name and signatures match the installed app, and then the notification offers to open it with
 * the package installer and the service stops. what 1, or a rejected APK, shows a failure notice
 * and keeps the service running, and any other code just stops the service.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.hy.lovemanager.upgrade.UpgradeService;

import java.io.File;
import java.util.Arrays;

public class UpgradeHandler extends Handler {

    final UpgradeService service;

    public UpgradeHandler(UpgradeService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (!matchesInstalledPackage(UpgradeService.getApkFile(service))) {
                    UpgradeService.getNotification(service).setLatestEventInfo(service, UpgradeService.getApkName(),
                            "下载失败.", UpgradeService.getPendingIntent(service));
                    UpgradeService.getNotificationManager(service).notify(100, UpgradeService.getNotification(service));
                    break;
                }
                Uri uri = Uri.fromFile(UpgradeService.getApkFile(service));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // The PendingIntent wraps an ACTION_VIEW of the APK file with the package-archive
                // MIME type, so tapping the notification hands the file to the installer.
                UpgradeService.setPendingIntent(service, PendingIntent.getActivity(service, 0, intent, 0));
                UpgradeService.getNotification(service).defaults = Notification.DEFAULT_SOUND;
                UpgradeService.getNotification(service).setLatestEventInfo(service, UpgradeService.getApkName(), "下载完成,点击安装.",
                        UpgradeService.getPendingIntent(service));
                UpgradeService.getNotificationManager(service).notify(100, UpgradeService.getNotification(service));
                service.stopSelf();
                break;

            case 1:
                UpgradeService.getNotification(service).setLatestEventInfo(service, UpgradeService.getApkName(),
                        "下载失败.", UpgradeService.getPendingIntent(service));
                UpgradeService.getNotificationManager(service).notify(100, UpgradeService.getNotification(service));
                break;

            default:
                service.stopSelf();
        }
    }

    private boolean matchesInstalledPackage(File apkFile) {
        PackageManager pm = service.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        // getPackageArchiveInfo returns null when the file can't be parsed as a package, which
        // counts as a mismatch, as does a different package name.
        if (archive == null || !service.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(service.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element in order, and a
            // missing array on either side fails the check.
            return installed.signatures != null && archive.signatures != null
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
