package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.AsyncSnapShotGridActivity;

public class SelectModeClickListener implements View.OnClickListener {
    final AsyncSnapShotGridActivity activity;

    public SelectModeClickListener(AsyncSnapShotGridActivity p_activity) {
        activity = p_activity;
    }

    @Override
    public void onClick(View p_view) {
        // Flips edit mode. Entering shows the bottom bar and keeps current selections; leaving
        // hides it and rebuilds the checked map at the list's size.
        AsyncSnapShotGridActivity.setEditing(activity, AsyncSnapShotGridActivity.isEditing(activity) ^ true);
        if (AsyncSnapShotGridActivity.isEditing(activity)) {
            AsyncSnapShotGridActivity.getTitleText(activity).setText(activity.getString(2131492908));
            AsyncSnapShotGridActivity.getBottomLayout(activity).setVisibility(View.VISIBLE);
            return;
        }
        AsyncSnapShotGridActivity.getTitleText(activity).setText(activity.getString(2131492905));
        AsyncSnapShotGridActivity.getBottomLayout(activity).setVisibility(View.GONE);
        AsyncSnapShotGridActivity.initializeMap(activity, AsyncSnapShotGridActivity.getSnapshotList(activity).size());
        AsyncSnapShotGridActivity.updateDataState(activity);
    }
}
