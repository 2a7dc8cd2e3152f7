/*
 * Click handler that passes its GuideActivity to the static GuideActivity.enterMainActivity on
 * every click and keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.hy.lovemanager.GuideActivity;

public class StartButtonClickListener implements View.OnClickListener {
	final GuideActivity activity;

	public StartButtonClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GuideActivity.enterMainActivity(activity);
	}
}
