/*
 * Turns each endpoint call into a POST on the shared RequestQueueHolder. The URL is the configured
 * base plus the endpoint's file name, and the caller's tag goes with the request. Typed endpoints
 * go through send, whose GenericRequest parses the reply into the given class. The log and update
 * endpoints use NoteRequest and deliver a JSONObject.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the couple's data requests: records, time segments and their statuses, all-data, a time
 * segment's log, and the update requests (lover state, heartbeat, messages).
 */
public class DataRequestSender {

    private static final DataRequestSender instance = new DataRequestSender();

    public static DataRequestSender getInstance() {

        return instance;
    }

    public void sendLoveDataRequest(Response.Listener<LatestRecords> callback, Response.ErrorListener errorCallback, Map<String, String> params, String tag) {

        send("get_love_data.php", LatestRecords.class, callback, errorCallback, params, tag);
    }

    public void sendTimeSegRequest(Response.Listener<LatestChecks> callback, Response.ErrorListener errorCallback, Map<String, String> params, String tag) {

        send("get_time_seg.php", LatestChecks.class, callback, errorCallback, params, tag);
    }

    public void sendTimeSegStatusRequest(Response.Listener<SettingsResult> callback, Response.ErrorListener errorCallback, Map<String, String> params, String tag) {

        send("get_time_seg_status.php", SettingsResult.class, callback, errorCallback, params, tag);
    }

    public void sendAllDataRequest(Response.Listener<AllData> callback, Response.ErrorListener errorCallback, Map<String, String> params, String tag) {

        send("get_all_data.php", AllData.class, callback, errorCallback, params, tag);
    }

    public void sendTimeSegLog(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String, String> params, String tag) {

        // The base URL is read at send time, so a changed config applies to the next request.
        RequestQueueHolder.getInstance().addRequest(new NoteRequest(Request.Method.POST,
                ConfigManager.getInstance().getServerUrl() + "log_time_seg.php", params, callback, errorCallback), tag);
    }

    public void sendUpdateRequest(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String, String> params, String tag) {

        RequestQueueHolder.getInstance().addRequest(new NoteRequest(Request.Method.POST,
                ConfigManager.getInstance().getServerUrl() + "update.php", params, callback, errorCallback), tag);
    }

    /**
     * GenericRequest takes the listener before params and the error listener last, unlike
     * NoteRequest's params, listener, error order; keep each order when adding endpoints.
     */
    private <T> void send(String file, Class<T> clazz, Response.Listener<T> callback, Response.ErrorListener errorCallback, Map<String, String> params, String tag) {

        RequestQueueHolder.getInstance().addRequest(new GenericRequest<T>(Request.Method.POST,
                ConfigManager.getInstance().getServerUrl() + file, clazz, callback, params, errorCallback), tag);
    }
}
