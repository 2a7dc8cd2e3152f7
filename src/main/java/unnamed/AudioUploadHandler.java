/*
 * Receives the result of an audio upload and updates the adapter row recorded in
 * uploadingPosition. A negative what means failure. Otherwise obj holds the server's JSON text,
 * and code 10000 copies has_audio and has_listen into the item, persists it and deletes the local
 * audio file. Every path ends by resetting uploadingPosition to -1 and refreshing the list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class AudioUploadHandler extends Handler {

    final TimeDetailAdapter adapter;

    AudioUploadHandler(TimeDetailAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {

        // Runs before the result is examined, so the host hears the request finished even on
        // failure.
        if (adapter.callback != null) {
            adapter.callback.onRequestDone();
        }

        if (msg.what < 0) {
            Toast.makeText(adapter.context, "语音更新失败", Toast.LENGTH_LONG).show();
            adapter.notifyDataSetChanged();
        } else {
            String messageJson = (String) msg.obj;
            try {
                JSONObject messageObject = new JSONObject(messageJson);
                if (messageObject.getInt("code") == 10000) {
                    // Depends on uploadingPosition still naming the uploaded row; it is reset only
                    // at the end of this method.
                    LoveTimeSlot item = adapter.items.get(adapter.uploadingPosition);
                    JSONObject dataObject = messageObject.getJSONObject("data");
                    item.setHasAudio(dataObject.getInt("has_audio") == 1);
                    item.setHasListen(dataObject.getInt("has_listen") == 1);
                    adapter.dataStore.saveTimeSeg(item);
                    String audioMediaPath = "audio/" + item.getAudioName();

                    if (MediaFileUtils.mediaFileExists(audioMediaPath)) {
                        MediaFileUtils.deleteMediaFile(adapter.context, MediaFileUtils.mediaDir + audioMediaPath);
                    }
                } else {
                    Toast.makeText(adapter.context, "语音更新失败", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {

                e.printStackTrace();
                Toast.makeText(adapter.context, "语音更新失败 " + messageJson, Toast.LENGTH_SHORT).show();
            }
        }
        adapter.uploadingPosition = -1;
        adapter.notifyDataSetChanged();
    }
}
