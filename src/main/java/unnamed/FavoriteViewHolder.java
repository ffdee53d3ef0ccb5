/*
 * Caches a favorite row's icon and label views, so recycled rows skip the findViewById lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class FavoriteViewHolder{
	ImageView iconView;
	TextView  labelView;
	final FavoriteItemAdapter adapter;
	FavoriteViewHolder(FavoriteItemAdapter adapter){
		this.adapter = adapter;
	}
}
