/*
 * Shows stored messages in a list. onActivityCreated wires one message list into both an adapter
 * and a click listener, then fills it from the local store. The listener reads the package-visible
 * list, adapter and store to mark items read, and calls showDialog for messages without a linked
 * record. trackPageEnd cancels requests tagged with this class's name.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hy.lovemanager.MainApplication;
import com.hy.lovemanager.R;

import java.util.ArrayList;
import java.util.List;

public class MessagesFragment extends Fragment {

	private ListView listView;
	List<LoveMessageItem> messages;
	MessageAdapter adapter;
	LoveDao dataStore;
	private final String tag = getClass().getSimpleName();

	private MainApplication app;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.messages_fragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		app = (MainApplication) getActivity().getApplication();
		dataStore = new LoveDao(getActivity());
		listView = (ListView) getView().findViewById(R.id.messages_list);
		messages = new ArrayList<LoveMessageItem>();
		adapter = new MessageAdapter(getActivity(), messages);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MessageClickListener(this));
		refreshMessages();
	}

	void showDialog(String title, String message) {
		CommonAlertDialog dialog = new CommonAlertDialog(getActivity(), title, message);
		dialog.setOnConfirmListener(new MessageDialogClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * Clears and refills the same list instance instead of replacing it, because the adapter and
	 * click listener hold that reference.
	 */
	public void refreshMessages() {
		messages.clear();
		messages.addAll(dataStore.loadMessages());
		adapter.notifyDataSetChanged();
	}

	public void trackPageEnd() {
		ApiClient.cancelAll(tag);
	}
}
