/*
 * Zoom buttons for the playback time bar: zoom re-initialises the bar's util with the previous
 * type and narrow with the next type, and each rebuilds the bar. Any click then scrolls the bar to
 * the selected time.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.RemoteVideoPlayActivity;

public class RemoteVideoTimeClickListener implements View.OnClickListener {
    final RemoteVideoPlayActivity activity;

    public RemoteVideoTimeClickListener(RemoteVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.activity_zoom)
        {
        	RemoteVideoPlayActivity.getTimeBarUtil(activity).init(1, RemoteVideoPlayActivity.getTimeBarUtil(activity).getPreviousType());
            RemoteVideoPlayActivity.runBuildTimeBar(activity, RemoteVideoPlayActivity.getTimeBarZoom(activity), true);
        }
        else
        if(view.getId() == R.id.activity_narrow)
        {
        	RemoteVideoPlayActivity.getTimeBarUtil(activity).init(1, RemoteVideoPlayActivity.getTimeBarUtil(activity).getNextType());
            RemoteVideoPlayActivity.runBuildTimeBar(activity, RemoteVideoPlayActivity.getTimeBarZoom(activity), true);
        }
        long diff = RemoteVideoPlayActivity.getTimeBarUtil(activity).getSelectTime().getTimeInMillis() - RemoteVideoPlayActivity.getTimeBarUtil(activity).getStartTime().getTimeInMillis();
        RemoteVideoPlayActivity.getTimeBarScrollView(activity).setRefresh(true);
        // Whole seconds times the per-second width give the pixel offset: a selection 30 minutes
        // after the start, at 2 pixels per second, scrolls to 1800*2 = 3600. The long division
        // drops any leftover milliseconds.
        RemoteVideoPlayActivity.getTimeBarScrollView(activity).scrollTo((int)((diff / 1000L) * RemoteVideoPlayActivity.getTimeBarUtil(activity).getOneSecWidth()), 0);
    }
}
