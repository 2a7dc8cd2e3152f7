/*
 * Writes the time-segment statuses from a settings response into the fragment's LoveDao. A null
 * result or a null list leaves stored data as it was, while an empty list is still passed on.
 */
package unnamed;

import java.util.List;

class ItemListCallback implements Callback<SettingsResult> {
    final SettingFragment fragment;
    ItemListCallback(SettingFragment fragment) { this.fragment = fragment; }

    @Override
    public void onResult(SettingsResult result) {
        if (result != null) {
            List<TimeSegStatus> list = result.getStatuses();
            if (list != null) fragment.dataStore.updateTimeSegStatuses(list);
        }
    }
}
