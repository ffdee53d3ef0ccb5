package unnamed;

import android.content.DialogInterface;

import com.dallatia.rxcam.activity.DeviceManagerActivity;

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
		// The position was captured when the dialog opened. This bound skips the delete if the
		// list has shrunk since then.
		if (position < DeviceManagerActivity.getDeviceNameList(this.owner.activity).size()) {
			DeviceInfo dev = DeviceManagerActivity.getMyApplication(owner.activity)
					.getEyeHomeDeviceByDevName(
							(String) DeviceManagerActivity.getDeviceNameList(this.owner.activity).get(position));
			if (dev != null) {
				if (dev.getPushId() != null && !dev.getPushId().equals("") && !dev.getPushId().equals("null")
						&& dev.isUsedPush()) {
				}
				DeviceManagerActivity.deleteDevice(this.owner.activity,
						(String) DeviceManagerActivity.getDeviceNameList(this.owner.activity).get(position),
						dev.getDvrId(), dev.isUseDDNSid(), dev.getP2pType(), dev.getDdnsid());
			}

			// The name is removed even when no device matched it, and then the list redraws.
			DeviceManagerActivity.getDeviceNameList(this.owner.activity).remove(position);
			DeviceManagerActivity.refreshDeviceList(this.owner.activity);
		}
	}

}
