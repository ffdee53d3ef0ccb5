/*
 * Hosts a VideoViewer inside a container together with a set of four repeating PTZ arrow buttons.
 * It can detach both views with popVideoViewer and re-attach them with pushVideoViewer. A Handler
 * supplied through setmHandler is exposed through the static getHandler. The four buttons share
 * one repeat listener that is built around this layout.
 */
package com.dallatia.rxcam.customwidget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dallatia.rxcam.R;

import unnamed.VideoViewerRepeatListener;

public class VideoViewerLayout extends FrameLayout {
	private static final String TAG = VideoViewerLayout.class.getSimpleName();

	/**
	 * Null until setmHandler is called, so getHandler returns null before that.
	 */
	private Handler eventHandler;
	public VideoViewer videoViewer = null;
	public RelativeLayout videoContainer = null;
	private RelativeLayout.LayoutParams fullLayoutParams = null;
	private RepeatingImageButton ptzButtonOne;
	private RepeatingImageButton ptzButtonTwo;
	private RepeatingImageButton ptzButtonThree;
	private RepeatingImageButton ptzButtonFour;
	private RelativeLayout ptzArrowLayout;

	public VideoViewerLayout(Context context) {
		this(context, null);
	}

	public VideoViewerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.videoviewer_body_layout,
				this, true);
		videoViewer = (VideoViewer) findViewById(R.id.video_viewer);
		videoContainer = (RelativeLayout) findViewById(R.id.video_container);
		fullLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// Must run after inflation, because it looks the buttons up by id.
		initPTZArrowLayout();

	}

	public static Handler getHandler(VideoViewerLayout viewerLayout) {
		return viewerLayout.eventHandler;
	}

	public VideoViewer getVideoViewer() {
		return videoViewer;
	}

	public void hidePTZArrowTool() {
		ptzArrowLayout.setVisibility(View.GONE);
	}

	public void initPTZArrowLayout() {
		// A single listener instance serves all four direction buttons.
		VideoViewerRepeatListener repeatListener = new VideoViewerRepeatListener(
				this);
		ptzArrowLayout = (RelativeLayout) findViewById(R.id.ptz_arrow_layout);

		ptzButtonOne = (RepeatingImageButton) findViewById(R.id.id_video_up);
		ptzButtonOne.setRepeatListener(repeatListener);

		ptzButtonTwo = (RepeatingImageButton) findViewById(R.id.id_video_down);
		ptzButtonTwo.setRepeatListener(repeatListener);

		ptzButtonThree = (RepeatingImageButton) findViewById(R.id.id_video_left);
		ptzButtonThree.setRepeatListener(repeatListener);

		ptzButtonFour = (RepeatingImageButton) findViewById(R.id.id_video_right);
		ptzButtonFour.setRepeatListener(repeatListener);

	}

	public void popVideoViewer() {
		// Detaches both views. A push only adds them back when the viewer has no parent, so a pop
		// must come first.
		videoContainer.removeView(videoViewer);
		videoContainer.removeView(ptzArrowLayout);
	}

	public void pushVideoViewer() {
		if (videoViewer != null && videoViewer.getParent() == null) {
			// Resets the background to fill-parent before re-attaching, clearing any zoom size.
			videoViewer.setBgWidthHeight(0, 0, false);
			videoContainer.addView(videoViewer, fullLayoutParams);
			videoContainer.addView(ptzArrowLayout);
		}
	}

	/**
	 * Replaces the held viewer with the one passed in, but unlike the no-argument form it leaves
	 * that viewer's background size untouched.
	 */
	public void pushVideoViewer(VideoViewer videoviewer) {
		if (videoviewer != null && videoviewer.getParent() == null) {
			videoViewer = videoviewer;
			videoContainer.addView(videoviewer, fullLayoutParams);
			videoContainer.addView(ptzArrowLayout);
		}
	}

	public void setBgColor(boolean isdefault) {
		videoViewer.setBgColor(isdefault);
	}

	public void setPopVideoViewer(int width, int height) {
		// Applies a custom zoomed background size to the current viewer.
		videoViewer.setBgWidthHeight(width, height, true);
	}

	public void setmHandler(Handler handler) {
		this.eventHandler = handler;
	}

	public void showPTZArrowTool() {
		ptzArrowLayout.setVisibility(View.VISIBLE);
	}

	public void videoViewerDraw() {
		// Draws only while the viewer is attached, so nothing renders between a pop and a push.
		if (videoViewer != null && videoViewer.getParent() != null) {
			videoViewer.draw();
		}
	}
}
