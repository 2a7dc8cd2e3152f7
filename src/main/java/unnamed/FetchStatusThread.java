/*
 * A background thread sends a getState update request on each pass and sleeps between passes. It
 * stops when the fragment's needsRefresh flag turns false or when it is interrupted, and then
 * clears isFetchingStatus. The thread itself is the result callback, so each reply reaches
 * onResult, which saves the state and redraws the fragment. No error callback is passed.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the lover's state every interval while the tab wants refreshing; each reply is stored
 * and drawn on the UI thread, where Volley delivers it. A failed poll keeps the stored state.
 */
class FetchStatusThread extends Thread implements Callback<JSONObject> {
    /** Milliseconds between two polls. */
    static long interval = 5000;

    final TodayFragment fragment;
    FetchStatusThread(TodayFragment fragment) { this.fragment = fragment; }

    @Override
    public void run() {
        while (fragment.needsRefresh) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "getState");
            ApiClient.sendUpdateRequest(this, null, params, fragment.tag);
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                // An interrupt ends polling at once, without waiting for needsRefresh to change.
                break;
            }
        }
        fragment.isFetchingStatus = false;
    }

    @Override
    public void onResult(JSONObject object) {
        try {
            // Replies with any other code are ignored. A missing field throws and is only printed.
            if (object.getInt("code") == 10000) {
                fragment.dataStore.saveLoverState(object.getJSONObject("data").getInt("state"));
                fragment.refreshView();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
