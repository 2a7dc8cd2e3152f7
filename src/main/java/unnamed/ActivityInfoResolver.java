/*
 * Declares one hook that turns an activity's metadata into a display label.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;

interface ActivityInfoResolver  {

    String resolveLabel(Context context, ActivityInfo activityInfo);

}
