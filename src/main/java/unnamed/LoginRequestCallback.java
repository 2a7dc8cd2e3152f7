/*
 * Error side of the splash's login request. It ends the splash the same way InfoRequestCallback
 * does, by recording the end time and calling navigateAfterSplash.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.hy.lovemanager.SplashActivity;

import java.util.Date;

/**
 * A failed login still moves the splash on; the stored user stays as it was.
 */
public class LoginRequestCallback implements ErrorCallback {
	final SplashActivity activity;

	public LoginRequestCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		SplashActivity.setEndTime(activity, new Date());
		SplashActivity.navigateAfterSplash(activity);
	}
}
