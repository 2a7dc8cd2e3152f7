package unnamed;

import android.content.Context;

import com.android.volley.Response;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class ApiClient {

    private static ApiClient instance = null;

    private static Context context;

    private static int userId;

    private static String token;

    static Gson gson = new Gson();

    public static ApiClient init(Context context) {

        if (instance == null) {
            instance = new ApiClient();
        }
        ApiClient.context = context;

        RequestQueueHolder.init(context);

        return instance;
    }

    public static void setCredentials(int id, String token) {

        ApiClient.userId = id;
        ApiClient.token = token;
    }

    public static void logMessage(String message) {

        RequestQueueHolder msgQueue = RequestQueueHolder.getInstance();
        msgQueue.logMessage(message);
    }

    public static void sendPlain(Response.Listener<LoveData> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String url) {

        UserRequestSender.getInstance().sendPlain(callback, errorCallback, params, url);
    }
    
    public static void sendForUserA(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        UserRequestSender.getInstance().sendForUserA(callback, errorCallback, params, url);
    }
    
    public static void sendForUserB(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        UserRequestSender.getInstance().sendForUserB(callback, errorCallback, params, url);
    }
    
    public static void sendForUserC(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        UserRequestSender.getInstance().sendForUserC(callback, errorCallback, params, url);
    }
    
    public static void sendForUserD(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        UserRequestSender.getInstance().sendForUserD(callback, errorCallback, params, url);
    }

    public static void sendAudioRequest(Response.Listener<LatestRecords> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        DataRequestSender.getInstance().sendAudioRequest(callback, errorCallback, params, url);
    }

    public static void sendLogRequest(Response.Listener<LatestChecks> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        DataRequestSender.getInstance().sendLogRequest(callback, errorCallback, params, url);
    }

    public static void sendNoteRequest(Response.Listener<SettingsResult> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        DataRequestSender.getInstance().sendNoteRequest(callback, errorCallback, params, url);
    }

    public static void sendListRequest(Response.Listener<AllData> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        DataRequestSender.getInstance().sendListRequest(callback, errorCallback, params, url);
    }

    public static void sendTimeSegLog(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        DataRequestSender.getInstance().sendTimeSegLog(callback, errorCallback, params, url);
    }

    public static void sendUpdateRequest(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        DataRequestSender.getInstance().sendUpdateRequest(callback, errorCallback, params, url);
    }

    public static void sendSyncRequest(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String, String> params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        SyncRequestSender.getInstance().sendSyncRequest(callback, errorCallback, params, url);
    }


}
