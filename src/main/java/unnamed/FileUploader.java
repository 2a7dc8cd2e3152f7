/*
 * Starts one new thread per call, which runs MultipartUploadTask with the given file, params,
 * actionUri and handler.
 */
package unnamed;

import android.os.Handler;

import java.io.File;
import java.util.Map;

public class FileUploader {

    public static void uploadFile(final File file, final Map<String, String> params,
                                  final String actionUri, final Handler handler) {
        new Thread(new MultipartUploadTask(actionUri, params, file, handler)).start();
    }

}
