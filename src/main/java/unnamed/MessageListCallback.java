/*
 * Stores newly fetched time segments under the fragment's latestSyncId, then always calls
 * fetchTimeSegStatuses. The next step therefore runs even when the response or its list is null.
 */
package unnamed;

import java.util.ArrayList;

class MessageListCallback implements Callback<LatestChecks> {
    final SettingFragment fragment;
    MessageListCallback(SettingFragment fragment) { this.fragment = fragment; }

    @Override
    public void onResult(LatestChecks result) {
        if (result != null) {
            ArrayList<LoveTimeSlot> list = result.getChecks();
            if (list != null) fragment.dataStore.saveTimeSegList(list, fragment.latestSyncId);
        }
        fragment.fetchTimeSegStatuses();
    }
}
