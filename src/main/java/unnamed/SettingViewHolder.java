/*
 * Caches a setting row's leading icon, trailing icon and title for SettingAdapter's reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class SettingViewHolder {
	public ImageView head;
	public ImageView tail;
	public TextView text;
}
