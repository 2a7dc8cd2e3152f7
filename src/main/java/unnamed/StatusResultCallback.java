/*
 * Hides the progress dialog, stores the returned user, and hands its server id, partner name and
 * bound flag to the application. If the application then reports being bound, it sends the
 * all-data request with the fragment's callbacks and tag. refreshItems runs after every reply,
 * including a null one.
 */
package unnamed;

import java.util.HashMap;

class StatusResultCallback implements Callback<LoveData> {
    final SettingFragment fragment;
    StatusResultCallback(SettingFragment fragment) { this.fragment = fragment; }

    @Override
    public void onResult(LoveData bean) {
        if (fragment.progressDialog != null) fragment.progressDialog.hide();
        if (bean != null) {
            fragment.dataStore.saveUser(bean);
            fragment.app.bindPartner(bean.getServerId(), bean.getPartnerName(), bean.isBound());
            if (fragment.app.isBound()) ApiClient.sendAllDataRequest(fragment.saveCallback(),
                    fragment.errorCallback(), new HashMap<String, String>(), fragment.tag);
        }
        fragment.refreshItems();
    }
}
