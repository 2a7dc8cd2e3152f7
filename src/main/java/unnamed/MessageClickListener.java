/*
 * Handles a tap on a message row. An unread message is marked read, saved, and the list and main
 * activity header are refreshed; then the linked record's detail screen opens or the message is
 * shown in a dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hy.lovemanager.MainActivity;
import com.hy.lovemanager.activity.DotDetailActivity;

class MessageClickListener implements AdapterView.OnItemClickListener {
	final MessagesFragment fragment;

	MessageClickListener(MessagesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		LoveMessageItem item = fragment.messages.get(pos);
		if (!item.isRead()) {
			item.setRead(true);
			fragment.dataStore.saveMessage(item);
			fragment.adapter.notifyDataSetChanged();
			MainActivity.refreshHeader((MainActivity) fragment.getActivity());
		}
		// Only love messages with a nonzero record id open the detail screen; every other message
		// is shown through showDialog.
		if ((item.getType() == MessageType.LoveMessage) && (item.getLoveData() != 0)) {
			LoveRecord loveData = fragment.dataStore.loadLoveData(item.getLoveData());
			Intent nextActivity = new Intent(fragment.getActivity(), DotDetailActivity.class);
			nextActivity.putExtra("loveData", loveData);
			fragment.startActivity(nextActivity);
		} else {
			fragment.showDialog(item.getTitle(), item.getMessage());
		}
	}
}
