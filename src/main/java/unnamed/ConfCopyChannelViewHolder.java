/*
 * Caches the name text view and check box of one inflated row, so getView can refill the row
 * without repeating the lookups.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

class ConfCopyChannelViewHolder {
	
	final ConfCopyChannelAdapter adapter;
	
	ConfCopyChannelViewHolder (ConfCopyChannelAdapter adapter) {
		this.adapter = adapter;
	}
	
    TextView nameView;
    CheckBox checkBox;
}
