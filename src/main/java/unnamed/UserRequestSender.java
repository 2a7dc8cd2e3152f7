/*
 * Process-wide singleton that turns each account call into one tagged POST to a fixed script under
 * the configured server URL. Login alone uses GenericRequest, which parses the reply into LoveData
 * for its callback. Every other call goes through send, which builds a NoteRequest that hands a
 * JSONObject to its callback. Params are passed through as given, and the URL is read on each
 * call.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the account requests: login, personal key, binding, unbinding and moving to a new device.
 */
public class UserRequestSender {

    private static final UserRequestSender instance = new UserRequestSender();

    public static UserRequestSender getInstance() {

        return instance;
    }

    public void sendLogin(Response.Listener<LoveData> callback, Response.ErrorListener errorCallback, Map<String, String> params, String tag) {

        // LoveData.class is the type the reply is parsed into; note that params come after the
        // callback here, unlike in NoteRequest's argument order.
        RequestQueueHolder.getInstance().addRequest(new GenericRequest<LoveData>(Request.Method.POST,
                ConfigManager.getInstance().getServerUrl() + "login.php", LoveData.class, callback, params, errorCallback), tag);
    }

    public void sendPwdRequest(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String, String> params, String tag) {

        send("get_pwd.php", callback, errorCallback, params, tag);
    }

    public void sendBindRequest(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String, String> params, String tag) {

        send("bind.php", callback, errorCallback, params, tag);
    }

    public void sendUnbindRequest(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String, String> params, String tag) {

        send("unbind.php", callback, errorCallback, params, tag);
    }

    public void sendVerifyDeviceRequest(Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String, String> params, String tag) {

        send("verify_device.php", callback, errorCallback, params, tag);
    }

    /**
     * The only place here that builds a NoteRequest, so a change to method or URL building reaches
     * all four JSONObject calls at once.
     */
    private void send(String file, Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback, Map<String, String> params, String tag) {

        RequestQueueHolder.getInstance().addRequest(new NoteRequest(Request.Method.POST,
                ConfigManager.getInstance().getServerUrl() + file, params, callback, errorCallback), tag);
    }
}
