/*
 * Error side of receiveMessageService's message request. The failure is only logged, tagged with
 * the service's simple name, and nothing is retried here.
 */
package unnamed;

import android.util.Log;

import com.android.volley.VolleyError;
import com.hy.lovemanager.message.receiveMessageService;

/**
 * A failed message request changes nothing; the next alarm asks again.
 */
public class MessageErrorCallback implements ErrorCallback {
    final receiveMessageService service;

    public MessageErrorCallback(receiveMessageService service) {
        this.service = service;
    }

    @Override
    public void onError(VolleyError error) {
        Log.e(receiveMessageService.getSimpleName(service), "getMessages: " + error);
    }
}
