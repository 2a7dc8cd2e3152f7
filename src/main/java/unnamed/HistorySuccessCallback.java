/*
 * Stores a non-null all-data reply locally, updates the application's partner name and reloads the
 * fragment's report; a null reply is ignored.
 */
package unnamed;

class HistorySuccessCallback implements Callback<AllData> {
	final HistoryFragment fragment;

	HistorySuccessCallback(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(AllData allData) {
		if (allData != null) {
			fragment.dataStore.saveAllData(allData);
			fragment.app.setPartnerName(allData.getPartnerName());
			fragment.reloadReport();
		}
	}
}
