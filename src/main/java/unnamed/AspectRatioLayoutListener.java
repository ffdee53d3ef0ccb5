/*
 * On every global layout, copies the landscape container's measured size onto the activity. In
 * landscape, it then shrinks one of the container's layout sizes so the box comes out at 4:3.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.dallatia.rxcam.activity.VideoPlayActivity;

/**
 * Landscape twin of VideoPlayLayoutListener: keeps a 4:3 picture inside the measured container.
 */
public class AspectRatioLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final VideoPlayActivity activity;

	public AspectRatioLayoutListener(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.landscapeWidth = VideoPlayActivity.getLandscapeVideoContainer(activity).getMeasuredWidth();
		activity.landscapeHeight = VideoPlayActivity.getLandscapeVideoContainer(activity).getMeasuredHeight();
		if (VideoPlayActivity.callIsOrientationLand(activity)) {
			// Example: a 1920x1080 box gives 1080/1920 = 0.5625, which is below 0.75, so the width
			// becomes 1080*4/3 = 1440; a taller box keeps its width and sets its height to
			// width*3/4.
			if (((double) activity.landscapeHeight / (double) activity.landscapeWidth) < 0.75D)
				VideoPlayActivity.getLandscapeVideoContainer(activity).getLayoutParams().width = activity.landscapeHeight * 4 / 3;
			else
				VideoPlayActivity.getLandscapeVideoContainer(activity).getLayoutParams().height = activity.landscapeWidth * 3 / 4;
		}
	}
}
