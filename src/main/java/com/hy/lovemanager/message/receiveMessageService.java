/*
 * Polls the server for messages each time the service is started. onCreate opens the LoveDao,
 * gives the API client the stored user's server id and token, and gets the notification manager;
 * each start then sends a getMessages request. Responses and errors go to callback objects built
 * with this service. The static accessors take a service instance, so any holder of one can read
 * and set its intent, notification, message and detail fields. Credentials are read only in
 * onCreate, so later starts on the same instance reuse them.
 */
package com.hy.lovemanager.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.Callback;
import unnamed.ErrorCallback;
import unnamed.LoveDao;
import unnamed.LoveData;
import unnamed.MessageErrorCallback;
import unnamed.MessageNotificationCallback;

public class receiveMessageService extends Service {
	/**
	 * Set in the constructor from the runtime class, and passed as the last argument of every
	 * request.
	 */
	private final String simpleName;     // 类名
	private LoveDao messageManager;
	private Intent intent = null;
    private PendingIntent pendingIntent = null;
    private Notification notification = null;
    private NotificationManager notificationManager = null;
    private String message = null;
	private String detail = null;
	/**
	 * Static, so one value is shared by every instance and survives service restarts within the
	 * same process.
	 */
	private static int interval = 1000;
	
	public receiveMessageService(){
		this.simpleName = this.getClass().getSimpleName();
	}
	
	public static String getSimpleName(receiveMessageService messageService) {
		return messageService.simpleName;
	}

	public static LoveDao getMessageManager(
			receiveMessageService messageService) {
		return messageService.messageManager;
	}

	public static void setIntent(receiveMessageService messageService, Intent intent) {
		messageService.intent = intent;
	}

	public static Intent getIntent(receiveMessageService messageService) {
		return messageService.intent;
	}

	public static void setPendingIntent(
			receiveMessageService messageService, PendingIntent pendingIntent) {
		messageService.pendingIntent = pendingIntent;
	}

	public static PendingIntent getPendingIntent(
			receiveMessageService messageService) {
		return messageService.pendingIntent;
	}
	
	public static int getInterval() {
		return interval;
	}

	public static void setInterval(int interval) {
		receiveMessageService.interval = interval;
	}

	public static void setNotification(receiveMessageService messageService, Notification notification) {
		messageService.notification = notification;
	}

	public static Notification getNotification(receiveMessageService messageService) {
		return messageService.notification;
	}

	public static NotificationManager getNotificationManager(
			receiveMessageService messageService) {
		return messageService.notificationManager;
	}
	
	public static void setMessage(receiveMessageService messageService, String message) {
		messageService.message = message;
	}

	public static String getMessage(receiveMessageService messageService) {
		return messageService.message;
	}

	public static void setDetail(receiveMessageService messageService, String detail) {
		messageService.detail = detail;
	}

	public static String getDetail(receiveMessageService messageService) {
		return messageService.detail;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The client is set up and given the stored credentials here, before any onStart request
		// is sent, since onCreate always runs before onStart for a new instance.
		ApiClient.init(this);
		messageManager = new LoveDao(this);
		LoveData user = messageManager.loadUser();

		ApiClient.setCredentials(user.getServerId(), user.getToken());

		this.notificationManager
				= (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		// Each start builds a fresh parameter map with a single action entry and fresh callbacks,
		// so overlapping starts send independent requests.
		Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("action", "getMessages");
        ApiClient.sendUpdateRequest(createResponseCallback(), createErrorCallback(), parameters, this.simpleName);
	}
	
	/**
     * 创建请求响应回调
     */
    private Callback<JSONObject> createResponseCallback() {
        return new MessageNotificationCallback(this);
    }
    
    /**
     * 创建请求错误回调
     */
    private ErrorCallback createErrorCallback() {
        return new MessageErrorCallback(this);
    }
}
