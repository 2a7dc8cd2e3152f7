/*
 * Lets a class written against onResult be passed wherever Volley expects a Response.Listener,
 * through the default onResponse.
 */
package unnamed;

import com.android.volley.Response;

/**
 * A request's success listener: Volley delivers the parsed response, which reaches onResult.
 */
public interface Callback<T> extends Response.Listener<T> {

    void onResult(T result);

    @Override
    default void onResponse(T response) {
        onResult(response);
    }
}
