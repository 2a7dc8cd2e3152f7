package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.hy.lovemanager.R;

public class ImageLoaderHelper {

    // 默认配置
    public static void displayImage(String urlStr, ImageView view) {
        ayf options = new ayh().a(R.drawable.image_loader_placeholder)
            .b(R.drawable.image_loader_failholder).a(true).b(true)
            .a(Bitmap.Config.RGB_565).a();
        ayi.a().a(urlStr, view, options);
    }

}
