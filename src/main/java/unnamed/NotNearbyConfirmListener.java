/*
 * Confirm button of the same dialog; the listener is also the result callback of the heartbeat
 * request it sends. Failures go to a NetworkErrorRefreshCallback built for the fragment.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class NotNearbyConfirmListener implements OnViewClickListener, Callback<JSONObject> {
    final TodayFragment fragment;
    private final CommonConfirmDialog dialog;

    NotNearbyConfirmListener(TodayFragment fragment, CommonConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Sends a heartbeat to the lover; the server counts it on the couple's latest record.
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "heartbeat");
        // Sent under the fragment's tag, so it belongs with that fragment's other requests.
        ApiClient.sendUpdateRequest(this, new NetworkErrorRefreshCallback(fragment), params, fragment.tag);
        // The animation plays at once, before any reply arrives, and the dialog closes right after
        // the request is queued.
        fragment.playHeartbeatAnimation();
        dialog.dismiss();
    }

    @Override
    public void onResult(JSONObject object) {
        // The reply carries no data; the animation has already shown the heartbeat.
    }
}
