/*
 * Background polling loop plus reply handler. run sends a sync request every interval milliseconds
 * while fragment.isOnline holds. onResult gets each reply and either calls fetchLatestRecords for
 * a record newer than any stored one, or saves the record and its segments and redraws. The thread
 * and the fragment share isOnline, which stops the loop, and isSyncing, which run clears on exit.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * While the lover is online, fetches the couple's latest record and its segments every interval,
 * stores them (or has the refresh chain fetch a newer record) and redraws (on the UI thread, where
 * Volley delivers the reply).
 */
class SyncThread extends Thread implements Callback<JSONObject> {
    /** Milliseconds between two syncs. */
    static long interval = 10000;

    final TodayFragment fragment;
    private final Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanDeserializer())
            .registerTypeAdapter(int.class, new IntegerDeserializer()).create();

    SyncThread(TodayFragment fragment) { this.fragment = fragment; }

    @Override
    public void run() {
        // The flag is read once per round, so clearing it ends the loop only after the current
        // sleep.
        while (fragment.isOnline) {
            ApiClient.sendSyncRequest(this, null, new HashMap<String, String>(), fragment.tag);
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                // An interrupt ends polling at once and still reaches the isSyncing reset below.
                break;
            }
        }
        fragment.isSyncing = false;
    }

    @Override
    public void onResult(JSONObject object) {
        try {
            // Only code 10000 is handled; any other code leaves the store and the view as they
            // are.
            if (object.getInt("code") == 10000) {
                JSONObject data = object.getJSONObject("data");
                LoveRecord record = gson.fromJson(data.getString("record"), LoveRecord.class);
                // A record newer than every stored one comes through the refresh chain, which
                // brings the records before it too; a stored one is updated in place.
                if (record.getServerId() > fragment.dataStore.loadLatestLoveDataId()) {
                    fragment.fetchLatestRecords();
                    return;
                }
                LoveTimeSlot[] segs = gson.fromJson(data.getString("time_segs"), LoveTimeSlot[].class);
                fragment.dataStore.saveLoveDataList(Collections.singletonList(record), record.getServerId());
                fragment.dataStore.saveTimeSegList(Arrays.asList(segs), record.getServerId());
                fragment.refreshView();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
