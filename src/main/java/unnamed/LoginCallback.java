/*
 * Handles any Volley failure on the main screen's requests by raising a short toast. No stored
 * data or activity state is touched.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hy.lovemanager.MainActivity;

/**
 * The main screen's request failed: the drawer keeps showing the stored data.
 */
public class LoginCallback implements ErrorCallback {
	final MainActivity activity;

	public LoginCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		Toast.makeText(activity, "连接失败，请检查网络", Toast.LENGTH_SHORT).show();
	}
}
