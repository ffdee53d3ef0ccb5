package unnamed;

import android.view.ViewTreeObserver;

import com.dallatia.rxcam.activity.LiveActivity;

public class LiveLayoutListener
    implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{

    /**
     * Runs on every layout pass. viewWidth and viewHeight keep the measured size, not the squared
     * one.
     */
    public void onGlobalLayout()
    {
    	activity.viewWidth = LiveActivity.getVideoContainer(activity).getMeasuredWidth();
    	activity.viewHeight = LiveActivity.getVideoContainer(activity).getMeasuredHeight();

        // shrink the longer side so the video area becomes square
        if(LiveActivity.isSquareLayout(activity))
        {
            // For example, 1080 by 720 sets the width to 720. A taller container gets a height
            // equal to its width.
            if(activity.viewWidth > activity.viewHeight)
            {
                LiveActivity.getVideoContainer(activity).getLayoutParams().width = activity.viewHeight;
            } else
            {
                LiveActivity.getVideoContainer(activity).getLayoutParams().height = activity.viewWidth;
            }
        }
    }

    final LiveActivity activity;

    public LiveLayoutListener(LiveActivity liveactivity)
    {
        activity = liveactivity;
    }
}
