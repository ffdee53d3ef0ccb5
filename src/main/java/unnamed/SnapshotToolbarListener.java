/*
 * Handles the three toolbar buttons of SnapshotDisplayActivity by comparing the clicked view's id
 * with the activity's button-id array. The first id calls sendImage2. The second toggles a
 * slideshow, using the activity's playing flag and Timer, which SlideShowTask ticks drive. The
 * third opens an AlertDialog whose positive button runs ConfirmClickListener. Helper classes reach
 * the activity through this listener's activity field.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dallatia.rxcam.activity.SnapshotDisplayActivity;

import java.util.Timer;

public class SnapshotToolbarListener implements View.OnClickListener {

    final SnapshotDisplayActivity activity;

    public SnapshotToolbarListener(SnapshotDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The id array needs at least three entries, because any id other than entry 0 also reads
        // entries 1 and 2.
        if (view.getId() == SnapshotDisplayActivity.getButtonIds(activity)[0]) {
            SnapshotDisplayActivity.sendImage2(activity);
        } else {
            if (view.getId() == SnapshotDisplayActivity.getButtonIds(activity)[1]) {
                if (SnapshotDisplayActivity.isPlaying(activity)) {
                    SnapshotDisplayActivity.setPlaying(activity, false);
                    // A cancelled java.util.Timer cannot schedule again, so it is set to null here
                    // and a new one is created on the next start.
                    if (SnapshotDisplayActivity.getSlideshowTimer(activity) != null) {
                        SnapshotDisplayActivity.getSlideshowTimer(activity).cancel();
                        SnapshotDisplayActivity.setSlideshowTimer(activity, null);
                    }
                    SnapshotDisplayActivity.getActionButton(activity).setBackgroundResource(
                            2130837532);
                } else {
                    SnapshotDisplayActivity.setPlaying(activity, true);
                    SnapshotDisplayActivity.getActionButton(activity)
                            .setBackgroundResource(
                                    2130837533);
                    // The first tick comes after 500 ms and then one every 2500 ms; each tick
                    // posts 701 through SlideShowTask.
                    SlideShowTask task = new SlideShowTask(this);
                    if (SnapshotDisplayActivity.getSlideshowTimer(activity) == null) {
                        SnapshotDisplayActivity.setSlideshowTimer(activity, new Timer());
                    }
                    SnapshotDisplayActivity.getSlideshowTimer(activity).schedule(
                            task, 500, 2500);
                }
            }
            if (view.getId() == SnapshotDisplayActivity.getButtonIds(activity)[2]) {
                // Both dialog buttons receive this listener so they can reach the activity; the
                // negative button goes to SnapshotNegativeListener.
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(2131492910))
                        .setPositiveButton(
                                activity.getString(2131492909),
                                new ConfirmClickListener(this))
                        .setNegativeButton(
                                activity.getString(2131492908),
                                new SnapshotNegativeListener(this)).show();
            }
        }
    }

}
