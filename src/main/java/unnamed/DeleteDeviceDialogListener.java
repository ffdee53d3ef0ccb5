/*
 * Positive-button handler for the delete-device confirmation. It looks up the device whose name
 * sits at the long-pressed list position and, when that device has a usable push id and push in
 * use, asks the push service to disable push. It then removes the device from the database, drops
 * its name from the list and calls the change-state step.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.dallatia.rxcam.activity.DeviceManagerActivity;
import com.dallatia.rxcam.service.PushRegisterIntentService;

class DeleteDeviceDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final DeviceItemLongClickListener owner;
	final int position;

	DeleteDeviceDialogListener(DeviceItemLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The name list may change while the dialog is open, so an out-of-range position is
		// ignored instead of throwing.
		if (position < DeviceManagerActivity.getDeviceNames(this.owner.activity).size()) {
			DeviceInfo dev = DeviceManagerActivity.getDeviceManager(owner.activity)
					.getEyeHomeDeviceByDevName(
							(String) DeviceManagerActivity.getDeviceNames(this.owner.activity).get(position));
			if (dev != null) {
				// An empty push id or the literal text "null" counts as no push id.
				if (dev.getPushId() != null && !dev.getPushId().equals("") && !dev.getPushId().equals("null")
						&& dev.isUsedPush()) {
					Intent intent = new Intent(owner.activity, PushRegisterIntentService.class);
					intent.putExtra("pushid", dev.getPushId());
					intent.putExtra("devicename", dev.getDeviceName());
					intent.putExtra("del_flag", true);
					intent.putExtra("p2ptype", dev.getP2pType());
					intent.setAction("com.dallatia.intent.action.DISABLE_DEVICE_PUSH");
					owner.activity.startService(intent);
				}
				DeviceManagerActivity.callDelDeviceDB(this.owner.activity,
						(String) DeviceManagerActivity.getDeviceNames(this.owner.activity).get(position),
						dev.getDvrId(), dev.isUseDDNSid(), dev.getP2pType(), dev.getDdnsid());
			}

			// The name is removed even when no device record matched it, so a stale entry still
			// leaves the list.
			DeviceManagerActivity.getDeviceNames(this.owner.activity).remove(position);
			DeviceManagerActivity.callChangeState(this.owner.activity);
		}
	}

}
