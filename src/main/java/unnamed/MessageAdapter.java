/*
 * Binds LoveMessageItem entries to message_item rows, recycling views through a MessageViewHolder
 * kept in each view's tag. Each row shows a header bubble coloured by message type, a title
 * coloured by read state, a formatted time and the message body. LoveMessage selects red,
 * NoticeMessage purple and any other type green. Each colour comes in two drawables: the last row
 * in the list takes the tail variant and every other row the plain one, picked in
 * setHeaderBackground.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.lovemanager.R;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private Context context;
	private List<LoveMessageItem> messages;

	public MessageAdapter(Context context, List<LoveMessageItem> messages) {
		super();
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.message_item, null);
			holder = new MessageViewHolder();
			holder.head = (ImageView) convertView
					.findViewById(R.id.head_imageview);
			holder.title = (TextView) convertView.findViewById(R.id.title_view);
			holder.time = (TextView) convertView.findViewById(R.id.time_view);
			holder.message = (TextView) convertView
					.findViewById(R.id.message_view);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		LoveMessageItem message = messages.get(position);

		if (message.getType() == MessageType.LoveMessage) {
			// Example: with three messages, position 2 equals size - 1, so it gets the tail
			// drawable; positions 0 and 1 get the plain header.
			setHeaderBackground(
					position != messages.size() - 1 ? false : true,
					context.getResources().getDrawable(
							R.drawable.messages_red_header),
					context.getResources().getDrawable(
							R.drawable.messages_red_tail_header), holder.head);
		} else if (message.getType() == MessageType.NoticeMessage) {
			setHeaderBackground(
					position != messages.size() - 1 ? false : true,
					context.getResources().getDrawable(
							R.drawable.messages_purple_header),
					context.getResources().getDrawable(
							R.drawable.messages_purple_tail_header), holder.head);
		} else {
			setHeaderBackground(
					position != messages.size() - 1 ? false : true,
					context.getResources().getDrawable(
							R.drawable.messages_green_header),
					context.getResources().getDrawable(
							R.drawable.messages_green_tail_header), holder.head);
		}

		// Read titles are gray and unread ones blue. Both branches set a colour, so a recycled row
		// never keeps the colour of the row it showed before.
		if (message.isRead()) {
			holder.title.setTextColor(context.getResources().getColor(
					R.color.love_text_gray));
		} else {
			holder.title.setTextColor(context.getResources().getColor(
					R.color.love_text_blue));
		}
		holder.title.setText(message.getTitle());
		holder.time.setText(DateUtils.formatTimestamp(message.getTime()));
		holder.message.setText(message.getMessage());
		return convertView;
	}

	/**
	 * set bubble background
	 * 
	 * @param isLast whether the item is the last in the list
	 * @param headerDrawable background for other items
	 * @param tailDrawable background for the last item
	 * @param header the view to set the background on
	 */
	@SuppressLint("NewApi") private void setHeaderBackground(boolean isLast, Drawable headerDrawable, Drawable tailDrawable, ImageView header) {
		// setBackground only exists from API 16 (Jelly Bean), so older devices take the
		// setBackgroundDrawable branch; the NewApi suppression covers the newer call.
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			if (!isLast) {
				header.setBackgroundDrawable(headerDrawable);
			} else {
				header.setBackgroundDrawable(tailDrawable);
			}
		} else {
			if (!isLast) {
				header.setBackground(headerDrawable);
			} else {
				header.setBackground(tailDrawable);
			}
		}
	}
}
