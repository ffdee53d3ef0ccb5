/*
 * Caches the child views of one device-selection row so DeviceSelectAdapter can rebind a recycled
 * row without looking them up again.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder {

    final DeviceSelectAdapter adapter;
	
	ImageView statusIcon;									
	TextView nameView;										
	TextView ddnsView;										
	TextView portView;										
	ImageView badgeIcon;									
	CheckBox checkBox;										

	DeviceViewHolder(DeviceSelectAdapter adapter) {
        this.adapter = adapter;
	}
}
