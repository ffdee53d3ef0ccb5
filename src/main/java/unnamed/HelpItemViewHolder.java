/*
 * Caches the icon and title views of one help row, kept in the row's tag for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class HelpItemViewHolder
{

    ImageView icon;
    TextView title;
	final HelpItemAdapter adapter;
	
	HelpItemViewHolder(HelpItemAdapter adapter){
		this.adapter = adapter;
	}
}
