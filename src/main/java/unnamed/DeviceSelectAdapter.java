/*
 * Builds the rows of the device-selection list in ConfSelDeviceActivity. Rows follow the
 * activity's list of device names, and each name is looked up through the activity's device
 * manager to get the DeviceInfo that supplies the text and status icon. Row views are recycled
 * through DeviceViewHolder tags, and each bind attaches a DeviceCheckListener that records checked
 * positions in the activity's selected collection.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.rxcam.activity.ConfSelDeviceActivity;

public class DeviceSelectAdapter extends BaseAdapter{
    final ConfSelDeviceActivity activity;
	private LayoutInflater inflater;

	public DeviceSelectAdapter(ConfSelDeviceActivity activity, Context context) {
        this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return ConfSelDeviceActivity.getDeviceNames(activity).size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder viewHolder = null;
		// Inflates a row and looks up its child views only when there is no view to recycle; the
		// holder kept as tag saves those lookups later.
		if (convertView == null) {
			convertView = inflater.inflate(2130903074, null);
			viewHolder = new DeviceViewHolder(this);	
			viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.item_ld_device_status_icon);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_sel_device_name_textview);
			viewHolder.ddnsView = (TextView) convertView.findViewById(R.id.item_sel_device_ddns_textview);
			viewHolder.portView = (TextView) convertView.findViewById(R.id.item_sel_device_port_textview);
			viewHolder.badgeIcon = (ImageView) convertView.findViewById(R.id.item_ld_device_badge_icon);
			
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_sel_device_ckbox);
			viewHolder.checkBox.setSelected(false);			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (DeviceViewHolder) convertView.getTag();
		}
		
		// The device is fetched by name on every bind, so row order follows the name list and
		// changes to the device show on the next redraw.
		DeviceInfo device = ConfSelDeviceActivity.getDeviceManager(activity).getEyeHomeDeviceByDevName((String) ConfSelDeviceActivity.getDeviceNames(activity).get(position));
		viewHolder.nameView.setText(device.getDeviceName());		
		// DDNS devices show a resource label, a colon and their DDNS id with an empty port field;
		// others show IP and port, e.g. port 8000 as "8000". Port text is set in both branches
		// because a recycled row may still hold an old value.
		if(device.isUseDDNSid()){
            viewHolder.ddnsView.setText(activity.getString(2131493132)+":"+device.getDdnsid());
			viewHolder.portView.setText("");
		}else{
			viewHolder.ddnsView.setText(device.getDeviceIP());
			viewHolder.portView.setText(String.valueOf(device.getDevicePort()));
		}
		// Logged-in devices get one background drawable, all others another.
		if(device.isLogined()) {
			viewHolder.statusIcon.setBackgroundResource(2130837518);
		}else{
			viewHolder.statusIcon.setBackgroundResource(2130837517);
		}
		
		// A new listener is set on each bind so the check box reports this row's position, not the
		// one the recycled view had before.
		viewHolder.checkBox.setOnCheckedChangeListener(new DeviceCheckListener(this, position));
		// The check box is hidden and the badge shown on every bind, whatever the recycled view
		// showed.
		viewHolder.checkBox.setVisibility(View.GONE);
		viewHolder.badgeIcon.setVisibility(View.VISIBLE);
		
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
