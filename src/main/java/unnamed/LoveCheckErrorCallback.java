/*
 * Error handler for LoveCheckActivity's requests. A failure shows a short toast and leaves the
 * activity open with no result set.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hy.lovemanager.activity.LoveCheckActivity;

public class LoveCheckErrorCallback implements ErrorCallback {
    final LoveCheckActivity activity;

    public LoveCheckErrorCallback(LoveCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        Toast.makeText(activity, "连接失败，请检查网络", Toast.LENGTH_SHORT).show();
    }
}
