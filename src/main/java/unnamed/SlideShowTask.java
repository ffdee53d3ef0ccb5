/*
 * Timer job scheduled by SnapshotToolbarListener's slideshow button. Each tick posts message 701,
 * the code SnapshotDisplayHandler maps to playNextImage2.
 */
package unnamed;

import com.dallatia.rxcam.activity.SnapshotDisplayActivity;

import java.util.TimerTask;

class SlideShowTask extends TimerTask {

    final SnapshotToolbarListener owner;

    SlideShowTask(SnapshotToolbarListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (SnapshotDisplayActivity.getHandler(owner.activity) != null) {
            SnapshotDisplayActivity.getHandler(owner.activity).sendEmptyMessage(
                    701);
        }
    }
}
