/*
 * Ends the splash's login step after a successful reply, whether or not it carried a user.
 */
package unnamed;

import com.hy.lovemanager.SplashActivity;

import java.util.Date;

/**
 * The splash's login reply: the user is stored and handed to the application, then the splash
 * moves on.
 */
public class InfoRequestCallback implements Callback<LoveData> {
	final SplashActivity activity;

	public InfoRequestCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(LoveData user) {
		if (user != null) {
			activity.dataManager.saveUser(user);
			SplashActivity.getApp(activity).bindPartner(user.getServerId(), user.getPartnerName(), user.isBound());
		}
		// The end time and navigation run outside the null check, so a null reply still moves the
		// splash on.
		SplashActivity.setEndTime(activity, new Date());
		SplashActivity.navigateAfterSplash(activity);
	}
}
