/*
 * Caches one configuration menu row's icon and name views so ConfigurationMenuAdapter can rebind a
 * recycled row without new lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ConfigurationMenuViewHolder {

	final ConfigurationMenuAdapter adapter;
	
	ImageView iconView;
	TextView nameView;

	ConfigurationMenuViewHolder(ConfigurationMenuAdapter adapter) {
		this.adapter = adapter;
	}
}
