/*
 * Hides the progress dialog, then, only on reply code 10000, reads data.pwd and passes it to
 * openQrCode; other codes produce nothing visible.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

class PwdResultCallback implements Callback<JSONObject> {
    final SettingFragment fragment;
    PwdResultCallback(SettingFragment fragment) { this.fragment = fragment; }

    @Override
    public void onResult(JSONObject bean) {
        if (fragment.progressDialog != null) fragment.progressDialog.hide();
        try {
            if (bean.getInt("code") == 10000) {
                String pwd = bean.getJSONObject("data").getString("pwd");
                fragment.openQrCode(pwd);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
