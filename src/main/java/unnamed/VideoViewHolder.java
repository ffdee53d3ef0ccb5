/*
 * Caches a list row's name, time, device and checkbox views for reuse by VideoListAdapter.getView.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

class VideoViewHolder
{
    TextView nameView;
    TextView timeView;
    TextView deviceView;
    CheckBox checkBox;
    final VideoListAdapter adapter;

    VideoViewHolder(VideoListAdapter adapter) {
        this.adapter = adapter;
    }
}
