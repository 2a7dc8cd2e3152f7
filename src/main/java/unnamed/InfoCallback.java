/*
 * Handles the user that the main screen's login request returns. It then either chains the
 * all-data request, whose results go to MainActivity's profile and login callbacks, or opens the
 * bind dialog.
 */
package unnamed;

import com.hy.lovemanager.MainActivity;

import java.util.HashMap;

/**
 * The main screen's login reply: the user is stored and handed to the application; a bound user's
 * all-data is fetched, an unbound user is offered binding.
 */
public class InfoCallback implements Callback<LoveData> {
	final MainActivity activity;

	public InfoCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(LoveData user) {
		// A null user does nothing at all, so no request and no dialog follow.
		if (user != null) {
			MainActivity.getDataManager(activity).saveUser(user);
			MainActivity.getApp(activity).bindPartner(user.getServerId(), user.getPartnerName(), user.isBound());
			// Only a bound user has all-data to fetch; that request goes out with an empty
			// parameter map under the activity's tag.
			if (user.isBound())
				ApiClient.sendAllDataRequest(MainActivity.getProfileCallback(activity), MainActivity.getLoginCallback(activity),
						new HashMap<String, String>(), MainActivity.getTag(activity));
			else
				activity.showBindDialog();
		}
	}
}
