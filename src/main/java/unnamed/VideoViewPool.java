/*
 * Process-wide pool of 36 VideoViewerLayout views. All of them are built eagerly with the Context
 * given to the first getInstance call; contexts passed on later calls are ignored.
 */
package unnamed;

import android.content.Context;

import com.dallatia.rxcam.customwidget.VideoViewerLayout;

public class VideoViewPool {
	private static VideoViewPool instance = null;
	private Context context = null;
	private VideoViewerLayout[] videoViewsLayout = new VideoViewerLayout[36];

	private VideoViewPool(Context context) {
		super();
		this.context = context;
		initVideoViews();
	}

	public static synchronized VideoViewPool getInstance(Context paramContext) {
		if (instance == null) {
			instance = new VideoViewPool(paramContext);
		}
		return instance;
	}

	public VideoViewerLayout[] getVideoViewsLayout() {
		return this.videoViewsLayout;
	}

	public void initVideoViews() {
		int i = 0;
		while (i < 36) {
			videoViewsLayout[i] = new VideoViewerLayout(this.context);
			// Tags each layout's plus button with its slot index 0–35, so code that reads the tag
			// gets the slot index.
			videoViewsLayout[i].getVideoViewer().getmLivePlusImageBtn().setTag((int) i);
			i++;
		}
	}
}
