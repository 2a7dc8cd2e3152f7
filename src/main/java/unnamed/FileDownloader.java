/*
 * Starts a new thread per call running DownloadRunnable; the result arrives later on handler as
 * what 1 or -1, with requestId attached.
 */
package unnamed;

import android.os.Handler;

public class FileDownloader {

    public static void downloadFile(final String urlStr, final String dir, final String relativePath,
                                    final int requestId, final Handler handler) {

        Thread downloadThread = new Thread(new DownloadRunnable(urlStr, dir, relativePath, handler, requestId));
        downloadThread.start();
    }

}
