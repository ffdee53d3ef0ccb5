/*
 * Push switch handler for one row of the alarm manager screen. When the device has a usable push
 * id, the handler saves the new push flag on the device and in stored settings. It then starts the
 * push registration service to enable or disable push. Without a usable push id it only shows a
 * not-logged-in toast.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.AlarmManagerActivity;
import com.dallatia.rxcam.service.PushRegisterIntentService;

public class PushSwitchListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final AlarmManagerActivity activity;

	public PushSwitchListener(AlarmManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// The tag must hold an Integer index into the activity's device list, or the cast fails.
		int chlPos = (Integer) arg0.getTag();
		DeviceInfo dev = AlarmManagerActivity.getDeviceManager(activity)
				.getEyeHomeDeviceByDevName(
						(String) AlarmManagerActivity.getDeviceList(activity).get(chlPos));
		if (dev.getPushId() != null
				&& !dev.getPushId().equals("")
				&& !dev.getPushId().equals("null")) {
			Intent intent = new Intent(activity, PushRegisterIntentService.class);
			Bundle b = new Bundle();
			b.putString("pushid", dev.getPushId());
			b.putString("devicename", dev.getDeviceName());
			// Only a real change sends anything: checking a device that already has push on, or
			// unchecking one that has it off, does nothing.
			if (arg1) {
				if (!dev.isUsedPush()) {
					dev.setUsedPush(true);
					AppUtils.saveDevicePushServiceStatus(activity,
							1, dev.getDvrId());
					intent.putExtras(b);
					intent.setAction("com.dallatia.intent.action.ENABLE_DEVICE_PUSH");
					activity.startService(intent);
				}
			} else {
				if (dev.isUsedPush()) {
					dev.setUsedPush(false);
					AppUtils.saveDevicePushServiceStatus(activity,
							0, dev.getDvrId());
					// Disabling here sends "del_flag" as false, while DeleteDeviceDialogListener
					// sends true when it deletes the device.
					b.putBoolean("del_flag", false);
					intent.putExtras(b);
					intent.setAction("com.dallatia.intent.action.DISABLE_DEVICE_PUSH");
					activity.startService(intent);
				}
			}
		} else {
			Toast.makeText(activity.getApplicationContext(),
					R.string.user_not_login, Toast.LENGTH_SHORT).show();
		}
	}
}
