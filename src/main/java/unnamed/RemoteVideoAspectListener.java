/*
 * Global-layout callback that stores the landscape video container's measured width in
 * lastSnapIndex and its height in lastPlayIndex; in landscape it also trims one side of the
 * container's layout params to a 4:3 shape.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.dallatia.rxcam.activity.RemoteVideoPlayActivity;

public class RemoteVideoAspectListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RemoteVideoPlayActivity activity;

    public RemoteVideoAspectListener(RemoteVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.lastSnapIndex = RemoteVideoPlayActivity.getLandGlViewLayout(activity).getMeasuredWidth();
        activity.lastPlayIndex = RemoteVideoPlayActivity.getLandGlViewLayout(activity).getMeasuredHeight();
        // For example, 1920x1000 gives 0.52, so the width becomes 1000*4/3 = 1333; 800x700 gives
        // 0.875, so the height becomes 800*3/4 = 600, with integer division truncating.
        if(RemoteVideoPlayActivity.checkOrientationLand(activity))
        {
            // keep a 4:3 picture inside the measured area
            if(((double)activity.lastPlayIndex / (double)activity.lastSnapIndex) < 0.75D)
                RemoteVideoPlayActivity.getLandGlViewLayout(activity).getLayoutParams().width = activity.lastPlayIndex * 4 / 3;
            else
                RemoteVideoPlayActivity.getLandGlViewLayout(activity).getLayoutParams().height = activity.lastSnapIndex * 3 / 4;
        }
    }

}
