/*
 * Handles a tap on a snapshot in the grid. Outside edit mode it opens the display activity with
 * the device name, image name and position; in edit mode it toggles that position's check, keeps
 * the selected count in step and refreshes the grid.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dallatia.rxcam.activity.AsyncSnapShotGridActivity;
import com.dallatia.rxcam.activity.SnapshotDisplayActivity;

public class GridItemClickListener implements AdapterView.OnItemClickListener {
    final AsyncSnapShotGridActivity activity;

    public GridItemClickListener(AsyncSnapShotGridActivity p_activity) {
        activity = p_activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int number, long id) {
        if (!AsyncSnapShotGridActivity.isEditing(activity)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("devicename", AsyncSnapShotGridActivity.getDeviceName(activity));
            // The tapped position indexes the snapshot list directly, so the list must follow the
            // adapter's order.
            bundle.putString("imagename", (String) AsyncSnapShotGridActivity.getSnapshotList(activity).get(number));
            bundle.putInt("position", number);
            intent.putExtras(bundle);
            intent.setClass(activity, SnapshotDisplayActivity.class);
            activity.startActivity(intent);
            return;
        }
        Boolean value;
        // A position missing from the map counts as unchecked: it becomes checked and the count
        // rises by one. For example, tapping a checked cell with 3 selected stores false and drops
        // the count to 2.
        if (AsyncSnapShotGridActivity.getCheckedMap(activity).containsKey(number)) {
            value = (Boolean) AsyncSnapShotGridActivity.getCheckedMap(activity).get(number);
            if (value.booleanValue()) {
                AsyncSnapShotGridActivity.decrementSelectedCount(activity);
            } else {
                AsyncSnapShotGridActivity.incrementSelectedCount(activity);
            }
            AsyncSnapShotGridActivity.getCheckedMap(activity).put(number, !value.booleanValue());
        } else {
            AsyncSnapShotGridActivity.getCheckedMap(activity).put(number, true);
            AsyncSnapShotGridActivity.incrementSelectedCount(activity);
        }
        AsyncSnapShotGridActivity.updateDataState(activity);
    }
}
