/*
 * Closes the snapshot grid screen when its view is clicked, by finishing the activity rather than
 * going through Back handling.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.AsyncSnapShotGridActivity;

public class GridBackClickListener implements View.OnClickListener {
    final AsyncSnapShotGridActivity activity;

    public GridBackClickListener(AsyncSnapShotGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
