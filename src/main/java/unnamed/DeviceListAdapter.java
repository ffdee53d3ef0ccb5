/*
 * Adapter that draws the device manager's list from its device-name list, looking up the device
 * record by name on every bind. Rows reuse views through DeviceViewHolder2. Each bind fills in the
 * name, address and port and an on/off login icon. It shows either the arrow or the selection
 * checkbox, depending on the activity's deleting flag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.DeviceManagerActivity;

public class DeviceListAdapter extends BaseAdapter {
	final DeviceManagerActivity activity;
	private LayoutInflater inflater;

	public DeviceListAdapter(DeviceManagerActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return DeviceManagerActivity.getDeviceNames(activity).size();
	}

	@Override
	public Object getItem(int arg0) {
		// Items are known only by position; callers read names from the activity's list
		// themselves.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		DeviceViewHolder2 holder;

		if (arg1 == null) {
			arg1 = inflater.inflate(R.layout.device_manager_item, null);
			holder = new DeviceViewHolder2(this);
			holder.statusIcon = (ImageView) arg1
					.findViewById(R.id.device_status_img);
			holder.deviceNameView = (TextView) arg1
					.findViewById(R.id.device_name);
			holder.addressView = (TextView) arg1.findViewById(R.id.device_ip);
			holder.portView = (TextView) arg1.findViewById(R.id.device_port);
			holder.arrowIcon = (ImageView) arg1
					.findViewById(R.id.device_arrow_img);
			holder.selectBox = (CheckBox) arg1
					.findViewById(R.id.device_select_checkbox);
			holder.selectBox.setSelected(false);
			arg1.setTag(holder);
		} else {
			holder = (DeviceViewHolder2) arg1.getTag();
		}

		// Every listed name must have a device record, because dev is used below without a null
		// check.
		DeviceInfo dev = DeviceManagerActivity
				.getDeviceManager(activity)
				.getEyeHomeDeviceByDevName(
						(String) DeviceManagerActivity.getDeviceNames(activity).get(arg0));

		holder.deviceNameView.setText(dev.getDeviceName());

		// A DDNS device shows the DDNS label, a colon and its id, with an empty port. Other
		// devices show their IP and numeric port, so port 80 appears as "80".
		if (dev.isUseDDNSid()) {
			holder.addressView.setText(activity.getString(R.string.ddns)+":"+dev.getDdnsid());
			holder.portView.setText("");
		} else {
			holder.addressView.setText(dev.getDeviceIP());
			holder.portView.setText(String.valueOf(dev.getDevicePort()));
		}

		if (dev.isLogined()) {
			holder.statusIcon.setBackgroundResource(R.drawable.on);
		} else {
			holder.statusIcon.setBackgroundResource(R.drawable.off);
		}

		// A new listener is attached on every bind, so a recycled checkbox reports the position it
		// shows now and not the one it was created for.
		holder.selectBox.setOnCheckedChangeListener(new DeviceCheckChangeListener(this, arg0));

		if (DeviceManagerActivity.isDeleting(activity)) {
			holder.arrowIcon.setVisibility(View.INVISIBLE);
			holder.selectBox.setVisibility(View.VISIBLE);
		} else {
			holder.selectBox.setVisibility(View.GONE);
			holder.arrowIcon.setVisibility(View.VISIBLE);
		}
		return arg1;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
