package com.dallatia.rxcam.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.AppUtils;
import unnamed.DeviceInfo;
import unnamed.DeviceManager;

/**
 * Push broadcasts shared by the screens that register a subclass: an alarm while the app is in
 * front shows the alarm dialog on the registering screen, and a bind or unbind result sets the
 * device's push flag, in memory and in the database, to what the result leaves on the server.
 */
public class PushRegisterBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		if ("com.dallatia.intent.action.SHOW_ALARM_DIALOG".equals(action)) {
			AppUtils.showAlarmDialog(context, extras.getString("devicename"),
					extras.getInt("channel"), extras.getString("msg"),
					extras.getInt("alarmindex"), extras.getString("alarm_type"));
		} else if ("com.dallatia.intent.action.DEVICE_BIND_SUCCESSFUL".equals(action)
				|| "com.dallatia.intent.action.DEVICE_BIND_FAIL".equals(action)
				|| "com.dallatia.intent.action.DEVICE_UNBIND_SUCCESSFUL".equals(action)
				|| "com.dallatia.intent.action.DEVICE_UNBIND_FAIL".equals(action)) {
			boolean usedPush = action.equals("com.dallatia.intent.action.DEVICE_BIND_SUCCESSFUL")
					|| action.equals("com.dallatia.intent.action.DEVICE_UNBIND_FAIL");
			DeviceInfo device = DeviceManager.getInstance(context)
					.getEyeHomeDeviceByDevName(extras.getString("devicename"));
			if (device != null) {
				device.setUsedPush(usedPush);
				AppUtils.saveDevicePushServiceStatus(context, usedPush ? 1 : 0, device.getDvrId());
			}
		}
	}
}
