/*
 * Shows the activity's wait dialog when a device bind or unbind starts and dismisses it when one
 * ends, after the base push-registration receiver has handled the broadcast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dallatia.rxcam.activity.AlarmManagerActivity;
import com.dallatia.rxcam.receiver.PushRegisterBroadcastReceiver;

public class AlarmPushReceiver extends PushRegisterBroadcastReceiver {
    AlarmManagerActivity alarmActivity;

    public AlarmPushReceiver(AlarmManagerActivity activity) {
        super();
        this.alarmActivity = activity;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        super.onReceive(ctx, intent);
        // The start and end checks are separate ifs, so an action that matches neither leaves the
        // dialog as it is.
        if(intent.getAction().equals("com.dallatia.intent.action.DEVICE_BIND_START") || intent.getAction().equals("com.dallatia.intent.action.DEVICE_UNBIND_START"))
            AlarmManagerActivity.getWaitDialog(alarmActivity).show();
        if(intent.getAction().equals("com.dallatia.intent.action.DEVICE_BIND_END") || intent.getAction().equals("com.dallatia.intent.action.DEVICE_UNBIND_END"))
            AlarmManagerActivity.getWaitDialog(alarmActivity).dismiss();
    }
}
