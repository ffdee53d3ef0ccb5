/*
 * Enters edit mode on a long press and selects the pressed snapshot: it sets the editing flag
 * (false XOR true gives true), switches the title, shows the bottom bar, counts one selection,
 * checks that position and refreshes the grid.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.AsyncSnapShotGridActivity;

public class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AsyncSnapShotGridActivity activity;

    public GridItemLongClickListener(AsyncSnapShotGridActivity p_activity) {
        activity = p_activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!AsyncSnapShotGridActivity.isEditing(activity)) {
            AsyncSnapShotGridActivity.setEditing(activity, AsyncSnapShotGridActivity.isEditing(activity) ^ true);
            AsyncSnapShotGridActivity.getTitleText(activity).setText(activity.getString(2131492908));
            AsyncSnapShotGridActivity.getBottomLayout(activity).setVisibility(View.VISIBLE);
            AsyncSnapShotGridActivity.incrementSelectedCount(activity);
            AsyncSnapShotGridActivity.getCheckedMap(activity).put(position, true);
            AsyncSnapShotGridActivity.updateDataState(activity);
        }
        // Returns true even in edit mode, consuming the press so no ordinary item click follows
        // it.
        return true;
    }
}
