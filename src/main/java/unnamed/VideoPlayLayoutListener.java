/*
 * Global-layout callback that stores the portrait video container's measured size on the activity.
 * When callIsOrientationPort is true, it makes the container square by setting the larger side's
 * layout parameter to the smaller side.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.dallatia.rxcam.activity.VideoPlayActivity;

public class VideoPlayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final VideoPlayActivity activity;

	public VideoPlayLayoutListener(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.containerWidth = VideoPlayActivity.getPortraitVideoContainer(activity)
				.getMeasuredWidth(); // 获取宽度
		activity.containerHeight = VideoPlayActivity.getPortraitVideoContainer(activity)
				.getMeasuredHeight(); // 获取高度

		if (VideoPlayActivity.callIsOrientationPort(activity)) {
			// Example: 1080x600 sets the width to 600, while 600x1080 or equal sides set the
			// height to the width.
			if (activity.containerWidth > activity.containerHeight) {
				VideoPlayActivity.getPortraitVideoContainer(activity)
						.getLayoutParams().width = activity.containerHeight;
			} else {
				VideoPlayActivity.getPortraitVideoContainer(activity)
						.getLayoutParams().height = activity.containerWidth;
			}
		}
	}
}
