/*
 * Static helpers that size a view by measuring it with no constraints and place it by absolute
 * coordinates in its parent.
 */
package unnamed;

import android.view.View;

public class ViewUtils {

    /**
     * Measures the view at its wanted size, so it also works before the first layout.
     */
    public static int getViewWidth(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    /**
     * Same as getViewWidth; the measure pass runs again here, so asking for both sizes measures
     * twice.
     */
    public static int getViewHeight(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    /**
     * Puts the view's top left corner at (x, y) in its parent.
     */
    public static void moveView(View view, int x, int y) {
        view.setX(x);
        view.setY(y);
    }
}
