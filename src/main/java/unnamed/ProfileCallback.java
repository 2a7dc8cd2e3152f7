/*
 * Result side of the all-data request that InfoCallback sends. A null reply is ignored. Otherwise
 * the data is saved, the partner name and day count go into MainApplication, and refreshHeader
 * draws from them.
 */
package unnamed;

import com.hy.lovemanager.MainActivity;
import com.hy.lovemanager.MainApplication;

/**
 * Stores the fetched all-data and shows its day count in the drawer's header.
 */
public class ProfileCallback implements Callback<AllData> {
	final MainActivity activity;

	public ProfileCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(AllData data) {
		if (data != null) {
			MainActivity.getDataManager(activity).saveAllData(data);
			MainApplication app = MainActivity.getApp(activity);
			app.setPartnerName(data.getPartnerName());
			app.setDayCount(data.getDayCnt());
			MainActivity.refreshHeader(activity);
		}
	}
}
