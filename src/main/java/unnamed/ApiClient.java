package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public class ApiClient {

    private static ApiClient instance = null;

    private static Context context;

    private static int userId;

    private static String token;

    static aca gson = new aca();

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

    public static void sendPlain(wm<LoveData> callback, wl errorCallback, Map<String ,String > params, String url) {

        UserRequestSender.getInstance().sendPlain(callback, errorCallback, params, url);
    }
    
    public static void sendForUserA(wm<JSONObject> callback, wl errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        UserRequestSender.getInstance().sendForUserA(callback, errorCallback, params, url);
    }
    
    public static void sendForUserB(wm<JSONObject> callback, wl errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        UserRequestSender.getInstance().sendForUserB(callback, errorCallback, params, url);
    }
    
    public static void sendForUserC(wm<JSONObject> callback, wl errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        UserRequestSender.getInstance().sendForUserC(callback, errorCallback, params, url);
    }
    
    public static void sendForUserD(wm<JSONObject> callback, wl errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        UserRequestSender.getInstance().sendForUserD(callback, errorCallback, params, url);
    }

    public static void sendAudioRequest(wm<LatestRecords> callback, wl errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        DataRequestSender.getInstance().sendAudioRequest(callback, errorCallback, params, url);
    }

    public static void sendLogRequest(wm<LatestChecks> callback, wl errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        DataRequestSender.getInstance().sendLogRequest(callback, errorCallback, params, url);
    }

    public static void sendNoteRequest(wm<SettingsResult> callback, wl errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        DataRequestSender.getInstance().sendNoteRequest(callback, errorCallback, params, url);
    }

    public static void sendListRequest(wm<AllData> callback, wl errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        DataRequestSender.getInstance().sendListRequest(callback, errorCallback, params, url);
    }

    public static void sendTimeSegLog(wm<JSONObject> callback, wl errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        DataRequestSender.getInstance().sendTimeSegLog(callback, errorCallback, params, url);
    }

    public static void sendUpdateRequest(wm<JSONObject> callback, wl errorCallback, Map<String ,String > params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        DataRequestSender.getInstance().sendUpdateRequest(callback, errorCallback, params, url);
    }

    public static void sendSyncRequest(wm<JSONObject> callback, wl errorCallback, Map<String, String> params, String url) {

        params.put("user_id", String.valueOf(userId));
        params.put("token", token);
        SyncRequestSender.getInstance().sendSyncRequest(callback, errorCallback, params, url);
    }


}
