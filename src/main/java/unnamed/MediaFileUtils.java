/*
 * File helpers rooted at mediaDir on external storage. createMediaFile builds and creates paths
 * under it, and saveStreamToFile copies a stream into such a file and is what DownloadRunnable
 * saves through. The remaining helpers query MediaStore, delete images, and read sizes and
 * extensions.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaFileUtils {

    public static String mediaDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/loveManager/media/";

    public static File createMediaFile(String dir, String relativePath) {
        File mediaDir;
        if (dir != null) {
            // dir is appended without a separator and is taken as a subpath of mediaDir; null
            // means the root itself.
            mediaDir = new File(MediaFileUtils.mediaDir + dir);
        } else {
            mediaDir = new File(MediaFileUtils.mediaDir);
        }

        if (!mediaDir.exists()) {
            mediaDir.mkdirs();
        }

        File mediaFile = new File(mediaDir, relativePath);
        try {
            // createNewFile leaves an existing file untouched, and an IOException is only printed,
            // so the File is returned even if it could not be created.
            mediaFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return mediaFile;
    }

    public static boolean mediaFileExists(String relativePath) {
        // Unlike createMediaFile there is no dir part here: relativePath is resolved directly
        // under mediaDir.
        File f = new File(mediaDir + relativePath);
        return f.exists();
    }

    /**
     * Takes an absolute path. The MediaStore image row whose DATA equals that path is removed only
     * after the file itself was deleted, and true is returned in every case.
     */
    public static boolean deleteMediaFile(Context context, String imagePath) {
        File imageFile = new File(imagePath);
        if(imageFile.exists()){
            if (imageFile.delete()) {
                String[] paths = {imageFile.getPath()};
                context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " = ?", paths);
            }
        }
        return true;
    }

    public static String saveStreamToFile(String dir, String relativePath, InputStream is) {
        File localFile = MediaFileUtils.createMediaFile(dir, relativePath);
        OutputStream os = null;
        try {
            // FileOutputStream truncates any earlier content; the input is read in 4096-byte
            // chunks until read returns -1, and it is left open for the caller to close.
            os = new FileOutputStream(localFile);
            int b;
            byte[] buf = new byte[4096];
            while ((b = is.read(buf)) != -1) {
                os.write(buf, 0, b);
            }
            os.flush();
            return relativePath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    public static String getImagePath(Context context, Uri imageUri) {
        Cursor cursor = context.getContentResolver().query(imageUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String path = cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return path;
    }

    public static int getImageOrientation(Context context, Uri imageUri) {
        // Returns 0 when the query gives no cursor, -1 unless exactly one row comes back, and
        // otherwise the ORIENTATION value of that row.
        int orientation = -1;
        Cursor cursor = context.getContentResolver().query(imageUri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        if (cursor == null) {
            orientation = 0;
        } else {
            if (cursor.getCount() != 1) {
                orientation = -1;
            } else {
                cursor.moveToFirst();
                orientation = cursor.getInt(0);
            }
            cursor.close();
        }

        return orientation;
    }

    public static long getFileSize(File f) throws IOException {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        }
        return size;
    }

    public static String getFileExtension(String fileUrl) {
        // Returns the text after the last dot, or the input unchanged when there is no dot or it
        // ends with one. song.mp3 gives mp3, but a.b/c gives b/c, since the dot may sit in a
        // folder name.
        String extName = fileUrl;
        if ((fileUrl != null) && (fileUrl.length() > 0)) {
            int dot = fileUrl.lastIndexOf('.');
            if ((dot > -1) && (dot < (fileUrl.length() - 1))) {
                extName = fileUrl.substring(dot + 1);
            }
        }

        return extName;
    }

}
