/*
 * On a failed request, shows a short connection-failure toast and then redraws the history chart
 * from locally stored records.
 */
package unnamed;

import com.android.volley.VolleyError;
import android.widget.Toast;

class HistoryErrorCallback implements ErrorCallback {
	final HistoryFragment fragment;

	HistoryErrorCallback(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(VolleyError error) {
		Toast.makeText(fragment.getActivity(), "连接失败，请检查网络", Toast.LENGTH_SHORT).show();
		fragment.refreshChart();
	}
}
