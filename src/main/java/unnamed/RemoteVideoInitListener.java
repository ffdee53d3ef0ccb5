/*
 * On a global layout, sets the time bar zoom to the measured width of the time bar container and
 * builds the time bar. It also sets the refreshing flag, and while that flag stays set, later
 * layout passes do nothing.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.dallatia.rxcam.activity.RemoteVideoPlayActivity;

public class RemoteVideoInitListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RemoteVideoPlayActivity activity;

    public RemoteVideoInitListener(RemoteVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if(!RemoteVideoPlayActivity.isRefreshing(activity))
        {
        	RemoteVideoPlayActivity.setTimeBarZoom(activity, RemoteVideoPlayActivity.getTimeBarContainer(activity).getMeasuredWidth());
        	RemoteVideoPlayActivity.setRefreshing(activity, true);
            // The build's last argument is true for a fresh start and false when playback is to be
            // resumed.
            if(!RemoteVideoPlayActivity.isNeedResumePlay(activity))
            	RemoteVideoPlayActivity.runBuildTimeBar(activity, RemoteVideoPlayActivity.getTimeBarZoom(activity), true);
            else
            	RemoteVideoPlayActivity.runBuildTimeBar(activity, RemoteVideoPlayActivity.getTimeBarZoom(activity), false);
        }
    }
}
