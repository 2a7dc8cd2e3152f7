/*
 * Runs one HTTP GET download on a worker thread and streams the body into a file under
 * MediaFileUtils.mediaDir via saveStreamToFile. It reports the outcome to a Handler, with the
 * request id as the message object.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadRunnable implements Runnable {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler handler;
    private final int requestId;

    DownloadRunnable(String url, String dirPath, String fileName, Handler handler, int requestId) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.handler = handler;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        try {
            URL dataSourceUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) dataSourceUrl.openConnection();
            connection.setRequestMethod("GET");
            InputStream urlStream = connection.getInputStream();

            // A null return from saveStreamToFile means the copy failed; turning it into an
            // IOException sends it through the same failure message.
            if (MediaFileUtils.saveStreamToFile(dirPath, fileName, urlStream) == null) {
                throw new IOException("not saved: " + fileName);
            }
            Message msg = handler.obtainMessage(1);
            msg.obj = requestId;
            msg.sendToTarget();
        } catch (IOException e) {
            e.printStackTrace();
            // Failures arrive as what -1, including a malformed url because that is an
            // IOException; success arrives as what 1.
            Message msg = handler.obtainMessage(-1);
            msg.obj = requestId;
            msg.sendToTarget();
        }
    }
}
