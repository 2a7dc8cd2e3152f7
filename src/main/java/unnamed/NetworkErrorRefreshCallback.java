/*
 * On any Volley error from a TodayFragment request, shows a connection-failure toast and then
 * redraws the fragment from locally stored data through refreshView.
 */
package unnamed;

import com.android.volley.VolleyError;
import android.widget.Toast;

class NetworkErrorRefreshCallback implements ErrorCallback {
    final TodayFragment fragment;
    NetworkErrorRefreshCallback(TodayFragment fragment) { this.fragment = fragment; }

    @Override
    public void onError(VolleyError error) {
        Toast.makeText(fragment.getActivity(), "连接失败，请检查网络", Toast.LENGTH_SHORT).show();
        fragment.refreshView();
    }
}
