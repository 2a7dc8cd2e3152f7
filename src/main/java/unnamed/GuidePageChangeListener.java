/*
 * Keeps the guide's four page indicators and GuideActivity's stored page in step with the pager.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.hy.lovemanager.GuideActivity;
import com.hy.lovemanager.R;

/**
 * Marks the selected page's indicator as current and the other three as not.
 */
public class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final GuideActivity activity;

	public GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		ImageView[] indicators = {GuideActivity.getPageIndicator0(activity), GuideActivity.getPageIndicator1(activity),
				GuideActivity.getPageIndicator2(activity), GuideActivity.getPageIndicator3(activity)};
		// Exactly one indicator gets the current colour. A position beyond 3 leaves all four
		// uncoloured, yet that position is still stored below.
		for (int i = 0; i < indicators.length; i++)
			indicators[i].setImageResource(i == position ? R.color.guide_indicator_current : R.color.love_text_gray);
		GuideActivity.setCurrentPage(activity, position);
	}
}
