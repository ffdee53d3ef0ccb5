/*
 * Caches the views of one group row; getGroupView stores it as the row's tag and fills these
 * fields on first inflation.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder{
	ImageView iconView;
	TextView nameView;
	TextView ipView;
	TextView portView;
	ImageView arrowIcon;
	CheckBox checkBox;
	final DeviceExpandableListAdapter adapter;
	
	GroupViewHolder(DeviceExpandableListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
