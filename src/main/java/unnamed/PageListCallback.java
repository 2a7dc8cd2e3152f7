/*
 * Saves newly fetched love records under the fragment's latestLoveId, then always calls
 * fetchLatestChecks, so the next step runs whether or not any records arrived.
 */
package unnamed;

import java.util.List;

class PageListCallback implements Callback<LatestRecords> {
    final SettingFragment fragment;
    PageListCallback(SettingFragment fragment) { this.fragment = fragment; }

    @Override
    public void onResult(LatestRecords result) {
        if (result != null) {
            List<LoveRecord> list = result.getRecords();
            if (list != null) fragment.dataStore.saveLoveDataList(list, fragment.latestLoveId);
        }
        fragment.fetchLatestChecks();
    }
}
