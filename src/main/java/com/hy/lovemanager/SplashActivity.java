/*
 * Splash screen that sends a device login request when created and notes the start time. It also
 * reads whether onboarding is still pending: isFirstRun stays true until GuideActivity writes
 * false. The request callbacks receive this activity. setEndTime must be called before
 * navigateAfterSplash, because scheduleNavigate reads endTime to delay NavigateRunnable until the
 * screen has been up for at least three seconds.
 */
package com.hy.lovemanager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.InfoRequestCallback;
import unnamed.LoginRequestCallback;
import unnamed.NavigateRunnable;
import unnamed.ApiClient;
import unnamed.LoveDao;
import unnamed.LoveData;
import unnamed.ErrorCallback;
import unnamed.Callback;

public class SplashActivity extends Activity {
	
	private Date startTime;
	private Date endTime;
	private MainApplication app;
	/**
	 * dataManager and isFirstRun are public, so other objects holding the activity read them
	 * directly.
	 */
	public LoveDao dataManager;
	private final String tag=getClass().getSimpleName();
	public boolean isFirstRun = false;
	
	public static void setEndTime(SplashActivity activity, Date endTime) {
		activity.endTime = endTime;
	}

	public static MainApplication getApp(SplashActivity activity) {
		return activity.app;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		dataManager = new LoveDao(this);
		app=(MainApplication)getApplication();
		SharedPreferences preferences = getSharedPreferences("first_pref",MODE_PRIVATE);
	    isFirstRun = preferences.getBoolean("isFirstIn",true);
		startTime=new Date();
		Map<String,String> params=new HashMap<String,String>();
		params.put("phone_id", Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID));
		ApiClient.init(this);
		ApiClient.sendLogin(createInfoCallback(), createLoginCallback(), params, tag);
	}

	public static void navigateAfterSplash(SplashActivity activity) {
		activity.scheduleNavigate();
	}

	private void scheduleNavigate() {
		// For a reply after 1200 ms the delay is 1800 ms. After 4000 ms it is 10 ms, and at
		// exactly 3000 ms it is 0.
		long duration=endTime.getTime()-startTime.getTime();
		// Keep the splash screen up for at least three seconds in total.
		new Handler().postDelayed(new NavigateRunnable(this), duration > 3000 ? 10L : 3000-duration);
	}

	private Callback<LoveData> createInfoCallback() {
		return new InfoRequestCallback(this);
	}

	private ErrorCallback createLoginCallback() {
		return new LoginRequestCallback(this);
	}
}
