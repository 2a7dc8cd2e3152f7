/*
 * Handles the server reply to breaking up. It hides the progress dialog, then on code 10000 shows
 * a farewell message and calls verifyNewDevice; any other code asks the user to retry.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

class BreakUpCallback implements Callback<JSONObject> {
    final SettingFragment fragment;
    BreakUpCallback(SettingFragment fragment) { this.fragment = fragment; }

    @Override
    public void onResult(JSONObject object) {
        if (fragment.progressDialog != null) fragment.progressDialog.hide();
        try {
            if (object.getInt("code") == 10000) {
                fragment.showMessage("已和对方断开恋爱关系，望各自珍重。");
                fragment.verifyNewDevice();
            } else {
                fragment.showMessage("操作未成功，请三思后重试。");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
