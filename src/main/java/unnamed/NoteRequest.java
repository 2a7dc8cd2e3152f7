/*
 * Volley request that posts the given form params and hands the whole JSON response body to a
 * JSONObject listener, without checking any code field. parseNetworkResponse decodes the body with
 * the charset from the headers and wraps the text in a JSONObject. Encoding or JSON failures
 * become a ParseError for the error listener.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteRequest extends Request {

    private Response.Listener<JSONObject> listener;

    private Map<String ,String > params;


    @Override
    protected void deliverResponse(Object response) {

        // The cast holds because parseNetworkResponse only produces JSONObject successes.
        notifyListener((JSONObject)response);
    }

    public NoteRequest(int method, String url, 
            Map<String, String> params, 
            Response.Listener<JSONObject> listener, Response.ErrorListener errorCallback) {

        super(method, url, errorCallback);
        this.listener = listener;
        this.params = params;
    }

    // 传递的参数
    @Override
    protected Map<String, String> getParams() {

        return params;
    }

    // 解析请求返回的数据
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        Response<JSONObject> result = null;
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            result = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }

        return result;
    }

    /**
     * Protected, so a subclass can change how the listener is called without touching
     * deliverResponse.
     */
    protected void notifyListener(JSONObject object) {

        listener.onResponse(object);
    }
}
