/*
 * Static front door for the app's network calls. init stores the context and prepares the shared
 * request queue, and setCredentials records the user id and token. Every send method except
 * sendLogin writes those two values into the caller's params map, then passes the map, callbacks
 * and tag to one of three sender singletons. Because the credentials are static, setCredentials
 * has to run before any authenticated send, or the map gets user_id "0" and a null token. The tag
 * given to a send is the key cancelAll later uses to drop pending requests.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class ApiClient {

    /**
     * Created lazily by init and reused on later calls; nothing else assigns it.
     */
    private static ApiClient instance = null;

    /**
     * Overwritten on every init call, so the context passed last wins.
     */
    private static Context context;

    /**
     * Stays 0 until setCredentials runs; each authenticated send writes it into the "user_id"
     * parameter as a decimal string.
     */
    private static int userId;

    /**
     * Null until setCredentials runs, and then copied as-is into every authenticated request's
     * "token" parameter.
     */
    private static String token;

    static Gson gson = new Gson();

    /**
     * Safe to call more than once: the instance is built only on the first call, but the stored
     * context is replaced and RequestQueueHolder.init runs again each time.
     */
    public static ApiClient init(Context context) {

        if (instance == null) {
            instance = new ApiClient();
        }
        ApiClient.context = context;

        // cancelAll reaches the queue through RequestQueueHolder.getInstance(), so this
        // preparation is expected to have happened first.
        RequestQueueHolder.init(context);

        return instance;
    }

    public static void setCredentials(int id, String token) {

        ApiClient.userId = id;
        ApiClient.token = token;
    }

    /**
     * Cancels pending requests whose tag matches, using the same string the send methods were
     * given.
     */
    public static void cancelAll(String tag) {

        RequestQueueHolder.getInstance().cancelAll(tag);
    }

    /**
     * The only send that adds no user_id or token; params go to UserRequestSender untouched.
     */
    public static void sendLogin(Response.Listener<LoveData> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String tag) {

        UserRequestSender.getInstance().sendLogin(callback, errorCallback, params, tag);
    }
    
    public static void sendPwdRequest(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String tag) {

        // Mutates the caller's map in place: it gains user_id and token, and any values already
        // under those keys are overwritten, so a null map fails here.
        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        UserRequestSender.getInstance().sendPwdRequest(callback, errorCallback, params, tag);
    }
    
    public static void sendBindRequest(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String tag) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        UserRequestSender.getInstance().sendBindRequest(callback, errorCallback, params, tag);
    }
    
    public static void sendUnbindRequest(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String tag) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        UserRequestSender.getInstance().sendUnbindRequest(callback, errorCallback, params, tag);
    }
    
    public static void sendVerifyDeviceRequest(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String tag) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        UserRequestSender.getInstance().sendVerifyDeviceRequest(callback, errorCallback, params, tag);
    }

    /**
     * Data requests go to DataRequestSender with the same credential stamping; only the listener's
     * result type differs between them.
     */
    public static void sendLoveDataRequest(Response.Listener<LatestRecords> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String tag) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        DataRequestSender.getInstance().sendLoveDataRequest(callback, errorCallback, params, tag);
    }

    public static void sendTimeSegRequest(Response.Listener<LatestChecks> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String tag) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        DataRequestSender.getInstance().sendTimeSegRequest(callback, errorCallback, params, tag);
    }

    public static void sendTimeSegStatusRequest(Response.Listener<SettingsResult> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String tag) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        DataRequestSender.getInstance().sendTimeSegStatusRequest(callback, errorCallback, params, tag);
    }

    public static void sendAllDataRequest(Response.Listener<AllData> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String tag) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        DataRequestSender.getInstance().sendAllDataRequest(callback, errorCallback, params, tag);
    }

    public static void sendTimeSegLog(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String tag) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        DataRequestSender.getInstance().sendTimeSegLog(callback, errorCallback, params, tag);
    }

    public static void sendUpdateRequest(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String tag) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        DataRequestSender.getInstance().sendUpdateRequest(callback, errorCallback, params, tag);
    }

    public static void sendSyncRequest(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String, String> params, String tag) {

        // Same credential stamping as above, but the request is routed through SyncRequestSender.
        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        SyncRequestSender.getInstance().sendSyncRequest(callback, errorCallback, params, tag);
    }


}
