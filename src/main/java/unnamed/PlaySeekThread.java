/*
 * Background thread that asks the activity's player to play the recording of the selected device,
 * channel and date, from the given start time through 23:59:59 of that day.
 */
package unnamed;

import com.dallatia.rxcam.activity.RemoteVideoPlayActivity;

public class PlaySeekThread extends Thread{
    final RemoteVideoPlayActivity activity;
    final int startHour;
    final int startMinute;
    final int startSecond;

    public PlaySeekThread(RemoteVideoPlayActivity activity, int startHour, int startMinute, int startSecond) {
        super();
        this.activity = activity;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.startSecond = startSecond;
    }

    @Override
    public void run() {
        // When the player is disabled the thread ends without calling it.
        if(RemoteVideoPlayActivity.isPlayerEnabled(activity))
            RemoteVideoPlayActivity.getPlayer(activity).playSeek(RemoteVideoPlayActivity.getDvrId(activity), RemoteVideoPlayActivity.getChannel(activity), RemoteVideoPlayActivity.getYear(activity), RemoteVideoPlayActivity.getMonth(activity), RemoteVideoPlayActivity.getDay(activity), startHour, startMinute, startSecond, 23, 59, 59, false);
        super.run();
    }
}
