/*
 * Handles the OK button of the alarm dialog that AppUtils.showAlarmDialog builds. It packs the
 * alarm's device name, channel and alarm type into extras, sets the push flag and opens
 * LiveActivity with them.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dallatia.rxcam.activity.LiveActivity;

final class AlarmDialogClickListener implements DialogInterface.OnClickListener {

	AlarmDialogClickListener(String deviceName, int channel, int alarmType, Context context) {
		this.deviceName = deviceName;
		this.channel = channel;
		this.alarmIndex = alarmType;
		this.context = context;
	}

	final String deviceName;
	final int channel;
	final int alarmIndex;
	final Context context;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("push", true);
		bundle.putString("devicename", deviceName);
		bundle.putInt("channel", channel);
		bundle.putInt("alarmindex", alarmIndex);
		intent.putExtras(bundle);
		intent.setClass(context, LiveActivity.class);
		// SINGLE_TOP reuses a LiveActivity already on top and hands it this intent through
		// onNewIntent, instead of stacking a second instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
}
