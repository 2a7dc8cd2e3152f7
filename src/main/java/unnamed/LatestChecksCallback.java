/*
 * Second step of TodayFragment's refresh chain after LatestRecordsCallback. It saves any returned
 * segments, passing 0 as the second argument, then always continues to fetchTimeSegStatuses.
 */
package unnamed;

import java.util.ArrayList;

class LatestChecksCallback implements Callback<LatestChecks> {
    final TodayFragment fragment;
    LatestChecksCallback(TodayFragment fragment) { this.fragment = fragment; }

    @Override
    public void onResult(LatestChecks result) {
        if (result != null) {
            ArrayList<LoveTimeSlot> list = result.getChecks();
            if (list != null) fragment.dataStore.saveTimeSegList(list, 0);
        }
        // The chain goes on to the segment statuses either way.
        fragment.fetchTimeSegStatuses();
    }
}
