/*
 * Holds the single queue, created on first use. init must run before getInstance, which otherwise
 * returns null; later init calls keep the first queue.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Owns the app's one Volley queue. cancelAll(tag) cancels the queued requests carrying that tag
 * (a screen calls it with its own tag when it stops or is left).
 */
public class RequestQueueHolder {

    private static RequestQueueHolder instance = null;

    private final RequestQueue queue;

    private RequestQueueHolder(Context context) {
        // Using the application context keeps the queue from holding on to whichever activity
        // called init.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static void init(Context context) {

        if (instance == null) {
            instance = new RequestQueueHolder(context);
        }
    }

    public static RequestQueueHolder getInstance() {

        return instance;
    }

    public void addRequest(Request<?> request, String tag) {

        // Every request is tagged before it is queued, so cancelAll with the same tag can reach
        // it.
        request.setTag(tag);
        queue.add(request);
    }

    public void cancelAll(String tag) {

        queue.cancelAll(tag);
    }
}
