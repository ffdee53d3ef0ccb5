/*
 * Connects the push SDK to the app. The constructor initialises and registers with the SDK.
 * BingingPushService and unRegisterPushService record devices in the static pushDataList and ask
 * the SDK to bind or unbind them, and the SDK answers through the three callbacks.
 * OnPushSetCallBack turns each bind or unbind result into a broadcast, while alarmInfoCallBack
 * forwards alarms for push-enabled devices to NotificationService. OnPhoneResCallBack switches the
 * push service on only after phone registration succeeds.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.push.sdk.PushService;
import com.push.sdk.pushSet;
import com.dallatia.rxcam.activity.LiveActivity;
import com.dallatia.rxcam.service.NotificationService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

//推送信息
public class PushManager implements PushService.ServiceCallBack, pushSet.PushSetCallBack {
	private static final String TAG = PushManager.class.getSimpleName();
	/**
	 * Shared by every PushManager instance and scanned in list order by getPushData.
	 */
	public static List pushDataList = new ArrayList();
	private Context context;
	private DeviceManager deviceRepository;

	public PushManager(Context context) {
		this.context = context;
		// Init failures are logged and swallowed, so the object is still built and the device
		// repository still fetched.
		try {
			pushSet.initPush(context, this);
			pushSet.removeLastPush();
			pushSet.mobileRegister();
		} catch (Exception e) {
			Log.i(TAG, "PushServiceCallBack init fail!");
		}

		if (deviceRepository == null) {
			deviceRepository = DeviceManager.getInstance(context);
		}
	}

	/**
	 * Linear scan that returns the first PushDevice whose getmPushId() equals the argument, or
	 * null if none does. The argument must not be null, because equals is called on it.
	 */
	private PushDevice getPushData(String pushId) {
		Iterator iterator = pushDataList.iterator();
		while (iterator.hasNext()) {
			PushDevice pushData = (PushDevice) iterator.next();
			if (pushId.equals(pushData.getmPushId())) {
				return pushData;
			}
		}
		return null;
	}

	/**
	 * Reads fields 0 to 3 as device name, channel, event type and a compactDateTimeFormat
	 * timestamp, which is converted to epoch seconds. An unparsable timestamp falls back to the
	 * current time in seconds.
	 */
	private void sendMsgBroadcast(String[] substring) {
		String startTime;
		try {
			Date date = TimeBarDateHelper.compactDateTimeFormat
					.parse(substring[3]);
			startTime = String.valueOf(date.getTime() / 1000);
		} catch (ParseException e) {
			startTime = String.valueOf(System.currentTimeMillis() / 1000);
		}
		Intent intent = new Intent(context, NotificationService.class);
		intent.setAction("com.dallatia.intent.action.PROGRESS_LT_MSG");
		Bundle bundle = new Bundle();
		bundle.putString("device_name", substring[0]);
		bundle.putString("event_channel", substring[1]);
		bundle.putString("event_type", substring[2]);
		bundle.putString("event_time", startTime);
		intent.putExtras(bundle);
		context.startService(intent);
	}

	public void BingingPushService(String deviceId, String devicename,
			String comId) {
		// The device is added only if no entry matches devicename, so repeated binds don't
		// duplicate it, but the SDK request with mode 2 is sent on every call.
		if (getPushData(devicename) == null) {
			PushDevice pushData = new PushDevice(deviceId, devicename, comId);
			pushDataList.add(pushData);
		}
		pushSet.alsrmSet(2, deviceId, devicename, comId);
	}

	@Override
	public void OnPhoneResCallBack(boolean registered) {
		if (registered)
			pushSet.setPushService(1, this);

	}

	@Override
	public void OnPushSetCallBack(String data, int result) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// A result for data with no matching entry produces no broadcast. Results 1 and 2
		// broadcast bind success and keep the entry. Results 3, 4 and 5 broadcast bind failure,
		// unbind success or unbind failure with flag_type 0, 1 or 2, and remove the entry. Any
		// other result broadcasts bind failure without flag_type and keeps the entry.
		PushDevice pushData = getPushData(data);
		if (pushData != null) {
			bundle.putString("pushid", data);
			bundle.putString("devicename", pushData.getmDeviceName());
			bundle.putString("companyid", pushData.getmCompanyId());
			bundle.putBoolean("del_flag", pushData.ismDelFlag());

			if (result == 1 || result == 2) {
				intent.setAction("com.dallatia.intent.action.DEVICE_BIND_SUCCESSFUL");
			} else if (result == 3) {
				bundle.putInt("flag_type", 0);
				intent.setAction("com.dallatia.intent.action.DEVICE_BIND_FAIL");
				pushDataList.remove(pushData);
			} else if (result == 4) {
				bundle.putInt("flag_type", 1);
				intent.setAction("com.dallatia.intent.action.DEVICE_UNBIND_SUCCESSFUL");
				pushDataList.remove(pushData);
			} else if (result == 5) {
				bundle.putInt("flag_type", 2);
				intent.setAction("com.dallatia.intent.action.DEVICE_UNBIND_FAIL");
				pushDataList.remove(pushData);
			} else {
				intent.setAction("com.dallatia.intent.action.DEVICE_BIND_FAIL");
			}
			intent.putExtras(bundle);
			context.sendBroadcast(intent);
		}

	}

	@Override
	public void alarmInfoCallBack(String[] alarmInfo) {
		// Alarms are dropped entirely while LiveActivity.isRunning is set.
		if (LiveActivity.isRunning) {
			return;
		}
		DeviceInfo[] allDevices = this.deviceRepository.getAllDevices();
		if (allDevices != null && allDevices.length > 0) {
			// A device qualifies only if it has a non-empty push id, has push enabled and has a
			// name equal to alarmInfo[0]. One notification service start is sent per qualifying
			// device.
			for (DeviceInfo device : allDevices) {
				if ((device.getPushId() == null)
						|| ("".equals(device.getPushId())))
					continue;
				if ((device.isUsedPush())
						&& (alarmInfo[0].equals(device.getDeviceName()))) {
					sendMsgBroadcast(alarmInfo);
				}
			}
		}

	}

	public void unRegisterPushService(String pushId, String devicename,
			String companyId, boolean flag) {
		// Only devices already in pushDataList are unbound. The delete flag is stored first so
		// that OnPushSetCallBack can put it into the resulting broadcast.
		PushDevice pushData = getPushData(devicename);
		if (pushData != null) {
			pushData.setmDelFlag(flag);
			pushSet.alsrmSet(1, pushId, devicename, companyId);
		}
	}
}
