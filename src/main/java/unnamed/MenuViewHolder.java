/*
 * Caches one menu row's child views so MenuAdapter finds them once per inflated view.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MenuViewHolder {
	public LinearLayout content;
	public ImageView image;
	public TextView text;
}
