/*
 * Persists a full data snapshot and passes its partner name to the application. It then always
 * moves on to fetchLatestRecords, even when the snapshot is null.
 */
package unnamed;

class SaveResultCallback implements Callback<AllData> {
    final SettingFragment fragment;
    SaveResultCallback(SettingFragment fragment) { this.fragment = fragment; }

    @Override
    public void onResult(AllData result) {
        if (result != null) {
            fragment.dataStore.saveAllData(result);
            // update partner name
            fragment.app.setPartnerName(result.getPartnerName());
        }
        fragment.fetchLatestRecords();
    }
}
