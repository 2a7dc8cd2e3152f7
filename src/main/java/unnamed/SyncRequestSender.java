/*
 * Process-wide singleton that queues one POST of the caller's params to sync.php under the
 * configured server URL, tagged with the caller's tag.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the sync request: the couple's latest record and its time segments.
 */
public class SyncRequestSender {

    private static final SyncRequestSender instance = new SyncRequestSender();

    public static SyncRequestSender getInstance() {

        return instance;
    }

    public void sendSyncRequest(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String, String> params, String tag) {

        // The server URL is read on every send, so a changed address applies to the next request.
        RequestQueueHolder.getInstance().addRequest(new NoteRequest(Request.Method.POST,
                ConfigManager.getInstance().getServerUrl() + "sync.php", params, callback, errorCallback), tag);
    }
}
