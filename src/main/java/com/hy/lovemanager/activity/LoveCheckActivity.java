/*
 * Collects a six-cell key and sends it to the server in one of two ways, chosen by the "index"
 * extra. The grid view reports typing to LoveCheckInputListener, which holds this activity.
 * sendKey is the static way into the private checkKey, which builds the POST parameters and hands
 * both outcomes to the LoveCheck result and error callbacks.
 */
package com.hy.lovemanager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;

import com.hy.lovemanager.R;
import com.jungly.gridpasswordview.GridPasswordView;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.LoveCheckErrorCallback;
import unnamed.LoveCheckInputListener;
import unnamed.LoveCheckResultCallback;

/**
 * Takes a personal key: the partner's to bind (index 10000), or the old device's to move the
 * account to this device (index 10001).
 */
public class LoveCheckActivity extends Activity {
	private GridPasswordView passwordView;
	private int index;
	/**
	 * Request tag, the class's simple name, passed with every request this screen sends.
	 */
	private final String tag = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.love_check_activity);
		// Without the extra the screen binds; only 10001 switches to device verification.
		index = getIntent().getIntExtra("index", 10000);
		passwordView = (GridPasswordView) findViewById(R.id.grid_password_view);
		passwordView.setOnPasswordChangedListener(new LoveCheckInputListener(this));
	}

	public static void sendKey(LoveCheckActivity activity, String pwd) {
		activity.checkKey(pwd);
	}

	private void checkKey(String pwd) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pwd", pwd);
		if (index == 10001) {
			// Device verification adds this device's ANDROID_ID as phone_id; binding sends only
			// the key.
			params.put("phone_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
			ApiClient.sendVerifyDeviceRequest(new LoveCheckResultCallback(this), new LoveCheckErrorCallback(this), params, tag);
		} else {
			ApiClient.sendBindRequest(new LoveCheckResultCallback(this), new LoveCheckErrorCallback(this), params, tag);
		}
	}
}
