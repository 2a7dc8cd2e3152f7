/*
 * Volley request that posts form params and turns the server's JSON envelope into an object of the
 * given class. parseNetworkResponse decodes the body with the response charset and accepts it only
 * when code is 10000. It then feeds the data field to a Gson that reads booleans and ints through
 * the custom deserializers. Volley passes the parsed value to deliverResponse, which calls the
 * listener. Any other code, bad JSON or a bad charset becomes an error response for the error
 * listener.
 */
package unnamed;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GenericRequest<T> extends Request<T> {

    private final Gson gson;

    private final Class<T> clazz;
    
    private final Response.Listener<T> listener;

    private String jsonBody;

    private Map<String ,String > params;

    @Override
    protected void deliverResponse(T response) {

        listener.onResponse(response);
    }

    public GenericRequest(int method, String url, 
            Class<T> clazz,
            Response.Listener<T> listener, Map<String, String> params, Response.ErrorListener errorCallback) {

        super(method, url, errorCallback);
        this.clazz = clazz;
        this.listener = listener;
        this.params = params;

        GsonBuilder gsonbuilder = new GsonBuilder();
        // Registered for both boxed and primitive types, so fields of either kind read 1 as true.
        gsonbuilder.registerTypeAdapter(Boolean.class, new BooleanDeserializer());
        gsonbuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
        gsonbuilder.registerTypeAdapter(Integer.class, new IntegerDeserializer());
        gsonbuilder.registerTypeAdapter(int.class, new IntegerDeserializer());
        gson = gsonbuilder.create();

        jsonBody = null;
    }

    // 解析请求返回的数据
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        Response result = null;
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            Log.i("msg_response", jsonString);
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // A missing code makes getInt throw JSONException, which lands in the ParseError
                // branch.
                if (jsonObject.getInt("code") == 10000) {
                    String value = jsonObject.getString("data");
                    // a top-level array is wrapped so it parses into an object with a "results" field
                    if (value.startsWith("[")) {
                        // For example, a data value of [1,2] becomes {"results":[1,2]}, so clazz
                        // needs a results field to receive the list.
                        jsonBody = "{\"results\":" + value + "}";
                    } else {
                        jsonBody = value;
                    }
                    Log.i("msg_last", jsonBody);
                    result = Response.success(gson.fromJson(jsonBody, clazz),
                            HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    // A non-success code gives an error with no VolleyError attached.
                    result = Response.error(null);
                }

            } catch (JSONException e) {
                Log.e("msg_error", "json error!");
                result = Response.error(new ParseError(e));
            }
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }

        return result;
    }

    // 传递的参数
    @Override
    protected Map<String, String> getParams() {

        return params;
    }
}
