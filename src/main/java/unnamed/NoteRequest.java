package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteRequest extends we {

    private wm<JSONObject> listener;

    private Map<String ,String > params;


    @Override
    protected void b(Object response) {

        notifyListener((JSONObject)response);
    }

    public NoteRequest(int method, String url, 
            Map<String, String> params, 
            wm<JSONObject> listener, wl errorCallback) {

        super(method, url, errorCallback);
        this.listener = listener;
        this.params = params;
    }

    // 传递的参数
    @Override
    protected Map<String, String> n() {

        return params;
    }

    // 解析请求返回的数据
    @Override
    protected wk<JSONObject> a(wb response) {

        wk<JSONObject> result = null;
        try {
            String jsonString = new String(response.b,
                    xc.a(response.c));
            result = wk.a(new JSONObject(jsonString),
                    xc.a(response));
        } catch (UnsupportedEncodingException e) {
            result = wk.a(new wd(e));
        } catch (JSONException je) {
            result = wk.a(new wd(je));
        }

        return result;
    }

    protected void notifyListener(JSONObject object) {

        listener.a(object);
    }
}
