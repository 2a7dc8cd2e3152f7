/*
 * Feeds a list of MenuItemModel entries into a list view, one row per entry inflated from
 * menu_item with an icon and a title. The first time a row view is made, its child views are
 * looked up once and kept in a MenuViewHolder stored as the view's tag. Later calls reuse that
 * holder and only rebind the icon and text. A null list is reported as zero rows.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hy.lovemanager.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

	private Context context;
	private List<MenuItemModel> items;

	public MenuAdapter(Context context, List<MenuItemModel> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot in the list and not the entry
		// in it.
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder holder = null;
		if (convertView == null) {
			holder = new MenuViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.menu_item, null);
			holder.content = (LinearLayout) convertView
					.findViewById(R.id.menu_content);
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_imageview);
			holder.text = (TextView) convertView.findViewById(R.id.item_textview);
			// With the holder kept in the tag, a recycled view skips the findViewById lookups on
			// its next bind.
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}
		holder.image.setImageResource(items.get(position).getIconResId());
		holder.text.setText(items.get(position).getTitle());
		return convertView;
	}
}
