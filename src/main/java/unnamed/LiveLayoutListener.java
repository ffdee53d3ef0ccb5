package unnamed;

import android.view.ViewTreeObserver;

import com.dallatia.rxcam.activity.LiveActivity;

public class LiveLayoutListener
    implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{

    /**
     * Runs on every layout pass. screenWidth and screenHeight keep the measured size, not the squared
     * one.
     */
    public void onGlobalLayout()
    {
    	activity.screenWidth = LiveActivity.getVideoContainer(activity).getMeasuredWidth();
    	activity.screenHeight = LiveActivity.getVideoContainer(activity).getMeasuredHeight();

        // shrink the longer side so the video area becomes square
        if(LiveActivity.isSquareLayout(activity))
        {
            // For example, 1080 by 720 sets the width to 720. A taller container gets a height
            // equal to its width.
            if(activity.screenWidth > activity.screenHeight)
            {
                LiveActivity.getVideoContainer(activity).getLayoutParams().width = activity.screenHeight;
            } else
            {
                LiveActivity.getVideoContainer(activity).getLayoutParams().height = activity.screenWidth;
            }
        }
    }

    final LiveActivity activity;

    public LiveLayoutListener(LiveActivity liveactivity)
    {
        activity = liveactivity;
    }
}
