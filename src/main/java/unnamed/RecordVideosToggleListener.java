/*
 * Toggles the record list between browsing and edit mode: it flips the activity's edit flag, sets
 * the title and bottom bar to match the new state, and invalidates the list so that each row
 * redraws.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.RecordVideosActivity;

public class RecordVideosToggleListener implements View.OnClickListener {
    final RecordVideosActivity activity;

    public RecordVideosToggleListener(RecordVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RecordVideosActivity recordVideosActivity = activity;
        RecordVideosActivity.setEditMode(activity, !RecordVideosActivity.isEditMode(recordVideosActivity));
        if (RecordVideosActivity.isEditMode(activity)) {
            RecordVideosActivity.getTitleText(activity).setText(activity.getString(R.string.videos_edit));
            RecordVideosActivity.getBottomBar(activity).setVisibility(View.VISIBLE);
        } else {
            RecordVideosActivity.getTitleText(activity).setText(activity.getString(R.string.videos_title));
            RecordVideosActivity.getBottomBar(activity).setVisibility(View.GONE);
            // Leaving edit mode empties the selection, so the adapter hides each redrawn row's
            // checkbox and unchecks it.
            RecordVideosActivity.getSelectedItems(activity).clear();
        }
        RecordVideosActivity.getListAdapter(activity).notifyDataSetInvalidated();
    }
}
