/*
 * Keeps the device manager's selected row positions in step with one row's checkbox. Checking adds
 * the position at most once, and unchecking removes it.
 */
package unnamed;

import android.widget.CompoundButton;

import com.dallatia.rxcam.activity.DeviceManagerActivity;

class DeviceCheckChangeListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final DeviceListAdapter adapter;
	final int position;

	DeviceCheckChangeListener(DeviceListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if (arg1 && !DeviceManagerActivity.getSelectedPositions(adapter.activity).contains(position)) {
			DeviceManagerActivity.getSelectedPositions(adapter.activity).add(position);
		} else if (!arg1 && DeviceManagerActivity.getSelectedPositions(adapter.activity).contains(position)) {
			// The Integer cast selects remove(Object), so the value is removed and not the element
			// at index position.
			DeviceManagerActivity.getSelectedPositions(adapter.activity).remove((Integer) position);
		}
	}

}
