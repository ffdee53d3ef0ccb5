/*
 * Stand-in for the alarm push SDK's pushSet (com.push.sdk), which is not served to this build.
 * The members the app calls: it keeps the callbacks the app gives it, registers the phone, and
 * keeps the push ids bound to it, answering each bind or unbind through
 * PushSetCallBack.OnPushSetCallBack(pushId, result): 1 bound, 3 bind refused (phone not
 * registered), 4 unbound, 5 unbind of an id that was not bound. Beside them, for the host, what
 * the SDK's service does when a device raises an alarm: alarm(pushId, ...) hands it to the alarm
 * receiver (PushService.ServiceCallBack.alarmInfoCallBack) when that id is bound and the push
 * service is on; reset() forgets everything (a fresh phone). Callbacks run on the caller's thread.
 */
package com.push.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class pushSet {

	public interface PushSetCallBack {
		/** Result of mobileRegister. */
		void OnPhoneResCallBack(boolean registered);

		/** Result of alsrmSet for the push id in data. */
		void OnPushSetCallBack(String data, int result);
	}

	private static Context context;
	private static PushSetCallBack setCallBack;
	/** Alarm receiver, set while the push service is on. */
	private static PushService.ServiceCallBack serviceCallBack;
	private static boolean phoneRegistered;
	/** Device name by bound push id. */
	private static final Map<String, String> bound = new HashMap<String, String>();

	public static synchronized void initPush(Context ctx, PushSetCallBack callBack) {
		context = ctx;
		setCallBack = callBack;
	}

	/** Drops the phone's earlier registration and its alarm receiver. */
	public static synchronized void removeLastPush() {
		phoneRegistered = false;
		serviceCallBack = null;
	}

	public static void mobileRegister() {
		PushSetCallBack callBack;
		synchronized (pushSet.class) {
			phoneRegistered = true;
			callBack = setCallBack;
		}
		if (callBack != null) {
			callBack.OnPhoneResCallBack(true);
		}
	}

	/** state 1 turns alarm delivery to callBack on; any other value turns it off. */
	public static synchronized void setPushService(int state, PushService.ServiceCallBack callBack) {
		serviceCallBack = state == 1 ? callBack : null;
	}

	/** mode 2 binds pushId under deviceName; any other mode unbinds it. */
	public static void alsrmSet(int mode, String deviceName, String pushId, String companyKey) {
		int result;
		PushSetCallBack callBack;
		synchronized (pushSet.class) {
			if (mode == 2) {
				if (phoneRegistered) {
					bound.put(pushId, deviceName);
					result = 1;
				} else {
					result = 3;
				}
			} else {
				result = bound.remove(pushId) != null ? 4 : 5;
			}
			callBack = setCallBack;
		}
		if (callBack != null) {
			callBack.OnPushSetCallBack(pushId, result);
		}
	}

	/**
	 * An alarm of the device bound under pushId: alarmInfoCallBack({device name as bound, channel,
	 * alarm type name, time yyyyMMddHHmmss}). False when the id is not bound or delivery is off.
	 */
	public static boolean alarm(String pushId, int channel, String typeName, String time) {
		PushService.ServiceCallBack callBack;
		String deviceName;
		synchronized (pushSet.class) {
			callBack = serviceCallBack;
			deviceName = bound.get(pushId);
		}
		if (callBack == null || deviceName == null) {
			return false;
		}
		callBack.alarmInfoCallBack(new String[] { deviceName, String.valueOf(channel), typeName, time });
		return true;
	}

	public static synchronized void reset() {
		context = null;
		setCallBack = null;
		serviceCallBack = null;
		phoneRegistered = false;
		bound.clear();
	}
}
