/*
 * Downloads an app update in the background while showing progress in a notification.
 * onStartCommand picks the target file under the external Download/app folder when storage is
 * mounted, posts notification 100 at 0% and starts a DownloadTask thread with this service.
 * downloadFile streams a URL into a file and rewrites that same notification whenever the whole
 * percentage rises. It reuses the manager, notification and pending intent that onStartCommand
 * prepares, so it depends on that call having run first.
 */
package com.hy.lovemanager.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.hy.lovemanager.MainActivity;
import com.hy.lovemanager.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.DownloadTask;
import unnamed.UpgradeChecker;
import unnamed.UpgradeHandler;

/**
 * App升级下载服务
 *
 */
public class UpgradeService extends Service {
    private static final String TAG = UpgradeService.class.getSimpleName();
    /**
     * Static and reset on every start from UpgradeChecker, so it is shared by all instances. It
     * names both the apk file and the first notification title.
     */
    private static String apkName = null;
	private  File downloadDir = null;
	private  File apkFile = null;
	private NotificationManager notificationManager = null;
	private Notification notification = null;
	private Intent intent = null;
    private PendingIntent pendingIntent = null;
    
    public static  File getDownloadDir(UpgradeService upgradeService) {
		return upgradeService.downloadDir;
	}

	public static  File getApkFile(UpgradeService upgradeService) {
		return upgradeService.apkFile;
	}

	public static NotificationManager getNotificationManager(
			UpgradeService upgradeService) {
		return upgradeService.notificationManager;
	}

	public static Notification getNotification(UpgradeService upgradeService) {
		return upgradeService.notification;
	}

	public static void setPendingIntent(UpgradeService upgradeService, PendingIntent pendingIntent) {
		upgradeService.pendingIntent = pendingIntent;
	}

	public static PendingIntent getPendingIntent(UpgradeService upgradeService) {
		return upgradeService.pendingIntent;
	}
	public static String getApkName() {
		return apkName;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
    	apkName = UpgradeChecker.getAppName(this);

		// When storage is not mounted, the directory and file keep their earlier values, which are
		// null on the first start.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// SD卡已安装
			downloadDir = new File(Environment.getExternalStorageDirectory(),"Download/app/");
			apkFile = new File(downloadDir.getPath(), UpgradeService.getApkName()+".apk");
		}
		
		this.notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        this.notification = new Notification();
        this.intent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity, and with FLAG_AUTO_CANCEL set below, the
        // tap also dismisses it.
        this.pendingIntent = PendingIntent.getActivity(this, 0, this.intent, 0);
        
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = "开始下载";
        notification.setLatestEventInfo(this, UpgradeService.getApkName(), "0%", pendingIntent);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // downloadFile reuses id 100, so progress updates replace this notification instead of
        // adding new ones.
        notificationManager.notify(100, notification);
        new Thread(new DownloadTask(this)).start();
        
		return super.onStartCommand(intent, flags, startId);
	}
    
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	 /**
	  * Built at construction with this service, so it exists before any start, and getHandler
	  * always returns this same instance.
	  */
	 private Handler handler = new UpgradeHandler(this);

	public static Handler getHandler(UpgradeService upgradeService) {
		return upgradeService.handler;
	}

	/**
     * 下载文件
     *
     * @param url
     *            下载地址
     * @param file
     *            存储的File
     * @return 已下载的字节数
     * @throws IOException
     */
    public long downloadFile(String url, File file) throws IOException {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        int percent = 0;
        long current = 0;
        
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            // 设置UA信息
            httpURLConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            // 设置不压缩
            httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
            httpURLConnection.setConnectTimeout(10000);//设置连接超时为10.秒
            httpURLConnection.setReadTimeout(20000);
            // The total size comes from the Content-Length header and is read before the response
            // code; it is the divisor for the percentage.
            int filesize = httpURLConnection.getContentLength();   
            // 判断是否响应
            if (HttpURLConnection.HTTP_OK == httpURLConnection.getResponseCode()) {
                inputStream = httpURLConnection.getInputStream();
                // Opened with append set to false, so an earlier file of the same name is
                // overwritten from the start.
                fileOutputStream = new FileOutputStream(file, false);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, len);
                    current+=len;
					// current is long, so current*100 cannot overflow an int. With filesize
					// 1,000,000, the first 8192 bytes give 819200/1000000 = 0 and there is no
					// update; after 16384 bytes the result is 1 and the notification shows 1%.
					if((int)(current*100/filesize) > percent){
						percent = (int)(current*100/filesize);
						notification.setLatestEventInfo(this, "正在下载", new StringBuilder().append(percent).append("%").toString(), pendingIntent);
						notificationManager.notify(100, notification); 
					}
                }
            } else {
                throw new Exception("失败");
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            throw new IOException(e);
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
        return current;
    }
}
