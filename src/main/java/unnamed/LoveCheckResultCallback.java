/*
 * Handles the reply to the key that LoveCheckActivity sent. optInt reads a missing code as 0
 * instead of throwing, so a reply without a code falls into the toast branch.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.hy.lovemanager.activity.LoveCheckActivity;

import org.json.JSONObject;

/**
 * A success hands "result" true back to the caller; a refusal only shows the server's message.
 */
public class LoveCheckResultCallback implements Callback<JSONObject> {
    final LoveCheckActivity activity;

    public LoveCheckResultCallback(LoveCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject object) {
        if (object.optInt("code") == 10000) {
            Intent intent = new Intent();
            intent.putExtra("result", true);
            // RESULT_OK with the extra, followed by finish, hands control back to the activity
            // that started this one.
            activity.setResult(LoveCheckActivity.RESULT_OK, intent);
            activity.finish();
        } else {
            Toast.makeText(activity, object.optString("message"), Toast.LENGTH_SHORT).show();
        }
    }
}
