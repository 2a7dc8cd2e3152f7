/*
 * Shows an image url in an ImageView through Universal Image Loader with shared defaults:
 * placeholder and failure drawables, memory and disk caching, and RGB_565 bitmaps, which use two
 * bytes per pixel.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.hy.lovemanager.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderHelper {

    // 默认配置
    public static void displayImage(String urlStr, ImageView view) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_loader_placeholder)
            .showImageOnFail(R.drawable.image_loader_failholder).cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(urlStr, view, options);
    }

}
