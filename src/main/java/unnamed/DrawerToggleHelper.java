/*
 * Builds the home-as-up indicator and keeps its look in step with MainActivity's drawer flag. The
 * constructor either loads the given image resource or makes the self-drawn Indicator, then
 * installs it on the action bar. syncState maps the flag to drawable level 0 or 1, and Indicator
 * redraws whenever its level changes. restoreState must run after construction, because it writes
 * any saved flag back before syncing; saveState stores the same flag under KEY_OPEN.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import com.hy.lovemanager.MainActivity;

/**
 * The action bar's drawer indicator: three bars while the drawer is closed, a back arrow while it
 * is open. The open state is MainActivity's drawer flag; saveState/restoreState carry it across
 * recreation, where the drawer layout reopens itself without telling its listener.
 */
public class DrawerToggleHelper {
	/**
	 * Bundle key shared by saveState and restoreState; both must use the same key for the flag to
	 * survive recreation.
	 */
	private static final String KEY_OPEN = "drawer_open";
	final MainActivity activity;
	private final Drawable indicator;

	/**
	 * drawerImageRes -1: no image; the indicator is drawn in the given style.
	 */
	public DrawerToggleHelper(MainActivity activity, int drawerImageRes, DrawerToggleStyle style) {
		this.activity = activity;
		float density = activity.getResources().getDisplayMetrics().density;
		// Any id other than -1 loads that resource instead; syncState still sets its level, but
		// only Indicator is shown here drawing from the level.
		indicator = drawerImageRes == -1 ? new Indicator(density, style) : activity.getResources().getDrawable(drawerImageRes);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) // the action bar takes an indicator from API 18 on
			activity.getActionBar().setHomeAsUpIndicator(indicator);
	}

	public void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null)
			MainActivity.setDrawerOpen(activity, savedInstanceState.getBoolean(KEY_OPEN));
		// Runs even when nothing was saved, so a fresh start also shows the indicator for the
		// current flag.
		syncState();
	}

	public void saveState(Bundle outState) {
		outState.putBoolean(KEY_OPEN, MainActivity.isDrawerOpen(activity));
	}

	void syncState() {
		// Level 1 selects the arrow branch in Indicator.draw, and level 0 selects the three bars.
		indicator.setLevel(MainActivity.isDrawerOpen(activity) ? 1 : 0);
	}

	/**
	 * Draws with one shared Paint, so setAlpha and setColorFilter affect every stroke at once.
	 */
	static class Indicator extends Drawable {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final float density;

		Indicator(float density, DrawerToggleStyle style) {
			this.density = density;
			// A fixed opaque colour; the stroke width comes from the style, scaled to pixels by
			// density.
			paint.setColor(0xff666666);
			paint.setStrokeWidth(style.strokeDp * density);
			paint.setStrokeCap(Paint.Cap.ROUND);
		}

		@Override
		public void draw(Canvas canvas) {
			Rect bounds = getBounds();
			// Strokes are inset 4 dp from each side and spaced 6 dp apart. At density 2 in bounds
			// 0..48, x runs from 8 to 40 and the outer bars sit 12 pixels above and below the
			// centre.
			float left = bounds.left + 4 * density, right = bounds.right - 4 * density, y = bounds.exactCenterY(), gap = 6 * density;
			canvas.drawLine(left, y, right, y, paint);
			if (getLevel() == 0) {
				canvas.drawLine(left, y - gap, right, y - gap, paint);
				canvas.drawLine(left, y + gap, right, y + gap, paint);
			} else {
				// Both diagonals start at the middle bar's left end and rise or fall by gap, so
				// the three strokes form a left-pointing arrow.
				canvas.drawLine(left, y, left + gap, y - gap, paint);
				canvas.drawLine(left, y, left + gap, y + gap, paint);
			}
		}

		@Override
		protected boolean onLevelChange(int level) {
			// Returning true after invalidating tells Drawable that the look changed, so the new
			// level is drawn.
			invalidateSelf();
			return true;
		}

		@Override
		public int getIntrinsicWidth() {
			// A 24 dp square; at density 1.5 this is 36 pixels.
			return (int) (24 * density);
		}

		@Override
		public int getIntrinsicHeight() {
			return (int) (24 * density);
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			paint.setColorFilter(colorFilter);
		}

		@Override
		public int getOpacity() {
			// Reported as translucent because the strokes cover only part of the bounds.
			return PixelFormat.TRANSLUCENT;
		}
	}
}
