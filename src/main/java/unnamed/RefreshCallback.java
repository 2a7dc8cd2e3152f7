/*
 * Writes a non-empty status list from the response into LoveDao, then always redraws
 * TodayFragment, so the view also updates after a null or empty reply.
 */
package unnamed;

import java.util.List;

class RefreshCallback implements Callback<SettingsResult> {
    final TodayFragment fragment;
    RefreshCallback(TodayFragment fragment) { this.fragment = fragment; }

    @Override
    public void onResult(SettingsResult bean) {
        if (bean != null) {
            List<TimeSegStatus> list = bean.getStatuses();
            if (list != null && list.size() > 0) fragment.dataStore.updateTimeSegStatuses(list);
        }
        fragment.refreshView();
    }
}
