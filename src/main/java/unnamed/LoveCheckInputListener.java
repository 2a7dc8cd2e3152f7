/*
 * Connects the password input to LoveCheckActivity. Partial input is ignored; only a completed
 * entry is sent through sendKey.
 */
package unnamed;

import com.hy.lovemanager.activity.LoveCheckActivity;

public class LoveCheckInputListener implements PasswordInputListener {
    final LoveCheckActivity activity;

    public LoveCheckInputListener(LoveCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputChanged(String password) {
    }

    @Override
    public void onInputComplete(String password) {
        LoveCheckActivity.sendKey(activity, password);
    }
}
