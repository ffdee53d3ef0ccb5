/*
 * Caches one child row's name text and status icon, stored as that row's tag for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
	  TextView nameView;
	  ImageView statusIcon;
      final DeviceExpandableListAdapter adapter;
     
      ChildViewHolder(DeviceExpandableListAdapter adapter)
      {
    	  this.adapter = adapter;
      }
}
