package com.dallatia.rxcam.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.dallatia.rxcam.service.NotificationService;

/**
 * Manifest receiver for GCM messages (com.google.android.c2dm.intent.RECEIVE) and network changes
 * (android.net.conn.CONNECTIVITY_CHANGE): hands each, with its action and extras, to
 * NotificationService. That service never releases a wake lock, so it is started plainly.
 */
public class NotificationBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(intent);
		service.setClass(context, NotificationService.class);
		context.startService(service);
	}
}
