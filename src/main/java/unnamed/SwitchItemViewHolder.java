/*
 * Caches the icon, title, subtitle and Switch views of an AlarmDeviceAdapter row so recycled rows
 * skip view lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.rxcam.customwidget.Switch;

class SwitchItemViewHolder {
	final AlarmDeviceAdapter adapter;
	SwitchItemViewHolder(AlarmDeviceAdapter adapter){
		this.adapter = adapter;
	}
	ImageView icon;
	 TextView title;
	 TextView subtitle;
	 Switch toggle;
}
