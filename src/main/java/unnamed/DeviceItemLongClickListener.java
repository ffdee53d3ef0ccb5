/*
 * Long-press handler that asks for confirmation before deleting a device. The confirm button runs
 * DeleteDeviceDialogListener with the pressed position, and the cancel button only closes the
 * dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.DeviceManagerActivity;

public class DeviceItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final DeviceManagerActivity activity;

	public DeviceItemLongClickListener(DeviceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			final int arg2, long arg3) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.del_device_alert)
				.setPositiveButton(R.string.del_ok,
						new DeleteDeviceDialogListener(this, arg2))
				.setNegativeButton(R.string.del_no, null).show();
		// Returning true consumes the long press, so no item click fires after it.
		return true;
	}

}
