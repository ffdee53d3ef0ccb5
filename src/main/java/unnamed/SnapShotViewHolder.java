package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the thumbnail and the two text views of one snapshot manager row.
 */
class SnapShotViewHolder {

	final SnapShotGridAdapter adapter;
	SnapShotViewHolder(SnapShotGridAdapter adapter) {
		this.adapter = adapter;
	}
	ImageView thumbnail;
	TextView nameView;
	TextView countView;
}
