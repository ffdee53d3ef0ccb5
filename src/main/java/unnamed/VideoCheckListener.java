/*
 * Keeps the activity's collection of selected positions in step with one list row's checkbox,
 * using the row position fixed when the listener is created.
 */
package unnamed;

import android.widget.CompoundButton;

import com.dallatia.rxcam.activity.RecordVideosActivity;

class VideoCheckListener implements CompoundButton.OnCheckedChangeListener {
    final VideoListAdapter adapter;
    final int position;

    VideoCheckListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            // The contains check keeps a position from being added twice.
            if (!RecordVideosActivity.getSelectedItems(adapter.activity).contains(position))
                RecordVideosActivity.getSelectedItems(adapter.activity).add(Integer.valueOf(position));
            return;
        }
        // A boxed Integer removes the position value itself, not the element at that index.
        if (RecordVideosActivity.getSelectedItems(adapter.activity).contains(position))
            RecordVideosActivity.getSelectedItems(adapter.activity).remove(Integer.valueOf(position));
    }
}
