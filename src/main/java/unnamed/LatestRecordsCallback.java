/*
 * First step of TodayFragment's refresh chain shown here. It saves any returned records, passing 0
 * as the second argument, then moves on to fetchLatestChecks even when the reply was null.
 */
package unnamed;

import java.util.List;

class LatestRecordsCallback implements Callback<LatestRecords> {
    final TodayFragment fragment;
    LatestRecordsCallback(TodayFragment fragment) { this.fragment = fragment; }

    @Override
    public void onResult(LatestRecords result) {
        if (result != null) {
            List<LoveRecord> list = result.getRecords();
            if (list != null) fragment.dataStore.saveLoveDataList(list, 0);
        }
        // The chain goes on to the newer time segments either way.
        fragment.fetchLatestChecks();
    }
}
