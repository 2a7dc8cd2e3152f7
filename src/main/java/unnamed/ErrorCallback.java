/*
 * Lets error handlers implement one method: Volley's onErrorResponse passes every failure
 * unchanged to onError.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A request's error listener: Volley delivers the failure, which reaches onError.
 */
public interface ErrorCallback extends Response.ErrorListener {

    void onError(VolleyError error);

    @Override
    default void onErrorResponse(VolleyError error) {
        onError(error);
    }
}
