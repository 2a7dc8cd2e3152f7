/*
 * Handles the server reply to a note save, and always clears editing first. On code 10000 it
 * copies has_photo and the edited text into the row at editingPosition, persists it, drops the
 * pending bitmap and leaves edit mode. Other codes show a failure toast and keep the row in edit
 * mode, and a JSONException is only printed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateLogCallback implements Callback<JSONObject> {

    final TimeDetailAdapter adapter;

    UpdateLogCallback(TimeDetailAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    @SuppressLint("ShowToast")
    public void onResult(JSONObject response) {

        adapter.editing = false;

        try {
            if (response.getInt("code") == 10000) {

                LoveTimeSlot item = adapter.items.get(adapter.editingPosition);
                JSONObject data = response.getJSONObject("data");
                item.setHasPhoto(data.getInt("has_photo"));
                item.setLog(adapter.noteTexts.get(adapter.editingPosition));
                adapter.dataStore.saveTimeSeg(item);
                adapter.pendingBitmap = null;
                adapter.editingPosition = -1;
            } else {
                Toast.makeText(adapter.context, "笔记更新失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }
}
