/*
 * Feeds a list of SettingItem entries into a list view as setting_item rows, each with a leading
 * icon, a title and a trailing icon. The first inflation of a row view looks up its children once
 * and keeps them in a SettingViewHolder stored as the view's tag. Recycled views reuse that holder
 * and are only rebound. A null list gives zero rows.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.lovemanager.R;

import java.util.List;

public class SettingAdapter extends BaseAdapter {

	private Context context;
	private List<SettingItem> items;

	public SettingAdapter(Context context, List<SettingItem> items) {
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
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SettingViewHolder holder = null;
		if (convertView == null) {
			holder = new SettingViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.setting_item, null);
			holder.head = (ImageView) convertView
					.findViewById(R.id.head_imageview);
			holder.text = (TextView) convertView.findViewById(R.id.item_textview);
			holder.tail = (ImageView) convertView
					.findViewById(R.id.tail_imageview);
			convertView.setTag(holder);
		} else {
			holder = (SettingViewHolder) convertView.getTag();
		}
		// All three views are set on every bind, so a recycled row never keeps icons or text from
		// the entry it showed before.
		holder.head.setImageResource(items.get(position).getIconResId());
		holder.tail.setImageResource(items.get(position).getTailResId());
		holder.text.setText(items.get(position).getTitle());
		return convertView;
	}
}
