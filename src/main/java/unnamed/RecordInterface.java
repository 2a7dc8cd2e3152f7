/*
 * Callback through which a clock view reports drag points to its owner.
 */
package unnamed;

import android.graphics.Point;

public interface RecordInterface {
    /**
     * A drag on the clock reached this point, in the clock view's coordinates.
     */
    void onDrag(Point point);
}
