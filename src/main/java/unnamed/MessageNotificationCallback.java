/*
 * Turns a successful message reply into stored messages and notifications. Each element of data is
 * parsed by ApiClient's Gson into a LoveMessageItem and saved through the service's message
 * manager. The id that saveMessage returns then keys the Intent extra, the PendingIntent request
 * code and the notification id. Title, detail, intents and notification are parked in the service
 * through its static setters and read straight back.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.hy.lovemanager.MainActivity;
import com.hy.lovemanager.R;
import com.hy.lovemanager.message.receiveMessageService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores each new message and posts a notification with its title and text; tapping it opens
 * MainActivity with the message's id.
 */
public class MessageNotificationCallback implements Callback<JSONObject> {
    final receiveMessageService service;

    public MessageNotificationCallback(receiveMessageService service) {
        this.service = service;
    }

    @Override
    public void onResult(JSONObject response) {
        try {
            // Any other code drops the whole reply. A missing code or data field throws
            // JSONException, which is caught below.
            if (response.getInt("code") != 10000) return;
            JSONArray data = response.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                LoveMessageItem item = ApiClient.gson.fromJson(data.getJSONObject(i).toString(), LoveMessageItem.class);
                int id = receiveMessageService.getMessageManager(service).saveMessage(item);
                receiveMessageService.setMessage(service, item.getTitle());
                receiveMessageService.setDetail(service, item.getMessage());
                receiveMessageService.setIntent(service, new Intent(service, MainActivity.class).putExtra("messageId", id));
                // Using id as the request code keeps each message's PendingIntent separate.
                // Intents that differ only in extras would otherwise share one PendingIntent and
                // open the wrong message.
                receiveMessageService.setPendingIntent(service, PendingIntent.getActivity(service, id,
                        receiveMessageService.getIntent(service), PendingIntent.FLAG_IMMUTABLE));
                Notification notification = new Notification();
                notification.icon = R.drawable.ic_launcher;
                notification.tickerText = receiveMessageService.getMessage(service);
                // Auto-cancel removes the notification once it is tapped.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.setLatestEventInfo(service, receiveMessageService.getMessage(service),
                        receiveMessageService.getDetail(service), receiveMessageService.getPendingIntent(service));
                receiveMessageService.setNotification(service, notification);
                // Each message id gets its own notification entry; posting again with an id
                // already shown replaces that entry.
                receiveMessageService.getNotificationManager(service).notify(id, receiveMessageService.getNotification(service));
            }
        } catch (JSONException e) {
            // An exception in the middle of the loop keeps the messages already saved and notified
            // and skips the rest.
            e.printStackTrace();
        }
    }
}
