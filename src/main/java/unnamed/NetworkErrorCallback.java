/*
 * Volley error handler for SettingFragment requests: hides the progress dialog if one exists and
 * shows a short connection-failure toast; the error itself is not inspected.
 */
package unnamed;

import com.android.volley.VolleyError;
import android.widget.Toast;

class NetworkErrorCallback implements ErrorCallback {
    final SettingFragment fragment;
    NetworkErrorCallback(SettingFragment fragment) { this.fragment = fragment; }

    @Override
    public void onError(VolleyError error) {
        if (fragment.progressDialog != null) fragment.progressDialog.hide();
        Toast.makeText(fragment.getActivity(), "连接失败，请检查网络", Toast.LENGTH_SHORT).show();
    }
}
