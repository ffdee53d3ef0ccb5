/*
 * Caches a main-menu row's icon and title views so recycled rows skip view lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class MainMenuViewHolder{
	final MainMenuAdapter adapter;
	MainMenuViewHolder(MainMenuAdapter adapter){
		this.adapter = adapter;
	}
	ImageView icon;
    TextView title;
}
