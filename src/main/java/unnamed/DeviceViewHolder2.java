/*
 * Caches one device-list row's child views, so DeviceListAdapter binds recycled rows without
 * repeating findViewById lookups.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder2 {

	TextView deviceNameView;
	TextView addressView;
	TextView portView;

	CheckBox selectBox;
	ImageView arrowIcon;
	ImageView statusIcon;
	final DeviceListAdapter adapter;

	DeviceViewHolder2(DeviceListAdapter adapter) {
		this.adapter = adapter;
	}

}
