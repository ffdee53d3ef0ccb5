/*
 * Background thread that initialises the activity's calendar progress bar with its one-day video
 * info list for the current device and channel, then sends empty message 202 to the activity
 * handler if there is one.
 */
package unnamed;

import com.dallatia.rxcam.activity.RemoteVideoPlayActivity;

public class DayInfoLoadThread extends Thread {
    final RemoteVideoPlayActivity activity;

    public DayInfoLoadThread(RemoteVideoPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        RemoteVideoPlayActivity.getCalendarProgressBar(activity).init(RemoteVideoPlayActivity.getDvrId(activity), RemoteVideoPlayActivity.getChannel(activity), activity.getmVideoOneDayInfoList());
        if(activity.getHandler() != null)
            activity.getHandler().sendEmptyMessage(202);
    }
}
