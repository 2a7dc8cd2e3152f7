/*
 * Holds the process-wide session (user id, bound flag, partner name and day count) that activities
 * read and update. onCreate sets up ConfigManager and the ImageLoader default configuration before
 * any activity of the process is created. bindPartner updates the three partner fields in one
 * call.
 */
package com.hy.lovemanager;

import android.app.Application;

import unnamed.ConfigManager;
import unnamed.ApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MainApplication extends Application{
	
	/**
	 * The id stays 0 until bindPartner is called.
	 */
	private int userId=0;
	private boolean bound=false;
	private int counter=0;
	private String partnerName=null;
	private int dayCount=0;

	
	@Override
	public void onCreate() {
		super.onCreate();
		initSdk();
	}

	private void initSdk() {
		ConfigManager.getInstance().init(this);
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	public boolean isBound() {
		return bound;
	}

	public void setBound(boolean bound) {
		this.bound = bound;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public int getDayCount() {
		return dayCount;
	}

	public void setDayCount(int dayCount) {
		this.dayCount = dayCount;
	}

	/**
	 * The id and name are also handed to ApiClient.
	 */
	public void bindPartner(int userId,String partnerName,boolean isBound) {
		this.userId=userId;
		this.partnerName=partnerName;
		this.bound=isBound;
		ApiClient.setCredentials(userId, partnerName);
	}
}
