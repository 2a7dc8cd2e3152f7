/*
 * Starts the message-polling service with an explicit intent whenever this receiver gets the
 * "lovemanager.alarm.message" broadcast; other actions are ignored.
 */
package com.hy.lovemanager.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MessageAlarmreceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		if(action.equals("lovemanager.alarm.message")) {
			Intent i = new Intent();
			//使用显示意图启动Service
			i.setClass(context, receiveMessageService.class);
			context.startService(i);
		}
	}
}
