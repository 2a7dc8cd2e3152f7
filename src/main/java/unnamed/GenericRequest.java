package unnamed;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GenericRequest<T> extends we<T> {

    private final aca gson;

    private final Class<T> clazz;
    
    private final wm<T> listener;

    private String jsonBody;

    private Map<String ,String > params;

    @Override
    protected void b(T response) {

        listener.a(response);
    }

    public GenericRequest(int method, String url, 
            Class<T> clazz,
            wm<T> listener, Map<String, String> params, wl errorCallback) {

        super(method, url, errorCallback);
        this.clazz = clazz;
        this.listener = listener;
        this.params = params;

        ach gsonbuilder = new ach();
        gsonbuilder.a(Boolean.class, new BooleanDeserializer());
        gsonbuilder.a(boolean.class, new BooleanDeserializer());
        gsonbuilder.a(Integer.class, new IntegerDeserializer());
        gsonbuilder.a(int.class, new IntegerDeserializer());
        gson = gsonbuilder.a();

        jsonBody = null;
    }

    // 解析请求返回的数据
    @Override
    protected wk<T> a(wb response) {

        wk result = null;
        try {
            String jsonString = new String(response.b,
                    xc.a(response.c));
            Log.i("msg_response", jsonString);
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.getInt("code") == 10000) {
                    String value = jsonObject.getString("data");
                    // a top-level array is wrapped so it parses into an object with a "results" field
                    if (value.startsWith("[")) {
                        jsonBody = "{\"results\":" + value + "}";
                    } else {
                        jsonBody = value;
                    }
                    Log.i("msg_last", jsonBody);
                    result = wk.a(gson.a(jsonBody, clazz),
                            xc.a(response));
                } else {
                    result = wk.a(null);
                }

            } catch (JSONException e) {
                Log.e("msg_error", "json error!");
                result = wk.a(new wd(e));
            }
        } catch (UnsupportedEncodingException e) {
            result = wk.a(new wd(e));
        } catch (acu e) {
            result = wk.a(new wd(e));
        }

        return result;
    }

    // 传递的参数
    @Override
    protected Map<String, String> n() {

        return params;
    }
}
