/*
 * Caches the four text views of a record-manager row so recycled rows skip view lookups.
 */
package unnamed;

import android.widget.TextView;

class RecordManagerViewHolder{
	
	final RecordManagerAdapter adapter;
	RecordManagerViewHolder(RecordManagerAdapter adapter){
		this.adapter = adapter;
	}
	TextView nameText;
	TextView titleText;
	TextView sizeText;
	TextView countText;
}
