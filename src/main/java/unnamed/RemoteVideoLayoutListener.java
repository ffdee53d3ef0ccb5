/*
 * Global-layout callback that stores the portrait video container's measured width in
 * lastSearchIndex and its height in lastRecordIndex; in portrait it also sets the longer side's
 * layout param to the shorter one, so the container becomes square.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.dallatia.rxcam.activity.RemoteVideoPlayActivity;

public class RemoteVideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RemoteVideoPlayActivity activity;

    public RemoteVideoLayoutListener(RemoteVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.lastSearchIndex = RemoteVideoPlayActivity.getPortGlViewLayout(activity).getMeasuredWidth();
        activity.lastRecordIndex = RemoteVideoPlayActivity.getPortGlViewLayout(activity).getMeasuredHeight();
        if(RemoteVideoPlayActivity.checkOrientationPort(activity))
        {
            // For example, 1080x720 sets the width to 720 and 720x1080 sets the height to 720;
            // equal sides set the height to that same width.
            if(activity.lastSearchIndex > activity.lastRecordIndex)
                RemoteVideoPlayActivity.getPortGlViewLayout(activity).getLayoutParams().width = activity.lastRecordIndex;
            else
                RemoteVideoPlayActivity.getPortGlViewLayout(activity).getLayoutParams().height = activity.lastSearchIndex;
        }
    }
}
