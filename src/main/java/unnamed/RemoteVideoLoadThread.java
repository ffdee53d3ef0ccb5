/*
 * Waits on a background thread for the device to log in, then checks the user's playback right for
 * the activity's channel. If the right is granted, it stores the device's ids in the activity and
 * asks the player for that day's recordings. The activity's initial-state flag is cleared at the
 * start and set again only after the search request.
 */
package unnamed;

import com.dallatia.rxcam.activity.RemoteVideoPlayActivity;
import com.dallatia.rxcam.network.UserRightParam;

public class RemoteVideoLoadThread extends Thread {
    final RemoteVideoPlayActivity activity;
    final DeviceInfo device;

    public RemoteVideoLoadThread(RemoteVideoPlayActivity activity, DeviceInfo device) {
        super();
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void run() {
        RemoteVideoPlayActivity.setInitialState(activity, false);
        // If another thread sets the initial state while this one is polling, the loop stops
        // without searching.
        while(!RemoteVideoPlayActivity.isInitialStateOf(activity))
        {
            // Polls every 500 ms until the device is logged in. An interrupt ends the
            // thread.
            if(!device.isLogined())
            {
                try
                {
                    Thread.sleep(500L);
                }
                catch(InterruptedException e) { Thread.currentThread().interrupt(); return; }
                continue;
            }
            RemoteVideoPlayActivity.setPlayerAvailable(activity, true);
            // A null rights result counts as permitted and falls through to the search.
            UserRightParam userRight = RemoteVideoPlayActivity.queryUserRight(activity, device.getDvrId());
            if(userRight != null && !AppUtils.checkChannelRight(userRight.PlayBackChannel, RemoteVideoPlayActivity.getChannel(activity)))
            {
                // Without the channel right, message 106 is sent and the player is marked
                // unavailable, so the initial state stays false.
                if(activity.getHandler() != null)
                    activity.getHandler().sendEmptyMessage(106);
                RemoteVideoPlayActivity.setPlayerAvailable(activity, false);
            }
            else
            {
            	RemoteVideoPlayActivity.setDvrId(activity, device.getDvrId());
            	RemoteVideoPlayActivity.setRelayTaskId(activity, device.getDdnsid());
            	// The current time in milliseconds becomes the play flag that goes with the search
            	// request.
            	RemoteVideoPlayActivity.setPlayFlag(activity, System.currentTimeMillis());
                if(RemoteVideoPlayActivity.isPlayerEnabled(activity))
                	RemoteVideoPlayActivity.getPlayer(activity).searchDay(RemoteVideoPlayActivity.getDvrId(activity), RemoteVideoPlayActivity.getChannel(activity), RemoteVideoPlayActivity.getYear(activity), RemoteVideoPlayActivity.getMonth(activity), RemoteVideoPlayActivity.getDay(activity),
                    		RemoteVideoPlayActivity.getPlayType(activity), RemoteVideoPlayActivity.getPlayFlag(activity));
                RemoteVideoPlayActivity.setInitialState(activity, true);
            }
            // After one logged-in pass the loop ends whatever the rights check returned, so the
            // search is requested at most once.
            break;
        }
    }
}
