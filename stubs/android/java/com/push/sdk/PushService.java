/*
 * Stand-in for the alarm push SDK's PushService (com.push.sdk), which is not served to this build.
 * The app uses only its callback type: an alarm for a bound device reaches the app through
 * ServiceCallBack.alarmInfoCallBack, on the callback handed to pushSet.setPushService.
 */
package com.push.sdk;

public class PushService {

	public interface ServiceCallBack {
		/** alarmInfo: device name as bound, channel (decimal), alarm type name, time yyyyMMddHHmmss. */
		void alarmInfoCallBack(String[] alarmInfo);
	}
}
