/*
 * Schedules a repeating wake-up alarm when the service is created. Each firing broadcasts the
 * message action to MessageAlarmreceiver, at the interval receiveMessageService.getInterval()
 * gives.
 */
package com.hy.lovemanager.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.hy.lovemanager.message.MessageAlarmreceiver;
import com.hy.lovemanager.message.receiveMessageService;

/**
 * 后台服务: 定时发出 lovemanager.alarm.message 广播, 由 MessageAlarmreceiver 启动消息接收服务
 */
public class loveManagerService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// No binding: the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Intent intent = new Intent(this, MessageAlarmreceiver.class);
		intent.setAction("lovemanager.alarm.message");
		// The same receiver, action and request code 0 give an equal PendingIntent on each create,
		// so AlarmManager replaces the earlier alarm instead of adding another.
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// The first alarm is due at once; elapsed-realtime wakeup keeps counting through sleep and
		// wakes the device.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
				receiveMessageService.getInterval(), sender);
	}
}
