/*
 * Timer task that, on each run, posts empty message 608 to the channel activity's add-device
 * handler, and does nothing while that handler is null.
 */
package unnamed;

import com.dallatia.rxcam.activity.ChannelSetActivity;

import java.util.TimerTask;

public class ChannelSetTimerTask extends TimerTask {
    final ChannelSetActivity activity;

    public ChannelSetTimerTask(ChannelSetActivity p_activity) {
        activity = p_activity;
    }

    @Override
    public void run() {
        if (ChannelSetActivity.getAddDevHandler(activity) != null) {
            ChannelSetActivity.getAddDevHandler(activity).sendEmptyMessage(608);
        }
    }
}
